/*
 * Extends the PQR fragment with view binding, resource loading and thread dispatch through the
 * AndroidAnnotations API. onCreate sets the three server action strings and the service before the
 * superclass runs. onViewCreated fires onViewChanged, which binds the list and layout, wires the
 * create button and calls init(). getMembersPQRs, getEmployeesPQRs and getMyPQRs are overridden to
 * run as background tasks, and setListAdapter to run on the main thread. As a result the
 * superclass chain changes threads at each call: each fetch step schedules the next as a new
 * background task, and the adapter build is posted to the UI.
 */
package clubs.zerotwo.com.miclubapp.employees.fragments;

import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.RelativeLayout;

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

public final class ClubPQREmployeeFragment_
    extends ClubPQREmployeeFragment
    implements BeanHolder, HasViews, OnViewChangedListener
{

    /**
     * Collects the listener registered in init_ and fires it from onViewCreated.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * Bean store keyed by class; getBean returns null for a class never stored.
     */
    private final Map<Class<?> , Object> beans_ = new HashMap<Class<?> , Object> ();
    /**
     * Root view; it is null outside the view lifetime, and then internalFindViewById returns null.
     */
    private View contentView_;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Installs this instance's notifier while init_ registers, then restores the previous one.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return ((contentView_ == null)?null:(contentView_.findViewById(id)));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            // Inflates the PQR layout only when the superclass supplies no view.
            contentView_ = inflater.inflate(R.layout.fragment_club_employee_pqrs, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        contentView_ = null;
        // Clearing listView makes a pending setListAdapter return early until a new view is bound.
        listView = null;
        parentLayout = null;
        mServiceProgressView = null;
    }

    private void init_(Bundle savedInstanceState) {
        // Resources are read through the host activity, so this needs the fragment attached, which
        // holds during onCreate.
        Resources resources_ = this.getActivity().getResources();
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // These action names must be set before init() starts fetching, which happens later from
        // onViewChanged.
        serverActionMemberPQRS = resources_.getString(R.string.action_members_pqrs);
        serverActionEmployeesPQRS = resources_.getString(R.string.action_employees_pqrs);
        serverActionEmployeeMyPQRs = resources_.getString(R.string.action_employee_my_pqrs);
        service = ClubServiceClient_.getInstance_(getActivity(), this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Fires after super.onViewCreated so onViewChanged binds views from the completed layout.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static ClubPQREmployeeFragment_.FragmentBuilder_ builder() {
        return new ClubPQREmployeeFragment_.FragmentBuilder_();
    }

    @Override
    @SuppressWarnings("unchecked")
    public<T >T getBean(Class<T> beanClass) {
        return ((T) beans_.get(beanClass));
    }

    @Override
    public<T >void putBean(Class<T> beanClass, T bean) {
        beans_.put(beanClass, bean);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Lookups may return null if an id is missing from the layout; casts rely on the declared
        // widget types.
        listView = ((ExpandableListView) hasViews.internalFindViewById(R.id.listView));
        parentLayout = ((RelativeLayout) hasViews.internalFindViewById(R.id.parentLayout));
        mServiceProgressView = hasViews.internalFindViewById(R.id.mServiceProgressView);
        View view_add_pqr = hasViews.internalFindViewById(R.id.createPQR);
        // The create button is wired only when found and opens the create screen through
        // createPQR.
        if (view_add_pqr!= null) {
            view_add_pqr.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    ClubPQREmployeeFragment_.this.createPQR();
                }

            }
            );
        }
        // init() runs after all views are bound, since it hands parentLayout and
        // mServiceProgressView to the base class.
        init();
    }

    @Override
    public void showProgressDialog(final boolean show) {
        // Posts to the main thread, so the background fetch steps can toggle the progress
        // indicator and show dialogs.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ClubPQREmployeeFragment_.super.showProgressDialog(show);
            }

        }
        , 0);
    }

    @Override
    protected void showDialogResponse(final String msg) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ClubPQREmployeeFragment_.super.showDialogResponse(msg);
            }

        }
        , 0);
    }

    @Override
    protected void showToastMesagge(final String msg) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ClubPQREmployeeFragment_.super.showToastMesagge(msg);
            }

        }
        , 0);
    }

    @Override
    public void getUIMembersPQRs() {
        // Posted to the main thread; the superclass body then calls getMembersPQRs, which this
        // class moves to the background.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ClubPQREmployeeFragment_.super.getUIMembersPQRs();
            }

        }
        , 0);
    }

    @Override
    public void setListAdapter() {
        // The adapter is built on the main thread after the last background fetch.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ClubPQREmployeeFragment_.super.setListAdapter();
            }

        }
        , 0);
    }

    @Override
    public void getMembersPQRs() {
        // Each fetch runs as its own background task named after the method; any Throwable goes to
        // the default uncaught-exception handler.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("getMembersPQRs", 0, "") {


            @Override
            public void execute() {
                try {
                    ClubPQREmployeeFragment_.super.getMembersPQRs();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    @Override
    public void getEmployeesPQRs() {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("getEmployeesPQRs", 0, "") {


            @Override
            public void execute() {
                try {
                    ClubPQREmployeeFragment_.super.getEmployeesPQRs();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    @Override
    public void getMyPQRs() {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("getMyPQRs", 0, "") {


            @Override
            public void execute() {
                try {
                    ClubPQREmployeeFragment_.super.getMyPQRs();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    public static class FragmentBuilder_
        extends FragmentBuilder<ClubPQREmployeeFragment_.FragmentBuilder_, ClubPQREmployeeFragment>
    {


        @Override
        public ClubPQREmployeeFragment build() {
            // Builds this subclass so the thread dispatch and view binding above apply, then
            // attaches the collected arguments.
            ClubPQREmployeeFragment_ fragment_ = new ClubPQREmployeeFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }

    }

}
