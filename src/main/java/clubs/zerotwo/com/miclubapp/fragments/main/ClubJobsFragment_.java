/*
 * Subclass of ClubJobsFragment that binds its layout views, supplies the service client, attaches
 * click handlers and sends selected base methods to the main thread or a worker thread. In
 * onCreate it registers itself with its own view notifier and obtains the service. onCreateView
 * supplies the root view, and onViewCreated fires the notifier, so onViewChanged binds every view
 * field and listener and then calls init(). The UI-facing overrides post the base implementation
 * through UiThreadExecutor, while getJobs and getConfig run the base version through
 * BackgroundExecutor. onDestroyView clears the bound fields so that the next view starts from
 * nothing.
 */
package clubs.zerotwo.com.miclubapp.fragments.main;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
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

public final class ClubJobsFragment_
        extends ClubJobsFragment
        implements BeanHolder, HasViews, OnViewChangedListener
{

    /**
     * Each instance has its own notifier. onCreate makes it the current one while this fragment
     * registers as a listener, and onViewCreated fires it.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * Beans are stored by their class. getBean returns null for a class that was never put.
     */
    private final Map<Class<?> , Object > beans_ = new HashMap<Class<?> , Object >();
    /**
     * Root of the inflated layout, set in onCreateView and cleared in onDestroyView. Every view
     * lookup below searches only inside it.
     */
    private View contentView_;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The static notifier is swapped so that registerOnViewChangedListener in init_ attaches
        // this fragment to its own notifier. The previous notifier is put back afterwards, so
        // other components keep theirs.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // init_ runs before super.onCreate, so service is already set when the base onCreate
        // executes.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View > T internalFindViewById(int id) {
        // Returns null before onCreateView and after onDestroyView. This is why each click binding
        // in onViewChanged checks for null.
        return ((contentView_ == null)?null:((T) contentView_.findViewById(id)));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A view returned by the superclass takes priority. The jobs layout is inflated only when
        // the superclass returns null. attachToRoot is false so that the container does not add
        // the view itself.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.fragment_club_jobs, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        // Superclass teardown runs first, while the fields still point at views. They are then
        // nulled so the fragment no longer holds the destroyed hierarchy.
        super.onDestroyView();
        contentView_ = null;
        listView = null;
        parentLayout = null;
        mServiceProgressView = null;
        createJob = null;
        bTab1 = null;
        tTab1 = null;
        bTab2 = null;
        tTab2 = null;
        bTab3 = null;
        tTab3 = null;
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // Service client obtained with the hosting activity, which is attached by the time
        // onCreate runs.
        service = ClubServiceClient_.getInstance_(getActivity(), this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Fires onViewChanged on this instance's notifier after the base class has handled the new
        // view.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static ClubJobsFragment_.FragmentBuilder_ builder() {
        return new ClubJobsFragment_.FragmentBuilder_();
    }

    @SuppressWarnings("unchecked")
    public <T > T getBean(Class<T> beanClass) {
        return ((T)beans_.get(beanClass));
    }

    public <T > void putBean(Class<T> beanClass, T bean) {
        beans_.put(beanClass, bean);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Each field is looked up inside contentView_ and cast to its declared type. An id absent
        // from the layout leaves that field null.
        listView = hasViews.internalFindViewById(R.id.listView);
        parentLayout = ((RelativeLayout) hasViews.internalFindViewById(R.id.parentLayout));
        mServiceProgressView = hasViews.internalFindViewById(R.id.mServiceProgressView);
        createJob = ((Button) hasViews.internalFindViewById(R.id.createJob));
        bTab1 = ((LinearLayout) hasViews.internalFindViewById(R.id.bTab1));
        tTab1 = ((TextView) hasViews.internalFindViewById(R.id.tTab1));
        bTab2 = ((LinearLayout) hasViews.internalFindViewById(R.id.bTab2));
        tTab2 = ((TextView) hasViews.internalFindViewById(R.id.tTab2));
        bTab3 = ((LinearLayout) hasViews.internalFindViewById(R.id.bTab3));
        tTab3 = ((TextView) hasViews.internalFindViewById(R.id.tTab3));
        // Click targets are looked up again by id. A view missing from the layout gets no
        // listener, so its handler never fires.
        View view_createJob = hasViews.internalFindViewById(R.id.createJob);
        if (view_createJob != null) {
            view_createJob.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    ClubJobsFragment_.this.createJob();
                }

            });
        }
        View view_bTab1 = hasViews.internalFindViewById(R.id.bTab1);
        if (view_bTab1 != null) {
            view_bTab1.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    ClubJobsFragment_.this.bTab1();
                }

            });
        }
        View view_bTab2 = hasViews.internalFindViewById(R.id.bTab2);
        if (view_bTab2 != null) {
            view_bTab2.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    ClubJobsFragment_.this.bTab2();
                }

            });
        }
        View view_bTab3 = hasViews.internalFindViewById(R.id.bTab3);
        if (view_bTab3 != null) {
            view_bTab3.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    ClubJobsFragment_.this.bTab3();
                }

            });
        }
        // init() runs last, once every view field and listener is in place.
        init();
    }

    @Override
    public void showProgressDialog(final boolean show) {
        // Posts the base implementation to the main thread, so callers on worker threads can
        // change views. The call returns before the UI is updated.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ClubJobsFragment_.super.showProgressDialog(show);
            }

        }, 0);
    }

    @Override
    protected void showDialogResponse(final String message) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ClubJobsFragment_.super.showDialogResponse(message);
            }

        }, 0);
    }

    @Override
    protected void showToastMesagge(final String message) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ClubJobsFragment_.super.showToastMesagge(message);
            }

        }, 0);
    }

    @Override
    public void onTabSelected(final String idTab) {
        // Same main-thread hand-off. idTab is final so that the Runnable can capture it.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ClubJobsFragment_.super.onTabSelected(idTab);
            }

        }, 0);
    }

    @Override
    public void setListAdapter(final String idTab) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ClubJobsFragment_.super.setListAdapter(idTab);
            }

        }, 0);
    }

    @Override
    public void setupConfigModule() {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ClubJobsFragment_.super.setupConfigModule();
            }

        }, 0);
    }

    @Override
    public void getUIConfig() {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ClubJobsFragment_.super.getUIConfig();
            }

        }, 0);
    }

    /**
     * The base getUIJobs also runs on the main thread, with idTab passed through unchanged.
     */
    @Override
    public void getUIJobs(final String idTab) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ClubJobsFragment_.super.getUIJobs(idTab);
            }

        }, 0);
    }

    @Override
    public void getJobs(final String idTab) {
        // Runs the base getJobs on a worker thread and returns at once. Any Throwable is passed to
        // the default uncaught-exception handler instead of ending silently on the executor
        // thread.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("getJobs", 0, "") {


            @Override
            public void execute() {
                try {
                    ClubJobsFragment_.super.getJobs(idTab);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        });
    }

    @Override
    public void getConfig() {
        // Same background dispatch as getJobs, under the task id getConfig.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("getConfig", 0, "") {


            @Override
            public void execute() {
                try {
                    ClubJobsFragment_.super.getConfig();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        });
    }

    /**
     * build creates this subclass rather than the plain fragment, so view binding and thread
     * dispatch are active. It then attaches the argument bundle collected by the builder.
     */
    public static class FragmentBuilder_
            extends FragmentBuilder<ClubJobsFragment_.FragmentBuilder_ , ClubJobsFragment >
    {


        @Override
        public ClubJobsFragment build() {
            ClubJobsFragment_ fragment_ = new ClubJobsFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }

    }

}
