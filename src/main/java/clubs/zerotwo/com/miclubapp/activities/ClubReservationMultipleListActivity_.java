/*
 * Final subclass that prepares this activity for use. During `onCreate` it loads string resources
 * and the service client, then sets the content view. Setting the content view makes
 * `onViewChanged` bind views by id, attach the two button listeners and call `init`. Methods that
 * touch the screen are re-posted to the main thread through `UiThreadExecutor`. Methods that talk
 * to the server run as `BackgroundExecutor` tasks, so calling them from a click never blocks the
 * UI. A nested intent builder starts the activity from a `Context`, a platform `Fragment` or an
 * AndroidX `Fragment`, with or without a request code.
 */
package clubs.zerotwo.com.miclubapp.activities;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.net.ClubServiceClient_;
import clubs.zerotwo.com.miclubapp.wrappers.reservations.ClubReservation;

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

public final class ClubReservationMultipleListActivity_ extends ClubReservationMultipleListActivity
        implements BeanHolder, HasViews, OnViewChangedListener {

    /**
     * Notifier that holds this activity as its listener; every `setContentView` overload fires it,
     * which leads to `onViewChanged`.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    /**
     * Beans are stored by class. `getBean` returns null for a class never stored, and its
     * unchecked cast means a wrong value type fails only where the caller uses it.
     */
    @SuppressWarnings("unused")
    private final Map<Class<?>, Object> beans_ = new HashMap<>();

    /**
     * The three `intent` overloads differ only in what is later used to start the activity in
     * `startForResult`.
     */
    public static ClubReservationMultipleListActivity_.IntentBuilder_ intent(Context context) {
        return new ClubReservationMultipleListActivity_.IntentBuilder_(context);
    }

    public static ClubReservationMultipleListActivity_.IntentBuilder_ intent(Fragment fragment) {
        return new ClubReservationMultipleListActivity_.IntentBuilder_(fragment);
    }

    public static ClubReservationMultipleListActivity_.IntentBuilder_ intent(androidx.fragment.app.Fragment fragmentSupport) {
        return new ClubReservationMultipleListActivity_.IntentBuilder_(fragmentSupport);
    }

    @Override
    public <T> T getBean(Class<T> clazz) {
        return (T) beans_.get(clazz);
    }

    @Override
    public <T> void putBean(Class<T> clazz, T bean) {
        beans_.put(clazz, bean);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Installs this activity's notifier while `init_` runs, so the listener registered there
        // lands on `onViewChangedNotifier_`. The previous notifier is restored afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // Runs before `super.onCreate`, so the strings and `service` are set before any inherited
        // creation code runs.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Called last. The resulting `onViewChanged` binds views and then calls `init`, so `init`
        // always runs after `super.onCreate`.
        setContentView(R.layout.activity_club_reservation_multiple_list);
    }

    private void init_(Bundle savedInstanceState) {
        Resources resources_ = getResources();
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // These are inherited fields, loaded from resources once per creation.
        serverKey = resources_.getString(R.string.server_key);
        serverSetTurnAction = resources_.getString(R.string.server_set_turn);
        serverReleaseTurnAction = resources_.getString(R.string.server_release_turn);
        serverRemoveReservaton = resources_.getString(R.string.server_remove_reservation_action);
        // Client used by `removeReservation`'s `sendPostAction` call.
        service = ClubServiceClient_.getInstance_(this, null);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Binding and `init` follow each content change; calling `setContentView` again re-binds
        // the views and runs `init` again.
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

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Unchecked cast: a view of the wrong type fails at the caller's assignment, not here.
        return (T) findViewById(id);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Views missing from the layout leave these fields null; the click listeners below are
        // attached only when their view exists.
        textView = (TextView) hasViews.internalFindViewById(R.id.textView);
        parentReservationsLayout = (LinearLayout) hasViews.internalFindViewById(R.id.parentReservationsLayout);
        mServiceProgressView = hasViews.internalFindViewById(R.id.mServiceProgressView);
        parentLayout = (RelativeLayout) hasViews.internalFindViewById(R.id.parentLayout);
        textView2 = (TextView) hasViews.internalFindViewById(R.id.textView2);
        View _view_selectNewService = hasViews.internalFindViewById(R.id.selectNewService);
        View _view_finishButton = hasViews.internalFindViewById(R.id.finishButton);
        if (_view_selectNewService != null) {
            _view_selectNewService.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    selectNewService();
                }
            });
        }
        if (_view_finishButton != null) {
            _view_finishButton.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    finishButton();
                }
            });
        }
        // Called last so every `@ViewById` field is already assigned when `init` reads it.
        init();
    }

    @Override
    public void showProgressDialog(final boolean show) {
        // Posts the inherited behaviour to the main thread with no delay, so `removeReservation`
        // can call it from its background thread.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                ClubReservationMultipleListActivity_.super.showProgressDialog(show);
            }
        }, 0L);
    }

    /**
     * `showDialogResponse` and `showToastMesagge` below follow the same main-thread pattern, which
     * the error paths of `removeReservation` rely on.
     */
    @Override
    protected void showDialogResponse(final String message) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                ClubReservationMultipleListActivity_.super.showDialogResponse(message);
            }
        }, 0L);
    }

    @Override
    protected void showToastMesagge(final String message) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                ClubReservationMultipleListActivity_.super.showToastMesagge(message);
            }
        }, 0L);
    }

    @Override
    public void setReservationTurn(final String actualState) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                ClubReservationMultipleListActivity_.super.setReservationTurn(actualState);
            }
        }, 0L);
    }

    @Override
    public void releaseReservationTurn() {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                ClubReservationMultipleListActivity_.super.releaseReservationTurn();
            }
        }, 0L);
    }

    @Override
    public void makeTurn(final String currentState) {
        // Runs the inherited work on the background executor under the id `setTurn`. Any throwable
        // is handed to the default uncaught-exception handler instead of being lost inside the
        // executor.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("setTurn", 0L, "") {
            @Override
            public void execute() {
                try {
                    ClubReservationMultipleListActivity_.super.makeTurn(currentState);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    @Override
    public void linkedReservations(final String currentState, final Integer reservationIdTurn) {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("linkedReservations", 0L, "") {
            @Override
            public void execute() {
                try {
                    ClubReservationMultipleListActivity_.super.linkedReservations(currentState, reservationIdTurn);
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
                    ClubReservationMultipleListActivity_.super.releaseTurn();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    @Override
    public void getReservations(final String idReservation, final String partnerName) {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("getReservationsById", 0L, "") {
            @Override
            public void execute() {
                try {
                    ClubReservationMultipleListActivity_.super.getReservations(idReservation, partnerName);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    @Override
    public void removeReservation(final ClubReservation reservation) {
        // The inherited body, with its network call, runs here on a background thread; its
        // progress and dialog calls return to the main thread through the overrides above.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("removeReservation", 0L, "") {
            @Override
            public void execute() {
                try {
                    ClubReservationMultipleListActivity_.super.removeReservation(reservation);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    /**
     * Remembers which kind of fragment, if any, created it, because results must go back to that
     * fragment.
     */
    public static class IntentBuilder_ extends ActivityIntentBuilder<IntentBuilder_> {

        private Fragment fragment_;
        private androidx.fragment.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, ClubReservationMultipleListActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            super(fragment.getActivity(), ClubReservationMultipleListActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(androidx.fragment.app.Fragment fragment) {
            super(fragment.getActivity(), ClubReservationMultipleListActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            if (fragmentSupport_!= null) {
                fragmentSupport_.startActivityForResult(intent, requestCode);
            } else if (fragment_!= null) {
                fragment_.startActivityForResult(intent, requestCode, lastOptions);
            } else {
                if (context instanceof Activity) {
                    ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
                } else {
                    context.startActivity(intent, lastOptions);
                }
            }
            // The returned starter wraps the builder's context, whichever branch started the
            // activity.
            return new PostActivityStarter(context);
        }
    }
}
