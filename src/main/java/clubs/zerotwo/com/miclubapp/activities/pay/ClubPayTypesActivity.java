/*
 * Shows a list of pay types passed in by the launching intent and returns the chosen one's
 * position as the activity result. onCreate reads the list, and init sets up the shared club
 * layout once the views are bound, then builds a RecyclerFilterAdapter over that list. A tap on a
 * row stores its index in the intent and finishes. The list is also kept in the saved state, under
 * the same key it arrives with.
 */
package clubs.zerotwo.com.miclubapp.activities.pay;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.RecyclerView;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.activities.ClubesActivity;
import clubs.zerotwo.com.miclubapp.adapters.recyclerAdapter.RecyclerFilterAdapter;
import clubs.zerotwo.com.miclubapp.adapters.recyclerAdapter.holders.ClubListableImageHolder;
import clubs.zerotwo.com.miclubapp.wrappers.ClubListable;
import clubs.zerotwo.com.miclubapp.wrappers.ClubMember;
import clubs.zerotwo.com.miclubapp.wrappers.pay.PayType;

import java.util.ArrayList;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_club_pay_types)
public class ClubPayTypesActivity extends ClubesActivity {

    /**
     * Key for the pay type list, used both for the incoming intent extra and for the saved
     * instance state.
     */
    public static final String PAY_TYPES_PARAM = "PAY_TYPES_PARAM";
    /**
     * Key of the result extra; its value is the chosen row's position as a string.
     */
    public static final String PARAM_ID_FOR_RESULT = "PARAM_ID_FOR_RESULT";

    @ViewById
    RelativeLayout parentLayout;
    @ViewById
    View mServiceProgressView;
    @ViewById
    RecyclerView list;

    ClubMember mMember;

    ArrayList<PayType> payTypeList;

    RecyclerFilterAdapter<PayType, ClubListableImageHolder> mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mMember = mContext.getMemberInfo(null);
        // Views are not bound yet at this point, so the list is only read here and shown later in
        // init.
        payTypeList = getIntent().getParcelableArrayListExtra(PAY_TYPES_PARAM);
        if (payTypeList == null) {
            finish();
        }
    }

    @AfterViews
    public void init() {
        // Fills the parent class fields with this layout's views before setupClubInfo runs.
        parentClubLayout = parentLayout;
        mProgressView = mServiceProgressView;
        setupClubInfo(true, null);
        DividerItemDecoration itemDecor =
            new DividerItemDecoration(ClubPayTypesActivity.this, DividerItemDecoration.VERTICAL);
        list.addItemDecoration(itemDecor);
        setupPayTypes();
    }


    private void setupPayTypes() {
        mAdapter = new RecyclerFilterAdapter<PayType, ClubListableImageHolder>(
            payTypeList,
            R.layout.item_pay_type_cell,
            ClubListableImageHolder.class) {

            @Override
            protected void populateViewHolder(ClubListableImageHolder viewHolder, PayType model, final int position) {
                viewHolder.setData(colorClub, model, new ClubListableImageHolder.OnItemListener() {
                    @Override
                    public void onItemSelected(ClubListable listable) {
                        Intent data = getIntent();
                        // The result value is the adapter position as text, so tapping the third
                        // row returns "2"; the caller gets back the launching intent with this
                        // extra added.
                        data.putExtra(PARAM_ID_FOR_RESULT, position + "");
                        setResult(RESULT_OK, data);
                        finish();
                    }
                });
            }
        };
        list.setAdapter(mAdapter);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        payTypeList = savedInstanceState.getParcelableArrayList(PAY_TYPES_PARAM);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelableArrayList(PAY_TYPES_PARAM, payTypeList);
    }
}
