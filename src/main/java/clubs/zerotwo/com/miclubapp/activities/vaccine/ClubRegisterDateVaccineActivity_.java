/*
 * Wires the activity at runtime: onCreate sets the action string and service client before
 * super.onCreate, then setContentView fires the view-changed notifier, whose onViewChanged binds
 * every view, attaches the click handlers and calls init. The background methods are overridden to
 * run as BackgroundExecutor tasks under the ids that onStop and onDestroy cancel. The UI-facing
 * methods are overridden to post their parent body to the main thread, which lets getVaccinesInfo
 * and setVaccineDateDosis update the screen. IntentBuilder_ builds the launch intent and starts
 * the screen from a context or either kind of fragment.
 */
package clubs.zerotwo.com.miclubapp.activities.vaccine;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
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

public final class ClubRegisterDateVaccineActivity_
    extends ClubRegisterDateVaccineActivity
    implements BeanHolder, HasViews, OnViewChangedListener
{

    /**
     * Holds the listener registered in init_; each setContentView overload tells it the content
     * changed.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * Backing store for getBean and putBean, one bean per class.
     */
    private final Map<Class<?>, Object> beans_ = new HashMap<Class<?> , Object>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Makes this notifier current while init_ and super.onCreate run, so the listener
        // registered in init_ lands here, then restores the previous one; setContentView comes
        // last so onViewChanged, and with it init, sees the service and action string already set.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        setContentView(R.layout.activity_club_register_date_vaccine);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Unchecked cast: the assigned type must match the real view class or the caller gets a
        // ClassCastException.
        return ((T) findViewById(id));
    }

    private void init_(Bundle savedInstanceState) {
        Resources resources_ = this.getResources();
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        saveVaccineDateAction = resources_.getString(R.string.action_save_user_date_vaccine_dosis);
        // The service client is set before any view binds, since init may start getVaccinesInfo
        // right away.
        service = ClubServiceClient_.getInstance_(this, null);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Every setContentView overload notifies, so calling any of them again rebinds the views
        // and runs init once more.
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
     * Static entry points that build the launch intent from a context, a platform fragment or a
     * support fragment.
     */
    public static ClubRegisterDateVaccineActivity_ .IntentBuilder_ intent(Context context) {
        return new ClubRegisterDateVaccineActivity_ .IntentBuilder_(context);
    }

    public static ClubRegisterDateVaccineActivity_ .IntentBuilder_ intent(android.app.Fragment fragment) {
        return new ClubRegisterDateVaccineActivity_ .IntentBuilder_(fragment);
    }

    public static ClubRegisterDateVaccineActivity_ .IntentBuilder_ intent(androidx.fragment.app.Fragment supportFragment) {
        return new ClubRegisterDateVaccineActivity_ .IntentBuilder_(supportFragment);
    }

    @Override
    @SuppressWarnings("unchecked")
    public<T> T getBean(Class<T> beanClass) {
        // Returns null when no bean was stored for that class.
        return ((T) beans_.get(beanClass));
    }

    @Override
    public <T> void putBean(Class<T> beanClass, T bean) {
        beans_.put(beanClass, bean);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Fields whose ids are absent from the layout end up null.
        parentLayout = ((RelativeLayout) hasViews.internalFindViewById(R.id.parentLayout));
        setEntity = ((EditText) hasViews.internalFindViewById(R.id.setEntity));
        setDate = ((EditText) hasViews.internalFindViewById(R.id.setDate));
        setDate2 = ((EditText) hasViews.internalFindViewById(R.id.setDate2));
        setDate3 = ((EditText) hasViews.internalFindViewById(R.id.setDate3));
        titlesetDate = ((TextView) hasViews.internalFindViewById(R.id.titlesetDate));
        titlesetDate2 = ((TextView) hasViews.internalFindViewById(R.id.titlesetDate2));
        titlesetDate3 = ((TextView) hasViews.internalFindViewById(R.id.titlesetDate3));
        title1 = ((TextView) hasViews.internalFindViewById(R.id.title1));
        mServiceProgressView = ((View) hasViews.internalFindViewById(R.id.mServiceProgressView));
        sendButton = ((Button) hasViews.internalFindViewById(R.id.sendButton));
        {
            // Each click handler is attached only when its view exists, and forwards to the
            // matching @Click method.
            View view = hasViews.internalFindViewById(R.id.setDate);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        ClubRegisterDateVaccineActivity_.this.setDate();
                    }
                });
            }
        }
        {
            View view = hasViews.internalFindViewById(R.id.setDate2);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        ClubRegisterDateVaccineActivity_.this.setDate2();
                    }
                });
            }
        }
        {
            View view = hasViews.internalFindViewById(R.id.setDate3);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        ClubRegisterDateVaccineActivity_.this.setDate3();
                    }
                });
            }
        }
        {
            View view = hasViews.internalFindViewById(R.id.setEntity);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        ClubRegisterDateVaccineActivity_.this.setEntity();
                    }
                });
            }
        }
        {
            View view = hasViews.internalFindViewById(R.id.sendButton);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        ClubRegisterDateVaccineActivity_.this.sendButton();
                    }
                });
            }
        }
        // Runs last so every field it uses is already bound.
        init();
    }

    @Override
    public void showProgressDialog(final boolean b) {
        // Posts the parent call to the main thread with no delay, so background code can show or
        // hide the spinner.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                ClubRegisterDateVaccineActivity_ .super.showProgressDialog(b);
            }
        }, 0);
    }

    @Override
    protected void showDialogResponse(final String s) {
        // Same posting for the result dialogs shown from the background methods.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                ClubRegisterDateVaccineActivity_ .super.showDialogResponse(s);
            }
        }, 0);
    }

    @Override
    protected void showToastMesagge(final String s) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                ClubRegisterDateVaccineActivity_ .super.showToastMesagge(s);
            }
        }, 0);
    }

    @Override
    public void setupUIInfo() {
        // getVaccinesInfo posts the spinner hide first and this call second, so both reach the
        // main thread in that order.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                ClubRegisterDateVaccineActivity_.super.setupUIInfo();
            }
        }, 0);
    }

    @Override
    public void setVaccineDateDosis(final int dosis, final String date) {
        // Queues the parent body as a background task with id setVaccineDateDosis, the id
        // cancelled in onStop and onDestroy; the final parameters are captured by the task.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("setVaccineDateDosis", 0, "") {
            public void execute() {
                try {
                    ClubRegisterDateVaccineActivity_.super.setVaccineDateDosis(dosis, date);
                } catch (Throwable e) {
                    // Any throwable escaping the body goes to the default uncaught-exception
                    // handler instead of being dropped by the executor.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    @Override
    public void getVaccinesInfo() {
        // Same wrapping under the id getVaccinesInfo.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("getVaccinesInfo", 0, "") {
            public void execute() {
                try {
                    ClubRegisterDateVaccineActivity_.super.getVaccinesInfo();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    public static class IntentBuilder_
        extends ActivityIntentBuilder<ClubRegisterDateVaccineActivity_ .IntentBuilder_>
    {

        /**
         * Only one of the two fragment fields is set, depending on the constructor used.
         */
        private Fragment fragment_;
        private androidx.fragment.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, ClubRegisterDateVaccineActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            // The fragment's activity becomes the context, so the fragment must be attached when
            // the builder is made.
            super(fragment.getActivity(), ClubRegisterDateVaccineActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(androidx.fragment.app.Fragment fragment) {
            super(fragment.getActivity(), ClubRegisterDateVaccineActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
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
            // Returned so the caller can chain follow-up actions on the starting context.
            return new PostActivityStarter(context);
        }

    }

}
