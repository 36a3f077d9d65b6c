/*
 * Wraps the login screen class so it can be started and run: it injects the service client, binds
 * views and click handlers, and moves selected methods onto the main or a background thread. In
 * onCreate it registers itself with its own view-change notifier, then sets the layout; setting
 * the layout fires the notifier, and onViewChanged looks up the views, attaches listeners and
 * finally calls init(). Overrides that show dialogs or toasts are queued on the UI thread, and
 * sendForm runs on a background executor. The nested builder creates the Intent and picks who
 * launches it.
 */
package clubs.zerotwo.com.miclubapp.activities;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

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

public final class ClubLoginActivity_ extends ClubLoginActivity
    implements BeanHolder, HasViews, OnViewChangedListener
{

    /**
     * Notifier owned by this instance; each setContentView overload fires it so onViewChanged
     * rebinds views whenever the content is replaced.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * Bean map keyed by class; holds at most one bean per class, and a second putBean for the same
     * class replaces the first.
     */
    private final Map<Class<?>, Object> beans_ = new HashMap<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The instance notifier is made current only while init_ and super.onCreate run, so the
        // registration in init_ attaches this activity to it; the previous notifier is put back
        // right after.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // The layout is set after the notifier is restored, but the overridden setContentView
        // notifies the instance notifier directly, so onViewChanged still runs here.
        setContentView(R.layout.activity_login);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        View view = findViewById(id);
        // Unchecked cast: a view of a different type fails with ClassCastException where the
        // result is assigned, and an id missing from the layout gives null.
        return ((T) view);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // The service client is assigned before super.onCreate, so the parent class can use it
        // during its own onCreate.
        service = ClubServiceClient_.getInstance_(this, null);
    }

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

    public static ClubLoginActivity_.IntentBuilder_ intent(Context context) {
        return new ClubLoginActivity_.IntentBuilder_(context);
    }

    public static ClubLoginActivity_.IntentBuilder_ intent(Fragment supportFragment) {
        return new ClubLoginActivity_.IntentBuilder_(supportFragment);
    }

    public static ClubLoginActivity_.IntentBuilder_ intent(androidx.fragment.app.Fragment fragment) {
        return new ClubLoginActivity_.IntentBuilder_(fragment);
    }

    @SuppressWarnings("unchecked")
    @Override
    public<T> T getBean(Class<T> beanClass) {
        // Returns null when no bean of that class has been put.
        return ((T) beans_.get(beanClass));
    }

    @Override
    public<T> void putBean(Class<T> beanClass, T bean) {
        beans_.put(beanClass, bean);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Each field may be null if its id is absent from the current layout, which is why
        // listeners below are attached only after a null check.
        userEdit = hasViews.internalFindViewById(R.id.eax);
        passwordEdit = hasViews.internalFindViewById(R.id.paz);
        labeluser = hasViews.internalFindViewById(R.id.labeluser);
        labelPasswordDesc = hasViews.internalFindViewById(R.id.labelPasswordDesc);
        showTermsConditions = hasViews.internalFindViewById(R.id.showTermsConditions);
        parentLayout = hasViews.internalFindViewById(R.id.parentLayout);
        mServiceProgressView = hasViews.internalFindViewById(R.id.mServiceProgressView);
        logoClub = hasViews.internalFindViewById(R.id.logoClub);
        checkTerms = hasViews.internalFindViewById(R.id.checkTerms);
        forgetUser = hasViews.internalFindViewById(R.id.forgetUser);
        forgetPassword = hasViews.internalFindViewById(R.id.forgetPassword);
        // The send view is kept as a local because only its click handler is needed.
        View sendButton = hasViews.internalFindViewById(R.id.sendButton);
        if (forgetUser!= null) {
            forgetUser.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    ClubLoginActivity_.this.forgetUser();
                }

            }
            );
        }
        if (forgetPassword!= null) {
            forgetPassword.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    ClubLoginActivity_.this.forgetPassword();
                }

            }
            );
        }
        if (sendButton!= null) {
            sendButton.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    ClubLoginActivity_.this.sendButton();
                }

            }
            );
        }
        if (showTermsConditions!= null) {
            showTermsConditions.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    ClubLoginActivity_.this.showTermsConditions();
                }

            }
            );
        }
        // init() runs only after all views are bound and listeners attached, so it can use any of
        // these fields.
        init();
    }

    @Override
    public void showProgressDialog(final boolean state) {
        // Posts the parent's method to the main thread with no delay, so this can be called from
        // the background task in sendForm; the call happens later, not before this method returns.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ClubLoginActivity_.super.showProgressDialog(state);
            }

        }
        , 0);
    }

    @Override
    protected void showDialogResponse(final String state) {
        // Same main-thread hand-off as showProgressDialog, for the response dialog.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ClubLoginActivity_.super.showDialogResponse(state);
            }

        }
        , 0);
    }

    @Override
    protected void showToastMesagge(final String state) {
        // Same main-thread hand-off, for this toast method.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ClubLoginActivity_.super.showToastMesagge(state);
            }

        }
        , 0);
    }

    @Override
    public void showToasMessage(final String state) {
        // Same main-thread hand-off, for the second toast method, which differs from the previous
        // one only in name and visibility.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ClubLoginActivity_.super.showToasMessage(state);
            }

        }
        , 0);
    }

    @Override
    public void sendForm() {
        // Runs the parent's sendForm on a background thread under the task id "sendUserLogin" with
        // no delay and an empty serial key.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("sendUserLogin", 0, "") {


            @Override
            public void execute() {
                try {
                    ClubLoginActivity_.super.sendForm();
                } catch (Throwable e) {
                    // Any Throwable is passed to the thread's default uncaught-exception handler
                    // instead of being dropped inside the executor.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    /**
     * Builds the Intent for this activity and remembers the fragment, if any, it was created from
     * so the result goes back to that fragment.
     */
    public static class IntentBuilder_
        extends ActivityIntentBuilder<ClubLoginActivity_.IntentBuilder_>
    {

        private Fragment fragment_;
        private androidx.fragment.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, ClubLoginActivity_.class);
        }

        public IntentBuilder_(android.app.Fragment fragment) {
            // The fragment's host activity serves as the context for building the Intent.
            super(fragment.getActivity(), ClubLoginActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(androidx.fragment.app.Fragment fragment) {
            super(fragment.getActivity(), ClubLoginActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            if (fragmentSupport_!= null) {
                // This path passes no options, so lastOptions is not applied when launching from a
                // support fragment.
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
            // The returned starter wraps the builder's context, whichever path launched the
            // activity.
            return new PostActivityStarter(context);
        }

    }

}
