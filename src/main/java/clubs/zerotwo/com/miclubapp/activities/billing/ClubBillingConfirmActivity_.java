/*
 * Subclass of the bill confirmation screen that binds its views and clicks once the layout is set,
 * and moves the annotated UI methods onto the main thread. onCreate registers this object with a
 * notifier, runs the parent's onCreate, then sets the layout. Each setContentView variant fires
 * the notifier, which calls onViewChanged to look up every view, attach the click listeners and
 * finally call init. The nested builder creates intents that open this subclass and starts them
 * from a context, a platform fragment or an androidx fragment.
 */
package clubs.zerotwo.com.miclubapp.activities.billing;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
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

/**
 * Screens open this class rather than the parent, since only here are the views bound and init
 * called.
 */
public final class ClubBillingConfirmActivity_
    extends ClubBillingConfirmActivity
    implements BeanHolder, HasViews, OnViewChangedListener
{

    /**
     * Notifier private to this screen; it delivers view changes to the listener registered in
     * init_.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * Bean store for BeanHolder, keyed by class.
     */
    private final Map<Class<?>, Object> beans_ = new HashMap<Class<?>, Object>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The notifier is swapped in only around init_ and the parent's onCreate, so the
        // registration in init_ lands on this screen's notifier; the previous one is put back
        // afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // The layout is set after the parent's onCreate, so the views are bound and init runs at
        // this point, not earlier.
        setContentView(R.layout.activity_club_billing_confirm_pay);
    }

    /**
     * Lookup used by onViewChanged; returns null for an id that is not in the layout.
     */
    public <T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        // Each variant notifies after the content is set, so calling any of them again rebinds all
        // views and runs init again.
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
     * Entry points for building an intent to this screen from a context or from either kind of
     * fragment; when a result is requested, the fragment forms start the activity through that
     * fragment.
     */
    public static ClubBillingConfirmActivity_.IntentBuilder_ intent(Context context) {
        return new ClubBillingConfirmActivity_.IntentBuilder_(context);
    }

    public static ClubBillingConfirmActivity_.IntentBuilder_ intent(Fragment supportFragment) {
        return new ClubBillingConfirmActivity_.IntentBuilder_(supportFragment);
    }

    public static ClubBillingConfirmActivity_.IntentBuilder_ intent(androidx.fragment.app.Fragment fragment) {
        return new ClubBillingConfirmActivity_.IntentBuilder_(fragment);
    }

    /**
     * Returns null for a class never stored; the cast is unchecked.
     */
    public <T> T getBean(Class<T> beanClass) {
        return ((T) beans_.get(beanClass));
    }

    public <T> void putBean(Class<T> beanClass, T bean) {
        beans_.put(beanClass, bean);
    }

    /**
     * Runs on each content change and finds each view by id. A view missing from the layout leaves
     * its field null and gets no listener. init is called last so it sees the bound views.
     */
    @Override
    public void onViewChanged(HasViews hasViews) {
        parentLayout = ((RelativeLayout) hasViews.internalFindViewById(R.id.parentLayout));
        textValue = ((TextView) hasViews.internalFindViewById(R.id.textValue));
        billNum = ((TextView) hasViews.internalFindViewById(R.id.billNum));
        billDate = ((TextView) hasViews.internalFindViewById(R.id.billDate));
        textWebWait = ((TextView) hasViews.internalFindViewById(R.id.textWebWait));
        radioTotal = ((RadioButton) hasViews.internalFindViewById(R.id.radioTotal));
        radioPayment = ((RadioButton) hasViews.internalFindViewById(R.id.radioPayment));
        setValue = ((EditText) hasViews.internalFindViewById(R.id.setValue));
        body = ((WebView) hasViews.internalFindViewById(R.id.body));
        mServiceProgressView = ((ProgressBar) hasViews.internalFindViewById(R.id.mServiceProgressView));
        // The send button is not kept in a field; it is looked up only to attach its click
        // handler.
        View _view = hasViews.internalFindViewById(R.id.sendButton);
        if (radioTotal != null) {
            radioTotal.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    ClubBillingConfirmActivity_.this.onClickRadioTotal();
                }

            });
        }
        if (radioPayment != null) {
            radioPayment.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    ClubBillingConfirmActivity_.this.onClickRadioPayment();
                }

            });
        }
        if (_view!= null) {
            _view.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    ClubBillingConfirmActivity_.this.sendButton();
                }

            });
        }
        // init runs only after all listeners are attached.
        init();
    }

    /**
     * This and the overrides below wrap the parent method in a Runnable and hand it to
     * UiThreadExecutor with no delay and an empty id, so callers on any thread get the parent body
     * run on the main thread.
     */
    @Override
    public void showProgressDialog(final boolean show) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ClubBillingConfirmActivity_.super.showProgressDialog(show);
            }

        }


            , 0);
    }

    @Override
    protected void showDialogResponse(final String _response) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ClubBillingConfirmActivity_.super.showDialogResponse(_response);
            }

        }


            , 0);
    }

    @Override
    protected void showToastMesagge(final String _response) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ClubBillingConfirmActivity_.super.showToastMesagge(_response);
            }

        }


            , 0);
    }

    /**
     * sendButton reaches the parent's form POST through this wrapper, so the POST runs as a
     * main-thread task.
     */
    @Override
    public void setupBillingInfo() {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ClubBillingConfirmActivity_.super.setupBillingInfo();
            }

        }


            , 0);
    }

    /**
     * Intent builder for this screen; the constructor used sets at most one of the two fragment
     * fields.
     */
    public static class IntentBuilder_
        extends ActivityIntentBuilder<ClubBillingConfirmActivity_.IntentBuilder_>
    {

        private Fragment fragment_;
        private androidx.fragment.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, ClubBillingConfirmActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            // The intent's context is the fragment's activity, so the fragment has to be attached
            // when the builder is created.
            super(fragment.getActivity(), ClubBillingConfirmActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(androidx.fragment.app.Fragment fragment) {
            super(fragment.getActivity(), ClubBillingConfirmActivity_.class);
            fragmentSupport_ = fragment;
        }

        /**
         * Starts for a result through the most specific owner: the androidx fragment first,
         * without the options, then the platform fragment, then an Activity context. Any other
         * context gets a plain startActivity, so no result comes back.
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
