/*
 * Wires ClubGroupGuestActivity to its layout, resources and threads. onCreate loads string
 * resources and the service client, then sets the layout, which notifies onViewChanged to bind the
 * views and call init. Methods that touch the UI are re-posted to the main thread through
 * UiThreadExecutor. The service methods setContractorGuest, setAccessGuest, setUpdateAccess and
 * getAccessParameters run as BackgroundExecutor tasks, so getAccessParameters fetches off the main
 * thread while its setMenuItems and dialog calls go back to the main thread. IntentBuilder_ builds
 * the intent that starts this activity from a context or from either kind of fragment.
 */
package clubs.zerotwo.com.miclubapp.employees.activities.access;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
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

public final class ClubGroupGuestActivity_
    extends ClubGroupGuestActivity
    implements BeanHolder, HasViews, OnViewChangedListener
{

    /**
     * registerOnViewChangedListener is static, and onCreate makes this notifier the current one
     * around init_, so the registration is added to this notifier.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * Beans are held per class for BeanHolder; nothing here adds any, so getBean returns null for
     * a class until putBean has been called with it.
     */
    private final Map<Class<?> , Object> beans_ = new HashMap<Class<?> , Object>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Order matters here. This notifier is made current, then init_ registers the listener and
        // fills the resource fields and the service before the base onCreate runs, and then the
        // previous notifier is restored.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // The layout is set last, which fires notifyViewChanged, so onViewChanged binds the views
        // and runs init only once the layout exists.
        setContentView(R.layout.activity_club_group_guest);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // This is an unchecked cast: a view of the wrong type shows up as a ClassCastException
        // where the result is assigned, not here.
        return ((T) findViewById(id));
    }

    private void init_(Bundle savedInstanceState) {
        Resources resources_ = this.getResources();
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // The server key and action names come from string resources and are set before any
        // service method can run.
        serverKey = resources_.getString(R.string.server_key);
        serverActionSetGuestsAccess = resources_.getString(R.string.action_set_guest_accesss);
        serverActionUpdateGuestsAccess = resources_.getString(R.string.action_update_guest_accesss);
        serverActionCancelGuestsAccess = resources_.getString(R.string.action_cancel_guest_accesss);
        serverActionCancelContractorAccess = resources_.getString(R.string.action_cancel_contractor_accesss);
        serverActionContractorAccess = resources_.getString(R.string.action_set_contractor_accesss);
        service = ClubServiceClient_.getInstance_(this, null);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Every setContentView overload notifies, so replacing the layout later rebinds the views
        // and runs init again.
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

    public static ClubGroupGuestActivity_.IntentBuilder_ intent(Context context) {
        return new ClubGroupGuestActivity_.IntentBuilder_(context);
    }

    public static ClubGroupGuestActivity_.IntentBuilder_ intent(Fragment supportFragment) {
        return new ClubGroupGuestActivity_.IntentBuilder_(supportFragment);
    }

    public static ClubGroupGuestActivity_.IntentBuilder_ intent(androidx.fragment.app.Fragment fragment) {
        return new ClubGroupGuestActivity_.IntentBuilder_(fragment);
    }

    @Override
    public<T >
    T getBean(Class<T> clazz) {
        T result = ((T) this.beans_.get(clazz));
        return result;
    }

    @Override
    public <T >
    void putBean(Class<T> clazz, T bean) {
        this.beans_.put(clazz, bean);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Views are bound before init, which copies them into the base class fields and starts the
        // parameter request.
        parentLayout = ((RelativeLayout) hasViews.internalFindViewById(R.id.parentLayout));
        mServiceProgressView = hasViews.internalFindViewById(R.id.mServiceProgressView);
        menuView = ((LinearLayout) hasViews.internalFindViewById(R.id.menuView));
        init();
    }

    @Override
    public void showProgressDialog(final boolean show) {
        // Posted to the main thread with no delay; callers on the background thread, such as
        // getAccessParameters, rely on this to update views.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ClubGroupGuestActivity_.super.showProgressDialog(show);
            }
        }
        , 0);
    }

    @Override
    protected void showDialogResponse(final String msg) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ClubGroupGuestActivity_.super.showDialogResponse(msg);
            }
        }
        , 0);
    }

    @Override
    protected void showToastMesagge(final String msg) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ClubGroupGuestActivity_.super.showToastMesagge(msg);
            }
        }
        , 0);
    }

    @Override
    public void repaintFields(final boolean clear) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ClubGroupGuestActivity_.super.repaintFields(clear);
            }
        }
        , 0);
    }

    @Override
    public void setMenuItems() {
        // setMenuItems inflates and adds views, so it is always posted to the main thread, even
        // when initAccessContext calls it from the background task.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ClubGroupGuestActivity_.super.setMenuItems();
            }
        }
        , 0);
    }

    @Override
    public void setContractorGuest() {
        // Runs the base method as a BackgroundExecutor task named after it, with no delay and an
        // empty serial, and returns at once.
        BackgroundExecutor.Task task_ = new BackgroundExecutor.Task("setContractorGuest", 0, "") {


            @Override
            public void execute() {
                try {
                    ClubGroupGuestActivity_.super.setContractorGuest();
                } catch (Throwable e) {
                    // Any throwable from the task, including a runtime exception from the service
                    // call, goes to the default uncaught exception handler instead of being lost
                    // in the executor.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        }
        ;
        BackgroundExecutor.execute(task_);
    }

    @Override
    public void setAccessGuest(final boolean finish) {
        BackgroundExecutor.Task task_ = new BackgroundExecutor.Task("setAccessGuest", 0, "") {


            @Override
            public void execute() {
                try {
                    ClubGroupGuestActivity_.super.setAccessGuest(finish);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        }
        ;
        BackgroundExecutor.execute(task_);
    }

    @Override
    public void setUpdateAccess(final String idGuestInvitationLocal) {
        BackgroundExecutor.Task task_ = new BackgroundExecutor.Task("setUpdateAccess", 0, "") {


            @Override
            public void execute() {
                try {
                    ClubGroupGuestActivity_.super.setUpdateAccess(idGuestInvitationLocal);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        }
        ;
        BackgroundExecutor.execute(task_);
    }

    @Override
    public void getAccessParameters() {
        BackgroundExecutor.Task task_ = new BackgroundExecutor.Task("getAccessParameters", 0, "") {


            @Override
            public void execute() {
                try {
                    // The base method's blocking service call runs here, off the main thread.
                    ClubGroupGuestActivity_.super.getAccessParameters();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        }
        ;
        BackgroundExecutor.execute(task_);
    }

    /**
     * Builds an intent for this activity; the fragment constructors take the context from
     * fragment.getActivity() and keep the fragment so that results go to it.
     */
    public static class IntentBuilder_
        extends ActivityIntentBuilder<ClubGroupGuestActivity_.IntentBuilder_>
    {

        private Fragment fragment_;
        private androidx.fragment.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, ClubGroupGuestActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            super(fragment.getActivity(), ClubGroupGuestActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(androidx.fragment.app.Fragment fragment) {
            super(fragment.getActivity(), ClubGroupGuestActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // The launch path goes by priority: support fragment first, then framework fragment,
            // then an Activity context. A plain Context can only start the activity, so the
            // request code is dropped there, and the support-fragment path passes no options.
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
            return new PostActivityStarter(context);
        }

    }

}
