/*
 * Subclass of ClubMailDeliveryFormActivity that fills in its resources, service client and views,
 * wires the click handlers, and moves setMailData off the main thread. init_ reads the two string
 * resources and the ClubServiceClient_ instance before super.onCreate; setContentView then
 * triggers onViewChanged. That method binds the views, attaches listeners that call setEntryDate,
 * deliveryTo, setHour and send, and finally calls init. The dialog and toast helpers are reposted
 * to the UI thread, so setMailData can call them from its background task.
 */
package clubs.zerotwo.com.miclubapp.activities.mail;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.fontedViews.EditViewSFUIDisplayThin;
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

public final class ClubMailDeliveryFormActivity_
    extends ClubMailDeliveryFormActivity
    implements BeanHolder, HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    private final Map<Class<?> , Object> beans_ = new HashMap<Class<?> , Object> ();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The notifier is swapped in only around init_ and super.onCreate, so the registration in
        // init_ attaches this activity to onViewChangedNotifier_; the previous notifier is
        // restored afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Setting the layout after registration makes the notify call reach onViewChanged, which
        // binds the views and runs init.
        setContentView(R.layout.activity_club_mail_delivery);
    }

    public static ClubMailDeliveryFormActivity_ .IntentBuilder_ intent(Context context) {
        return new ClubMailDeliveryFormActivity_ .IntentBuilder_(context);
    }

    public static ClubMailDeliveryFormActivity_ .IntentBuilder_ intent(Fragment fragment) {
        return new ClubMailDeliveryFormActivity_ .IntentBuilder_(fragment);
    }

    public static ClubMailDeliveryFormActivity_ .IntentBuilder_ intent(androidx.fragment.app.Fragment supportFragment) {
        return new ClubMailDeliveryFormActivity_ .IntentBuilder_(supportFragment);
    }

    @Override
    public <T >T getBean(Class<T> beanClass) {
        // Unchecked cast; null when no bean was stored for the class.
        return (T) beans_.get(beanClass);
    }

    @Override
    public <T >void putBean(Class<T> beanClass, T bean) {
        beans_.put(beanClass, bean);
    }

    private void init_(Bundle savedInstanceState) {
        // Resources and the service are assigned before super.onCreate and before any view
        // callback, so init and setMailData find them set.
        Resources resources_ = this.getResources();
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        serverKey = resources_.getString(R.string.server_key);
        serverActionSetMail = resources_.getString(R.string.action_set_mail_user);
        service = ClubServiceClient_.getInstance_(this, null);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Each setContentView variant notifies after the content changes, so views and listeners
        // are rebound and init runs again.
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

    @Override
    public void showProgressDialog(final boolean show) {
        // Base calls go through UiThreadExecutor with zero delay, because setMailData calls these
        // helpers from a background thread.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ClubMailDeliveryFormActivity_ .super.showProgressDialog(show);
            }
        }
        , 0);
    }

    @Override
    protected void showDialogResponse(final String message) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ClubMailDeliveryFormActivity_ .super.showDialogResponse(message);
            }
        }
        , 0);
    }

    @Override
    protected void showToastMesagge(final String message) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ClubMailDeliveryFormActivity_ .super.showToastMesagge(message);
            }
        }
        , 0);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        mServiceProgressView = hasViews.internalFindViewById(R.id.mServiceProgressView);
        parentLayout = ((RelativeLayout) hasViews.internalFindViewById(R.id.parentLayout));
        setEntryDate = ((Button) hasViews.internalFindViewById(R.id.setEntryDate));
        setHour = ((Button) hasViews.internalFindViewById(R.id.setHour));
        textView = ((TextView) hasViews.internalFindViewById(R.id.textView));
        textDelivery = ((TextView) hasViews.internalFindViewById(R.id.textDelivery));
        name = ((EditViewSFUIDisplayThin) hasViews.internalFindViewById(R.id.name));
        // deliveryTo and send have no view fields; their views are looked up only to attach click
        // listeners.
        View view_deliveryTo = hasViews.internalFindViewById(R.id.deliveryTo);
        View view_send = hasViews.internalFindViewById(R.id.send);
        // Each listener is attached only when its view exists in the layout; an absent id leaves
        // that action without a trigger.
        if (setEntryDate!= null) {
            setEntryDate.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    ClubMailDeliveryFormActivity_.this.setEntryDate();
                }
            });
        }
        if (view_deliveryTo!= null) {
            view_deliveryTo.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    ClubMailDeliveryFormActivity_.this.deliveryTo();
                }
            });
        }
        if (setHour!= null) {
            setHour.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    ClubMailDeliveryFormActivity_.this.setHour();
                }
            });
        }
        if (view_send!= null) {
            view_send.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    ClubMailDeliveryFormActivity_.this.send();
                }
            });
        }
        // init runs last, after every field and listener is in place, since it reads mailData into
        // the bound text views.
        init();
    }

    @Override
    public <T extends View > T internalFindViewById(int id) {
        return findViewById(id);
    }

    @Override
    public void setMailData() {
        // The super call is queued on BackgroundExecutor with id "setMailData", zero delay and an
        // empty serial. Any Throwable it throws is passed to the default uncaught-exception
        // handler, as it would be for an uncaught error on a thread.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("setMailData", 0, "") {


            @Override
            public void execute() {
                try {
                    ClubMailDeliveryFormActivity_ .super.setMailData();
                } catch (final Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    public static class IntentBuilder_
        extends ActivityIntentBuilder<ClubMailDeliveryFormActivity_ .IntentBuilder_>
    {

        private Fragment fragment_;
        private androidx.fragment.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, ClubMailDeliveryFormActivity_ .class);
        }

        public IntentBuilder_(Fragment fragment) {
            super(fragment.getActivity(), ClubMailDeliveryFormActivity_ .class);
            fragment_ = fragment;
        }

        public IntentBuilder_(androidx.fragment.app.Fragment fragment) {
            super(fragment.getActivity(), ClubMailDeliveryFormActivity_ .class);
            fragmentSupport_ = fragment;
        }

        /**
         * The launcher is chosen in order: support fragment, then platform fragment, then an
         * Activity context through ActivityCompat. A context that is not an Activity gets a plain
         * startActivity with no request code, so no result returns. The support-fragment branch
         * omits lastOptions.
         */
        @Override
        public PostActivityStarter startForResult(int requestCode) {
            if (fragmentSupport_!= null) {
                fragmentSupport_.startActivityForResult(intent, requestCode);
            } else {
                if (fragment_!= null) {
                    fragment_.startActivityForResult(intent, requestCode, lastOptions);
                } else {
                    if (context instanceof Activity) {
                        Activity activity = ((Activity) context);
                        ActivityCompat.startActivityForResult(activity, intent, requestCode, lastOptions);
                    } else {
                        context.startActivity(intent, lastOptions);
                    }
                }
            }
            // The PostActivityStarter wraps the builder's context for calls made after the launch.
            return new PostActivityStarter(context);
        }

    }

}
