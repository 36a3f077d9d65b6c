/*
 * Lists the hotel-reservation guests of the signed-in member and returns one chosen guest to the
 * caller as the VALUE_GUEST_PARAM extra with RESULT_OK. init() runs once the views are bound. In
 * edit mode it forwards the GUEST_EDIT guest straight to the form activity; otherwise it fetches
 * the list through ClubServiceClient. getGuests fills mHotelGuest and ends in setListAdapter,
 * which hides the progress view and builds a ClubListAdapter whose cell clicks come back through
 * onClickCell. A guest added in the form, or a finished edit, also ends this activity through
 * setReturnHotelGuest.
 */
package clubs.zerotwo.com.miclubapp.activities.hotel;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.PersistableBundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.activities.ClubesActivity;
import clubs.zerotwo.com.miclubapp.adapters.ClubListAdapter;
import clubs.zerotwo.com.miclubapp.adapters.ClubListSectionListener;
import clubs.zerotwo.com.miclubapp.net.ClubServiceClient;
import clubs.zerotwo.com.miclubapp.wrappers.ClubMember;
import clubs.zerotwo.com.miclubapp.wrappers.hotel.ClubHotelGuess;

import java.io.IOException;
import java.util.List;

import org.androidannotations.api.BackgroundExecutor;

/**
 * Clase encargada de administrar los invitados de la reservación de habitacion en el hotel.
 * */
public class ClubGuestHotelActivity  extends ClubesActivity implements ClubListSectionListener {

    public static final String GUEST_EDIT = "GUEST_EDIT";
    public static final String EDIT_MODE = "EDIT_MODE";

    /**
     * Request codes for the two form launches; onActivityResult tells the results apart by these
     * values.
     */
    public static final int REQUEST_HEADER_GUEST_RESERVATION = 7;
    public static final int REQUEST_EDIT_GUEST = 8;

    public static final String VALUE_GUEST_PARAM = "VALUE_GUEST_PARAM";

    RelativeLayout parentLayout;
    View mServiceProgressView;

    boolean isInEditMode;

    ListView listView;
    ClubListAdapter mAdapter;

    List<ClubHotelGuess> mHotelGuest;
    ClubHotelGuess editGuest;

    ClubServiceClient service;
    ClubMember mMember;

    @Override public void onCreate(Bundle savedInstanceState, PersistableBundle persistentState) {
        super.onCreate(savedInstanceState, persistentState);
        mMember = mContext.getMemberInfo(null);
    }

    /**
     * In edit mode this activity shows no list of its own. With a guest it hands off to the form
     * under REQUEST_EDIT_GUEST; without one it finishes at once. Fetching needs a member with a
     * non-empty idMember.
     */
    void init() {
        parentClubLayout = parentLayout;
        mProgressView = mServiceProgressView;
        setupClubInfo(true, null);
        isInEditMode = getIntent().getBooleanExtra(EDIT_MODE, false);
        editGuest = (ClubHotelGuess) getIntent().getParcelableExtra(GUEST_EDIT);
        if (isInEditMode){
            if (editGuest != null){
                Intent intent = new Intent(this,ClubHotelGuestFormActivity_.class);
                intent.putExtra(GUEST_EDIT,editGuest);
                startActivityForResult(intent,REQUEST_EDIT_GUEST);
            }else {
                finish();
            }
        }else {
            if (mMember != null && !TextUtils.isEmpty(mMember.idMember))
                getGuests();
        }
        listView.setItemsCanFocus(true);
    }

    /**
     * Peticion al servicio de obtencion de invitados de la reservacion.
     * */
    public void getGuests(){
        showProgressDialog(true);
        try {
            // A null result without an exception counts as a server error. On any caught exception
            // mHotelGuest keeps its previous value, so setListAdapter below may show the old list
            // again.
            mHotelGuest = service.getGuestHotel(this, mMember.idMember);
            if(mHotelGuest == null){
                showDialogResponse(getString(R.string.server_error));
            }

        }catch (IllegalStateException e){
            e.printStackTrace();
        }catch (IOException | ClubServiceClient.TimeOutException e){
            showDialogResponse(getString(R.string.conection_error));
        }catch (ClubServiceClient.ServerDataException e){
            showDialogResponse(e.getMessage());
        }
        // Called after success and after each caught error, so the progress view opened above is
        // hidden in both cases.
        setListAdapter();
    }

    /**
     * Carga de la informacion en el listAdapter.
     * */
    public void setListAdapter(){
        showProgressDialog(false);
        // Without data the list is left as it is and only the progress view is hidden.
        if(mHotelGuest == null){
            return;
        }
        mAdapter = new ClubListAdapter(this,mHotelGuest,colorClub,R.layout.item_hotel_guest_cell);
        mAdapter.setListener(this);
        listView.setAdapter(mAdapter);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
    }

    @Override protected void onDestroy() {
        super.onDestroy();
        // Cancels a pending or running fetch tagged getGuests, the id the background wrapper gives
        // each fetch; the same call is made in onStop.
        BackgroundExecutor.cancelAll("getGuests", true);
    }

    @Override protected void onStop() {
        super.onStop();
        BackgroundExecutor.cancelAll("getGuests", true);
    }

    @Override
    public void onResume(){
        super.onResume();
        // Member info is read again on each resume, so the list reloads every time the activity
        // returns to the foreground.
        mMember = mContext.getMemberInfo(null);
        if (mMember != null && !TextUtils.isEmpty(mMember.idMember))
            getGuests();
    }

    /**
     * Llamado a la actividad que muestra el formulario para anexar un invitado.
     * */
    public void showMyPreviousGuest(){
        Intent intent = new Intent(this,ClubHotelGuestFormActivity_.class);
        startActivityForResult(intent,REQUEST_HEADER_GUEST_RESERVATION);
    }

    @Override public void onClickCell(int position) {
        if (mHotelGuest != null){
            // position indexes mHotelGuest directly, in the order the adapter was built from;
            // picking a guest ends this screen.
            setReturnHotelGuest(mHotelGuest.get(position));
        }
    }

    @Override public void onClickCellParent(int parentIndex) {

    }

    @Override public void onClickCellImageParent(int parentIndex) {

    }

    @Override public void onClickCellButton2(int position) {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK is handled; a form closed without it leaves this activity open.
        // REQUEST_EDIT_GUEST passes null because the form sends no guest back after an edit.
        if (resultCode == Activity.RESULT_OK){
            if (requestCode == REQUEST_HEADER_GUEST_RESERVATION){
                setReturnHotelGuest((ClubHotelGuess)data.getParcelableExtra(VALUE_GUEST_PARAM));
            }
            if (requestCode == REQUEST_EDIT_GUEST){
                setReturnHotelGuest(null);
            }
        }

    }

    public void setReturnHotelGuest(ClubHotelGuess hotelGuess){
        // The result reuses the launching intent, so extras it arrived with, such as EDIT_MODE and
        // GUEST_EDIT, go back to the caller along with the guest. A null guest still yields
        // RESULT_OK.
        Intent intent = getIntent();
        intent.putExtra(VALUE_GUEST_PARAM,hotelGuess);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }
}
