/*
 * Concrete subclass that wires ClubGuestMyRegistersActivity to its layout, resources, views and
 * threads. onCreate first copies resource strings and the service client into fields.
 * setContentView then notifies onViewChanged, which looks up the three views and only after that
 * calls init. UI methods are re-posted through UiThreadExecutor, and background methods are queued
 * on BackgroundExecutor under task ids such as "getGuests", which the parent's onStop and
 * onDestroy cancel. IntentBuilder_ builds the launching Intent from a Context or from either
 * Fragment type.
 */
package clubs.zerotwo.com.miclubapp.activities.guest;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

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

public final class ClubGuestMyRegistersActivity_ extends ClubGuestMyRegistersActivity implements BeanHolder, HasViews, OnViewChangedListener {

    /**
     * Per-instance notifier. Listeners registered while it is the current notifier are called each
     * time a content view is set.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * Backs getBean and putBean and is keyed by class, so a second putBean for the same class
     * replaces the first.
     */
    private final Map<Class<?>, Object> beans_ = new HashMap<Class<?>, Object>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Makes this activity's notifier current while init_ registers the listener. It then
        // restores the previous notifier so registrations do not leak to other instances.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Setting the layout after super.onCreate fires onViewChanged, so init runs only once the
        // fields and views exist.
        setContentView(R.layout.activity_club_access_my_registers);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return ((T) (findViewById(id)));
    }

    /**
     * This must come before setContentView, because init and its later calls read service and
     * serverActionCancelGuestInvitation, both assigned here.
     */
    private void init_(Bundle savedInstanceState) {
        Resources resources_ = this.getResources();
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        serverKey = resources_.getString(R.string.server_key);
        serverActionSetGuestsAccess = resources_.getString(R.string.action_set_guest_accesss);
        serverActionUpdateGuestsAccess = resources_.getString(R.string.action_update_guest_accesss);
        serverActionCancelGuestsAccess = resources_.getString(R.string.action_cancel_guest_accesss);
        serverActionCancelContractorAccess = resources_.getString(R.string.action_cancel_contractor_accesss);
        serverActionContractorAccess = resources_.getString(R.string.action_set_contractor_accesss);
        serverActionCancelGuestInvitation = resources_.getString(R.string.action_cancel_guest_invitation);
        service = ClubServiceClient_.getInstance_(this, null);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Every setContentView overload notifies listeners, so each new content view re-binds the
        // view fields and runs init again.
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
     * Each factory starts an IntentBuilder_ aimed at this concrete class rather than the parent.
     */
    public static ClubGuestMyRegistersActivity_.IntentBuilder_ intent(Context context) {
        return new ClubGuestMyRegistersActivity_.IntentBuilder_(context);
    }

    public static ClubGuestMyRegistersActivity_.IntentBuilder_ intent(android.app.Fragment fragment) {
        return new ClubGuestMyRegistersActivity_.IntentBuilder_(fragment);
    }

    public static ClubGuestMyRegistersActivity_.IntentBuilder_ intent(androidx.fragment.app.Fragment fragment) {
        return new ClubGuestMyRegistersActivity_.IntentBuilder_(fragment);
    }

    @Override
    public <T> T getBean(Class<T> clazz) {
        // Returns null for a class that was never passed to putBean.
        return ((T) (beans_.get(clazz)));
    }

    @Override
    public <T> void putBean(Class<T> clazz, T bean) {
        beans_.put(clazz, bean);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // The layout must supply these ids because init uses listView directly.
        parentLayout = hasViews.internalFindViewById(R.id.parentLayout);
        mServiceProgressView = hasViews.internalFindViewById(R.id.mServiceProgressView);
        listView = hasViews.internalFindViewById(R.id.listView);
        init();
    }

    @Override
    public void showProgressDialog(final boolean isShow) {
        // Posts to the UI thread with an empty id and zero delay, so background tasks such as
        // getGuests and cancelGuestInvitation can call it directly.
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                ClubGuestMyRegistersActivity_.super.showProgressDialog(isShow);
            }
        }, 0L);
    }

    @Override
    protected void showDialogResponse(final String message) {
        // This is posted the same way, so cancelGuestInvitation can show server and error messages
        // from its background thread.
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                ClubGuestMyRegistersActivity_.super.showDialogResponse(message);
            }
        }, 0L);
    }

    @Override
    protected void showToastMesagge(final String message) {
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                ClubGuestMyRegistersActivity_.super.showToastMesagge(message);
            }
        }, 0L);
    }

    @Override
    public void repaintFields(final boolean nullFields) {
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                ClubGuestMyRegistersActivity_.super.repaintFields(nullFields);
            }
        }, 0L);
    }

    @Override
    public void setListAdapter() {
        // The parent's list build runs on the UI thread; getGuests calls this from its background
        // task.
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                ClubGuestMyRegistersActivity_.super.setListAdapter();
            }
        }, 0L);
    }

    @Override
    public void setContractorGuest() {
        // Runs under the id "setContractorGuest". Any Throwable is forwarded to the default
        // uncaught-exception handler instead of ending silently inside the executor.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("setContractorGuest", 0L, "") {

            @Override
            public void execute() {
                try {
                    ClubGuestMyRegistersActivity_.super.setContractorGuest();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    @Override
    public void setAccessGuest(final boolean removeFieldText) {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("setAccessGuest", 0L, "") {

            @Override
            public void execute() {
                try {
                    ClubGuestMyRegistersActivity_.super.setAccessGuest(removeFieldText);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    @Override
    public void setUpdateAccess(final String idGuestAccess) {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("setUpdateAccess", 0L, "") {

            @Override
            public void execute() {
                try {
                    ClubGuestMyRegistersActivity_.super.setUpdateAccess(idGuestAccess);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    @Override
    public void getGuests() {
        // This id is the one cancelled in onStop and onDestroy, and an exception inside the
        // parent's getGuests reaches the default uncaught handler.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("getGuests", 0L, "") {

            @Override
            public void execute() {
                try {
                    ClubGuestMyRegistersActivity_.super.getGuests();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    @Override
    public void cancelGuestInvitation(final String idInvitation) {
        // It has its own id, so stopping the activity does not cancel a cancellation request that
        // is under way.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("cancelGuestInvitation", 0L, "") {

            @Override
            public void execute() {
                try {
                    ClubGuestMyRegistersActivity_.super.cancelGuestInvitation(idInvitation);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    /**
     * Remembers which kind of fragment, if any, asked for the launch, so startForResult can start
     * the activity from it.
     */
    public static class IntentBuilder_
            extends
            ActivityIntentBuilder<ClubGuestMyRegistersActivity_.IntentBuilder_> {

        private android.app.Fragment fragment_;
        private androidx.fragment.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, ClubGuestMyRegistersActivity_.class);
        }

        public IntentBuilder_(android.app.Fragment fragment) {
            // The fragment's activity becomes the builder's context, and the fragment itself is
            // kept for startForResult.
            super(fragment.getActivity(), ClubGuestMyRegistersActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(androidx.fragment.app.Fragment fragment) {
            super(fragment.getActivity(), ClubGuestMyRegistersActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            if (fragmentSupport_!= null) {
                fragmentSupport_.startActivityForResult(intent, requestCode);
            }
            else {
                if (fragment_ != null) {
                    fragment_.startActivityForResult(intent, requestCode, lastOptions);
                }
                else {
                    if (context instanceof Activity) {
                        ActivityCompat.startActivityForResult((Activity) context, intent, requestCode, lastOptions);
                    }
                    else {
                        context.startActivity(intent, lastOptions);
                    }
                }
            }
            return new PostActivityStarter(context);
        }

    }

}
