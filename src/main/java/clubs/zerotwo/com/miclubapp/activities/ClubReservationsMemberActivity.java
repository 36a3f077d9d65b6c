/*
 * Loads the signed-in member's own reservations and the reservations they belong to through a
 * group, merges both into one list grouped under date headers, and opens a detail screen for a
 * tapped entry. getReservations fetches the personal list and then calls getReservationsInGroup,
 * which calls setListAdapter. The generated subclass runs the two fetches on background threads
 * and the list building on the main thread. setListAdapter fills mListablesFilter, and the click
 * listener from init reads that same list by position. When the launching intent carries a
 * reservation id, the matching entry opens once, after a load that contains it.
 */
package clubs.zerotwo.com.miclubapp.activities;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.adapters.ClubListSectionListener;
import clubs.zerotwo.com.miclubapp.adapters.ClubListSectionsAdapter;
import clubs.zerotwo.com.miclubapp.dialogs.AlertMessageDialogFragmentListener;
import clubs.zerotwo.com.miclubapp.net.ClubServiceClient;
import clubs.zerotwo.com.miclubapp.utils.Utils;
import clubs.zerotwo.com.miclubapp.wrappers.ClubListElement;
import clubs.zerotwo.com.miclubapp.wrappers.ClubListableType;
import clubs.zerotwo.com.miclubapp.wrappers.ClubMember;
import clubs.zerotwo.com.miclubapp.wrappers.calendar.DeviceCalendarManager;
import clubs.zerotwo.com.miclubapp.wrappers.reservations.ClubMyReservation;
import clubs.zerotwo.com.miclubapp.wrappers.reservations.ClubMyReservationGuest;
import clubs.zerotwo.com.miclubapp.wrappers.reservations.ClubResElement;
import clubs.zerotwo.com.miclubapp.wrappers.reservations.ClubResHour;
import clubs.zerotwo.com.miclubapp.wrappers.reservations.ClubReservation;
import clubs.zerotwo.com.miclubapp.wrappers.reservations.ClubReservationMember;
import clubs.zerotwo.com.miclubapp.wrappers.reservations.beneficiaries.ClubReservationBeneficiary;
import clubs.zerotwo.com.miclubapp.wrappers.reservations.modes.ClubReservationMode;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class ClubReservationsMemberActivity extends ClubesActivity  {

    /**
     * Intent extra key for a reservation id; a non-empty value sets showDetail in onCreate so that
     * reservation's detail opens by itself.
     */
    public static final String PARAM_ID_RESERVATION = "PARAM_ID_RESERVATION";

    /**
     * Assigned by the generated subclass before the base onCreate runs, so it is ready when the
     * first load starts.
     */
    ClubServiceClient service;

    TextView noReservationText;

    RelativeLayout parentLayout;

    View mServiceProgressView;

    ListView listView;

    /**
     * Each field is replaced only when its fetch succeeds; after a failed fetch the previous
     * result stays and setListAdapter draws it again.
     */
    List<ClubMyReservation> mReservations;
    List<ClubMyReservation> mReservationsInGroup;

    /**
     * Read in onCreate from mContext; when it is null or has an empty idMember, neither onCreate
     * nor onResume starts a load.
     */
    ClubMember mMember;

    /**
     * showDetail stays true until findMyReservation finds idElementDetail, so a later reload can
     * still open it; once opened it is cleared and the detail does not reopen on return.
     */
    boolean showDetail;
    String idElementDetail;

    // Called by the generated subclass once the views are bound
    void init() {
        // Set before setupClubInfo is called, pointing the base activity's fields at the views
        // just bound from this layout.
        parentClubLayout = parentLayout;
        mProgressView = mServiceProgressView;
        setupClubInfo(true, null);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position indexes mListablesFilter directly because the adapter was built from
                // that list in the same order; header rows are ClubListElement objects, so the
                // instanceof check lets only reservation rows open a detail.
                if (mListablesFilter != null && mListablesFilter.get(position) != null) {

                    if (mContext != null && mListablesFilter.get(position) instanceof ClubMyReservation) {
                            ClubMyReservation reservation = (ClubMyReservation) mListablesFilter.get(position);
                            showDetailReservation(reservation);
                    }
                }
            }
        });

       checkStartCalendarDeviceActivity();
    }

    private void checkStartCalendarDeviceActivity() {
        // When DeviceCalendarManager has an event pending, asks whether to add it to the device
        // calendar; only the positive button starts that flow.
        if (DeviceCalendarManager.getInstance().isCreateEvent()) {
            showMessageTwoButton(getString(R.string.create_calendar_event_resrevation), R.string.yes_calendar_event_resrevation, R.string.no_calendar_event_resrevation, new AlertMessageDialogFragmentListener() {
                @Override
                public void doButtonPositive() {
                    DeviceCalendarManager.getInstance().createCalendarDeviceActivity(ClubReservationsMemberActivity.this);
                }

                @Override
                public void doButtonNegative() {
                }
            });
        }
    }


    /**
     * Copies a list entry into a new ClubReservation shaped for the detail screen: ids, hour,
     * date, element with its tee, labels, permission flags and guests. The object is handed over
     * through mContext, not intent extras.
     */
    private void showDetailReservation(ClubMyReservation reservation) {

        ClubReservation reservartionDetailDetailSelected = new ClubReservation();
        reservartionDetailDetailSelected.id = reservation.idService;
        reservartionDetailDetailSelected.idReservation = reservation.idReservation;
        reservartionDetailDetailSelected.hourSelected = new ClubResHour(reservation.hour);
        reservartionDetailDetailSelected.dateSelected = reservation.date;
        reservartionDetailDetailSelected.elementSelected = new ClubResElement(reservation.idElement, reservation.nameElement);
        reservartionDetailDetailSelected.elementSelected.tee = reservation.tee;
        reservartionDetailDetailSelected.name = reservation.nameService;
        reservartionDetailDetailSelected.isInGroup = reservation.isGroup;
        reservartionDetailDetailSelected.idGuestReservation = reservation.idGuestReservation;
        reservartionDetailDetailSelected.guestedBy = reservation.guestedBy;

        //mode
        if (!TextUtils.isEmpty(reservation.mode)) {
            reservartionDetailDetailSelected.mSelectedMode = new ClubReservationMode(reservation.mode);
        }
        //Assistants
        if (reservation.listAssistant != null && reservation.listAssistant.size() > 0) {
                reservartionDetailDetailSelected.mSelectedAssistant = reservation.listAssistant;
        }

        if (reservation.associatedReservations != null) {
            reservartionDetailDetailSelected.associatedReservations = reservation.associatedReservations;
        }

        // The member comes from this activity's mMember, not from the reservation entry.
        reservartionDetailDetailSelected.memberReservation = mMember;

        reservartionDetailDetailSelected.serviceValuesPreSelected = reservation.memberServicesAditionals;
        reservartionDetailDetailSelected.allowEditAditionals = reservation.isAllowEditAditionals();
        reservartionDetailDetailSelected.guestNumber = reservation.numMaxExternalGuest;

        reservartionDetailDetailSelected.membersNumber = reservation.numMaxClubGuest;
        //Add member guests
        if (reservation.guests != null) {
            // Guests are split by isExternal: external guests carry name, cc and email with an
            // empty member id, member guests carry their idMember; both keep their id, additional
            // services and group flag.
            for (ClubMyReservationGuest myGuest : reservation.guests) {
                if (myGuest.isExternal()) {
                    reservartionDetailDetailSelected.addGuestExternalForDescription( new ClubReservationMember(
                            myGuest.idGuestReservation, "", myGuest.nameExternGuest,myGuest.cc, myGuest.email, myGuest.memberServicesAditionals, myGuest.isGroupAdded()));
                } else {
                    reservartionDetailDetailSelected.addGuestMemberForDescription( new ClubReservationMember(
                            myGuest.idGuestReservation, myGuest.idMember, myGuest.nameMemberGuest , myGuest.memberServicesAditionals, myGuest.isGroupAdded()));
                }
            }
        }

        if (!TextUtils.isEmpty(reservation.beneficiary)){
            reservartionDetailDetailSelected.beneficiarySelected = new ClubReservationBeneficiary(reservation.beneficiary, "");
        }

        // A non-numeric value such as "abc" makes parseInt throw and the count becomes 0; an empty
        // value leaves the field untouched.
        if (!TextUtils.isEmpty(reservation.guestNumPlace)){
            try{
                reservartionDetailDetailSelected.maxCountGuestPlaceSelected  = Integer.parseInt(reservation.guestNumPlace);
            }
            catch (Exception e){
                reservartionDetailDetailSelected.maxCountGuestPlaceSelected = 0;
            }
        }

        reservartionDetailDetailSelected.transactionMessage =  reservation.transactionMessage;
        reservartionDetailDetailSelected.dateTransactionPay = reservation.dateTransactionPay;
        reservartionDetailDetailSelected.labelExternalGuestRes = reservation.labelExternalGuestRes;
        reservartionDetailDetailSelected.labelMemberGuestRes = reservation.labelMemberGuestRes;
        reservartionDetailDetailSelected.allowWaitinglistAssistans = reservation.isAllowWaitinglistAssistants();
        reservartionDetailDetailSelected.allowEditAssistant = reservation.isAllowEditAssistants();
        reservartionDetailDetailSelected.isAllowMultipleAssistant = reservation.isAllowMultipleAssistant();
        reservartionDetailDetailSelected.assistantLabel = reservation.assistantText;
        reservartionDetailDetailSelected.labelGuestHeader = reservation.labelGuestHeader;
        reservartionDetailDetailSelected.typeEditGuestAction = reservation.typeEditGuestAction;
        reservartionDetailDetailSelected.labelGuestEdit = reservation.labelGuestEdit;
        reservartionDetailDetailSelected.labelReConfirmButton = reservation.labelReConfirmButton;
        reservartionDetailDetailSelected.allowReconfirmationButton = reservation.isAllowReconfirmationButton();
        reservartionDetailDetailSelected.mandatoryFillServicesGuest = reservation.isMandatoryFillServicesForGuest();
        reservartionDetailDetailSelected.allowExternalGuestId = Utils.checkShowServiceField(reservation.allowExternalGuestId);
        reservartionDetailDetailSelected.allowExternalGuestEmail = Utils.checkShowServiceField(reservation.allowExternalGuestEmail);
        reservartionDetailDetailSelected.allowDeleteReservationForMe = Utils.checkShowServiceField(reservation.allowDeleteReservationForMe);
        reservartionDetailDetailSelected.messageDeleteReservationForMe = reservation.messageDeleteReservationForMe;

        reservartionDetailDetailSelected.buttonDeleteReservation = reservation.buttonDeleteReservation;

        reservartionDetailDetailSelected.labelDeleteForMe = reservation.labelDeleteForMe;
        reservartionDetailDetailSelected.labelDeleteForOthers = reservation.labelDeleteForOthers;

        // Stored before the activity starts so the detail screen can read it from the shared
        // context; swapping these two calls would start it before the data is there.
        mContext.setCurrentDetailReservation(reservartionDetailDetailSelected);
        startActivity(new Intent(ClubReservationsMemberActivity.this, ClubReservationDetailActivity_.class));
    }


    // Runs on a background thread via the generated subclass
    public void getReservations() {
        // Clears the adapter first so the old list is not shown while loading.
        cleanReservationsList();
        showProgressDialog(true);
        try {
            // A failure shows an error dialog but does not stop the chain: the group fetch still
            // runs and the list is rebuilt from whatever data is held.
            mReservations = service.getReservations(ClubReservationsMemberActivity.this, mMember.idMember);
        } catch (IOException e) {
            showDialogResponse(getString(R.string.conection_error));
        } catch (ClubServiceClient.TimeOutException e) {
            showDialogResponse(getString(R.string.conection_error));
        } catch (ClubServiceClient.ServerDataException e) {
            showDialogResponse(e.getMessage());
        }
        // In the generated subclass this queues another background task instead of running inline.
        getReservationsInGroup();
    }

    // Runs on a background thread via the generated subclass
    public void getReservationsInGroup() {
        // The progress indicator is shown again here and hidden only at the start of
        // setListAdapter.
        showProgressDialog(true);
        try {
            mReservationsInGroup = service.getReservationsInGroup(ClubReservationsMemberActivity.this, mMember.idMember);
        } catch (IOException e) {
            showDialogResponse(getString(R.string.conection_error));
        } catch (ClubServiceClient.TimeOutException e) {
            showDialogResponse(getString(R.string.conection_error));
        } catch (ClubServiceClient.ServerDataException e) {
            showDialogResponse(e.getMessage());
        }

        setListAdapter();
    }

    ClubListSectionsAdapter mAdapter;
    /**
     * Flat list of header and reservation rows in display order, rebuilt on every setListAdapter;
     * the adapter and the click listener in init both index into it.
     */
    List mListablesFilter;

    public void cleanReservationsList() {
        if (listView != null) {
            listView.setAdapter(null);
        }
    }

    public void setListAdapter() {
        showProgressDialog(false);
        // TreeMap orders date keys as strings, so sections appear chronologically only when the
        // date text sorts that way, as a year-month-day form does.
        Map<String, List<ClubMyReservation>> reservationsMap = new TreeMap<>();
        mListablesFilter = new ArrayList<>();

        //Order reservations in assoc array by date
        if (mReservations != null && mReservations.size() > 0) {
            for (ClubMyReservation noticeReservation : mReservations) {
                // Personal entries without an id or date are skipped; within a date they keep
                // server order and come before group entries, which are appended afterwards.
                if (!TextUtils.isEmpty(noticeReservation.idReservation) && !TextUtils.isEmpty(noticeReservation.date)) {
                    if (reservationsMap.containsKey(noticeReservation.date)) {
                        reservationsMap.get(noticeReservation.date).add(noticeReservation);
                    } else {
                        List<ClubMyReservation> reservations = new ArrayList<>();
                        reservations.add(noticeReservation);
                        reservationsMap.put(noticeReservation.date, reservations);
                    }
                }
            }
        }

        if (mReservationsInGroup != null && mReservationsInGroup.size() > 0) {
            for (ClubMyReservation myResGroup : mReservationsInGroup) {
                // Group entries are checked for an id only and marked isGroup, which
                // showDetailReservation passes on as isInGroup.
                if (!TextUtils.isEmpty(myResGroup.idReservation)) {
                    myResGroup.isGroup = true;
                    if (reservationsMap.containsKey(myResGroup.date)) {
                        reservationsMap.get(myResGroup.date).add(myResGroup);
                    } else {
                        List<ClubMyReservation> reservations = new ArrayList<>();
                        reservations.add(myResGroup);
                        reservationsMap.put(myResGroup.date, reservations);
                    }
                }
            }
        }

        //show the empty message when there are no reservations
        if (reservationsMap.size() == 0) {

            noReservationText.setVisibility(View.VISIBLE);
            listView.setAdapter(null);

        } else {
            noReservationText.setVisibility(View.GONE);
            // Each date adds a header followed by its reservations; two reservations on one date
            // and one on the next give header, cell, cell, header, cell, so positions 1, 2 and 4
            // open a detail and 0 and 3 do nothing.
            for (String date : reservationsMap.keySet()) {
                //Add header row by date
                String dateFormatted = getStringDateFormatString(date);
                ClubListElement header = new ClubListElement(dateFormatted);
                header.setListCellType(ClubListableType.HEADER.getIntValue());
                mListablesFilter.add(header);
                //add reservations for header
                for (ClubMyReservation myReservation : reservationsMap.get(date)) {
                    myReservation.setListCellType(
                            ClubListableType.CELL.getIntValue());
                    mListablesFilter.add(myReservation);
                }
            }

            mAdapter = new ClubListSectionsAdapter(this, mListablesFilter, colorClub, R.layout.item_hours_custom_header_cell,
                    R.layout.item_my_reservation_cell, 0, 0, 0, null, null);
            // All section callbacks are empty; row taps are handled by the ListView click listener
            // set in init.
            mAdapter.setListener(new ClubListSectionListener() {
                @Override
                public void onClickCell(int position) {

                }

                @Override
                public void onClickCellButton2(int position) {

                }

                @Override
                public void onClickCellParent(int position) {

                }

                @Override
                public void onClickCellImageParent(int position) {

                }
            });
            listView.setAdapter(mAdapter);



            // Checked after every rebuild while showDetail is true; the flag is cleared only when
            // the id is found.
            if (showDetail) {
                //find reservation
                ClubMyReservation myReservation =   findMyReservation(idElementDetail);
                if (myReservation != null) {
                    showDetail = false;
                    showDetailReservation(myReservation);
                }
            }
        }
    }

    /**
     * Searches personal reservations first, then group ones, by exact idReservation, returning the
     * first match or null. It scans the fetched lists, not mListablesFilter, so a personal entry
     * left out of the display for lacking a date can still match.
     */
    private ClubMyReservation findMyReservation(String idElementDetail) {

        if (mReservations != null) {
            for (ClubMyReservation noticeReservation : mReservations) {
                    if (noticeReservation.idReservation.equals(idElementDetail)) {
                        return noticeReservation;
                    }
                }

        }

        if (mReservationsInGroup != null) {
            for (ClubMyReservation myResGroup : mReservationsInGroup) {
                if (myResGroup.idReservation.equals(idElementDetail)) {
                    return myResGroup;
                }
            }
        }
        return null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // In the generated subclass this runs before setContentView, so the load is queued before
        // views are bound; its UI steps are posted to the main thread and run after onCreate
        // returns.
        super.onCreate(savedInstanceState);
        mMember = mContext.getMemberInfo(null);
        if (mMember != null && !TextUtils.isEmpty(mMember.idMember)) {
            getReservations();
        }
        idElementDetail = getIntent().getStringExtra(PARAM_ID_RESERVATION);
        showDetail = !TextUtils.isEmpty(idElementDetail);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads each time the screen comes back, such as after the detail screen, so changes
        // made there show; on first launch both onCreate and this start a load.
        if (mMember != null && !TextUtils.isEmpty(mMember.idMember)) {
            getReservations();
        }
    }
}
