/*
 * Connects a reservation-hours activity to its layout, string resources, service client and
 * threads before the parent class code uses them. onCreate makes this instance's notifier current
 * while init_ and the parent onCreate run, so init_ registers this object as the view listener.
 * Each setContentView then fires onViewChanged, which binds the four views and calls init(). The
 * UI-facing overrides hand the parent method to the main thread, and the network overrides hand it
 * to a background task. IntentBuilder_ starts the screen from a Context, a platform Fragment or an
 * androidx Fragment.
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

public final class ClubReservationHoursElementActivity_
    extends ClubReservationHoursElementActivity
    implements BeanHolder, HasViews, OnViewChangedListener
{

    /**
     * Collects the listeners registered during init_; it fires them after every setContentView
     * call on this instance.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * Per-instance bean store keyed by class; getBean returns null for a class that was never put.
     */
    private final Map<Class<?>, Object> beans_ = new HashMap<Class<?>, Object>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // The layout is set after the parent onCreate, so views are bound and init() runs only
        // once the layout is inflated and the resource fields are filled.
        setContentView(R.layout.activity_club_reservation_hours_elements);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Lookup used by onViewChanged; Activity.findViewById returns null when the id is not in
        // the current layout.
        return findViewById(id);
    }

    private void init_(Bundle savedInstanceState) {
        // Resource strings and the service client are assigned before super.onCreate, so the
        // parent's onCreate already sees them set.
        Resources resources_ = this.getResources();
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        serverKey = resources_.getString(R.string.server_key);
        serverSetTurnAction = resources_.getString(R.string.server_set_turn);
        serverReleaseTurnAction = resources_.getString(R.string.server_release_turn);
        service = ClubServiceClient_.getInstance_(this, null);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // All three setContentView overloads notify, so onViewChanged and init() run again
        // whenever the content view is replaced.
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
     * The builders return an IntentBuilder_ whose start or startForResult launches this subclass
     * rather than the parent class.
     */
    public static ClubReservationHoursElementActivity_.IntentBuilder_ intent(Context context) {
        return new ClubReservationHoursElementActivity_.IntentBuilder_(context);
    }

    public static ClubReservationHoursElementActivity_.IntentBuilder_ intent(android.app.Fragment fragment) {
        return new ClubReservationHoursElementActivity_.IntentBuilder_(fragment);
    }

    public static ClubReservationHoursElementActivity_.IntentBuilder_ intent(androidx.fragment.app.Fragment supportFragment) {
        return new ClubReservationHoursElementActivity_.IntentBuilder_(supportFragment);
    }

    @SuppressWarnings("unchecked")
    @Override
    public <T> T getBean(Class<T> key) {
        // Unchecked cast: a value stored under a different key type would fail only where the
        // caller uses it.
        return (T) beans_.get(key);
    }

    @Override
    public <T> void putBean(Class<T> key, T value) {
        beans_.put(key, value);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // The casts throw ClassCastException if these ids hold other view types. init() is called
        // last so it sees all four fields assigned.
        parentLayout = ((RelativeLayout) hasViews.internalFindViewById(R.id.parentLayout));
        tDate = ((TextViewSFUIDisplayThin) hasViews.internalFindViewById(R.id.tDate));
        mServiceProgressView = hasViews.internalFindViewById(R.id.mServiceProgressView);
        listView = ((ListView) hasViews.internalFindViewById(R.id.listView));
        init();
    }

    @Override
    public void showProgressDialog(final boolean value) {
        // A delay of 0 with an empty id hands the parent call to the main thread, so background
        // methods can call it directly.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ClubReservationHoursElementActivity_.super.showProgressDialog(value);
            }

        }
        , 0);
    }

    @Override
    protected void showDialogResponse(final String response) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ClubReservationHoursElementActivity_.super.showDialogResponse(response);
            }

        }
        , 0);
    }

    @Override
    protected void showToastMesagge(final String response) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ClubReservationHoursElementActivity_.super.showToastMesagge(response);
            }

        }
        , 0);
    }

    @Override
    public void setReservationTurn(final String message) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                // Reaches the parent only through the main thread, like the other UI-facing
                // overrides here.
                ClubReservationHoursElementActivity_.super.setReservationTurn(message);
            }

        }
        , 0);
    }

    @Override
    public void releaseReservationTurn() {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ClubReservationHoursElementActivity_.super.releaseReservationTurn();
            }

        }
        , 0);
    }

    @Override
    public void setListAdapter() {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ClubReservationHoursElementActivity_.super.setListAdapter();
            }

        }
        , 0);
    }

    @Override
    public void makeTurn(final String messageError) {
        // Runs the parent method on a background thread under the task id "setTurn"; cancelAll
        // must use that id, not the method name.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("setTurn", 0, "") {


            @Override
            public void execute() {
                try {
                    ClubReservationHoursElementActivity_.super.makeTurn(messageError);
                } catch (Throwable e) {
                    // Throwables from the task are passed to the default uncaught handler instead
                    // of being lost inside the executor.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    @Override
    public void linkedReservations(final String message, final Integer reservationsLinked) {
        // Both arguments are final so the background task can capture them unchanged.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("linkedReservations", 0, "") {


            @Override
            public void execute() {
                try {
                    ClubReservationHoursElementActivity_.super.linkedReservations(message, reservationsLinked);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    @Override
    public void releaseTurn() {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("releaseTurn", 0, "") {


            @Override
            public void execute() {
                try {
                    ClubReservationHoursElementActivity_.super.releaseTurn();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    @Override
    public void getReservations(final String webService, final String eventWebService) {
        // Task id is "getReservationsById", which differs from the method name, so cancelling must
        // use this id.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("getReservationsById", 0, "") {


            @Override
            public void execute() {
                try {
                    ClubReservationHoursElementActivity_.super.getReservations(webService, eventWebService);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    @Override
    public void getElements() {
        // Same background hand-off as the other network overrides, under the id "getElements".
        BackgroundExecutor.execute(new BackgroundExecutor.Task("getElements", 0, "") {


            @Override
            public void execute() {
                try {
                    ClubReservationHoursElementActivity_.super.getElements();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    public static class IntentBuilder_
        extends ActivityIntentBuilder<ClubReservationHoursElementActivity_.IntentBuilder_>
    {

        /**
         * At most one fragment field is set, depending on which constructor ran; startForResult
         * checks them in a fixed order.
         */
        private Fragment fragment;
        private androidx.fragment.app.Fragment fragmentSupport;

        public IntentBuilder_(Context context) {
            super(context, ClubReservationHoursElementActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            // The fragment's host activity is the Context that the intent is built against.
            super(fragment.getActivity(), ClubReservationHoursElementActivity_.class);
            this.fragment = fragment;
        }

        public IntentBuilder_(androidx.fragment.app.Fragment fragment) {
            super(fragment.getActivity(), ClubReservationHoursElementActivity_.class);
            fragmentSupport = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // The support fragment is tried first, then the platform fragment, then an Activity
            // context. The result comes back to whichever of these started the activity.
            if (fragmentSupport!= null) {
                fragmentSupport.startActivityForResult(intent, requestCode);
            } else {
                if (fragment!= null) {
                    fragment.startActivityForResult(intent, requestCode, lastOptions);
                } else {
                    if (context instanceof Activity) {
                        ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
                    } else {
                        // A Context that is not an Activity cannot receive a result, so
                        // requestCode is dropped and the activity is started plainly.
                        context.startActivity(intent, lastOptions);
                    }
                }
            }
            // Wraps the launching context so a caller can chain an enter/exit transition after the
            // start.
            return new PostActivityStarter(context);
        }

    }

}
