/*
 * Subclass of ClubAccessMyRegistersActivity that fills its string fields from resources, creates
 * its service client, binds its views once a content view is set, and reroutes selected methods
 * onto the right thread. During onCreate a private notifier is installed, so the listener
 * registered in init_ attaches to it. Then setContentView fires that notifier, and onViewChanged
 * looks up the views and calls init(). UI methods are wrapped to run on the main thread and
 * network methods on BackgroundExecutor. The static intent(...) methods return an IntentBuilder_
 * that launches this activity from a Context, a framework Fragment or a support Fragment.
 */
package clubs.zerotwo.com.miclubapp.activities;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RelativeLayout;

import androidx.core.app.ActivityCompat;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.net.ClubServiceClient_;
import clubs.zerotwo.com.miclubapp.wrappers.access.ClubAccessGuest;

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

public final class ClubAccessMyRegistersActivity_
    extends ClubAccessMyRegistersActivity
    implements BeanHolder, HasViews, OnViewChangedListener
{

    /**
     * Holds the listeners registered while it is the current notifier, and calls them each time a
     * content view is set.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * Beans keyed by their class, filled by putBean and read by getBean.
     */
    private final Map<Class<?>, Object> beans_ = new HashMap<Class<?> , Object> ();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // replaceNotifier swaps the static current notifier and returns the old one, which is put
        // back after super.onCreate so later registrations do not land on this activity's
        // notifier.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // Runs before super.onCreate so the resource strings, the service client and the listener
        // registration are in place before the base onCreate code runs.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Called after the notifier is restored; its override below fires onViewChanged, so init()
        // only runs once the view fields are bound.
        setContentView(R.layout.activity_club_access_my_registers);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Unchecked cast: a view of the wrong type fails with ClassCastException where the caller
        // assigns it, not here.
        return ((T) findViewById(id));
    }

    private void init_(Bundle savedInstanceState) {
        Resources resources_ = this.getResources();
        // Registers on whichever notifier is current, which during onCreate is
        // onViewChangedNotifier_.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        serverKey = resources_.getString(R.string.server_key);
        serverActionSetGuestsAccess = resources_.getString(R.string.action_set_guest_accesss);
        serverActionUpdateGuestsAccess = resources_.getString(R.string.action_update_guest_accesss);
        serverActionCancelGuestsAccess = resources_.getString(R.string.action_cancel_guest_accesss);
        serverActionCancelContractorAccess = resources_.getString(R.string.action_cancel_contractor_accesss);
        serverActionContractorAccess = resources_.getString(R.string.action_set_contractor_accesss);
        serverActionSetPreExitAccess = resources_.getString(R.string.action_set_pre_exit);
        serverActionMemberGuestAccess = resources_.getString(R.string.action_access_guest_member);
        // One service client per activity instance, built with this activity as context and a null
        // second argument.
        service = ClubServiceClient_.getInstance_(this, null);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Each setContentView overload notifies, so every call rebinds the view fields and runs
        // init() again.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static ClubAccessMyRegistersActivity_.IntentBuilder_ intent(Context context) {
        return new ClubAccessMyRegistersActivity_.IntentBuilder_(context);
    }

    public static ClubAccessMyRegistersActivity_.IntentBuilder_ intent(Fragment fragment) {
        return new ClubAccessMyRegistersActivity_.IntentBuilder_(fragment);
    }

    public static ClubAccessMyRegistersActivity_.IntentBuilder_ intent(androidx.fragment.app.Fragment supportFragment) {
        return new ClubAccessMyRegistersActivity_.IntentBuilder_(supportFragment);
    }

    @Override
    public<T >T getBean(Class<T> beanClass) {
        // Returns null for a class that was never put; the cast is unchecked.
        return ((T)(beans_.get(beanClass)));
    }

    @Override
    public<T >void putBean(Class<T> beanClass, T bean) {
        beans_.put(beanClass, bean);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Views are bound before init() is called, so init() can use parentLayout,
        // mServiceProgressView and listView.
        parentLayout = ((RelativeLayout) hasViews.internalFindViewById(R.id.parentLayout));
        mServiceProgressView = hasViews.internalFindViewById(R.id.mServiceProgressView);
        listView = ((ListView) hasViews.internalFindViewById(R.id.listView));
        init();
    }

    @Override
    public void showProgressDialog(final boolean show) {
        // Posts the base implementation to the main thread with no delay, so the background tasks
        // below can call it; the argument is captured as a final local.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ClubAccessMyRegistersActivity_.super.showProgressDialog(show);
            }

        }, 0);
    }

    @Override
    protected void showDialogResponse(final String result) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ClubAccessMyRegistersActivity_.super.showDialogResponse(result);
            }

        }, 0);
    }

    @Override
    protected void showToastMesagge(final String message) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ClubAccessMyRegistersActivity_.super.showToastMesagge(message);
            }

        }, 0);
    }

    @Override
    public void repaintFields(final boolean results) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ClubAccessMyRegistersActivity_.super.repaintFields(results);
            }

        }, 0);
    }

    @Override
    public void setListAdapter() {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ClubAccessMyRegistersActivity_.super.setListAdapter();
            }

        }, 0);
    }

    @Override
    public void setContractorGuest() {
        // Runs the base network call off the main thread; the empty serial string lets tasks run
        // in parallel rather than queued.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("setContractorGuest", 0, "") {


            @Override
            public void execute() {
                try {
                    ClubAccessMyRegistersActivity_.super.setContractorGuest();
                } catch (Throwable e) {
                    // Forwards any failure to the default uncaught-exception handler instead of
                    // letting the executor drop it.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        });
    }

    @Override
    public void setAccessGuest(final boolean finishActivity) {
        // Same background dispatch as setContractorGuest, with finishActivity captured for the
        // base call.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("setAccessGuest", 0, "") {


            @Override
            public void execute() {
                try {
                    ClubAccessMyRegistersActivity_.super.setAccessGuest(finishActivity);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        });
    }

    @Override
    public void setUpdateAccess(final String idGuestInvitation) {
        // Background dispatch of the update call for the given invitation id.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("setUpdateAccess", 0, "") {


            @Override
            public void execute() {
                try {
                    ClubAccessMyRegistersActivity_.super.setUpdateAccess(idGuestInvitation);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        });
    }

    @Override
    public void getAccessGuestMembers() {
        // Background dispatch of the member-guest load; its task id matches the method name.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("getAccessGuestMembers", 0, "") {


            @Override
            public void execute() {
                try {
                    ClubAccessMyRegistersActivity_.super.getAccessGuestMembers();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        });
    }

    @Override
    public void setPreExit(final ClubAccessGuest guestSelected) {
        // Background dispatch of the pre-exit call for the selected guest.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("setPreExit", 0, "") {


            @Override
            public void execute() {
                try {
                    ClubAccessMyRegistersActivity_.super.setPreExit(guestSelected);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        });
    }

    @Override
    public void cancelAccessAuth(final String idAccess) {
        // Background dispatch of the cancel call for the given access id.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("cancelAccessAuth", 0, "") {


            @Override
            public void execute() {
                try {
                    ClubAccessMyRegistersActivity_.super.cancelAccessAuth(idAccess);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        });
    }

    /**
     * Builds the launch Intent for this activity and remembers which fragment, if any, should
     * receive the result.
     */
    public static class IntentBuilder_
        extends ActivityIntentBuilder<ClubAccessMyRegistersActivity_.IntentBuilder_>
    {

        private androidx.fragment.app.Fragment fragmentSupport_;
        private Fragment fragment_;

        public IntentBuilder_(Context context) {
            super(context, ClubAccessMyRegistersActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            // Uses the fragment's activity as context, so the fragment must be attached when the
            // builder is created.
            super(fragment.getActivity(), ClubAccessMyRegistersActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(androidx.fragment.app.Fragment fragment) {
            super(fragment.getActivity(), ClubAccessMyRegistersActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Prefers the support fragment, then the framework fragment, then an Activity context,
            // so the result goes back to the component that asked for it.
            if (fragmentSupport_!= null) {
                fragmentSupport_.startActivityForResult(intent, requestCode);
            } else {
                if (fragment_!= null) {
                    // Only the framework fragment and Activity paths pass lastOptions; the support
                    // fragment call above does not.
                    fragment_.startActivityForResult(intent, requestCode, lastOptions);
                } else {
                    if (context instanceof Activity) {
                        ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
                    } else {
                        // A non-Activity context cannot get a result, so the activity is started
                        // plainly and requestCode is ignored.
                        context.startActivity(intent, lastOptions);
                    }
                }
            }
            // Returned so the caller can chain a transition after the start.
            return new PostActivityStarter(context);
        }

    }

}
