/*
 * Extends ClubReservationDatesActivity to inject its resource strings and service client, bind its
 * views and click handlers, and run chosen methods on the UI thread or on a background executor.
 * onCreate makes this instance's notifier current while init_ and the parent onCreate run, then
 * restores the previous notifier and sets the layout. Each setContentView override fires
 * onViewChanged, which looks up views, attaches listeners and calls the parent's init(). Display
 * methods are posted to the main thread, and network-facing ones run as BackgroundExecutor tasks.
 * IntentBuilder_ starts this activity from a Context, a framework Fragment or a support Fragment.
 */
package clubs.zerotwo.com.miclubapp.activities;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;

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

public final class ClubReservationDatesActivity_
        extends ClubReservationDatesActivity
        implements BeanHolder, HasViews, OnViewChangedListener
{

    /**
     * Notifier owned by this activity; only listeners registered while it is current (this
     * activity itself, through init_) are told when the content view is set.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * Beans keyed by class: getBean returns null for a class never put, and putBean with the same
     * class replaces the earlier bean.
     */
    private final Map<Class<?> , Object> beans_ = new HashMap<Class<?> , Object>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // replaceNotifier swaps the shared current notifier, so the registration inside init_
        // lands on onViewChangedNotifier_; restoring the previous one afterwards keeps later
        // registrations from attaching here.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // Runs before super.onCreate so the server strings and service client are already set when
        // the parent's onCreate code executes.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Because the override below notifies listeners, this call binds the views and runs init()
        // once the layout is inflated.
        setContentView(R.layout.activity_club_reservation_dates);
    }

    @Override
    public<T extends View> T internalFindViewById(int id) {
        // Returns null when the id is not in the current layout, which is why onViewChanged
        // null-checks the clickable views.
        return findViewById(id);
    }

    private void init_(Bundle savedInstanceState) {
        Resources resources_ = this.getResources();
        // Registers on whichever notifier is current; called only from onCreate, that is
        // onViewChangedNotifier_.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        serverKey = resources_.getString(R.string.server_key);
        serverSetTurnAction = resources_.getString(R.string.server_set_turn);
        serverReleaseTurnAction = resources_.getString(R.string.server_release_turn);
        service = ClubServiceClient_.getInstance_(this, null);
        service = ClubServiceClient_.getInstance_(this, null);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Every setContentView overload notifies, so setting new content looks the views up again,
        // re-attaches the listeners and calls init() again.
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
     * Builders targeting this activity; the Fragment variants let startForResult deliver the
     * result back to that fragment.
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

    public <T >T  getBean(Class<T> clazz) {
        // Unchecked cast: the class passed must match the type of the bean stored under it, or the
        // caller gets a ClassCastException at its use site.
        return ((T) beans_.get(clazz));
    }

    public <T >void  putBean(Class<T> clazz, T bean) {
        beans_.put(clazz, bean);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // A missing id leaves the field null; a view of a different type under that id throws
        // ClassCastException here.
        parentLayout = ((RelativeLayout) hasViews.internalFindViewById(R.id.parentLayout));
        mServiceProgressView = ((View) hasViews.internalFindViewById(R.id.mServiceProgressView));
        navigateForElement = ((ViewGroup) hasViews.internalFindViewById(R.id.navigateForElement));
        parentFilterText = ((ViewGroup) hasViews.internalFindViewById(R.id.parentFilterText));
        parentFilterList = ((ViewGroup) hasViews.internalFindViewById(R.id.parentFilterList));
        deleteFilterList = ((ViewGroup) hasViews.internalFindViewById(R.id.deleteFilterList));
        filterButton = ((Button) hasViews.internalFindViewById(R.id.filterButton));
        filterListButton = ((Button) hasViews.internalFindViewById(R.id.filterListButton));
        listView = ((ListView) hasViews.internalFindViewById(R.id.listView));
        filterDate = ((Button) hasViews.internalFindViewById(R.id.filterDate));
        filterText = ((EditText) hasViews.internalFindViewById(R.id.filterText));
        View view_click;
        // Each listener is attached only if its view exists and forwards the click to the
        // same-named parent method; deleteFilterList and navigateForElement are ViewGroups but
        // take clicks the same way.
        if (filterButton!= null) {
            view_click = ((View) filterButton);
            view_click.setOnClickListener(new View.OnClickListener(){


                @Override
                public void onClick(View view) {
                    ClubReservationDatesActivity_.this.filterButton();
                }

            }
            );
        }
        if (filterListButton!= null) {
            view_click = ((View) filterListButton);
            view_click.setOnClickListener(new View.OnClickListener(){


                @Override
                public void onClick(View view) {
                    ClubReservationDatesActivity_.this.filterListButton();
                }

            }
            );
        }
        if (deleteFilterList!= null) {
            view_click = ((View) deleteFilterList);
            view_click.setOnClickListener(new View.OnClickListener(){


                @Override
                public void onClick(View view) {
                    ClubReservationDatesActivity_.this.deleteFilterList();
                }

            }
            );
        }
        if (navigateForElement!= null) {
            view_click = ((View) navigateForElement);
            view_click.setOnClickListener(new View.OnClickListener(){


                @Override
                public void onClick(View view) {
                    ClubReservationDatesActivity_.this.navigateForElement();
                }

            }
            );
        }
        if (filterDate!= null) {
            view_click = ((View) filterDate);
            view_click.setOnClickListener(new View.OnClickListener(){


                @Override
                public void onClick(View view) {
                    ClubReservationDatesActivity_.this.filterDate();
                }

            }
            );
        }
        // Called last so init() sees every field above already bound.
        init();
    }

    @Override
    public void showProgressDialog(final boolean show) {
        // Posts the parent method to the main thread with no delay, so the background tasks below
        // can call it; the empty string is the task id.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ClubReservationDatesActivity_.super.showProgressDialog(show);
            }

        }, 0L);
    }

    @Override
    protected void showDialogResponse(final String message) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ClubReservationDatesActivity_.super.showDialogResponse(message);
            }

        }, 0L);
    }

    @Override
    protected void showToastMesagge(final String message) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ClubReservationDatesActivity_.super.showToastMesagge(message);
            }

        }, 0L);
    }

    /**
     * Same main-thread hand-off for turn state updates, letting makeTurn or releaseTurn results
     * touch views.
     */
    @Override
    public void setReservationTurn(final String currentState) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ClubReservationDatesActivity_.super.setReservationTurn(currentState);
            }

        }, 0L);
    }

    @Override
    public void releaseReservationTurn() {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ClubReservationDatesActivity_.super.releaseReservationTurn();
            }

        }, 0L);
    }

    @Override
    public void setListAdapter() {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ClubReservationDatesActivity_.super.setListAdapter();
            }

        }, 0L);
    }

    @Override
    public void makeTurn(final String currentState) {
        // Returns at once; the parent makeTurn runs on a pool thread under task id "setTurn", the
        // name cancelAll would have to use.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("setTurn", 0L, "") {


            @Override
            public void execute() {
                try {
                    ClubReservationDatesActivity_.super.makeTurn(currentState);
                } catch (Throwable e) {
                    // Any Throwable, checked or not, goes to the default uncaught exception
                    // handler instead of being dropped inside the pool thread.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    @Override
    public void linkedReservations(final String currentState, final Integer reservationIdTurn) {
        // Background task with id "linkedReservations"; both arguments are final so the Runnable
        // can capture them.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("linkedReservations", 0L, "") {


            @Override
            public void execute() {
                try {
                    ClubReservationDatesActivity_.super.linkedReservations(currentState, reservationIdTurn);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    @Override
    public void releaseTurn() {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("releaseTurn", 0L, "") {


            @Override
            public void execute() {
                try {
                    ClubReservationDatesActivity_.super.releaseTurn();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    @Override
    public void getReservations(final String idReservation, final String partnerName) {
        // The task id "getReservationsById" differs from the method name, so cancellation must use
        // this id.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("getReservationsById", 0L, "") {


            @Override
            public void execute() {
                try {
                    ClubReservationDatesActivity_.super.getReservations(idReservation, partnerName);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    @Override
    public void getDates(final String sDate) {
        // Background task with id "getDates"; sDate is passed through unchanged.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("getDates", 0L, "") {


            @Override
            public void execute() {
                try {
                    ClubReservationDatesActivity_.super.getDates(sDate);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    /**
     * Holds at most one fragment, set by the constructor used; that choice decides which
     * startForResult branch runs.
     */
    public static class IntentBuilder_
        extends ActivityIntentBuilder<IntentBuilder_>
    {

        private Fragment fragment_;
        private androidx.fragment.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, ClubReservationDatesActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            // The fragment's activity becomes the builder's context, so the fragment must be
            // attached when the builder is created.
            super(fragment.getActivity(), ClubReservationDatesActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(androidx.fragment.app.Fragment fragment) {
            super(fragment.getActivity(), ClubReservationDatesActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Start order: support fragment, then framework fragment, then an Activity context; a
            // non-Activity context falls back to startActivity, dropping requestCode because no
            // result can come back to it. The support-fragment branch does not pass lastOptions.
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
            // Wraps the context the builder was created with, whichever branch started the
            // activity.
            return new PostActivityStarter(context);
        }

    }

}
