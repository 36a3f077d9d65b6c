/*
 * Puts the annotated behavior of ClubListValetParkingActivity into effect at run time. onCreate
 * registers the screen for view-change notices and fills the string resource and service client;
 * setContentView then finds the views, wires the filter button and calls init. The UI-thread and
 * background methods are overridden to post the parent's code to the main thread or to
 * BackgroundExecutor, which lets getVehicles and setVehicle call UI methods from worker threads.
 * IntentBuilder_ starts this screen from a context, a framework fragment or a support fragment.
 */
package clubs.zerotwo.com.miclubapp.employees.activities.valetparking;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.app.ActivityCompat;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.net.ClubServiceClient_;
import clubs.zerotwo.com.miclubapp.wrappers.valetParking.ClubReqVehicle;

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

public final class ClubListValetParkingActivity_
    extends ClubListValetParkingActivity
    implements BeanHolder, HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    /**
     * Beans stored by class through putBean; getBean returns null for any class never stored.
     */
    private final Map<Class<?>, Object> beans_ = new HashMap<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The notifier is swapped in around init_ and super.onCreate so the listener registered in
        // init_ goes to this instance's notifier, then the previous notifier is restored.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Setting the layout after onCreate triggers onViewChanged, so init runs only once the
        // views are bound.
        setContentView(R.layout.activity_club_employee_delivery_vehicle);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

    private void init_(Bundle savedInstanceState) {
        Resources resources_ = this.getResources();
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // The action string is read before any view exists, so it is already set when setVehicle
        // builds its request.
        setDeliveryVehicle = resources_.getString(R.string.action_set_delivery_vehicle);
        service = ClubServiceClient_.getInstance_(this, null);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Each setContentView variant sends the same notice, so views are rebound whichever one is
        // used.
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

    public static ClubListValetParkingActivity_.IntentBuilder_ intent(Context context) {
        return new ClubListValetParkingActivity_.IntentBuilder_(context);
    }

    public static ClubListValetParkingActivity_.IntentBuilder_ intent(Fragment fragment) {
        return new ClubListValetParkingActivity_.IntentBuilder_(fragment);
    }

    public static ClubListValetParkingActivity_.IntentBuilder_ intent(androidx.fragment.app.Fragment supportFragment) {
        return new ClubListValetParkingActivity_.IntentBuilder_(supportFragment);
    }

    @SuppressWarnings("unchecked")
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
        // A lookup yields null when the layout lacks that id; setListAdapter checks listView for
        // that case.
        listView = hasViews.internalFindViewById(R.id.listView);
        parentLayout = hasViews.internalFindViewById(R.id.parentLayout);
        mServiceProgressView = hasViews.internalFindViewById(R.id.mServiceProgressView);
        filterText = hasViews.internalFindViewById(R.id.filterText);
        // The click handler is attached only when the layout contains a filter button.
        View view_btn_filterButton = hasViews.internalFindViewById(R.id.filterButton);
        if (view_btn_filterButton!= null) {
            view_btn_filterButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    filterButton();
                }
            });
        }
        // init is called last, after every field it reads has been assigned.
        init();
    }

    @Override
    public void showProgressDialog(final boolean show) {
        // Posting with no delay sends the parent's method to the main thread, so the calls made
        // from getVehicles and setVehicle while on a worker thread reach the UI correctly.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                ClubListValetParkingActivity_.super.showProgressDialog(show);
            }
        }, 0L);
    }

    @Override
    protected void showDialogResponse(final String response) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                ClubListValetParkingActivity_.super.showDialogResponse(response);
            }
        }, 0L);
    }

    @Override
    protected void showToastMesagge(final String response) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                ClubListValetParkingActivity_.super.showToastMesagge(response);
            }
        }, 0L);
    }

    @Override
    public void getUIReqVehicles() {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                // The parent's body calls getVehicles, which through this class goes back to a
                // background task.
                ClubListValetParkingActivity_.super.getUIReqVehicles();
            }
        }, 0L);
    }

    @Override
    public void setListAdapter() {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                ClubListValetParkingActivity_.super.setListAdapter();
            }
        }, 0L);
    }

    @Override
    public void getVehicles(final String number) {
        // The task uses id "getVehicles", no delay and an empty serial key; any Throwable from the
        // parent code is handed to the thread's default uncaught-exception handler instead of
        // being lost.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("getVehicles", 0L, "") {
            @Override
            public void execute() {
                try {
                    ClubListValetParkingActivity_.super.getVehicles(number);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    @Override
    public void setVehicle(final ClubReqVehicle vehicle) {
        // Runs the parent's post of the delivery off the UI thread, with the same error hand-off
        // as getVehicles.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("setVehicle", 0L, "") {
            @Override
            public void execute() {
                try {
                    ClubListValetParkingActivity_.super.setVehicle(vehicle);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    /**
     * Builds the intent for this screen and picks how to start it from what it was created with.
     */
    public static class IntentBuilder_
        extends ActivityIntentBuilder<ClubListValetParkingActivity_.IntentBuilder_>
    {

        private Fragment fragment_;
        private androidx.fragment.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, ClubListValetParkingActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            // The fragment's hosting activity becomes the context, and the fragment is kept so a
            // result can be routed back to it.
            super(fragment.getActivity(), ClubListValetParkingActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(androidx.fragment.app.Fragment fragment) {
            super(fragment.getActivity(), ClubListValetParkingActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // A support fragment takes priority, then a framework fragment, then an Activity
            // context; a plain context can only start the screen without a request code, so no
            // result comes back.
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
            // The returned starter holds the same context the intent was started from.
            return new PostActivityStarter(context);
        }

    }

}
