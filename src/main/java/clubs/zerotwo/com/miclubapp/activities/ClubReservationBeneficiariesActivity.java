/*
 * Lets the user pick a beneficiary for the reservation held in mContext and then moves the
 * reservation flow forward. A tap on the beneficiary button fetches the member's beneficiaries
 * once and caches them in mMemberBeneficiaries. It then opens a list screen of their names. The
 * chosen position comes back through onActivityResult, which stores the beneficiary on this
 * activity and on mService, and sendButton passes the BENEFICIARY_SELECTED state to nextStep.
 */
package clubs.zerotwo.com.miclubapp.activities;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.fontedViews.TextViewSFUIDisplayThin;
import clubs.zerotwo.com.miclubapp.net.ClubServiceClient;
import clubs.zerotwo.com.miclubapp.wrappers.reservations.ClubReservation;
import clubs.zerotwo.com.miclubapp.wrappers.reservations.beneficiaries.ClubReservationBeneficiary;
import clubs.zerotwo.com.miclubapp.wrappers.reservations.beneficiaries.ClubReservationMember;
import clubs.zerotwo.com.miclubapp.wrappers.reservations.core.ClubReservationState;

import java.io.IOException;
import java.util.List;

import org.androidannotations.api.BackgroundExecutor;

public class ClubReservationBeneficiariesActivity extends ClubTurnRerservationActivity {

    RelativeLayout parentLayout;
    ImageView logoClub;
    View mServiceProgressView;

    TextViewSFUIDisplayThin textView;
    TextView beneficiaryText;
    Button setBeneficiary;
    TextView timerTextView;

    /**
     * Request code for the name list screen; onActivityResult ignores results that carry any other
     * code.
     */
    private int REQUEST_CODE_MODE = 2;
    ClubReservationBeneficiary beneficiarySelected;
    List<ClubReservationBeneficiary> mMemberBeneficiaries;
    ClubReservation mService;

    /**
     * Points the parent's layout, logo, progress and timer fields at this screen's views so the
     * shared club and turn logic draws here, which means the view fields must already be bound.
     * Clearing beneficiarySelected ensures that a choice left from an earlier visit is not sent
     * unless the user picks again.
     */
    void init() {

        parentClubLayout = parentLayout;
        parentClubLogo = logoClub;

        mProgressView = mServiceProgressView;

        setupClubInfo(true, null);

        mStrategy = mContext.getCurrentReservation();
        if (mStrategy != null) {
            mService = mStrategy.getService();
            if (mService != null) {
                mService.beneficiarySelected = null;

                setupReservationInfo();
            }
        }
        mTurnTimerTextView = timerTextView;
    }

    private void setupReservationInfo() {

        // Without labelBeneficiaries text the layout's own label stays; the header falls back to
        // reservation_benefit_default_text through getLongDescriptor.
        if (!TextUtils.isEmpty(mService.labelBeneficiaries)) {
            beneficiaryText.setText(mService.labelBeneficiaries);
        }

        textView.setText(mService.getLongDescriptor(mContext, getResources(),
                R.string.reservation_benefit_default_text, mService.labelBenefitHeader));
    }

    public void setBeneficiary() {
        if (mService == null) {

            return;
        }

        // Only fetches while nothing is cached; after a successful fetch, later taps reopen the
        // same list without a new request.
        if (mMemberBeneficiaries == null) {
            getBeneficiaries();
        }else {
            showBeneficiaries();
        }
    }

    public void getBeneficiaries() {
        // Returns with no progress view shown when the reservation has no member or the member id
        // is empty; an empty hour is sent when no hour was chosen.
        if (mStrategy.getService().memberReservation == null) return;
        String idMember = mStrategy.getService().memberReservation.idMember;

        if (TextUtils.isEmpty(idMember)) return;

        showProgressDialog(true);

        try {
            String hourSelected = "";
            if (mService.hourSelected != null) {
                hourSelected = mService.hourSelected.hour;
            }

            ClubReservationMember reservationMemberResponse = service.getBeneficiaries(idMember,"",mService.dateSelected, hourSelected);

            // A response without a beneficiaries list is treated as a server fault, so the
            // progress view is hidden here. An empty list is still cached.
            if (reservationMemberResponse==null || reservationMemberResponse.beneficiaries == null) {
                showDialogResponse(getString(R.string.server_not_found));
                showProgressDialog(false);
                return;
            }

            mMemberBeneficiaries = reservationMemberResponse.beneficiaries;
            showBeneficiaries();

        }catch (IOException | ClubServiceClient.TimeOutException e) {
            showDialogResponse(getString(R.string.conection_error));
        } catch (ClubServiceClient.ServerDataException e) {
            showDialogResponse(e.getMessage());
        }
    }

    public void showBeneficiaries() {
        if (mMemberBeneficiaries == null || mMemberBeneficiaries.size() <= 0) {
            showProgressDialog(false);
            return;
        }

        // Names keep list order, so the position returned by the list screen indexes straight back
        // into mMemberBeneficiaries; with three beneficiaries, position 1 is the second one.
        String[]concepts =  new String[mMemberBeneficiaries.size()];
        for (int index = 0; index < mMemberBeneficiaries.size(); index ++) {
            concepts[index] = mMemberBeneficiaries.get(index).name;
        }

        showIntentList(this, concepts, null, REQUEST_CODE_MODE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);

        // Hidden on every result, cancels included, because showBeneficiaries leaves the progress
        // view up while the list screen is open.
        showProgressDialog(false);

        if (resultCode == RESULT_OK && requestCode == REQUEST_CODE_MODE && mMemberBeneficiaries != null) {

            // The list screen returns the position of the chosen entry
            int idSelected = Integer.parseInt(data.getStringExtra("PARAM_ID_FOR_RESULT"));
            ClubReservationBeneficiary beneficiary = mMemberBeneficiaries.get(idSelected);

            beneficiarySelected = beneficiary;

            if (beneficiarySelected != null) {
                mService.beneficiarySelected = beneficiarySelected;
                setBeneficiary.setText(beneficiarySelected.name);
            }
        }
    }

    public void sendButton() {
        nextStep(ClubReservationState.BENEFICIARY_SELECTED.toString());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Cancels a fetch still queued or running under the task id getBeneficiaries, so it does
        // not report into a screen that is gone.
        BackgroundExecutor.cancelAll("getBeneficiaries", true);
    }

    @Override
    protected void onStop() {
        super.onStop();
        BackgroundExecutor.cancelAll("getBeneficiaries", true);
    }
}
