/*
 * Lists the visit history of a guest or contractor, passed as a parcelable list in the
 * PARAM_HISTORY_GUESTS extra. A no-data message replaces the list when the history is empty.
 */
package clubs.zerotwo.com.miclubapp.activities.guests;

import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.activities.ClubesActivity;
import clubs.zerotwo.com.miclubapp.adapters.ClubListAdapter;
import clubs.zerotwo.com.miclubapp.wrappers.guests.ClubHistoryGuest;

import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;

/**
 * Historial de visitas de un invitado o contratista (PARAM_HISTORY_GUESTS)
 */
@EActivity(R.layout.activity_club_history_guests)
public class ClubHistoryGuestActivity extends ClubesActivity {

    public static final String PARAM_HISTORY_GUESTS = "PARAM_HISTORY_GUESTS";

    @ViewById
    RelativeLayout parentLayout;

    @ViewById
    View mServiceProgressView;

    @ViewById
    ListView listView;

    @ViewById
    TextView textNoData;

    List<ClubHistoryGuest> mHistory;

    @AfterViews
    void init() {
        parentClubLayout = parentLayout;
        mProgressView = mServiceProgressView;
        setupClubInfo(true, null);

        // Null when the extra is absent; setListAdapter treats that the same as an empty list.
        mHistory = getIntent().getParcelableArrayListExtra(PARAM_HISTORY_GUESTS);
        setListAdapter();
    }

    @UiThread
    public void setListAdapter() {
        // Covers both null and empty in one flag, so the message and the adapter always agree.
        boolean empty = mHistory == null || mHistory.isEmpty();
        textNoData.setVisibility(empty ? View.VISIBLE : View.GONE);
        // An empty history clears any adapter, so the list shows nothing while textNoData is
        // visible.
        listView.setAdapter(empty ? null : new ClubListAdapter(this, mHistory, colorClub, R.layout.item_history_guest_cell));
    }
}
