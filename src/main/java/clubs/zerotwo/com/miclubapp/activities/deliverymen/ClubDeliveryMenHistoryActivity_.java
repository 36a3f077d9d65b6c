/*
 * Wires up ClubDeliveryMenHistoryActivity at run time. It injects the service client, binds the
 * views once the content view is set and then calls init, and redirects the annotated methods so
 * each one runs on the right thread. UI methods are posted through UiThreadExecutor, and
 * getMyDeliveries is queued on BackgroundExecutor under the id "getMyDeliveries". IntentBuilder_
 * opens this screen from a Context or from either kind of Fragment, and a small map keeps beans by
 * class.
 */
package clubs.zerotwo.com.miclubapp.activities.deliverymen;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.RecyclerView;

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

public final class ClubDeliveryMenHistoryActivity_ extends ClubDeliveryMenHistoryActivity
    implements BeanHolder, HasViews, OnViewChangedListener
{

    /**
     * Collects listeners that need the views; onCreate makes it the current notifier so that
     * registerOnViewChangedListener in init_ adds this activity to it.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // This notifier is current only while init_ and super.onCreate run, and then the previous
        // one is restored, so only listeners registered in that window are added here.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Setting the content view reaches onViewChanged through the overrides below, which bind
        // the views and call init, so init runs as the last step of onCreate.
        setContentView(R.layout.activity_club_delivery_men_history);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // Fills the @Bean field before any view callback can start the fetch.
        service = ClubServiceClient_.getInstance_(this, null);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        // Each setContentView variant notifies the listeners, so whichever one is used, the views
        // are rebound and init runs again.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    /**
     * Returns a builder bound to a context. The fragment overloads below use the fragment's
     * activity as the context and also keep the fragment, so results go back to it.
     */
    public static ClubDeliveryMenHistoryActivity_.IntentBuilder_ intent(Context context) {
        return new ClubDeliveryMenHistoryActivity_.IntentBuilder_(context);
    }

    public static ClubDeliveryMenHistoryActivity_.IntentBuilder_ intent(android.app.Fragment fragment) {
        return new ClubDeliveryMenHistoryActivity_.IntentBuilder_(fragment);
    }

    public static ClubDeliveryMenHistoryActivity_.IntentBuilder_ intent(androidx.fragment.app.Fragment fragment) {
        return new ClubDeliveryMenHistoryActivity_.IntentBuilder_(fragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Looks up each annotated field by its id; an id missing from the layout leaves that field
        // null.
        parentLayout = ((ViewGroup) hasViews.internalFindViewById(R.id.parentLayout));
        mServiceProgressView = hasViews.internalFindViewById(R.id.mServiceProgressView);
        list = ((RecyclerView) hasViews.internalFindViewById(R.id.list));
        // init is called only after all three fields are assigned, so it can use them.
        init();
    }

    public static class IntentBuilder_
        extends ActivityIntentBuilder<ClubDeliveryMenHistoryActivity_.IntentBuilder_>
    {

        private android.app.Fragment fragment_;
        private androidx.fragment.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, ClubDeliveryMenHistoryActivity_.class);
        }

        public IntentBuilder_(android.app.Fragment fragment) {
            super(fragment.getActivity(), ClubDeliveryMenHistoryActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(androidx.fragment.app.Fragment fragment) {
            super(fragment.getActivity(), ClubDeliveryMenHistoryActivity_.class);
            fragmentSupport_ = fragment;
        }

        /**
         * Picks where to start from: a support fragment first, then a platform fragment, then an
         * Activity context. A plain Context cannot receive a result, so in that case the activity
         * is only started and the request code is not used.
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
                        ActivityCompat.startActivityForResult(((Activity) context),intent, requestCode, lastOptions);
                    } else {
                        context.startActivity(intent, lastOptions);
                    }
                }
            }
            return new PostActivityStarter(context);
        }

    }

    /**
     * Beans are stored per class; getBean returns null for a class that was never put.
     */
    private final Map<Class<?> , Object> beans_ = new HashMap<>();
    @Override
    public <T> T getBean(Class<T> clazz) {
        return ((T) beans_.get(clazz));
    }
    @Override
    public <T> void putBean(Class<T> clazz, T bean) {
        beans_.put(clazz, bean);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

    /**
     * Posts the base call to the UI thread with no delay, so the background fetch can show or hide
     * progress without touching views off the main thread.
     */
    @Override
    public void showProgressDialog(final boolean show) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                ClubDeliveryMenHistoryActivity_.super.showProgressDialog(show);
            }
        }, 0L);
    }

    /**
     * Dialogs requested from the background fetch are likewise posted to the UI thread.
     */
    @Override
    protected void showDialogResponse(final String message) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                ClubDeliveryMenHistoryActivity_.super.showDialogResponse(message);
            }
        }, 0L);
    }

    @Override
    protected void showToastMesagge(final String message) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                ClubDeliveryMenHistoryActivity_.super.showToastMesagge(message);
            }
        }, 0L);
    }

    /**
     * The base method is posted to the UI thread. From there it calls getMyDeliveries, which the
     * override below queues as background work.
     */
    @Override
    public void getUIMyDeliveries() {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                ClubDeliveryMenHistoryActivity_.super.getUIMyDeliveries();
            }
        }, 0L);
    }

    /**
     * The adapter is built and attached on the UI thread, even though the fetch calls
     * setListAdapter from its background thread.
     */
    @Override
    public void setListAdapter() {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                ClubDeliveryMenHistoryActivity_.super.setListAdapter();
            }
        }, 0L);
    }

    @Override
    public void getMyDeliveries() {
        // Queued with the id "getMyDeliveries", no delay and an empty serial key;
        // BackgroundExecutor.cancelAll with this id would cancel it.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("getMyDeliveries", 0L, "") {


            @Override
            public void execute() {
                try {
                    ClubDeliveryMenHistoryActivity_.super.getMyDeliveries();
                } catch (Throwable e) {
                    // Any throwable from the fetch is passed to the thread's default
                    // uncaught-exception handler instead of being swallowed by the executor.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

}
