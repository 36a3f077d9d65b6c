/*
 * Subclass of ClubReservationHourWithoutElementActivity that wraps the base activity's logic with
 * AndroidAnnotations wiring. onCreate installs this instance's OnViewChangedNotifier while init_
 * loads server strings and the service client. It then sets the layout, which triggers
 * onViewChanged to bind the views and call the base init(). UI methods are reposted to the main
 * thread through UiThreadExecutor, and request methods run as BackgroundExecutor tasks, each
 * delegating to the super implementation. IntentBuilder_ builds the launching Intent from a
 * Context, a platform Fragment or a support Fragment.
 */
package clubs.zerotwo.com.miclubapp.activities;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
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

public final class ClubReservationHourWithoutElementActivity_
        extends ClubReservationHourWithoutElementActivity
        implements BeanHolder, HasViews, OnViewChangedListener
{

    /**
     * Belongs to this instance. Only listeners registered while it is the current notifier, which
     * is during init_, are told when the content view changes.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * Backs getBean and putBean with a plain HashMap keyed by class, so there is no
     * synchronization across threads.
     */
    private final Map<Class<?> , Object> beans_ = new HashMap();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Makes this notifier current so the registerOnViewChangedListener call in init_ attaches
        // to it. The previous notifier is restored right after super.onCreate.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // Runs before super.onCreate, so serverKey, the turn actions and service are already set
        // when the base onCreate executes.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Goes through the overridden setContentView, which notifies onViewChanged. Views are
        // bound and init() runs only here, after super.onCreate has returned.
        setContentView(R.layout.activity_club_reservation_hours_without_element);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Gives onViewChanged its view lookup through the HasViews interface.
        return findViewById(id);
    }

    private void init_(Bundle savedInstanceState) {
        Resources resources_ = this.getResources();
        // Registers with whichever notifier is current, which onCreate has just set to
        // onViewChangedNotifier_.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        serverKey = resources_.getString(R.string.server_key);
        serverSetTurnAction = resources_.getString(R.string.server_set_turn);
        serverReleaseTurnAction = resources_.getString(R.string.server_release_turn);
        service = ClubServiceClient_.getInstance_(this, null);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Each of the three overloads notifies after the view is set, so calling any of them again
        // rebinds the fields and reruns init().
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
     * Returns a builder whose Intent targets this subclass rather than the base activity.
     */
    public static ClubReservationHourWithoutElementActivity_.IntentBuilder_ intent(Context context) {
        return new ClubReservationHourWithoutElementActivity_.IntentBuilder_(context);
    }

    public static ClubReservationHourWithoutElementActivity_.IntentBuilder_ intent(Fragment fragment) {
        return new ClubReservationHourWithoutElementActivity_.IntentBuilder_(fragment);
    }

    public static ClubReservationHourWithoutElementActivity_.IntentBuilder_ intent(androidx.fragment.app.Fragment fragment) {
        return new ClubReservationHourWithoutElementActivity_.IntentBuilder_(fragment);
    }

    @Override
    public<T >T getBean(Class<T> beanClass) {
        // Unchecked cast. Returns null when no bean was stored for the class.
        return ((T) beans_.get(beanClass));
    }

    @Override
    public<T >void putBean(Class<T> beanClass, T bean) {
        beans_.put(beanClass, bean);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // The casts assume these layout view types, and a mismatched type throws
        // ClassCastException. An id absent from the layout leaves the field null.
        parentLayout = ((RelativeLayout) hasViews.internalFindViewById(R.id.parentLayout));
        tDate = ((TextViewSFUIDisplayThin) hasViews.internalFindViewById(R.id.tDate));
        mServiceProgressView = hasViews.internalFindViewById(R.id.mServiceProgressView);
        listView = ((ListView) hasViews.internalFindViewById(R.id.listView));
        // Called only after all four fields are assigned, so the base init() can use them.
        init();
    }

    @Override
    public void showProgressDialog(final boolean state) {
        // Posts the base method to the UI thread with no delay and an empty id. This lets the
        // background tasks below call it directly.
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                ClubReservationHourWithoutElementActivity_ .super.showProgressDialog(state);
            }
        }, 0L);
    }

    @Override
    protected void showDialogResponse(final String msgDialog) {
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                ClubReservationHourWithoutElementActivity_ .super.showDialogResponse(msgDialog);
            }
        }, 0L);
    }

    @Override
    protected void showToastMesagge(final String message) {
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                ClubReservationHourWithoutElementActivity_ .super.showToastMesagge(message);
            }
        }, 0L);
    }

    @Override
    public void setReservationTurn(final String startDate) {
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                ClubReservationHourWithoutElementActivity_ .super.setReservationTurn(startDate);
            }
        }, 0L);
    }

    @Override
    public void releaseReservationTurn() {
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                ClubReservationHourWithoutElementActivity_ .super.releaseReservationTurn();
            }
        }, 0L);
    }

    @Override
    public void setListAdapter() {
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                ClubReservationHourWithoutElementActivity_ .super.setListAdapter();
            }
        }, 0L);
    }

    @Override
    public void makeTurn(final String startDate) {
        // The task id "setTurn" and the empty serial mean this task can run alongside the others.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("setTurn", 0L, "") {


            @Override
            public void execute() {
                try {
                    ClubReservationHourWithoutElementActivity_.super.makeTurn(startDate);
                } catch (Throwable throwable) {
                    // Hands any failure from the base method to the default uncaught exception
                    // handler instead of dropping it on the worker thread.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), throwable);
                }
            }
        });
    }

    @Override
    public void linkedReservations(final String idReservation, final Integer id) {
        // Runs under the id "linkedReservations" with no delay.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("linkedReservations", 0L, "") {


            @Override
            public void execute() {
                try {
                    ClubReservationHourWithoutElementActivity_.super.linkedReservations(idReservation, id);
                } catch (Throwable throwable) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), throwable);
                }
            }
        });
    }

    @Override
    public void releaseTurn() {
        // Uses the task id "releaseTurn". The same pattern applies: the base method runs off the
        // UI thread and any Throwable goes to the default handler.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("releaseTurn", 0L, "") {


            @Override
            public void execute() {
                try {
                    ClubReservationHourWithoutElementActivity_.super.releaseTurn();
                } catch (Throwable throwable) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), throwable);
                }
            }
        });
    }

    @Override
    public void getReservations(final String idReservation, final String showText) {
        // The task id "getReservationsById" differs from the method name, so cancelling by
        // "getReservations" would not match this task.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("getReservationsById", 0L, "") {


            @Override
            public void execute() {
                try {
                    ClubReservationHourWithoutElementActivity_.super.getReservations(idReservation, showText);
                } catch (Throwable throwable) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), throwable);
                }
            }
        });
    }

    @Override
    public void getHours() {
        // Runs under the id "getHours" with no delay.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("getHours", 0L, "") {


            @Override
            public void execute() {
                try {
                    ClubReservationHourWithoutElementActivity_.super.getHours();
                } catch (Throwable throwable) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), throwable);
                }
            }
        });
    }

    public static class IntentBuilder_
            extends ActivityIntentBuilder<ClubReservationHourWithoutElementActivity_.IntentBuilder_> {

        /**
         * At most one of these two is set, depending on the constructor used. Both stay null when
         * the builder was built from a Context.
         */
        private Fragment fragment_;
        private androidx.fragment.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, ClubReservationHourWithoutElementActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            super(fragment.getActivity(), ClubReservationHourWithoutElementActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(androidx.fragment.app.Fragment fragment) {
            super(fragment.getActivity(), ClubReservationHourWithoutElementActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Checks the support fragment first, then the platform fragment, then an Activity
            // context. The result goes to onActivityResult of the component that started it. The
            // support path passes no lastOptions.
            if (fragmentSupport_!= null) {
                fragmentSupport_.startActivityForResult(intent, requestCode);
            } else {
                if (fragment_!= null) {
                    fragment_.startActivityForResult(intent, requestCode, lastOptions);
                } else {
                    if (context instanceof Activity) {
                        ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
                    } else {
                        // A context that is not an Activity cannot receive results, so requestCode
                        // is dropped and the activity is started plainly.
                        context.startActivity(intent, lastOptions);
                    }
                }
            }
            // Returns a PostActivityStarter bound to the builder's context.
            return new PostActivityStarter(context);
        }

    }

}
