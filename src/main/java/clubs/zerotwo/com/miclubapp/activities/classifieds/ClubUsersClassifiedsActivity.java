/*
 * Shows the signed-in member's own classifieds in three tabs by state and opens the questions or
 * edit screens for a chosen item. init loads the member and classified config, then getClassified
 * fetches the member's classifieds into classifieds. onTabSelected colors the tabs and calls
 * setListAdapter, which rebuilds listablesClassifieds as the subset whose idState matches the tab.
 * Cell taps index into listablesClassifieds, so positions refer to the currently filtered list.
 * The view fields and service must be filled in before init is called.
 */
package clubs.zerotwo.com.miclubapp.activities.classifieds;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.PersistableBundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.activities.ClubesActivity;
import clubs.zerotwo.com.miclubapp.adapters.ClubListAdapter;
import clubs.zerotwo.com.miclubapp.adapters.ClubListSectionListener;
import clubs.zerotwo.com.miclubapp.net.ClubServiceClient;
import clubs.zerotwo.com.miclubapp.wrappers.ClubMember;
import clubs.zerotwo.com.miclubapp.wrappers.classifieds.Classified;
import clubs.zerotwo.com.miclubapp.wrappers.classifieds.ClassifiedConfig;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class ClubUsersClassifiedsActivity extends ClubesActivity implements ClubListSectionListener {

    /**
     * idState values that a classified must equal to appear under the first, second and third tab.
     */
    public static final String ACTIVE_STATE = "1";
    public static final String SUSPENDED_STATE = "2";
    public static final String ARCHIVED_STATE = "3";

    /**
     * Assigned by the subclass before the layout is set, since getClassified uses it.
     */
    ClubServiceClient service;

    RelativeLayout parentLayout;

    View mServiceProgressView;

    ListView listView;

    ClubListAdapter mAdapter;
    /**
     * classifieds holds the full fetched list; listablesClassifieds is the tab-filtered subset
     * that backs the adapter and the cell clicks.
     */
    List<Classified> classifieds;
    List<Classified> listablesClassifieds;
    ClubMember mMember;

    LinearLayout bTab1;
    TextView tTab1;

    LinearLayout bTab2;
    TextView tTab2;

    LinearLayout bTab3;
    TextView tTab3;

    ClassifiedConfig config;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Hands the bound layout and progress view to the base class, then loads member and config.
     * The first onTabSelected lists nothing because classifieds is still null; the fetch that
     * follows fills the list.
     */
    void init() {
        parentClubLayout = parentLayout;
        mProgressView = mServiceProgressView;
        setupClubInfo(true, null);

        mMember = mContext.getMemberInfo(null);
        config = mContext.getClassifiedConfig();
        onTabSelected(ACTIVE_STATE);
        getClassified();

    }

    /**
     * Hides progress first, so an early return on a null list still clears the indicator.
     */
    public void setListAdapter(String type) {
        showProgressDialog(false);
        if (classifieds == null) {
            return;
        }
        // Each label is rebuilt from the raw field on every call, so switching tabs repeatedly
        // never stacks prefixes. For example, labelDetailName "Item" and name "Bike" give
        // "Item:Bike"; an empty prefix leaves just "Bike".
        if (config != null) {
            for (Classified item : classifieds) {
                if (!TextUtils.isEmpty(config.labelDetailName)) {
                    item.setLabelName(config.labelDetailName +":"+item.name);
                } else {
                    item.setLabelName(item.name);
                }
                if (!TextUtils.isEmpty(config.labelDetailValue)) {
                    item.setLabelValue(config.labelDetailValue + ":" + item.value);
                } else {
                    item.setLabelValue(item.value);
                }

                if (!TextUtils.isEmpty(config.labelDetailDescription)){
                    item.setLabelDescription(config.labelDetailDescription + ":" + item.description);
                }else {
                    item.setLabelDescription(item.description);
                }
            }
        }
        // A fresh list on each call: with items in states 1, 2, 1 and type "1", the first and
        // third items are kept, in their original order.
        listablesClassifieds = new ArrayList<>();
        for (Classified item : classifieds) {
            if (item.idState.equals(type)) {
                listablesClassifieds.add(item);
            }
        }

        mAdapter = new ClubListAdapter(this, listablesClassifieds, colorClub, R.layout.item_clasified_user_list);
        mAdapter.setListener(this);

        listView.setAdapter(mAdapter);
        mAdapter.notifyDataSetChanged();
    }


    /**
     * Without a member nothing is fetched and the progress indicator is never shown.
     */
    public void getClassified() {
        if (mMember == null) {
            return;

        }
        showProgressDialog(true);
        try {
            // Passes null for the first three arguments, so only the member id narrows the
            // request.
            classifieds = service.getClassifieds(this, null, null, null, mMember.idMember);
            // An empty or null result shows the not-found message and returns before
            // onTabSelected, leaving the current adapter untouched.
            if (classifieds == null || classifieds.size() == 0) {
                showDialogResponse(getString(R.string.server_not_found));
                showProgressDialog(false);
                return;
            }

        } catch (IOException e) {
            // On an exception classifieds keeps its earlier value, and control still reaches
            // onTabSelected, which re-lists that value.
            showDialogResponse(getString(R.string.conection_error));
        } catch (ClubServiceClient.ServerDataException e) {
            showDialogResponse(e.getMessage());
        } catch (ClubServiceClient.TimeOutException e) {
            showDialogResponse(getString(R.string.conection_error));
        }
        // After a successful or failed fetch the screen returns to the active tab, whatever tab
        // was showing before.
        onTabSelected(ACTIVE_STATE);
    }


    @Override
    public void onSaveInstanceState(Bundle outState, PersistableBundle outPersistentState) {
        super.onSaveInstanceState(outState, outPersistentState);

    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refetches each time the screen comes back to the foreground, in addition to the fetch
        // started from init.
        getClassified();
    }

    public void onTabChanged(String s) {
        Log.d("tab", s);

    }


    public void bTab1() {
        onTabSelected(ACTIVE_STATE);

    }

    public void bTab2() {
        onTabSelected(SUSPENDED_STATE);
    }

    public void bTab3() {
        onTabSelected(ARCHIVED_STATE);

    }

    /**
     * Tab colors change only when colorClub is set: the chosen tab gets the club color and the
     * other two a fixed inactive color. The list is rebuilt either way, and an id outside the
     * three states colors nothing but yields an empty list.
     */
    public void onTabSelected(String id) {
        if (!TextUtils.isEmpty(colorClub)) {
            if (id.equals(ACTIVE_STATE)) {
                bTab1.setBackgroundColor(Color.parseColor(colorClub));
                bTab2.setBackgroundColor(Color.parseColor("#97979c"));
                bTab3.setBackgroundColor(Color.parseColor("#97979c"));
            }
            if (id.equals(SUSPENDED_STATE)) {
                bTab2.setBackgroundColor(Color.parseColor(colorClub));
                bTab1.setBackgroundColor(Color.parseColor("#97979c"));
                bTab3.setBackgroundColor(Color.parseColor("#97979c"));

            }
            if (id.equals(ARCHIVED_STATE)) {
                bTab3.setBackgroundColor(Color.parseColor(colorClub));
                bTab1.setBackgroundColor(Color.parseColor("#97979c"));
                bTab2.setBackgroundColor(Color.parseColor("#97979c"));
            }
        }
        setListAdapter(id);
    }


    @Override
    public void onClickCellImageParent(int position) {

    }

    /**
     * Opens the questions screen, passing only the classified's id.
     */
    @Override
    public void onClickCell(int position) {
        if (listablesClassifieds == null) {
            return;
        }
        Classified classified = listablesClassifieds.get(position);
        if (classified == null) {
            return;
        }
        Intent intent = new Intent(this, ClubQuestionsClassifiedsActivity_.class);
        intent.putExtra("PARAM_CLASSIFIED", classified.id);
        startActivity(intent);
    }

    @Override
    public void onClickCellParent(int position) {

    }

    /**
     * Opens the edit screen with the whole classified object as the extra, unlike onClickCell.
     */
    @Override
    public void onClickCellButton2(int position) {
        if (listablesClassifieds == null) {
            return;
        }
        Classified classified = listablesClassifieds.get(position);
        if (classified == null) {
            return;
        }
        Intent intent = new Intent(this, ClubClassifiedEditActivity_.class);
        intent.putExtra("PARAM_CLASSIFIED", classified);
        startActivity(intent);
    }


    /**
     * Opens the edit screen with no classified extra.
     */
    public void bCreateClassified() {
        Intent intent = new Intent(this, ClubClassifiedEditActivity_.class);
        startActivity(intent);
    }


}
