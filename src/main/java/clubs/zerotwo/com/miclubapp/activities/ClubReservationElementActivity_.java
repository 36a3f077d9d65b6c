/*
 * Adds AndroidAnnotations wiring to the element-list screen. Resource strings and the service
 * client are filled before the parent's onCreate; setting the layout binds five view fields and
 * calls init(). Selected parent methods are rerouted to the main thread or to BackgroundExecutor,
 * so the element load runs off the main thread under the id "getElements". The parent cancels that
 * id in onStop and onDestroy, and the load's final setListAdapter call is posted back to the main
 * thread. The nested builder starts this screen from a context or a fragment.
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

public final class ClubReservationElementActivity_
    extends ClubReservationElementActivity
    implements BeanHolder, HasViews, OnViewChangedListener
{

    /**
     * All three setContentView overloads fire this notifier, and onViewChanged is registered on it
     * inside init_.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * Backing map for BeanHolder: one value per class, replaced by a repeat putBean and null when
     * absent.
     */
    private final Map<Class<?> , Object> beans_ = new HashMap<Class<?> , Object>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Swaps in this activity's notifier so the registration inside init_ lands on it; the
        // previous notifier is restored after the parent's onCreate.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // Placed before super.onCreate so serverKey, the turn action names and service are set if
        // the parent's onCreate reads them.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Setting the layout fires onViewChanged, so init() and with it the first element load
        // start here, after all the setup above.
        setContentView(R.layout.activity_club_reservation_element);
    }

    @Override
    public<T extends View> T internalFindViewById(int id) {
        // Returns null for an id that is not in the current layout, which leaves the matching
        // field null.
        return findViewById(id);
    }

    /**
     * Reads the key and the set-turn and release-turn action strings from resources into inherited
     * fields, and gets the client from ClubServiceClient_.getInstance_.
     */
    private void init_(Bundle savedInstanceState) {
        Resources resources_ = this.getResources();
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        serverKey = resources_.getString(R.string.server_key);
        serverSetTurnAction = resources_.getString(R.string.server_set_turn);
        serverReleaseTurnAction = resources_.getString(R.string.server_release_turn);
        service = ClubServiceClient_.getInstance_(this, null);
        service = ClubServiceClient_.getInstance_(this, null);
    }

    /**
     * Every overload notifies after the platform call, so a later layout change rebinds the fields
     * and runs init() again, which can start another element load.
     */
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

    /**
     * Factory methods for the builder; the fragment overloads let startForResult deliver the
     * result to that fragment.
     */
    public static ClubReservationElementActivity_ .IntentBuilder_ intent(Context context) {
        return new ClubReservationElementActivity_ .IntentBuilder_(context);
    }

    public static ClubReservationElementActivity_ .IntentBuilder_ intent(Fragment fragment) {
        return new ClubReservationElementActivity_ .IntentBuilder_(fragment);
    }

    public static ClubReservationElementActivity_ .IntentBuilder_ intent(androidx.fragment.app.Fragment supportFragment) {
        return new ClubReservationElementActivity_ .IntentBuilder_(supportFragment);
    }

    @SuppressWarnings("unchecked")
    @Override
    public<T> T getBean(Class<T> beanClass) {
        // The signature of putBean ties each value to its key's type, which keeps this unchecked
        // cast from failing.
        return ((T) beans_.get(beanClass));
    }

    @Override
    public<T> void putBean(Class<T> beanClass, T bean) {
        beans_.put(beanClass, bean);
    }

    /**
     * Binds the five views the parent uses and attaches no click handlers; row taps are handled by
     * the adapter listener set in setListAdapter.
     */
    @Override
    public void onViewChanged(HasViews hasViews) {
        parentLayout = ((RelativeLayout) hasViews.internalFindViewById(R.id.parentLayout));
        textView = ((TextViewSFUIDisplayThin) hasViews.internalFindViewById(R.id.textView));
        mServiceProgressView = hasViews.internalFindViewById(R.id.mServiceProgressView);
        logoClub = ((ImageView) hasViews.internalFindViewById(R.id.logoClub));
        listView = ((ListView) hasViews.internalFindViewById(R.id.listView));
        // Called last, so listView and the other fields are assigned before getElements can reach
        // setListAdapter.
        init();
    }

    @Override
    public void showProgressDialog(boolean show) {
        // Posted to the main thread because getElements calls it from its background task.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                ClubReservationElementActivity_.super.showProgressDialog(show);
            }
        }
        , 0);
    }

    @Override
    protected void showDialogResponse(final String msg) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                ClubReservationElementActivity_.super.showDialogResponse(msg);
            }
        }
        , 0);
    }

    @Override
    protected void showToastMesagge(final String msg) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                ClubReservationElementActivity_.super.showToastMesagge(msg);
            }
        }
        , 0);
    }

    @Override
    public void setReservationTurn(final String currentState) {
        // Posted to the main thread, so this may be called from a background task;
        // releaseReservationTurn below works the same way.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                ClubReservationElementActivity_.super.setReservationTurn(currentState);
            }
        }
        , 0);
    }

    @Override
    public void releaseReservationTurn() {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                ClubReservationElementActivity_.super.releaseReservationTurn();
            }
        }
        , 0);
    }

    @Override
    public void setListAdapter() {
        // Posted because getElements calls it from the background thread, while it sets the header
        // text and list adapter, which must happen on the main thread.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                ClubReservationElementActivity_.super.setListAdapter();
            }
        }
        , 0);
    }

    @Override
    public void makeTurn(final String currentState) {
        // The task id is "setTurn", not the method name, so a cancelAll aimed at this work must
        // use "setTurn".
        BackgroundExecutor.execute(new BackgroundExecutor.Task("setTurn", 0, "") {
            public void execute() {
                try {
                    ClubReservationElementActivity_.super.makeTurn(currentState);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    @Override
    public void linkedReservations(final String currentState, final Integer idTurn) {
        // Runs in the background under the id "linkedReservations" and passes both arguments
        // through unchanged.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("linkedReservations", 0, "") {
            public void execute() {
                try {
                    ClubReservationElementActivity_.super.linkedReservations(currentState, idTurn);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    @Override
    public void releaseTurn() {
        // Runs in the background under the id "releaseTurn"; any throwable goes to the default
        // uncaught-exception handler.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("releaseTurn", 0, "") {
            public void execute() {
                try {
                    ClubReservationElementActivity_.super.releaseTurn();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    @Override
    public void getReservations(final String id, final String partnerField) {
        // The task id "getReservationsById" differs from the method name.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("getReservationsById", 0, "") {
            public void execute() {
                try {
                    ClubReservationElementActivity_.super.getReservations(id, partnerField);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    @Override
    public void getElements() {
        // The id "getElements" is exactly the one the parent cancels in onStop and onDestroy, so
        // leaving the screen stops this load.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("getElements", 0, "") {
            public void execute() {
                try {
                    ClubReservationElementActivity_.super.getElements();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    /**
     * Intent builder for this activity that keeps the creating fragment, if any, so startForResult
     * can route the launch through it.
     */
    public static class IntentBuilder_
        extends ActivityIntentBuilder<ClubReservationElementActivity_ .IntentBuilder_>
    {

        private androidx.fragment.app.Fragment fragmentSupport_;
        private Fragment fragment_;

        public IntentBuilder_(Context context) {
            super(context, ClubReservationElementActivity_ .class);
        }

        public IntentBuilder_(Fragment fragment) {
            // The fragment's host activity at construction time becomes the builder's context, so
            // a null fragment fails here.
            super(fragment.getActivity(), ClubReservationElementActivity_ .class);
            fragment_ = fragment;
        }

        public IntentBuilder_(androidx.fragment.app.Fragment fragment) {
            super(fragment.getActivity(), ClubReservationElementActivity_ .class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // The launch route is chosen in this order: support fragment, then platform fragment,
            // then an Activity context. A plain Context only starts the activity and drops
            // requestCode, and the support-fragment branch passes no options bundle.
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
            // The returned starter is built on the same context the builder used.
            return new PostActivityStarter(context);
        }

    }

}
