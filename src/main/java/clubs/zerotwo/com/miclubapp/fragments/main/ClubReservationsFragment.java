/*
 * Loads the reservation services available to the current member in the background, sorts them
 * into an image grid, and starts a reservation flow when one is tapped or preselected. A tap
 * stores the chosen service in mService. Employees first pick a member on a filter screen, then a
 * geo-referenced service goes through a GPS check screen, and only a positive result reaches
 * startReservation. startReservation builds a reservation object and a strategy picked by the
 * service's navigation type, stores it in the shared ClubContext and asks it for its first step.
 * Arguments from newInstance can preselect a service, open the member's reservation list, or make
 * onCreate release a held turn or reopen the multiple-reservation list. releaseTurn posts the held
 * booking data and reports the outcome to the host activity.
 */
package clubs.zerotwo.com.miclubapp.fragments.main;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.RelativeLayout;

import clubs.zerotwo.com.miclubapp.ClubApplication;
import clubs.zerotwo.com.miclubapp.ClubContext;
import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.activities.ClubGeoCheckActivity_;
import clubs.zerotwo.com.miclubapp.activities.ClubReservationMultipleListActivity_;
import clubs.zerotwo.com.miclubapp.activities.ClubReservationsMemberActivity_;
import clubs.zerotwo.com.miclubapp.adapters.ClubGridImageAdapter;
import clubs.zerotwo.com.miclubapp.employees.activities.ClubSimpleMemberFilterActivity_;
import clubs.zerotwo.com.miclubapp.net.ClubServiceClient;
import clubs.zerotwo.com.miclubapp.utils.Utils;
import clubs.zerotwo.com.miclubapp.wrappers.ClubMember;
import clubs.zerotwo.com.miclubapp.wrappers.gps.ClubGeoInfo;
import clubs.zerotwo.com.miclubapp.wrappers.reservations.ClubResService;
import clubs.zerotwo.com.miclubapp.wrappers.reservations.ClubResServiceComparator;
import clubs.zerotwo.com.miclubapp.wrappers.reservations.ClubResServiceNavigation;
import clubs.zerotwo.com.miclubapp.wrappers.reservations.ClubReservation;
import clubs.zerotwo.com.miclubapp.wrappers.reservations.core.ClubReservationAssistansStrategy;
import clubs.zerotwo.com.miclubapp.wrappers.reservations.core.ClubReservationDateStrategy;
import clubs.zerotwo.com.miclubapp.wrappers.reservations.core.ClubReservationDoubleElementStrategy;
import clubs.zerotwo.com.miclubapp.wrappers.reservations.core.ClubReservationElementStrategy;
import clubs.zerotwo.com.miclubapp.wrappers.reservations.core.ClubReservationGolfStrategy;
import clubs.zerotwo.com.miclubapp.wrappers.reservations.core.ClubReservationHourStrategy;
import clubs.zerotwo.com.miclubapp.wrappers.reservations.core.ClubReservationModeStrategy;
import clubs.zerotwo.com.miclubapp.wrappers.reservations.core.ClubReservationMultipleStrategy;
import clubs.zerotwo.com.miclubapp.wrappers.reservations.core.ClubReservationRandomElementStrategy;
import clubs.zerotwo.com.miclubapp.wrappers.reservations.core.ClubReservationState;
import clubs.zerotwo.com.miclubapp.wrappers.reservations.core.ClubReservationStrategy;
import clubs.zerotwo.com.miclubapp.wrappers.reservations.golf.ClubGolfReservation;
import clubs.zerotwo.com.miclubapp.wrappers.reservations.multiple.ClubResAssociatedService;
import clubs.zerotwo.com.miclubapp.wrappers.submodules.ClubSubmoduleInfo;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.rest.spring.annotations.RestService;
import org.springframework.util.LinkedMultiValueMap;
import org.springframework.util.MultiValueMap;

/**
 * Relies on members of ClubBaseFragment such as mContext, colorClub, parentClubLayout,
 * mProgressView and the dialog helpers. newInstance returns the AndroidAnnotations subclass
 * ClubReservationsFragment_, which performs the view and REST injection.
 */
public class ClubReservationsFragment extends ClubBaseFragment {
    /**
     * Injected REST client used by getServices to load the list and by releaseTurn to post the
     * release action.
     */
    @RestService
    ClubServiceClient service;
    @ViewById
    RelativeLayout parentLayout;
    /**
     * Bundle key holding the "idReservation" parameter; onCreate reads it into mIdService so
     * getServices can preselect that service.
     */
    private static final String ARG_PARAM_SERVICE = "ARG_PARAM_SERVICE";
    @ViewById
    GridView gridView;
    @ViewById
    View mServiceProgressView;
    @ViewById
    Button showMyReservations;
    /**
     * Service currently being booked, set by a grid tap, by filterStartServiceId or by the
     * submodule lookup in setGridAdapter. checkGeoServiceReservation and startReservation do
     * nothing while it is null, so it must be set before either runs.
     */
    ClubResService mService;
    /**
     * Null until getServices gets a list. setGridAdapter sorts it in place before building the
     * adapter, so a grid position equals an index in this list, which the click listener relies
     * on.
     */
    List<ClubResService> mServices;
    ClubGridImageAdapter mAdapter;
    private String mIdService;
    /**
     * Rebuilt on every geo check and passed to the GPS screen as the "PARAM_GEO_OBJ" extra.
     */
    ClubGeoInfo geoInfo;
    /**
     * Request code that lets onActivityResult tell the GPS check result apart from the member
     * filter result (SHOW_FILTER_MEMBER).
     */
    private int REQUEST_GPS_CHECK = 2;
    /**
     * When true, startReservation finishes the host activity after handing the flow to the
     * strategy.
     */
    boolean finishActivity = false;

    //Guarda que estado de reserva se quiere iniciar
    private static String ARG_RESERVATION_STATE = "ARG_RESERVATION_STATE";

    /**
     * Raw state string from the arguments; onCreate compares it with the timeout and continue
     * string resources.
     */
    private String reservationState;
    /**
     * Reservation in progress, read from the context in onCreate; releaseTurn takes the booked
     * service data from it and returns at once when it is null.
     */
    ClubReservationStrategy mStrategy;

    /**
     * Passed to both Utils factory methods that build the reservation objects.
     */
    String serverKey;
    /**
     * Sent as the "action" field of the release request in releaseTurn.
     */
    public String serverReleaseTurnAction;
    /**
     * Passed to Utils.createReservationObjectFromService for general services.
     */
    String serverSendGeneralReservation;
    /**
     * Passed to Utils.createReservationGolfFromService for the golf flow.
     */
    String serverSendGolfReservation;

    //Componentes
    ClubSubmoduleInfo submoduleInfo;
    /**
     * One-shot flag from the arguments. setGridAdapter clears it before opening the member's
     * reservations, so a later grid rebuild does not open them again.
     */
    private boolean showDetail;
    /**
     * Read from the arguments only when showDetail is true, then passed to goToMyReservations.
     */
    private String idElement;

    //Showfilter
    private static final int SHOW_FILTER_MEMBER = 200;

    /**
     * Hands this fragment's layout and progress view to the base-class fields before calling
     * setupClubInfo, then wires grid taps and adjusts the "my reservations" button.
     */
    @Override
    protected void init() {
        super.init();
        parentClubLayout = parentLayout;
        mProgressView = mServiceProgressView;
        setupClubInfo();
        // The position indexes mServices directly, so this only stays correct while the adapter is
        // built from that same sorted list.
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v,
                                    int position, long id) {
                // Taps are ignored until getServices has stored a list.
                if (mServices != null) {
                    mService = mServices.get(position);
                    if (mService != null) {
                        setAnalyticsViewItem(mService.id, mService.name, "", "reservation-service", "select_content");
                    }

                    // Employees, matched to "Empleado" ignoring case, must first choose a member.
                    // onActivityResult then stores that member and continues with the geo check.
                    if (mContext.getUserType().equalsIgnoreCase("Empleado")) {
                        selectMemberReservation();

                    } else {
                        checkGeoServiceReservation();
                    }
                }
            }
        });
        // Employees book for others, so the button for their own reservations is hidden.
        if (mContext.getUserType().equalsIgnoreCase("Empleado")) {
            showMyReservations.setVisibility(View.GONE);
        }

        //cambiar label Mis reservas
        String labelMisReservas = mContext.getLabelMyReservations();
        // The default button text is kept when no custom label is configured (null or empty).
        if (!TextUtils.isEmpty(labelMisReservas)) {
            showMyReservations.setText(labelMisReservas);
        }

    }

    /**
     * Opens the member filter. The chosen member returns through onActivityResult under
     * SHOW_FILTER_MEMBER.
     */
    public void selectMemberReservation() {
        Intent intent = new Intent(getActivity(), ClubSimpleMemberFilterActivity_.class);
        startActivityForResult(intent, SHOW_FILTER_MEMBER);
    }

    /**
     * Each navigation type is tested by its own if, not else-if. A matching branch creates the
     * strategy, stores it in the context and calls nextStep with the first state: ELEMENTS starts
     * at ELEMENT_SELECTION, DATE at HOUR_SELECTION, and the others at DATE_SELECTION. A navigation
     * value matching none of them creates no strategy, so nothing opens.
     */
    @SuppressWarnings("unchecked")
    private void startReservation() {
        if (mService != null) {
            ClubReservationStrategy Reservation = null;
            ClubApplication application = (ClubApplication) this.getActivity().getApplication();
            ClubContext clubContext = application.getContext();
            // Without a member chosen on the filter screen, the logged-in member is used. The
            // field keeps its value for later calls.
            if (memberEmployee == null) {
                memberEmployee = clubContext.getMemberInfo(null);
            }

            // General services use the shared reservation object. Any other service only starts
            // when its name is "GOLF", ignoring case.
            if (mService.isGeneral()) {
                //PRIMERO construir objeto siempre
                ClubReservation currentReservation = Utils.createReservationObjectFromService(mService, serverKey, serverSendGeneralReservation,memberEmployee);
                // The expand-list flag is copied onto the object before any strategy receives it.
                currentReservation.allowExpandList = mService.isAllowExpandList();
                //COMPORTAMIENTOS SIMPLES
                if (ClubResServiceNavigation.ELEMENTS.equalsIgnoreCase(mService.threeNavigation)) {
                    Reservation = new ClubReservationElementStrategy(currentReservation);
                    clubContext.setmCurrentReservation(Reservation);
                    Reservation.nextStep(getActivity(), ClubReservationState.ELEMENT_SELECTION.toString());
                }

                if (ClubResServiceNavigation.DATE.equalsIgnoreCase(mService.threeNavigation)) {
                    Reservation = new ClubReservationHourStrategy(currentReservation);
                    clubContext.setmCurrentReservation(Reservation);
                    Reservation.nextStep(getActivity(), ClubReservationState.HOUR_SELECTION.toString());
                }

                if (ClubResServiceNavigation.DATE_ELEMENTS.equalsIgnoreCase(mService.threeNavigation)) {
                    Reservation = new ClubReservationDateStrategy(currentReservation);
                    clubContext.setmCurrentReservation(Reservation);
                    Reservation.nextStep(getActivity(), ClubReservationState.DATE_SELECTION.toString());
                }

                if (ClubResServiceNavigation.RANDOM_ELEMENT.equalsIgnoreCase(mService.threeNavigation)) {
                    Reservation = new ClubReservationRandomElementStrategy(currentReservation);
                    clubContext.setmCurrentReservation(Reservation);
                    Reservation.nextStep(getActivity(), ClubReservationState.DATE_SELECTION.toString());
                }
                //IMPLEMENTAR ASISTENTES Y MODO VISUALIZACION

                if (ClubResServiceNavigation.ASSISTAN_ELEMENT.equalsIgnoreCase(mService.threeNavigation)) {
                    // The assistant label must be on the reservation before the assistants
                    // strategy is built from it.
                    currentReservation.assistantLabel = mService.assistantText;
                    Reservation = new ClubReservationAssistansStrategy(currentReservation);
                    clubContext.setmCurrentReservation(Reservation);
                    Reservation.nextStep(getActivity(), ClubReservationState.DATE_SELECTION.toString());
                }

                if (ClubResServiceNavigation.MODE_ELEMENT.equalsIgnoreCase(mService.threeNavigation)) {
                    Reservation = new ClubReservationModeStrategy(currentReservation);
                    clubContext.setmCurrentReservation(Reservation);
                    Reservation.nextStep(getActivity(), ClubReservationState.DATE_SELECTION.toString());
                }

                if (ClubResServiceNavigation.DOUBLE_ELEMENT.equalsIgnoreCase(mService.threeNavigation)) {
                    Reservation = new ClubReservationDoubleElementStrategy(currentReservation);
                    clubContext.setmCurrentReservation(Reservation);
                    Reservation.nextStep(getActivity(), ClubReservationState.DATE_SELECTION.toString());
                }

                if (ClubResServiceNavigation.MULTIPLE_RESERVATION.equalsIgnoreCase(mService.threeNavigation)) {
                    // Sub-services are resolved from the already loaded list. This may be null
                    // when there are no associated services or the list is not loaded.
                    List<ClubResService> reservasSubServicesList = fillInfoReservationsService(mService);
                    Reservation = new ClubReservationMultipleStrategy(currentReservation,reservasSubServicesList);
                    clubContext.setmCurrentReservation(Reservation);
                    Reservation.nextStep(getActivity(), ClubReservationState.DATE_SELECTION.toString());
                }

            } else {
                if (mService.name.equalsIgnoreCase("GOLF")) {
                    // Golf uses its own reservation type, built with the golf send action instead
                    // of the general one.
                    ClubGolfReservation golfReservation = Utils.createReservationGolfFromService(mService, serverKey, serverSendGolfReservation, memberEmployee);
                    golfReservation.allowExpandList = mService.isAllowExpandList();
                    Reservation = new ClubReservationGolfStrategy(golfReservation);
                    clubContext.setmCurrentReservation(Reservation);
                    Reservation.nextStep(getActivity(), ClubReservationState.GOLF_SELECTION.toString());

                }
            }

            if (Reservation != null) {
                clubContext.setmCurrentReservation(Reservation);
            }
            // Runs after nextStep, so the host closes only once the next screen has been
            // requested.
            if (finishActivity) {
                getActivity().finish();
            }
        }
    }

    /**
     * Returns null when the service is null, has no associated services, or the list is not
     * loaded. Otherwise it returns each loaded service whose id matches an associated id, ignoring
     * case, in mServices order. Example: loaded [A, B, C] and associated ids [c, a] give [A, C].
     * An associated id listed twice adds its service twice. The parameter hides the field of the
     * same name.
     */
    private List<ClubResService> fillInfoReservationsService(ClubResService mService) {
        if (mService == null) {
            return null;
        }
        if (mService.multipleAssociatedServices == null || mService.multipleAssociatedServices.size() == 0) {
            return null;
        }

        //get data associated servicios
        if (mServices == null){
            return null;
        }

        List<ClubResService> result = new ArrayList<>();
        for (ClubResService reservaService : mServices) {
            for (ClubResAssociatedService associatedService : mService.multipleAssociatedServices) {
                if (reservaService.id.equalsIgnoreCase(associatedService.id)) {
                    result.add(reservaService);
                }
            }
        }
        return result;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The progress view is hidden first, whatever the result. Only RESULT_OK is handled, so a
        // cancelled screen leaves mService and memberEmployee as they were.
        showProgressDialog(false);
        //Resultado
        if (resultCode == getActivity().RESULT_OK) {
            if (requestCode == REQUEST_GPS_CHECK) {
                // A missing extra reads as false, so the reservation starts only on an explicit
                // positive check.
                boolean result = data.getBooleanExtra("PARAM_RESULT", false);
                if (result) {
                    startReservation();
                }
            }
            if (requestCode == SHOW_FILTER_MEMBER) {
                // The member picked on the filter screen. A null member stops the flow before the
                // geo check.
                memberEmployee = data.getParcelableExtra("REQUEST_FIELD_EXTRA");
                if (memberEmployee != null) {
                    checkGeoServiceReservation();
                }

            }
        }
    }
    /**
     * Member the reservation is made for. It is set by the filter result, or by startReservation
     * from the logged-in member when still null.
     */
    ClubMember memberEmployee;

    /**
     * A geo-referenced service sends its latitude, longitude, range and range message to the GPS
     * check screen and waits for REQUEST_GPS_CHECK. Any other service starts right away.
     */
    private void checkGeoServiceReservation() {
        if (mService != null) {
            geoInfo = null;
            if (mService.isGeoReferenced()) {
                //Invocar pantalla GPS
                geoInfo = new ClubGeoInfo(mService.latitude,
                        mService.longitude, mService.range, mService.rangeMessage, mService.isGeoReferenced());
                Intent intent = new Intent(getActivity(), ClubGeoCheckActivity_.class);
                intent.putExtra("PARAM_GEO_OBJ", geoInfo);
                startActivityForResult(intent, REQUEST_GPS_CHECK);
            } else {
                startReservation();
            }
        }
    }

    /**
     * Runs off the UI thread. It returns early when the fragment has no activity or is not added,
     * because the request and the error strings need them. It asks for the member's services, or
     * passes an empty id when no member with an id is known. Every failure becomes a dialog,
     * except IllegalStateException, which is only printed. setGridAdapter runs on every path past
     * the early returns, so the progress view is always hidden.
     */
    @Background
    public void getServices() {
        if (getActivity() == null) {
            return;
        }
        if (!isAdded()) {
            return;
        }
        showProgressDialog(true);
        try {
            ClubMember socio = mContext.getMemberInfo(null);
            if (socio != null && !TextUtils.isEmpty(socio.idMember)) {
                mServices = service.getServices(getActivity(), socio.idMember);
            } else {
                mServices = service.getServices(getActivity(), "");
            }
            if (mServices == null) {
                showDialogResponse(getString(R.string.server_error));
            } else {
                // A service id passed through the arguments skips the grid and opens that service
                // directly.
                if (!TextUtils.isEmpty(mIdService)) {
                    //Mostrar el formulario directamente
                    filterStartServiceId(mIdService);
                }
            }
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (IOException e) {
            showDialogResponse(getString(R.string.conection_error));
        } catch (ClubServiceClient.TimeOutException e) {
            showDialogResponse(getString(R.string.conection_error));
        } catch (ClubServiceClient.ServerDataException e) {
            showDialogResponse(e.getMessage());
        }
        setGridAdapter();

    }

    /**
     * For each loaded service whose id equals the given one exactly (case-sensitive), it sets
     * mService and opens the member filter. This happens for any user type, and the loop does not
     * stop at the first match.
     */
    private void filterStartServiceId(String mIdService) {
        if (mServices == null) {
            return;
        }
        for (ClubResService service : mServices) {
            if (service.id.equals(mIdService)) {
                mService = service;
                selectMemberReservation();
            }
        }

    }

    /**
     * Runs on the UI thread because it touches the grid and may start or finish activities.
     */
    @UiThread
    public void setGridAdapter() {
        showProgressDialog(false);
        if (mServices != null) {

            //filter por ID Reservaion
            if (submoduleInfo != null && submoduleInfo.reservation != null) {
                for (ClubResService mService : mServices) {
                    if (mService.id.equals(submoduleInfo.reservation.idService)) {
                        this.mService = mService;
                        break;
                    }
                }
                if (this.mService != null) {
                    checkGeoServiceReservation();
                    return;
                }
                getActivity().finish();
            }

            // The view may be gone by the time this background-triggered call runs.
            if (gridView == null) {
                return;
            }

            // Column width comes from the base-class getSizeColumn with factor 0.5 and is also
            // given to the adapter for its cells.
            int width = getSizeColumn(0.5f);
            gridView.setColumnWidth(width);
            // Sorting happens in place, so the click listener's indexes follow this order.
            Collections.sort(mServices, new ClubResServiceComparator());
            mAdapter = new ClubGridImageAdapter(getActivity(), mServices, colorClub, width,R.layout.item_grid_reservation_cell);
            gridView.setAdapter(mAdapter);
            mAdapter.notifyDataSetChanged();
            if (showDetail) {
                showDetail = false;
                goToMyReservations(idElement);
            }
        }
    }

    /**
     * A null map is treated as empty. Missing keys default to false or null. The Boolean entries
     * are cast directly, so a non-Boolean value under "showDetail", "continueStrategy" or
     * "finishActivity" throws ClassCastException. "idReservation" goes under ARG_PARAM_SERVICE and
     * "mReservationState" under ARG_RESERVATION_STATE.
     */
    public static ClubReservationsFragment_ newInstance(HashMap<String, Object> params) {
        ClubReservationsFragment_ fragment = new ClubReservationsFragment_();
        if (params == null) {
            params = new HashMap<>();
        }
        Bundle args = new Bundle();
        boolean showDetail = false;
        if (params.get("showDetail") != null) {
            showDetail = (Boolean) (params.get("showDetail"));
        }
        boolean continueStrategy = false;
        if (params.get("continueStrategy") != null) {
            continueStrategy = (Boolean) (params.get("continueStrategy"));
        }

        String idElement = (String) params.get("idElement");
        ClubSubmoduleInfo component = (ClubSubmoduleInfo) params.get("submodule");
        boolean result = false;
        if (params.get("finishActivity") != null) {
            result = (Boolean) params.get("finishActivity");
        }
        args.putBoolean("finishActivity", result);
        args.putString(ARG_RESERVATION_STATE, (String) params.get("mReservationState"));
        args.putString(ARG_PARAM_SERVICE, (String) params.get("idReservation"));
        args.putParcelable("submodule", component);
        args.putString("idElement", idElement);
        args.putBoolean("showDetail", showDetail);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The state can only be timeout or continue. Timeout shows the expiry message and releases
        // any held turn. Continue reopens the multiple-reservation list when a strategy is held.
        // The service list is loaded in every case.
        super.onCreate(savedInstanceState);
        //ESTADO EN ESTA INSTANCIA SOLO PUEDE SER: timeout o continuar
        if (getArguments() != null) {
            reservationState = getArguments().getString(ARG_RESERVATION_STATE);
            mIdService = getArguments().getString(ARG_PARAM_SERVICE);
            submoduleInfo = getArguments().getParcelable("submodule");
            // getBoolean returns false when the key is absent.
            finishActivity = getArguments().getBoolean("finishActivity");
            showDetail = getArguments().getBoolean("showDetail");
            if (showDetail) {
                idElement = getArguments().getString("idElement");
            }

            if (!TextUtils.isEmpty(reservationState)) {
                // Compared with a string resource, so the caller must pass exactly that resource
                // text.
                if (reservationState.equals(getString(R.string.reservation_timeout_state))) {
                    //cuando TImeOut, Mostrar mensaje vencimiento, y libere
                    showMessageOneButton(getString(R.string.reservation_time_out_message),
                            R.string.reservation_notification_ok, null);
                    //Si hay una reserva en progreso, limpiele
                    mStrategy = mContext.getCurrentReservation();
                    if (mStrategy != null) {
                        releaseTurn();
                    }

                }
                //Cuando continue, debe abrir el fragment con lista
                if (reservationState.equals(getString(R.string.reservation_continue_state))) {
                    mStrategy = mContext.getCurrentReservation();
                    if (mStrategy != null) {
                        Intent intent = new Intent(getActivity(), ClubReservationMultipleListActivity_.class);
                        startActivity(intent);
                    }

                }

            }
        }

        getUIServices();
    }

    /**
     * Only delegates to getServices, which is itself a background method.
     */
    @Background
    public void getUIServices() {
        getServices();
    }

    /**
     * Employees send the booked member's id as IDSocio when it is known, plus their own id as
     * IDUsuario. Members send their own id as IDSocio. The service, element, date and hour are
     * added only when the strategy has a service. A non-null response reports true to the listener
     * and null reports false. Exceptions are swallowed without calling the listener, but the
     * progress view is hidden in every case.
     */
    @Background
    public void releaseTurn() {
        if (mStrategy == null) {
            return;
        }
        showProgressDialog(true);
        try {

            //Enviar a borrar los elementos de la bd
            MultiValueMap<String, String> values = new LinkedMultiValueMap<>();
            values.add("action", serverReleaseTurnAction);
            if (mContext.getUserType().equalsIgnoreCase("Empleado")) {
                ClubMember socioReserva = mStrategy.getService() != null ? mStrategy.getService().memberReservation : null; //Datos de strategy
                if (mStrategy.getService() != null && socioReserva != null && !TextUtils.isEmpty(socioReserva.idMember)) {
                    values.add("IDSocio", socioReserva.idMember);
                }
                values.add("IDUsuario", mContext.getMemberInfo(null).idMember);

            } else {
                values.add("IDSocio", mContext.getMemberInfo(null).idMember);
            }
            if (mStrategy.getService() != null) {
                values.add("IDServicio", mStrategy.getService().id);
                // Once the strategy has a service, its elementSelected and hourSelected must be
                // set, since both are dereferenced here.
                values.add("IDElemento", mStrategy.getService().elementSelected.id);
                values.add("Fecha", mStrategy.getService().dateSelected);
                values.add("Hora", mStrategy.getService().hourSelected.hour);
            }


            // Success is judged only by whether the response object is non-null.
            if (service.sendPostAction(getActivity(), values) != null) {
                if (mListener != null) {
                    mListener.onReleaseTurn(true);
                }
            } else {
                if (mListener != null) {
                    mListener.onReleaseTurn(false);
                }
            }
        } catch (IOException e) {
        } catch (ClubServiceClient.TimeOutException e) {
        } catch (ClubServiceClient.ServerDataException e) {
        }
        showProgressDialog(false);
    }

    /**
     * The lifecycle overrides below only delegate to the base class.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }


//===========MIS RESERVAS===========================
    @Click(R.id.showMyReservations)
    public void showMyReservations() {
        // Passes an empty id, unlike the showDetail path in setGridAdapter, which passes the id
        // from the arguments.
        goToMyReservations("");
    }

    /**
     * The id travels to the reservations screen as the "PARAM_ID_RESERVATION" extra.
     */
    private void goToMyReservations(String idReservation) {
        Intent intent = new Intent(getActivity(), ClubReservationsMemberActivity_.class);
        intent.putExtra("PARAM_ID_RESERVATION",idReservation);
        startActivity(intent);
    }

    //===========LISTENERS PARA EL ACTIVITY
    private OnFragmentInteractionListener mListener;

    /**
     * The listener is set only when the host implements the interface. Otherwise it stays null,
     * and releaseTurn reports nothing.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        if (activity instanceof OnFragmentInteractionListener) {
            mListener = (OnFragmentInteractionListener) activity;
        }
    }

    /**
     * Host callback telling whether the release request got a response.
     */
    public interface OnFragmentInteractionListener {
        void onReleaseTurn(boolean result);
    }

}
