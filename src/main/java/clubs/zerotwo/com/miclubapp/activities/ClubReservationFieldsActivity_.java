/*
 * Extends ClubReservationFieldsActivity to fill in its string resources, service client, view
 * references and send-button click, and to move selected calls onto the UI thread or background
 * threads. onCreate installs this instance's notifier so that init_ can register the activity as a
 * listener. The later setContentView call fires onViewChanged, which binds the views and then
 * calls init(). Display methods are handed to UiThreadExecutor, and network methods run through
 * BackgroundExecutor, where any Throwable goes to the default uncaught-exception handler.
 * IntentBuilder_ launches the activity from a Context, a platform Fragment or a support Fragment.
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
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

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

public final class ClubReservationFieldsActivity_ extends ClubReservationFieldsActivity implements BeanHolder, HasViews, OnViewChangedListener {

    /**
     * Belongs to this instance only; the listener registered in init_ is attached to it, so each
     * setContentView below reaches onViewChanged.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    /**
     * Backs the BeanHolder contract; there is one bean per class key, so a second putBean with the
     * same class replaces the first.
     */
    private final Map<Class<?>, Object> beans_ = new HashMap<Class<?>, Object>();


    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The notifier must be swapped in before init_, because registerOnViewChangedListener
        // attaches to whichever notifier is current. Restoring it after super.onCreate keeps other
        // instances from registering on this one.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // The overridden setContentView notifies the listener, so views are bound and init() runs
        // only once the layout is inflated.
        setContentView(R.layout.activity_club_reservation_fields);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // The cast is unchecked, so a mismatched view type only fails as a ClassCastException
        // where the result is assigned.
        return ((T) findViewById(id));
    }

    private void init_(Bundle savedInstanceState) {
        Resources resources_ = this.getResources();
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // These fields are read from resources before super.onCreate runs, so superclass code can
        // already use them during onCreate.
        serverKey = resources_.getString(R.string.server_key);
        serverSetTurnAction = resources_.getString(R.string.server_set_turn);
        serverReleaseTurnAction = resources_.getString(R.string.server_release_turn);
        service = ClubServiceClient_.getInstance_(this, null);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // All three setContentView variants notify, so each content change rebinds the view fields
        // and runs init() again.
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
     * The three factories differ only in the launch origin, which IntentBuilder_.startForResult
     * uses to pick who starts the activity.
     */
    public static ClubReservationFieldsActivity_.IntentBuilder_ intent(Context context) {
        return new ClubReservationFieldsActivity_.IntentBuilder_(context);
    }

    public static ClubReservationFieldsActivity_.IntentBuilder_ intent(android.app.Fragment fragment) {
        return new ClubReservationFieldsActivity_.IntentBuilder_(fragment);
    }

    public static ClubReservationFieldsActivity_.IntentBuilder_ intent(androidx.fragment.app.Fragment supportFragment) {
        return new ClubReservationFieldsActivity_.IntentBuilder_(supportFragment);
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T> T getBean(Class<T> beanClass) {
        // Returns null for any class that was never passed to putBean.
        return ((T) beans_.get(beanClass));
    }

    @Override
    public <T> void putBean(Class<T> beanClass, T bean) {
        beans_.put(beanClass, bean);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Views are looked up by id. A missing id leaves the field null; only sendButton is
        // null-checked before use.
        textView = ((TextViewSFUIDisplayThin) hasViews.internalFindViewById(R.id.textView));
        parentFieldsLayout = ((LinearLayout) hasViews.internalFindViewById(R.id.parentFieldsLayout));
        mServiceProgressView = hasViews.internalFindViewById(R.id.mServiceProgressView);
        logoClub = ((ImageView) hasViews.internalFindViewById(R.id.logoClub));
        parentLayout = ((RelativeLayout) hasViews.internalFindViewById(R.id.parentLayout));
        timerTextView = ((TextView) hasViews.internalFindViewById(R.id.timerTextView));
        View view_sendButton = hasViews.internalFindViewById(R.id.sendButton);
        if (view_sendButton!= null) {
            view_sendButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ClubReservationFieldsActivity_.this.sendButton();
                }
            });
        }
        // Runs after every view field above is assigned, so init() can rely on them.
        init();
    }

    @Override
    public void showProgressDialog(final boolean show) {
        // Passes the superclass call to the UI thread with an empty id and no delay, so background
        // tasks may call this method directly.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                ClubReservationFieldsActivity_.super.showProgressDialog(show);
            }
        }, 0L);
    }

    @Override
    protected void showDialogResponse(final String messagge) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                ClubReservationFieldsActivity_.super.showDialogResponse(messagge);
            }
        }, 0L);
    }

    @Override
    protected void showToastMesagge(final String messagge) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                ClubReservationFieldsActivity_.super.showToastMesagge(messagge);
            }
        }, 0L);
    }

    @Override
    public void setReservationTurn(final String turn) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                ClubReservationFieldsActivity_.super.setReservationTurn(turn);
            }
        }, 0L);
    }

    @Override
    public void releaseReservationTurn() {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                ClubReservationFieldsActivity_.super.releaseReservationTurn();
            }
        }, 0L);
    }

    @Override
    public void makeTurn(final String json) {
        // Queued on BackgroundExecutor with id "setTurn", no delay and an empty serial, so the
        // method returns before the superclass work completes.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("setTurn", 0L, "") {
            @Override
            public void execute() {
                try {
                    ClubReservationFieldsActivity_.super.makeTurn(json);
                } catch (Throwable e) {
                    // Failures are passed to the thread's default uncaught-exception handler
                    // instead of being dropped inside the executor.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    @Override
    public void linkedReservations(final String json, final Integer idService) {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("linkedReservations", 0L, "") {
            @Override
            public void execute() {
                try {
                    ClubReservationFieldsActivity_.super.linkedReservations(json, idService);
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
                    ClubReservationFieldsActivity_.super.releaseTurn();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    @Override
    public void getReservations(final String idReservation, final String action) {
        // The task id is "getReservationsById", not the method name, so cancelling by id has to
        // use that string.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("getReservationsById", 0L, "") {
            @Override
            public void execute() {
                try {
                    ClubReservationFieldsActivity_.super.getReservations(idReservation, action);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    /**
     * Builds the launch Intent and, for results, routes the start through the fragment or activity
     * that asked, so onActivityResult is delivered there.
     */
    public static class IntentBuilder_
            extends ActivityIntentBuilder<ClubReservationFieldsActivity_.IntentBuilder_> {

        private Fragment fragment_;
        private androidx.fragment.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, ClubReservationFieldsActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            // The context comes from fragment.getActivity(), so the fragment has to be attached
            // when the builder is created.
            super(fragment.getActivity(), ClubReservationFieldsActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(androidx.fragment.app.Fragment fragment) {
            super(fragment.getActivity(), ClubReservationFieldsActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // The order of precedence is support fragment, then platform fragment, then an
            // Activity context, and only then a plain context.
            if (fragmentSupport_!= null) {
                // This path does not pass lastOptions.
                fragmentSupport_.startActivityForResult(intent, requestCode);
            } else {
                if (fragment_!= null) {
                    fragment_.startActivityForResult(intent, requestCode, lastOptions);
                } else {
                    if (context instanceof Activity) {
                        ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
                    } else {
                        // A non-Activity context cannot receive results, so requestCode is dropped
                        // and only a plain start happens.
                        context.startActivity(intent, lastOptions);
                    }
                }
            }
            return new PostActivityStarter(context);
        }

    }
}
