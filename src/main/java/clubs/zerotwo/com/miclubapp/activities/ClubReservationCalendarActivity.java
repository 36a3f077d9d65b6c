/*
 * Shows a calendar of bookable dates for the reservation held in the shared context, then the
 * bookable elements for the chosen date grouped under hour headers, and moves the reservation to
 * its next step when a free slot is tapped. init reads the reservation and starts getDates in the
 * background. setDateCalendarData marks each date and selects the first one. setDateSelection
 * clears the list and calls getElementsDate, which groups the results by hour before
 * setListAdapter flattens them into rows. mService is the reservation being built and is filled in
 * step by step; mListablesFilter must match the list rows one to one for taps to resolve.
 */
package clubs.zerotwo.com.miclubapp.activities;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.activities.groupSpaces.ConfirmAddGroupActivity_;
import clubs.zerotwo.com.miclubapp.activities.waitinglist.ConfirmWaitingListActivity_;
import clubs.zerotwo.com.miclubapp.adapters.ClubListWLSectionsAdapter;
import clubs.zerotwo.com.miclubapp.net.ClubServiceClient;
import clubs.zerotwo.com.miclubapp.wrappers.ClubListElement;
import clubs.zerotwo.com.miclubapp.wrappers.ClubListable;
import clubs.zerotwo.com.miclubapp.wrappers.ClubListableType;
import clubs.zerotwo.com.miclubapp.wrappers.ClubMember;
import clubs.zerotwo.com.miclubapp.wrappers.ClubServerResponse;
import clubs.zerotwo.com.miclubapp.wrappers.reservations.ClubResDate;
import clubs.zerotwo.com.miclubapp.wrappers.reservations.ClubResDateElement;
import clubs.zerotwo.com.miclubapp.wrappers.reservations.ClubResElement;
import clubs.zerotwo.com.miclubapp.wrappers.reservations.ClubResHour;
import clubs.zerotwo.com.miclubapp.wrappers.reservations.ClubResService;
import clubs.zerotwo.com.miclubapp.wrappers.reservations.ClubReservation;
import clubs.zerotwo.com.miclubapp.wrappers.reservations.beneficiaries.ClubReservationMember;
import clubs.zerotwo.com.miclubapp.wrappers.reservations.core.ClubReservationState;

import com.applandeo.materialcalendarview.CalendarView;
import com.applandeo.materialcalendarview.EventDay;
import com.applandeo.materialcalendarview.listeners.OnDayClickListener;
import com.fenritor.activities.GalleryPagerActivity;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.api.BackgroundExecutor;

public class ClubReservationCalendarActivity extends ClubTurnRerservationActivity {

    /**
     * Request codes for the two child screens; onActivityResult uses them to tell the results
     * apart.
     */
    private static final int ADD_GROUPS_PARAM = 40000;
    private static final int WAITING_LIST_PARAM = 30000;

    //region UI Controls
    @ViewById
    RelativeLayout parentLayout;
    @ViewById
    View mServiceProgressView;
    @ViewById
    CalendarView calendarView;
    @ViewById
    ListView listView;
    //endregion

    //region Variables
    ClubMember member;
    Long calendarDate;
    ClubReservation mService;
    List<ClubResDate> dates;
    List<ClubResDateElement> mElements;
    /**
     * Groups the selected date's elements by their hour string. As a TreeMap its keys iterate in
     * ascending string order, which fixes the header order and gives the meaning of the index held
     * in sectionSelected.
     */
    Map<String, List<ClubResDateElement>> mSectionsListFilter;
    /**
     * Flattened rows, headers and cells, in the order the adapter shows them; onItemClick indexes
     * this list by row position.
     */
    List<ClubListable> mListablesFilter;
    String sFilterDate;
    ClubResElement elementSelected;
    ClubListWLSectionsAdapter mAdapter;
    /**
     * Index, within the sorted hour keys, of the section whose cells are shown when expansion is
     * enabled; setListAdapter resets it to 0 when it is out of range.
     */
    int sectionSelected = 0;
    private boolean allowExpandList;
    /**
     * When false, the first list build shows only headers and then flips this to true, so cells
     * appear only after a header is tapped.
     */
    private boolean allowOpenExpandList;
    //endregion

    @AfterViews
    void init() {
        //region Progress Dialog
        parentClubLayout = parentLayout;
        // Hands the layouts to the base class, which shows and hides progress through these
        // fields.
        mProgressView = mServiceProgressView;
        //endregion

        member = mContext.getMemberInfo(null);

        //region Recuperar configuracion de servicio
        mStrategy = mContext.getCurrentReservation();
        if (mStrategy != null) {
            mService = mStrategy.getService();
            if (mService != null) {
                // Nothing is loaded unless the service has a non-empty id, so the calendar and
                // list stay empty otherwise.
                if (!TextUtils.isEmpty(mService.id)) {
                    setupClubInfo(true, null);
                    elementSelected = mService.elementSelected;
                    allowExpandList = mService.allowExpandList;
                    allowOpenExpandList = mService.isAllowOpenExpandList;
                    // Cleared so no earlier date is reused; setDateSelection sets it once the
                    // dates arrive.
                    mService.dateSelected = null;
                    getDates();
                }
            }
        }
        //endregion

        //region Items ListVIew
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Becomes a no-op while a new date is loading, because setDateSelection nulls this
                // list.
                if (mListablesFilter != null) {
                    if (mListablesFilter.get(position) != null) {
                        if (ClubListableType.HEADER.equals(mListablesFilter.get(position).getListCellType())) {
                            // Header taps only matter in expandable mode: they open the tapped
                            // section and rebuild the rows.
                            if (allowExpandList) {
                                ClubListElement element = (ClubListElement) mListablesFilter.get(position);
                                sectionSelected = element.positionHeader;
                                setListAdapter();
                            }
                        } else if (mListablesFilter.get(position) instanceof ClubResDateElement) {
                            ClubResDateElement element = (ClubResDateElement) mListablesFilter.get(position);
                            // A free slot copies its element, hour, party sizes and repeat
                            // settings into mService before advancing, so the next step reads them
                            // from there.
                            if (element.isListableAvailable()) {
                                ClubResElement resElement = new ClubResElement();
                                resElement.tee = element.tee;
                                resElement.id = element.id;
                                resElement.name = element.name;
                                mService.elementSelected = resElement;
                                ClubResHour resHour = new ClubResHour();
                                resHour.hour = element.hour;
                                mService.hourSelected = resHour;
                                mService.guestNumber = element.guestNumber;
                                mService.membersNumber = element.membersNumber;
                                mService.idRepeatReservation = element.idRepeatReservation;
                                mService.repeatReservation = element.repeatReservation;
                                nextStep(ClubReservationState.ELEMENT_HOUR_SELECTED.toString());
                            } else if (!TextUtils.isEmpty(element.idReservation))
                                getReservations(element.idReservation, element.reservedShowText);
                        }
                    }
                }
            }
        });
        //endregion

    }

    @Background
    public void getElementsDate() {
        // Stays empty unless a member id is found, and an empty id ends the load early with the
        // list left unchanged.
        String memberId = "";
        showProgressDialog(true);
        try {
            // For the user type "Empleado" the reservation is made for mService.memberReservation;
            // any other user type books for the logged-in member.
            if(mContext.getUserType().equalsIgnoreCase("Empleado")) {
                if (mService.memberReservation != null) {
                    if (!TextUtils.isEmpty(mService.memberReservation.idMember))
                        memberId = mService.memberReservation.idMember;
                }
            }else{
                memberId = mContext.getMemberInfo(null).idMember;
            }
            if(TextUtils.isEmpty(memberId)){
                showProgressDialog(false);
                return;
            }
            mElements = service.getElementsDate(ClubReservationCalendarActivity.this, mService.id,
                    mService.dateSelected, mService.userSetMaxTurns, "", elementSelected.id, memberId);
            // An empty result shows a dialog but still falls through, so the grouping and the
            // rebuild run on the empty list.
            if (mElements == null || mElements.size() == 0) {
                showDialogResponse(getString(R.string.server_not_found));
            }
        } catch (IOException | ClubServiceClient.TimeOutException e) {
            showDialogResponse(getString(R.string.conection_error));
        } catch (ClubServiceClient.ServerDataException e) {
            showDialogResponse(e.getMessage());
        }
        // After a failed call mElements keeps whatever it held before; setDateSelection nulls it
        // first, so a failure leaves it null.
        if (mElements != null){
            mSectionsListFilter = new TreeMap<String, List<ClubResDateElement>>();
            for (ClubResDateElement e : mElements) {
                // Grouping only happens once a date is selected. Example: hours "08:00", "08:00",
                // "09:00" give two keys holding 2 and 1 elements.
                if (!TextUtils.isEmpty(mService.dateSelected)) {
                    if (mSectionsListFilter.containsKey(e.hour)) {
                        mSectionsListFilter.get(e.hour).add(e);
                    } else {
                        List<ClubResDateElement> itemsList = new ArrayList<ClubResDateElement>();
                        itemsList.add(e);
                        mSectionsListFilter.put(e.hour, itemsList);
                    }
                }
            }
        }
        // Runs on every path after the fetch; setListAdapter hides the progress view and returns
        // early when mElements is null.
        setListAdapter();
    }

    @UiThread
    public void setListAdapter() {
        showProgressDialog(false);
        if (mElements == null)
            return;
        if (listView == null)
            return;
        // The old adapter is detached and the rows are rebuilt from scratch on each call,
        // including header taps.
        listView.setAdapter(null);
        mAdapter = null;
        mListablesFilter = new ArrayList<ClubListable>();
        int pos = 0;
        if(mSectionsListFilter != null && mSectionsListFilter.keySet().size() > 0){
            // Example: with 3 hour keys and sectionSelected 5, the index resets to 0 and the first
            // hour becomes the open section.
            if (sectionSelected >= mSectionsListFilter.keySet().size())
                sectionSelected = 0;
            String header = (String) mSectionsListFilter.keySet().toArray()[sectionSelected];
            int i = 0;
            for (String element : mSectionsListFilter.keySet()) {
                ClubListElement el = new ClubListElement(element);
                el.setListCellType(ClubListableType.HEADER.getIntValue());
                el.positionHeader = i;
                mListablesFilter.add(el);
                List<ClubResDateElement> elements = mSectionsListFilter.get(element);
                if(elements != null && elements.size() > 0){
                    ClubResDateElement sElement = elements.get(0);
                    // The first element's label is appended to the header text, so every element
                    // in a group is assumed to share it.
                    if(!TextUtils.isEmpty(sElement.labelHourTitle)){
                        el.value = element + " " + sElement.labelHourTitle;
                    }
                }
                // Three layouts. With expansion off, every header is followed by all its cells.
                // With expansion on and open, only the selected header gets cells. With expansion
                // on but not yet open, no cells are added on this pass.
                if(allowExpandList) {
                    if (allowOpenExpandList) {
                        if(element.equals(header)){
                            // Since every earlier section is collapsed to one header row, header
                            // index i is also row i, so pos can serve as the scroll target
                            // directly.
                            pos = el.positionHeader;
                            for (ClubResDateElement e : elements) {
                                e.setListCellType(ClubListableType.CELL.getIntValue());
                                mListablesFilter.add(e);
                            }
                        }
                    }else{
                        // The flag flips while the first header is handled. Later headers then
                        // compare against the selected key, which is the first key when
                        // sectionSelected is 0, so this pass still shows headers only.
                        allowOpenExpandList = true;
                    }
                }else {
                    for (ClubResDateElement e : elements) {
                        e.setListCellType(ClubListableType.CELL.getIntValue());
                        mListablesFilter.add(e);
                    }
                }
                i++;
            }
        }
        // The adapter gets the club colour, the cell layouts, the colours and labels for free and
        // taken slots, and the service's waiting-list, add-group and hour styling flags.
        mAdapter = new ClubListWLSectionsAdapter(this,
                mListablesFilter,
                colorClub,
                R.layout.item_hours_custom_header_cell,
                R.layout.item_date_element_reservation_cell,
                getResources().getColor(R.color.gray_member),
                getResources().getColor(R.color.white),
                getResources().getColor(R.color.gray_member_text),
                getString(R.string.reservation_available),
                getString(R.string.reservation_reserved),
                mService.isAllowWaitingList,
                mService.isAllowAddGroup,
                mService.hourTextColor,
                mService.hourBgColor,
                mService.allowHourTextBold);
        listView.setAdapter(mAdapter);
        mAdapter.notifyDataSetChanged();
        // Adapter callbacks for the buttons inside a cell: waiting list, add group, element photo
        // and the list of registered members.
        mAdapter.setListenerDate(new ClubListWLSectionsAdapter.ClubListWLSectionListener() {
            @Override
            public void onClickCell(ClubResDateElement element) {
                Intent intent = new Intent(ClubReservationCalendarActivity.this, ConfirmWaitingListActivity_.class);
                intent.putExtra("PARAM_TYPE_WL", "Reserva");
                intent.putExtra("PARAM_END_DATE", mService.dateSelected);
                intent.putExtra("PARAM_INIT_HOUR", element.hour);
                intent.putExtra("PARAM_END_HOUR", element.hour);
                intent.putExtra("PARAM_ID_SERVICE", mService.id);
                intent.putExtra("PARAM_ID_ELEMENT_SERVICE", element.getId());
                intent.putExtra("PARAM_ID_MEMBER_EMPLOYEE", mService.memberReservation.idMember);
                if (mSectionsListFilter != null) {
                    // Every hour key of the current date goes along, so the waiting-list screen
                    // can offer them.
                    ArrayList<String> values = new ArrayList();
                    values.addAll(mSectionsListFilter.keySet());
                    intent.putExtra("PARAM_HOURS", values);
                }
                startActivityForResult(intent, WAITING_LIST_PARAM);
            }

            @Override
            public void onClickCellButton2(ClubResDateElement element) {
                Intent intent = new Intent(ClubReservationCalendarActivity.this, ConfirmAddGroupActivity_.class);
                intent.putExtra("PARAM_ID_MEMBER_RESERVATION", element.idReservationMember);
                intent.putExtra("PARAM_ID_RESERVATION", element.idReservation);
                startActivityForResult(intent, ADD_GROUPS_PARAM);
            }

            @Override
            public void onClickPhoto(ClubResDateElement element) {
                if (!TextUtils.isEmpty(element.photo)) {
                    String[] images = {element.photo};
                    String[] texts = {""};
                    Intent intent = new Intent(ClubReservationCalendarActivity.this, GalleryPagerActivity.class);
                    intent.putExtra("IMAGES_PARAMETER", images);
                    intent.putExtra("TEXTS_PARAMETER", texts);
                    intent.putExtra("INDEX_PARAMETER", 0);
                    intent.putExtra("TITLE_PARAMETER", getString(R.string.title_detail_element));
                    startActivity(intent);
                }
            }

            @Override
            public void onClickCellButton3(ClubResDateElement element) {
                // Builds one newline-separated message: a fixed heading line followed by one line
                // per registered member's name.
                String people = "Inscritos\n";
                if(element.memberRegisters != null) {
                    for (ClubReservationMember member : element.memberRegisters) {
                        people += member.name + "\n";
                    }
                }
                showMessageOneButton(people, R.string.dialog_ok, null);
            }
        });
        // Scrolls to and selects the open section's header; pos stays 0 when no section is open.
        listView.smoothScrollToPosition(pos);
        listView.setSelection(pos);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // An OK result from either the waiting-list or the add-group screen ends the reservation
        // flow; any other result is ignored.
        if(resultCode == Activity.RESULT_OK) {
            if (requestCode == WAITING_LIST_PARAM) {
                nextStep(ClubReservationState.RESERVATION_FINISHED.toString());
            }
            if (requestCode == ADD_GROUPS_PARAM) {
                nextStep(ClubReservationState.RESERVATION_FINISHED.toString());
            }
        }
    }

    /**
     * The id lets onStop and onDestroy cancel this task through BackgroundExecutor.
     * getElementsDate has no id and is not cancelled.
     */
    @Background(id = "getDates")
    public void getDates() {
        showProgressDialog(true);
        try {
           ClubServerResponse response =  service.getDates(mService.id, "", elementSelected.id, member.idMember, null);
           if(response != null){
               if(response.data != null){
                   // Only the first service in the response supplies the dates; an empty list
                   // leaves dates unchanged.
                   List<ClubResService> services = (List<ClubResService>)response.data;
                   if (!services.isEmpty())
                       dates = services.get(0).dates;
               }
           }
            if (dates == null) {
                showDialogResponse(getString(R.string.server_not_found));
            }
        } catch (IOException | ClubServiceClient.TimeOutException e) {
            showDialogResponse(getString(R.string.conection_error));
        } catch (ClubServiceClient.ServerDataException e) {
            showDialogResponse(e.getMessage());
        }
        // Always hands off to the UI thread, which hides the progress view even when dates is
        // null.
        setDateCalendarData();
    }

    @UiThread
    public void setDateCalendarData() {
        showProgressDialog(false);
        if (dates == null)
            return;
        if (dates.size() > 0) {
            List<EventDay> events = new ArrayList<>();
            ClubResDate fristDate = null;
            for (int i = 0; i < dates.size(); i++) {
                ClubResDate date = dates.get(i);
                if (!TextUtils.isEmpty(date.date)) {
                    // Only entry 0 can become the initial selection; if it has no date string,
                    // nothing is selected automatically.
                    if (i == 0)
                        fristDate = date;
                    // Dates that fail to parse with the service's GMT setting get no marker but
                    // can still be found by getResDateForString.
                    Calendar calendar = getCalendarServerDateFormat(date.date, mService.GMT);
                    if (calendar != null) {
                        if (date.isListableAvailable()) {
                            events.add(new EventDay(calendar, R.drawable.calendar_avalaible));
                        } else {
                            events.add(new EventDay(calendar, R.drawable.calendar_not_avalaible));
                        }
                    }
                }
            }

            calendarView.setEvents(events);
            calendarView.setHeaderColor(R.color.gray);
            calendarView.setOnDayClickListener(new OnDayClickListener() {
                @Override
                public void onDayClick(EventDay eventDay) {
                    Calendar clickedDayCalendar = eventDay.getCalendar();
                    // Converts the tapped day back to the server's string format and looks it up.
                    // Days with no matching entry or marked unavailable are ignored.
                    String date = getServerDateFormatCalendar(clickedDayCalendar, mService.GMT);
                    if (!TextUtils.isEmpty(date)) {
                        ClubResDate resDate = getResDateForString(date);
                        if (resDate != null) {
                            if (resDate.isListableAvailable()) {
                                setDateSelection(resDate);
                            }
                        }
                    }
                }
            });
            // Selecting the first date triggers the element load, so the list fills without a tap.
            if(fristDate != null){
                setDateSelection(fristDate);
            }
        }

    }

    /**
     * Clears the elements and rows before loading, so taps made during the load find no rows and
     * do nothing.
     */
    private void setDateSelection(ClubResDate date){
        mService.dateSelected = date.date;
        mElements = null;
        mListablesFilter = null;
        listView.setAdapter(null);
        getElementsDate();
    }

    /**
     * Linear search that returns the first entry whose date string matches exactly, or null when
     * dates is null, empty or has no match.
     */
    public ClubResDate getResDateForString(String date) {
        if (dates == null)
            return null;
        if (dates.size() > 0) {
            for (ClubResDate e : dates) {
                if (e.date.equals(date)) {
                    return e;
                }
            }
        } else
            return null;
        return null;
    }

    //region Lifecycle
    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops a pending date load so its results are not applied to a destroyed activity.
        BackgroundExecutor.cancelAll("getDates", true);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // A load cancelled here leaves dates null, which onRestart checks in order to fetch them
        // again.
        BackgroundExecutor.cancelAll("getDates", true);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Reloads only when no dates ever arrived and the service is usable; dates that were
        // already loaded are kept as they are.
        if (dates == null && mService != null && !TextUtils.isEmpty(mService.id)) {
            getDates();
        }
    }
    //endregion
}
