/*
 * Adds AndroidAnnotations wiring to the reservation-detail screen. It fills resource strings and
 * the service client, binds layout views and click handlers once the content view is set, and
 * reroutes selected parent methods onto the main thread or onto BackgroundExecutor. onCreate
 * registers this activity on its own view notifier before the parent's onCreate runs, then
 * restores the previous notifier and sets the layout. That layout change reaches onViewChanged,
 * which binds the views, attaches the button handlers and finally calls init(). The nested builder
 * starts this screen from a context, a platform fragment or a support fragment.
 */
package clubs.zerotwo.com.miclubapp.activities;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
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

public final class ClubReservationDetailActivity_
    extends ClubReservationDetailActivity
    implements BeanHolder, HasViews, OnViewChangedListener
{

    /**
     * Every setContentView overload fires this notifier, and init_ registers onViewChanged on it,
     * so view binding and init() follow each layout change.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * Holds the BeanHolder contract's values, one per class: a repeat putBean for the same class
     * replaces the earlier value, and getBean returns null for a class that was never put.
     */
    private final Map<Class<?> , Object> beans_ = new HashMap<Class<?> , Object>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Makes this activity's notifier the current one so the registration inside init_ attaches
        // to it. The returned notifier is put back after the parent's onCreate, so registrations
        // made later go to the previous notifier.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // Runs before super.onCreate so the three action strings and the service client are
        // already set if the parent's onCreate reads them.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Called last, after the notifier swap is undone. The notification it fires assigns every
        // view field before calling init(), so init() runs only once the fields are bound.
        setContentView(R.layout.activity_club_reservation_detail);
    }

    @Override
    public<T extends View> T internalFindViewById(int id) {
        // Lookup used by onViewChanged; findViewById returns null for an id that is not in the
        // current layout.
        return findViewById(id);
    }

    /**
     * Reads the reconfirm, remove and remove-guest action names from string resources into
     * inherited fields, gets the client from ClubServiceClient_.getInstance_, and registers this
     * activity for view-change callbacks.
     */
    private void init_(Bundle savedInstanceState) {
        Resources resources_ = this.getResources();
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        serverReconfirmReservaton = resources_.getString(R.string.server_reconfirm_reservation_action);
        serverRemoveReservaton = resources_.getString(R.string.server_remove_reservation_action);
        serverRemoveGuestReservaton = resources_.getString(R.string.server_remove_reservation_guest_action);
        service = ClubServiceClient_.getInstance_(this, null);
    }

    /**
     * Each overload calls the platform first and then notifies, so replacing the layout by any
     * route rebinds the view fields and runs init() again.
     */
    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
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

    /**
     * Entry points for starting this screen; choosing the fragment overload lets startForResult
     * deliver the result to that fragment.
     */
    public static ClubReservationDetailActivity_ .IntentBuilder_ intent(Context context) {
        return new ClubReservationDetailActivity_ .IntentBuilder_(context);
    }

    public static ClubReservationDetailActivity_ .IntentBuilder_ intent(Fragment fragment) {
        return new ClubReservationDetailActivity_ .IntentBuilder_(fragment);
    }

    public static ClubReservationDetailActivity_ .IntentBuilder_ intent(androidx.fragment.app.Fragment supportFragment) {
        return new ClubReservationDetailActivity_ .IntentBuilder_(supportFragment);
    }

    @SuppressWarnings("unchecked")
    @Override
    public<T> T getBean(Class<T> beanClass) {
        // The signature of putBean ties each stored value to its key's type, and that is what
        // keeps this unchecked cast from failing.
        return ((T) beans_.get(beanClass));
    }

    @Override
    public<T> void putBean(Class<T> beanClass, T bean) {
        beans_.put(beanClass, bean);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        textView = ((TextViewSFUIDisplayThin) hasViews.internalFindViewById(R.id.textView));
        mServiceProgressView = hasViews.internalFindViewById(R.id.mServiceProgressView);
        logoClub = ((ImageView) hasViews.internalFindViewById(R.id.logoClub));
        editGuestButton = ((Button) hasViews.internalFindViewById(R.id.editGuestButton));
        editAssistantButton = ((Button) hasViews.internalFindViewById(R.id.editAssistantButton));
        editServicesButton = ((Button) hasViews.internalFindViewById(R.id.editServicesButton));
        sendButton = ((Button) hasViews.internalFindViewById(R.id.sendButton));
        reconfirmReservationButton = ((Button) hasViews.internalFindViewById(R.id.reconfirmReservationButton));
        parentLayout = ((RelativeLayout) hasViews.internalFindViewById(R.id.parentLayout));
        {
            View view = hasViews.internalFindViewById(R.id.reconfirmReservationButton);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        ClubReservationDetailActivity_.this.reconfirmReservationButton();
                    }
                });
            }
        }
        {
            View view = hasViews.internalFindViewById(R.id.editServicesButton);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        ClubReservationDetailActivity_.this.editServicesButton();
                    }
                });
            }
        }
        {
            View view = hasViews.internalFindViewById(R.id.sendButton);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        ClubReservationDetailActivity_.this.sendButton();
                    }
                });
            }
        }
        {
            View view = hasViews.internalFindViewById(R.id.editGuestButton);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        ClubReservationDetailActivity_.this.editGuestButton();
                    }
                });
            }
        }
        {
            View view = hasViews.internalFindViewById(R.id.editAssistantButton);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        ClubReservationDetailActivity_.this.editAssistantButton();
                    }
                });
            }
        }
        // Called after all fields and handlers are in place, so the parent's init() can use any of
        // them.
        init();
    }

    @Override
    public void showProgressDialog(boolean show) {
        // The parent's version runs on the main thread, so the background tasks below can show or
        // hide progress without touching views off that thread.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                ClubReservationDetailActivity_.super.showProgressDialog(show);
            }
        }
        , 0);
    }

    @Override
    protected void showDialogResponse(final String msg) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                ClubReservationDetailActivity_.super.showDialogResponse(msg);
            }
        }
        , 0);
    }

    @Override
    protected void showToastMesagge(final String msg) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                ClubReservationDetailActivity_.super.showToastMesagge(msg);
            }
        }
        , 0);
    }

    @Override
    public void setupReservationInfo() {
        // Posted to the main thread like the dialog and toast helpers, so it may be called from a
        // background task.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                ClubReservationDetailActivity_.super.setupReservationInfo();
            }
        }
        , 0);
    }

    @Override
    public void getCharacteristics() {
        // Runs the parent's method on BackgroundExecutor under the id "getCharacteristics", with
        // no delay and an empty serial. Any throwable is passed to the thread's default
        // uncaught-exception handler instead of staying inside the executor.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("getCharacteristics", 0, "") {
            public void execute() {
                try {
                    ClubReservationDetailActivity_.super.getCharacteristics();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    @Override
    public void reconfirmReservation(final String action) {
        // Uses the same background pattern under the id "reconfirmReservation", which is the id a
        // BackgroundExecutor.cancelAll call would have to match.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("reconfirmReservation", 0, "") {
            public void execute() {
                try {
                    ClubReservationDetailActivity_.super.reconfirmReservation(action);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    @Override
    public void removeReservation(final boolean remove) {
        // Runs in the background under the id "removeReservation"; the flag is passed through
        // unchanged.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("removeReservation", 0, "") {
            public void execute() {
                try {
                    ClubReservationDetailActivity_.super.removeReservation(remove);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    /**
     * Intent builder for this activity that records which kind of fragment, if any, created it, so
     * startForResult can call that fragment's own method.
     */
    public static class IntentBuilder_
        extends ActivityIntentBuilder<ClubReservationDetailActivity_ .IntentBuilder_>
    {

        private androidx.fragment.app.Fragment fragmentSupport_;
        private Fragment fragment_;

        public IntentBuilder_(Context context) {
            super(context, ClubReservationDetailActivity_ .class);
        }

        public IntentBuilder_(Fragment fragment) {
            // getActivity() is read here at construction, so the fragment's host activity at this
            // moment becomes the builder's context; a null fragment fails immediately.
            super(fragment.getActivity(), ClubReservationDetailActivity_ .class);
            fragment_ = fragment;
        }

        public IntentBuilder_(androidx.fragment.app.Fragment fragment) {
            super(fragment.getActivity(), ClubReservationDetailActivity_ .class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // The launch route is chosen in this order: support fragment, then platform fragment,
            // then an Activity context. A plain Context can only start the activity, so
            // requestCode is dropped and no result returns. The support-fragment branch passes no
            // options bundle.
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
            // The returned starter is built on the same context the builder used.
            return new PostActivityStarter(context);
        }

    }

}
