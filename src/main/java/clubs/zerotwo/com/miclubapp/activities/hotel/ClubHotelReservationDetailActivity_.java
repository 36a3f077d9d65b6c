/*
 * Extends the hotel reservation detail screen with view binding, click wiring, thread routing and
 * an intent builder. onCreate loads string resources and the service client, and registers this
 * object for view-change callbacks. It then sets the layout, which fires onViewChanged: that looks
 * up the views, attaches the send, cancel and edit click handlers, and finally calls init().
 * Methods that update the UI are re-posted to the main thread, and the reservation network calls
 * go to a background executor; each delegates to the superclass body. IntentBuilder_ starts the
 * screen from a context, a platform fragment or a support fragment.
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

public final class ClubHotelReservationDetailActivity_
    extends ClubHotelReservationDetailActivity
    implements BeanHolder, HasViews, OnViewChangedListener
{

    /**
     * Holds the listeners registered during init_. The setContentView overloads notify it, so view
     * lookups run only after a layout exists.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * Store behind getBean and putBean, keyed by class. It holds one bean per class, and a second
     * put for the same class replaces the first.
     */
    private final Map<Class<?> , Object> beans_ = new HashMap<Class<?> , Object> ();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Swaps this instance's notifier in as the static current one, so the registration made in
        // init_ lands here. The previous notifier is put back after super.onCreate, so later
        // registrations do not attach to this activity.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // Runs before super.onCreate, so the string fields and the service field are already set
        // while the superclass onCreate body runs.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Setting the layout last triggers onViewChanged. View fields are therefore bound, and
        // init() runs, only after the resources and service above are ready.
        setContentView(R.layout.activity_hotel_detail_reservation);
    }

    @Override
    public <T
        extends View> T internalFindViewById(int id) {
        // Unchecked cast: if the view's class differs from the receiving field's type, the
        // ClassCastException is thrown where the result is assigned, not here.
        return(T) findViewById(id);
    }

    private void init_(Bundle savedInstanceState) {
        Resources resources_ = this.getResources();
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        saveReservation = resources_.getString(R.string.action_set_hotel_reservation);
        serverRemoveHotelReservation = resources_.getString(R.string.server_remove_hotel_res_action);
        setPayType = resources_.getString(R.string.set_pay_hotel_type);
        service = ClubServiceClient_.getInstance_(this, null);
    }

    @Override
    public void setContentView(int layoutResID) {
        // Each setContentView overload notifies listeners. Setting a layout again therefore
        // re-runs onViewChanged: views are looked up again, click listeners are re-attached and
        // init() is called again.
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

    public static ClubHotelReservationDetailActivity_.IntentBuilder_ intent(Context context) {
        return new ClubHotelReservationDetailActivity_.IntentBuilder_(context);
    }

    public static ClubHotelReservationDetailActivity_.IntentBuilder_ intent(Fragment fragment) {
        return new ClubHotelReservationDetailActivity_.IntentBuilder_(fragment);
    }

    public static ClubHotelReservationDetailActivity_.IntentBuilder_ intent(androidx.fragment.app.Fragment supportFragment) {
        return new ClubHotelReservationDetailActivity_.IntentBuilder_(supportFragment);
    }

    @SuppressWarnings("unchecked")
    @Override
    public<T> T getBean(Class<T> beanClass) {
        // Returns null when no bean of that class has been stored.
        return((T) beans_.get(beanClass));
    }

    @Override
    public<T> void putBean(Class<T> beanClass, T bean) {
        beans_.put(beanClass, bean);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // An id missing from the current layout yields null and the field stays null. The click
        // wiring below checks for null before attaching handlers.
        parentLayout = hasViews.internalFindViewById(R.id.parentLayout);
        mServiceProgressView = hasViews.internalFindViewById(R.id.mServiceProgressView);
        otherValueParent = hasViews.internalFindViewById(R.id.otherValueParent);
        hotelText = hasViews.internalFindViewById(R.id.hotelText);
        hotelTextValue = hasViews.internalFindViewById(R.id.hotelTextValue);
        hotelLegacyText = hasViews.internalFindViewById(R.id.hotelLegacyText);
        minvaluetext = hasViews.internalFindViewById(R.id.minvaluetext);
        send = hasViews.internalFindViewById(R.id.send);
        value = hasViews.internalFindViewById(R.id.value);
        valuetext = hasViews.internalFindViewById(R.id.valuetext);
        timerTextView = hasViews.internalFindViewById(R.id.timerTextView);
        clockContainerLayout = hasViews.internalFindViewById(R.id.clockContainerLayout);
        radioTotal = hasViews.internalFindViewById(R.id.radioTotal);
        radioPayment = hasViews.internalFindViewById(R.id.radioPayment);
        // The cancel and edit views are needed only for their click handlers, so they are kept as
        // locals instead of fields.
        View view_cancel = hasViews.internalFindViewById(R.id.cancel);
        View view_edit = hasViews.internalFindViewById(R.id.edit);
        if (send!= null) {
            send.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    ClubHotelReservationDetailActivity_.this.send();
                }

            }
            );
        }
        if (view_cancel!= null) {
            view_cancel.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    ClubHotelReservationDetailActivity_.this.cancel();
                }

            }
            );
        }
        if (view_edit!= null) {
            view_edit.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    ClubHotelReservationDetailActivity_.this.edit();
                }

            }
            );
        }
        // Runs after every view field above is assigned, so init() can rely on the bound views.
        init();
    }

    @Override
    public void showProgressDialog(final boolean show) {
        // Posts the superclass call to the main thread with no delay. Because it is queued rather
        // than run inline, it runs after the current main-thread work even when called from the
        // main thread. Background code can call it directly.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ClubHotelReservationDetailActivity_.super.showProgressDialog(show);
            }

        }
        , 0);
    }

    @Override
    protected void showDialogResponse(final String string) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ClubHotelReservationDetailActivity_.super.showDialogResponse(string);
            }

        }
        , 0);
    }

    @Override
    protected void showToastMesagge(final String string) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ClubHotelReservationDetailActivity_.super.showToastMesagge(string);
            }

        }
        , 0);
    }

    @Override
    public void repaintFields() {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ClubHotelReservationDetailActivity_.super.repaintFields();
            }

        }
        , 0);
    }

    @Override
    public void setupBillingInfo(final double billingValue, final double billingIva, final double billingIvaRet) {
        // The three billing amounts are captured as finals and passed unchanged to the superclass
        // on the main thread.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ClubHotelReservationDetailActivity_.super.setupBillingInfo(billingValue, billingIva, billingIvaRet);
            }

        }
        , 0);
    }

    @Override
    public void setReservation() {
        // Runs the superclass request on the background executor under the task id setReservation,
        // so it can be cancelled by that id. This method returns at once.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("setReservation", 0, "") {


            @Override
            public void execute() {
                try {
                    ClubHotelReservationDetailActivity_.super.setReservation();
                } catch (final Throwable e) {
                    // An exception would otherwise be lost on the executor thread, so it is passed
                    // to the default uncaught-exception handler.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    @Override
    public void removeResHotel(final String mIdReservation2) {
        // Same background pattern, with the reservation id captured as a final so the task can
        // read it later.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("removeResHotel", 0, "") {


            @Override
            public void execute() {
                try {
                    ClubHotelReservationDetailActivity_.super.removeResHotel(mIdReservation2);
                } catch (final Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    @Override
    public void backResHotel(final String mIdReservation2) {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("backResHotel", 0, "") {


            @Override
            public void execute() {
                try {
                    ClubHotelReservationDetailActivity_.super.backResHotel(mIdReservation2);
                } catch (final Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    @Override
    public void stopReservationHotel(final String mIdReservation) {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("stopReservationHotel", 0, "") {


            @Override
            public void execute() {
                try {
                    ClubHotelReservationDetailActivity_.super.stopReservationHotel(mIdReservation);
                } catch (final Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    /**
     * Builds the launch intent for this screen. The constructor used decides which object
     * startForResult launches it through.
     */
    public static class IntentBuilder_
        extends ActivityIntentBuilder<ClubHotelReservationDetailActivity_.IntentBuilder_>
    {

        private Fragment fragment_;
        private androidx.fragment.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, ClubHotelReservationDetailActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            // The fragment's host activity supplies the context for the intent.
            super(fragment.getActivity(), ClubHotelReservationDetailActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(androidx.fragment.app.Fragment fragment) {
            super(fragment.getActivity(), ClubHotelReservationDetailActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Launch order: support fragment first, then platform fragment, then an Activity
            // context, then any other context. The support-fragment branch does not pass
            // lastOptions.
            if (fragmentSupport_!= null) {
                fragmentSupport_.startActivityForResult(intent, requestCode);
            } else {
                if (fragment_!= null) {
                    if (lastOptions!= null) {
                        fragment_.startActivityForResult(intent, requestCode, lastOptions);
                    } else {
                        fragment_.startActivityForResult(intent, requestCode);
                    }
                } else {
                    if (context instanceof Activity) {
                        Activity activity = ((Activity) context);
                        if (lastOptions!= null) {
                            ActivityCompat.startActivityForResult(activity, intent, requestCode, lastOptions);
                        } else {
                            activity.startActivityForResult(intent, requestCode);
                        }
                    } else {
                        // A non-Activity context cannot receive results, so requestCode is dropped
                        // here. For example, startForResult(5) on a builder made from an
                        // application context just starts the screen, and no result with code 5
                        // comes back.
                        if (lastOptions!= null) {
                            context.startActivity(intent, lastOptions);
                        } else {
                            context.startActivity(intent);
                        }
                    }
                }
            }
            return new PostActivityStarter(context);
        }

    }

}
