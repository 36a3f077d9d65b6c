/*
 * Puts the fragment's annotations into effect. Before onCreate it reads the string resource and
 * the service client. After onViewCreated it finds and binds the views, wires the four click
 * handlers and then calls init. Methods marked @UiThread are overridden to post their body to the
 * main thread through UiThreadExecutor, and the @Background ones to run on BackgroundExecutor, so
 * getUIConfig, then getConfig, then setupButtonsInfo moves from UI to background and back to UI.
 * Views are dropped in onDestroyView and bound again when the view is next created.
 */
package clubs.zerotwo.com.miclubapp.employees.fragments;

import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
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

/**
 * Instances come from newInstance or FragmentBuilder_. Using the plain parent class would leave
 * the views, the service and the thread dispatch unset.
 */
public final class ClubValetParkingEmployeeFragment_
    extends ClubValetParkingEmployeeFragment
    implements BeanHolder, HasViews, OnViewChangedListener
{

    /**
     * Holds the listeners registered during init_, so that notifyViewChanged in onViewCreated
     * reaches onViewChanged.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    private View contentView_;

    public final static FragmentBuilder_ builder() {
        return new FragmentBuilder_();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Installs this fragment's notifier so that registerOnViewChangedListener in init_ adds to
        // it, then restores the previous notifier afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        // init_ runs first so that service and serverActionSetReceiveVehicle are set before the
        // parent's onCreate, which may already open the vehicle list.
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    private void init_(Bundle savedInstanceState) {
        // Needs an attached activity, which a fragment has by the time onCreate runs.
        Resources resources_ = getActivity().getResources();
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        serverActionSetReceiveVehicle = resources_.getString(R.string.action_set_receive_vehicle);
        service = ClubServiceClient_.getInstance_(getActivity(), this);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Returns null until onCreateView has stored the root, and again after onDestroyView
        // clears it.
        return ((contentView_ == null)?null:((T) contentView_.findViewById(id)));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The parent may supply a view. Otherwise the layout named in @EFragment is inflated
        // without attaching it to the container.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.fragment_employee_valet_parking, container, false);
        }
        return contentView_;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binding happens here, after the view hierarchy exists, and ends in init.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Dropping the references lets the destroyed views be collected. They are bound again on
        // the next onViewCreated.
        contentView_ = null;
        parentLayout = null;
        mServiceProgressView = null;
        setMember = null;
        plate = null;
        plate2 = null;
        parkingNumber = null;
        parkingNumber2 = null;
        name = null;
        documentnumber = null;
        labelMember = null;
        labelOther = null;
        setMemberVehicle = null;
        setOtherVehicle = null;
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Any id absent from the layout yields null. The click wiring below checks each view
        // before adding a listener.
        parentLayout = ((ViewGroup) hasViews.internalFindViewById(R.id.parentLayout));
        mServiceProgressView = hasViews.internalFindViewById(R.id.mServiceProgressView);
        setMember = ((Button) hasViews.internalFindViewById(R.id.setMember));
        plate = ((EditText) hasViews.internalFindViewById(R.id.plate));
        plate2 = ((EditText) hasViews.internalFindViewById(R.id.plate2));
        parkingNumber = ((EditText) hasViews.internalFindViewById(R.id.parkingNumber));
        parkingNumber2 = ((EditText) hasViews.internalFindViewById(R.id.parkingNumber2));
        name = ((EditText) hasViews.internalFindViewById(R.id.name));
        documentnumber = ((EditText) hasViews.internalFindViewById(R.id.documentnumber));
        labelMember = ((TextView) hasViews.internalFindViewById(R.id.labelMember));
        labelOther = ((TextView) hasViews.internalFindViewById(R.id.labelOther));
        setMemberVehicle = ((Button) hasViews.internalFindViewById(R.id.setMemberVehicle));
        setOtherVehicle = ((Button) hasViews.internalFindViewById(R.id.setOtherVehicle));
        {
            // showParkings has no field, so its view is looked up only to attach the listener.
            View view = hasViews.internalFindViewById(R.id.showParkings);
            if (setMember!= null) {
                setMember.setOnClickListener(new View.OnClickListener() {


                    @Override

                    public void onClick(View view) {
                        setMember();
                    }

                }
                );
            }
            if (setMemberVehicle!= null) {
                setMemberVehicle.setOnClickListener(new View.OnClickListener() {


                    @Override

                    public void onClick(View view) {
                        setMemberVehicle();
                    }

                }
                );
            }
            if (setOtherVehicle!= null) {
                setOtherVehicle.setOnClickListener(new View.OnClickListener() {


                    @Override

                    public void onClick(View view) {
                        setOtherVehicle();
                    }

                }
                );
            }
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override

                    public void onClick(View view) {
                        showParkings();
                    }

                }
                );
            }
        }
        // init runs after every field is bound. It hands parentLayout and mServiceProgressView to
        // the base fragment and starts the config fetch that fills the button texts.
        init();
    }

    @Override
    public void showProgressDialog(final boolean showDialog) {
        // Lets background code such as getConfig and setValetParking show or hide progress, with
        // the parent body run on the main thread without delay. The other UI-thread overrides
        // below follow the same pattern.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override

            public void run() {
                ClubValetParkingEmployeeFragment_.super.showProgressDialog(showDialog);
            }

        }
        , 0);
    }

    @Override
    protected void showDialogResponse(final String errMsg) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override

            public void run() {
                ClubValetParkingEmployeeFragment_.super.showDialogResponse(errMsg);
            }

        }
        , 0);
    }

    @Override
    protected void showToastMesagge(final String msg) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override

            public void run() {
                ClubValetParkingEmployeeFragment_.super.showToastMesagge(msg);
            }

        }
        , 0);
    }

    @Override
    public void getUIConfig() {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override

            public void run() {
                ClubValetParkingEmployeeFragment_.super.getUIConfig();
            }

        }
        , 0);
    }

    @Override
    public void setupButtonsInfo() {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override

            public void run() {
                ClubValetParkingEmployeeFragment_.super.setupButtonsInfo();
            }

        }
        , 0);
    }

    @Override
    public void cleanFields() {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override

            public void run() {
                ClubValetParkingEmployeeFragment_.super.cleanFields();
            }

        }
        , 0);
    }

    @Override
    public void getConfig() {
        // The parent body runs as a background task named getConfig with no delay. The caller does
        // not wait for it and continues at once.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("getConfig", 0, "") {


            @Override

            public void execute() {
                try {
                    ClubValetParkingEmployeeFragment_.super.getConfig();
                } catch (Throwable e) {
                    // Throwables other than the exceptions caught in the parent go to the default
                    // uncaught-exception handler instead of being lost inside the executor.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    @Override
    public void setValetParking(final boolean isMemberVehicle) {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("setValetParking", 0, "") {


            @Override

            public void execute() {
                try {
                    // isMemberVehicle is final so the task can capture it. The s* fields the
                    // parent reads are taken when the task runs, not when it is queued.
                    ClubValetParkingEmployeeFragment_.super.setValetParking(isMemberVehicle);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    @Override
    @SuppressWarnings("unchecked")
    public<T> T getBean(Class<T> clazz) {
        // Returns null for a class that was never stored. The cast is unchecked, so a wrong bean
        // type fails only where the result is used.
        return ((T) beans_.get(clazz));
    }

    @Override
    public<T> void putBean(Class<T> clazz, T bean) {
        beans_.put(clazz, bean);
    }

    /**
     * Keyed by class, so a second putBean for the same class replaces the first.
     */
    private final Map<Class<?>, Object> beans_ = new HashMap<Class<?>, Object>();

    public static class FragmentBuilder_
        extends FragmentBuilder<FragmentBuilder_, ClubValetParkingEmployeeFragment>
    {


        @Override
        public ClubValetParkingEmployeeFragment build() {
            // Unlike newInstance, only the builder's own args are passed. showDetail is therefore
            // set only if the caller added it; otherwise getBoolean reads false.
            ClubValetParkingEmployeeFragment_ fragment_ = new ClubValetParkingEmployeeFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }

    }

}
