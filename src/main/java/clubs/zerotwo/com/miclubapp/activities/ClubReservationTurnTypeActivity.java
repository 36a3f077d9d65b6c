/*
 * Loads the turn types offered for the current reservation's member, date and service, and lists
 * them. Tapping one stores it on the reservation and moves the flow on to the next step. init
 * links this screen's views to the base-class fields, reads the current reservation from the
 * context and clears any earlier choice. It then starts getTurnTypes, which fetches the list and
 * passes it to setListAdapter.
 */
package clubs.zerotwo.com.miclubapp.activities;

import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.adapters.ClubListAdapter;
import clubs.zerotwo.com.miclubapp.net.ClubServiceClient;
import clubs.zerotwo.com.miclubapp.wrappers.reservations.ClubResTurnType;
import clubs.zerotwo.com.miclubapp.wrappers.reservations.ClubReservation;
import clubs.zerotwo.com.miclubapp.wrappers.reservations.core.ClubReservationState;

import java.io.IOException;
import java.util.List;

public class ClubReservationTurnTypeActivity  extends ClubTurnRerservationActivity {

    View mServiceProgressView;
    ImageView logoClub;
    RelativeLayout parentLayout;
    ListView listView;
    TextView turnTypeText;
    TextView timerTextView;

    List<ClubResTurnType> mTypes;

    ClubListAdapter mAdapter;

    ClubResTurnType turnTypeSelected;
    ClubReservation mService;

    /**
     * Needs the view fields to be bound already. The base-class fields set first are what
     * setupClubInfo and the progress display use.
     */
    void init(){
        parentClubLayout = parentLayout;
        parentClubLogo = logoClub;
        mProgressView = mServiceProgressView;
        setupClubInfo(true, null);
        mStrategy = mContext.getCurrentReservation();
        if (mStrategy != null) {
            mService = mStrategy.getService();
            if (mService != null) {
                // Resetting the selection stops a type picked on an earlier visit from being
                // carried forward if the user leaves without tapping.
                mService.mTurnTypeSelected = null;
                if (!TextUtils.isEmpty(mService.turnTypesLabel))
                    this.turnTypeText.setText(mService.turnTypesLabel);
            }
        }
        getTurnTypes();
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Taps before the list has loaded are ignored. position indexes mTypes directly
                // because the adapter is built from that same list.
                if (mTypes != null) {
                    turnTypeSelected = mTypes.get(position);
                    mService.mTurnTypeSelected = turnTypeSelected;
                    nextStep(ClubReservationState.TURN_TYPE_SELECTED.toString());
                }
            }
        });
    }

    /**
     * With no member or member id, this returns before showing progress and leaves the list empty.
     */
    public void getTurnTypes(){
        if (mService == null || mService.memberReservation == null)
            return;
        String idMember = mStrategy.getService().memberReservation.idMember;
        if (TextUtils.isEmpty(idMember))
            return;
        showProgressDialog(true);
        try {
            // Blocking network call. On failure mTypes keeps its previous value, which is null on
            // first load, and an error dialog is shown instead.
            mTypes = service.getReservationsTurn(idMember, mService.dateSelected, mService.id);
        } catch (IOException | ClubServiceClient.TimeOutException | ClubServiceClient.ServerDataException  e) {
            showDialogResponse(getString(R.string.conection_error));
        }
        // Runs on success and failure alike, so the progress indicator is always hidden again.
        setListAdapter();
    }

    public void setListAdapter() {
        showProgressDialog(false);
        // A null list clears the adapter, so the view shows no rows rather than stale ones.
        if (mTypes == null) {
            listView.setAdapter(null);
        } else {
            mAdapter = new ClubListAdapter(this, mTypes, colorClub, R.layout.simple_item_text_cell);
            listView.setAdapter(mAdapter);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }
}
