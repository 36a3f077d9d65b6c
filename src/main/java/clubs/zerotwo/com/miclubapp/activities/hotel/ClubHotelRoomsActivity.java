/*
 * Lists the rooms free between an entry date and an exit date taken from the launching intent,
 * grouped under one header per tower. onCreate reads the member and the dates; when all are
 * present it calls getRooms, which queries the service and keeps the first response element.
 * setListAdapter then either offers the waiting list or shows the server message when no rooms
 * came back, or rebuilds the flat list of headers and rooms. Tapping a room starts a five-minute
 * timer, passes the room, dates and response params to HotelManager and opens the reservation
 * screen; the second cell button opens the room detail.
 */
package clubs.zerotwo.com.miclubapp.activities.hotel;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.activities.waitinglist.ConfirmWaitingListActivity_;
import clubs.zerotwo.com.miclubapp.adapters.ClubListSectionListener;
import clubs.zerotwo.com.miclubapp.adapters.ClubListSectionsAdapter;
import clubs.zerotwo.com.miclubapp.dialogs.AlertMessageDialogFragmentListener;
import clubs.zerotwo.com.miclubapp.net.ClubServiceClient;
import clubs.zerotwo.com.miclubapp.wrappers.ClubListElement;
import clubs.zerotwo.com.miclubapp.wrappers.ClubListableType;
import clubs.zerotwo.com.miclubapp.wrappers.ClubServerResponse;
import clubs.zerotwo.com.miclubapp.wrappers.hotel.ClubHotelConfiguration;
import clubs.zerotwo.com.miclubapp.wrappers.hotel.ClubHotelResponse;
import clubs.zerotwo.com.miclubapp.wrappers.hotel.ClubRoom;
import clubs.zerotwo.com.miclubapp.wrappers.hotel.ClubTower;
import clubs.zerotwo.com.miclubapp.wrappers.hotel.HotelManager;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.api.BackgroundExecutor;

public class ClubHotelRoomsActivity extends HotelReservationTurnActivity implements ClubListSectionListener {

    public static final String PARAM_ENTRY_DATE = "PARAM_ENTRY_DATE";
    public static final String PARAM_EXIT_DATE = "PARAM_EXIT_DATE";

    /**
     * Request code for the waiting-list screen. Any result carrying this code closes this
     * activity.
     */
    private static final int WAITING_LIST_PARAM = 30000;



    ClubListSectionsAdapter mAdapter;
    ClubHotelResponse mHotelResponse;
    /**
     * Flat list shared with mAdapter, with header elements and ClubRoom items interleaved. Click
     * indexes from the adapter are positions in this list.
     */
    List mData;

    @ViewById(R.id.listView)
    ListView listView;

    @ViewById(R.id.parentLayout)
    RelativeLayout parentLayout;

    @ViewById(R.id.mServiceProgressView)
    View mServiceProgressView;



    @ViewById(R.id.hotelText)
    TextView hotelText;

    String sEntryDate;
    String sExitDate;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mMember = mContext.getMemberInfo(null);
        sEntryDate = getIntent().getStringExtra(PARAM_ENTRY_DATE);
        sExitDate = getIntent().getStringExtra(PARAM_EXIT_DATE);
        // Fetches only when a member id and both dates exist; otherwise no request is sent and the
        // list stays empty.
        if (mMember != null && !TextUtils.isEmpty(mMember.idMember) && !TextUtils.isEmpty(sEntryDate) && !TextUtils.isEmpty(sExitDate)) {
            getRooms();
        }
    }

    @Override
    public void init() {
        super.init();
        parentClubLayout = parentLayout;
        mProgressView = mServiceProgressView;
        setupClubInfo(true, null);
        mData = new ArrayList();
        mAdapter = new ClubListSectionsAdapter(this,
                mData,
                colorClub,
                R.layout.item_hotel_header_cell,
                R.layout.item_hotel_cell,
                0,
                0,
                0,
                null,
                null);
        mAdapter.setListener(this);
        listView.setAdapter(mAdapter);


        // The intro string takes the entry date and then the exit date as its two format
        // arguments.
        hotelText.setText(String.format(getString(R.string.hotel_rooms_intro), sEntryDate, sExitDate));


    }

    @Background
    public void getRooms() {
        showProgressDialog(true);
        try {
            ClubServerResponse mResponse = service.getRoomsAvalaible(this, mMember.idMember, sEntryDate, sExitDate);
            // Only the first element of the response data is used. A missing or empty list leaves
            // mHotelResponse unchanged and nothing is redrawn.
            if (mResponse != null && mResponse.data != null && ((List) mResponse.data).size() > 0) {
                mHotelResponse = (ClubHotelResponse) ((List) mResponse.data).get(0);
                setListAdapter(mResponse.message);
            }


        } catch (IOException e) {
            // Network failures and timeouts show the same connection message, while a server-data
            // error shows the server's own text.
            showDialogResponse(getString(R.string.conection_error));

        } catch (ClubServiceClient.ServerDataException mException) {
            showDialogResponse(mException.getMessage());

        } catch (ClubServiceClient.TimeOutException e) {
            showDialogResponse(getString(R.string.conection_error));

        }
        showProgressDialog(false);
    }


    @UiThread
    public void setListAdapter(String message) {
        showProgressDialog(false);
        if (mHotelResponse == null)
            return;

        // With no rooms, the adapter is removed from the list. The user is offered the waiting
        // list if the response allows it, or else shown the message passed in from getRooms.
        if (mHotelResponse.rooms == null || mHotelResponse.rooms.size() == 0) {
            if (mHotelResponse.isAllowWaitinglist())
                showMessageTwoButton(getString(R.string.not_results_hotel_wait_list), R.string.dialog_ok, R.string.dialog_cancel,
                        new AlertMessageDialogFragmentListener() {
                            @Override
                            public void doButtonPositive() {
                                // The waiting-list screen receives the type Hotel and the same two
                                // dates. Its result closes this screen through onActivityResult.
                                Intent intent = new Intent(ClubHotelRoomsActivity.this, ConfirmWaitingListActivity_.class);
                                intent.putExtra("PARAM_TYPE_WL", "Hotel");
                                intent.putExtra("PARAM_INIT_DATE", sEntryDate);
                                intent.putExtra("PARAM_END_DATE", sExitDate);
                                startActivityForResult(intent, WAITING_LIST_PARAM);
                            }

                            @Override
                            public void doButtonNegative() {
                                ClubHotelRoomsActivity.this.finish();
                            }


                        });
            else {
                showDialogResponse(message);
            }
            listView.setAdapter(null);
            return;
        }




        mData.clear();
        ClubHotelConfiguration configHotel = HotelManager.getInstance().getConfigHotel();
        // Returns without notifying the adapter when HotelManager holds no hotel configuration.
        if (configHotel == null )
            return;

        // Each tower adds a header row and then its rooms. Towers A with two rooms and B with one
        // give [A, r1, r2, B, r3], so position 4 is r3.
        for (ClubTower mTower : mHotelResponse.rooms) {
            ClubListElement mElement = new ClubListElement(mTower.name);
            mElement.setListCellType(ClubListableType.HEADER.getIntValue());
            mData.add(mElement);
            for (ClubRoom room: mTower.rooms) {
                // Each room records its tower name, later sent as the detail text, and the
                // configuration's show-detail flag.
                room.nameTower = mTower.name;
                room.bShowDetail = configHotel.showDetailRoom();
                mData.add(room);
            }
        }

        mAdapter.notifyDataSetChanged();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        BackgroundExecutor.cancelAll("getRooms", true);

    }

    @Override
    protected void onStop() {
        super.onStop();
        BackgroundExecutor.cancelAll("getRooms", true);

    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Refetches on return only if no response has been stored, so a screen that has already
        // loaded keeps its list.
        if (mHotelResponse == null && mMember != null && !TextUtils.isEmpty(mMember.idMember)
                && !TextUtils.isEmpty(sEntryDate) && !TextUtils.isEmpty(sExitDate)) {
            getRooms();
        }
    }

    @Override
    public void onResume() {
        super.onResume();

    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);

        // Any result from the waiting-list screen, whatever its result code, ends this screen.
        if (requestCode == WAITING_LIST_PARAM) {
            ClubHotelRoomsActivity.this.finish();
        }


    }

    @Override
    public void onClickCellImageParent(int indexParent) {

    }

    @Override
    public void onClickCellParent(int indexParent) {

    }

    @Override
    public void onClickCellButton2(int indexParent) {
        // Header rows fail the instanceof check and are ignored. The title joins room number and
        // name as "number | name".
        if (mData != null && mData.get(indexParent) instanceof ClubRoom) {
            ClubRoom mRoom = (ClubRoom)mData.get(indexParent);
            Intent intent = new Intent(this, ClubRoomDetailActivity_.class);
            intent.putExtra("PARAM_TITLE", mRoom.number + " | " +mRoom.name);
            intent.putExtra("PARAM_TEXT", mRoom.nameTower);
            intent.putExtra("PARAM_DESC", mRoom.detail);
            startActivity(intent);

        }
    }

    @Override
    public void onClickCell(int indexParent) {
        if (mData != null && mData.get(indexParent) instanceof ClubRoom) {
            ClubRoom mRoom = (ClubRoom)mData.get(indexParent);
            // 5*60*1000 = 300000 ms, a five-minute timer, started before the reservation is set up
            // in HotelManager.
            HotelManager.getInstance().startTimer(5*60*1000);
            HotelManager.getInstance().initReservation(mRoom, sEntryDate, sExitDate, mHotelResponse.getParams());
            Intent mIntent = new Intent(this, ClubHotelReservationActivity_.class);
            startActivity(mIntent);
        }
    }
}
