/*
 * Adds the run-time wiring for the news detail screen. onCreate installs this activity's
 * view-change notifier, creates the service client and registers itself as a listener. Every
 * setContentView call then fires onViewChanged, which binds the view pager and progress view and
 * runs init. Some overridden methods re-post the parent's implementation onto the UI thread and
 * others hand it to BackgroundExecutor, so callers return at once from any thread. A small map
 * backs the BeanHolder interface, and the nested IntentBuilder_ starts this screen from a context,
 * a platform fragment or an AndroidX fragment.
 */
package clubs.zerotwo.com.miclubapp.activities;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.app.ActivityCompat;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.net.ClubServiceClient_;
import clubs.zerotwo.com.miclubapp.wrappers.news.ClubNews;

import java.util.HashMap;
import java.util.Map;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.bean.BeanHolder;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ClubNewsDetailActivity_ extends ClubNewsDetailActivity
        implements BeanHolder, HasViews, OnViewChangedListener {

    /**
     * Owned by this activity. Listeners registered while it is the installed notifier are told
     * each time a content view is set.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    private final Map<Class<?>, Object> beans_ = new HashMap<>();

    @Override
    public void onCreate(
            Bundle savedInstanceState) {
        // The notifier is swapped in before init_ and super.onCreate, so their listener
        // registrations land on this activity's notifier. Restoring the previous one afterwards
        // leaves the shared slot as it was.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // The layout is set only after the notifier is restored, and this call triggers
        // onViewChanged and therefore init, with the views already bound.
        setContentView(R.layout.activity_club_news_detail);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // The cast is unchecked, so asking for the wrong view type fails with ClassCastException
        // where the result is assigned.
        return (T) findViewById(id);
    }

    private void init_(
            Bundle savedInstanceState) {
        // Registers with whichever notifier is installed at this point, which is
        // onViewChangedNotifier_ because of the swap in onCreate.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // Runs before super.onCreate, so the parent's onCreate can already use service.
        service = ClubServiceClient_.getInstance_(this, null);
    }

    @Override
    public void setContentView(
            int layoutResID) {
        super.setContentView(layoutResID);
        // Notifying after the parent inflates the layout is what binds the views. A second
        // setContentView call repeats the lookups and calls init again.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(
            View view,
            ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(
            View view) {
        super.setContentView(view);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static IntentBuilder_ intent(
            Context context) {
        return new IntentBuilder_(context);
    }

    public static IntentBuilder_ intent(
            Fragment fragment) {
        return new IntentBuilder_(fragment);
    }

    public static IntentBuilder_ intent(
            androidx.fragment.app.Fragment supportFragment) {
        return new IntentBuilder_(supportFragment);
    }

    @Override
    public <T> T getBean(Class<T> value) {
        // Returns null when no bean was stored for that class. The cast is unchecked.
        return (T) beans_.get(value);
    }

    @Override
    public <T> void putBean(Class<T> value, T bean) {
        beans_.put(value, bean);
    }

    @Override
    public void onViewChanged(
            HasViews hasViews) {
        // Looked up before init so init sees bound views. Either field is null if the layout lacks
        // that id.
        viewPager = hasViews.internalFindViewById(R.id.viewPager);
        mServiceProgressView = hasViews.internalFindViewById(R.id.mServiceProgressView);
        init();
    }

    /**
     * Injected from method annotation.
     */
    @Override
    public void showProgressDialog(
            final boolean show) {
        // Queues the parent's version on the UI thread with zero delay, so this call returns
        // before the dialog changes. The same pattern wraps the other UI methods below.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                ClubNewsDetailActivity_.super.showProgressDialog(show);
            }
        }, 0L);
    }

    /**
     * Injected from method annotation.
     */
    @Override
    protected void showDialogResponse(final String mResponseMessage) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                ClubNewsDetailActivity_.super.showDialogResponse(mResponseMessage);
            }
        }, 0L);
    }

    /**
     * Injected from method annotation.
     */
    @Override
    protected void showToastMesagge(final String mResponseMessage) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                ClubNewsDetailActivity_.super.showToastMesagge(mResponseMessage);
            }
        }, 0L);
    }

    /**
     * Injected from method annotation.
     */
    @Override
    public void setLikeLogic(final ClubNews module) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                ClubNewsDetailActivity_.super.setLikeLogic(module);
            }
        }, 0L);
    }

    /**
     * Injected from method annotation.
     */
    @Override
    public void setCommentsAdapter() {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                ClubNewsDetailActivity_.super.setCommentsAdapter();
            }
        }, 0L);
    }

    /**
     * Injected from method annotation.
     */
    @Override
    public void setupNewsInfo() {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                ClubNewsDetailActivity_.super.setupNewsInfo();
            }
        }, 0L);
    }

    /**
     * Injected from method annotation.
     */
    @Override
    public void setupInitialInfo() {
        // Runs the parent's version on a background thread. Any Throwable is passed to the default
        // uncaught-exception handler instead of being lost inside the executor.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {
            @Override
            public void execute() {
                try {
                    ClubNewsDetailActivity_.super.setupInitialInfo();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    /**
     * Injected from background method.
     */
    @Override
    public void getCommentNews(final ClubNews news) {
        // The "getComments" id lets BackgroundExecutor.cancelAll target this task. Tasks queued
        // with an empty id cannot be cancelled by id.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("getComments", 0L, "") {
            @Override
            public void execute() {
                try {
                    ClubNewsDetailActivity_.super.getCommentNews(news);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    /**
     * Injected from background method.
     */
    @Override
    public void setActionComments(final ClubNews module, final String actionValue) {
        // Queued under the id "setActionComments", with the same error routing as the other
        // background tasks.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("setActionComments", 0L, "") {
            @Override
            public void execute() {
                try {
                    ClubNewsDetailActivity_.super.setActionComments(module, actionValue);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    /**
     * Injected from background method.
     */
    @Override
    public void setActionLike(final ClubNews module) {
        // Queued under the id "setActionLike", so it can be cancelled separately from the comment
        // tasks.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("setActionLike", 0L, "") {
            @Override
            public void execute() {
                try {
                    ClubNewsDetailActivity_.super.setActionLike(module);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    /**
     * Injected from background method.
     */
    @Override
    public void setCommentNews(final ClubNews news, final String actionValue) {
        // Unlike the other comment task, this one has an empty id and cannot be cancelled by id.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {
            @Override
            public void execute() {
                try {
                    ClubNewsDetailActivity_.super.setCommentNews(news, actionValue);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    /**
     * At most one of the two fragment fields is set, depending on which constructor was used.
     * startForResult uses it to decide who receives the result.
     */
    public static class IntentBuilder_
            extends ActivityIntentBuilder<IntentBuilder_> {

        private Fragment fragment_;
        private androidx.fragment.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, ClubNewsDetailActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            // The fragment must be attached, because getActivity supplies the context for the
            // intent.
            super(fragment.getActivity(), ClubNewsDetailActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(androidx.fragment.app.Fragment fragment) {
            super(fragment.getActivity(), ClubNewsDetailActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(
                int requestCode) {
            // Picks the result receiver in order: AndroidX fragment, then platform fragment, then
            // an Activity context. A plain context cannot receive results, so it uses
            // startActivity and requestCode is dropped. The AndroidX path does not pass
            // lastOptions.
            if (fragmentSupport_ != null) {
                fragmentSupport_.startActivityForResult(intent, requestCode);
            } else {
                if (fragment_ != null) {
                    fragment_.startActivityForResult(intent, requestCode, lastOptions);
                } else {
                    if (context instanceof Activity) {
                        ActivityCompat.startActivityForResult((Activity) context, intent, requestCode, lastOptions);
                    } else {
                        context.startActivity(intent, lastOptions);
                    }
                }
            }
            return new PostActivityStarter(context);
        }
    }

}
