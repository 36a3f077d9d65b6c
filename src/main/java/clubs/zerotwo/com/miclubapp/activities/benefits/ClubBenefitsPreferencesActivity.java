/*
 * Shows the member's benefit sections in a list and sends the selected set back to the server.
 * init points the base-class layout and progress fields at this screen's views, loads club info
 * and the member, and fetches sections only when a member is stored. getSections asks the service
 * for the sections and then calls setListAdapter, even after a caught error, which builds a list
 * of a "Beneficios" header followed by each section and attaches an adapter with this activity as
 * listener. A tap on a cell calls setPreferences, which reads that same list from index 1 and
 * posts the comma-joined ids of available sections with the member id.
 */
package clubs.zerotwo.com.miclubapp.activities.benefits;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.activities.ClubesActivity;
import clubs.zerotwo.com.miclubapp.adapters.ClubListSectionListener;
import clubs.zerotwo.com.miclubapp.adapters.ClubListSectionsAdapter;
import clubs.zerotwo.com.miclubapp.dialogs.AlertMessageDialogFragmentListener;
import clubs.zerotwo.com.miclubapp.net.ClubServiceClient;
import clubs.zerotwo.com.miclubapp.wrappers.ClubListElement;
import clubs.zerotwo.com.miclubapp.wrappers.ClubListableType;
import clubs.zerotwo.com.miclubapp.wrappers.ClubMember;
import clubs.zerotwo.com.miclubapp.wrappers.ClubSection;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.springframework.util.LinkedMultiValueMap;
import org.springframework.util.MultiValueMap;

public class ClubBenefitsPreferencesActivity extends ClubesActivity implements ClubListSectionListener {

    ListView listView;

    RelativeLayout parentLayout;

    View mServiceProgressView;

    ClubMember member;

    ClubServiceClient service;

    protected void init() {

        // These base-class fields are given this screen's views before setupClubInfo and any
        // progress or dialog call runs.
        parentClubLayout = parentLayout;
        mProgressView = mServiceProgressView;

        setupClubInfo(true, null);
        member = mContext.getMemberInfo(null);
        // With no stored member nothing is requested and the list stays empty.
        if (member != null) {
            getUISections();
        }
    }

    List<ClubSection> sections;
    ClubListSectionsAdapter mAdapter;

    public void getUISections() {
        getSections();
    }
   
    public void getSections() {
       
        // Cleared first so a failed request leaves sections null and setListAdapter empties the
        // list instead of showing old rows.
        sections = null;
        showProgressDialog(true);
        try {
            sections = service.getSectionContent(this, getString(R.string.get_benefits_member), member.idMember);
            // A request that returns null without throwing is reported as the server not being
            // found.
            if(sections == null){
                showDialogResponse(getString(R.string.server_not_found));
            }
        } catch (IllegalStateException e) {
           // This case is only printed: sections stays null and no dialog is shown.
           e.printStackTrace();
        } catch (IOException e) {
            showDialogResponse(getString(R.string.server_not_found));
        } catch (ClubServiceClient.TimeOutException e) {
            showDialogResponse(getString(R.string.conection_error));
        } catch (ClubServiceClient.ServerDataException e) {
            showDialogResponse(e.getMessage());
        }

        // Reached after success and after every caught error, and it also hides the progress view
        // shown above.
        setListAdapter();
    }

    public void setListAdapter(){

        showProgressDialog(false);
        if (sections == null) {
            listView.setAdapter(null);
        } else {
            // A fresh list on each load: index 0 is the header and sections follow from index 1 in
            // service order, the layout setPreferences depends on.
            mListablesAdapter = new ArrayList<>();
            ClubListElement header = new ClubListElement("Beneficios");
            header.setListCellType(ClubListableType.HEADER.getIntValue());
            mListablesAdapter.add(header);
            for (ClubSection section : sections) {
                // Marks each section as a cell so the adapter uses the preferences cell layout for
                // it and the header layout for index 0; three sections give a list of four rows.
                section.setListCellType(ClubListableType.CELL.getIntValue());
                mListablesAdapter.add(section);
            }

            mAdapter = new ClubListSectionsAdapter(this, mListablesAdapter, colorClub, R.layout.item_my_reservation_header_cell, R.layout.item_preferences_cell, 0, 0, 0, null, null);
            mAdapter.setListener(this);
            listView.setAdapter(mAdapter);
        }
    }


    /**
     * Raw list written by setListAdapter and read by setPreferences: a ClubListElement header
     * followed by ClubSection items.
     */
    List mListablesAdapter;

    public void setPreferences() {
        showProgressDialog(true);
        MultiValueMap<String, String> paramsMap = new LinkedMultiValueMap<>();
        paramsMap.add("action", getString(R.string.set_benefits_member));
        // The member id is read again from the stored member info rather than from the member
        // field.
        paramsMap.add(mContext.getKeyParamWSUserId(), mContext.getMemberInfo(null).idMember);

        // Index 0 holds the header element, sections start at 1
        String idsSections = "";
        // Example: sections with ids 4, 7 and 9 where 7 is not available give "4,9"; if none are
        // available an empty string is sent.
        for (int i = 1; i < mListablesAdapter.size(); i++) {
            // Every element after the header must be a ClubSection for this cast to hold.
            ClubSection category = (ClubSection) mListablesAdapter.get(i);
            if (category.isListableAvailable()) {
                // A comma goes before each id except the first.
                if (!TextUtils.isEmpty(idsSections)) idsSections += ",";
                idsSections += category.id;
            }
        }
        paramsMap.add("SeccionesBeneficio", idsSections);

        try {

            // Nothing is shown when the server sends no message; the dialog's two button handlers
            // do nothing.
            String message = service.sendPostAction(this, paramsMap).message;
            if (message != null) {
                showMessageOneButton(message, R.string.dialog_ok, new AlertMessageDialogFragmentListener() {
                    @Override
                    public void doButtonPositive() {

                    }

                    @Override
                    public void doButtonNegative() {

                    }
                });
            }
        } catch (IOException | ClubServiceClient.TimeOutException e) {
            // IO errors and timeouts both show the connection error here, while getSections
            // reports IO errors as the server not being found.
            showDialogResponse(getString(R.string.conection_error));
        } catch (ClubServiceClient.ServerDataException e) {
            showDialogResponse(e.getMessage());
        }

        // Reached after success and after either caught error.
        showProgressDialog(false);

    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onClickCellParent(int position) {

    }

    @Override
    public void onClickCellImageParent(int position) {

    }

    @Override
    public void onClickCellButton2(int position) {

    }

    @Override
    public void onClickCell(int position) {
        // Any cell tap sends the whole current selection; the position is not used.
        setPreferences();
    }
}
