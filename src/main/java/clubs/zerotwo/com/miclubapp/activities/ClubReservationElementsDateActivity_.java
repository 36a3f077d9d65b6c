/*
 * Wraps ClubReservationElementsDateActivity so its views, resources, service client and threading
 * are set up before its own logic runs. onCreate installs this activity's view notifier, reads the
 * string resources and service client, runs the superclass onCreate, and then sets the layout.
 * Setting the layout fires onViewChanged, which binds the view fields, wires the map button and
 * finally calls init(). UI-updating methods are re-posted to the main thread, while the turn and
 * reservation calls run as background tasks whose exceptions go to the default uncaught handler.
 * The static intent methods return a builder that starts this screen from a Context or either kind
 * of Fragment.
 */
package clubs.zerotwo.com.miclubapp.activities;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;

import clubs.zerotwo.com.miclubapp.R;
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

public final class ClubReservationElementsDateActivity_ extends ClubReservationElementsDateActivity
        implements BeanHolder, HasViews, OnViewChangedListener {

    /**
     * Holds the listeners registered during init_; setContentView notifies it so onViewChanged
     * runs once the layout exists.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * Backs getBean/putBean; a key that was never put yields null.
     */
    private final Map<Class<?>, Object> beans_ = new HashMap<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Makes this activity's notifier the current one, so registerOnViewChangedListener in
        // init_ attaches to it; the previous notifier is restored right after super.onCreate so
        // creation elsewhere is not affected.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        // Runs after init_, so the superclass onCreate already sees serverKey, both action strings
        // and service filled in.
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Setting the layout here triggers onViewChanged and therefore init(), so init() runs
        // after super.onCreate has finished.
        setContentView(R.layout.activity_club_reservation_elements);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Unchecked cast: a view of the wrong type only fails when the caller assigns it, with a
        // ClassCastException.
        return (T) findViewById(id);
    }

    private void init_(Bundle savedInstanceState) {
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
        // Every setContentView overload notifies, so replacing the content later rebinds all view
        // fields and runs init() again.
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
     * Entry point for starting this screen; callers chain options on the returned builder, then
     * start it.
     */
    public static ClubReservationElementsDateActivity_.IntentBuilder_ intent(Context context) {
        return new ClubReservationElementsDateActivity_.IntentBuilder_(context);
    }

    public static ClubReservationElementsDateActivity_.IntentBuilder_ intent(Fragment fragment) {
        return new ClubReservationElementsDateActivity_.IntentBuilder_(fragment);
    }

    public static ClubReservationElementsDateActivity_.IntentBuilder_ intent(androidx.fragment.app.Fragment supportFragment) {
        return new ClubReservationElementsDateActivity_.IntentBuilder_(supportFragment);
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T> T getBean(Class<T> key) {
        return (T) beans_.get(key);
    }

    @Override
    public <T> void putBean(Class<T> key, T value) {
        beans_.put(key, value);
    }

    /**
     * Fields become null when the layout lacks the id, and a view of another type makes the cast
     * throw.
     */
    @Override
    public void onViewChanged(HasViews hasViews) {
        parentLayout = (RelativeLayout) hasViews.internalFindViewById(R.id.parentLayout);
        mServiceProgressView = hasViews.internalFindViewById(R.id.mServiceProgressView);
        parentMap = (ViewGroup) hasViews.internalFindViewById(R.id.parentMap);
        mapGroup = (ViewGroup) hasViews.internalFindViewById(R.id.mapGroup);
        mapView = (ImageView) hasViews.internalFindViewById(R.id.mapView);
        showMapText = (TextView) hasViews.internalFindViewById(R.id.showMapText);
        mapViewProgress = (ProgressBar) hasViews.internalFindViewById(R.id.mapViewProgress);
        listView = (ListView) hasViews.internalFindViewById(R.id.listView);
        // The click handler is attached only when the layout contains the showMap view.
        View view_showMap = hasViews.internalFindViewById(R.id.showMap);
        if (view_showMap != null) {
            view_showMap.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    ClubReservationElementsDateActivity_.this.showMap();
                }
            });
        }
        // Called last, so init() can rely on every view field above being assigned.
        init();
    }

    @Override
    public void showProgressDialog(final boolean show) {
        // Hands the superclass call to the main thread with no delay, so the background tasks
        // below can call these UI methods directly.
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                ClubReservationElementsDateActivity_.super.showProgressDialog(show);
            }
        }, 0L);
    }

    @Override
    protected void showDialogResponse(final String response) {
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                ClubReservationElementsDateActivity_.super.showDialogResponse(response);
            }
        }, 0L);
    }

    @Override
    protected void showToastMesagge(final String response) {
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                ClubReservationElementsDateActivity_.super.showToastMesagge(response);
            }
        }, 0L);
    }

    @Override
    public void setReservationTurn(final String currentState) {
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                ClubReservationElementsDateActivity_.super.setReservationTurn(currentState);
            }
        }, 0L);
    }

    @Override
    public void releaseReservationTurn() {
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                ClubReservationElementsDateActivity_.super.releaseReservationTurn();
            }
        }, 0L);
    }

    @Override
    public void showHeaderImage() {
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                ClubReservationElementsDateActivity_.super.showHeaderImage();
            }
        }, 0L);
    }

    @Override
    public void setListAdapter() {
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                ClubReservationElementsDateActivity_.super.setListAdapter();
            }
        }, 0L);
    }

    @Override
    public void makeTurn(final String currentState) {
        // Runs the superclass turn request off the main thread under the task id "setTurn", which
        // differs from this method's name.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("setTurn", 0, "") {

            @Override
            public void execute() {
                try {
                    ClubReservationElementsDateActivity_.super.makeTurn(currentState);
                } catch (Throwable e) {
                    // Any failure is handed to the default uncaught-exception handler instead of
                    // being swallowed inside the background task.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    @Override
    public void linkedReservations(final String currentState, final Integer reservationIdTurnResponse) {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("linkedReservations", 0, "") {

            @Override
            public void execute() {
                try {
                    ClubReservationElementsDateActivity_.super.linkedReservations(currentState, reservationIdTurnResponse);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    @Override
    public void releaseTurn() {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("releaseTurn", 0, "") {

            @Override
            public void execute() {
                try {
                    ClubReservationElementsDateActivity_.super.releaseTurn();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    @Override
    public void getReservations(final String idReservation, final String partnerName) {
        // Task id is "getReservationsById", not the method name.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("getReservationsById", 0, "") {

            @Override
            public void execute() {
                try {
                    ClubReservationElementsDateActivity_.super.getReservations(idReservation, partnerName);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    @Override
    public void getElementsDate() {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("getElementsDate", 0, "") {

            @Override
            public void execute() {
                try {
                    ClubReservationElementsDateActivity_.super.getElementsDate();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    /**
     * Builds the Intent for this activity and remembers which fragment, if any, must receive the
     * result.
     */
    public static class IntentBuilder_ extends ActivityIntentBuilder<ClubReservationElementsDateActivity_.IntentBuilder_> {

        private Fragment fragment_;

        private androidx.fragment.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, ClubReservationElementsDateActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            // Uses the fragment's host activity as the context, so the fragment should be attached
            // when this is built.
            super(fragment.getActivity(), ClubReservationElementsDateActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(androidx.fragment.app.Fragment fragment) {
            super(fragment.getActivity(), ClubReservationElementsDateActivity_.class);
            fragmentSupport_ = fragment;
        }

        /**
         * Picks the launcher in order: support fragment, then platform fragment, then an Activity
         * context; any other context starts with no request code, so no result comes back.
         */
        @Override
        public PostActivityStarter startForResult(int requestCode) {
            if (fragmentSupport_!= null) {
                // This path passes no options bundle, unlike the other branches that forward
                // lastOptions.
                fragmentSupport_.startActivityForResult(intent, requestCode);
            } else {
                if (fragment_!= null) {
                    fragment_ .startActivityForResult(intent, requestCode, lastOptions);
                } else {
                    if (context instanceof Activity) {
                        ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
                    } else {
                        context.startActivity(intent,lastOptions);
                    }
                }
            }
            // Returned so the caller can chain a transition on the context that was used.
            return new PostActivityStarter(context);
        }

    }

}
