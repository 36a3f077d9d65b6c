/*
 * Shows a club's schedule for a chosen date as a sectioned list in which only one section is
 * expanded at a time. A date picked from the text-field dialog or from the calendar sets
 * sEntryDate, which getSchedule sends with the member id to the service. The returned schedules
 * are grouped into a name-sorted map of sections, and setListAdapter flattens that map into header
 * and hour rows. Tapping a header changes sectionSelected and rebuilds the list, tapping an hour
 * opens the participants screen, and the second cell button reports the service id to the host
 * activity. The subclass in this package binds the views, calls init, runs getSchedule on a
 * background thread and runs list building on the main thread.
 */
package clubs.zerotwo.com.miclubapp.employees.fragments;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CalendarView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.adapters.ClubListSectionListener;
import clubs.zerotwo.com.miclubapp.adapters.ClubListSectionsScheduleAdapter;
import clubs.zerotwo.com.miclubapp.dialogs.DateDialogFragmentListener;
import clubs.zerotwo.com.miclubapp.employees.activities.schedule.ClubScheduleAssistanParticipantsActivity_;
import clubs.zerotwo.com.miclubapp.employees.wrappers.schedule.ClubSchedule;
import clubs.zerotwo.com.miclubapp.employees.wrappers.schedule.ClubScheduleHour;
import clubs.zerotwo.com.miclubapp.fragments.main.ClubBaseFragment;
import clubs.zerotwo.com.miclubapp.net.ClubServiceClient;
import clubs.zerotwo.com.miclubapp.wrappers.ClubListElement;
import clubs.zerotwo.com.miclubapp.wrappers.ClubListable;
import clubs.zerotwo.com.miclubapp.wrappers.ClubListableType;
import clubs.zerotwo.com.miclubapp.wrappers.reservations.beneficiaries.ClubReservationMember;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * A simple {@link Fragment} subclass.
 * Activities that contain this fragment must implement the
 * {@link ClubScheduleFragment.OnFragmentInteractionListener} interface
 * to handle interaction events.
 * Use the {@link ClubScheduleFragment#newInstance()} factory method to
 * create an instance of this fragment.
 */
public class ClubScheduleFragment extends ClubBaseFragment implements CalendarView.OnDateChangeListener{

    public ClubScheduleFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment.
     *
     * @return A new instance of fragment ClubScheduleFragment.
     */
    public static ClubScheduleFragment_ newInstance() {
        // Builds the subclass rather than this class, because only the subclass binds the views,
        // sets the service and moves loading to the right threads; the arguments bundle stays
        // empty.
        ClubScheduleFragment_ fragment = new ClubScheduleFragment_();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    /***************************************************************************************************************
     * Query SEARCH PARAMETERS
     */
    EditText setEntryDate;
    /**
     * Chosen date text; while it is empty or null the header shows the current date instead.
     */
    String sEntryDate;

    RelativeLayout parentLayout;
    View mServiceProgressView;

    ListView listView;

    TextView tDate;

    CalendarView calendarView;

    /**
     * Last date seen from the calendar, as returned by CalendarView.getDate; onSelectedDayChange
     * compares against it so that callbacks which leave the date unchanged do nothing.
     */
    Long calendarDate;

    ImageView imageCalendar;

    ViewGroup frameCalendar;

    ViewGroup searcherDate;

    /**
     * True while the calendar frame is shown in place of the text-field date search; starts false,
     * so the search field shows first.
     */
    boolean bShowCalendar;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Loading starts here, before any view exists; the subclass posts getUISchedule to the
        // main thread, and getSchedule returns early if mContext or the member info is missing.
        getUISchedule();
    }

    public void changeDateSelector(){
        bShowCalendar = !bShowCalendar;
        frameCalendar.setVisibility(bShowCalendar ? View.VISIBLE :View.GONE);
        searcherDate.setVisibility(bShowCalendar ? View.GONE :View.VISIBLE);
        imageCalendar.setImageResource(bShowCalendar ? R.drawable.ic_drawer_black_style : R.drawable.events_icon);
    }

    @Override
    protected void init() {
        super.init();
        // Hands this fragment's layout and progress view to the base class fields, so the base
        // progress helpers show and hide these views.
        parentClubLayout = parentLayout;
        mProgressView = mServiceProgressView;

        setupClubInfo();

        setDateTextView();

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // Only header rows react here; hour rows are handled by the adapter's onClickCell.
                // Choosing a header expands its section and collapses the one that was open.
                if(mListablesFilter != null && mListablesFilter != null && mListablesFilter.get(position) != null &&
                        ClubListableType.HEADER.equals(mListablesFilter.get(position).getListCellType())){

                    ClubListElement cell = (ClubListElement)mListablesFilter.get(position);
                    sectionSelected = cell.positionHeader;
                    setListAdapter();
                }
            }

        });


        // Seeds the comparison value with the calendar's starting date, so the first real day
        // change is detected.
        calendarDate = calendarView.getDate();
        calendarView.setOnDateChangeListener(this);
    }

    /**
     * Index, in the map's sorted key order, of the only section whose hours are listed; 0 opens
     * the first section.
     */
    int sectionSelected = 0;

    private void setDateTextView() {

        // The header uses the current date from the base formatter unless a date has been chosen,
        // in which case sEntryDate is reformatted for display.
        String current = getDateFormat();
        String dDate = String.format(getString(R.string.fragment_schedule_text),current);
        if(!TextUtils.isEmpty(sEntryDate))
            dDate = String.format(getString(R.string.fragment_schedule_text),this.getStringDateFormatString(sEntryDate));

        tDate.setText(dDate);

    }

    public void setEntryDate(){
        this.showTimePickerDialog(new DateDialogFragmentListener() {
            @Override
            public void onDateSelected(int day, int month, int year) {
                sEntryDate = getStringDateFormat(day, month, year);
                setEntryDate.setText(sEntryDate);

                if(checkFields()) {
                    getUISchedule();
                }
            }
        });
    }



    /**
     * Reads the date back from the text field into sEntryDate and refuses to load when it is
     * empty, marking the field with an error and focusing it.
     */
    public boolean checkFields(){
        // Reset errors.
        setEntryDate.setError(null);

        sEntryDate = setEntryDate.getText().toString();


        // Check for a selected date.
        if (TextUtils.isEmpty(sEntryDate)) {
            setEntryDate.setError(getString(R.string.invalid_field));
            setEntryDate.requestFocus();
            return false;
        }

        return true;
    }



    /**
     * Raw service result. When a call throws, it keeps the previous load, so setListAdapter
     * redraws the old data.
     */
    List<ClubSchedule> mSchedule;

    public void getUISchedule(){
        getSchedule();
    }

    public void getSchedule(){
        // Runs on a background thread through the subclass; returning early here skips
        // setListAdapter, so the progress view is never shown and the list stays as it was.
        if(mContext == null)
            return;

        if(mContext.getMemberInfo(null) == null) return;

        showProgressDialog(true);

        try {
            mSchedule = service.getSchedule(getActivity(), mContext.getMemberInfo(null).idMember, this.sEntryDate );


            if(mSchedule == null || mSchedule.size() == 0){
                showDialogResponse(getString(R.string.server_not_found));
            }


        } catch (IOException | ClubServiceClient.TimeOutException e) {
            showDialogResponse(getString(R.string.conection_error));

        } catch (ClubServiceClient.ServerDataException e) {
            showDialogResponse(e.getMessage());
        }

        if(mSchedule != null){

            // TreeMap orders sections by name, which fixes the index used by sectionSelected and
            // positionHeader. Each schedule contributes only its first hour list, schedules
            // without hours get no section, and a repeated name replaces the earlier entry. For
            // example, schedules Pool and Gym become keys Gym at 0 and Pool at 1.
            mSectionsListFilter = new TreeMap<String,List<ClubScheduleHour>>();
            for (ClubSchedule club : mSchedule) {
                if(club.hours != null && club.hours.size() > 0) {
                    mSectionsListFilter.put(club.nameElement, club.hours.get(0));
                }
            }
        }

        setListAdapter();
    }

    ClubListSectionsScheduleAdapter mAdapter;
    Map<String,List<ClubScheduleHour>> mSectionsListFilter;
    List<ClubListable> mListablesFilter;

    /**
     * Runs on the main thread through the subclass. Each call hides progress, refreshes the header
     * text and clears the date field, then rebuilds the adapter from scratch instead of updating
     * the old one.
     */
    public void setListAdapter(){
        int position=0;

        showProgressDialog(false);
        setDateTextView();
        // Clearing the field leaves sEntryDate as it is, so the chosen date still drives the
        // header.
        setEntryDate.setText("");

        // mSchedule is null until a load returns data; listView is null after the view is
        // destroyed.
        if(mSchedule == null) return;
        if(listView == null) return;

        // clean adapter
        listView.setAdapter(null);
        mAdapter = null;

        mListablesFilter = new ArrayList<>();

        if(mSectionsListFilter != null && mSectionsListFilter.keySet().size() > 0) {

            // a new date may bring fewer sections than the one previously selected
            if (sectionSelected >= mSectionsListFilter.keySet().size()) {
                // For example, sectionSelected 2 with only two sections reopens the first section.
                sectionSelected = 0;
            }

            // Turns the index into a key by its position in sorted order.
            String sectionKeySelected = (String) mSectionsListFilter.keySet().toArray()[sectionSelected];
            int index = 0;


            // Every section gets a header row, but only the selected section adds its hours right
            // after its header. For sections Gym, Pool and Tennis with Pool selected, the rows are
            // Gym, Pool, Pool's hours, then Tennis.
            for (String sectionKey : mSectionsListFilter.keySet()) {


                //SECTION HEADER
                ClubListElement sectionHeader = new ClubListElement(sectionKey);
                sectionHeader.setListCellType(ClubListableType.HEADER.getIntValue());
                sectionHeader.positionHeader = index;

                mListablesFilter.add(sectionHeader);

                List<ClubScheduleHour> mListablesChild = mSectionsListFilter.get(sectionKey);
                if(sectionKey.equals(sectionKeySelected)) {
                    // The sections before the selected one contribute only their headers, so the
                    // selected header's list row equals its section index; with Pool selected,
                    // position 1 is row 1, which the list scrolls to at the end.
                    position = sectionHeader.positionHeader;
                    for (ClubScheduleHour cs : mListablesChild){
                        // Marks each hour as a plain cell, so the header click check ignores it.
                        cs.setListCellType(ClubListableType.CELL.getIntValue());
                        mListablesFilter.add(cs);
                    }
                }
                index++;

            }

        }

        mAdapter = new ClubListSectionsScheduleAdapter(
                getActivity(),
                mListablesFilter,
                colorClub,
                R.layout.item_schedule_header_cell,
                R.layout.item_schedule_cell,
                getResources().getColor(R.color.white),
                getResources().getColor(R.color.white),
                getResources().getColor(R.color.gray_stronk),
                getString(R.string.reservation_available),
                getString(R.string.reservation_reserved));


        mAdapter.setListener(new ClubListSectionListener() {
            @Override
            public void onClickCellParent(int position) {

            }

            @Override
            public void onClickCellImageParent(int position) {

            }

            @Override
            public void onClickCell(int itemSelected) {
                // The index is a row in mListablesFilter; headers fail the instanceof check and do
                // nothing.
                if (mListablesFilter.get(itemSelected) instanceof ClubScheduleHour) {
                    ClubScheduleHour reservation = (ClubScheduleHour) mListablesFilter.get(itemSelected);
                    if(reservation != null) {
                        ArrayList<ClubScheduleHour> users = new ArrayList<ClubScheduleHour>();

                        // The list holds the hour itself when it has a reservation id, plus each
                        // registered member whose reservation id is non-empty and differs from the
                        // hour's. With hour id R1 and members R1, R2 and an empty id, it holds the
                        // hour and a new entry for R2.
                        String idReservation = reservation.idReservation;
                        // ADICIONA EL TITULAR A LA LISTA
                        if(!TextUtils.isEmpty(idReservation)) {
                            users.add(reservation);
                        }

                        // ADICIONA LOS BENEFICIARIOS A LA LISTA
                        for (int h=0;h<reservation.usersRegistered.size();h++) {
                            ClubReservationMember member = reservation.usersRegistered.get(h);
                            ClubScheduleHour userMember = new ClubScheduleHour(member.id,member.idReservation);
                            if(!TextUtils.isEmpty(member.idReservation)) {
                                if (!TextUtils.isEmpty(idReservation)) {
                                    if(!idReservation.equals(member.idReservation)) {
                                        users.add(userMember);
                                    }
                                }else {
                                    users.add(userMember);
                                }

                            }
                        }

                        // Nobody with a reservation leaves nothing to show, so a message appears
                        // instead of the participants screen.
                        if(users.size() == 0){
                            showMessageOneButton(getString(R.string.not_reservation),R.string.dialog_ok,null);
                            return;
                        }
                        Intent intent = new Intent(ClubScheduleFragment.this.getActivity(), ClubScheduleAssistanParticipantsActivity_.class);
                        // The participants screen reads the list under this key; returning from it
                        // reloads the schedule through onActivityResult.
                        intent.putParcelableArrayListExtra("ID_RESERVATION_PARAM",users);

                        startActivityForResult(intent, REQUEST_PARTICIPANTS);
                    }

                }
            }

            @Override
            public void onClickCellButton2(int itemSelected) {
                if (mListablesFilter.get(itemSelected) instanceof ClubScheduleHour) {
                    ClubScheduleHour reservation = (ClubScheduleHour) mListablesFilter.get(itemSelected);
                    if(reservation != null) {
                        // Passes the hour's service id to the host activity; onAttach has already
                        // made sure the activity implements the listener.
                        mListener.onElementSelected(reservation.idService);
                    }
                }
            }
        });

        listView.setAdapter(mAdapter);
        mAdapter.notifyDataSetChanged();
        listView.smoothScrollToPosition(position);
    }

    ClubServiceClient service;

    private OnFragmentInteractionListener mListener;

    /**
     * Request code used only to recognise the participants screen's result; any result code from
     * it triggers a reload.
     */
    private int REQUEST_PARTICIPANTS = 777777;


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if(requestCode == REQUEST_PARTICIPANTS){
            // Reloads in the background so that changes made on the participants screen appear in
            // the list.
            getSchedule();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        System.out.print("Destroy");
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Attaching to an activity that lacks the listener fails at once, so mListener is set
        // before any cell can be tapped.
        if (context instanceof OnFragmentInteractionListener) {
            mListener = (OnFragmentInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onSelectedDayChange(CalendarView view, int year, int month, int dayOfMonth) {
        // Acts only when the calendar's date differs from the stored one, then records the new
        // date so the same date does not reload twice.
        if(view.getDate() !=  calendarDate.longValue()){
            calendarDate = view.getDate();

            sEntryDate = getStringDateFormat(year, month, dayOfMonth);
            setEntryDate.setText(sEntryDate);

            // The field was just filled, so this check passes and refreshes sEntryDate from it.
            if(checkFields()) {
                getUISchedule();
            }
        }

    }

    /**
     * This interface must be implemented by activities that contain this
     * fragment to allow an interaction in this fragment to be communicated
     * to the activity and potentially other fragments contained in that
     * activity.
     */
    public interface OnFragmentInteractionListener {
        /**
         * Receives the service id of the hour whose second button was tapped.
         */
        void onElementSelected(String idService);
    }
}
