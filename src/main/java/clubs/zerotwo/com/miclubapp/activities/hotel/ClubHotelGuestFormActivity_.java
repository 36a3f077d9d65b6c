/*
 * Subclass of ClubHotelGuestFormActivity that fills in its resource strings, service client and
 * view fields, then moves some of its calls onto the UI thread or a background thread. onCreate
 * installs this instance's OnViewChangedNotifier while init_ registers the activity as a listener,
 * so every setContentView call ends in onViewChanged. onViewChanged looks up the views, attaches
 * the click handlers and finally calls init(). showProgressDialog, showDialogResponse and
 * showToastMesagge post their super calls to the main thread, while setGuest runs the super
 * implementation in a BackgroundExecutor task. IntentBuilder_ starts the activity from a Context
 * or from either kind of Fragment.
 */
package clubs.zerotwo.com.miclubapp.activities.hotel;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.RelativeLayout;

import androidx.core.app.ActivityCompat;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.fontedViews.EditViewSFUIDisplayThin;
import clubs.zerotwo.com.miclubapp.net.ClubServiceClient_;

import java.util.HashMap;
import java.util.Map;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.bean.BeanHolder;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ClubHotelGuestFormActivity_
    extends ClubHotelGuestFormActivity
    implements BeanHolder, HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    private final Map<Class<?> , Object> beans_ = new HashMap<Class<?> , Object>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // replaceNotifier returns the notifier that was current before, so the registration done
        // inside init_ lands on onViewChangedNotifier_ and the old notifier can be put back
        // afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // Runs before super.onCreate so that the strings and the service client are already set
        // when the base class and the later view callback run.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Called last: the override below notifies onViewChanged, which calls init() only after
        // super.onCreate has finished.
        setContentView(R.layout.activity_hotel_guest_initform);
    }

    @Override
    public<T extends View> T internalFindViewById(int id) {
        // The generic return type lets each caller cast the result to the view type it expects.
        return findViewById(id);
    }

    private void init_(Bundle savedInstanceState) {
        Resources resources_ = this.getResources();
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        saveGuest = resources_.getString(R.string.action_set_hotel_guest);
        editGuestAction = resources_.getString(R.string.action_edit_hotel_guest);
        serverKey = resources_.getString(R.string.server_key);
        service = ClubServiceClient_.getInstance_(this, null);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // All three setContentView variants notify, so a later call to any of them rebinds the
        // view fields and runs init() again.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static ClubHotelGuestFormActivity_.IntentBuilder_ intent(Context context) {
        return new ClubHotelGuestFormActivity_.IntentBuilder_(context);
    }

    public static ClubHotelGuestFormActivity_.IntentBuilder_ intent(Fragment fragment) {
        return new ClubHotelGuestFormActivity_.IntentBuilder_(fragment);
    }

    public static ClubHotelGuestFormActivity_.IntentBuilder_ intent(androidx.fragment.app.Fragment fragment) {
        return new ClubHotelGuestFormActivity_.IntentBuilder_(fragment);
    }

    @Override
    public<T >T getBean(Class<T> clazz) {
        // Unchecked cast; returns null when no bean was stored for clazz.
        return((T) beans_.get(clazz));
    }

    @Override
    public<T >void putBean(Class<T> clazz, T bean) {
        beans_.put(clazz, bean);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // A lookup gives null when the layout has no such id, which is why listeners are attached
        // only after a null check.
        mServiceProgressView = hasViews.internalFindViewById(R.id.mServiceProgressView);
        parentLayout = ((RelativeLayout) hasViews.internalFindViewById(R.id.parentLayout));
        name = ((EditViewSFUIDisplayThin) hasViews.internalFindViewById(R.id.name));
        lastName = ((EditViewSFUIDisplayThin) hasViews.internalFindViewById(R.id.lastName));
        numDocument = ((EditViewSFUIDisplayThin) hasViews.internalFindViewById(R.id.numDocument));
        email = ((EditViewSFUIDisplayThin) hasViews.internalFindViewById(R.id.email));
        checkChild = ((CheckBox) hasViews.internalFindViewById(R.id.checkChild));
        sendGuestButton = ((Button) hasViews.internalFindViewById(R.id.sendGuestButton));
        if (sendGuestButton!= null) {
            sendGuestButton.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    ClubHotelGuestFormActivity_.this.sendGuestButton();
                }

            }
            );
        }
        if (checkChild!= null) {
            checkChild.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    ClubHotelGuestFormActivity_.this.checkChild();
                }

            }
            );
        }
        // Called after every field above is assigned, so init() can use all of them.
        init();
    }

    @Override
    public void showProgressDialog(final boolean active) {
        // Task id "" and delay 0: the super call runs on the main thread, so callers on background
        // threads, such as setGuest, may use it.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ClubHotelGuestFormActivity_.super.showProgressDialog(active);
            }

        }
        , 0);
    }

    @Override
    protected void showDialogResponse(final String message) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ClubHotelGuestFormActivity_.super.showDialogResponse(message);
            }

        }
        , 0);
    }

    @Override
    protected void showToastMesagge(final String title) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ClubHotelGuestFormActivity_.super.showToastMesagge(title);
            }

        }
        , 0);
    }

    @Override
    public void setGuest() {
        // The task is named "setGuest", has no delay and uses the empty serial key, so the super
        // implementation runs off the UI thread.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("setGuest", 0, "") {


            @Override
            public void execute() {
                try {
                    ClubHotelGuestFormActivity_.super.setGuest();
                } catch (Throwable e) {
                    // Errors are handed to the default uncaught-exception handler instead of
                    // stopping inside the executor.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        });
    }

    public static class IntentBuilder_
        extends ActivityIntentBuilder<ClubHotelGuestFormActivity_.IntentBuilder_>
    {

        /**
         * Only one of these two fields is set, depending on which constructor was used.
         */
        private Fragment fragment_;
        private androidx.fragment.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, ClubHotelGuestFormActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            // The fragment's host activity serves as the context for building the intent.
            super(fragment.getActivity(), ClubHotelGuestFormActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(androidx.fragment.app.Fragment fragment) {
            super(fragment.getActivity(), ClubHotelGuestFormActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Order of choice: support fragment, then platform fragment, then an Activity context;
            // with any other context the activity is started with startActivity, and requestCode
            // is not used.
            if (fragmentSupport_!= null) {
                fragmentSupport_.startActivityForResult(intent, requestCode);
            } else {
                if (fragment_!= null) {
                    fragment_.startActivityForResult(intent, requestCode, lastOptions);
                } else {
                    if (context instanceof Activity) {
                        Activity activity = ((Activity) context);
                        ActivityCompat.startActivityForResult(activity, intent, requestCode, lastOptions);
                    } else {
                        context.startActivity(intent, lastOptions);
                    }
                }
            }
            return new PostActivityStarter(context);
        }

    }

}
