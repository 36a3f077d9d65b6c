/*
 * Subclass of ClubEventsFragment that supplies its service client, view lookups, click handlers
 * and thread switching. In onCreate it registers itself on its own view notifier and gets the
 * service client. onCreateView keeps the layout root, and onViewCreated fires the notifier. That
 * calls onViewChanged, which binds the view fields, attaches click listeners and finally calls
 * init(). The UI methods are re-posted to the main thread, and getConfig, getSections and
 * getEvents run on BackgroundExecutor. The nested builder creates instances carrying fragment
 * arguments.
 */
package clubs.zerotwo.com.miclubapp.fragments.main;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CalendarView;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.fontedViews.TextViewSFUIDisplayThin;
import clubs.zerotwo.com.miclubapp.net.ClubServiceClient_;
import clubs.zerotwo.com.miclubapp.view.SectionScrollView;

import java.util.HashMap;
import java.util.Map;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.bean.BeanHolder;
import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ClubEventsFragment_
    extends ClubEventsFragment
    implements BeanHolder, HasViews, OnViewChangedListener
{

    /**
     * Collects the listeners registered while onCreate runs; it is fired once per view creation
     * from onViewCreated.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * Layout root: null before onCreateView and after onDestroyView, and internalFindViewById
     * depends on it.
     */
    private View contentView_;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // replaceNotifier makes this notifier the static current one, so the registration inside
        // init_ lands here; the previous notifier is restored afterwards so later registrations
        // elsewhere do not reach this fragment.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // init_ runs before super.onCreate, so the base class already has its service when its own
        // onCreate runs.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @SuppressWarnings("unchecked")
    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Returns null when no view exists yet, and onViewChanged null-checks only the views that
        // get click listeners.
        return ((contentView_ == null)?null:((T) contentView_.findViewById(id)));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The base class may return its own view; only a null result falls back to inflating
        // fragment_club_events.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            // attachToRoot is false because the fragment manager adds the returned view to the
            // container itself.
            contentView_ = inflater.inflate(R.layout.fragment_club_events, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        // Clearing every view reference lets a destroyed view hierarchy be released while the
        // fragment instance lives on, for example on the back stack.
        super.onDestroyView();
        contentView_ = null;
        sectionScrollView = null;
        listView = null;
        parentLayout = null;
        mServiceProgressView = null;
        showMyInscriptions = null;
        tDate = null;
        filterEvent = null;
        removeFilter = null;
        parentFilter1 = null;
        calendarView = null;
        frameCalendar = null;
        parentFilter2 = null;
        arrowFilter = null;
        removeFilter2 = null;
        expandCalendar = null;
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // The service receives this fragment as its root context, and the activity must already be
        // attached when onCreate runs.
        service = ClubServiceClient_.getInstance_(getActivity(), this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The notifier runs only after the base onViewCreated, so view binding comes after any
        // base setup.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static FragmentBuilder_ builder() {
        return new FragmentBuilder_();
    }

    @SuppressWarnings("unchecked")
    @Override
    public<T> T getBean(Class<T> beanClass) {
        // Looks up by exact class key and returns null when nothing was stored. The cast is
        // unchecked, so a mismatched bean only fails where the caller uses it.
        return (T) beans_.get(beanClass);
    }

    @Override
    public<T> void putBean(Class<T> beanClass, T bean) {
        beans_.put(beanClass, bean);
    }

    /**
     * One bean per class; a second putBean with the same class replaces the first.
     */
    private final Map<Class<?>, Object> beans_ = new HashMap<Class<?>, Object>();

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Each lookup may yield null if the layout lacks the id. A view of a different type throws
        // ClassCastException here.
        sectionScrollView = ((SectionScrollView) hasViews.internalFindViewById(R.id.sectionScrollView));
        listView = ((ListView) hasViews.internalFindViewById(R.id.listView));
        parentLayout = ((RelativeLayout) hasViews.internalFindViewById(R.id.parentLayout));
        mServiceProgressView = hasViews.internalFindViewById(R.id.mServiceProgressView);
        showMyInscriptions = ((Button) hasViews.internalFindViewById(R.id.showMyInscriptions));
        tDate = ((TextViewSFUIDisplayThin) hasViews.internalFindViewById(R.id.tDate));
        filterEvent = ((TextView) hasViews.internalFindViewById(R.id.filterEvent));
        removeFilter = ((ImageButton) hasViews.internalFindViewById(R.id.removeFilter));
        parentFilter1 = ((ViewGroup) hasViews.internalFindViewById(R.id.parentFilter1));
        calendarView = ((CalendarView) hasViews.internalFindViewById(R.id.calendarView));
        frameCalendar = ((FrameLayout) hasViews.internalFindViewById(R.id.frameCalendar));
        parentFilter2 = ((ViewGroup) hasViews.internalFindViewById(R.id.parentFilter2));
        arrowFilter = ((ImageView) hasViews.internalFindViewById(R.id.arrowFilter));
        removeFilter2 = ((ImageButton) hasViews.internalFindViewById(R.id.removeFilter2));
        expandCalendar = ((TextView) hasViews.internalFindViewById(R.id.expandCalendar));
        // Listeners are attached only to views that were found. Each one calls the base handler
        // method of the same name.
        if (showMyInscriptions!= null) {
            showMyInscriptions.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    ClubEventsFragment_.this.showMyInscriptions();
                }

            }
            );
        }
        if (filterEvent!= null) {
            filterEvent.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    ClubEventsFragment_.this.filterEvent();
                }

            }
            );
        }
        if (expandCalendar!= null) {
            expandCalendar.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    ClubEventsFragment_.this.expandCalendar();
                }

            }
            );
        }
        if (removeFilter!= null) {
            removeFilter.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    ClubEventsFragment_.this.removeFilter();
                }

            }
            );
        }
        if (removeFilter2!= null) {
            removeFilter2.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    ClubEventsFragment_.this.removeFilter2();
                }

            }
            );
        }
        // init() is called last, after every field and listener is set, so it can use them all.
        init();
    }

    @Override
    public void showProgressDialog(final boolean show) {
        // Runs the base method on the main thread with no delay, which lets background tasks call
        // it. Calling through super avoids re-entering this override.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ClubEventsFragment_.super.showProgressDialog(show);
            }

        }
        , 0);
    }

    @Override
    protected void showDialogResponse(final String message) {
        // The message is final so the Runnable can capture it and show it later on the main
        // thread.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ClubEventsFragment_.super.showDialogResponse(message);
            }

        }
        , 0);
    }

    @Override
    protected void showToastMesagge(final String message) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ClubEventsFragment_.super.showToastMesagge(message);
            }

        }
        , 0);
    }

    @Override
    public void setupConfigEvent() {
        // Same main-thread hand-off, so the caller returns before the base setupConfigEvent has
        // run.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ClubEventsFragment_.super.setupConfigEvent();
            }

        }
        , 0);
    }

    @Override
    public void setListAdapter() {
        // The base adapter setup always runs on the main thread, even when called from a
        // background task.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ClubEventsFragment_.super.setListAdapter();
            }

        }
        , 0);
    }

    @Override
    public void showAppSections() {
        // Runs the base showAppSections on the main thread with no delay.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ClubEventsFragment_.super.showAppSections();
            }

        }
        , 0);
    }

    @Override
    public void getUISections() {
        // Runs the base getUISections on the main thread with no delay.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ClubEventsFragment_.super.getUISections();
            }

        }
        , 0);
    }

    @Override
    public void getConfig() {
        // The task has id "getConfig", no delay and an empty serial, and the base method runs off
        // the main thread. Any Throwable goes to the default uncaught handler instead of being
        // lost inside the executor.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("getConfig", 0, "") {


        @Override
        public void execute() {
            try {
                ClubEventsFragment_.super.getConfig();
            } catch (Throwable e) {
                Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
            }
        }

        });
    }

    @Override
    public void getSections() {
        // Same background pattern as getConfig, with id "getSections".
        BackgroundExecutor.execute(new BackgroundExecutor.Task("getSections", 0, "") {


        @Override
        public void execute() {
            try {
                ClubEventsFragment_.super.getSections();
            } catch (Throwable e) {
                Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
            }
        }

        });
    }

    @Override
    public void getEvents() {
        // The events request runs in the background. Results must reach views through the
        // main-thread wrappers above.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("getEvents", 0, "") {


        @Override
        public void execute() {
            try {
                ClubEventsFragment_.super.getEvents();
            } catch (Throwable e) {
                Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
            }
        }

        });
    }

    /**
     * Fluent builder that collects fragment arguments in the inherited args bundle before build()
     * is called.
     */
    public static class FragmentBuilder_
        extends FragmentBuilder<FragmentBuilder_, ClubEventsFragment>
    {


        @Override
        public ClubEventsFragment build() {
            // build() creates this subclass and not the base class, so the service, view and
            // listener wiring above is in place.
            ClubEventsFragment_ fragment_ = new ClubEventsFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }

    }

}
