/*
 * Subclass of ClubHistoryAknowledgeActivity that supplies its service client, binds its views and
 * chooses the thread that each overridden call runs on. init_ sets the service and registers the
 * view listener before the parent's onCreate. The layout is then set, and onViewChanged binds
 * parentLayout, mServiceProgressView and listView before calling init(). getHistory runs on a
 * background thread through BackgroundExecutor. setAdapter and the dialog and toast calls are
 * posted to the main thread with UiThreadExecutor. IntentBuilder_ launches the screen from a
 * context or from either kind of fragment.
 */
package clubs.zerotwo.com.miclubapp.activities.aknowledge;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RelativeLayout;

import androidx.core.app.ActivityCompat;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.net.ClubServiceClient_;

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

public final class ClubHistoryAknowledgeActivity_
    extends ClubHistoryAknowledgeActivity
    implements BeanHolder, HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    private final Map<Class<?>, Object> beans_ = new HashMap<Class<?> ,Object>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The custom notifier is current only while init_ and the parent onCreate run. Swapping
        // the previous one back before setContentView keeps other activities' registrations apart
        // from this one.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Setting the layout after super.onCreate triggers onViewChanged, so the parent's init()
        // runs with the views bound and the service already set.
        setContentView(R.layout.activity_club_aknowledge_history);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // The cast is unchecked, so the type at each id must match the field it is assigned to in
        // onViewChanged.
        return ((T) findViewById(id));
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // The service is assigned before super.onCreate, so the parent's onCreate and every later
        // step can use it. The null second argument is passed as is.
        service = ClubServiceClient_.getInstance_(this, null);
    }

    @Override
    public void setContentView(int layoutResID) {
        // Every content-view overload notifies listeners, so a new layout binds the three views
        // again and calls init() again.
        super.setContentView(layoutResID);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    /**
     * Returns a builder aimed at this class from a plain context; the overloads below start from a
     * fragment instead.
     */
    public static ClubHistoryAknowledgeActivity_ .IntentBuilder_ intent(Context context) {
        return new ClubHistoryAknowledgeActivity_ .IntentBuilder_(context);
    }

    public static ClubHistoryAknowledgeActivity_ .IntentBuilder_ intent(android.app.Fragment fragment) {
        return new ClubHistoryAknowledgeActivity_ .IntentBuilder_(fragment);
    }

    public static ClubHistoryAknowledgeActivity_ .IntentBuilder_ intent(androidx.fragment.app.Fragment fragment) {
        return new ClubHistoryAknowledgeActivity_ .IntentBuilder_(fragment);
    }

    public<T >
    T getBean(Class<T> beanClass) {
        return ((T) beans_.get(beanClass));
    }

    @SuppressWarnings("unchecked")
    public<T >
    void putBean(Class<T> beanClass, T bean) {
        beans_.put(beanClass, bean);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // A missing id leaves its field null, and init() is called afterwards anyway.
        parentLayout = ((RelativeLayout) hasViews.internalFindViewById(R.id.parentLayout));
        mServiceProgressView = hasViews.internalFindViewById(R.id.mServiceProgressView);
        listView = ((ListView) hasViews.internalFindViewById(R.id.listView));
        init();
    }

    /**
     * The parent's dialog call is posted to the main thread with zero delay, so it can be called
     * from the background history task.
     */
    @Override
    public void showProgressDialog(boolean b) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ClubHistoryAknowledgeActivity_.super.showProgressDialog(b);
            }
        }
        , 0L);
    }

    @Override
    protected void showDialogResponse(String message) {
        // The message is copied into a final local so the anonymous Runnable can capture it.
        final String message_ = message;
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ClubHistoryAknowledgeActivity_.super.showDialogResponse(message_);
            }
        }
        , 0L);
    }

    @Override
    protected void showToastMesagge(String message) {
        final String message_ = message;
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ClubHistoryAknowledgeActivity_.super.showToastMesagge(message_);
            }
        }
        , 0L);
    }

    /**
     * Posts the parent's setAdapter to the main thread, so a caller on a background thread still
     * touches the list on the UI thread.
     */
    @Override
    public void setAdapter() {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ClubHistoryAknowledgeActivity_.super.setAdapter();
            }
        }
        , 0L);
    }

    /**
     * Each call queues a task named "getHistory" with no delay, and the parent body runs off the
     * main thread. Any UI update from there must go through main-thread wrappers such as
     * setAdapter.
     */
    @Override
    public void getHistory() {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("getHistory", 0L, "") {


            @Override
            public void execute() {
                // Any Throwable, Errors included, is passed to the default uncaught-exception
                // handler so that it is not silently lost inside the executor.
                try {
                    ClubHistoryAknowledgeActivity_.super.getHistory();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    public static class IntentBuilder_
        extends ActivityIntentBuilder<ClubHistoryAknowledgeActivity_ .IntentBuilder_>
    {

        /**
         * At most one fragment field is set, depending on which constructor built the builder.
         */
        private android.app.Fragment fragment_;
        private androidx.fragment.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, ClubHistoryAknowledgeActivity_.class);
        }

        public IntentBuilder_(android.app.Fragment fragment) {
            // The attached activity of the fragment becomes the launch context, so the fragment
            // must be attached at this point.
            super(fragment.getActivity(), ClubHistoryAknowledgeActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(androidx.fragment.app.Fragment fragment) {
            super(fragment.getActivity(), ClubHistoryAknowledgeActivity_.class);
            fragmentSupport_ = fragment;
        }

        /**
         * The order of checks is: support fragment, then platform fragment, then an Activity
         * context. A non-activity context falls back to startActivity, where the request code has
         * no effect.
         */
        @Override
        public PostActivityStarter startForResult(int requestCode) {
            if (fragmentSupport_!= null) {


                fragmentSupport_.startActivityForResult(intent, requestCode);
            } else {
                if (fragment_!= null) {


                    fragment_.startActivityForResult(intent, requestCode, lastOptions);
                } else {
                    if (context instanceof Activity) {
                        ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
                    } else {
                        context.startActivity(intent, lastOptions);
                    }
                }
            }
            return new PostActivityStarter(context);
        }

    }

}
