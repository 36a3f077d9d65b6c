/*
 * Subclass driven by the AndroidAnnotations runtime: it binds the layout's views into the parent's
 * fields, attaches click handlers, creates the OAuth client and moves chosen parent methods onto
 * the UI thread or a background thread. onCreate registers this activity with its own
 * OnViewChangedNotifier. Setting the content view then triggers onViewChanged, which finds the
 * views, wires the clicks and finally calls the parent's init. getTokenSS runs in the background,
 * but it calls the overridden openPGIntent, so the SDK screen is still started on the UI thread.
 * The nested IntentBuilder_ starts this activity from a context, a platform fragment or a support
 * fragment.
 */
package clubs.zerotwo.com.miclubapp.paGo.ui;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.fontedViews.EditViewSFUIDisplayThin;
import clubs.zerotwo.com.miclubapp.paGo.net.OAuthPaGoServiceClient_;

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

public final class PGRegisterUserFormActivity_
        extends PGRegisterUserFormActivity
        implements BeanHolder, HasViews, OnViewChangedListener {

    /**
     * Notifier owned by this instance; only listeners registered while it is the current notifier,
     * during init_, receive its view-changed events.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Swaps in this instance's notifier so that the registration in init_ lands on it, then
        // restores the previous one after super.onCreate so other screens keep theirs.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Runs after super.onCreate; the overridden setContentView then fires onViewChanged, which
        // binds the views and calls init once the base class is already created.
        setContentView(R.layout.activity_pago_register_user_form);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return (T) findViewById(id);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // Assigned before the layout is set, so the client exists before any click handler can
        // reach getTokenSS.
        PGervice = OAuthPaGoServiceClient_.getInstance_(this, null);
    }

    /**
     * Every setContentView overload notifies listeners afterwards, so views are rebound whichever
     * overload sets the layout.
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

    /**
     * Entry points for callers that start this screen; each overload only records where the start
     * call will come from.
     */
    public static PGRegisterUserFormActivity_.IntentBuilder_ intent(Context context) {
        return new PGRegisterUserFormActivity_.IntentBuilder_(context);
    }

    public static PGRegisterUserFormActivity_.IntentBuilder_ intent(android.app.Fragment fragment) {
        return new PGRegisterUserFormActivity_.IntentBuilder_(fragment);
    }

    public static PGRegisterUserFormActivity_.IntentBuilder_ intent(androidx.fragment.app.Fragment fragmentSupport) {
        return new PGRegisterUserFormActivity_.IntentBuilder_(fragmentSupport);
    }

    /**
     * Bean registry behind BeanHolder; getBean returns null for any class that was never put.
     */
    private final Map<Class<?>, Object> beans_ = new HashMap<Class<?>, Object>();

    @Override
    public <T> T getBean(Class<T> beanClass) {
        return (T) beans_.get(beanClass);
    }

    @Override
    public <T> void putBean(Class<T> beanClass, T bean) {
        beans_.put(beanClass, bean);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Each lookup returns null when the id is absent from the layout.
        mServiceProgressView = hasViews.internalFindViewById(R.id.mServiceProgressView);
        parentLayout = (RelativeLayout) hasViews.internalFindViewById(R.id.parentLayout);
        eDocumentType = (TextView) hasViews.internalFindViewById(R.id.eDocumentType);
        name = (EditViewSFUIDisplayThin) hasViews.internalFindViewById(R.id.name);
        lastName = (EditViewSFUIDisplayThin) hasViews.internalFindViewById(R.id.lastName);
        numDocument = (EditViewSFUIDisplayThin) hasViews.internalFindViewById(R.id.numDocument);
        cellphone = (EditViewSFUIDisplayThin) hasViews.internalFindViewById(R.id.cellphone);
        email = (EditViewSFUIDisplayThin) hasViews.internalFindViewById(R.id.email);
        checkTermsConditions = (CheckBox) hasViews.internalFindViewById(R.id.checkTermsConditions);
        textViewHead = (TextView) hasViews.internalFindViewById(R.id.textViewHead);
        View view_showTermsConditions = hasViews.internalFindViewById(R.id.showTermsConditions);
        View view_sendButton = hasViews.internalFindViewById(R.id.sendButton);
        View view_typeDocument = hasViews.internalFindViewById(R.id.typeDocument);
        // Click listeners are attached only to views that exist, and each one forwards to the
        // parent method of the same name.
        if (view_showTermsConditions != null) {
            view_showTermsConditions.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    PGRegisterUserFormActivity_.this.showTermsConditions();
                }
            });
        }
        if (view_sendButton != null) {
            view_sendButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    PGRegisterUserFormActivity_.this.sendButton();
                }
            });
        }
        if (view_typeDocument != null) {
            view_typeDocument.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    PGRegisterUserFormActivity_.this.typeDocument();
                }
            });
        }
        // Called last, so init sees every field above already assigned.
        init();
    }

    /**
     * Builder whose startForResult picks the launcher in a fixed order: support fragment, then
     * platform fragment, then activity context.
     */
    public static class IntentBuilder_ extends ActivityIntentBuilder<PGRegisterUserFormActivity_.IntentBuilder_> {

        private Fragment fragment_;
        private androidx.fragment.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, PGRegisterUserFormActivity_.class);
        }

        public IntentBuilder_(android.app.Fragment fragment) {
            super(fragment.getActivity(), PGRegisterUserFormActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(androidx.fragment.app.Fragment fragment) {
            super(fragment.getActivity(), PGRegisterUserFormActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // The support-fragment path passes no options bundle, and the result is delivered to
            // that fragment.
            if (fragmentSupport_ != null) {
                fragmentSupport_.startActivityForResult(intent, requestCode);
            } else if (fragment_ != null) {
                fragment_.startActivityForResult(intent, requestCode, lastOptions);
            } else if (context instanceof Activity) {
                ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
            } else {
                ((Context) context).startActivity(intent, lastOptions);
            }
            return new PostActivityStarter(context);
        }

    }

    /**
     * Runs the superclass call on the UI thread.
     */
    @Override
    public void showProgressDialog(final boolean show) {
        // The call is posted with no delay; callers on any thread get the superclass behaviour on
        // the UI thread.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                PGRegisterUserFormActivity_.super.showProgressDialog(show);
            }
        }, 0L);
    }

    /**
     * Runs the superclass call on the UI thread.
     */
    @Override
    protected void showDialogResponse(final String message) {
        // Reached from onActivityResult and navigateErrorCode; wrapping keeps dialog creation on
        // the UI thread whatever the caller's thread.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                PGRegisterUserFormActivity_.super.showDialogResponse(message);
            }
        }, 0L);
    }

    /**
     * Runs the superclass call on the UI thread.
     */
    @Override
    protected void showToastMesagge(final String message) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                PGRegisterUserFormActivity_.super.showToastMesagge(message);
            }
        }, 0L);
    }

    /**
     * Runs the superclass call on the UI thread.
     */
    @Override
    public void openPGIntent(final String token) {
        // getTokenSS reaches this override from its worker thread, so the SDK screen's
        // startActivityForResult still happens on the UI thread; the token is captured as final
        // for the Runnable.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                PGRegisterUserFormActivity_.super.openPGIntent(token);
            }
        }, 0L);
    }

    /**
     * Runs the superclass call on a background thread.
     */
    @Override
    public void getTokenSS() {
        // The token fetch runs on BackgroundExecutor's pool, so the UI thread is not blocked while
        // the request waits.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {
            @Override
            public void execute() {
                try {
                    PGRegisterUserFormActivity_.super.getTokenSS();
                } catch (Throwable e) {
                    // Unchecked errors from the parent call are passed to the default
                    // uncaught-exception handler instead of being lost inside the executor.
                    Thread.UncaughtExceptionHandler handler = Thread.getDefaultUncaughtExceptionHandler();
                    handler.uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

}
