/*
 * Subclass of ClubPayWebActivity that carries out its AndroidAnnotations annotations. onCreate
 * registers this activity with its own OnViewChangedNotifier. Each setContentView variant then
 * fires onViewChanged, which binds the four views by id and calls init. The dialog, toast and
 * setupBillingInfo methods are handed to UiThreadExecutor to run on the main thread, so the
 * WebView setup that init starts is not called directly. IntentBuilder_ picks how the screen is
 * launched for a result.
 */
package clubs.zerotwo.com.miclubapp.activities.pay;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;

import clubs.zerotwo.com.miclubapp.R;

import java.util.HashMap;
import java.util.Map;

import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.bean.BeanHolder;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ClubPayWebActivity_
    extends ClubPayWebActivity
    implements BeanHolder, HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Swaps in this activity's notifier while the parent onCreate runs, then restores the
        // previous one.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Content is set only after super.onCreate, so the views are bound and init runs
        // afterwards.
        setContentView(R.layout.activity_pay_web);
    }

    @SuppressWarnings("unchecked")
    @Override
    public<T extends View> T internalFindViewById(int id) {
        // Unchecked cast; a mismatched expected type fails with ClassCastException at the caller.
        return ((T) findViewById(id));
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Every setContentView variant notifies, so a later call rebinds the views and reruns
        // init, which loads the payment page again.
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

    public static ClubPayWebActivity_.IntentBuilder_ intent(Context context) {
        return new ClubPayWebActivity_.IntentBuilder_(context);
    }

    public static ClubPayWebActivity_.IntentBuilder_ intent(Fragment fragment) {
        return new ClubPayWebActivity_.IntentBuilder_(fragment);
    }

    public static ClubPayWebActivity_.IntentBuilder_ intent(androidx.fragment.app.Fragment supportFragment) {
        return new ClubPayWebActivity_.IntentBuilder_(supportFragment);
    }

    /**
     * Per-activity store keyed by class; a class that was never put returns null.
     */
    private final Map<Class<?> ,Object> beans_ = new HashMap<Class<?> ,Object>();

    @SuppressWarnings("unchecked")
    @Override
    public<T> T getBean(Class<T> beanClass) {
        return ((T) beans_.get(beanClass));
    }

    @Override
    public<T> void putBean(Class<T> beanClass, T bean) {
        beans_.put(beanClass, bean);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Field names match the layout ids, and init runs only after all four views are set.
        parentLayout = ((LinearLayout) hasViews.internalFindViewById(R.id.parentLayout));
        mServiceProgressView = hasViews.internalFindViewById(R.id.mServiceProgressView);
        body = ((WebView) hasViews.internalFindViewById(R.id.body));
        textWebWait = ((TextView) hasViews.internalFindViewById(R.id.textWebWait));
        init();
    }

    @Override
    public void showProgressDialog(final boolean _positive) {
        // Hands the parent method to UiThreadExecutor with an empty id and zero delay, so it runs
        // on the main thread whatever thread calls it.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ClubPayWebActivity_ .super.showProgressDialog(_positive);
            }
        }, 0L);
    }

    @Override
    protected void showDialogResponse(final String _inf) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ClubPayWebActivity_ .super.showDialogResponse(_inf);
            }
        }, 0L);
    }

    @Override
    protected void showToastMesagge(final String _inf) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ClubPayWebActivity_ .super.showToastMesagge(_inf);
            }
        }, 0L);
    }

    @Override
    public void setupBillingInfo() {
        // init calls this override, so the whole WebView setup, including its own progress calls,
        // is handed to UiThreadExecutor for the main thread rather than called directly from
        // onViewChanged.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ClubPayWebActivity_ .super.setupBillingInfo();
            }
        }, 0L);
    }

    public static class IntentBuilder_
        extends ActivityIntentBuilder<ClubPayWebActivity_.IntentBuilder_>
    {

        private androidx.fragment.app.Fragment fragmentSupport_;
        private android.app.Fragment fragment_;

        public IntentBuilder_(Context context) {
            super(context, ClubPayWebActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            // The context is the fragment's activity, so the fragment must already be attached.
            super(fragment.getActivity(), ClubPayWebActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(androidx.fragment.app.Fragment fragment) {
            super(fragment.getActivity(), ClubPayWebActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Launch order is support fragment, then platform fragment, then an Activity context;
            // the support-fragment call passes no options.
            if (fragmentSupport_!= null) {
                fragmentSupport_.startActivityForResult(intent, requestCode);
            } else {
                if (fragment_!= null) {
                    fragment_.startActivityForResult(intent, requestCode, lastOptions);
                } else {
                    if (context instanceof Activity) {
                        ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
                    } else {
                        // A context that is not an Activity cannot get a result back, so the
                        // request code is ignored here.
                        context.startActivity(intent, lastOptions);
                    }
                }
            }
            return new PostActivityStarter(context);
        }

    }

}
