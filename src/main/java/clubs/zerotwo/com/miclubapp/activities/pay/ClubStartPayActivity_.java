/*
 * Binds the views, string resources and service of ClubStartPayActivity, wires its pay and cancel
 * buttons, and routes its work to the right threads. onCreate makes its own notifier current while
 * init_ reads three action strings and the service, runs the parent's onCreate, restores the
 * previous notifier and then sets the layout. Setting the layout leads through onViewChanged to
 * the view lookups, the click handlers and finally init. Progress, dialog and toast calls are
 * posted to the UI thread. Every remove, validate and setPayProcess call runs on the background
 * executor under a task id equal to the method name, with any throwable handed to the default
 * uncaught-exception handler.
 */
package clubs.zerotwo.com.miclubapp.activities.pay;

import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.net.ClubServiceClient_;
import clubs.zerotwo.com.miclubapp.wrappers.pay.PayType;

import java.util.HashMap;
import java.util.Map;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.bean.BeanHolder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ClubStartPayActivity_
    extends ClubStartPayActivity
    implements BeanHolder, HasViews, OnViewChangedListener
{

    /**
     * Current only while init_ and the parent's onCreate run, so listeners registered in that
     * window attach to this screen.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * Beans stored per class; getBean returns null for a class never put.
     */
    private final Map<Class<?> , Object> beans_ = new HashMap<Class<?> , Object> ();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The swap is undone right after super.onCreate, so registrations made later by other
        // objects do not attach here.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Set last, once the resource fields and the service are in place, because it reaches init
        // through onViewChanged.
        setContentView(R.layout.activity_club_start_pay);
    }

    @Override
    public <T
        extends View> T internalFindViewById(int id) {
        // The cast lets onViewChanged assign the result straight to typed fields without its own
        // casts.
        return(T) findViewById(id);
    }

    private void init_(Bundle savedInstanceState) {
        // The resource strings are read here, so these fields already hold values when the
        // parent's onCreate and init run.
        Resources resources_ = this.getResources();
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        serverRemoveHotelReservation = resources_.getString(R.string.server_remove_hotel_res_action);
        serverRemoveReservaton = resources_.getString(R.string.server_remove_reservation_action);
        serverKey = resources_.getString(R.string.server_key);
        // Assigned before any view binds, so init and the background calls find it set.
        service = ClubServiceClient_.getInstance_(this, null);
    }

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

    @SuppressWarnings("unchecked")
    @Override
    public<T> T getBean(Class<T> beanClass) {
        return((T) beans_.get(beanClass));
    }

    @Override
    public<T> void putBean(Class<T> beanClass, T bean) {
        beans_.put(beanClass, bean);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Each field comes from its id without a check, so a layout lacking an id leaves that
        // field null.
        parentLayout = hasViews.internalFindViewById(R.id.parentLayout);
        logoClub = hasViews.internalFindViewById(R.id.logoClub);
        mServiceProgressView = hasViews.internalFindViewById(R.id.mServiceProgressView);
        textView = hasViews.internalFindViewById(R.id.textView);
        View view_btnPay = hasViews.internalFindViewById(R.id.btnPay);
        View view_btnCancel = hasViews.internalFindViewById(R.id.btnCancel);
        // A button missing from the layout is skipped, not an error. The click goes through this
        // instance, so payButton runs with the overrides of this class in effect.
        if (view_btnPay!= null) {
            view_btnPay.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    ClubStartPayActivity_.this.payButton();
                }

            }
            );
        }
        // Same rule for the cancel button: attach only if the view exists, and dispatch
        // cancelButton through this instance.
        if (view_btnCancel!= null) {
            view_btnCancel.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    ClubStartPayActivity_.this.cancelButton();
                }

            }
            );
        }
        // Runs last, after every view field and click handler is in place.
        init();
    }

    @Override
    public void showProgressDialog(final boolean show) {
        // Posted to the UI thread, so the background tasks below can show or hide progress
        // directly.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ClubStartPayActivity_.super.showProgressDialog(show);
            }

        }
        , 0);
    }

    @Override
    protected void showDialogResponse(final String string) {
        // Lets background work show a server or connection message; the parent's dialog runs on
        // the UI thread.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ClubStartPayActivity_.super.showDialogResponse(string);
            }

        }
        , 0);
    }

    @Override
    protected void showToastMesagge(final String string) {
        // Same posting for toasts, so a toast can be raised from a background task.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ClubStartPayActivity_.super.showToastMesagge(string);
            }

        }
        , 0);
    }

    @Override
    public void removeDelivery(final String idDelivery, final int idModule, final String idRestaurant) {
        // Parameters are final so the task can capture them. The task id removeDelivery is the
        // handle under which the executor can cancel it.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("removeDelivery", 0, "") {


            @Override
            public void execute() {
                try {
                    // The parent's version does the work on the executor thread. A throwable
                    // reaches the default handler instead of being lost inside the task.
                    ClubStartPayActivity_.super.removeDelivery(idDelivery, idModule, idRestaurant);
                } catch (final Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    @Override
    public void removeReservation(final String idService) {
        // Queued under id removeReservation; only idService is passed through to the parent's
        // version.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("removeReservation", 0, "") {


            @Override
            public void execute() {
                try {
                    ClubStartPayActivity_.super.removeReservation(idService);
                } catch (final Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    @Override
    public void removeResHotel(final String idHotelRes) {
        // Queued under id removeResHotel with the hotel reservation id, in the same way as the
        // other remove calls.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("removeResHotel", 0, "") {


            @Override
            public void execute() {
                try {
                    ClubStartPayActivity_.super.removeResHotel(idHotelRes);
                } catch (final Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    @Override
    public void removeEvent(final int idModule, final String idEvent) {
        // Queued under id removeEvent; the module number and event id pass through unchanged.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("removeEvent", 0, "") {


            @Override
            public void execute() {
                try {
                    ClubStartPayActivity_.super.removeEvent(idModule, idEvent);
                } catch (final Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    @Override
    public void validatePayDelivery(final String idDelivery, final int idModule, final String idRestaurant) {
        // Queued under id validatePayDelivery and takes the same three arguments as
        // removeDelivery.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("validatePayDelivery", 0, "") {


            @Override
            public void execute() {
                try {
                    ClubStartPayActivity_.super.validatePayDelivery(idDelivery, idModule, idRestaurant);
                } catch (final Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    @Override
    public void validatePayReservation(final String idReservation) {
        // Queued under id validatePayReservation; the parent's version runs off the UI thread.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("validatePayReservation", 0, "") {


            @Override
            public void execute() {
                try {
                    ClubStartPayActivity_.super.validatePayReservation(idReservation);
                } catch (final Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    @Override
    public void validatePayEvent(final int idModule, final String idEvent) {
        // Queued under id validatePayEvent, the validate counterpart of removeEvent with the same
        // arguments.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("validatePayEvent", 0, "") {


            @Override
            public void execute() {
                try {
                    ClubStartPayActivity_.super.validatePayEvent(idModule, idEvent);
                } catch (final Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    @Override
    public void validatePayHotel(final String idReservation) {
        // Queued under id validatePayHotel; the reservation id passes through unchanged.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("validatePayHotel", 0, "") {


            @Override
            public void execute() {
                try {
                    ClubStartPayActivity_.super.validatePayHotel(idReservation);
                } catch (final Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    @Override
    public void setPayProcess(final PayType selectedPayType) {
        // Queued under id setPayProcess. The chosen pay type is captured at the call, so a later
        // change to the caller's variable does not reach the task.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("setPayProcess", 0, "") {


            @Override
            public void execute() {
                try {
                    ClubStartPayActivity_.super.setPayProcess(selectedPayType);
                } catch (final Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }
}
