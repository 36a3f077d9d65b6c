/*
 * Extends ClubIsVaccineUserActivity to supply its string resource, service client, view binding
 * and threading. onCreate installs a private notifier, registers the activity, loads the action
 * string and the service client, then inflates activity_club_is_vaccine_user. The setContentView
 * overrides fire the notifier, and onViewChanged binds the seven views, wires the send button and
 * calls init(). Display helpers are passed to the main-thread executor, and setVaccineUser is
 * moved onto the background executor, so the send click returns immediately. Static intent()
 * methods build a launcher for a Context or a Fragment.
 */
package clubs.zerotwo.com.miclubapp.activities.vaccine;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.RadioButton;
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

public final class ClubIsVaccineUserActivity_
    extends ClubIsVaccineUserActivity
    implements BeanHolder, HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    private final Map<Class<?>, Object> beans_ = new HashMap<Class<?>, Object>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The private notifier is current only for init_ and super.onCreate, so the registration
        // in init_ targets it and the previous notifier is back in place before inflation.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        // init_ runs first, so saveVaccineUserAction and service are set before the superclass
        // onCreate.
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Inflation triggers onViewChanged through the override below, which binds the fields and
        // only then runs init().
        setContentView(R.layout.activity_club_is_vaccine_user);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

    private void init_(Bundle savedInstanceState) {
        Resources resources_ = this.getResources();
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // The action name is read from resources here; setVaccineUser sends it as the action
        // value.
        saveVaccineUserAction = resources_.getString(R.string.action_save_user_is_vaccined);
        service = ClubServiceClient_.getInstance_(this, null);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Each content change rebinds the views and calls init() again.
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

    public static ClubIsVaccineUserActivity_ .IntentBuilder_ intent(Context context) {
        return new ClubIsVaccineUserActivity_ .IntentBuilder_(context);
    }

    public static ClubIsVaccineUserActivity_ .IntentBuilder_ intent(android.app.Fragment fragment) {
        return new ClubIsVaccineUserActivity_ .IntentBuilder_(fragment);
    }

    public static ClubIsVaccineUserActivity_ .IntentBuilder_ intent(androidx.fragment.app.Fragment supportFragment) {
        return new ClubIsVaccineUserActivity_ .IntentBuilder_(supportFragment);
    }

    @SuppressWarnings("unchecked")
    public <T> T getBean(Class<T> clazz) {
        // Null for any class that was never put; the cast is unchecked.
        return ((T) beans_.get(clazz));
    }

    @SuppressWarnings("unchecked")
    public <T> void putBean(Class<T> clazz, T bean) {
        beans_.put(clazz, bean);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Each cast assumes the layout's widget type; a different type under the same id throws
        // ClassCastException.
        body = ((WebView) hasViews.internalFindViewById(R.id.body));
        textisvaccine = ((TextView) hasViews.internalFindViewById(R.id.textisvaccine));
        mServiceProgressView = hasViews.internalFindViewById(R.id.mServiceProgressView);
        parentLayout = ((RelativeLayout) hasViews.internalFindViewById(R.id.parentLayout));
        rYes = ((RadioButton) hasViews.internalFindViewById(R.id.rYes));
        rNo = ((RadioButton) hasViews.internalFindViewById(R.id.rNo));
        sendButton = ((Button) hasViews.internalFindViewById(R.id.sendButton));
        {
            // The button is looked up again and the listener is set only if it exists. The click
            // calls sendButton, whose path to setVaccineUser lands in the background override
            // below.
            View view = hasViews.internalFindViewById(R.id.sendButton);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        ClubIsVaccineUserActivity_.this.sendButton();
                    }

                }
                );
            }
        }
        // init() runs after binding, so the configuration and widgets it fills are already
        // available.
        init();
    }

    @Override
    public void showProgressDialog(final boolean show) {
        // Handed to UiThreadExecutor with zero delay, so setVaccineUser can toggle progress from
        // its worker thread while the view work happens on the main thread.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ClubIsVaccineUserActivity_ .super.showProgressDialog(show);
            }

        }
        , 0);
    }

    @Override
    protected void showDialogResponse(final String msgResponse) {
        // Same hand-off for the error dialogs raised by the background send.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ClubIsVaccineUserActivity_ .super.showDialogResponse(msgResponse);
            }

        }
        , 0);
    }

    @Override
    protected void showToastMesagge(final String mesagge) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ClubIsVaccineUserActivity_ .super.showToastMesagge(mesagge);
            }

        }
        , 0);
    }

    @Override
    public void setVaccineUser() {
        // Queued on BackgroundExecutor with id setVaccineUser, no delay and an empty serial, so
        // separate sends are not queued behind one another.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("setVaccineUser", 0, "") {


            @Override
            public void execute() {
                try {
                    ClubIsVaccineUserActivity_.super.setVaccineUser();
                } catch (Throwable e) {
                    // Throwables go to the default uncaught-exception handler along with the
                    // worker thread.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    public static class IntentBuilder_
        extends ActivityIntentBuilder<ClubIsVaccineUserActivity_ .IntentBuilder_>
    {

        private android.app.Fragment fragment_;
        private androidx.fragment.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, ClubIsVaccineUserActivity_.class);
        }

        public IntentBuilder_(android.app.Fragment fragment) {
            super(fragment.getActivity(), ClubIsVaccineUserActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(androidx.fragment.app.Fragment fragment) {
            super(fragment.getActivity(), ClubIsVaccineUserActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // The most specific launcher wins: support fragment, then framework fragment, then an
            // Activity context; only those three forward the request code.
            if (fragmentSupport_!= null) {
                fragmentSupport_.startActivityForResult(intent, requestCode);
            } else {
                if (fragment_!= null) {
                    fragment_.startActivityForResult(intent, requestCode, lastOptions);
                } else {
                    if (context instanceof Activity) {
                        ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
                    } else {
                        // With a non-Activity context the request code is ignored and no result
                        // comes back.
                        context.startActivity(intent, lastOptions);
                    }
                }
            }
            // Carries the context for any follow-up call after the launch.
            return new PostActivityStarter(context);
        }

    }

}
