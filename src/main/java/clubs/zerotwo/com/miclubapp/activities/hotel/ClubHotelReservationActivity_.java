/*
 * Subclass that wires ClubHotelReservationActivity at runtime. Before the parent's onCreate it
 * loads two action strings and the service bean. Once the layout is set, a view-changed
 * notification binds the form views, attaches clicks for selectGuest, addGuests and send, and
 * calls init. Progress, dialog, toast and field-repaint calls are moved to the UI thread, while
 * setReservation and the three reservation-id operations run as named background tasks. The
 * notification order ensures every view field is bound before init runs.
 */
package clubs.zerotwo.com.miclubapp.activities.hotel;

import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.net.ClubServiceClient_;

import java.util.HashMap;
import java.util.Map;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.bean.BeanHolder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ClubHotelReservationActivity_
    extends ClubHotelReservationActivity
    implements BeanHolder, HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * Class-keyed store behind getBean and putBean; a lookup for a class never put gives null.
     */
    private final Map<Class<?> , Object> beans_ = new HashMap<Class<?> , Object> ();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // This activity's notifier is current only around init_ and the parent's onCreate, so the
        // listener registered in init_ attaches here; the earlier notifier is restored before the
        // layout is set.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Triggers onViewChanged through the override below, so views are bound and init runs
        // right after creation.
        setContentView(R.layout.activity_hotel_reservation);
    }

    @Override
    public <T
        extends View> T internalFindViewById(int id) {
        // Unchecked cast to the caller's view type; a mismatched type fails at the assignment in
        // onViewChanged.
        return(T) findViewById(id);
    }

    private void init_(Bundle savedInstanceState) {
        Resources resources_ = this.getResources();
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // Resource strings for the save and remove actions, read before the parent's onCreate so
        // they are ready for anything it calls.
        saveReservation = resources_.getString(R.string.action_set_hotel_reservation);
        serverRemoveHotelReservation = resources_.getString(R.string.server_remove_hotel_res_action);
        // Obtained for this activity's context before any view exists, so init can already use it.
        service = ClubServiceClient_.getInstance_(this, null);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Each setContentView overload notifies listeners, so a later layout change rebinds every
        // view field and calls init again.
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
        // Fields whose ids the layout lacks stay null; only the three clickable views are checked
        // before use.
        parentLayout = hasViews.internalFindViewById(R.id.parentLayout);
        mServiceProgressView = hasViews.internalFindViewById(R.id.mServiceProgressView);
        timerTextView = hasViews.internalFindViewById(R.id.timerTextView);
        clockContainerLayout = hasViews.internalFindViewById(R.id.clockContainerLayout);
        memberRadio = hasViews.internalFindViewById(R.id.memberRadio);
        guestRadio = hasViews.internalFindViewById(R.id.guestRadio);
        hotelText = hasViews.internalFindViewById(R.id.hotelText);
        memberEditText = hasViews.internalFindViewById(R.id.memberEditText);
        selectGuest = hasViews.internalFindViewById(R.id.selectGuest);
        parentGuestFields = hasViews.internalFindViewById(R.id.parentGuestFields);
        commentsEdit = hasViews.internalFindViewById(R.id.commentsEdit);
        parentFieldsLayout = hasViews.internalFindViewById(R.id.parentFieldsLayout);
        textGuestForm = hasViews.internalFindViewById(R.id.textGuestForm);
        allowAdditionalParent = hasViews.internalFindViewById(R.id.allowAdditionalParent);
        addGuests = hasViews.internalFindViewById(R.id.addGuests);
        hotelResumeText = hasViews.internalFindViewById(R.id.hotelResumeText);
        YesAdd = hasViews.internalFindViewById(R.id.YesAdd);
        parentGuest = hasViews.internalFindViewById(R.id.parentGuest);
        nanny = hasViews.internalFindViewById(R.id.nanny);
        crib = hasViews.internalFindViewById(R.id.crib);
        parentGuestForm = hasViews.internalFindViewById(R.id.parentGuestForm);
        // The send button is only wired for clicks, so it is held in a local rather than a field.
        View view_send = hasViews.internalFindViewById(R.id.send);
        if (selectGuest!= null) {
            selectGuest.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    ClubHotelReservationActivity_.this.selectGuest();
                }

            }
            );
        }
        if (addGuests!= null) {
            addGuests.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    ClubHotelReservationActivity_.this.addGuests();
                }

            }
            );
        }
        if (view_send!= null) {
            view_send.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    ClubHotelReservationActivity_.this.send();
                }

            }
            );
        }
        // Called after every field is assigned so the parent's init sees the bound views.
        init();
    }

    @Override
    public void showProgressDialog(final boolean show) {
        // Handed to the main thread with an empty id and no delay so the background tasks below
        // can update the progress view.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ClubHotelReservationActivity_.super.showProgressDialog(show);
            }

        }
        , 0);
    }

    @Override
    protected void showDialogResponse(final String string) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ClubHotelReservationActivity_.super.showDialogResponse(string);
            }

        }
        , 0);
    }

    @Override
    protected void showToastMesagge(final String string) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ClubHotelReservationActivity_.super.showToastMesagge(string);
            }

        }
        , 0);
    }

    @Override
    public void repaintFields() {
        // repaintFields is likewise forced onto the main thread, since it changes views.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ClubHotelReservationActivity_.super.repaintFields();
            }

        }
        , 0);
    }

    @Override
    public void setReservation() {
        // Each background task has its own id, so cancelling one by id leaves the others running.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("setReservation", 0, "") {


            @Override
            public void execute() {
                try {
                    ClubHotelReservationActivity_.super.setReservation();
                } catch (final Throwable e) {
                    // Errors from the parent's body go to the default uncaught-exception handler
                    // of the executor thread.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    @Override
    public void removeResHotel(final String mIdReservation2) {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("removeResHotel", 0, "") {


            @Override
            public void execute() {
                try {
                    ClubHotelReservationActivity_.super.removeResHotel(mIdReservation2);
                } catch (final Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    @Override
    public void backResHotel(final String mIdReservation2) {
        // backResHotel follows the same background pattern, keyed by its own id.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("backResHotel", 0, "") {


            @Override
            public void execute() {
                try {
                    ClubHotelReservationActivity_.super.backResHotel(mIdReservation2);
                } catch (final Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    @Override
    public void stopReservationHotel(final String mIdReservation) {
        // stopReservationHotel likewise runs off the main thread under its own id.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("stopReservationHotel", 0, "") {


            @Override
            public void execute() {
                try {
                    ClubHotelReservationActivity_.super.stopReservationHotel(mIdReservation);
                } catch (final Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }
}
