/*
 * Completes ClubHotelRoomsActivity by filling in its fields and views before its logic runs, and
 * by running each of its methods on the right thread. onCreate installs this activity's notifier,
 * loads two resource strings and the ClubServiceClient_ instance, then calls setContentView on
 * activity_hotel_rooms. That call fires onViewChanged, which binds four views and calls init().
 * Display methods are handed to the UI thread, while setReservation, removeResHotel, backResHotel,
 * stopReservationHotel and getRooms run as BackgroundExecutor tasks. The nested IntentBuilder_
 * starts this screen from a Context or from either kind of Fragment.
 */
package clubs.zerotwo.com.miclubapp.activities.hotel;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.res.Resources;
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

/**
 * <p>A list of rooms to reserve
 */
public final class ClubHotelRoomsActivity_ extends ClubHotelRoomsActivity implements BeanHolder, HasViews, OnViewChangedListener {

    /**
     * Notifier owned by this instance: init_ registers the activity on it, and each setContentView
     * overload fires it so onViewChanged can rebind the views.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    /**
     * Class-keyed store behind the BeanHolder methods; nothing is put here by this class, and
     * getBean returns null for any class that has not been stored.
     */
    private final Map<Class<?>, Object> beans_ = new HashMap<Class<?>, Object>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // This notifier must be current while init_ runs, so that registerOnViewChangedListener
        // attaches this activity to onViewChangedNotifier_ rather than to whichever notifier was
        // active; the previous notifier is restored right after super.onCreate.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // init_ runs before super.onCreate, so the two strings and the service are already set
        // when the base onCreate code executes.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Called last, after the notifier swap is undone; the overridden setContentView then
        // notifies, which binds the views and runs init() once the layout exists.
        setContentView(R.layout.activity_hotel_rooms);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // The cast is unchecked: a layout view of another class fails with ClassCastException at
        // the field assignment, and an id that is not in the layout yields null.
        return (T) findViewById(id);
    }

    private void init_(Bundle savedInstanceState) {
        Resources resources_ = this.getResources();
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        saveReservation = resources_.getString(R.string.action_set_hotel_reservation);
        serverRemoveHotelReservation = resources_.getString(R.string.server_remove_hotel_res_action);
        service = ClubServiceClient_.getInstance_(this, null);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Notifying after super.setContentView lets onViewChanged see the new hierarchy; all three
        // overloads do this, so any later setContentView call rebinds the views and runs init()
        // again.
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
     * Entry points for starting this activity; the Fragment overloads let startForResult deliver
     * the result to that fragment instead of to its host activity.
     */
    public static ClubHotelRoomsActivity_.IntentBuilder_ intent(Context context) {
        return new ClubHotelRoomsActivity_.IntentBuilder_(context);
    }

    public static ClubHotelRoomsActivity_.IntentBuilder_ intent(Fragment fragment) {
        return new ClubHotelRoomsActivity_.IntentBuilder_(fragment);
    }

    public static ClubHotelRoomsActivity_.IntentBuilder_ intent(androidx.fragment.app.Fragment supportFragment) {
        return new ClubHotelRoomsActivity_.IntentBuilder_(supportFragment);
    }

    @Override
    public <T> T getBean(Class<T> beanClass) {
        return (T) beans_.get(beanClass);
    }

    @Override
    public <T> void putBean(Class<T> beanClass, T bean) {
        beans_.put(beanClass, bean);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Views are looked up by id in the content that was just set, and init() is called only
        // after all four are assigned, so it can use them.
        hotelText = hasViews.internalFindViewById(R.id.hotelText);
        parentLayout = hasViews.internalFindViewById(R.id.parentLayout);
        mServiceProgressView = hasViews.internalFindViewById(R.id.mServiceProgressView);
        listView = hasViews.internalFindViewById(R.id.listView);
        init();
    }

    @Override
    public void showProgressDialog(final boolean show) {
        // Runs the base method through UiThreadExecutor with no delay, so a background task can
        // call it and the view work still happens on the main thread; showDialogResponse,
        // showToastMesagge, repaintFields and setListAdapter below follow the same pattern.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                ClubHotelRoomsActivity_.super.showProgressDialog(show);
            }
        }, 0L);
    }

    @Override
    protected void showDialogResponse(final String showMessage) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                ClubHotelRoomsActivity_.super.showDialogResponse(showMessage);
            }
        }, 0L);
    }

    @Override
    protected void showToastMesagge(final String resID) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                ClubHotelRoomsActivity_.super.showToastMesagge(resID);
            }
        }, 0L);
    }

    @Override
    public void repaintFields() {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                ClubHotelRoomsActivity_.super.repaintFields();
            }
        }, 0L);
    }

    @Override
    public void setListAdapter(final String errorMsg) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                ClubHotelRoomsActivity_.super.setListAdapter(errorMsg);
            }
        }, 0L);
    }

    @Override
    public void setReservation() {
        // Task id "setReservation" with no delay; the base method runs off the UI thread, and any
        // Throwable is passed to the default uncaught-exception handler instead of being lost on
        // the worker thread. The other four background methods repeat this form under their own
        // ids.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("setReservation", 0L, "") {
            @Override
            public void execute() {
                try {
                    ClubHotelRoomsActivity_.super.setReservation();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    @Override
    public void removeResHotel(final String idHotel) {
        // idHotel is captured as final so the task can pass it to the base method when it runs
        // later.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("removeResHotel", 0L, "") {
            @Override
            public void execute() {
                try {
                    ClubHotelRoomsActivity_.super.removeResHotel(idHotel);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    @Override
    public void backResHotel(final String idBack) {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("backResHotel", 0L, "") {
            @Override
            public void execute() {
                try {
                    ClubHotelRoomsActivity_.super.backResHotel(idBack);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    @Override
    public void stopReservationHotel(final String idBack) {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("stopReservationHotel", 0L, "") {
            @Override
            public void execute() {
                try {
                    ClubHotelRoomsActivity_.super.stopReservationHotel(idBack);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    @Override
    public void getRooms() {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("getRooms", 0L, "") {
            @Override
            public void execute() {
                try {
                    ClubHotelRoomsActivity_.super.getRooms();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    /**
     * Builds the Intent for ClubHotelRoomsActivity_ and remembers which fragment, if any, launched
     * it, so the result returns to that caller.
     */
    public static class IntentBuilder_ extends ActivityIntentBuilder<ClubHotelRoomsActivity_.IntentBuilder_> {

        private Fragment fragment_;

        private androidx.fragment.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, ClubHotelRoomsActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            super(fragment.getActivity(), ClubHotelRoomsActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(androidx.fragment.app.Fragment fragment) {
            super(fragment.getActivity(), ClubHotelRoomsActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Checks run in this order: support fragment, then platform fragment, then an Activity
            // context. A Context that is not an Activity cannot receive a result, so it falls back
            // to a plain startActivity and requestCode goes unused.
            if (fragmentSupport_ != null) {
                fragmentSupport_.startActivityForResult(intent, requestCode);
            } else {
                if (fragment_ != null) {
                    fragment_.startActivityForResult(intent, requestCode, lastOptions);
                } else {
                    if (context instanceof Activity) {
                        ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
                    } else {
                        context.startActivity(intent, lastOptions);
                    }
                }
            }
            // Returned so the caller can chain a transition animation on the same context.
            return new PostActivityStarter(context);
        }
    }
}
