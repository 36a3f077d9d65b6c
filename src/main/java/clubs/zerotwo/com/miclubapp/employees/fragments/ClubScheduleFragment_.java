/*
 * Extends the schedule fragment with the view binding, service setup and threading that its fields
 * and calls rely on, using the AndroidAnnotations runtime. onCreate sets up a private view-change
 * notifier and the service client before the parent's onCreate runs, and onCreateView inflates the
 * schedule layout. onViewCreated then triggers onViewChanged, which looks up each view, attaches
 * the date click handlers and only then calls init. getSchedule becomes a background task, while
 * getUISchedule, setListAdapter and the dialog helpers are posted to the main thread, so network
 * work stays off the UI thread and list updates stay on it.
 */
package clubs.zerotwo.com.miclubapp.employees.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CalendarView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.net.ClubServiceClient_;

import java.util.HashMap;
import java.util.Map;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.bean.BeanHolder;
import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ClubScheduleFragment_
    extends ClubScheduleFragment
    implements HasViews, OnViewChangedListener, BeanHolder
{

    private View contentView_;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    private final Map<Class<?>, Object> beans_ = new HashMap<Class<?>, Object>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Swaps in this fragment's notifier so the registration in init_ goes to it, then restores
        // the previous one; init_ must run before the parent's onCreate, because that starts
        // loading, which needs service.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Returns null before the view exists or after onDestroyView, so lookups made then leave
        // the fields null.
        if (contentView_ == null) {
            return null;
        }
        return ((T) contentView_.findViewById(id));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Keeps any view produced by the parent; otherwise inflates the schedule layout without
        // attaching it, leaving attachment to the fragment manager.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.fragment_schedule, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops every view reference; after this, setListAdapter returns early because listView is
        // null.
        contentView_ = null;
        setEntryDate = null;
        parentLayout = null;
        mServiceProgressView = null;
        listView = null;
        tDate = null;
        calendarView = null;
        imageCalendar = null;
        frameCalendar = null;
        searcherDate = null;
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        service = ClubServiceClient_.getInstance_(getActivity(), this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Fires onViewChanged once the layout exists, which is what finally calls init.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static ClubScheduleFragment_.FragmentBuilder_ builder() {
        return new ClubScheduleFragment_.FragmentBuilder_();
    }

    public<T> T  getBean(Class<T> beanClass) {
        // Returns null for a class that was never stored; the cast is unchecked.
        return (T) beans_.get(beanClass);
    }

    public<T> void  putBean(Class<T> beanClass, T bean) {
        beans_.put(beanClass, bean);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        setEntryDate = ((EditText) hasViews.internalFindViewById(R.id.setEntryDate));
        parentLayout = ((RelativeLayout) hasViews.internalFindViewById(R.id.parentLayout));
        mServiceProgressView = hasViews.internalFindViewById(R.id.mServiceProgressView);
        listView = ((ListView) hasViews.internalFindViewById(R.id.listView));
        tDate = ((TextView) hasViews.internalFindViewById(R.id.tDate));
        calendarView = ((CalendarView) hasViews.internalFindViewById(R.id.calendarView));
        imageCalendar = ((ImageView) hasViews.internalFindViewById(R.id.imageCalendar));
        frameCalendar = ((ViewGroup) hasViews.internalFindViewById(R.id.frameCalendar));
        searcherDate = ((ViewGroup) hasViews.internalFindViewById(R.id.searcherDate));
        {
            View view = hasViews.internalFindViewById(R.id.changeDateSelector);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        changeDateSelector();
                    }
                });
            }
        }
        {
            if (setEntryDate!= null) {
                setEntryDate.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        setEntryDate();
                    }
                });
            }
        }
        // Called last, so init runs with every view field already set.
        init();
    }

    @Override
    public void showProgressDialog(final boolean show) {
        // Posts to the main thread with no delay, so the background loading thread can call it.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                ClubScheduleFragment_.super.showProgressDialog(show);
            }
        }, 0L);
    }

    @Override
    protected void showDialogResponse(final String response) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                ClubScheduleFragment_.super.showDialogResponse(response);
            }
        }, 0L);
    }

    @Override
    protected void showToastMesagge(final String response) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                ClubScheduleFragment_.super.showToastMesagge(response);
            }
        }, 0L);
    }

    @Override
    public void getUISchedule() {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                ClubScheduleFragment_.super.getUISchedule();
            }
        }, 0L);
    }

    @Override
    public void setListAdapter() {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                ClubScheduleFragment_.super.setListAdapter();
            }
        }, 0L);
    }

    @Override
    public void getSchedule() {
        // Runs the parent's load on a background thread; anything thrown is handed to the default
        // uncaught exception handler.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("getSchedule", 0L, "") {
            @Override
            public void execute() {
                try {
                    ClubScheduleFragment_.super.getSchedule();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    public static class FragmentBuilder_
        extends FragmentBuilder<ClubScheduleFragment_.FragmentBuilder_, ClubScheduleFragment>
    {


        @Override
        public ClubScheduleFragment build() {
            // Like newInstance, builds the subclass and gives it the arguments collected by the
            // builder.
            ClubScheduleFragment_ fragment_ = new ClubScheduleFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }

    }

}
