/*
 * Binds ClubRestaurantsFragment to the fragment_club_restaurants layout and the service client,
 * and splits its work between the main thread and a background thread. onCreate registers the
 * fragment on its own notifier and sets service before the parent's onCreate triggers the first
 * fetch. getUIRestaurants is posted to the main thread and calls getRestaurants, which this class
 * runs on a worker; the worker's showRestaurants and dialog calls come back to the main thread.
 * onViewCreated fires the notifier so onViewChanged can bind the list and layout and call init().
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

public final class ClubRestaurantsFragment_ extends ClubRestaurantsFragment implements BeanHolder, HasViews, OnViewChangedListener {

    /**
     * Per-instance notifier that receives this fragment's registration during onCreate.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    private final Map<Class<?>, Object> beans_ = new HashMap<Class<?>, Object>();
    /**
     * Null outside the span between onCreateView and onDestroyView, so internalFindViewById
     * returns null there.
     */
    private View contentView_;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The current notifier is swapped only for the duration of init_ and the parent's
        // onCreate, then restored.
        OnViewChangedNotifier previousNotifier_ = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // Must precede super.onCreate because that method calls getUIRestaurants, whose background
        // fetch uses service.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier_);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        if (contentView_ == null) {
            return null;
        }
        return ((T) contentView_.findViewById(id));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            // Inflated only if the parent returned no view; attachToRoot is false since the
            // framework attaches it.
            contentView_ = inflater.inflate(R.layout.fragment_club_restaurants, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        contentView_ = null;
        // Clears widget references so the old view tree can be released; they are rebound on the
        // next onViewCreated.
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
        // Delivers onViewChanged with this fragment as the source of views.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static FragmentBuilder_ builder() {
        return new FragmentBuilder_();
    }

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
        // listView has to be found here, because init() sets the click listener on it without a
        // null check.
        this.listView = ((ListView) hasViews.internalFindViewById(R.id.listView));
        this.parentLayout = ((RelativeLayout) hasViews.internalFindViewById(R.id.parentLayout));
        this.mServiceProgressView = hasViews.internalFindViewById(R.id.mServiceProgressView);
        // Runs after all three fields are assigned so init() can pass parentLayout and
        // mServiceProgressView to the base fragment.
        init();
    }

    @Override
    public void showProgressDialog(final boolean show) {
        // The display calls are posted to the main thread with no delay, since getRestaurants
        // calls them from a worker thread.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                ClubRestaurantsFragment_.super.showProgressDialog(show);
            }
        }, 0);
    }

    @Override
    protected void showDialogResponse(final String response) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                ClubRestaurantsFragment_.super.showDialogResponse(response);
            }
        }, 0);
    }

    @Override
    protected void showToastMesagge(final String message) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                ClubRestaurantsFragment_.super.showToastMesagge(message);
            }
        }, 0);
    }

    @Override
    public void getUIRestaurants() {
        // Posted to the main thread; the parent then calls getRestaurants, which dispatches to the
        // override below and moves to the background.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                ClubRestaurantsFragment_.super.getUIRestaurants();
            }
        }, 0);
    }

    @Override
    public void showRestaurants() {
        // Runs the list and adapter update on the main thread, where ListView must be touched.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                ClubRestaurantsFragment_.super.showRestaurants();
            }
        }, 0);
    }

    @Override
    public void getRestaurants() {
        // The fetch runs off the main thread under task id "getRestaurants" with no delay, keeping
        // the service call away from the UI thread.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("getRestaurants", 0, "") {
            @Override
            public void execute() {
                try {
                    ClubRestaurantsFragment_.super.getRestaurants();
                } catch (Throwable e) {
                    // Errors, checked or not, are passed to the default uncaught handler rather
                    // than dropped on the worker.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    public static class FragmentBuilder_ extends FragmentBuilder<FragmentBuilder_, ClubRestaurantsFragment> {

        @Override
        public ClubRestaurantsFragment build() {
            // Creates this subclass with the builder's arguments; onCreate reads showDetail from
            // them.
            ClubRestaurantsFragment_ fragment_ = new ClubRestaurantsFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }

    }

}
