/*
 * Subclass of ClubReservationMultipleSelectActivity that supplies the setup and threading the
 * parent relies on. onCreate loads server strings and the service client before the parent's
 * onCreate runs, then sets the layout. Setting any content view fires the notifier, whose callback
 * onViewChanged binds the three views and only then calls init(). Methods that touch the UI are
 * handed to the main thread, and makeTurn, linkedReservations, releaseTurn and getReservations go
 * to a background executor; each one delegates to the parent implementation, so callers on either
 * thread can use them. The nested IntentBuilder_ launches this activity from a Context or from
 * either kind of Fragment.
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

public final class ClubReservationMultipleSelectActivity_
    extends ClubReservationMultipleSelectActivity
    implements BeanHolder, HasViews, OnViewChangedListener
{

    /**
     * Per-instance notifier; setContentView fires it, and it calls back onViewChanged because
     * init_ registers this activity while this notifier is the current one.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * Bean store for the BeanHolder contract, keyed by class; it holds one entry per class, and a
     * second putBean for the same class replaces the first.
     */
    private final Map<Class<?> , Object> beans_ = new HashMap<Class<?> , Object> ();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Makes this activity's notifier the current one so the register call inside init_
        // attaches to it; the previous notifier is restored right after the parent's onCreate, so
        // registrations outside this window do not land here.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // Resource strings and the service are set before the parent's onCreate, so they are
        // already present if that code uses them.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Setting the layout last fires the notifier, which binds the views and calls init(); the
        // view fields are null before this line.
        setContentView(R.layout.activity_club_reservation_multiple_select);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Unchecked cast to the type the caller expects; a mismatch surfaces as ClassCastException
        // where the result is assigned, and an id absent from the layout yields null.
        return ((T) findViewById(id));
    }

    private void init_(Bundle savedInstanceState) {
        Resources resources_ = this.getResources();
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // Inherited fields are filled from string resources each time the activity is created.
        this.serverKey = resources_.getString(R.string.server_key);
        this.serverSetTurnAction = resources_.getString(R.string.server_set_turn);
        this.serverReleaseTurnAction = resources_.getString(R.string.server_release_turn);
        this.serverSendGeneralReservation = resources_.getString(R.string.server_send_general_reservation_action);
        // The service client is obtained from ClubServiceClient_.getInstance_ with this activity
        // as the context.
        service = ClubServiceClient_ .getInstance_(this, null);
        service = ClubServiceClient_ .getInstance_(this, null);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Each content-view overload notifies after the parent call, so views are bound whichever
        // overload is used.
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
     * Launch entry point; the Intent targets this subclass rather than the parent, so the setup
     * above runs.
     */
    public static IntentBuilder_ intent(Context context) {
        return new IntentBuilder_(context);
    }

    public static IntentBuilder_ intent(Fragment fragment) {
        return new IntentBuilder_(fragment);
    }

    public static IntentBuilder_ intent(androidx.fragment.app.Fragment supportFragment) {
        return new IntentBuilder_(supportFragment);
    }

    /**
     * Returns null when no bean of that class has been stored; the cast is unchecked.
     */
    public <T> T getBean(Class<T> beanClass) {
        return ((T) beans_.get(beanClass));
    }

    public <T> void putBean(Class<T> beanClass, T bean) {
        beans_.put(beanClass, bean);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Binds views by id into parent fields; the ListView cast throws if that id names another
        // view type. init() is called last so it sees the bound views.
        parentLayout = hasViews.internalFindViewById(R.id.parentLayout);
        mServiceProgressView = hasViews.internalFindViewById(R.id.mServiceProgressView);
        listView = ((ListView) hasViews.internalFindViewById(R.id.listView));
        init();
    }

    @Override
    public void showProgressDialog(final boolean active) {
        // Posted to the main thread with no delay so background tasks can call it; the parent
        // method runs there, after this call has returned.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ClubReservationMultipleSelectActivity_.super.showProgressDialog(active);
            }
        }, 0);
    }

    @Override
    protected void showDialogResponse(final String result) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ClubReservationMultipleSelectActivity_.super.showDialogResponse(result);
            }
        }, 0);
    }

    @Override
    protected void showToastMesagge(final String message) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ClubReservationMultipleSelectActivity_.super.showToastMesagge(message);
            }
        }, 0);
    }

    @Override
    public void setReservationTurn(final String currentState) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ClubReservationMultipleSelectActivity_.super.setReservationTurn(currentState);
            }
        }, 0);
    }

    @Override
    public void releaseReservationTurn() {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ClubReservationMultipleSelectActivity_.super.releaseReservationTurn();
            }
        }, 0);
    }

    @Override
    public void setListAdapter() {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ClubReservationMultipleSelectActivity_.super.setListAdapter();
            }
        }, 0);
    }

    @Override
    public void makeTurn(final String currentState) {
        // Runs the parent's makeTurn on a background thread under task id setTurn; this call
        // returns at once with no result.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("setTurn", 0, "") {


            @Override
            public void execute() {
                try {
                    ClubReservationMultipleSelectActivity_.super.makeTurn(currentState);
                } catch (Throwable e) {
                    // Any throwable from the parent is passed to the default uncaught exception
                    // handler instead of being absorbed by the executor thread.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    @Override
    public void linkedReservations(final String currentState, final Integer reservationIdTurn) {
        // Same background pattern under task id linkedReservations; both arguments are captured by
        // the task as they were at call time.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("linkedReservations", 0, "") {


            @Override
            public void execute() {
                try {
                    ClubReservationMultipleSelectActivity_.super.linkedReservations(currentState, reservationIdTurn);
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
                    ClubReservationMultipleSelectActivity_.super.releaseTurn();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    @Override
    public void getReservations(final String idReservation, final String partnerName) {
        // The task id getReservationsById differs from the method name; any lookup or cancel by id
        // has to use this string.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("getReservationsById", 0, "") {


            @Override
            public void execute() {
                try {
                    ClubReservationMultipleSelectActivity_.super.getReservations(idReservation, partnerName);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    /**
     * Builds the launch Intent and remembers a fragment when given one, so the result is delivered
     * to that fragment.
     */
    public static class IntentBuilder_
        extends ActivityIntentBuilder<ClubReservationMultipleSelectActivity_.IntentBuilder_>
    {

        private Fragment fragment_;
        private androidx.fragment.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, ClubReservationMultipleSelectActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            // The fragment has to be attached already, since its activity becomes the builder's
            // context.
            super(fragment.getActivity(), ClubReservationMultipleSelectActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(androidx.fragment.app.Fragment fragment) {
            super(fragment.getActivity(), ClubReservationMultipleSelectActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Launch order: support fragment, then framework fragment, then an Activity context,
            // and only then a plain start. The support-fragment call passes no options, so
            // lastOptions is dropped on that path.
            if (fragmentSupport_!= null) {
                fragmentSupport_.startActivityForResult(intent, requestCode);
            } else {
                if (fragment_ != null) {
                    fragment_.startActivityForResult(intent, requestCode, lastOptions);
                } else {
                    if (context instanceof Activity) {
                        ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
                    } else {
                        // A context that is not an Activity cannot receive a result, so
                        // requestCode is ignored and the activity is started normally.
                        context.startActivity(intent, lastOptions);
                    }
                }
            }
            // The returned starter wraps the context, not the fragment.
            return new PostActivityStarter(context);
        }

    }

}
