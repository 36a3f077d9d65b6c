/*
 * Lists benefits for a category or search text and lets the user open, call or browse a chosen
 * one. init() reads a category, a target benefit id and a filter from the intent. getBenefits then
 * asks the service for the list, and setListAdapter rebuilds the list view, first jumping to the
 * target benefit when one was requested. Row callbacks from the adapter index into the same
 * benefits list the adapter was built from, so the two must stay in step.
 */
package clubs.zerotwo.com.miclubapp.activities.benefits;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ListView;
import android.widget.RelativeLayout;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.activities.ClubesActivity;
import clubs.zerotwo.com.miclubapp.adapters.ClubListAdapter;
import clubs.zerotwo.com.miclubapp.adapters.ClubListSectionListener;
import clubs.zerotwo.com.miclubapp.fontedViews.EditViewSFUIDisplayThin;
import clubs.zerotwo.com.miclubapp.net.ClubServiceClient;
import clubs.zerotwo.com.miclubapp.wrappers.ClubMember;
import clubs.zerotwo.com.miclubapp.wrappers.benefits.Benefit;

import java.io.IOException;
import java.util.List;

public class ClubBenefitsActivity extends ClubesActivity implements ClubListSectionListener {

    public static final String PARAM_ID_CATEGORY = "PARAM_ID_CATEGORY";
    public static final String PARAM_ID_ELEMENT = "PARAM_ID_ELEMENT";
    public static final String PARAM_FILTER = "PARAM_FILTER";
    /**
     * The last list loaded; a failed reload leaves it unchanged.
     */
    List<Benefit> benefits;

    RelativeLayout parentLayout;

    EditViewSFUIDisplayThin filterText;

    View mServiceProgressView;

    ListView listView;

    ClubMember member;

    ClubListAdapter mAdapter;

    ClubServiceClient service;

    String idElement;

    /**
     * True while a requested benefit id is still waiting to be opened.
     */
    boolean showDetail = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    void init() {

        parentClubLayout = parentLayout;
        mProgressView = mServiceProgressView;
        setupClubInfo(true, null);
        this.member = mContext.getMemberInfo(null);
        String categ = getIntent().getStringExtra(PARAM_ID_CATEGORY);
        idElement = getIntent().getStringExtra(PARAM_ID_ELEMENT);
        // A non-empty element id means the screen should open that benefit's detail as soon as the
        // list arrives.
        if (!TextUtils.isEmpty(idElement))
        {
            showDetail = true;
        }
        String filter =  getIntent().getStringExtra(PARAM_FILTER);
        getBenefits(categ, filter);
    }

    public void getBenefits(String category, String filter)
    {
        showProgressDialog(true);
        try {
            // The member must already be set by init(), or reading idMember throws.
            List<Benefit> result = service.getBenefits(this, "", category, filter, member.idMember);
            // On a null or empty result the progress is hidden here and the method returns early,
            // so the list view keeps whatever it showed before.
            if (result == null || result.size() == 0) {
                showProgressDialog(false);
                showDialogResponse(getString(R.string.server_not_found));
                return;
            }
            benefits = result;
        } catch (IOException e) {
            showDialogResponse(getString(R.string.conection_error));
        } catch (ClubServiceClient.TimeOutException e) {
            showDialogResponse(getString(R.string.conection_error));
        } catch (ClubServiceClient.ServerDataException e) {
            showDialogResponse(e.getMessage());
        }
        setListAdapter();
    }

    public void setListAdapter() {
        showProgressDialog(false);
        if (benefits == null)
            return;
        // Opens the requested benefit once, while still filling the list behind it
        if (showDetail) {
            Benefit b = findBenefit(idElement);
            if (b!= null)
            {
                // The flag is cleared only when the id is found; if it is not found, the next
                // successful load tries again.
                showDetail = false;
                goToBenefit(b);
            }
        }
        // A new adapter is built on each load instead of refreshing the old one.
        mAdapter = new ClubListAdapter(this,  benefits, colorClub, R.layout.item_benefit_list);
        listView.setAdapter(mAdapter);
        mAdapter.setListener(this);
        mAdapter.notifyDataSetChanged();
    }


    private Benefit findBenefit(String idEvente) {
        if (benefits == null)
            return null;
        for (Benefit e:benefits)
        {
            // Linear search by exact id; the first match wins, and null means no benefit has that
            // id.
            if (e.id.equals(idEvente))
                return e;
        }
        return null;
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
    }

    public void filterButton() {
        // Hides the keyboard first, then reloads with no category, so the typed text alone filters
        // the list.
        View view = this.getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
        getBenefits("", filterText.getText().toString());
    }


    @Override
    public void onClickCell(int position) {
        // The position indexes benefits directly, matching the list the adapter was built from.
        callPhone(benefits.get(position).phone);
    }

    @Override
    public void onClickCellParent(int position) {
        goToBenefit(benefits.get(position));
    }

    private void goToBenefit(Benefit clubEvent) {
        final Intent intent = new Intent(this, ClubBenefitDetailActivity_.class);
        intent.putExtra(ClubBenefitDetailActivity.PARAM_BENEFIT, clubEvent);
        startActivity(intent);
    }

    @Override
    public void onClickCellImageParent(int position) {

    }

    @Override
    public void onClickCellButton2(int position) {
        Benefit benefit = benefits.get(position);
        // Benefits without a web address are ignored.
        if (TextUtils.isEmpty(benefit.web))
            return;
        showURL(benefit.web);
    }
}
