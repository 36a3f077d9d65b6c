/*
 * HotelReservationTurnActivity_ is the final concrete subclass that its intent builder launches,
 * and it supplies what the base class's annotations ask for. Before super.onCreate it resolves the
 * two string resources and the ClubServiceClient instance, so these are set before init or any
 * request runs. The four request methods are rerouted to BackgroundExecutor, which keeps their
 * network calls off the calling thread. The dialog, toast and repaint helpers are rerouted to the
 * main thread so those background bodies can update the screen. onViewChanged binds no views and
 * only calls init.
 */
package clubs.zerotwo.com.miclubapp.activities.hotel;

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

public final class HotelReservationTurnActivity_
    extends HotelReservationTurnActivity
    implements BeanHolder, HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Swapping the notifier around init_ and super.onCreate makes the listener registration
        // land on this instance's notifier. onCreate sets no content view itself, so init runs
        // only when one of the setContentView overloads is called.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // This cast is unchecked; a view of another type fails only where the result is assigned.
        return ((T) findViewById(id));
    }

    private void init_(Bundle savedInstanceState) {
        Resources resources_ = this.getResources();
        // Filled from resources here to satisfy the @StringRes fields, using the same string ids
        // those annotations name.
        saveReservation = resources_.getString(R.string.action_set_hotel_reservation);
        serverRemoveHotelReservation = resources_.getString(R.string.server_remove_hotel_res_action);
        service = ClubServiceClient_.getInstance_(this, null);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Each setContentView overload notifies after the layout is set, which triggers
        // onViewChanged and, through it, init.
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
     * Entry points for building the launch intent from a context, a platform fragment or an
     * AndroidX fragment.
     */
    public static IntentBuilder_ intent(Context context) {
        return new IntentBuilder_(context);
    }

    public static IntentBuilder_ intent(Fragment fragment) {
        return new IntentBuilder_(fragment);
    }

    public static IntentBuilder_ intent(androidx.fragment.app.Fragment supportFragment) {
        return new IntentBuilder_(supportFragment);
    }

    /**
     * Class-keyed store for BeanHolder. getBean returns null for a class that was never put, and a
     * repeated put replaces the earlier object.
     */
    private final Map<Class<?> , Object> beans_ = new HashMap<Class<?>, Object>();

    @SuppressWarnings("unchecked")
    public <T extends Object> T getBean(Class<T> beanClazz) {
        return ((T) beans_.get(beanClazz));
    }

    public <T extends Object> void putBean(Class<T> beanClazz, T bean) {
        beans_.put(beanClazz, bean);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // No view fields are bound here; init only loads the member and the HotelManager.
        init();
    }

    @Override
    public void showProgressDialog(final boolean show) {
        // Each UI helper is posted to the main thread through UiThreadExecutor with no delay,
        // because the background request methods call them from worker threads.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                HotelReservationTurnActivity_.super.showProgressDialog(show);
            }
        }, 0L);
    }

    @Override
    protected void showDialogResponse(final String response) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                HotelReservationTurnActivity_.super.showDialogResponse(response);
            }
        }, 0L);
    }

    @Override
    protected void showToastMesagge(final String response) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                HotelReservationTurnActivity_.super.showToastMesagge(response);
            }
        }, 0L);
    }

    @Override
    public void repaintFields() {
        // repaintFields is moved to the main thread in the same way as the dialog and toast
        // helpers.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                HotelReservationTurnActivity_.super.repaintFields();
            }
        }, 0L);
    }

    @Override
    public void setReservation() {
        // Runs the superclass body as a BackgroundExecutor task named after the method, with no
        // delay.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("setReservation", 0L, "") {


            @Override
            public void execute() {
                try {
                    HotelReservationTurnActivity_.super.setReservation();
                } catch (Throwable e) {
                    // Any Throwable, including unchecked ones the body does not catch, is passed
                    // to the default uncaught-exception handler instead of being dropped inside
                    // the executor.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    @Override
    public void removeResHotel(final String idReservation) {
        // Same pattern as setReservation; the id is captured as a final parameter so the task can
        // use it.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("removeResHotel", 0L, "") {


            @Override
            public void execute() {
                try {
                    HotelReservationTurnActivity_.super.removeResHotel(idReservation);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    @Override
    public void backResHotel(final String idReservation) {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("backResHotel", 0L, "") {


            @Override
            public void execute() {
                try {
                    HotelReservationTurnActivity_.super.backResHotel(idReservation);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    @Override
    public void stopReservationHotel(final String idReservation) {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("stopReservationHotel", 0L, "") {


            @Override
            public void execute() {
                try {
                    HotelReservationTurnActivity_.super.stopReservationHotel(idReservation);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    public static class IntentBuilder_
        extends ActivityIntentBuilder<HotelReservationTurnActivity_.IntentBuilder_>
    {

        private androidx.fragment.app.Fragment fragmentSupport_;
        private Fragment fragment_;

        public IntentBuilder_(Context context) {
            super(context, HotelReservationTurnActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            super(fragment.getActivity(), HotelReservationTurnActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(androidx.fragment.app.Fragment fragment) {
            super(fragment.getActivity(), HotelReservationTurnActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Launch order is AndroidX fragment, then platform fragment, then an Activity context
            // through ActivityCompat. A context that is not an Activity can only start the screen
            // without a result.
            if (fragmentSupport_!= null) {
                fragmentSupport_.startActivityForResult(intent,requestCode);
            }
            else {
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
            // The returned starter wraps the same context for follow-up calls made after the
            // launch.
            return new PostActivityStarter(context);
        }

    }

}
