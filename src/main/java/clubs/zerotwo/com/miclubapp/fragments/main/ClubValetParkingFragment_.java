/*
 * Wires up the valet fragment: onCreate reads the two action strings and gets the service client,
 * and onCreateView inflates fragment_valet_parking. onViewCreated then triggers onViewChanged,
 * which looks up the views, attaches click handlers and finally calls init. Methods that touch
 * views run their parent version on the main thread through UiThreadExecutor, while getConfig,
 * getMemberPlates, setValetParking and cancelValetParking run theirs on BackgroundExecutor. Each
 * flow therefore hops threads, e.g. init → getUIConfig (main) → getConfig (background) →
 * setupButtonsInfo (main) plus getMemberPlates (background) → paintVehicles (main).
 */
package clubs.zerotwo.com.miclubapp.fragments.main;

import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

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

public final class ClubValetParkingFragment_
        extends ClubValetParkingFragment
        implements BeanHolder, HasViews, OnViewChangedListener {

    /**
     * Notifier owned by this fragment; onViewChanged is registered on it during onCreate.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    private View contentView_;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The static current notifier is swapped for this fragment's own while init_ runs, so the
        // listener registration lands on it, and the previous notifier is restored afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Returns null before onCreateView and after onDestroyView; the null checks in
        // onViewChanged tolerate this.
        return (contentView_ == null) ? null : (T) contentView_.findViewById(id);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A view from the parent class wins. Otherwise the fixed layout is inflated without
        // attaching, because the fragment framework attaches the returned view.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.fragment_valet_parking, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops every view reference so a destroyed view hierarchy is not kept alive;
        // onViewChanged assigns them again for the next view.
        contentView_ = null;
        parentLayout = null;
        mServiceProgressView = null;
        requestMemberText = null;
        setOtherVehicle = null;
        parentPlates = null;
        cancelOtherVehicle = null;
        requestOtherText = null;
        timeOtherText = null;
        cancelLayoutOther = null;
        plate2 = null;
    }

    private void init_(Bundle savedInstanceState) {
        // Reads the activity's resources, so this needs the fragment to be attached, which holds
        // during onCreate.
        Resources resources_ = getActivity().getResources();
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        serverActionSetReqVehicle = resources_.getString(R.string.action_set_request_vehicle);
        serverActionCancelReqVehicle = resources_.getString(R.string.action_cancel_request_vehicle);
        // Passes the activity and this fragment, which is a BeanHolder, to the client's factory.
        service = ClubServiceClient_.getInstance_(getActivity(), this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Fires onViewChanged on the registered listener, which is this fragment, once the view
        // exists.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static FragmentBuilder_ builder() {
        return new FragmentBuilder_();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // A lookup returns null if the layout lacks that id; click handlers below are attached
        // only to views that were found.
        parentLayout = (ViewGroup) hasViews.internalFindViewById(R.id.parentLayout);
        mServiceProgressView = hasViews.internalFindViewById(R.id.mServiceProgressView);
        requestMemberText = (TextView) hasViews.internalFindViewById(R.id.requestMemberText);
        setOtherVehicle = (Button) hasViews.internalFindViewById(R.id.setOtherVehicle);
        parentPlates = (LinearLayout) hasViews.internalFindViewById(R.id.parentPlates);
        cancelOtherVehicle = (Button) hasViews.internalFindViewById(R.id.cancelOtherVehicle);
        requestOtherText = (TextView) hasViews.internalFindViewById(R.id.requestOtherText);
        timeOtherText = (TextView) hasViews.internalFindViewById(R.id.timeOtherText);
        cancelLayoutOther = (ViewGroup) hasViews.internalFindViewById(R.id.cancelLayoutOther);
        plate2 = (EditText) hasViews.internalFindViewById(R.id.plate2);
        // These three views are needed only for their click handlers, so they are not kept in
        // fields.
        View view_showParkings = hasViews.internalFindViewById(R.id.showParkings);
        View view_refreshList = hasViews.internalFindViewById(R.id.refreshList);
        View view_finishOtherService = hasViews.internalFindViewById(R.id.finishOtherService);
        if (setOtherVehicle != null) {
            setOtherVehicle.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ClubValetParkingFragment_.this.setOtherVehicle();
                }
            });
        }
        if (view_showParkings != null) {
            view_showParkings.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ClubValetParkingFragment_.this.showParkings();
                }
            });
        }
        if (view_refreshList != null) {
            view_refreshList.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ClubValetParkingFragment_.this.refreshList();
                }
            });
        }
        if (cancelOtherVehicle != null) {
            cancelOtherVehicle.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ClubValetParkingFragment_.this.cancelOtherVehicle();
                }
            });
        }
        if (view_finishOtherService != null) {
            view_finishOtherService.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ClubValetParkingFragment_.this.finishOtherService();
                }
            });
        }
        // init runs last, so the base class sees every bound view and the handlers already set.
        init();
    }

    @Override
    public void showProgressDialog(final boolean show) {
        // Runs the parent method on the main thread, so background code such as getMemberPlates
        // can toggle the indicator; from a background thread, the call returns before the
        // indicator changes.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                ClubValetParkingFragment_.super.showProgressDialog(show);
            }
        }, 0L);
    }

    @Override
    protected void showDialogResponse(final String message) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                ClubValetParkingFragment_.super.showDialogResponse(message);
            }
        }, 0L);
    }

    @Override
    protected void showToastMesagge(final String message) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                ClubValetParkingFragment_.super.showToastMesagge(message);
            }
        }, 0L);
    }

    @Override
    public void getUIConfig() {
        // Only hops to the main thread and calls getConfig, whose override then moves the work to
        // a background task.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                ClubValetParkingFragment_.super.getUIConfig();
            }
        }, 0L);
    }

    @Override
    public void paintVehicles() {
        // Rows are built and added on the main thread after a background fetch has filled
        // vehicles.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                ClubValetParkingFragment_.super.paintVehicles();
            }
        }, 0L);
    }

    @Override
    public void setupButtonsInfo() {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                ClubValetParkingFragment_.super.setupButtonsInfo();
            }
        }, 0L);
    }

    @Override
    public void setConfirmCancel(final boolean memberVehicle, final String plate) {
        // The confirmation dialog is always shown from the main thread, whatever thread calls
        // this.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                ClubValetParkingFragment_.super.setConfirmCancel(memberVehicle, plate);
            }
        }, 0L);
    }

    @Override
    public void showOtherCancelation(final boolean show) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                ClubValetParkingFragment_.super.showOtherCancelation(show);
            }
        }, 0L);
    }

    @Override
    public void cleanFields() {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                ClubValetParkingFragment_.super.cleanFields();
            }
        }, 0L);
    }

    @Override
    public void getConfig() {
        // Runs the config load as a background task named getConfig with no delay.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("getConfig", 0L, "") {
            @Override
            public void execute() {
                try {
                    ClubValetParkingFragment_.super.getConfig();
                } catch (Throwable e) {
                    // Any Throwable, including unchecked ones the parent does not catch, goes to
                    // the default uncaught-exception handler instead of being lost inside the
                    // executor.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    @Override
    public void getMemberPlates() {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("getMemberPlates", 0L, "") {
            @Override
            public void execute() {
                try {
                    ClubValetParkingFragment_.super.getMemberPlates();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    @Override
    public void setValetParking(final boolean memberVehicle, final String plate) {
        // Row and third-party click listeners call this on the main thread; the override moves the
        // network post to a background task.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("setValetParking", 0L, "") {
            @Override
            public void execute() {
                try {
                    ClubValetParkingFragment_.super.setValetParking(memberVehicle, plate);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    @Override
    public void cancelValetParking(final boolean memberVehicle, final String plate) {
        // Reached from the confirmation dialog's positive button, and also posts in the
        // background.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("cancelValetParking", 0L, "") {
            @Override
            public void execute() {
                try {
                    ClubValetParkingFragment_.super.cancelValetParking(memberVehicle, plate);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    /**
     * Builder alternative to newInstance: build creates the subclass and attaches the arguments
     * the builder collected.
     */
    public static class FragmentBuilder_ extends FragmentBuilder<FragmentBuilder_, ClubValetParkingFragment> {

        @Override
        public ClubValetParkingFragment build() {
            ClubValetParkingFragment_ fragment = new ClubValetParkingFragment_();
            fragment.setArguments(args);
            return fragment;
        }
    }

    /**
     * Per-class bean store: getBean returns null for a class never put, and putBean replaces an
     * earlier bean of the same class.
     */
    private final Map<Class<?>, Object> beans_ = new HashMap<Class<?>, Object>();

    @Override
    public <T> T getBean(final Class<T> clazz) {
        return (T) beans_.get(clazz);
    }

    @Override
    public <T> void putBean(final Class<T> clazz, final T bean) {
        beans_.put(clazz, bean);
    }
}
