/*
 * Lets the user pick an associated service to add to a multiple reservation. `init` lists the
 * strategy's associated reservations. A tap builds a new `ClubReservation` from the chosen service
 * with `Utils` and stores it as the strategy's current reservation. It then advances through
 * `nextStep`, either to date selection or, reusing the date of the first reservation already made,
 * straight to element selection.
 */
package clubs.zerotwo.com.miclubapp.activities;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.adapters.ClubListAdapter;
import clubs.zerotwo.com.miclubapp.net.ClubServiceClient;
import clubs.zerotwo.com.miclubapp.utils.Utils;
import clubs.zerotwo.com.miclubapp.wrappers.ClubMember;
import clubs.zerotwo.com.miclubapp.wrappers.reservations.ClubResService;
import clubs.zerotwo.com.miclubapp.wrappers.reservations.ClubReservation;
import clubs.zerotwo.com.miclubapp.wrappers.reservations.core.ClubReservationMultipleStrategy;
import clubs.zerotwo.com.miclubapp.wrappers.reservations.core.ClubReservationState;

import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_club_reservation_multiple_select)
public class ClubReservationMultipleSelectActivity
        extends ClubTurnRerservationActivity {

    @Bean
    ClubServiceClient service;
    ClubMember mMember;
    ClubListAdapter mAdapter;

    List<ClubResService> mAssociateReservations;
    ClubReservationMultipleStrategy multipleStrategy;

    @ViewById
    ListView listView;
    @ViewById
    View mServiceProgressView;
    @ViewById
    RelativeLayout parentLayout;

    /**
     * Intent extra passed into each reservation built from the chosen service.
     */
    @Extra
    String serverSendGeneralReservation;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @AfterViews
    void init() {
        parentClubLayout = parentLayout;
        mProgressView = mServiceProgressView;

        setupClubInfo(true,null);
        mMember = mContext.getMemberInfo(null);

        mStrategy = mContext.getCurrentReservation();
        // The list is filled only for a multiple strategy; otherwise no adapter is set and the
        // list stays empty.
        if(mStrategy instanceof ClubReservationMultipleStrategy) {
            multipleStrategy = (ClubReservationMultipleStrategy) mStrategy;
            mAssociateReservations = multipleStrategy.getmAssociatedReservations();
            setListAdapter();
        }

        listView.setOnItemClickListener(
                (parent, viewClicked, position, id) -> {
                    ClubReservation parentReservation = multipleStrategy.getService();
                    // Taps are ignored when the strategy has no parent reservation, whose
                    // `memberReservation` is copied into the new reservation.
                    if (parentReservation == null) return;

                    // `position` indexes `mAssociateReservations`, the same list the adapter
                    // shows, so a row maps to its service.
                    ClubReservation reservationSelected = Utils.createReservationObjectFromService(mAssociateReservations.get(position),serverKey, serverSendGeneralReservation,parentReservation.memberReservation);
                    multipleStrategy.setCurrentReservation(reservationSelected);

                    // When the strategy does not allow date choice and reservations already exist,
                    // the first one's date is reused. Example: a first reservation with a
                    // non-empty date gives the new reservation that date and goes to
                    // `ELEMENT_DATE_SELECTION`. An empty date, or no reservations at all, goes to
                    // `DATE_SELECTION` instead.
                    if (multipleStrategy.isAllowDateSelection()) {
                        nextStep(ClubReservationState.DATE_SELECTION.toString());
                    }
                    else if (multipleStrategy.getmReservations() != null && multipleStrategy.getmReservations().size() > 0) {
                        String dateSelected = multipleStrategy.getmReservations().get(0).dateSelected;
                        if (TextUtils.isEmpty(dateSelected)) {
                            nextStep(ClubReservationState.DATE_SELECTION.toString());
                        }
                        else {
                            reservationSelected.dateSelected = dateSelected;
                            nextStep(ClubReservationState.ELEMENT_DATE_SELECTION.toString());
                        }
                    }
                    else {
                        nextStep(ClubReservationState.DATE_SELECTION.toString());
                    }
                }
        );
    }

    public void setListAdapter(){
        // A null list leaves the `ListView` without an adapter.
        if(mAssociateReservations == null)
            return;

        // Rows use the club colour and the `item_multiple_associated` row layout.
        mAdapter = new ClubListAdapter(this, mAssociateReservations, this.colorClub, R.layout.item_multiple_associated);
        listView.setAdapter(mAdapter);
    }
}
