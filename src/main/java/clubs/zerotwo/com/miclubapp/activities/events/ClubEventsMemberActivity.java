/*
 * Shows the logged-in member's registered events for one events module and lets the member open or
 * cancel each one. onCreate resolves the member and the module's EventAction and EventManager from
 * EventsModuleContext. getEvents then fetches the list through ClubServiceClient, and
 * setListAdapter binds it to the ListView with this activity as the cell listener. A tap on a cell
 * either opens ClubMyEventsDetailActivity_ or, after a confirmation dialog, calls removeEvent,
 * whose success dialog runs getEvents again. The list is also reloaded in onResume, so changes
 * made on the detail screen appear on return.
 */
package clubs.zerotwo.com.miclubapp.activities.events;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.activities.ClubesActivity;
import clubs.zerotwo.com.miclubapp.adapters.ClubListAdapter;
import clubs.zerotwo.com.miclubapp.adapters.ClubListSectionListener;
import clubs.zerotwo.com.miclubapp.dialogs.AlertMessageDialogFragmentListener;
import clubs.zerotwo.com.miclubapp.net.ClubServiceClient;
import clubs.zerotwo.com.miclubapp.wrappers.ClubMember;
import clubs.zerotwo.com.miclubapp.wrappers.ClubServerResponse;
import clubs.zerotwo.com.miclubapp.wrappers.events.ClubMyEvent;
import clubs.zerotwo.com.miclubapp.wrappers.events.EventAction;
import clubs.zerotwo.com.miclubapp.wrappers.events.EventManager;
import clubs.zerotwo.com.miclubapp.wrappers.events.EventsModuleContext;

import java.io.IOException;
import java.util.List;

import org.androidannotations.api.BackgroundExecutor;
import org.springframework.util.LinkedMultiValueMap;
import org.springframework.util.MultiValueMap;

/**
 * ClubEventsMemberActivity activity
 *
 */
public class ClubEventsMemberActivity extends ClubesActivity implements ClubListSectionListener {

    /**
     * Intent extra and saved-state key for the module id; the detail screen receives the same id
     * under its own key.
     */
    public static final String PARAM_ID_MODULE = "PARAM_ID_MODULE";

    TextView noReservationText;

    RelativeLayout parentLayout;

    View mServiceProgressView;


    ListView listView;

    /**
     * Used by both the list request and the delete post; this class does not assign it, so it must
     * be set before onCreate reaches getEvents.
     */
    ClubServiceClient service;


    // List of the member's subscribed events
    List<ClubMyEvent> mEvents;
    // Logged member
    ClubMember mMember;

    /**
     * Replaced by a new adapter on each setListAdapter call that has a list, rather than updated
     * in place.
     */
    ClubListAdapter mAdapter;

    /**
     * Resolved once in onCreate from idModule; a null eventAction makes getEvents and removeEvent
     * return without doing anything.
     */
    EventsModuleContext eventContext;
    EventAction eventAction;
    EventManager eventManager;

    /**
     * Module whose events are shown; read from the intent with 4 as the fallback, saved across
     * recreation and forwarded to the detail screen.
     */
    int idModule;

    /**
     * Method override
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Loaded first because both the fetch and the delete send this member's id.
        mMember = mContext.getMemberInfo(null);

        Intent intent = getIntent();
        idModule = intent.getIntExtra(PARAM_ID_MODULE, 4);

        eventContext = EventsModuleContext.getInstance();
        if (eventContext != null) {
            eventAction = eventContext.getEventAction(idModule);
            eventManager = eventContext.getEventManager(idModule);
        }


        // Get member events
        if (mMember != null && !TextUtils.isEmpty(mMember.idMember))
            getEvents();

    }

    /**
     * Init
     */
    void init() {
        // Expects the view fields to be bound already: it hands the layout and progress view to
        // the base activity's fields before setupClubInfo applies the club settings.
        parentClubLayout = parentLayout;
        // View embedded progress
        mProgressView = mServiceProgressView;
        // Init Club parameters
        setupClubInfo(true, null);

    }


    /**
     * Get the list of events subscribe
     * Background
     */
    public void getEvents() {

        // Both are needed to build the request; without them the list is left as is and no
        // progress is shown.
        if (null == eventAction || null == mMember) {
            return;
        }

        // The old adapter is removed first so stale rows cannot be tapped while the request runs.
        cleanReservationsList();

        showProgressDialog(true);
        try {
            // The subclass runs this method on a background thread, since this call goes to the
            // server.
            mEvents = service.getUserEvents(eventAction.actionGetMemberEvents, mMember.idMember);

            // An empty result is reported like a missing one; e.g. a member with no registrations
            // gets the server_not_found dialog.
            if (mEvents == null || mEvents.size() == 0) {
                String msg = getString(R.string.server_not_found);
                showDialogResponse(msg);
            }
        } catch (IOException e) {
            String msg = getString(R.string.conection_error);
            showDialogResponse(msg);
        } catch (ClubServiceClient.TimeOutException e) {
            String msg = getString(R.string.conection_error);
            showDialogResponse(msg);
        } catch (ClubServiceClient.ServerDataException e) {
            showDialogResponse(e.getMessage());
        }

        // Runs after success and after each caught error, and is the step that hides the progress
        // indicator shown above.
        setListAdapter();

    }


    /**
     * Remove event subscription
     *
     * @param mEvent
     */
    public void removeEvent(ClubMyEvent mEvent) {

        // Any missing piece makes this a silent no-op; no progress indicator has been shown yet.
        if (null == mMember) {
            return;
        }

        if (null == mEvent) {
            return;
        }

        if (null == eventAction) {
            return;
        }

        showProgressDialog(true);
        try {
            MultiValueMap<String, String> formData = new LinkedMultiValueMap<String, String>();
            // The delete action name comes from the module's EventAction; the member id and the
            // registration's idEvent go under the server's own field keys.
            formData.add("action", eventAction.actionDeleteEventMember);

            formData.add("IDSocio", mMember.idMember);
            formData.add("IDEventoRegistro", mEvent.idEvent);

            ClubServerResponse response = service.sendPostAction(this, formData);
            // A true status shows the server's message; pressing its OK button reloads the list
            // through getEvents.
            if (response.status) {
                showMessageOneButton(response.message, R.string.dialog_ok, new AlertMessageDialogFragmentListener() {
                    @Override
                    public void doButtonPositive() {
                        getEvents();
                    }

                    @Override
                    public void doButtonNegative() {

                    }
                });

            }
        } catch (IOException e) {
            String msg = getString(R.string.conection_error);
            showDialogResponse(msg);
        } catch (ClubServiceClient.TimeOutException e) {
            String msg = getString(R.string.conection_error);
            showDialogResponse(msg);
        } catch (ClubServiceClient.ServerDataException e) {
            showDialogResponse(e.getMessage());
        }

        // Reached after success and after each caught error, so the indicator is hidden once the
        // request ends.
        showProgressDialog(false);
    }

    /**
     * Clean all reservations from the list
     */
    public void cleanReservationsList() {
        // The list view is null before the views are bound; in that case nothing is cleared.
        if (listView != null)
            listView.setAdapter(null);
    }

    /**
     * Set list adapter
     */
    public void setListAdapter() {

        showProgressDialog(false);

        // A null list shows the empty-state text; a non-null list, even an empty one, gets a new
        // adapter.
        if (mEvents == null) {
            noReservationText.setVisibility(View.VISIBLE);
            listView.setAdapter(null);
        } else {
            // Each row uses item_my_events_cell and the club colour; the adapter reports taps back
            // through the ClubListSectionListener methods below.
            mAdapter = new ClubListAdapter(this, mEvents, colorClub, R.layout.item_my_events_cell);
            mAdapter.setListener(this);
            listView.setAdapter(mAdapter);
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels a queued or running fetch with the task id "getEvents", interrupting it if it
        // has started; a pending removal has a different id and is not cancelled.
        BackgroundExecutor.cancelAll("getEvents", true);
    }

    @Override
    protected void onStop() {
        super.onStop();
        BackgroundExecutor.cancelAll("getEvents", true);
    }

    @Override
    public void onResume() {
        super.onResume();

        // Reloads each time the screen returns to the foreground, e.g. after the detail screen
        // removes a registration and finishes.
        getEvents();
    }


    @Override
    public void onClickCell(final int cellPosition) {

        showMessageTwoButton(getString(R.string.confirm_remove_event_suscribe), R.string.dialog_ok, R.string.dialog_cancel,
                new AlertMessageDialogFragmentListener() {
                    @Override
                    public void doButtonPositive() {

                        // cellPosition indexes mEvents directly, so the list must still match the
                        // rows the adapter was built from.
                        if (mEvents != null)
                            removeEvent(mEvents.get(cellPosition));
                    }

                    @Override
                    public void doButtonNegative() {

                    }
                });

    }

    @Override
    public void onClickCellButton2(int position) {

    }

    @Override
    public void onClickCellParent(int cellPosition) {
        // Ignores the tap when no list is loaded or that row's event is null.
        if (mEvents == null)
            return;

        if (mEvents.get(cellPosition) == null)
            return;

        ClubMyEvent event = mEvents.get(cellPosition);
        // Opens the detail screen with the event as a parcelable extra and the same module id, so
        // that screen resolves the same EventAction.
        Intent i = new Intent(this, ClubMyEventsDetailActivity_.class);
        i.putExtra(ClubMyEventsDetailActivity.EVENT_DETAIL_PARAM, event);
        i.putExtra(ClubMyEventsDetailActivity.PARAM_ID_MODULE, idModule);
        startActivity(i);

    }

    @Override
    public void onClickCellImageParent(int cellPosition) {

    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        // Only the module id is saved; the list itself is fetched again on resume.
        outState.putInt(PARAM_ID_MODULE, idModule);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);

        idModule = savedInstanceState.getInt(PARAM_ID_MODULE);
    }
}
