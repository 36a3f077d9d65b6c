/*
 * Adds to the exchange confirmation screen the resource and service setup, view binding, the
 * send-button click and the thread switching it relies on. onCreate installs this activity's own
 * view notifier, runs init_ to load two string resources and the service client, then calls the
 * parent onCreate and sets the layout. Setting the layout triggers onViewChanged, which binds the
 * views, hooks the send button and only then calls init(). The four dialog and toast helpers hand
 * the parent's call to the main thread, and setExchange runs the parent's version on a background
 * thread; IntentBuilder_ starts the screen from a context or from either fragment type.
 */
package clubs.zerotwo.com.miclubapp.activities.exchanges;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;

import androidx.core.app.ActivityCompat;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.fontedViews.TextViewSFUIDisplayThin;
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

public final class ClubExchangesConfirmActivity_ extends ClubExchangesConfirmActivity
    implements BeanHolder, HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    /**
     * Runs before super.onCreate, so serverKey, serverSetExchange and service are already filled
     * when the parent's onCreate runs.
     */
    private void init_(Bundle savedInstanceState) {
        Resources resources_ = this.getResources();
        // Registers with whichever notifier is currently installed; onCreate swaps in
        // onViewChangedNotifier_ first, so moving this call outside that window would leave
        // onViewChanged never called.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        serverKey = resources_.getString(R.string.server_key);
        serverSetExchange = resources_.getString(R.string.action_set_exchanges);
        service = ClubServiceClient_.getInstance_(this, null) ;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // replaceNotifier returns the notifier it displaced; restoring it after super.onCreate
        // stops later registrations from attaching to this activity's notifier.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Setting the layout after super.onCreate is what binds the views; any view field is still
        // null until this line has run.
        setContentView(R.layout.activity_exchange_confirm);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Each setContentView variant notifies, so the fields are bound again whichever way the
        // content is replaced.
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
     * Per-class store for getBean and putBean; one entry per class, a second put for the same
     * class overwrites, and an unknown class yields null.
     */
    private Map<Class<?> , Object > beans_ = new HashMap<Class<?> , Object >();

    @Override
    public < T extends View > T internalFindViewById(int id) {
        // Unchecked cast: a wrong target type fails only where the result is assigned.
        return ((T) findViewById(id));
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // A lookup returns null if the layout has no such id; only sendButton is null-checked
        // before use.
        textView = ((TextViewSFUIDisplayThin) hasViews.internalFindViewById(R.id.textView));
        mServiceProgressView = hasViews.internalFindViewById(R.id.mServiceProgressView);
        sendButton = ((Button) hasViews.internalFindViewById(R.id.sendButton));
        parentLayout = ((RelativeLayout) hasViews.internalFindViewById(R.id.parentLayout));
        if (sendButton!= null) {
            sendButton.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    ClubExchangesConfirmActivity_.this.sendButton();
                }

            }
            );
        }
        // Called last so init() can use every field bound above.
        init();
    }

    public static ClubExchangesConfirmActivity_ .IntentBuilder_ intent(Context context) {
        return new ClubExchangesConfirmActivity_ .IntentBuilder_(context);
    }

    public static ClubExchangesConfirmActivity_ .IntentBuilder_ intent(Fragment supportFragment) {
        return new ClubExchangesConfirmActivity_ .IntentBuilder_(supportFragment);
    }

    public static ClubExchangesConfirmActivity_ .IntentBuilder_ intent(androidx.fragment.app.Fragment fragment) {
        return new ClubExchangesConfirmActivity_ .IntentBuilder_(fragment);
    }

    @Override
    public < T >T getBean(Class<T> clazz) {
        return ((T) beans_.get(clazz));
    }

    @Override
    public < T >void putBean(Class<T> clazz, T bean) {
        beans_.put(clazz, bean);
    }

    @Override
    public void showProgressDialog(final boolean show) {
        // Empty id and zero delay: the parent's call is handed to the main thread so background
        // code can show the progress view.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ClubExchangesConfirmActivity_ .super.showProgressDialog(show);
            }

        }
        , 0);
    }

    @Override
    protected void showDialogResponse(final String errorResponse) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ClubExchangesConfirmActivity_ .super.showDialogResponse(errorResponse);
            }

        }
        , 0);
    }

    @Override
    protected void showToastMesagge(final String message) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ClubExchangesConfirmActivity_ .super.showToastMesagge(message);
            }

        }
        , 0);
    }

    @Override
    public void showMessageGoHome(final String message) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ClubExchangesConfirmActivity_ .super.showMessageGoHome(message);
            }

        }
        , 0);
    }

    @Override
    public void setExchange() {
        // The task id "setExchange" with zero delay and an empty serial key lets
        // BackgroundExecutor.cancelAll("setExchange", ...) find it; the parent's network call then
        // runs off the main thread.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("setExchange", 0, "") {


            @Override
            public void execute() {
                try {
                    ClubExchangesConfirmActivity_.super.setExchange();
                } catch (Throwable e) {
                    // Any Throwable is passed to the default uncaught-exception handler instead of
                    // being lost inside the executor.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    public static class IntentBuilder_
        extends ActivityIntentBuilder<ClubExchangesConfirmActivity_.IntentBuilder_>
    {

        private Fragment fragment;
        private androidx.fragment.app.Fragment fragmentSupport;

        public IntentBuilder_(Context context) {
            super(context, ClubExchangesConfirmActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            // The fragment's current activity becomes the context, so the fragment must be
            // attached when the builder is made.
            super(fragment.getActivity(), ClubExchangesConfirmActivity_.class);
            this.fragment = fragment;
        }

        public IntentBuilder_(androidx.fragment.app.Fragment fragment) {
            super(fragment.getActivity(), ClubExchangesConfirmActivity_.class);
            fragmentSupport = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Order of preference is androidx fragment, then platform fragment, then an Activity
            // context; a non-Activity context falls back to startActivity, so requestCode is
            // dropped and no result comes back.
            if (fragmentSupport!= null) {
                fragmentSupport.startActivityForResult(intent, requestCode);
            } else {
                if (fragment!= null) {
                    fragment.startActivityForResult(intent, requestCode, lastOptions);
                } else {
                    if (context instanceof Activity) {
                        ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
                    } else {
                        context.startActivity(intent, lastOptions);
                    }
                }
            }
            // Returned so the caller can chain a transition call on the same context.
            return new PostActivityStarter(context);
        }

    }

}
