/*
 * Shows the reservable dates of the current reservation service, loads them from the server in the
 * background, and offers a text filter, a list filter and a date picker. onCreate reads the member
 * and the current reservation and starts getDates; init, run once views are bound, sets which
 * filter controls are shown. getDates stores the dates and a server-minus-phone clock offset, then
 * setListAdapter builds the adapter and starts a 100 ms timer. That timer updates countdowns for
 * dates not yet open. The list filter comes back from a search activity through onActivityResult,
 * which redraws the filter row and fetches again. The lifecycle callbacks stop the timer and
 * cancel "getDates" tasks.
 */
package clubs.zerotwo.com.miclubapp.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.activities.reservations.dates.ClubReservationFilterSearchActivity_;
import clubs.zerotwo.com.miclubapp.adapters.ClubReservationDateListAdapter;
import clubs.zerotwo.com.miclubapp.dialogs.DateDialogFragmentListener;
import clubs.zerotwo.com.miclubapp.net.ClubServiceClient;
import clubs.zerotwo.com.miclubapp.utils.Utils;
import clubs.zerotwo.com.miclubapp.wrappers.ClubMember;
import clubs.zerotwo.com.miclubapp.wrappers.ClubServerResponse;
import clubs.zerotwo.com.miclubapp.wrappers.reservations.ClubResDate;
import clubs.zerotwo.com.miclubapp.wrappers.reservations.ClubResFilterElementDate;
import clubs.zerotwo.com.miclubapp.wrappers.reservations.ClubResService;
import clubs.zerotwo.com.miclubapp.wrappers.reservations.ClubReservation;
import clubs.zerotwo.com.miclubapp.wrappers.reservations.core.ClubReservationState;

import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;

import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.api.BackgroundExecutor;

public class ClubReservationDatesActivity extends ClubTurnRerservationActivity {

    ViewGroup navigateForElement;
    ViewGroup parentFilterList;
    ViewGroup parentFilterText;
    ViewGroup deleteFilterList;

    Button filterDate;
    Button filterListButton;
    Button filterButton;

    EditText filterText;

    ListView listView;
    View mServiceProgressView;
    RelativeLayout parentLayout;

    /**
     * Holds the result of the latest fetch; null means nothing has loaded yet, and the list is
     * then left without an adapter.
     */
    List<ClubResDate> dates;
    ClubReservationDateListAdapter mAdapter;
    ClubServiceClient service;

    ClubReservation mService;
    ClubMember member;

    /**
     * The Handler is bound to the thread that constructs the activity, so the countdown runnable
     * runs on that thread.
     */
    Handler timerHandler = new Handler();
    Runnable timerRunnable;

    /**
     * Must match the server's date string; if parsing fails, offSetMillisServerPhone keeps its
     * previous value (0 before any success).
     */
    SimpleDateFormat shdfmillis = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS");
    /**
     * Server time minus phone time in milliseconds; it is passed to every countdown calculation.
     */
    long offSetMillisServerPhone;

    /**
     * Request code for the filter search activity, matched again in onActivityResult.
     */
    public int INTENT_SEARCH_ELEMENT = 0x0303;
    /**
     * 0 for the text search, 1 for the list search; sent as PARAM_TYPE_FILTER.
     */
    private int typeFilter = 0;
    Calendar serverCal;


    //PARAMS
    public final static String PARAM_SHOW_BUTTON_SELECT_ELEMENT = "PARAM_SHOW_BUTTON_SELECT_ELEMENT";
    private boolean bShowButtonSelectElement;

    /**
     * Null means no list filter; it is passed to service.getDates on every fetch.
     */
    ClubResFilterElementDate filterSelected;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        member = mContext.getMemberInfo(null);

        mStrategy = mContext.getCurrentReservation();

        // Without a current reservation nothing is fetched and the header is not set up here.
        if (mStrategy != null) {
            mService = mStrategy.getService();

            // Only a service with a non-empty id is fetched; otherwise the club header is set up
            // with no logo.
            if (mService!=null && !TextUtils.isEmpty(mService.id)) {
                getDates("");
            }
            else {
                setupClubInfo(true, null);
            }
        }
    }

    /**
     * Expects mService to be set already; with a null service, only the select-element button's
     * visibility is set.
     */
    void init() {
        parentClubLayout = parentLayout;

        mProgressView = mServiceProgressView;

        // get params from intent
        final Intent intent = getIntent();
        // Missing extra defaults to false, which hides the select-element button.
        bShowButtonSelectElement = intent.getBooleanExtra(PARAM_SHOW_BUTTON_SELECT_ELEMENT, false);
        navigateForElement.setVisibility(bShowButtonSelectElement ? View.VISIBLE : View.GONE);

        if (mService!=null) {
            setupClubInfo(true, mService.logoReservation);

            filterDate.setVisibility(mService.isAllowButtonSearchDate ? View.VISIBLE : View.GONE);

            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                    dateSelected(i);
                }
            });

            parentFilterList.setVisibility(mService.allowSearchDateByButton ? View.VISIBLE : View.GONE);
            parentFilterText.setVisibility(mService.allowSearchDateByText ? View.VISIBLE : View.GONE);
            filterButton.setText(Utils.getStringText(getString(R.string.filter_reservation_search_text_default), mService.labelSearchDateByText));

            // When list search is not allowed the button is disabled and its text cleared.
            filterListButton.setEnabled(mService.allowSearchDateByButton);
            if (mService.allowSearchDateByButton) {
                filterListButton.setText(Utils.getStringText(getString(R.string.filter_reservation_search_list_default), mService.labelSearchDateByButton));
            } else {
                filterListButton.setText("");
            }
        }
    }

    public void filterButton() {
        typeFilter = 0;
        goToSearchFilter();
    }

    public void filterListButton() {
        typeFilter = 1;
        goToSearchFilter();
    }

    /**
     * Clearing the filter also refetches through setFilterInterface.
     */
    public void deleteFilterList() {
        filterSelected = null;
        setFilterInterface();
    }

    /**
     * Redraws the filter row for the current filterSelected, then refetches with empty filter
     * text, so any picked date or text filter is dropped.
     */
    private void setFilterInterface() {
        if (filterSelected==null) {
            deleteFilterList.setVisibility(View.GONE);
            filterListButton.setText(Utils.getStringText(getString(R.string.filter_reservation_search_list_default), mService.labelSearchDateByButton));
            // Without a selection the row is hidden again only if the service does not allow list
            // search.
            if (!mService.allowSearchDateByButton) {
                parentFilterList.setVisibility(View.GONE);
            }
        }
        else {
            parentFilterList.setVisibility(View.VISIBLE);
            filterListButton.setText(filterSelected.name);
            deleteFilterList.setVisibility(View.VISIBLE);
        }
        getDates("");
    }

    /**
     * The result is handled in onActivityResult under INTENT_SEARCH_ELEMENT.
     */
    private void goToSearchFilter() {
        final Intent intentGotoSearch = new Intent(this, ClubReservationFilterSearchActivity_.class);
        intentGotoSearch.putExtra("PARAM_TYPE_FILTER", typeFilter);
        intentGotoSearch.putExtra("PARAM_SERVICE_ID", mService.id);
        startActivityForResult(intentGotoSearch, INTENT_SEARCH_ELEMENT);
    }

    public void navigateForElement() {
        nextStep(ClubReservationState.NAVIGATION_FOR_ELEMENT_SELECTION.toString());
    }

    public void filterDate() {
        showTimePickerDialogWithBeforeAllow(new DateDialogFragmentListener() {
            @Override
            public void onDateSelected(int year, int month, int day) {
                // The picked date, formatted as a string, is sent to getDates as filter text,
                // together with the current list filter.
                final String formatDate = getStringDateFormat(year, month, day);
                getDates(formatDate);
            }
        });
    }

    /**
     * Only rows whose date reports isListableAvailable advance. The chosen date is stored on
     * mService before nextStep so the next step can read it.
     */
    private void dateSelected(int i) {
        if (dates != null
                && mService!=null
                && dates.get(i)!=null
                && dates.get(i).isListableAvailable()) {
            mService.dateSelected = dates.get(i).date;
            nextStep(ClubReservationState.ELEMENT_DATE_SELECTION.toString());
        }
    }

    /**
     * Runs under the id "getDates", which onStop and onDestroy cancel with interruption.
     */
    @Background(id="getDates")
    public void getDates(String filterText) {
        showProgressDialog(true);

        try {
            Calendar.getInstance().getTimeInMillis();
            ClubServerResponse responseDates;

            responseDates = service.getDates(mService.id, filterText, "",
                                            member.idMember, filterSelected);

            // Phone time is taken after the response arrives, so request latency is part of the
            // offset.
            Calendar cal = Calendar.getInstance();
            cal.getTimeInMillis();

            if (responseDates!=null && responseDates.data!=null) {
                // Only the first service entry's dates are used; an empty data list leaves dates
                // as it was.
                if (!((List) responseDates.data).isEmpty())
                    dates = ((ClubResService) ((List) responseDates.data).get(0)).dates;
                String datescadena = responseDates.date;

                serverCal = Calendar.getInstance();
                try {
                    serverCal.setTime(shdfmillis.parse(datescadena));
                    // Example: server 12:00:00.900 minus 700 ms is 12:00:00.200; with the phone at
                    // 12:00:00.000 the offset is +200 ms.
                    serverCal.add(Calendar.MILLISECOND, -700);
                    offSetMillisServerPhone = (serverCal.getTimeInMillis()) - cal.getTimeInMillis();

                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }

            // A successful call that still leaves dates null is shown as a not-found dialog.
            if (dates==null) {
                showDialogResponse(getString(R.string.server_not_found));
            }

        } catch (IOException | ClubServiceClient.TimeOutException e) {
            showDialogResponse(getString(R.string.conection_error));

        } catch (ClubServiceClient.ServerDataException e) {
            showDialogResponse(e.getMessage());
        }

        // Always called, even after an error, so the progress view is hidden and the list redrawn
        // from whatever dates holds.
        setListAdapter();
    }


    @UiThread
    public void setListAdapter() {
        showProgressDialog(false);

        if (dates == null) {
            listView.setAdapter(null);
        }
        else {
            // A new adapter is built per fetch, and the countdown clock restarts on it.
            mAdapter = new ClubReservationDateListAdapter(ClubReservationDatesActivity.this, dates, colorClub, null);
            listView.setAdapter(mAdapter);
            setupTimeOutClock();
        }
    }

    private void setupTimeOutClock() {
        if (dates != null && mAdapter!=null) {
            // stop a clock that is already running before starting a new one
            if (timerRunnable != null) {
                timerHandler.removeCallbacks(timerRunnable);
            }
            timerRunnable = new Runnable() {
                @Override
                public void run() {

                    // Reads the dates field at each tick, so a later fetch's list is picked up
                    // without rebuilding the runnable.
                    for (ClubResDate date : dates) {
                        if (date!=null
                                && !date.isListableAvailable()) {

                            long millisRestantes;
                            String date_start = date.reservationDate;
                            String hour_start = date.reservationHour;

                            // Milliseconds until the date's start, combining date, hour and GMT
                            // with the server offset.
                            millisRestantes = getMillisDifferenceFromDateHour(date_start + " " + hour_start, date.GMT, offSetMillisServerPhone);

                            if (millisRestantes > 0) {
                                // Example: 90,061,000 ms gives 90,061 s, 1,501 min, 25 h and 1
                                // day; the remainders then give 1 day, 1 h, 1 min, 1 s.
                                int millis = (int) (millisRestantes / 1000);
                                int min = millis / 60;
                                int hours = min / 60;
                                int days = hours / 24;
                                millis = millis % 60;
                                min = min % 60;
                                hours = hours % 24;
                                date.setLeftTime(String.format(getString(R.string.reservation_clock_countdown), days, hours, min, millis));
                            }
                            else {
                                // Once the start time is reached the countdown is cleared and
                                // available is set to "S".
                                date.setLeftTime("");
                                date.available = "S";
                            }
                        }
                    }

                    // Redraws every row each tick, including rows whose text did not change.
                    mAdapter.notifyDataSetChanged();

                    // Reposts itself every 100 ms until removeCallbacks stops it.
                    timerHandler.postDelayed(this, 100);
                }
            };
            timerHandler.postDelayed(timerRunnable, 0);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Restarts the clock on return; nothing happens if no dates or adapter exist yet.
        setupTimeOutClock();
    }

    @Override
    public void onPause() {
        super.onPause();
        if (timerHandler!=null && timerRunnable!=null) {
            timerHandler.removeCallbacks(timerRunnable);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (timerHandler!=null && timerRunnable!=null) {
            timerHandler.removeCallbacks(timerRunnable);
        }
        BackgroundExecutor.cancelAll("getDates", true);
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (timerHandler!=null && timerRunnable!=null) {
            timerHandler.removeCallbacks(timerRunnable);
        }
        BackgroundExecutor.cancelAll("getDates", true);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Refetches on restart only when nothing has loaded yet, since onStop cancels any fetch
        // still running.
        if (dates == null && mService != null && !TextUtils.isEmpty(mService.id)) {
            getDates("");
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The button flag is kept across recreation so onRestoreInstanceState can restore it.
        outState.putBoolean(PARAM_SHOW_BUTTON_SELECT_ELEMENT, bShowButtonSelectElement);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        bShowButtonSelectElement = savedInstanceState.getBoolean(PARAM_SHOW_BUTTON_SELECT_ELEMENT);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        showProgressDialog(false);

        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == INTENT_SEARCH_ELEMENT) {
                // The chosen filter arrives as PARAM_FILTER; a null extra leaves the current
                // filter and list unchanged.
                final ClubResFilterElementDate elementSelect = (ClubResFilterElementDate) data.getParcelableExtra("PARAM_FILTER");
                if (elementSelect!=null) {
                    filterSelected = elementSelect;
                    setFilterInterface();
                }
            }
        }
    }

}
