/*
 * Concrete activity that performs the injection and threading declared by annotations on
 * ClubReservationGuestServicesActivity. onCreate swaps in its own view notifier while init_ loads
 * string resources and the service client, then restores the previous notifier. setContentView
 * then binds the views, wires the send button and calls init. Methods marked for the UI thread are
 * re-sent through UiThreadExecutor, and background methods run on BackgroundExecutor tasks. Each
 * background task hands any Throwable to the default uncaught-exception handler.
 */
package clubs.zerotwo.com.miclubapp.activities.reservations.services;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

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

public final class ClubReservationGuestServicesActivity_
    extends ClubReservationGuestServicesActivity
    implements BeanHolder, HasViews, OnViewChangedListener
{

    /**
     * Holds this activity as its listener; each setContentView variant fires it so the views are
     * looked up again.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The shared notifier is swapped so the registration done in init_ lands on this
        // activity's own notifier.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // Runs before super.onCreate, so the string fields and service exist before any base class
        // setup that uses them.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        // Restores the previous notifier so later registrations elsewhere are not sent to this
        // activity.
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // The layout is set after super.onCreate, and this call is what triggers onViewChanged,
        // and so init.
        setContentView(R.layout.activity_club_reservation_services);
    }

    private void init_(Bundle savedInstanceState) {
        Resources resources_ = this.getResources();
        // Registers this activity with the notifier that is current at this point, which is
        // onViewChangedNotifier_.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        serverKey = resources_.getString(R.string.server_key);
        serverSetTurnAction = resources_.getString(R.string.server_set_turn);
        serverReleaseTurnAction = resources_.getString(R.string.server_release_turn);
        serverActionEditServices = resources_.getString(R.string.server_edit_services_guest_reservation);
        // Obtains the service client that getCharacteristics and setEditServicesGuest call.
        service = ClubServiceClient_.getInstance_(this, null);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Each content change re-runs onViewChanged, which binds the views again and calls init
        // again.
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

    @SuppressWarnings("unchecked")
    public<T extends View> T internalFindViewById(int id) {
        // Unchecked cast: a wrong view type at an id shows up as a ClassCastException where the
        // result is assigned.
        return ((T) findViewById(id));
    }

    /**
     * Three entry points build the same intent. They differ only in what later starts it: a
     * context, a platform fragment or a support fragment.
     */
    public static ClubReservationGuestServicesActivity_.IntentBuilder_ intent(Context context) {
        return new ClubReservationGuestServicesActivity_.IntentBuilder_(context);
    }

    public static ClubReservationGuestServicesActivity_.IntentBuilder_ intent(Fragment fragment) {
        return new ClubReservationGuestServicesActivity_.IntentBuilder_(fragment);
    }

    public static ClubReservationGuestServicesActivity_.IntentBuilder_ intent(androidx.fragment.app.Fragment supportFragment) {
        return new ClubReservationGuestServicesActivity_.IntentBuilder_(supportFragment);
    }

    /**
     * Per-activity bean map keyed by class; getBean returns null for a class never put.
     */
    private final Map<Class<?> , Object> beans_ = new HashMap<Class<?> , Object> ();
    @Override
	@SuppressWarnings("unchecked")
    public <T> T getBean(final Class<T> name) {
        return ((T) beans_.get(name));
    }

    @Override
    public <T> void putBean(final Class<T> name, final T bean) {
        beans_.put(name, bean);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Each lookup may yield null if the layout lacks that id; only the send button is
        // null-checked.
        mServiceProgressView = hasViews.internalFindViewById(R.id.mServiceProgressView);
        parentLayoutres = hasViews.internalFindViewById(R.id.parentLayoutres);
        parentLayout = hasViews.internalFindViewById(R.id.parentLayout);
        timerTextView = hasViews.internalFindViewById(R.id.timerTextView);
        recyclerGuestList = hasViews.internalFindViewById(R.id.recyclerGuestList);
        // The click is routed to sendButton, which runs the fill check before sending or moving
        // on.
        View view_sendButton = hasViews.internalFindViewById(R.id.sendButton);
        if (view_sendButton!= null) {
            view_sendButton.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    ClubReservationGuestServicesActivity_.this.sendButton();
                }

            });
        }
        // Called last, so init sees every view field already bound.
        init();
    }

    /**
     * Builds the launch intent for this activity. Extras such as PARAM_FROM_EDITION are added
     * through the inherited builder methods.
     */
    public static class IntentBuilder_
        extends ActivityIntentBuilder<ClubReservationGuestServicesActivity_.IntentBuilder_>
    {

        private Fragment fragment_;
        private androidx.fragment.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, ClubReservationGuestServicesActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            super(fragment.getActivity(), ClubReservationGuestServicesActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(androidx.fragment.app.Fragment fragment) {
            super(fragment.getActivity(), ClubReservationGuestServicesActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // A support fragment is preferred, then a platform fragment, then an Activity context,
            // so the result is delivered to whichever started it.
            if (fragmentSupport_!= null) {
                fragmentSupport_.startActivityForResult(intent, requestCode);
            } else {
                if (fragment_ != null) {
                    fragment_.startActivityForResult(intent, requestCode, lastOptions);
                } else {
                    if (context instanceof Activity) {
                        ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
                    } else {
                        // A non-Activity context cannot receive a result, so the intent is started
                        // plainly and the request code is dropped.
                        context.startActivity(intent, lastOptions);
                    }
                }
            }
            // Returned in every branch, so the caller can chain further steps after launch.
            return new PostActivityStarter(context);
        }

    }

    @Override
    public void showProgressDialog(final boolean show) {
        // Hands the call to UiThreadExecutor with no delay, so the base method runs on the main
        // thread even when called from a background task.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ClubReservationGuestServicesActivity_.super.showProgressDialog(show);
            }

        }, 0);
    }

    @Override
    protected void showDialogResponse(final String response) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ClubReservationGuestServicesActivity_.super.showDialogResponse(response);
            }

        }, 0);
    }

    @Override
    protected void showToastMesagge(final String response) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ClubReservationGuestServicesActivity_.super.showToastMesagge(response);
            }

        }, 0);
    }

    @Override
    public void setReservationTurn(final String currentState) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ClubReservationGuestServicesActivity_.super.setReservationTurn(currentState);
            }

        }, 0);
    }

    @Override
    public void releaseReservationTurn() {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ClubReservationGuestServicesActivity_.super.releaseReservationTurn();
            }

        }, 0);
    }

    @Override
    public void setAdapter() {
        // Because this posts instead of running inline, setupAdapter returns before the list is
        // filled; the fill happens in a later main-thread task.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ClubReservationGuestServicesActivity_.super.setAdapter();
            }

        }, 0);
    }

    @Override
    public void setupAdapter() {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ClubReservationGuestServicesActivity_.super.setupAdapter();
            }

        }, 0);
    }

    @Override
    public void makeTurn(final String currentState) {
        // Runs the base turn request off the main thread under the task id "setTurn", with no
        // delay.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("setTurn", 0, "") {


            @Override
            public void execute() {
                try {
                    ClubReservationGuestServicesActivity_.super.makeTurn(currentState);
                } catch (Throwable e) {
                    // Failures are not swallowed: they go to the default uncaught-exception
                    // handler of the worker thread, as in every background override here.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        });
    }

    @Override
    public void linkedReservations(final String currentState, final Integer reservationIdTurn) {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("linkedReservations", 0, "") {


            @Override
            public void execute() {
                try {
                    ClubReservationGuestServicesActivity_.super.linkedReservations(currentState, reservationIdTurn);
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
                    ClubReservationGuestServicesActivity_.super.releaseTurn();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        });
    }

    @Override
    public void getReservations(final String idReservation, final String partnerName) {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("getReservationsById", 0, "") {


            @Override
            public void execute() {
                try {
                    ClubReservationGuestServicesActivity_.super.getReservations(idReservation, partnerName);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        });
    }

    @Override
    public void getCharacteristics() {
        // The base getCharacteristics runs here, off the main thread; its own calls to
        // showProgressDialog and setupAdapter are then sent back to the main thread.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("getCharacteristics", 0, "") {


            @Override
            public void execute() {
                try {
                    ClubReservationGuestServicesActivity_.super.getCharacteristics();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        });
    }

    @Override
    public void setEditServicesGuest() {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("setEditServicesGuest", 0, "") {


            @Override
            public void execute() {
                try {
                    ClubReservationGuestServicesActivity_.super.setEditServicesGuest();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        });
    }

}
