/*
 * A subclass that supplies view binding, the service client and threading for the filter search.
 * onCreate makes its own notifier current while init_ registers the activity and creates the
 * client, then restores the previous notifier and sets the layout. The notify that follows reaches
 * onViewChanged, which binds the views, wires the filter button and calls init. getFilterByText
 * and getFilterByList run the parent code on BackgroundExecutor. The progress, dialog and
 * setListAdapter calls they make are posted back to the main thread through these overrides.
 * IntentBuilder_ starts this class for a result.
 */
package clubs.zerotwo.com.miclubapp.activities.reservations.dates;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.RecyclerView;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.net.ClubServiceClient_;
import clubs.zerotwo.com.miclubapp.wrappers.reservations.ClubResFilterElementDate;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.bean.BeanHolder;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ClubReservationFilterSearchActivity_
        extends ClubReservationFilterSearchActivity
        implements BeanHolder, HasViews, OnViewChangedListener {
    /**
     * Holds the listeners registered while this notifier was current, and calls them after each
     * setContentView.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * Beans keyed by their class. A class that was never put reads back as null.
     */
    private final Map<Class<?>, Object> beans_ = new HashMap<Class<?>, Object>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Swapping notifiers makes init_ register the activity with this instance's notifier. The
        // one that was current before is restored afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // The layout is set last, so the views are bound and init runs only after super.onCreate
        // has finished.
        setContentView(R.layout.activity_reservation_filter_search);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // The cast is unchecked, so a view of the wrong type fails at the caller's assignment.
        return ((T) findViewById(id));
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // The client is assigned before the layout triggers init, so a list fetch that init starts
        // in mode 1 finds service set.
        service = ClubServiceClient_.getInstance_(this, null);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Every setContentView variant notifies after inflating, so each call binds the views
        // again and reruns init, which may fetch again.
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
     * Static factories that pick the IntentBuilder_ constructor matching the caller's host.
     */
    public static ClubReservationFilterSearchActivity_.IntentBuilder_ intent(Context context) {
        return new ClubReservationFilterSearchActivity_.IntentBuilder_(context);
    }

    public static ClubReservationFilterSearchActivity_.IntentBuilder_ intent(Fragment fragment) {
        return new ClubReservationFilterSearchActivity_.IntentBuilder_(fragment);
    }

    public static ClubReservationFilterSearchActivity_.IntentBuilder_ intent(androidx.fragment.app.Fragment supportFragment) {
        return new ClubReservationFilterSearchActivity_.IntentBuilder_(supportFragment);
    }

    @Override
    public <T> T getBean(Class<T> beanClass) {
        // Returns the bean stored for this exact class key, or null if none was stored.
        return ((T) beans_.get(beanClass));
    }

    @Override
    public <T> void putBean(Class<T> beanClass, T bean) {
        beans_.put(beanClass, bean);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // The view fields are filled before the click wiring and init, since init reads
        // filterTextParent and list.
        parentLayout = ((ViewGroup) hasViews.internalFindViewById(R.id.parentLayout));
        mServiceProgressView = hasViews.internalFindViewById(R.id.mServiceProgressView);
        filterText = ((EditText) hasViews.internalFindViewById(R.id.filterText));
        filterTextParent = ((ViewGroup) hasViews.internalFindViewById(R.id.filterTextParent));
        list = ((RecyclerView) hasViews.internalFindViewById(R.id.list));
        // The button is optional. If its id is absent from the layout, no click handler is
        // attached and text searches cannot start from it.
        View view_filterButton = hasViews.internalFindViewById(R.id.filterButton);
        if (view_filterButton != null) {
            view_filterButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    filterButton();
                }
            });
        }
        // init runs last, after every view field is assigned and the button is wired.
        init();
    }

    @Override
    public void showProgressDialog(final boolean show) {
        // Posts the parent method to the main thread with no delay, so the background fetches can
        // call it. It may run after this method returns.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                ClubReservationFilterSearchActivity_.super.showProgressDialog(show);
            }
        }, 0L);
    }

    @Override
    protected void showDialogResponse(final String message) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                ClubReservationFilterSearchActivity_.super.showDialogResponse(message);
            }
        }, 0L);
    }

    @Override
    protected void showToastMesagge(final String message) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                ClubReservationFilterSearchActivity_.super.showToastMesagge(message);
            }
        }, 0L);
    }

    @Override
    public void setListAdapter(final List<ClubResFilterElementDate> filters) {
        // The list is captured as a final parameter, so the posted task sees the same reference
        // the fetch passed in.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                ClubReservationFilterSearchActivity_.super.setListAdapter(filters);
            }
        }, 0L);
    }

    @Override
    public void getFilterByText(final String filterText) {
        // The parent fetch runs on a background thread, so the blocking network call stays off the
        // main thread and this method returns at once.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("getFilterByText", 0L, "") {
            @Override
            public void execute() {
                try {
                    ClubReservationFilterSearchActivity_.super.getFilterByText(filterText);
                } catch (Throwable e) {
                    // Any throwable from the parent call, including unchecked ones that skipped
                    // hiding the progress, goes to the default uncaught-exception handler instead
                    // of being lost on the background thread.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    @Override
    public void getFilterByList() {
        // Runs the same way as the text fetch, under the task id "getFilterByList".
        BackgroundExecutor.execute(new BackgroundExecutor.Task("getFilterByList", 0L, "") {
            @Override
            public void execute() {
                try {
                    ClubReservationFilterSearchActivity_.super.getFilterByList();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    /**
     * Records which kind of fragment launched it, so that fragment receives the result.
     */
    public static class IntentBuilder_
            extends ActivityIntentBuilder<ClubReservationFilterSearchActivity_.IntentBuilder_> {

        private androidx.fragment.app.Fragment fragmentSupport_;
        private Fragment fragment_;

        public IntentBuilder_(Context context) {
            super(context, ClubReservationFilterSearchActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            super(fragment.getActivity(), ClubReservationFilterSearchActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(androidx.fragment.app.Fragment fragment) {
            // The fragment's activity is used as the context for building the intent.
            super(fragment.getActivity(), ClubReservationFilterSearchActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // The support fragment is tried first, then the platform fragment, then an activity
            // context. Only the first one that is set is used.
            if (fragmentSupport_ != null) {
                fragmentSupport_.startActivityForResult(intent, requestCode);
            } else {
                if (fragment_ != null) {
                    fragment_.startActivityForResult(intent, requestCode, lastOptions);
                } else {
                    if (context instanceof Activity) {
                        ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
                    } else {
                        // A context that is not an activity cannot receive a result, so the
                        // activity is started plainly and requestCode is dropped.
                        context.startActivity(intent, lastOptions);
                    }
                }
            }
            // Returned on every path, including the plain start.
            return new PostActivityStarter(context);
        }

    }

}
