/*
 * Extends ClubSplashActivity to obtain its service client, look up its views and run its methods
 * on the right thread. onCreate makes this activity's notifier current while the parent's onCreate
 * runs, then restores the previous one and sets the splash layout. That layout change calls
 * onViewChanged, which fills the three view fields and then calls init. The four display methods
 * are posted to the UI thread, while getSystemParameters and refreshMemberInfo run on a background
 * executor. IntentBuilder_ builds the intent that starts this screen from a context or from either
 * kind of fragment.
 */
package clubs.zerotwo.com.miclubapp.activities;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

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

public final class ClubSplashActivity_ extends clubs.zerotwo.com.miclubapp.activities.ClubSplashActivity implements BeanHolder, HasViews, OnViewChangedListener {
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * Holds one bean per class; getBean gives null for a class never stored.
     */
    private final Map<Class<?>, Object> beans_ = new HashMap<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        setContentView(R.layout.activity_splash);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return (T) findViewById(id);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // The service client is obtained in init_, so it is already set when the parent's onCreate
        // and init run.
        service = ClubServiceClient_.getInstance_(this, null);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Triggers onViewChanged, so views are looked up and init runs after each content change.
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
     * Entry points for IntentBuilder_; when started for a result, the fragment forms start through
     * that fragment.
     */
    public static IntentBuilder_ intent(Context context) {
        return new IntentBuilder_(context);
    }

    public static IntentBuilder_ intent(android.app.Fragment fragment) {
        return new IntentBuilder_(fragment);
    }

    public static IntentBuilder_ intent(androidx.fragment.app.Fragment supportFragment) {
        return new IntentBuilder_(supportFragment);
    }

    @Override
    @SuppressWarnings(value = "unchecked")
    public <T> T getBean(Class<T> beanClass) {
        return (T) beans_.get(beanClass);
    }

    @Override
    public <T> void putBean(Class<T> beanClass, T bean) {
        beans_.put(beanClass, bean);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        parentLayout = hasViews.internalFindViewById(R.id.parentLayout);
        mServiceProgressView = hasViews.internalFindViewById(R.id.mServiceProgressView);
        imagePromo = hasViews.internalFindViewById(R.id.imagePromo);
        // init runs only once parentLayout, mServiceProgressView and imagePromo are set.
        init();
    }

    @Override
    public void showProgressDialog(final boolean isShow) {
        // Posted to the UI thread with no delay; the parent's method runs there whatever thread
        // called this one.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                ClubSplashActivity_.super.showProgressDialog(isShow);
            }
        }, 0L);
    }

    @Override
    protected void showDialogResponse(final String messageError) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                ClubSplashActivity_.super.showDialogResponse(messageError);
            }
        }, 0L);
    }

    @Override
    protected void showToastMesagge(final String mensaje) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                ClubSplashActivity_.super.showToastMesagge(mensaje);
            }
        }, 0L);
    }

    @Override
    public void showPromoImage() {
        // Uses the same UI-thread posting as the other display methods.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                ClubSplashActivity_.super.showPromoImage();
            }
        }, 0L);
    }

    @Override
    public void getSystemParameters() {
        // Runs the parent's method on a background thread under the task id getSystemParameters,
        // with no delay and an empty serial, so this call returns at once.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("getSystemParameters", 0L, "") {
            @Override
            public void execute() {
                try {
                    ClubSplashActivity_.super.getSystemParameters();
                } catch (Throwable e) {
                    // A failure on the worker thread is passed to the process's default
                    // uncaught-exception handler.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    @Override
    public void refreshMemberInfo() {
        // Runs like getSystemParameters, on a background thread under its own task id.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("refreshMemberInfo", 0L, "") {
            @Override
            public void execute() {
                try {
                    ClubSplashActivity_.super.refreshMemberInfo();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    /**
     * Each constructor stores at most one fragment; startForResult uses it to route the result
     * back there.
     */
    public static class IntentBuilder_ extends ActivityIntentBuilder<IntentBuilder_> {
        private android.app.Fragment fragment_;

        private androidx.fragment.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, clubs.zerotwo.com.miclubapp.activities.ClubSplashActivity_.class);
        }

        public IntentBuilder_(android.app.Fragment fragment) {
            // Needs an attached fragment, since the intent is built from the fragment's activity.
            super(fragment.getActivity(), ClubSplashActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(androidx.fragment.app.Fragment fragment) {
            super(fragment.getActivity(), ClubSplashActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Order of preference: support fragment, then framework fragment, then an Activity
            // context; any other context starts the activity without a result, so the request code
            // is dropped. The support-fragment path passes no options.
            if (fragmentSupport_ != null) {
                fragmentSupport_.startActivityForResult(intent, requestCode);
            } else {
                if (fragment_ != null) {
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
