/*
 * Subclass that binds the activity's views, injects resources and the service client, and moves
 * each annotated method onto the right thread. onCreate runs init_ while this instance's notifier
 * is installed. setContentView then fires onViewChanged, which looks up the four views and calls
 * init. UI methods are posted to the main thread through UiThreadExecutor. Background methods are
 * wrapped as BackgroundExecutor tasks whose ids match the cancelAll calls in the lifecycle
 * methods. The nested IntentBuilder_ starts this screen from a context or from either kind of
 * fragment.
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

public final class ClubReservationElementGolfActivity_
    extends ClubReservationElementGolfActivity
    implements BeanHolder, HasViews, OnViewChangedListener
{

    /**
     * Holds the listener registered in init_ and is told about each new content view.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The static notifier is swapped in only around init_ and super.onCreate, then restored,
        // so registrations made while creating land on this activity's notifier.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Setting the layout after onCreate triggers onViewChanged, so the fields are bound and
        // init runs only once the views exist.
        setContentView(R.layout.activity_club_reservation_hours_element);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Unchecked cast; a view of the wrong type fails at the typed assignment in onViewChanged,
        // not here.
        return ((T) findViewById(id));
    }

    private void init_(Bundle savedInstanceState) {
        Resources resources_ = this.getResources();
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // Resource strings and the service client are filled in before super.onCreate, so the
        // superclass and init can already use them.
        serverKey = resources_.getString(R.string.server_key);
        serverSetTurnAction = resources_.getString(R.string.server_set_turn);
        serverReleaseTurnAction = resources_.getString(R.string.server_release_turn);
        service = ClubServiceClient_.getInstance_(this, null);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Every setContentView variant notifies, so a replaced layout rebinds the views and runs
        // init again.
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

    public static ClubReservationElementGolfActivity_.IntentBuilder_ intent(Context context) {
        return new ClubReservationElementGolfActivity_.IntentBuilder_(context);
    }

    public static ClubReservationElementGolfActivity_.IntentBuilder_ intent(android.app.Fragment fragment) {
        return new ClubReservationElementGolfActivity_.IntentBuilder_(fragment);
    }

    public static ClubReservationElementGolfActivity_.IntentBuilder_ intent(androidx.fragment.app.Fragment supportFragment) {
        return new ClubReservationElementGolfActivity_.IntentBuilder_(supportFragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // A lookup returns null when the layout has no view with that id, and init would then fail
        // on first use.
        parentLayout = ((RelativeLayout) hasViews.internalFindViewById(R.id.parentLayout));
        tDate = ((TextViewSFUIDisplayThin) hasViews.internalFindViewById(R.id.tDate));
        mServiceProgressView = hasViews.internalFindViewById(R.id.mServiceProgressView);
        listView = ((ListView) hasViews.internalFindViewById(R.id.listView));
        init();
    }

    @Override
    public void showProgressDialog(final boolean isCancelable) {
        // Posted to the main thread with delay 0L. Calls made by one background task reach the UI
        // in the order they were made, for example the error dialog before the adapter update in
        // getElements.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ClubReservationElementGolfActivity_.super.showProgressDialog(isCancelable);
            }

        }, 0L);
    }

    @Override
    protected void showDialogResponse(final String message) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ClubReservationElementGolfActivity_.super.showDialogResponse(message);
            }

        }, 0L);
    }

    @Override
    protected void showToastMesagge(final String text) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ClubReservationElementGolfActivity_.super.showToastMesagge(text);
            }

        }, 0L);
    }

    @Override
    public void setReservationTurn(final String nextState) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ClubReservationElementGolfActivity_.super.setReservationTurn(nextState);
            }

        }, 0L);
    }

    @Override
    public void releaseReservationTurn() {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ClubReservationElementGolfActivity_.super.releaseReservationTurn();
            }

        }, 0L);
    }

    @Override
    public void setListAdapter() {
        // Lets getElements, which runs on a worker thread, hand the finished list to the UI
        // thread.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ClubReservationElementGolfActivity_.super.setListAdapter();
            }

        }, 0L);
    }


    public void makeTurn(final String currentState) {
        // Each task has delay 0L and an empty serial, so it is not queued behind other tasks; its
        // id is what cancelAll matches.
        BackgroundExecutor.Task task_ = new BackgroundExecutor.Task("setTurn", 0L, "") {


            @Override
            public void execute() {
                try {
                    ClubReservationElementGolfActivity_.super.makeTurn(currentState);
                } catch (Throwable e) {
                    // Any throwable from the superclass call goes to the default uncaught handler
                    // instead of being lost on the worker thread.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        ;
        BackgroundExecutor.execute(task_);
    }


    public void linkedReservations(final String currentState, final Integer reservationIdTurn) {
        BackgroundExecutor.Task task_ = new BackgroundExecutor.Task("linkedReservations", 0L, "") {


            @Override
            public void execute() {
                try {
                    ClubReservationElementGolfActivity_.super.linkedReservations(currentState, reservationIdTurn);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        ;
        BackgroundExecutor.execute(task_);
    }


    public void releaseTurn() {
        BackgroundExecutor.Task task_ = new BackgroundExecutor.Task("releaseTurn", 0L, "") {


            @Override
            public void execute() {
                try {
                    ClubReservationElementGolfActivity_.super.releaseTurn();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        ;
        BackgroundExecutor.execute(task_);
    }


    public void getReservations(final String idReservation, final String partnerName) {
        // Runs the superclass lookup of an existing reservation off the main thread under the id
        // "getReservationsById", which the click listener triggers for taken slots.
        BackgroundExecutor.Task task_ = new BackgroundExecutor.Task("getReservationsById", 0L, "") {


            @Override
            public void execute() {
                try {
                    ClubReservationElementGolfActivity_.super.getReservations(idReservation, partnerName);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        ;
        BackgroundExecutor.execute(task_);
    }


    public void getElements() {
        // The id "getElements" is the one that onStop and onDestroy of the superclass cancel.
        BackgroundExecutor.Task task_ = new BackgroundExecutor.Task("getElements", 0L, "") {


            @Override
            public void execute() {
                try {
                    ClubReservationElementGolfActivity_.super.getElements();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        ;
        BackgroundExecutor.execute(task_);
    }

    /**
     * Beans are keyed by class: getBean returns null for a class never put, and putBean replaces
     * an earlier bean of the same class.
     */
    private final Map<Class<?>, Object> beans_ = new HashMap<>();

    public <T> T getBean(Class<T> beanClass) {
        return ((T) beans_.get(beanClass));
    }

    public <T> void putBean(Class<T> beanClass, T bean) {
        beans_.put(beanClass, bean);
    }

    /**
     * Builds an intent that targets this subclass, so the view binding and thread routing apply
     * whenever the screen is started through it.
     */
    public static class IntentBuilder_
        extends ActivityIntentBuilder<IntentBuilder_>
    {

        private Fragment fragment_;
        private androidx.fragment.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, ClubReservationElementGolfActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            // The context comes from fragment.getActivity(), which is null for a fragment that is
            // not attached.
            super(fragment.getActivity(), ClubReservationElementGolfActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(androidx.fragment.app.Fragment fragment) {
            super(fragment.getActivity(), ClubReservationElementGolfActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Tries the support fragment first, then the framework fragment, then an activity
            // context. A plain context is started with startActivity, so no result comes back. The
            // support-fragment path passes no options bundle.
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
            // Returned wrapping the same context for any follow-up call by the caller.
            return new PostActivityStarter(context);
        }

    }

}
