/*
 * Adds view binding, bean storage and thread dispatch to ClubHotelMemberResDetailActivity.
 * onCreate makes this instance's notifier current, fills the string and service fields in init_,
 * runs the parent onCreate, restores the previous notifier and then sets the layout. Each
 * setContentView overload fires onViewChanged, which binds the views, attaches the add-guests
 * click handler and calls init. UI-facing overrides queue the parent body on the main thread
 * through UiThreadExecutor, and the service overrides run the parent body as BackgroundExecutor
 * tasks named after the method. IntentBuilder_ starts the screen from a Context, a platform
 * Fragment or an androidx Fragment.
 */
package clubs.zerotwo.com.miclubapp.activities.hotel;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.net.ClubServiceClient_;
import clubs.zerotwo.com.miclubapp.wrappers.hotel.ClubHotelGuess;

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

public final class ClubHotelMemberResDetailActivity_
    extends ClubHotelMemberResDetailActivity
    implements BeanHolder, HasViews, OnViewChangedListener
{

    /**
     * Notifier owned by this activity. The static registerOnViewChangedListener adds listeners to
     * whichever notifier is current, which is why onCreate makes this one current before init_
     * runs.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * Backs getBean and putBean, keyed by class, so each class holds at most one bean and a second
     * put replaces the first.
     */
    private final Map<Class<?> , Object> beans_ = (new HashMap<Class<?> , Object>());

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // While this notifier is current, the registration in init_ attaches this activity to it.
        // The previous notifier is put back at the next step but one, so the swap only lasts for
        // this part of onCreate.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        // The parent onCreate runs after init_, so saveGuest and service are already set, but the
        // view fields are not yet assigned because no content view exists yet.
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Setting the layout here triggers onViewChanged, so view binding and init happen only
        // after the parent onCreate has returned.
        setContentView(R.layout.activity_hotel_member_detail_reservation);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Used by onViewChanged through HasViews and returns null for an id that is not in the
        // current layout.
        return findViewById(id);
    }

    /**
     * Runs before the parent onCreate. It registers this activity on the notifier made current in
     * onCreate, and fills saveGuest from string resources and service from the client factory.
     */
    private void init_(Bundle savedInstanceState) {
        Resources resources_ = this.getResources();
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        saveGuest = resources_.getString(R.string.server_save_guest_hotel);
        service = ClubServiceClient_.getInstance_(this, null);
    }

    @Override
    public void setContentView(int layoutResID) {
        // The notification comes after the parent has set the content, so the lookups in
        // onViewChanged find the new views. Setting content again binds the views again and calls
        // init again.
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

    public static ClubHotelMemberResDetailActivity_.IntentBuilder_ intent(Context context) {
        return new ClubHotelMemberResDetailActivity_.IntentBuilder_(context);
    }

    public static ClubHotelMemberResDetailActivity_.IntentBuilder_ intent(Fragment fragment) {
        return new ClubHotelMemberResDetailActivity_.IntentBuilder_(fragment);
    }

    public static ClubHotelMemberResDetailActivity_.IntentBuilder_ intent(androidx.fragment.app.Fragment supportFragment) {
        return new ClubHotelMemberResDetailActivity_.IntentBuilder_(supportFragment);
    }

    @Override
    public<T >T getBean(Class<T> beanClass) {
        // The cast is unchecked, and a class that has no bean gives null.
        return ((T) beans_.get(beanClass));
    }

    @Override
    public<T >void putBean(Class<T> beanClass, T bean) {
        beans_.put(beanClass, bean);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Each view is cast to the type its field expects, so a layout view of another type throws
        // ClassCastException here, and an id missing from the layout leaves the field null.
        parentLayout = ((RelativeLayout) hasViews.internalFindViewById(R.id.parentLayout));
        mServiceProgressView = hasViews.internalFindViewById(R.id.mServiceProgressView);
        hotelText = ((TextView) hasViews.internalFindViewById(R.id.hotelText));
        hotelTextValue = ((TextView) hasViews.internalFindViewById(R.id.hotelTextValue));
        allowEditLayout = ((LinearLayout) hasViews.internalFindViewById(R.id.allowEditLayout));
        parentGuest = ((LinearLayout) hasViews.internalFindViewById(R.id.parentGuest));
        addGuests = ((Button) hasViews.internalFindViewById(R.id.addGuests));
        // When the layout has no addGuests button, no click handler is attached and the field
        // stays null.
        if (addGuests!= null) {
            addGuests.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    // The qualified call goes to this activity's addGuests method, not to the
                    // button field of the same name.
                    ClubHotelMemberResDetailActivity_ .this.addGuests();
                }

            }
            );
        }
        // init runs last, once every view field above has been assigned.
        init();
    }

    @Override
    public void showProgressDialog(final boolean show) {
        // The parent body is queued on the main thread with no delay, so background tasks can call
        // this method directly.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                // The qualified super call runs the parent's body; calling showProgressDialog
                // without it would queue this override again and never reach the parent.
                ClubHotelMemberResDetailActivity_ .super.showProgressDialog(show);
            }

        }
        , 0);
    }

    @Override
    protected void showDialogResponse(final String response) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ClubHotelMemberResDetailActivity_ .super.showDialogResponse(response);
            }

        }
        , 0);
    }

    @Override
    protected void showToastMesagge(final String message) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ClubHotelMemberResDetailActivity_ .super.showToastMesagge(message);
            }

        }
        , 0);
    }

    @Override
    public void showReservation() {
        // showReservation and setupGuestUI follow the same queue-then-super pattern, so callers on
        // a worker thread still touch views only on the main thread.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ClubHotelMemberResDetailActivity_ .super.showReservation();
            }

        }
        , 0);
    }

    @Override
    public void setupGuestUI() {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ClubHotelMemberResDetailActivity_ .super.setupGuestUI();
            }

        }
        , 0);
    }

    @Override
    public void getReservations(final String idReservation) {
        // The parent body runs off the main thread as a task with id "getReservations", no delay
        // and an empty serial.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("getReservations", 0, "") {


            @Override
            public void execute() {
                try {
                    ClubHotelMemberResDetailActivity_ .super.getReservations(idReservation);
                } catch (Throwable e) {
                    // Any Throwable goes to the thread's default uncaught-exception handler, so a
                    // failure surfaces there instead of being kept inside the executor.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    @Override
    public void addGuestServ(final ClubHotelGuess hotelGuess, final Object oAddGuest) {
        // Adding and removing a guest each run in their own background task, with ids
        // "addGuestServ" and "removeGuestServ", so they can be cancelled separately by id.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("addGuestServ", 0, "") {


            @Override
            public void execute() {
                try {
                    ClubHotelMemberResDetailActivity_ .super.addGuestServ(hotelGuess, oAddGuest);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    @Override
    public void removeGuestServ(final ClubHotelGuess hotelGuess) {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("removeGuestServ", 0, "") {


            @Override
            public void execute() {
                try {
                    ClubHotelMemberResDetailActivity_ .super.removeGuestServ(hotelGuess);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    /**
     * Only one of fragment_ and fragmentSupport_ is ever set, depending on the constructor, and
     * that choice decides who receives the result in startForResult.
     */
    public static class IntentBuilder_
        extends ActivityIntentBuilder<ClubHotelMemberResDetailActivity_.IntentBuilder_>
    {

        private Fragment fragment_;
        private androidx.fragment.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, ClubHotelMemberResDetailActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            super(fragment.getActivity(), ClubHotelMemberResDetailActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(androidx.fragment.app.Fragment fragment) {
            super(fragment.getActivity(), ClubHotelMemberResDetailActivity_.class);
            fragmentSupport_ = fragment;
        }

        /**
         * Checks launchers in order: an androidx fragment (no options bundle is passed), then a
         * platform fragment, then an Activity context.
         */
        @Override
        public PostActivityStarter startForResult(int requestCode) {
            if (fragmentSupport_!= null) {
                fragmentSupport_.startActivityForResult(intent, requestCode);
            } else {
                if (fragment_!= null) {
                    fragment_.startActivityForResult(intent, requestCode, lastOptions);
                } else {
                    if (context instanceof Activity) {
                        ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
                    } else {
                        // A context that is not an Activity cannot receive results, so requestCode
                        // is dropped and the screen is started plainly.
                        context.startActivity(intent, lastOptions);
                    }
                }
            }
            // The returned starter wraps the context so a caller can continue after the launch.
            return new PostActivityStarter(context);
        }

    }

}
