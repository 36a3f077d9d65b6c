/*
 * Subclass of the bill detail screen that creates the service client, binds the views and the pay
 * button click, and moves the annotated methods onto the right threads. onCreate registers this
 * object with a notifier and sets the service before the parent's onCreate, which may start the
 * fetch. It then sets the layout, so onViewChanged binds the views and calls init.
 * getBillingDetail is submitted to BackgroundExecutor under the id the parent cancels, and the UI
 * methods the fetch calls are handed to UiThreadExecutor. The nested builder creates intents to
 * this subclass from a context or a fragment.
 */
package clubs.zerotwo.com.miclubapp.activities.billing;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ProgressBar;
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

/**
 * Screens open this class rather than the parent, since only here is the service set, the views
 * bound and init called.
 */
public final class ClubBillingDetailActivity_
    extends ClubBillingDetailActivity
    implements BeanHolder, HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    private final Map<Class<?>, Object> beans_ = new HashMap<Class<?>, Object>();

    /**
     * Order matters: init_ must set service before the parent's onCreate calls getBillingDetail,
     * and the layout is set last, so the views are bound after that call.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // If the parent's onCreate called finish, the layout is still set and init still runs.
        setContentView(R.layout.activity_club_billing_detail);
    }

    public <T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // Gets the service client from its factory, with this screen as the context.
        service = ClubServiceClient_.getInstance_(this, null);
    }

    /**
     * Each variant notifies after setting the content, which triggers onViewChanged and so init.
     */
    @Override
    public void setContentView(int layoutResID) {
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

    public static ClubBillingDetailActivity_.IntentBuilder_ intent(Context context) {
        return new ClubBillingDetailActivity_.IntentBuilder_(context);
    }

    public static ClubBillingDetailActivity_.IntentBuilder_ intent(Fragment supportFragment) {
        return new ClubBillingDetailActivity_.IntentBuilder_(supportFragment);
    }

    public static ClubBillingDetailActivity_.IntentBuilder_ intent(androidx.fragment.app.Fragment fragment) {
        return new ClubBillingDetailActivity_.IntentBuilder_(fragment);
    }

    /**
     * Bean store lookup; returns null for a class never stored, with an unchecked cast.
     */
    public <T> T getBean(Class<T> beanClass) {
        return ((T) beans_.get(beanClass));
    }

    public <T> void putBean(Class<T> beanClass, T bean) {
        beans_.put(beanClass, bean);
    }

    /**
     * Looks up the four views by id and attaches the pay button listener only when the button
     * exists; init is called last so it sees the bound views.
     */
    @Override
    public void onViewChanged(HasViews hasViews) {
        parentLayout = ((RelativeLayout) hasViews.internalFindViewById(R.id.parentLayout));
        body = ((WebView) hasViews.internalFindViewById(R.id.body));
        payButton = ((Button) hasViews.internalFindViewById(R.id.payButton));
        mServiceProgressView = ((ProgressBar) hasViews.internalFindViewById(R.id.mServiceProgressView));
        if (payButton!= null) {
            payButton.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    ClubBillingDetailActivity_.this.payButton();
                }

            });
        }
        init();
    }

    /**
     * The parent calls this from the background fetch, so the wrapper sends the parent body to the
     * main thread through UiThreadExecutor with no delay.
     */
    @Override
    public void showProgressDialog(final boolean show) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ClubBillingDetailActivity_.super.showProgressDialog(show);
            }

        }


            , 0);
    }

    /**
     * Error dialogs raised by the fetch reach the main thread the same way.
     */
    @Override
    protected void showDialogResponse(final String _response) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ClubBillingDetailActivity_.super.showDialogResponse(_response);
            }

        }


            , 0);
    }

    @Override
    protected void showToastMesagge(final String _response) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ClubBillingDetailActivity_.super.showToastMesagge(_response);
            }

        }


            , 0);
    }

    /**
     * The background fetch calls this on success; the parent body runs on the main thread.
     */
    @Override
    public void setupBillingInfo() {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ClubBillingDetailActivity_.super.setupBillingInfo();
            }

        }


            , 0);
    }

    @Override
    public void getBillingDetail() {
        // The task id matches the one in the parent's cancelAll calls in onStop and onDestroy, and
        // the delay of 0 lets the task start without waiting.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("getBillingDetail", 0, "") {


            @Override
            public void execute() {
                try {
                    ClubBillingDetailActivity_.super.getBillingDetail();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    /**
     * Intent builder for this screen; the constructor used decides which fragment field, if any,
     * is set.
     */
    public static class IntentBuilder_
        extends ActivityIntentBuilder<ClubBillingDetailActivity_.IntentBuilder_>
    {

        private Fragment fragment_;
        private androidx.fragment.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, ClubBillingDetailActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            super(fragment.getActivity(), ClubBillingDetailActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(androidx.fragment.app.Fragment fragment) {
            super(fragment.getActivity(), ClubBillingDetailActivity_.class);
            fragmentSupport_ = fragment;
        }

        /**
         * Prefers the androidx fragment, which gets no options, then the platform fragment, then
         * an Activity context. A non-Activity context only gets startActivity, so no result is
         * delivered.
         */
        @Override
        public PostActivityStarter startForResult(int requestCode) {
            if (fragmentSupport_!= null) {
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
