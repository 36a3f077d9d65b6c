/*
 * Lists a member's billings grouped under category headers, optionally filtered by entry and exit
 * dates, and opens a detail screen for a tapped billing. init and onResume load the unfiltered
 * list, while bSearch reloads it with the dates picked through setEntryDate and setExitDate. Both
 * paths go through getBillings, which calls the service and then showBillings. showBillings
 * flattens categories and billings into one list for the sectioned adapter, and cell taps come
 * back through onClickCell. A billing id passed to newInstance is opened automatically once a load
 * finds it.
 */
package clubs.zerotwo.com.miclubapp.fragments.main;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.activities.billing.ClubBillingDetailActivity_;
import clubs.zerotwo.com.miclubapp.adapters.ClubListSectionListener;
import clubs.zerotwo.com.miclubapp.adapters.ClubListSectionsAdapter;
import clubs.zerotwo.com.miclubapp.dialogs.DateDialogFragmentListener;
import clubs.zerotwo.com.miclubapp.fontedViews.EditViewSFUIDisplayThin;
import clubs.zerotwo.com.miclubapp.net.ClubServiceClient;
import clubs.zerotwo.com.miclubapp.wrappers.ClubMember;
import clubs.zerotwo.com.miclubapp.wrappers.billing.ClubBilling;
import clubs.zerotwo.com.miclubapp.wrappers.billing.ClubBillingCategory;
import clubs.zerotwo.com.miclubapp.wrappers.billing.ClubBillingResponse;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ClubBillingsFragment extends ClubBaseFragment implements ClubListSectionListener {

    ClubListSectionsAdapter mAdapter;

    EditViewSFUIDisplayThin setEntryDate;

    EditViewSFUIDisplayThin setExitDate;

    ListView listView;

    RelativeLayout parentLayout;

    View mServiceProgressView;

    LinearLayout searchView;

    List<ClubBillingCategory> categories;

    ClubServiceClient service;

    ClubMember mMember;

    /**
     * Set in onCreate from the arguments. It stays true until a load finds the billing with id
     * idElement, so every reload retries the lookup until then.
     */
    private boolean showDetail;
    private String idElement;

    /**
     * Holds ClubBillingCategory headers and ClubBilling rows mixed together in display order;
     * onClickCell indexes into it.
     */
    List mListablesFilter;

    /**
     * The dates picked in the dialogs, as text from getStringDateFormat. Both are null until
     * picked.
     */
    String sEntryDate;
    String sExitDate;

    ClubBillingResponse responseBilling;

    @Override
    protected void init() {
        super.init();
        parentClubLayout = parentLayout;
        mProgressView = mServiceProgressView;
        setupClubInfo();
        mMember = mContext.getMemberInfo(null);
        // The request needs a member id. With no member, or an empty id, nothing is fetched here.
        if (mMember != null && !TextUtils.isEmpty(mMember.idMember)){
            getUIBillings("","");
        }

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
            }
        });
    }

    private void goToBilling(ClubBilling billing) {
        Intent intent = new Intent(getActivity(), ClubBillingDetailActivity_.class);
        intent.putExtra("BILLING_DETAIL_PARAM", billing);
        startActivity(intent);
    }

    /**
     * Two empty strings load the unfiltered billings; bSearch passes the picked dates instead.
     */
    public void getUIBillings(String sEntryDate, String sExitDate) {
        getBillings(sEntryDate, sExitDate);
    }

    public void getBillings(String sEntryDate, String sExitDate) {
        showProgressDialog(true);

        try {
            // The member id comes from mMember, which init, onResume and bSearch check before
            // calling this method.
            responseBilling = service.getUserBillings(getActivity(), sEntryDate, sExitDate, mMember.idMember);
            // A null response returns before showBillings, and categories keeps its earlier value.
            if (responseBilling == null) return;

            categories = responseBilling.categories;
            // If the response has no categories, the list already on screen stays as it is.
            if (categories != null)
                showBillings();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (IOException | ClubServiceClient.TimeOutException e) {
            showDialogResponse(getString(R.string.conection_error));
        } catch (ClubServiceClient.ServerDataException e) {
            showDialogResponse(e.getMessage());
        }

    }

    public void showBillings() {
        showProgressDialog(false);
        if (responseBilling == null) return;
        // The response decides whether the date search bar is shown. This happens before the
        // categories are checked.
        searchView.setVisibility(responseBilling.showSearchView() ? View.VISIBLE : View.GONE);

        if (categories == null) return;
        // The detail screen is opened before the list is rebuilt. The flag is cleared only when
        // the billing is found.
        if (showDetail) {
            ClubBilling billing = findBillingById(idElement);
            if (billing!=null) {
                showDetail = false;
                goToBilling(billing);
            }
        }
        // Each category is followed by its billings. Category A with b1 and b2, and category B
        // with none, give [A, b1, b2, B]. A null billings list adds just the header.
        mListablesFilter = new ArrayList();
        for (ClubBillingCategory category : categories) {
            mListablesFilter.add(category);
            if (category.billings != null)
                for (ClubBilling billing : category.billings)
                    mListablesFilter.add(billing);
        }
        // The adapter gets the header and billing row layouts, three colours and two reservation
        // labels, all from resources.
        mAdapter = new ClubListSectionsAdapter(getActivity(), mListablesFilter, colorClub,
                R.layout.item_access_section_header_cell,
                R.layout.item_billing_cell,
                getResources().getColor(R.color.gray_member),
                getResources().getColor(R.color.white),
                getResources().getColor(R.color.gray_member_text),
                getString(R.string.reservation_available),
                getString(R.string.reservation_reserved));


        listView.setAdapter(mAdapter);
        // With this listener set, cell taps reach onClickCell with the position in
        // mListablesFilter.
        mAdapter.setListener(this);
        mAdapter.notifyDataSetChanged();

    }

    /**
     * Walks the categories in order and returns the first billing whose id equals idBilling. Null
     * categories and null billings lists are skipped, and it returns null when nothing matches.
     */
    private ClubBilling findBillingById(String idBilling) {
        if (categories == null) return null;
        for (ClubBillingCategory category: categories)
            if (category != null && category.billings !=null)
                for (ClubBilling billing : category.billings)
                    if (billing.id.equals(idBilling))
                        return billing;
        return null;
    }

    public void setEntryDate() {
        showTimePickerDialog(new DateDialogFragmentListener() {
            @Override
            public void onDateSelected(int year, int month, int day) {
                // Stores the date for bSearch and shows the same text in the entry field.
                sEntryDate = getStringDateFormat(year, month, day);
                setEntryDate.setText(sEntryDate);
            }
        });
    }

    public void setExitDate() {
        showTimePickerDialog(new DateDialogFragmentListener() {
            @Override
            public void onDateSelected(int year, int month, int day) {
                sExitDate = getStringDateFormat(year, month, day);
                setExitDate.setText(sExitDate);
            }
        });
    }

    public void bSearch() {
        // At least one date is required. If only one is set, the other is passed as it stands,
        // which may be null.
        if (TextUtils.isEmpty(sEntryDate) && TextUtils.isEmpty(sExitDate)) {
            showToastMesagge(getString(R.string.fragment_billing_filter_error));
        } else {
            if (mMember != null && !TextUtils.isEmpty(mMember.idMember))
                getUIBillings(sEntryDate, sExitDate);

        }
    }

    public static ClubBillingsFragment_ newInstance(HashMap<String, Object> values) {
        ClubBillingsFragment_ fragment = new ClubBillingsFragment_();
        if (values == null) values = new HashMap<>();

        Bundle args = new Bundle();
        boolean showDetail = false;
        // Only idElement is read here. {"idElement":"42"} gives showDetail true with id "42",
        // while an empty or absent value gives false. A value that is not a String fails the cast.
        String idNotification = (String) values.get("idElement");
        if (!TextUtils.isEmpty(idNotification)) {
            showDetail = true;
            args.putString("idElement", idNotification);
        }

        args.putBoolean("showDetail", showDetail);

        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reads the values written by newInstance; idElement is read only when showDetail is true.
        showDetail = getArguments().getBoolean("showDetail");
        if (showDetail) idElement = getArguments().getString("idElement");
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
        // mMember is set only in init, so this reload runs once the view has been set up. It then
        // loads the unfiltered list every time the fragment resumes.
        if (mMember != null && !TextUtils.isEmpty(mMember.idMember))
            getUIBillings("","");
    }

    @Override
    public void onClickCell(int index) {
        // Header rows are ignored; only ClubBilling rows open the detail screen.
        if (mListablesFilter != null)
            if (mListablesFilter.get(index) instanceof ClubBilling)
                goToBilling((ClubBilling) mListablesFilter.get(index));
    }

    /**
     * The adapter's other cell actions have no effect in this list.
     */
    @Override
    public void onClickCellButton2(int index) {

    }

    @Override
    public void onClickCellParent(int index) {

    }

    @Override
    public void onClickCellImageParent(int index) {

    }
}
