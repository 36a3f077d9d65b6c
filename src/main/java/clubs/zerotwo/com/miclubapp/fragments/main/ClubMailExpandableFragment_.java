/*
 * Wires ClubMailExpandableFragment to the fragment lifecycle and to its threads. In onCreate it
 * injects the service client; once the view is created it binds the three views and calls init.
 * getUIMails, setListAdapter and the dialog, toast and progress methods are posted to the UI
 * thread, while getMails and getMailConfig become background tasks. Because getMails calls the
 * overridden getMailConfig, which calls the overridden setListAdapter, one load moves from the UI
 * thread to one background task, then to a second background task, and back to the UI thread.
 */
package clubs.zerotwo.com.miclubapp.fragments.main;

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

public final class ClubMailExpandableFragment_
    extends ClubMailExpandableFragment
    implements BeanHolder, HasViews, OnViewChangedListener
{

    /**
     * Collects listeners registered in init_; onViewCreated uses it to trigger view binding.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    private View contentView_;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Installs this fragment's notifier while init_ registers, then restores the previous one.
        // init_ runs before super.onCreate because that call starts the mail load, which needs
        // service to be set.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Returns null before onCreateView stores the content view and after onDestroyView clears
        // it.
        if (contentView_ == null) {
            return null;
        }
        return ((T) contentView_.findViewById(id));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Uses the superclass's view if it returns one; otherwise inflates the expandable mail
        // layout without attaching it to the container.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.fragment_club_expandable_mail, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Dropping the view references makes a late setListAdapter see a null listView and return.
        contentView_ = null;
        listView = null;
        parentLayout = null;
        mServiceProgressView = null;
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        service = ClubServiceClient_.getInstance_(getActivity(), this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Triggers onViewChanged on this fragment, which binds the views and then runs init.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static FragmentBuilder_ builder() {
        return new FragmentBuilder_();
    }

    /**
     * Bean cache keyed by class, read by getBean and written by putBean.
     */
    private final Map<Class<?> , Object> beans_ = new HashMap<Class<?> , Object>();

    @SuppressWarnings("unchecked")
    @Override
    public <T> T getBean(Class<T> beanClass) {
        return ((T) beans_.get(beanClass));
    }

    @Override
    public <T> void putBean(Class<T> beanClass, T bean) {
        beans_.put(beanClass, bean);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // The views are looked up before init because init hands them to the base class fields.
        listView = ((ExpandableListView) hasViews.internalFindViewById(R.id.listView));
        parentLayout = ((RelativeLayout) hasViews.internalFindViewById(R.id.parentLayout));
        mServiceProgressView = ((View) hasViews.internalFindViewById(R.id.mServiceProgressView));
        init();
    }

    @Override
    public void showProgressDialog(final boolean show) {
        // Posts to the main thread with no delay, so code on background threads can call it; the
        // dialog and toast overrides below work the same way.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                ClubMailExpandableFragment_.super.showProgressDialog(show);
            }
        }, 0L);
    }

    @Override
    protected void showDialogResponse(final String response) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                ClubMailExpandableFragment_.super.showDialogResponse(response);
            }
        }, 0L);
    }

    @Override
    protected void showToastMesagge(final String response) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                ClubMailExpandableFragment_.super.showToastMesagge(response);
            }
        }, 0L);
    }

    @Override
    public void setListAdapter() {
        // The list is built on the UI thread even though getMailConfig calls this from a
        // background task.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                ClubMailExpandableFragment_.super.setListAdapter();
            }
        }, 0L);
    }

    @Override
    public void getUIMails() {
        // Only the start is posted here; getMails then moves the fetch off the UI thread.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                ClubMailExpandableFragment_.super.getUIMails();
            }
        }, 0L);
    }

    @Override
    public void getMailConfig() {
        // Runs as a background task with id "getMailConfig" and no delay; any Throwable goes to
        // the default uncaught-exception handler.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("getMailConfig", 0L, "") {
            @Override
            public void execute() {
                try {
                    ClubMailExpandableFragment_.super.getMailConfig();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    @Override
    public void getMails() {
        // The same as getMailConfig but with the task id "getMails", which
        // BackgroundExecutor.cancelAll can target.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("getMails", 0L, "") {
            @Override
            public void execute() {
                try {
                    ClubMailExpandableFragment_.super.getMails();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    /**
     * build creates the generated subclass and gives it the builder's arguments; this builder adds
     * no arguments of its own.
     */
    public static class FragmentBuilder_
        extends FragmentBuilder<FragmentBuilder_, ClubMailExpandableFragment>
    {


        @Override
        public ClubMailExpandableFragment build() {
            ClubMailExpandableFragment_ fragment_ = new ClubMailExpandableFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }
    }

}
