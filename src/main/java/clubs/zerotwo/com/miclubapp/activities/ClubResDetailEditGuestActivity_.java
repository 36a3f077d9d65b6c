/*
 * Subclass of ClubResDetailEditGuestActivity that provides what the parent's annotations ask for.
 * Before the parent's onCreate runs, it loads two string resources and the ClubServiceClient_
 * instance. Once the layout is set, it binds the view fields and the two click handlers, and only
 * then calls init(). Progress, dialog and toast calls are handed to the main thread, and
 * setGuestInvitation runs as a background task, so callers may use them from any thread.
 * IntentBuilder_ builds the Intent that opens this screen from a Context or from either kind of
 * fragment, and decides who receives the result.
 */
package clubs.zerotwo.com.miclubapp.activities;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.core.app.ActivityCompat;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.fontedViews.TextViewSFUIDisplayThin;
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

public final class ClubResDetailEditGuestActivity_
    extends ClubResDetailEditGuestActivity
    implements BeanHolder, HasViews, OnViewChangedListener
{

    /**
     * Listeners registered while init_ runs attach here, and notifyViewChanged on it is what
     * drives onViewChanged after each setContentView.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * Backs getBean/putBean with one entry per class, so a second putBean for the same class
     * replaces the first.
     */
    private final Map<Class<?> , Object> beans_ = new HashMap<Class<?> , Object> ();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Makes this the current notifier so that registerOnViewChangedListener calls made during
        // init_ (this activity's included) attach to it. The previous notifier is put back right
        // after super.onCreate, so other objects created later don't register here.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // Runs before super.onCreate so serverKey, serverActionEditGuests and service are already
        // filled in when the parent's onCreate executes.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Called after the notifier is restored. The override below fires onViewChanged, which
        // binds every view field before init() runs.
        setContentView(R.layout.activity_club_detail_res_edit_guest);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Gives null when the id is not in the current layout, which onViewChanged checks for the
        // clickable views.
        return findViewById(id);
    }

    private void init_(Bundle savedInstanceState) {
        Resources resources_ = this.getResources();
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        serverKey = resources_.getString(R.string.server_key);
        serverActionEditGuests = resources_.getString(R.string.server_edit_guest_reservation);
        service = ClubServiceClient_.getInstance_(this, null);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Each setContentView variant notifies, so setting a new layout rebinds the view fields,
        // reattaches the click handlers and calls init() again.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, android.view.ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static ClubResDetailEditGuestActivity_.IntentBuilder_ intent(Context context) {
        return new ClubResDetailEditGuestActivity_.IntentBuilder_(context);
    }

    public static ClubResDetailEditGuestActivity_.IntentBuilder_ intent(android.app.Fragment supportFragment) {
        return new ClubResDetailEditGuestActivity_.IntentBuilder_(supportFragment);
    }

    public static ClubResDetailEditGuestActivity_.IntentBuilder_ intent(androidx.fragment.app.Fragment fragment) {
        return new ClubResDetailEditGuestActivity_.IntentBuilder_(fragment);
    }

    @Override
    public<T >T getBean(Class<T> beanClass) {
        // Unchecked cast of whatever putBean stored for that class; null when nothing was stored.
        return ((T) beans_.get(beanClass));
    }

    @Override
    public<T >void putBean(Class<T> beanClass, T bean) {
        beans_.put(beanClass, bean);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // A missing id leaves the field null. An id whose view is of another type fails here with
        // a ClassCastException.
        textView = ((TextViewSFUIDisplayThin) hasViews.internalFindViewById(R.id.textView));
        parentGuestLayout = ((LinearLayout) hasViews.internalFindViewById(R.id.parentGuestLayout));
        mServiceProgressView = hasViews.internalFindViewById(R.id.mServiceProgressView);
        logoClub = ((ImageView) hasViews.internalFindViewById(R.id.logoClub));
        parentLayout = ((RelativeLayout) hasViews.internalFindViewById(R.id.parentLayout));
        View view_addGuessButton = hasViews.internalFindViewById(R.id.addGuessButton);
        View view_sendButton = hasViews.internalFindViewById(R.id.sendButton);
        // Click handlers are attached only if the button exists, so a layout without one of them
        // still loads.
        if (view_addGuessButton!= null) {
            view_addGuessButton.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    addGuessButton();
                }

            });
        }
        if (view_sendButton!= null) {
            view_sendButton.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    sendButton();
                }

            });
        }
        // init() is called last, once every field and click handler is in place.
        init();
    }

    @Override
    public void showProgressDialog(final boolean status) {
        // Posts the parent's method to the main thread via UiThreadExecutor with an empty id and
        // no delay; status is captured as final for the Runnable.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ClubResDetailEditGuestActivity_.super.showProgressDialog(status);
            }

        }
        , 0);
    }

    @Override
    protected void showDialogResponse(final String msg) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ClubResDetailEditGuestActivity_.super.showDialogResponse(msg);
            }

        }
        , 0);
    }

    @Override
    protected void showToastMesagge(final String msg) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ClubResDetailEditGuestActivity_.super.showToastMesagge(msg);
            }

        }
        , 0);
    }

    @Override
    public void setGuestInvitation() {
        // Task id "setGuestInvitation", no delay, empty serial. The id is the string
        // BackgroundExecutor.cancelAll must match to cancel it.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("setGuestInvitation", 0, "") {


            @Override
            public void execute() {
                try {
                    ClubResDetailEditGuestActivity_.super.setGuestInvitation();
                } catch (Throwable e) {
                    // Any Throwable, unchecked ones included, is passed to the process's default
                    // uncaught-exception handler instead of ending inside the executor.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        });
    }

    public static class IntentBuilder_
        extends ActivityIntentBuilder<ClubResDetailEditGuestActivity_.IntentBuilder_>
    {

        /**
         * At most one of these two fields is set, depending on the constructor used.
         * startForResult uses that field to pick which object launches the screen.
         */
        private android.app.Fragment fragment_;
        private androidx.fragment.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, ClubResDetailEditGuestActivity_.class);
        }

        public IntentBuilder_(android.app.Fragment fragment) {
            // The fragment's Activity is the Context for the Intent; getActivity() is null if the
            // fragment is not attached.
            super(fragment.getActivity(), ClubResDetailEditGuestActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(androidx.fragment.app.Fragment fragment) {
            super(fragment.getActivity(), ClubResDetailEditGuestActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Order of preference: androidx fragment, platform fragment, Activity context, then
            // any other Context. Only an Activity can receive a result. A plain Context starts the
            // screen with startActivity and no request code, so no result returns. The androidx
            // branch does not pass lastOptions.
            if (fragmentSupport_!= null) {
                fragmentSupport_.startActivityForResult(intent, requestCode);
            } else {
                if (fragment_!= null) {
                    fragment_.startActivityForResult(intent, requestCode, lastOptions);
                } else {
                    if (context instanceof Activity) {
                        ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
                    } else {
                        context.startActivity(intent, lastOptions);
                    }
                }
            }
            return new PostActivityStarter(context);
        }

    }

}
