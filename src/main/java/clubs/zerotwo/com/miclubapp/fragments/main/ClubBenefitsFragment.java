/*
 * Shows benefit categories as an image grid and opens the benefits screen for a chosen category,
 * for a typed filter text, or for one element. init reads the member and calls
 * getUICategoryClassifieds, which calls getCategoryBenefits; that method fetches the categories
 * from the service and ends in setGridAdapter, which builds the grid. onCreate fills showDetail,
 * idSection and idElement from the arguments that newInstance writes. setGridAdapter uses them
 * once, on the first successful load, to jump straight to that element.
 */
package clubs.zerotwo.com.miclubapp.fragments.main;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.RelativeLayout;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.activities.benefits.ClubBenefitsActivity_;
import clubs.zerotwo.com.miclubapp.activities.benefits.ClubBenefitsPreferencesActivity_;
import clubs.zerotwo.com.miclubapp.adapters.ClubGridImageAdapter;
import clubs.zerotwo.com.miclubapp.fontedViews.EditViewSFUIDisplayThin;
import clubs.zerotwo.com.miclubapp.net.ClubServiceClient;
import clubs.zerotwo.com.miclubapp.wrappers.ClubMember;
import clubs.zerotwo.com.miclubapp.wrappers.benefits.BenefitCategory;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;

public class ClubBenefitsFragment extends ClubBaseFragment {

    GridView gridView;
    RelativeLayout parentLayout;

    View mServiceProgressView;

    EditViewSFUIDisplayThin filterText;

    ClubGridImageAdapter mAdapter;

    List<BenefitCategory> mCategories;

    ClubMember member;

    ClubServiceClient service;

    /**
     * Set from the arguments in onCreate. It is true only when both idSection and idElement were
     * supplied, and setGridAdapter clears it once the detail screen has been opened.
     */
    private boolean showDetail;
    private String idSection;
    private String idElement;

    @Override
    protected void init() {
        super.init();
        // Points the inherited layout and progress fields at this fragment's views before
        // setupClubInfo is called.
        parentClubLayout = parentLayout;
        mProgressView = mServiceProgressView;
        setupClubInfo();

        // The member's idMember is sent with the category request, so member has to be read before
        // loading starts on the next line.
        member = mContext.getMemberInfo(null);

        getUICategoryClassifieds();

        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {

                // Taps that arrive before the categories load are ignored. Once loaded, the grid
                // adapter is built from this same mCategories list, so a grid position indexes it
                // directly.
                if (mCategories == null) return;

                BenefitCategory category = mCategories.get(position );
                // A category tap opens the list for that category only, with an empty filter and
                // an empty element.
                showBenefitsIntent(category.id, "", "");
            }
        });
    }

    public void getUICategoryClassifieds() {
        getCategoryBenefits();
    }

    /**
     * All three extras are always put, using empty strings for the unused ones. Callers choose one
     * of three forms: a category, a filter text, or a section plus an element.
     */
    private void showBenefitsIntent(String idCategory, String sFilter, String idElement) {
        Intent intent = new Intent(getActivity(), ClubBenefitsActivity_.class);
        intent.putExtra("PARAM_FILTER", sFilter);
        intent.putExtra("PARAM_ID_CATEGORY", idCategory);
        intent.putExtra("PARAM_ID_ELEMENT", idElement);
        startActivity(intent);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Hides any progress indicator still showing when a launched screen returns a result.
        showProgressDialog(false);
    }

    public void getCategoryBenefits() {
        // With no attached activity there is no context for the request or the dialogs, so loading
        // is skipped.
        if (getActivity() == null) return;

        showProgressDialog(true);
        try {
            // A null result shows the server error message. Network and timeout failures show the
            // connection message, and a server data failure shows its own message. setGridAdapter
            // runs after every outcome, so the progress indicator is hidden each time.
            mCategories = service.getCategoriesBenefit(getActivity(), member.idMember);
            if (mCategories == null) {
                showDialogResponse(getString(R.string.server_error));
            }
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (IOException | ClubServiceClient.TimeOutException e) {
            showDialogResponse(getString(R.string.conection_error));
        } catch (ClubServiceClient.ServerDataException e) {
            showDialogResponse(e.getMessage());
        }

        setGridAdapter();
    }

    public void setGridAdapter() {
        showProgressDialog(false);
        // With no categories, the grid keeps whatever it showed before.
        if (mCategories == null) return;

        if (showDetail) {
            // Cleared before launching, so later grid rebuilds do not open the same element again.
            showDetail = false;
            showBenefitsIntent(idSection, "", idElement);
        }

        // One column width, from getSizeColumn with factor 0.5, is given to both the grid and the
        // adapter so the cells match the columns.
        int sizeColumn = getSizeColumn(0.5f);
        gridView.setColumnWidth(sizeColumn);
        mAdapter = new ClubGridImageAdapter(getActivity(), mCategories, colorClub, sizeColumn, R.layout.item_grid_reservation_cell);
        gridView.setAdapter(mAdapter);
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Builds the fragment with the arguments that onCreate reads back. Both ids must be non-empty
     * for showDetail to be set: {"idSection":"3","idElement":"17"} stores both ids and true, while
     * {"idSection":"3"} stores only showDetail false. A null map counts as empty, and a map value
     * that is not a String fails the cast.
     */
    public static ClubBenefitsFragment_ newInstance(HashMap<String, Object> values) {
        ClubBenefitsFragment_ fragment = new ClubBenefitsFragment_();
        if (values == null) values = new HashMap<>();

        Bundle args = new Bundle();

        boolean showDetail = false;
        String idSection = (String) values.get("idSection");
        String idElement = (String) values.get("idElement");
        if (!TextUtils.isEmpty(idSection) && !TextUtils.isEmpty(idElement)) {
            showDetail = true;
            args.putString("idSection", idSection);
            args.putString("idElement", idElement);
        }

        args.putBoolean("showDetail", showDetail);

        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Without arguments, showDetail stays false and the grid opens normally.
        if (getArguments() != null) {
            showDetail = getArguments().getBoolean("showDetail");
            if (showDetail) {
                idSection = getArguments().getString("idSection");
                idElement = getArguments().getString("idElement");
            }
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

    public void filterButton() {
        // Hides the soft keyboard only when some view in the activity has focus. It then opens the
        // benefits screen filtered by the typed text, with no category or element.
        View view = getActivity().getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
        showBenefitsIntent("", filterText.getText().toString(), "");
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
     * Opens the favourites screen with no extras.
     */
    public void showMyFavorites() {
        Intent intent = new Intent(getActivity(), ClubBenefitsPreferencesActivity_.class);
        startActivity(intent);
    }
}
