/*
 * Binds the password-recovery screen to AndroidAnnotations runtime support. onCreate installs this
 * instance's OnViewChangedNotifier and creates the service client. The setContentView that follows
 * makes the notifier call onViewChanged, which looks up every view, attaches the send button's
 * handler and finally calls init. sendRecoveryPassword is moved onto a BackgroundExecutor task
 * whose id matches the one the parent cancels in onStop and onDestroy. Progress, dialog and toast
 * calls are re-posted through UiThreadExecutor so they reach views on the main thread.
 * IntentBuilder_ starts this screen from a context or from either fragment type.
 */
package clubs.zerotwo.com.miclubapp.activities;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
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
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ClubForgetPasswordActivity_
    extends ClubForgetPasswordActivity
    implements BeanHolder, HasViews, OnViewChangedListener
{

    /**
     * Notifier owned by this instance; each setContentView overload fires it, so view binding is
     * redone after any content change.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * Bean registry keyed by class; getBean returns null for a class that was never put, and a
     * second put for the same class replaces the first.
     */
    private final Map<Class<?> , Object> beans_ = (new HashMap<Class<?> , Object>());

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Swaps in this instance's notifier so the registerOnViewChangedListener call in init_
        // attaches to it. The previous notifier is restored after super.onCreate so other
        // instances keep their own.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Runs last, so service is already set and the listener registered when onViewChanged and
        // init run.
        setContentView(R.layout.activity_club_forget_password);
    }

    @Override
    public <T extends View > T internalFindViewById(int id) {
        return findViewById(id);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // Assigned before super.onCreate and before any view exists, so the service is ready by
        // the time a click can reach sendRecoveryPassword.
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

    /**
     * Three entry points, one for each launch origin; the builder remembers the fragment so
     * results return to it.
     */
    public static ClubForgetPasswordActivity_ .IntentBuilder_ intent(Context context) {
        return new ClubForgetPasswordActivity_ .IntentBuilder_(context);
    }

    public static ClubForgetPasswordActivity_ .IntentBuilder_ intent(Fragment fragment) {
        return new ClubForgetPasswordActivity_ .IntentBuilder_(fragment);
    }

    public static ClubForgetPasswordActivity_ .IntentBuilder_ intent(androidx.fragment.app.Fragment supportFragment) {
        return new ClubForgetPasswordActivity_ .IntentBuilder_(supportFragment);
    }

    @SuppressWarnings("unchecked")
    @Override
    public<T extends Object > T getBean(Class<T> beanClass) {
        return ((T) beans_.get(beanClass));
    }

    @Override
    public<T extends Object > void putBean(Class<T> beanClass, T bean) {
        beans_.put(beanClass, bean);
    }

    @Override
    public void showProgressDialog(final boolean show) {
        // Runs the parent's progress toggle on the main thread, since the background recovery task
        // also calls it.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ClubForgetPasswordActivity_.super.showProgressDialog(show);
            }

        }
        , 0);

    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Each lookup yields null when the layout lacks the id. init tolerates a null header or
        // labelEmail, but checkFields needs emailUser to be present.
        emailUser = ((EditText) hasViews.internalFindViewById(R.id.emailUser));
        header = ((TextView) hasViews.internalFindViewById(R.id.header));
        labelEmail = ((TextView) hasViews.internalFindViewById(R.id.labelEmail));
        parentLayout = ((RelativeLayout) hasViews.internalFindViewById(R.id.parentLayout));
        mServiceProgressView = hasViews.internalFindViewById(R.id.mServiceProgressView);
        logoClub = ((ImageView) hasViews.internalFindViewById(R.id.logoClub));
        {
            View view = hasViews.internalFindViewById(R.id.sendButton);
            // The click handler is attached only if the layout has a send button.
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        ClubForgetPasswordActivity_.this.sendButton();
                    }

                }
                );
            }
        }
        // Called after every field is bound, because init copies them into the parent's layout,
        // logo and progress fields.
        init();
    }

    @Override
    protected void showDialogResponse(final String response) {
        // Lets the background task show its result dialog; the parent's dialog code then runs on
        // the main thread.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ClubForgetPasswordActivity_.super.showDialogResponse(response);
            }

        }
        , 0);

    }

    @Override
    protected void showToastMesagge(final String response) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ClubForgetPasswordActivity_.super.showToastMesagge(response);
            }

        }
        , 0);

    }

    @Override
    public void sendRecoveryPassword() {
        // Queues the parent's blocking call with no delay. The "sendRecoveryPassword" id is what
        // cancelAll matches in onStop and onDestroy.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("sendRecoveryPassword", 0L, "") {


            @Override
            public void execute() {
                try {
                    ClubForgetPasswordActivity_.super.sendRecoveryPassword();
                } catch (Throwable e) {
                    // Any Throwable from the parent call goes to the default uncaught-exception
                    // handler on the worker thread.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    /**
     * Builds the launch intent for this screen; startForResult picks the launcher according to the
     * origin it was built with.
     */
    public static class IntentBuilder_
        extends ActivityIntentBuilder<ClubForgetPasswordActivity_.IntentBuilder_>
    {

        private Fragment fragment_;
        private androidx.fragment.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, ClubForgetPasswordActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            super(fragment.getActivity(), ClubForgetPasswordActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(androidx.fragment.app.Fragment fragment) {
            super(fragment.getActivity(), ClubForgetPasswordActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public org.androidannotations.api.builder.PostActivityStarter startForResult(int requestCode) {
            // The support fragment is tried first, then the platform fragment, so results are
            // delivered to the fragment. Otherwise an Activity context starts for result, and any
            // other context starts a plain activity, where requestCode has no effect.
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
            return new org.androidannotations.api.builder.PostActivityStarter(context);
        }

    }

}
