/*
 * Subclass that wires ClubDoorsFragment to its views, its service client, its click handler and
 * its threads. onCreate registers the fragment with its own view notifier and resolves the
 * service; onViewCreated fires it, which binds the list, layout, progress view and filter field,
 * attaches the filter button listener and calls init(). getDoors and setOpenDoor are moved to
 * background tasks. Progress, dialogs, toasts, getUIDoors and setListAdapter are posted to the
 * main thread. A load thus hops from main to background and back, and the view fields are cleared
 * when the view is destroyed.
 */
package clubs.zerotwo.com.miclubapp.fragments.main;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.net.ClubServiceClient_;
import clubs.zerotwo.com.miclubapp.wrappers.doors.ClubDoor;

import java.util.HashMap;
import java.util.Map;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.bean.BeanHolder;
import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ClubDoorsFragment_
    extends ClubDoorsFragment
    implements BeanHolder, HasViews, OnViewChangedListener
{

    private View contentView_;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    private final Map<Class<?>, Object> beans_ = new HashMap<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Makes this fragment's notifier current while init_ registers the listener, then puts
        // back the one that was current before.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // The service client is resolved before the base onCreate runs.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Gives null when no content view exists, so binding before creation or after destruction
        // yields null fields.
        return (contentView_ == null)?null:((T) contentView_.findViewById(id));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            // Used only when the base class supplies no view.
            contentView_ = inflater.inflate(R.layout.fragment_club_doors, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops the references to the destroyed views; later calls that reach listView before the
        // view is rebuilt see null.
        contentView_ = null;
        listView = null;
        parentLayout = null;
        mServiceProgressView = null;
        filterText = null;
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // The client receives this fragment as its context holder.
        service = ClubServiceClient_.getInstance_(getActivity(), this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Triggers onViewChanged, which binds the views and starts the first load, each time the
        // view is created.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static ClubDoorsFragment_.FragmentBuilder_ builder() {
        return new ClubDoorsFragment_.FragmentBuilder_();
    }

    @Override
    public <T> T getBean(Class<T> key) {
        return (T) beans_.get(key);
    }

    @Override
    public <T> void putBean(Class<T> key, T value) {
        beans_.put(key, value);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        listView = ((ListView) hasViews.internalFindViewById(R.id.listView));
        parentLayout = ((RelativeLayout) hasViews.internalFindViewById(R.id.parentLayout));
        mServiceProgressView = ((View) hasViews.internalFindViewById(R.id.mServiceProgressView));
        filterText = ((EditText) hasViews.internalFindViewById(R.id.filterText));
        // The button is optional; when the layout lacks it, no filter handler is attached and only
        // the initial load happens.
        View filterButtonView = hasViews.internalFindViewById(R.id.filterButton);
        if (filterButtonView!= null) {
            filterButtonView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    filterButton();
                }
            }
            );
        }
        // Runs last, because init() hands the bound views to the base class.
        init();
    }


    @Override
    public void showProgressDialog(final boolean show) {
        // Posted to the main thread so getDoors and setOpenDoor can toggle progress from their
        // workers.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                ClubDoorsFragment_.super.showProgressDialog(show);
            }
        }, 0L);
    }


    @Override
    protected void showDialogResponse(final String error) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                ClubDoorsFragment_.super.showDialogResponse(error);
            }
        }, 0L);
    }


    @Override
    protected void showToastMesagge(final String toastText) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                ClubDoorsFragment_.super.showToastMesagge(toastText);
            }
        }, 0L);
    }


    @Override
    public void getUIDoors() {
        // Starts on the main thread; getDoors then moves the request to a background task.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                ClubDoorsFragment_.super.getUIDoors();
            }
        }, 0L);
    }


    @Override
    public void setListAdapter() {
        // The flattened list is applied to the ListView on the main thread.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                ClubDoorsFragment_.super.setListAdapter();
            }
        }, 0L);
    }


    @Override
    public void getDoors(final String name) {
        // Task id "getDoors" with no delay; each filter tap starts a new task.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("getDoors", 0L, "") {
            @Override
            public void execute() {
                try {
                    ClubDoorsFragment_.super.getDoors(name);
                } catch (Throwable e) {
                    // Any error the base method does not catch is passed to the default
                    // uncaught-exception handler.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }


    @Override
    public void setOpenDoor(final ClubDoor door) {
        // Keeps the open request off the main thread; its reply dialog is posted back through the
        // overrides above.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("setOpenDoor", 0L, "") {
            @Override
            public void execute() {
                try {
                    ClubDoorsFragment_.super.setOpenDoor(door);
                } catch (Throwable e) {
                    // Same forwarding as in getDoors for errors the base method lets through.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    public static class FragmentBuilder_
        extends FragmentBuilder<ClubDoorsFragment_.FragmentBuilder_, ClubDoorsFragment>
    {


        @Override
        public ClubDoorsFragment build() {
            // Builds this subclass so that fragments made by the builder get the same wiring.
            ClubDoorsFragment_ fragment_ = new ClubDoorsFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }

    }

}
