/*
 * Lists the club's doors grouped by section and lets the member open one by tapping it. init()
 * loads the member and, only if one exists, fetches the doors with an empty name filter. The
 * filter button reloads them with the typed text. getDoors fills doors and then calls
 * setListAdapter, which flattens the sections into a single list of header rows and door rows. A
 * tap on a door row reaches onClickCell and then setOpenDoor, which posts an open request and
 * shows the server's reply.
 */
package clubs.zerotwo.com.miclubapp.fragments.main;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.adapters.ClubListSectionListener;
import clubs.zerotwo.com.miclubapp.adapters.ClubListSectionsAdapter;
import clubs.zerotwo.com.miclubapp.net.ClubServiceClient;
import clubs.zerotwo.com.miclubapp.wrappers.ClubListElement;
import clubs.zerotwo.com.miclubapp.wrappers.ClubListableType;
import clubs.zerotwo.com.miclubapp.wrappers.ClubMember;
import clubs.zerotwo.com.miclubapp.wrappers.doors.ClubDoor;
import clubs.zerotwo.com.miclubapp.wrappers.doors.ClubSectionDoor;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.springframework.util.LinkedMultiValueMap;
import org.springframework.util.MultiValueMap;

public class ClubDoorsFragment extends ClubBaseFragment implements ClubListSectionListener {

    ClubServiceClient service;

    ListView listView;
    RelativeLayout parentLayout;
    View mServiceProgressView;
    EditText filterText;

    ClubListSectionsAdapter mAdapter;
    /**
     * Raw list holding ClubListElement headers and ClubDoor rows mixed; positions from the adapter
     * index into it.
     */
    List mListables;
    List<ClubSectionDoor> doors;
    /**
     * Supplies the IDSocio sent when opening a door; set in init().
     */
    ClubMember member;

    @Override
    protected void init() {
        super.init();
        parentClubLayout = parentLayout;
        mProgressView = mServiceProgressView;
        setupClubInfo();
        member = mContext.getMemberInfo(null);
        // Without a member nothing is fetched and the list stays empty.
        if(member != null) {
            getUIDoors();
        }
    }

    public void getUIDoors() {
        // An empty name asks for all doors.
        getDoors("");
    }

    public void getDoors(String name) {
        // Cleared first, so a failed request leaves null and setListAdapter empties the list
        // instead of showing stale doors.
        doors = null;
        showProgressDialog(true);
        try {
            doors = service.getDoors(getActivity(), name);
            if(doors == null) {
                showDialogResponse(getString(R.string.server_not_found));
            }
        } catch (IllegalStateException e) {
            // Only logged and no message is shown, but the list is still rebuilt below.
            e.printStackTrace();
        } catch (IOException e) {
            showDialogResponse(getString(R.string.server_not_found));
        } catch (ClubServiceClient.TimeOutException e) {
            showDialogResponse(getString(R.string.conection_error));
        } catch (ClubServiceClient.ServerDataException e) {
            showDialogResponse(e.getMessage());
        }
        // Runs after every outcome, so progress is always hidden.
        setListAdapter();
    }

    public void setListAdapter() {
        showProgressDialog(false);
        if(doors == null) {
            listView.setAdapter(null);
        } else {
            // Sections [S1 with d1 and d2, S2 with null doors] become [header S1, d1, d2, header
            // S2]; a section with no doors keeps its header.
            mListables = new ArrayList();
            for (ClubSectionDoor sec: doors) {
                ClubListElement header = new ClubListElement(sec.name);
                header.setListCellType(ClubListableType.HEADER.getIntValue());
                mListables.add(header);
                if(sec.doors != null) {
                    for (ClubDoor door : sec.doors) {
                        mListables.add(door);
                    }
                }
            }
            // Header rows use the section header layout and door rows use the door cell layout;
            // this fragment receives the cell taps.
            mAdapter = new ClubListSectionsAdapter(getActivity(), mListables, colorClub, R.layout.item_access_section_header_cell, R.layout.item_door_cell, 0, 0, 0, null, null);
            mAdapter.setListener(this);
            listView.setAdapter(mAdapter);
        }
    }

    public void setOpenDoor(ClubDoor door) {
        if(door == null) {
            return;
        }
        showProgressDialog(true);
        // The request carries the action name, the door id and the member id.
        MultiValueMap<String, String> params = new LinkedMultiValueMap<>();
        params.add("action", getString(R.string.server_open_door));
        params.add("IDPuerta", door.id);
        params.add("IDSocio", member.idMember);
        try {
            String msg = service.sendPostAction(getActivity(), params).message;
            // Only a non-empty reply is shown; an empty one gives no feedback.
            if(!TextUtils.isEmpty(msg)) {
                showMessageOneButton(msg, R.string.dialog_ok, null);
            }
        } catch (IOException e1) {
            showDialogResponse(getString(R.string.conection_error));
        } catch (ClubServiceClient.TimeOutException e) {
            showDialogResponse(getString(R.string.conection_error));
        } catch (ClubServiceClient.ServerDataException e) {
            showDialogResponse(e.getMessage());
        }
        // Reached after success and after each caught failure, so progress is cleared.
        showProgressDialog(false);
    }

    public static ClubDoorsFragment_ newInstance() {
        ClubDoorsFragment_ fragment = new ClubDoorsFragment_();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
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
    public void onClickCell(int position) {
        // Header rows are ignored; only ClubDoor rows start an open request.
        if(mListables != null && mListables.get(position) instanceof ClubDoor) {
            setOpenDoor((ClubDoor)mListables.get(position));
        }
    }

    @Override
    public void onClickCellParent(int position) {

    }

    @Override
    public void onClickCellButton2(int position) {

    }

    @Override
    public void onClickCellImageParent(int position) {

    }

    public void filterButton() {
        View view = getActivity().getCurrentFocus();
        // Hides the soft keyboard, if any view has focus, before the reload.
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
        // The typed text is used as the name filter, and an empty field lists all doors again.
        getDoors(filterText.getText().toString());
    }

}
