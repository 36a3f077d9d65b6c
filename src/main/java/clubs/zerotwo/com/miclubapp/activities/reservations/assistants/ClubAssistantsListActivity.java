/*
 * An activity that shows a list of reservation assistants received in the launching intent and
 * hands the chosen one back to its caller. init copies the bound views into inherited fields,
 * reads the list and the waiting-list flag from the intent, installs a row click handler and
 * builds the adapter. It expects the view fields to be assigned before it runs. A row tap on an
 * available assistant and a cell tap reported by the adapter both end in setAssistantActivity,
 * which writes the result and finishes. The list is also kept in the saved instance state.
 */
package clubs.zerotwo.com.miclubapp.activities.reservations.assistants;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.activities.ClubesActivity;
import clubs.zerotwo.com.miclubapp.adapters.ClubListAdapter;
import clubs.zerotwo.com.miclubapp.adapters.ClubListAssistantsAdapter;
import clubs.zerotwo.com.miclubapp.adapters.ClubListSectionListener;
import clubs.zerotwo.com.miclubapp.fontedViews.TextViewSFUIDisplayThin;
import clubs.zerotwo.com.miclubapp.wrappers.reservations.assistant.ClubReservationAssistant;

import java.util.ArrayList;

public class ClubAssistantsListActivity extends ClubesActivity
{
    /**
     * Extra keys used both to read the launching intent and to write the result. VALUES_PARAM
     * carries the whole list on the way in, a single assistant on the way out, and the list again
     * in saved state.
     */
    public final static String PARAM_ID_FOR_RESULT = "PARAM_ID_FOR_RESULT";
    public final static String VALUES_PARAM = "VALUES_PARAM";
    public final static String WAITING_LIST = "WAITING_LIST";
    public final static String ALLOW_WAITING_LIST = "ALLOW_WAITING_LIST";
    //===Variables UI===//
    RelativeLayout parentLayout;
    TextViewSFUIDisplayThin textView;
    View mServiceProgressView;
    ImageView logoClub;
    ListView listView;
    //===Variables logica===//
    ArrayList<ClubReservationAssistant> mAssistants;
    ClubListAdapter mAdapter;
    boolean showTitle;
    boolean allowWaitingList;

    void init()
    {
        // The bound views are copied into inherited fields ahead of the setupClubInfo call.
        parentClubLayout = parentLayout;
        parentClubLogo = logoClub;
        mProgressView = mServiceProgressView;
        setupClubInfo(true, null);

        // Null if the caller sent no list, which is why both the click handler and setListAdapter
        // check for it.
        mAssistants = getIntent().getParcelableArrayListExtra(VALUES_PARAM);
        // Defaults to false when the extra is absent, and is passed on to the adapter.
        allowWaitingList = getIntent().getBooleanExtra(ALLOW_WAITING_LIST, false);
        textView.setText(getString(R.string.reservation_element_mesage));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position indexes mAssistants directly, so adapter rows must follow list
                // order. Only assistants that report themselves available return a result, and
                // other taps are ignored.
                if(mAssistants != null)
                {
                    ClubReservationAssistant assistant = mAssistants.get(position);
                    if(assistant!= null)
                        if(assistant.isAvalaible())
                            setAssistantActivity(position, false);
                }
            }
        });
        setListAdapter();
    }
    /**
     * The launching intent is reused as the result, so its original extras travel back too, with
     * VALUES_PARAM overwritten by the one chosen assistant. The position is sent as text, so row 3
     * gives "3".
     */
    private void setAssistantActivity(int position, boolean waitingList) {
        Intent intent = getIntent();
        intent.putExtra(VALUES_PARAM, mAssistants.get(position));
        intent.putExtra(PARAM_ID_FOR_RESULT, ""+position);
        intent.putExtra(WAITING_LIST, waitingList);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    public void setListAdapter()
    {
        // With no list, the view is cleared instead of keeping an earlier adapter.
        if(mAssistants == null)
        {
            listView.setAdapter(null);
            return;
        }

        mAdapter = new ClubListAssistantsAdapter(this, mAssistants, colorClub, R.layout.item_circularimage_cell, allowWaitingList);
        mAdapter.setListener(new ClubListSectionListener() {
            @Override
            public void onClickCell(int position) {
                // A cell tap reported by the adapter returns the assistant flagged for the waiting
                // list, without the availability test that the row click applies.
                setAssistantActivity(position, true);
            }

            @Override
            public void onClickCellParent(int position) {

            }

            @Override
            public void onClickCellButton2(int position) {

            }

            // The photo detail opens only for a non-null, non-empty photo value.
            @Override public void onClickCellImageParent(int position) {
                ClubReservationAssistant assistant = mAssistants.get(position);
                if(!TextUtils.isEmpty(assistant.photo))
                    startIntentPhotoDetail(assistant.photo);
            }
        });
        listView.setAdapter(mAdapter);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelableArrayList(VALUES_PARAM, mAssistants);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // Reads back the list stored under VALUES_PARAM by onSaveInstanceState.
        mAssistants = savedInstanceState.getParcelableArrayList(VALUES_PARAM);
    }
}
