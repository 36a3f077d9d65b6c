/*
 * Wires ClubReservationsFragment to its layout, string resources and service client, and moves
 * selected calls onto the right thread. onCreate fills the string and service fields before the
 * parent's onCreate runs, and onCreateView supplies the content view. onViewCreated fires the
 * notifier, whose callback onViewChanged binds the widgets, hooks the button and calls init().
 * Display methods are re-posted to the main thread through UiThreadExecutor, while getServices and
 * releaseTurn run through BackgroundExecutor, so work in the parent can report back to the screen
 * from a worker thread. onDestroyView clears the bound widget references.
 */
package clubs.zerotwo.com.miclubapp.fragments.main;

import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.GridView;
import android.widget.RelativeLayout;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.net.ClubServiceClient_;

import java.util.HashMap;
import java.util.Map;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.bean.BeanHolder;
import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ClubReservationsFragment_ extends ClubReservationsFragment implements BeanHolder, HasViews, OnViewChangedListener {

    /**
     * Notifier owned by this instance; listeners registered while it is the current one are called
     * back from onViewCreated.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * Bean store for BeanHolder, keyed by class; a second putBean for the same class replaces the
     * first.
     */
    private final Map<Class<?>, Object> beans_ = new HashMap<Class<?>, Object>();
    /**
     * Root view returned from onCreateView; null before it and again after onDestroyView.
     */
    private View contentView_;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Makes this fragment's notifier current so the registration inside init_ lands on it; the
        // previous one is put back afterwards so other components keep theirs.
        OnViewChangedNotifier previousNotifier_ = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // Runs before super.onCreate so serverKey, the action strings and service are already set
        // if the parent's onCreate uses them.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier_);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Lookups before onCreateView or after onDestroyView yield null; onViewChanged checks for
        // null only on the button.
        if (contentView_ == null) {
            return null;
        }
        return ((T) contentView_.findViewById(id));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The parent may supply its own view; fragment_club_reservations is inflated only when it
        // returns null, with attachToRoot false because the framework adds the view to container.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.fragment_club_reservations, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        // Dropping the widget references lets the view tree be released while the fragment
        // instance survives; onViewChanged rebinds them on the next onViewCreated.
        super.onDestroyView();
        contentView_ = null;
        gridView = null;
        showMyReservations = null;
        parentLayout = null;
        mServiceProgressView = null;
    }

    private void init_(Bundle savedInstanceState) {
        // getActivity() must be non-null here; onCreate is the only caller.
        Resources resources_ = getActivity().getResources();
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        this.serverKey = resources_.getString(R.string.server_key);
        this.serverSendGeneralReservation = resources_.getString(R.string.server_send_general_reservation_action);
        this.serverSendGolfReservation = resources_.getString(R.string.server_send_golf_reservation_action);
        this.serverReleaseTurnAction = resources_.getString(R.string.server_release_turn);
        // Passes this fragment along with the activity when obtaining the service client.
        this.service = ClubServiceClient_.getInstance_(getActivity(), this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Triggers onViewChanged with this fragment as the view source, since init_ registered it
        // on this notifier.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static FragmentBuilder_ builder() {
        return new FragmentBuilder_();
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
        // mServiceProgressView is kept as a plain View, while the others are cast to their widget
        // types.
        this.gridView = ((GridView) hasViews.internalFindViewById(R.id.gridView));
        this.showMyReservations = ((Button) hasViews.internalFindViewById(R.id.showMyReservations));
        this.parentLayout = ((RelativeLayout) hasViews.internalFindViewById(R.id.parentLayout));
        this.mServiceProgressView = hasViews.internalFindViewById(R.id.mServiceProgressView);
        if (showMyReservations != null) {
            showMyReservations.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ClubReservationsFragment_.this.showMyReservations();
                }
            });
        }
        // Called last so init() sees every widget field already assigned.
        init();
    }

    @Override
    public void showProgressDialog(final boolean show) {
        // Runs the parent's method on the main thread with no delay, so it can touch views even
        // when called from a background task.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                ClubReservationsFragment_.super.showProgressDialog(show);
            }
        }, 0);
    }

    @Override
    protected void showDialogResponse(final String response) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                ClubReservationsFragment_.super.showDialogResponse(response);
            }
        }, 0);
    }

    @Override
    protected void showToastMesagge(final String message) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                ClubReservationsFragment_.super.showToastMesagge(message);
            }
        }, 0);
    }

    @Override
    public void setGridAdapter() {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                ClubReservationsFragment_.super.setGridAdapter();
            }
        }, 0);
    }

    @Override
    public void getUIServices() {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                ClubReservationsFragment_.super.getUIServices();
            }
        }, 0);
    }

    @Override
    public void getServices() {
        // The parent's getServices runs on a background thread under task id "getServices"; the 0
        // means no delay.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("getServices", 0, "") {
            @Override
            public void execute() {
                try {
                    ClubReservationsFragment_.super.getServices();
                } catch (Throwable e) {
                    // Any error, including unchecked ones, goes to the default uncaught handler
                    // instead of vanishing on the worker thread.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    @Override
    public void releaseTurn() {
        // Same background hand-off as getServices, used for releasing a turn.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("releaseTurn", 0, "") {
            @Override
            public void execute() {
                try {
                    ClubReservationsFragment_.super.releaseTurn();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    public static class FragmentBuilder_ extends FragmentBuilder<FragmentBuilder_, ClubReservationsFragment> {

        @Override
        public ClubReservationsFragment build() {
            // Builds this subclass so the wiring above applies, attaching whatever arguments were
            // set on the builder.
            ClubReservationsFragment_ fragment_ = new ClubReservationsFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }

    }

}
