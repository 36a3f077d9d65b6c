/*
 * Subclass of ClubReservationModesActivity that does the setup the parent's annotations ask for.
 * onCreate assigns the server strings and the service client, runs the parent's onCreate, then
 * sets the layout. That triggers onViewChanged, which binds the views, attaches the two click
 * handlers and calls init(). UI methods are posted to the main thread, and server calls such as
 * getModes run as BackgroundExecutor tasks whose ids match the parent's cancelAll calls.
 * IntentBuilder_ launches the screen from a Context or from a Fragment of either kind.
 */
package clubs.zerotwo.com.miclubapp.activities;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.fontedViews.EditViewSFUIDisplayThin;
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

public final class ClubReservationModesActivity_ extends ClubReservationModesActivity implements BeanHolder, HasViews, OnViewChangedListener {

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    private final Map<Class<?> ,Object> beans_ = new HashMap<Class<?> ,Object> ();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Making onViewChangedNotifier_ the current notifier for the duration of init_ and the
        // parent's onCreate ties this activity's registration to its own notifier.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Placed after the parent's onCreate so init() runs only once the parent's setup is
        // complete.
        setContentView(R.layout.activity_club_reservation_modes);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Unchecked cast; an absent id yields null and a wrong view type fails where the result is
        // assigned.
        return (T) findViewById(id);
    }

    private void init_(Bundle savedInstanceState) {
        Resources resources_ = this.getResources();
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        this.serverKey = resources_.getString(R.string.server_key);
        this.serverSetTurnAction = resources_.getString(R.string.server_set_turn);
        this.serverReleaseTurnAction = resources_.getString(R.string.server_release_turn);
        // This client is the one the parent's getModes uses to fetch modes.
        this.service = ClubServiceClient_.getInstance_(this, null);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Every overload notifies, so the view fields are filled whichever one is used.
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

    public static ClubReservationModesActivity_.IntentBuilder_ intent(Context context) {
        return new ClubReservationModesActivity_.IntentBuilder_(context);
    }

    public static ClubReservationModesActivity_.IntentBuilder_ intent(android.app.Fragment fragment) {
        return new ClubReservationModesActivity_.IntentBuilder_(fragment);
    }

    public static ClubReservationModesActivity_.IntentBuilder_ intent(androidx.fragment.app.Fragment fragment) {
        return new ClubReservationModesActivity_.IntentBuilder_(fragment);
    }

    @Override
    public <T> T getBean(Class<T> beanClass) {
        // Null when nothing was stored for that class.
        return (T) beans_.get(beanClass);
    }

    @Override
    public <T> void putBean(Class<T> beanClass, T bean) {
        beans_.put(beanClass, bean);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // The casts must match the view types in activity_club_reservation_modes or binding throws
        // here.
        textView = ((TextViewSFUIDisplayThin) hasViews.internalFindViewById(R.id.textView));
        mServiceProgressView = hasViews.internalFindViewById(R.id.mServiceProgressView);
        logoClub = ((ImageView) hasViews.internalFindViewById(R.id.logoClub));
        parentLayout = ((RelativeLayout) hasViews.internalFindViewById(R.id.parentLayout));
        timerTextView = ((TextView) hasViews.internalFindViewById(R.id.timerTextView));
        // setMode is both a bound field and the tapped view; its click calls the parent's
        // setMode(), which reads the cached mModes.
        setMode = (EditViewSFUIDisplayThin) hasViews.internalFindViewById(R.id.setMode);
        View view_sendButton = hasViews.internalFindViewById(R.id.sendButton);
        if (setMode!= null) {
            setMode.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    ClubReservationModesActivity_.this.setMode();
                }

            });
        }
        // The send action is attached only if the layout has a sendButton view.
        if (view_sendButton!= null) {
            view_sendButton.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    ClubReservationModesActivity_.this.sendButton();
                }

            });
        }
        // Last, so init() sees every field bound above, including textView, which
        // setupReservationInfo writes.
        init();
    }

    public void showProgressDialog(final boolean show) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                // Reaches the parent's body directly; without the super qualifier the call would
                // post this wrapper again.
                ClubReservationModesActivity_.super.showProgressDialog(show);
            }

        }
        , 0);
    }

    protected void showDialogResponse(final String responseMessage) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ClubReservationModesActivity_.super.showDialogResponse(responseMessage);
            }

        }
        , 0);
    }

    protected void showToastMesagge(final String message) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ClubReservationModesActivity_.super.showToastMesagge(message);
            }

        }
        , 0);
    }

    public void setReservationTurn(final String objectiveState) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ClubReservationModesActivity_.super.setReservationTurn(objectiveState);
            }

        }
        , 0);
    }

    public void releaseReservationTurn() {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ClubReservationModesActivity_.super.releaseReservationTurn();
            }

        }
        , 0);
    }

    /**
     * Needed because the parent's getModes calls showModes from its background thread, and opening
     * the list screen must happen on the main thread.
     */
    public void showModes() {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ClubReservationModesActivity_.super.showModes();
            }

        }
        , 0);
    }

    public void makeTurn(final String situacionObjetivo) {
        // Task id "setTurn" differs from the method name; only that id cancels it.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("setTurn", 0, "") {


            @Override
            public void execute() {
                try {
                    ClubReservationModesActivity_.super.makeTurn(situacionObjetivo);
                } catch (Throwable e) {
                    // Failures are passed to the default uncaught exception handler instead of
                    // being lost on the worker thread.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        });
    }

    public void linkedReservations(final String idSituacion, final Integer reservationIdTurn) {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("linkedReservations", 0, "") {


            @Override
            public void execute() {
                try {
                    ClubReservationModesActivity_.super.linkedReservations(idSituacion, reservationIdTurn);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        });
    }

    public void releaseTurn() {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("releaseTurn", 0, "") {


            @Override
            public void execute() {
                try {
                    ClubReservationModesActivity_.super.releaseTurn();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        });
    }

    public void getReservations(final String idMember, final String partnerName) {
        // Registered under "getReservationsById"; cancelling by the method name would not reach
        // it.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("getReservationsById", 0, "") {


            @Override
            public void execute() {
                try {
                    ClubReservationModesActivity_.super.getReservations(idMember, partnerName);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        });
    }

    public void getModes() {
        // The id "getModes" is the one the parent cancels in onStop and onDestroy, so leaving the
        // screen interrupts a load in progress.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("getModes", 0, "") {


            @Override
            public void execute() {
                try {
                    ClubReservationModesActivity_.super.getModes();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        });
    }

    public static class IntentBuilder_
        extends ActivityIntentBuilder<ClubReservationModesActivity_.IntentBuilder_> {

        private android.app.Fragment fragment_;
        private androidx.fragment.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, ClubReservationModesActivity_.class);
        }

        public IntentBuilder_(android.app.Fragment fragment) {
            super(fragment.getActivity(), ClubReservationModesActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(androidx.fragment.app.Fragment fragment) {
            super(fragment.getActivity(), ClubReservationModesActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Tries the support fragment, then the framework fragment, then an Activity; only the
            // last fallback starts without waiting for a result, so the request code is lost
            // there.
            if (fragmentSupport_!= null) {
                // This path passes no lastOptions, so any launch options set on the builder are
                // not used.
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
