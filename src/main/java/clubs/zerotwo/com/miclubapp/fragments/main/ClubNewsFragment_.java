/*
 * Extends the news fragment so its view fields come from the fragment_club_news layout, its
 * service client is supplied, and chosen methods run on the right thread. onCreate registers the
 * fragment for view-change callbacks and sets service before the parent's onCreate runs.
 * onViewCreated then fires onViewChanged, which looks up the four views and calls init(). UI
 * methods are posted to the main thread through UiThreadExecutor, while getConfig, getSections,
 * getNews and setActionLike run on BackgroundExecutor, each one delegating to the parent's
 * version. A nested builder creates instances with arguments.
 */
package clubs.zerotwo.com.miclubapp.fragments.main;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.net.ClubServiceClient_;
import clubs.zerotwo.com.miclubapp.view.SectionScrollView;
import clubs.zerotwo.com.miclubapp.wrappers.news.ClubNews;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.bean.BeanHolder;
import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ClubNewsFragment_ extends ClubNewsFragment
implements BeanHolder, HasViews, OnViewChangedListener
{

    /**
     * Per-instance notifier: onViewCreated uses it to deliver onViewChanged to the listeners
     * registered while it was the current notifier during onCreate.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * Root view from onCreateView. It is null before that call and after onDestroyView, and
     * internalFindViewById depends on it.
     */
    private View contentView_;
    /**
     * Storage for getBean and putBean, keyed by class. There is one value per class, so a later
     * put replaces an earlier one, and an unknown key yields null.
     */
    private final Map<Class<?>, Object> beans_ = new HashMap<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Makes this fragment's notifier the static current one so init_ registers onto it, and
        // keeps the previous one to put back afterwards. Restoring it keeps later registrations by
        // other components off this fragment's notifier.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // Runs before super.onCreate so service is already set if the parent's onCreate uses it.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public<T extends View> T internalFindViewById(int id) {
        View view = contentView_;
        // With no view yet, or after it was destroyed, lookups return null, so onViewChanged would
        // assign null fields rather than fail here.
        if (view == null) {
            return null;
        }
        return ((T) view.findViewById(id));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        contentView_ = view;
        // The parent's view wins. Only when it returns null is the news layout inflated, with
        // attachToRoot false because the fragment manager adds the view to the container itself.
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.fragment_club_news, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops the root and every bound view so the fragment does not keep a destroyed view
        // hierarchy. They are looked up again on the next onViewCreated.
        contentView_ = null;
        sectionScrollView = null;
        parentLayout = null;
        mServiceProgressView = null;
        listView = null;
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        service = ClubServiceClient_.getInstance_(getActivity(), this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs only after super.onViewCreated, when contentView_ is set, so the lookups in
        // onViewChanged find real views.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static ClubNewsFragment_.FragmentBuilder_ builder() {
        return new ClubNewsFragment_.FragmentBuilder_();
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
        sectionScrollView = ((SectionScrollView) hasViews.internalFindViewById(R.id.sectionScrollView));
        parentLayout = ((RelativeLayout) hasViews.internalFindViewById(R.id.parentLayout));
        mServiceProgressView = hasViews.internalFindViewById(R.id.mServiceProgressView);
        listView = ((RecyclerView) hasViews.internalFindViewById(R.id.listView));
        // init() runs last, once all four fields are assigned, since it may use them.
        init();
    }

    @Override
    public void showProgressDialog(final boolean show) {
        // Each UI override posts the parent call to the main thread with no delay and an empty id.
        // That lets the background tasks below call these methods.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                ClubNewsFragment_.super.showProgressDialog(show);
            }
        }, 0L);
    }

    @Override
    protected void showDialogResponse(final String response) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                ClubNewsFragment_.super.showDialogResponse(response);
            }
        }, 0L);
    }

    @Override
    protected void showToastMesagge(final String response) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                ClubNewsFragment_.super.showToastMesagge(response);
            }
        }, 0L);
    }

    @Override
    public void setListAdapter(final List<ClubNews> newsServer) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                ClubNewsFragment_.super.setListAdapter(newsServer);
            }
        }, 0L);
    }

    @Override
    public void setLikeLogic(final ClubNews module, final int position) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                ClubNewsFragment_.super.setLikeLogic(module, position);
            }
        }, 0L);
    }

    @Override
    public void showAppSections() {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                ClubNewsFragment_.super.showAppSections();
            }
        }, 0L);
    }

    @Override
    public void getUISections() {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                ClubNewsFragment_.super.getUISections();
            }
        }, 0L);
    }

    @Override
    public void getConfig() {
        // Runs the parent's getConfig on a BackgroundExecutor worker with no delay and an empty
        // serial key, so it can overlap the other tasks. The call itself returns at once.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("getConfig", 0L, "") {
            @Override
            public void execute() {
                try {
                    ClubNewsFragment_.super.getConfig();
                } catch (final Throwable e) {
                    // Any failure is passed to the default uncaught-exception handler on the
                    // worker thread rather than dropped.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    @Override
    public void getSections() {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("getSections", 0L, "") {
            @Override
            public void execute() {
                try {
                    ClubNewsFragment_.super.getSections();
                } catch (final Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    @Override
    public void getNews() {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("getNews", 0L, "") {
            @Override
            public void execute() {
                try {
                    ClubNewsFragment_.super.getNews();
                } catch (final Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    @Override
    public void setActionLike(final ClubNews module, final int position) {
        // module and position are captured as finals, so the background task sees the values given
        // at call time.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("setActionLike", 0L, "") {
            @Override
            public void execute() {
                try {
                    ClubNewsFragment_.super.setActionLike(module, position);
                } catch (final Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    public static class FragmentBuilder_
    extends FragmentBuilder<ClubNewsFragment_.FragmentBuilder_, ClubNewsFragment>
    {


        @Override
        public ClubNewsFragment build() {
            // Creates the subclass so the threading and view binding apply, then attaches the
            // arguments gathered by the builder.
            ClubNewsFragment_ fragment_ = new ClubNewsFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }
    }

}
