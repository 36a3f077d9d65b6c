/*
 * Subclass that wires ClubReservationHourActivity at runtime: it fills inherited resource strings
 * and the service bean, binds view fields and click listeners whenever content is set, and
 * reroutes annotated parent methods. UI-thread methods are posted to the main thread through
 * UiThreadExecutor, and background methods run as tasks with ids on BackgroundExecutor. onCreate
 * installs this class's notifier around init_ and super.onCreate. It then sets the layout, which
 * triggers onViewChanged to look up views and finally call init. The static intent methods return
 * a builder that starts this class from a context, a platform fragment or a support fragment.
 */
package clubs.zerotwo.com.miclubapp.activities;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;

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

public final class ClubReservationHourActivity_ extends ClubReservationHourActivity implements BeanHolder, HasViews, OnViewChangedListener {

    /**
     * Calls onViewChanged each time a content view is set; this activity registers itself as the
     * listener in init_.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * Backing map for BeanHolder, keyed by bean class; it is only read or written through getBean
     * and putBean.
     */
    private final Map<Class<?>, Object> beans_ = new HashMap<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // This notifier is made current while init_ and super.onCreate run, so listeners
        // registered then attach to it. The previous notifier is restored afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // The layout is set after the notifier swap is undone; the overridden setContentView still
        // notifies this instance's own notifier.
        setContentView(R.layout.activity_club_reservation_hour);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return (T) findViewById(id);
    }

    private void init_(Bundle savedInstanceState) {
        // init_ runs before super.onCreate, so these resource strings and the service bean are
        // already set when the parent's onCreate runs.
        Resources resources_ = this.getResources();
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // serverKey and the turn action names are fields inherited from the parent activity, read
        // from string resources.
        serverKey = resources_.getString(R.string.server_key);
        serverSetTurnAction = resources_.getString(R.string.server_set_turn);
        serverReleaseTurnAction = resources_.getString(R.string.server_release_turn);
        // The service field is filled from ClubServiceClient_.getInstance_ with this activity as
        // context.
        service = ClubServiceClient_.getInstance_(this, null);
        service = ClubServiceClient_.getInstance_(this, null);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Every setContentView overload notifies, so views are bound whichever overload sets the
        // content.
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

    /**
     * Entry points for starting this activity; each returns a builder bound to the given context
     * or fragment.
     */
    public static ClubReservationHourActivity_.IntentBuilder_ intent(Context context) {
        return new ClubReservationHourActivity_.IntentBuilder_(context);
    }

    public static ClubReservationHourActivity_.IntentBuilder_ intent(android.app.Fragment fragment) {
        return new ClubReservationHourActivity_.IntentBuilder_(fragment);
    }

    public static ClubReservationHourActivity_.IntentBuilder_ intent(androidx.fragment.app.Fragment supportFragment) {
        return new ClubReservationHourActivity_.IntentBuilder_(supportFragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // internalFindViewById returns null for ids absent from the layout; the null checks below
        // then skip attaching listeners.
        parentLayout = hasViews.internalFindViewById(R.id.parentLayout);
        textView = hasViews.internalFindViewById(R.id.textView);
        setDate = hasViews.internalFindViewById(R.id.setDate);
        setHour = hasViews.internalFindViewById(R.id.setHour);
        mServiceProgressView = hasViews.internalFindViewById(R.id.mServiceProgressView);
        // The send button is only needed for its click, so it is kept in a local rather than a
        // field.
        View sendButton = hasViews.internalFindViewById(R.id.sendButton);
        if (setDate != null) {
            setDate.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    ClubReservationHourActivity_.this.setDate();
                }
            });
        }
        if (setHour != null) {
            setHour.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    ClubReservationHourActivity_.this.setHour();
                }
            });
        }
        if (sendButton != null) {
            sendButton.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    ClubReservationHourActivity_.this.sendButton();
                }
            });
        }
        // init is called last, once every view field is bound, which is what the parent's
        // @AfterViews method relies on.
        init();
    }

    @Override
    public void showProgressDialog(final boolean show) {
        // Posts the parent's implementation to the main thread through UiThreadExecutor, so
        // getHours can call it from its background thread.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                ClubReservationHourActivity_.super.showProgressDialog(show);
            }
        }, 0L);

    }

    @Override
    protected void showDialogResponse(final String message) {
        // Same main-thread routing as showProgressDialog, used by getHours to report errors.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                ClubReservationHourActivity_.super.showDialogResponse(message);
            }
        }, 0L);

    }

    @Override
    protected void showToastMesagge(final String message) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                ClubReservationHourActivity_.super.showToastMesagge(message);
            }
        }, 0L);

    }

    /**
     * setReservationTurn and releaseReservationTurn are inherited parent methods given the same
     * main-thread routing.
     */
    @Override
    public void setReservationTurn(final String jsonDialog) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                ClubReservationHourActivity_.super.setReservationTurn(jsonDialog);
            }
        }, 0L);

    }

    @Override
    public void releaseReservationTurn() {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                ClubReservationHourActivity_.super.releaseReservationTurn();
            }
        }, 0L);

    }

    @Override
    public void showHours() {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                // Builds the hour list and opens the picker on the main thread after the
                // background fetch completes.
                ClubReservationHourActivity_.super.showHours();
            }
        }, 0L);

    }

    @Override
    public void makeTurn(final String jsonDialog) {
        // Runs the parent's makeTurn as a background task with id "setTurn"; the task id, not the
        // method name, is what cancelAll matches.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("setTurn", 0L, "") {

            @Override
            public void execute() {
                try {
                    ClubReservationHourActivity_.super.makeTurn(jsonDialog);
                } catch (Throwable e) {
                    // Any Throwable from the parent method goes to the thread's default uncaught
                    // exception handler, so it is not silently lost inside the executor.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });

    }

    @Override
    public void linkedReservations(final String jsonDialog, final Integer selectedId) {
        // Background task with id "linkedReservations"; nothing in this activity cancels it.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("linkedReservations", 0L, "") {

            @Override
            public void execute() {
                try {
                    ClubReservationHourActivity_.super.linkedReservations(jsonDialog, selectedId);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });

    }

    @Override
    public void releaseTurn() {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("releaseTurn", 0L, "") {

            @Override
            public void execute() {
                try {
                    ClubReservationHourActivity_.super.releaseTurn();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });

    }

    @Override
    public void getReservations(final String jsonDialog, final String idSelected) {
        // Task id here is "getReservationsById", which differs from the method name.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("getReservationsById", 0L, "") {

            @Override
            public void execute() {
                try {
                    ClubReservationHourActivity_.super.getReservations(jsonDialog, idSelected);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });

    }

    @Override
    public void getHours() {
        // Task id "getHours" matches the id cancelled in the parent's onStop and onDestroy.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("getHours", 0L, "") {

            @Override
            public void execute() {
                try {
                    ClubReservationHourActivity_.super.getHours();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });

    }

    @Override
    public <T> T getBean(Class<T> clazz) {
        // Unchecked cast of whatever was stored for the class; returns null for a class never put.
        return (T) beans_.get(clazz);
    }

    @Override
    public <T> void putBean(Class<T> clazz, T bean) {
        beans_.put(clazz, bean);
    }

    /**
     * Builds the launch intent for ClubReservationHourActivity_ and remembers which fragment, if
     * any, should own the result.
     */
    public static class IntentBuilder_
            extends ActivityIntentBuilder<ClubReservationHourActivity_.IntentBuilder_> {

        private android.app.Fragment fragment_;

        private androidx.fragment.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, ClubReservationHourActivity_.class);
        }

        public IntentBuilder_(android.app.Fragment fragment) {
            // Both fragment constructors take the context from fragment.getActivity(), so the
            // fragment must be attached when the builder is created.
            super(fragment.getActivity(), ClubReservationHourActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(androidx.fragment.app.Fragment fragment) {
            super(fragment.getActivity(), ClubReservationHourActivity_.class);
            fragmentSupport_ = fragment;
        }

        /**
         * Picks the launcher in order: support fragment, then platform fragment, then an Activity
         * context. The platform fragment path and the Activity path pass lastOptions; the support
         * fragment path does not.
         */
        @Override
        public PostActivityStarter startForResult(int requestCode) {
            if (fragmentSupport_!= null) {
                fragmentSupport_.startActivityForResult(intent, requestCode);
            } else {
                if (fragment_!= null) {
                    fragment_.startActivityForResult(intent, requestCode, lastOptions);
                } else {
                    if (context instanceof Activity) {
                        ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
                    } else {
                        // A non-Activity context cannot receive results, so it only starts the
                        // activity and requestCode is not used.
                        context.startActivity(intent,lastOptions);
                    }
                }
            }
            return new PostActivityStarter(context);
        }

    }

}
