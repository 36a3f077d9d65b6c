/*
 * Lets a member pick entry and exit dates and open the room search, or open their own
 * reservations, optionally jumping straight to one. newInstance packs the optional ids into the
 * arguments, and onCreate reads them back, possibly opening the reservations screen at once. init
 * runs once the subclass ClubHotelFragment_ has bound the views. It shares those views with the
 * base class, shows the greeting, handles a pending detail jump and starts loading the hotel
 * configuration into the HotelManager singleton. The date pickers write sEntryDate and sExitDate,
 * which consult later checks and forwards.
 */
package clubs.zerotwo.com.miclubapp.fragments.main;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.activities.hotel.ClubHotelMemberReservationsActivity_;
import clubs.zerotwo.com.miclubapp.activities.hotel.ClubHotelRoomsActivity_;
import clubs.zerotwo.com.miclubapp.dialogs.DateDialogFragmentListener;
import clubs.zerotwo.com.miclubapp.net.ClubServiceClient;
import clubs.zerotwo.com.miclubapp.wrappers.ClubMember;
import clubs.zerotwo.com.miclubapp.wrappers.hotel.ClubHotelConfiguration;
import clubs.zerotwo.com.miclubapp.wrappers.hotel.HotelManager;

import java.io.IOException;
import java.util.HashMap;

public class ClubHotelFragment extends ClubBaseFragment {

    ViewGroup parentLayout;
    View mServiceProgressView;
    ImageView logoClub;
    TextView infoRes;
    EditText setInitDate;
    EditText setFinalDate;

    private String idElement;
    String idReservation;
    private boolean showDetail;

    ClubServiceClient service;
    ClubMember mMember;

    /**
     * Set only by the date-picker callbacks; null or empty means the date has not been chosen, and
     * consult then stops at that field.
     */
    String sEntryDate, sExitDate;

    @Override
    protected void init() {
        super.init();
        // Hands this fragment's views to the base-class fields parentClubLayout, parentClubLogo
        // and mProgressView before setupClubInfo runs.
        parentClubLayout = parentLayout;
        parentClubLogo = logoClub;
        mProgressView = mServiceProgressView;

        setupClubInfo();
        mMember = mContext.getMemberInfo(null);
        // The greeting needs a member name, so it is set only when a member with a non-empty id is
        // available.
        if (mMember != null && !TextUtils.isEmpty(mMember.idMember)) {
            setInfoHotelReservation();
        }

        // The flag is cleared before navigating, so a later init call (a recreated view binds
        // again and calls init) does not reopen the same reservation.
        if (showDetail) {
            showDetail = false;
            goToMyReservations(idElement);
        }

        // In ClubHotelFragment_ this hops to the UI thread, and getHotelConfig then hops to a
        // background task, so the network call never runs on the main thread.
        getUIConfigHotel();
    }

    // Dispatched to the UI thread by the generated subclass
    public void  getUIConfigHotel() {
        getHotelConfig();
    }

    // Dispatched to a background thread by the generated subclass
    public void  getHotelConfig() {

        showProgressDialog(true);
        try {
            ClubHotelConfiguration config =  service.getConfigHotel();
            // A null result leaves whatever configuration HotelManager already held.
            if (config != null)
                HotelManager.getInstance().setConfigHotel(config);
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (IOException e) {
        } catch (ClubServiceClient.TimeOutException e) {
        } catch (ClubServiceClient.ServerDataException e) {
        }
        // Reached after success or after any of the caught exceptions, so the indicator is hidden
        // in those cases.
        showProgressDialog(false);
    }

    private void setInfoHotelReservation(){
        // hotel_intro is used as a format string with the member name as its argument; init calls
        // this only when mMember is non-null.
        infoRes.setText(String.format(getString(R.string.hotel_intro), mMember.memberName));
    }

    /**
     * A null map is treated as empty. idElement is stored, and showDetail set, only when
     * non-empty; idReservation is always put, even if null. Example: {"idElement":"7"} gives
     * showDetail true, idElement "7", idReservation null.
     */
    public static ClubHotelFragment_ newInstance(HashMap<String, Object>  initParams)
    {
        ClubHotelFragment_ fragment = new ClubHotelFragment_();
        if (initParams == null) initParams = new HashMap<>();

        Bundle args = new Bundle();
        boolean showDetails = false;

        // The map values are cast to String, so a non-String value under this key throws
        // ClassCastException.
        String idElement = (String)initParams.get("idElement");
        if (!TextUtils.isEmpty(idElement)){
            showDetails = true;
            args.putString("idElement", idElement);
        }

        String idReservation = (String)initParams.get("idReservation");
        args.putString("idReservation", idReservation);
        args.putBoolean("showDetail", showDetails);

        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Two deep links are possible: a non-empty idReservation opens the reservations screen
        // here, before any view exists, while idElement is kept for init to open once the view is
        // bound.
        if (getArguments() != null) {
            showDetail = getArguments().getBoolean("showDetail");
            if (showDetail)
                idElement = getArguments().getString("idElement");

            idReservation = getArguments().getString("idReservation");
            if (!TextUtils.isEmpty(idReservation))
                goToMyReservations(idReservation);
        }
    }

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

    /**
     * Checks the entry date first, so only the first missing field is flagged and focused; each
     * error is cleared before its check so a fixed field loses its old error.
     */
    public void consult(){

        setInitDate.setError(null);
        if(TextUtils.isEmpty(sEntryDate)){
            setInitDate.setError(getString(R.string.invalid_field));
            setInitDate.requestFocus();
            return;
        }

        setFinalDate.setError(null);
        if(TextUtils.isEmpty(sExitDate)){
            setFinalDate.setError(getString(R.string.invalid_field));
            setFinalDate.requestFocus();
            return;
        }

        // The dates travel as the formatted strings, unchanged, under PARAM_ENTRY_DATE and
        // PARAM_EXIT_DATE.
        Intent intent = new Intent(getActivity(), ClubHotelRoomsActivity_.class);
        intent.putExtra("PARAM_ENTRY_DATE", sEntryDate);
        intent.putExtra("PARAM_EXIT_DATE", sExitDate);
        startActivity(intent);

    }

    /**
     * Picking an entry date also resets the exit date to the following day via addDayToDate,
     * overwriting any exit date already chosen. The dialog opens on the current entry date.
     */
    public void setInitDate() {

        showTimePickerDialogWithBeforeAllow(new DateDialogFragmentListener() {
                @Override
                public void onDateSelected(int year, int monthOfYear, int dayOfMonth) {
                    sEntryDate = getStringDateFormat(year, monthOfYear, dayOfMonth);
                    setInitDate.setText(sEntryDate);

                    sExitDate = addDayToDate(sEntryDate, 1);
                    setFinalDate.setText(sExitDate);
                }},
                getDateFromString(sEntryDate));
    }

    /**
     * Changes only the exit date; no comparison with the entry date is made here.
     */
    public void setFinalDate() {

        showTimePickerDialogWithBeforeAllow(new DateDialogFragmentListener() {
                @Override
                public void onDateSelected(int year, int monthOfYear, int dayOfMonth) {
                    sExitDate = getStringDateFormat(year, monthOfYear, dayOfMonth);
                    setFinalDate.setText(sExitDate);
                }},
                getDateFromString(sExitDate));
    }

    /**
     * Passes an empty id, unlike the deep-link paths, which pass a specific reservation id.
     */
    public void showMyReservations(){
        goToMyReservations("");
    }

    /**
     * Shared by the onCreate deep link, the pending detail in init and the my-reservations button;
     * the id is forwarded as PARAM_ID_RESERVATION.
     */
    public void goToMyReservations(String idReservation){
        Intent intent = new Intent(getActivity(), ClubHotelMemberReservationsActivity_.class);
        intent.putExtra("PARAM_ID_RESERVATION", idReservation);
        startActivity(intent);
    }



}
