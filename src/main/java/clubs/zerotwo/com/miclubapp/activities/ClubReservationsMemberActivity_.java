/*
 * Generated subclass that supplies the service client, binds views and moves the base activity's
 * methods onto the proper threads. In onCreate, init_ registers this object as view listener and
 * obtains the service before the base onCreate; setContentView then fires onViewChanged, which
 * binds four views and calls init. Fetch methods are wrapped in BackgroundExecutor tasks and UI
 * methods are posted through UiThreadExecutor, so the chain getReservations,
 * getReservationsInGroup, setListAdapter alternates between threads. IntentBuilder_ starts this
 * class from a Context or a platform or androidx fragment.
 */
package clubs.zerotwo.com.miclubapp.activities;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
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

public final class ClubReservationsMemberActivity_
    extends ClubReservationsMemberActivity
    implements BeanHolder, HasViews, OnViewChangedListener
{

    /**
     * Listeners registered during init_ go to this instance's notifier because onCreate swaps it
     * in as the current one and restores the previous one afterwards.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    private final Map<Class<?>, Object> beans_ = new HashMap<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Called after the base onCreate, so views are bound and init runs only once the first
        // load has been queued.
        setContentView(R.layout.activity_club_reservations_member);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Unchecked cast; the caller's expected type decides, and a mismatch surfaces as a
        // ClassCastException at the call site.
        return ((T) findViewById(id));
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        service = ClubServiceClient_.getInstance_(this, null);
    }

    /**
     * Every setContentView overload notifies, so views are rebound whichever form is used.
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

    public static ClubReservationsMemberActivity_.IntentBuilder_ intent(Context context) {
        return new ClubReservationsMemberActivity_.IntentBuilder_(context);
    }

    public static ClubReservationsMemberActivity_.IntentBuilder_ intent(Fragment supportFragment) {
        return new ClubReservationsMemberActivity_.IntentBuilder_(supportFragment);
    }

    public static ClubReservationsMemberActivity_.IntentBuilder_ intent(androidx.fragment.app.Fragment fragment) {
        return new ClubReservationsMemberActivity_.IntentBuilder_(fragment);
    }

    @Override
    public <T> T getBean(Class<T> beanClass) {
        return ((T) beans_.get(beanClass));
    }

    @Override
    public <T> void putBean(Class<T> beanClass, T bean) {
        beans_.put(beanClass, bean);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // These ids must exist in activity_club_reservations_member with matching view types or
        // the casts fail; init is called last so listView is non-null when its click listener is
        // set.
        noReservationText = ((TextView) hasViews.internalFindViewById(R.id.noReservationText));
        parentLayout = ((RelativeLayout) hasViews.internalFindViewById(R.id.parentLayout));
        mServiceProgressView = hasViews.internalFindViewById(R.id.mServiceProgressView);
        listView = ((ListView) hasViews.internalFindViewById(R.id.listView));
        init();
    }

    @Override
    public void showProgressDialog(final boolean show) {
        // Posts to the main thread with no delay so background fetch code can call it; the base
        // method runs later, not before this call returns.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                ClubReservationsMemberActivity_.super.showProgressDialog(show);
            }
        }
        , 0);
    }

    @Override
    protected void showDialogResponse(final String response) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                ClubReservationsMemberActivity_.super.showDialogResponse(response);
            }
        }
        , 0);
    }

    @Override
    protected void showToastMesagge(final String response) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                ClubReservationsMemberActivity_.super.showToastMesagge(response);
            }
        }
        , 0);
    }

    @Override
    public void cleanReservationsList() {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                ClubReservationsMemberActivity_.super.cleanReservationsList();
            }
        }
        , 0);
    }

    @Override
    public void setListAdapter() {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                ClubReservationsMemberActivity_.super.setListAdapter();
            }
        }
        , 0);
    }

    @Override
    public void getReservations() {
        // Runs the base method on a background thread; anything it throws and does not catch
        // itself, such as a RuntimeException, goes to the default uncaught exception handler
        // instead of being lost.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("getReservations", 0, "") {
            @Override
            public void execute() {
                try {
                    ClubReservationsMemberActivity_.super.getReservations();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    @Override
    public void getReservationsInGroup() {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("getReservationsInGroup", 0, "") {
            @Override
            public void execute() {
                try {
                    ClubReservationsMemberActivity_.super.getReservationsInGroup();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    /**
     * Builds the launch intent through ActivityIntentBuilder; the fragment constructors take the
     * intent's context from fragment.getActivity().
     */
    public static class IntentBuilder_
        extends ActivityIntentBuilder<ClubReservationsMemberActivity_.IntentBuilder_>
    {

        private Fragment fragment;
        private androidx.fragment.app.Fragment fragmentSupport;

        public IntentBuilder_(Context context) {
            super(context, ClubReservationsMemberActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            super(fragment.getActivity(), ClubReservationsMemberActivity_.class);
            this.fragment = fragment;
        }

        public IntentBuilder_(androidx.fragment.app.Fragment fragment) {
            super(fragment.getActivity(), ClubReservationsMemberActivity_.class);
            fragmentSupport = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Prefers the androidx fragment, then the platform fragment, then an Activity context,
            // so the result returns to whoever started it; a plain Context falls back to
            // startActivity, where requestCode is unused and no result comes back.
            if (fragmentSupport!= null) {
                fragmentSupport.startActivityForResult(intent, requestCode);
            } else {
                if (fragment!= null) {
                    fragment.startActivityForResult(intent, requestCode, lastOptions);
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
