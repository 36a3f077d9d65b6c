/*
 * Adds view binding, click wiring, the service client and thread hand-offs on top of
 * ClubOrderUserActivity. onCreate installs this instance's OnViewChangedNotifier, runs init_ to
 * register as a listener and obtain the service, calls the parent onCreate, restores the previous
 * notifier, then sets the layout. Setting the content view fires onViewChanged, which assigns
 * every view field, attaches click listeners and finally calls init(), so init() always sees bound
 * views. Display methods are re-posted to the UI thread through UiThreadExecutor, while getDates,
 * getHours and setOrder run on BackgroundExecutor. IntentBuilder_ launches the activity from a
 * Context, a platform Fragment or a support Fragment.
 */
package clubs.zerotwo.com.miclubapp.activities.deliveries;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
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

public final class ClubOrderUserActivity_
    extends ClubOrderUserActivity
    implements BeanHolder, HasViews, OnViewChangedListener
{

    /**
     * Notifier that setContentView fires and that onViewChanged listens to; it is an instance
     * field, so it still works after the static notifier is restored in onCreate.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * Per-activity bean store behind getBean and putBean, keyed by class.
     */
    private final Map<Class<?> , Object> beans_ = new HashMap<Class<?> , Object> ();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // replaceNotifier swaps the static current notifier and returns the old one; init_ must
        // run between the two swaps so its registration lands on onViewChangedNotifier_.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Runs after the notifier is restored; the overridden setContentView notifies
        // onViewChangedNotifier_, which leads to onViewChanged and then init().
        setContentView(R.layout.activity_order_user);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Lookup hook used by onViewChanged to find each view in the current content view.
        return findViewById(id);
    }

    private void init_(Bundle savedInstanceState) {
        // Registers with whichever notifier is current, which at this point is
        // onViewChangedNotifier_.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // The service is assigned before super.onCreate, so the parent's onCreate can already use
        // it.
        service = ClubServiceClient_.getInstance_(this, null);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Every setContentView overload notifies, so setting a new content view rebinds all fields
        // and runs init() again.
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

    public static ClubOrderUserActivity_.IntentBuilder_ intent(Context context) {
        return new ClubOrderUserActivity_.IntentBuilder_(context);
    }

    public static ClubOrderUserActivity_.IntentBuilder_ intent(Fragment fragment) {
        return new ClubOrderUserActivity_.IntentBuilder_(fragment);
    }

    public static ClubOrderUserActivity_.IntentBuilder_ intent(androidx.fragment.app.Fragment fragment) {
        return new ClubOrderUserActivity_.IntentBuilder_(fragment);
    }

    @Override
    public<T >T getBean(Class<T> beanClass) {
        // Unchecked cast of the stored object; returns null when no bean was stored for that
        // class.
        return((T) beans_.get(beanClass));
    }

    @Override
    public<T >void putBean(Class<T> beanClass, T bean) {
        beans_.put(beanClass, bean);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Each lookup yields null when the id is absent from the layout, and a view of a different
        // type fails the cast with ClassCastException.
        listView = ((ListView) hasViews.internalFindViewById(R.id.listView));
        value = ((TextView) hasViews.internalFindViewById(R.id.value));
        parentLayout = ((RelativeLayout) hasViews.internalFindViewById(R.id.parentLayout));
        mServiceProgressView = ((View) hasViews.internalFindViewById(R.id.mServiceProgressView));
        date = ((LinearLayout) hasViews.internalFindViewById(R.id.date));
        hour = ((LinearLayout) hasViews.internalFindViewById(R.id.hour));
        setDate = ((Button) hasViews.internalFindViewById(R.id.setDate));
        setHour = ((Button) hasViews.internalFindViewById(R.id.setHour));
        mTurnTimerTextView = ((TextView) hasViews.internalFindViewById(R.id.mTurnTimerTextView));
        // No explicit cast here; the generic return type is inferred from the field's declared
        // type.
        clockContainerLayout = hasViews.internalFindViewById(R.id.clockContainerLayout);
        deliveryChargeParent = ((LinearLayout) hasViews.internalFindViewById(R.id.deliveryChargeParent));
        deliveryText = ((TextView) hasViews.internalFindViewById(R.id.deliveryText));
        deliveryCharge = ((TextView) hasViews.internalFindViewById(R.id.deliveryCharge));
        // These two buttons are only looked up to attach click handlers, so they stay local.
        View bConfirm = hasViews.internalFindViewById(R.id.bConfirm);
        View bCancel = hasViews.internalFindViewById(R.id.bCancel);
        // A layout without this id simply gets no handler instead of failing.
        if (bConfirm!= null) {
            bConfirm.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    bConfirm();
                }

            }
            );
        }
        if (bCancel!= null) {
            bCancel.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    bCancel();
                }

            }
            );
        }
        if (setDate!= null) {
            setDate.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    setDate();
                }

            }
            );
        }
        if (setHour!= null) {
            setHour.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    setHour();
                }

            }
            );
        }
        // Called last so the parent's init() runs only once every field above has been assigned.
        init();
    }

    @Override
    public void showProgressDialog(final boolean show) {
        // Runs the parent implementation on the UI thread, so background tasks such as getDates
        // can call it safely; the empty id and the 0 delay mean no grouping and no wait.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ClubOrderUserActivity_.super.showProgressDialog(show);
            }

        }
        , 0L);
    }

    @Override
    protected void showDialogResponse(final String messageResponse) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ClubOrderUserActivity_.super.showDialogResponse(messageResponse);
            }

        }
        , 0L);
    }

    @Override
    protected void showToastMesagge(final String message) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ClubOrderUserActivity_.super.showToastMesagge(message);
            }

        }
        , 0L);
    }

    @Override
    public void showDates() {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ClubOrderUserActivity_.super.showDates();
            }

        }
        , 0L);
    }

    @Override
    public void showHours() {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ClubOrderUserActivity_.super.showHours();
            }

        }
        , 0L);
    }

    @Override
    public void showProducts() {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ClubOrderUserActivity_.super.showProducts();
            }

        }
        , 0L);
    }

    @Override
    public void getDates() {
        // Runs the parent getDates on a background thread under the id "getDates" with no delay
        // and no serial queue; anything it throws is handed to the default uncaught-exception
        // handler.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("getDates", 0L, "") {


            @Override
            public void execute() {
                try {
                    ClubOrderUserActivity_.super.getDates();
                } catch (Throwable exception) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), exception);
                }
            }

        }
        );
    }

    @Override
    public void getHours(final String date) {
        // date is captured as final so the background task can pass it to the parent getHours.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("getHours", 0L, "") {


            @Override
            public void execute() {
                try {
                    ClubOrderUserActivity_.super.getHours(date);
                } catch (Throwable exception) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), exception);
                }
            }

        }
        );
    }

    @Override
    public void setOrder() {
        // The parent setOrder runs off the UI thread, so any display work it does goes through the
        // UI-thread wrappers above.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("setOrder", 0L, "") {


            @Override
            public void execute() {
                try {
                    ClubOrderUserActivity_.super.setOrder();
                } catch (Throwable exception) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), exception);
                }
            }

        }
        );
    }

    /**
     * Fluent builder whose startForResult picks a launcher in this order: support fragment,
     * platform fragment, Activity context, and finally a plain Context.
     */
    public static class IntentBuilder_
        extends ActivityIntentBuilder<ClubOrderUserActivity_.IntentBuilder_>
    {

        private Fragment fragment_;
        private androidx.fragment.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, ClubOrderUserActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            // The fragment's host activity becomes the context, so the fragment must already be
            // attached.
            super(fragment.getActivity(), ClubOrderUserActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(androidx.fragment.app.Fragment fragment) {
            super(fragment.getActivity(), ClubOrderUserActivity_.class);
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
                    // A plain start is used only for a non-Activity context; requestCode is then
                    // ignored and no result comes back.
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
