/*
 * Subclass of the attendance activity that supplies its resources, service client and views, and
 * routes selected methods to the right thread. onCreate installs this instance's view notifier
 * while init_ loads the action and server key strings, gets the service client and registers the
 * activity as listener. The final setContentView fires onViewChanged, which binds three views and
 * calls init(). setInfoReservation and the dialog and progress helpers are posted to the main
 * thread, while getReservations and setPresenceAction run as background tasks. IntentBuilder_
 * opens the screen from a Context or a Fragment.
 */
package clubs.zerotwo.com.miclubapp.employees.activities.schedule;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.core.app.ActivityCompat;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.net.ClubServiceClient_;
import clubs.zerotwo.com.miclubapp.wrappers.reservations.ClubMyReservation;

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

public final class ClubScheduleAssistanParticipantsActivity_
    extends ClubScheduleAssistanParticipantsActivity
    implements BeanHolder, HasViews, OnViewChangedListener
{

    /**
     * The setContentView overloads fire this notifier, so the views are bound again and init()
     * runs again after each content change.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    private final Map<Class<?>, Object> beans_ = new HashMap<Class<?> , Object>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // While the parent's onCreate runs, this instance's notifier is the current one; the
        // previous notifier is restored right after.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // Sets the strings and service before the parent's onCreate, so they are ready before
        // init() can run.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Inflates the layout and, through the notifier, leads to onViewChanged and then init().
        setContentView(R.layout.activity_register_presence_club_pqrs);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

    private void init_(Bundle savedInstanceState) {
        Resources resources_ = this.getResources();
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        action = resources_.getString(R.string.action_set_res_participants);
        serverKey = resources_.getString(R.string.server_key);
        // The service client comes from ClubServiceClient_.getInstance_ with this activity as
        // context.
        service = ClubServiceClient_.getInstance_(this, null);
    }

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

    public static ClubScheduleAssistanParticipantsActivity_.IntentBuilder_ intent(Context context) {
        return new ClubScheduleAssistanParticipantsActivity_.IntentBuilder_(context);
    }

    public static ClubScheduleAssistanParticipantsActivity_.IntentBuilder_ intent(android.app.Fragment fragment) {
        return new ClubScheduleAssistanParticipantsActivity_.IntentBuilder_(fragment);
    }

    public static ClubScheduleAssistanParticipantsActivity_.IntentBuilder_ intent(androidx.fragment.app.Fragment fragment) {
        return new ClubScheduleAssistanParticipantsActivity_.IntentBuilder_(fragment);
    }

    @Override
    public<T >T getBean(Class<T> clazz) {
        // Unchecked cast; returns null when no bean was stored for the class.
        return ((T) beans_.get(clazz));
    }

    @Override
    public<T >void putBean(Class<T> clazz, T bean) {
        beans_.put(clazz, bean);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        parentLayout = ((RelativeLayout) hasViews.internalFindViewById(R.id.parentLayout));
        mServiceProgressView = hasViews.internalFindViewById(R.id.mServiceProgressView);
        // parentReservations must be bound before init(), which clears it and later gets cards
        // added to it.
        parentReservations = ((LinearLayout) hasViews.internalFindViewById(R.id.parentReservations));
        // init() runs only after all three fields are bound.
        init();
    }

    @Override
    public void showProgressDialog(final boolean show) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                ClubScheduleAssistanParticipantsActivity_.super.showProgressDialog(show);
            }
        }
        , 0);
    }

    @Override
    protected void showDialogResponse(final String respuesta) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                ClubScheduleAssistanParticipantsActivity_.super.showDialogResponse(respuesta);
            }
        }
        , 0);
    }

    @Override
    protected void showToastMesagge(final String mesagge) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                ClubScheduleAssistanParticipantsActivity_.super.showToastMesagge(mesagge);
            }
        }
        , 0);
    }

    @Override
    public void setInfoReservation(final ClubMyReservation mReservation) {
        // The parent builds the card on the main thread, so getReservations can call this method
        // from its worker thread.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                ClubScheduleAssistanParticipantsActivity_.super.setInfoReservation(mReservation);
            }
        }
        , 0);
    }

    @Override
    public void getReservations() {
        // The task id matches the cancelAll in the parent's onDestroy, so this load is stopped
        // when the screen is destroyed.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("getReservationsById", 0, "") {
            @Override
            public void execute() {
                try {
                    ClubScheduleAssistanParticipantsActivity_.super.getReservations();
                } catch (Throwable e) {
                    // Errors on the worker go to the default uncaught-exception handler instead of
                    // being lost in the executor.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    @Override
    public void setPresenceAction(final ClubMyReservation mReservation, final boolean assistReservation, final String sComment) {
        // Runs under its own id "setPresenceAction", so the parent's onDestroy does not cancel it.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("setPresenceAction", 0, "") {
            @Override
            public void execute() {
                try {
                    ClubScheduleAssistanParticipantsActivity_.super.setPresenceAction(mReservation, assistReservation, sComment);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    /**
     * The optional fragment fields decide where startForResult sends the result.
     */
    public static class IntentBuilder_
        extends ActivityIntentBuilder<ClubScheduleAssistanParticipantsActivity_.IntentBuilder_>
    {

        private android.app.Fragment fragment_;
        private androidx.fragment.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, ClubScheduleAssistanParticipantsActivity_.class);
        }

        public IntentBuilder_(android.app.Fragment fragment) {
            super(fragment.getActivity(), ClubScheduleAssistanParticipantsActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(androidx.fragment.app.Fragment fragment) {
            super(fragment.getActivity(), ClubScheduleAssistanParticipantsActivity_.class);
            fragmentSupport_ = fragment;
        }

        /**
         * Order: support fragment (no options passed), platform fragment, Activity context, then a
         * plain startActivity that ignores requestCode.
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
