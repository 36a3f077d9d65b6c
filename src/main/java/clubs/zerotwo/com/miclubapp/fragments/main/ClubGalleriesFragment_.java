/*
 * Extends ClubGalleriesFragment with view binding, service injection and thread dispatch for its
 * methods. onCreate installs this instance's view notifier, registers itself and obtains the
 * service client, then runs the parent onCreate; once the view exists, onViewCreated notifies
 * onViewChanged, which looks up the four views and calls init. getConfig, getSections and
 * getGalleries are queued on BackgroundExecutor, while getUISections, showAppSections,
 * setListAdapter and the dialog helpers are posted to the UI thread. Because each parent step
 * calls the next through these overrides, a load alternates threads: getConfig and getSections in
 * the background, showAppSections on the UI thread, getGalleries in the background, then
 * setListAdapter on the UI thread.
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

public final class ClubGalleriesFragment_ extends ClubGalleriesFragment implements BeanHolder, HasViews, OnViewChangedListener
{

    /**
     * Root view from onCreateView; it is null before creation and after onDestroyView, and
     * internalFindViewById then returns null.
     */
    private View contentView_;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The notifier swap lasts only for this call: registrations in init_ go to this fragment's
        // notifier, and the previous one is restored afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // Runs before super.onCreate so service is assigned before the parent starts the load
        // chain.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return (contentView_ == null)?null:((T) contentView_.findViewById(id));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A view from the superclass takes precedence; otherwise fragment_club_galleries is
        // inflated without attaching to container.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.fragment_club_galleries, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // View references are dropped with the view; the parent's null checks on listView and
        // sectionScrollView cover background loads that finish after this point.
        contentView_ = null;
        sectionScrollView = null;
        listView = null;
        parentLayout = null;
        mServiceProgressView = null;
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // Must be set before any load runs, because getConfig, getSections and getGalleries all
        // call service.
        service = ClubServiceClient_.getInstance_(getActivity(), this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Triggers onViewChanged, so views are bound and init runs only after the view exists.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static FragmentBuilder_ builder() {
        return new FragmentBuilder_();
    }

    /**
     * Beans keyed by class; getBean returns null for a class never put, and putBean replaces an
     * earlier bean of the same class.
     */
    private final Map<Class<?> ,Object> beans_ = new HashMap<Class<?> ,Object>();

    @Override
    @SuppressWarnings("unchecked")
    public <T> T getBean(Class<T> clazz) {
        return ((T) beans_.get(clazz));
    }

    @Override
    public <T>void putBean(Class<T> clazz, T bean) {
        beans_.put(clazz, bean);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        sectionScrollView = ((SectionScrollView) hasViews.internalFindViewById(R.id.sectionScrollView));
        listView = ((ListView) hasViews.internalFindViewById(R.id.listView));
        parentLayout = ((RelativeLayout) hasViews.internalFindViewById(R.id.parentLayout));
        mServiceProgressView = ((View) hasViews.internalFindViewById(R.id.mServiceProgressView));
        // init installs the list click listener, so it has to follow the lookup of listView.
        init();
    }

    @Override
    public void showProgressDialog(final boolean show) {
        Runnable task = new Runnable() {

            public void run() {
                ClubGalleriesFragment_.super.showProgressDialog(show);
            }

        }
        ;
        // Posted to the UI thread with no delay, because the loaders call this from a background
        // thread.
        UiThreadExecutor.runTask("", task, 0L);
    }

    @Override
    protected void showDialogResponse(final String response) {
        Runnable task = new Runnable() {

            public void run() {
                ClubGalleriesFragment_.super.showDialogResponse(response);
            }

        }
        ;
        // Same dispatch, so error dialogs raised in background catch blocks are shown on the UI
        // thread.
        UiThreadExecutor.runTask("", task, 0L);
    }

    @Override
    protected void showToastMesagge(final String response) {
        Runnable task = new Runnable() {

            public void run() {
                ClubGalleriesFragment_.super.showToastMesagge(response);
            }

        }
        ;
        UiThreadExecutor.runTask("", task, 0L);
    }

    @Override
    public void setListAdapter() {
        Runnable task = new Runnable() {

            public void run() {
                ClubGalleriesFragment_.super.setListAdapter();
            }

        }
        ;
        // The adapter is built and attached on the UI thread after getGalleries has finished in
        // the background.
        UiThreadExecutor.runTask("", task, 0L);
    }

    @Override
    public void showAppSections() {
        Runnable task = new Runnable() {

            public void run() {
                ClubGalleriesFragment_.super.showAppSections();
            }

        }
        ;
        // The section bar is filled on the UI thread; the parent body then calls getGalleries,
        // which goes back to the background.
        UiThreadExecutor.runTask("", task, 0L);
    }

    @Override
    public void getUISections() {
        Runnable task = new Runnable() {

            public void run() {
                ClubGalleriesFragment_.super.getUISections();
            }

        }
        ;
        // Posting means the parent onCreate returns before getConfig is queued.
        UiThreadExecutor.runTask("", task, 0L);
    }

    @Override
    public void getConfig() {
        // Runs the parent body as a background task named getConfig with no delay; its call to
        // getSections is queued as a separate task.
        BackgroundExecutor .execute(new BackgroundExecutor.Task("getConfig", 0L, "") {
            public void execute() {
                try {
                    ClubGalleriesFragment_.super.getConfig();
                } catch (Throwable e) {
                    // Any throwable goes to the default uncaught-exception handler instead of
                    // ending the task quietly.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        }
        );
    }

    @Override
    public void getSections() {
        BackgroundExecutor .execute(new BackgroundExecutor.Task("getSections", 0L, "") {
            public void execute() {
                try {
                    ClubGalleriesFragment_.super.getSections();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        }
        );
    }

    @Override
    public void getGalleries() {
        BackgroundExecutor .execute(new BackgroundExecutor.Task("getGalleries", 0L, "") {
            public void execute() {
                try {
                    ClubGalleriesFragment_.super.getGalleries();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        }
        );
    }

    public static class FragmentBuilder_
        extends FragmentBuilder<FragmentBuilder_, ClubGalleriesFragment>
    {


        @Override
        public ClubGalleriesFragment build() {
            // Creates the subclass with the builder's arguments, so the parent onCreate reads them
            // the same way as those from newInstance.
            ClubGalleriesFragment_ fragment_ = new ClubGalleriesFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }

    }

}
