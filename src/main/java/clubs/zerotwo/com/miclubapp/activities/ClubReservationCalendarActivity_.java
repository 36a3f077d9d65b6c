/*
 * Subclass of ClubReservationCalendarActivity that fills in string resources and the service
 * client, binds view fields once a layout is set, and moves selected parent methods onto the UI
 * thread or a background executor. During onCreate its own notifier is swapped in, so init_
 * registers this activity as the view-change listener. Every setContentView overload then fires
 * onViewChanged, which looks up the views and calls init(). The UI-method overrides queue the
 * parent body on the main thread, and the network-method overrides run it as a named
 * BackgroundExecutor task. IntentBuilder_ starts the activity from a Context, a framework Fragment
 * or a support Fragment.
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
import clubs.zerotwo.com.miclubapp.net.ClubServiceClient_;

import com.applandeo.materialcalendarview.CalendarView;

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

public final class ClubReservationCalendarActivity_ extends ClubReservationCalendarActivity
    implements BeanHolder, HasViews, OnViewChangedListener
{

    /**
     * Collects the listeners registered in init_; it acts as the process-wide current notifier
     * only while onCreate runs.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * Per-activity bean store keyed by class; lookups of an absent class give null.
     */
    private final Map<Class<?>, Object> beans_ = new HashMap();

    public void onCreate(Bundle savedInstanceState)
    {
        // replaceNotifier returns the notifier that was current, which is kept so it can be put
        // back once super.onCreate returns.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // init_ runs before super.onCreate, so serverKey, the action strings and service are
        // already set when the parent's onCreate executes.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Setting the layout here, after the previous notifier is restored, still reaches
        // onViewChangedNotifier_ through the overload below, so view fields and init() are set up
        // only after the parent's onCreate has finished.
        setContentView(R.layout.activity_club_reservation_calendar);
    }

    /**
     * Lookup used by onViewChanged through HasViews; gives null when the id is not in the current
     * content view.
     */
    public <T extends android.view.View> T internalFindViewById(int id)
    {
        return findViewById(id);
    }

    private void init_(Bundle savedInstanceState)
    {
        Resources resources_ = getResources();
        // Registers with whichever notifier is current, which is the one swapped in at the start
        // of onCreate.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        serverKey = resources_.getString(R.string.server_key);
        serverSetTurnAction = resources_.getString(R.string.server_set_turn);
        serverReleaseTurnAction = resources_.getString(R.string.server_release_turn);
        service = ClubServiceClient_.getInstance_(this, null);
    }

    /**
     * Each overload notifies after the content is replaced, so onViewChanged, and with it init(),
     * runs again every time the content view changes.
     */
    public void setContentView(int layoutResID)
    {
        super.setContentView(layoutResID);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public void setContentView(View view, android.view.ViewGroup.LayoutParams params)
    {
        super.setContentView(view, params);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public void setContentView(View view)
    {
        super.setContentView(view);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static IntentBuilder_ intent(Context context)
    {
        return new IntentBuilder_(context);
    }

    public static IntentBuilder_ intent(Fragment fragment)
    {
        return new IntentBuilder_(fragment);
    }

    public static IntentBuilder_ intent(androidx.fragment.app.Fragment supportFragment)
    {
        return new IntentBuilder_(supportFragment);
    }

    /**
     * Unchecked cast: a bean stored under the wrong class only fails where the caller uses the
     * result.
     */
    public <T> T getBean(Class<T> beanClass)
    {
        return (T) beans_.get(beanClass);
    }

    public <T> void putBean(Class<T> beanClass, T bean)
    {
        beans_.put(beanClass, bean);
    }

    /**
     * A missing id leaves the field null, and a view of another type throws ClassCastException
     * here; init() runs only after all four fields are assigned.
     */
    public void onViewChanged(HasViews hasViews)
    {
        parentLayout = (RelativeLayout) hasViews.internalFindViewById(R.id.parentLayout);
        mServiceProgressView = hasViews.internalFindViewById(R.id.mServiceProgressView);
        calendarView = (CalendarView) hasViews.internalFindViewById(R.id.calendarView);
        listView = (ListView) hasViews.internalFindViewById(R.id.listView);
        init();
    }

    /**
     * Builder for the start intent; which of the two fragment fields is set decides how
     * startForResult launches.
     */
    public static class IntentBuilder_
        extends ActivityIntentBuilder<IntentBuilder_>
    {

        private android.app.Fragment fragment_;
        private androidx.fragment.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context)
        {
            super(context, ClubReservationCalendarActivity_.class);
        }

        public IntentBuilder_(Fragment fragment)
        {
            // The fragment's host activity becomes the builder's context, so the fragment should
            // be attached when the builder is made.
            super(fragment.getActivity(), ClubReservationCalendarActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(androidx.fragment.app.Fragment fragment)
        {
            super(fragment.getActivity(), ClubReservationCalendarActivity_.class);
            fragmentSupport_ = fragment;
        }

        /**
         * Launch priority is support fragment, then framework fragment, then an Activity context;
         * a plain Context falls back to startActivity, where requestCode is dropped and no result
         * comes back. The support-fragment path does not pass lastOptions.
         */
        public PostActivityStarter startForResult(int requestCode)
        {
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
            return new PostActivityStarter(context);
        }

    }

    /**
     * Queues the parent body on the main thread with no delay, so the caller returns before the
     * work runs; the other UI-thread overrides below follow the same pattern.
     */
    @Override
    public void releaseReservationTurn() {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                ClubReservationCalendarActivity_.super.releaseReservationTurn();
            }
        }, 0L);
    }

    @Override
    public void setListAdapter() {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                ClubReservationCalendarActivity_.super.setListAdapter();
            }
        }, 0L);
    }

    @Override
    public void setDateCalendarData() {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                ClubReservationCalendarActivity_.super.setDateCalendarData();
            }
        }, 0L);
    }

    @Override
    public void setReservationTurn(String partnerName) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                // partnerName is captured by the runnable and read only when the queued task runs.
                ClubReservationCalendarActivity_.super.setReservationTurn(partnerName);
            }
        }, 0L);
    }

    /**
     * Runs the parent body off the main thread under the task id "setTurn", not the method name;
     * that id is what a cancel call must use.
     */
    @Override
    public void makeTurn(String currentState) {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("setTurn", 0L, "") {
            @Override
            public void execute() {
                try {
                    ClubReservationCalendarActivity_.super.makeTurn(currentState);
                } catch (Throwable e) {
                    // Any Throwable, checked or not, goes to the default uncaught-exception
                    // handler instead of being swallowed by the executor.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    @Override
    public void linkedReservations(String currentState, Integer reservationIdTurn) {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("linkedReservations", 0L, "") {
            @Override
            public void execute() {
                try {
                    ClubReservationCalendarActivity_.super.linkedReservations(currentState, reservationIdTurn);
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
                    ClubReservationCalendarActivity_.super.releaseTurn();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    @Override
    public void getReservations(String idReservation, String partnerName) {
        // The task id is "getReservationsById", which differs from the method name.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("getReservationsById", 0L, "") {
            @Override
            public void execute() {
                try {
                    ClubReservationCalendarActivity_.super.getReservations(idReservation, partnerName);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    @Override
    public void getElementsDate() {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("getElementsDate", 0L, "") {
            @Override
            public void execute() {
                try {
                    ClubReservationCalendarActivity_.super.getElementsDate();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    @Override
    public void getDates() {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("getDates", 0L, "") {
            @Override
            public void execute() {
                try {
                    ClubReservationCalendarActivity_.super.getDates();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    /**
     * Posted like the other UI calls, so a true followed by a false runs in the order the two were
     * posted.
     */
    @Override
    public void showProgressDialog(boolean isOn) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                ClubReservationCalendarActivity_.super.showProgressDialog(isOn);
            }
        }, 0L);
    }

    @Override
    protected void showDialogResponse(String response) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                ClubReservationCalendarActivity_.super.showDialogResponse(response);
            }
        }, 0L);
    }

    @Override
    protected void showToastMesagge(String message) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                ClubReservationCalendarActivity_.super.showToastMesagge(message);
            }
        }, 0L);
    }
}
