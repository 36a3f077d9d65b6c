/*
 * Subclass of ClubWorkingToolsFragment that wires its views, service client and threading through
 * the AndroidAnnotations runtime. onCreate registers this fragment with its own view notifier and
 * injects the service client before the parent's onCreate runs. onCreateView keeps the root view,
 * and onViewCreated fires the notifier so that onViewChanged looks up the list, layout and
 * progress views and then calls the parent's init. The dialog, toast, list and UI-loading methods
 * are re-posted to the UI thread, while getWorkingTools runs as a background task.
 */
package clubs.zerotwo.com.miclubapp.fragments.main;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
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

public final class ClubWorkingToolsFragment_ extends ClubWorkingToolsFragment
    implements BeanHolder, HasViews, OnViewChangedListener
{

    /**
     * Owned by this instance: listeners registered during onCreate are fired from onViewCreated.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * Root used for view lookups; it is null before onCreateView and after onDestroyView, so
     * internalFindViewById returns null at those times.
     */
    private View contentView_;

    public ClubWorkingToolsFragment_()
    {
    }

    public void onCreate(Bundle bundle)
    {
        // replaceNotifier swaps the shared current notifier so that the register call in init_
        // attaches to this fragment's notifier. The previous notifier is restored afterwards, so
        // other components being created keep their own.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // init_ runs before super.onCreate so that service is already set if the parent's onCreate
        // uses it.
        init_(bundle);
        super.onCreate(bundle);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    public <T extends View> T internalFindViewById(int i)
    {
        if(contentView_ == null)
            return null;
        else
            return (T)contentView_.findViewById(i);
    }

    public View onCreateView(LayoutInflater layoutinflater, ViewGroup viewgroup, Bundle bundle)
    {
        // A view returned by the parent wins. The fixed layout is inflated only when the parent
        // returns null, with attachToRoot false because the container attaches it.
        contentView_ = super.onCreateView(layoutinflater, viewgroup, bundle);
        if(contentView_ == null)
            contentView_ = layoutinflater.inflate(R.layout.fragment_club_working_tools_score_poll, viewgroup, false);
        return contentView_;
    }

    public void onDestroyView()
    {
        // Clearing the view fields after the parent's teardown drops references to the destroyed
        // hierarchy; onViewChanged sets them again the next time a view is created.
        super.onDestroyView();
        contentView_ = null;
        listView = null;
        parentLayout = null;
        mServiceProgressView = null;
    }



    private void init_(Bundle bundle)
    {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // The client is tied to the hosting activity and to this fragment, so getActivity must
        // already be available during onCreate.
        service = ClubServiceClient_.getInstance_(getActivity(), this);
    }

    public void onViewCreated(View view, Bundle bundle)
    {
        super.onViewCreated(view, bundle);
        // Fires after super so the parent handles the view first; this is what triggers
        // onViewChanged and so init.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static FragmentBuilder_ builder()
    {
        return new FragmentBuilder_();
    }

    /**
     * Beans are keyed by exact class; an unregistered class yields null, and the cast is
     * unchecked.
     */
    public <T> T getBean(Class<T> c)
    {
        return (T)beans_.get(c);
    }

    public <T> void putBean(Class<T> c, T o)
    {
        beans_.put(c, o);
    }

    public void onViewChanged(HasViews hasviews)
    {
        // Each lookup returns null if the id is missing from the layout; init runs only after all
        // three fields are assigned.
        listView = (ListView)hasviews.internalFindViewById(R.id.listView);
        parentLayout = (RelativeLayout)hasviews.internalFindViewById(R.id.parentLayout);
        mServiceProgressView = hasviews.internalFindViewById(R.id.mServiceProgressView);
        init();
    }

    public void showProgressDialog(final boolean show)
    {
        // Posts the parent's method to the UI thread executor with no delay, so code running on a
        // background task such as getWorkingTools can call it.
        UiThreadExecutor.runTask("", new Runnable() {

            public void run()
            {
                ClubWorkingToolsFragment_.super.showProgressDialog(show);
            }

        }, 0L);
    }

    protected void showDialogResponse(final String e)
    {
        UiThreadExecutor.runTask("", new Runnable() {

            public void run()
            {
                ClubWorkingToolsFragment_.super.showDialogResponse(e);
            }

        }, 0L);
    }

    protected void showToastMesagge(final String msg)
    {
        UiThreadExecutor.runTask("", new Runnable() {

            public void run()
            {
                ClubWorkingToolsFragment_.super.showToastMesagge(msg);
            }

        }, 0L);
    }

    public void getUIWorkingTools()
    {
        UiThreadExecutor.runTask("", new Runnable() {

            public void run()
            {
                ClubWorkingToolsFragment_.super.getUIWorkingTools();
            }

        }, 0L);
    }

    public void setListAdapter()
    {
        UiThreadExecutor.runTask("", new Runnable() {

            public void run()
            {
                ClubWorkingToolsFragment_.super.setListAdapter();
            }

        }, 0L);
    }

    public void getWorkingTools()
    {
        // Runs the parent's getWorkingTools as a background task named "getWorkingTools" with no
        // delay; the caller returns at once.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("getWorkingTools", 0L, "") {

            public void execute()
            {
                try
                {
                    ClubWorkingToolsFragment_.super.getWorkingTools();
                }
                catch(Throwable throwable)
                {
                    // Any throwable goes to the default uncaught handler with the current thread,
                    // so a failure is reported like an uncaught crash instead of vanishing inside
                    // the executor.
                    Thread thread = Thread.currentThread();
                    java.lang.Thread.UncaughtExceptionHandler uncaughtexceptionhandler = Thread.getDefaultUncaughtExceptionHandler();
                    uncaughtexceptionhandler.uncaughtException(thread, throwable);
                }
            }
        }
);
    }

    /**
     * Backing store for getBean and putBean; a second putBean for the same class replaces the
     * first.
     */
    private final Map<Class<?>, Object> beans_ = new HashMap<>();

    public static class FragmentBuilder_ extends FragmentBuilder<FragmentBuilder_, ClubWorkingToolsFragment>
    {

        /**
         * Builds this subclass rather than the parent so the wiring above is in place; the
         * arguments collected by the builder become the fragment's arguments.
         */
        public ClubWorkingToolsFragment build()
        {
            ClubWorkingToolsFragment_ fragment = new ClubWorkingToolsFragment_();
            fragment.setArguments(args);
            return fragment;
        }
    }

}
