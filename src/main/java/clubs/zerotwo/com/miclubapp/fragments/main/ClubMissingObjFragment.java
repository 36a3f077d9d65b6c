/*
 * Shows a grid of categories for missing objects and a search field, and opens the object list for
 * a tapped category, for typed filter text, or, once, for a section and element passed in at
 * creation. Loading runs as a chain: init calls getUICategoryClassifieds, which calls getConfig,
 * then getCategory, then setGridAdapter. The two fetches run off the main thread, and the grid
 * work runs back on it. The fetches share config and mCatObj with setGridAdapter through fields.
 * showDetail, idSection and idElement come from the arguments built by newInstance and are read in
 * onCreate.
 */
package clubs.zerotwo.com.miclubapp.fragments.main;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.RelativeLayout;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.activities.missingObj.ClubMissingObjActivity_;
import clubs.zerotwo.com.miclubapp.activities.missingObj.ClubMissingObjEditActivity_;
import clubs.zerotwo.com.miclubapp.activities.missingObj.ClubMissingUserObjActivity_;
import clubs.zerotwo.com.miclubapp.adapters.ClubGridImageAdapter;
import clubs.zerotwo.com.miclubapp.fontedViews.EditViewSFUIDisplayThin;
import clubs.zerotwo.com.miclubapp.net.ClubServiceClient;
import clubs.zerotwo.com.miclubapp.wrappers.ClubMember;
import clubs.zerotwo.com.miclubapp.wrappers.missingobj.MissingObjCategory;
import clubs.zerotwo.com.miclubapp.wrappers.missingobj.MissingObjConfig;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;

/**
 * this Fragment show a list with the categories
 * principal of objects olding by the club
 * and show a search field to find any object
 * that is classifier for know if is olding
 */


@EFragment(R.layout.fragment_club_missing_obj)
public class ClubMissingObjFragment extends ClubBaseFragment {

    @ViewById(R.id.gridView)
    GridView gridView;

    @ViewById(R.id.parentLayout)
    RelativeLayout parentLayout;

    @ViewById(R.id.mServiceProgressView)
    View mServiceProgressView;

    @ViewById(R.id.publish)
    Button publish;

    @ViewById(R.id.showMyPublish)
    Button showMyPublish;

    @ViewById(R.id.parButtons)
    ViewGroup parButtons;

    @ViewById(R.id.filterText)
    EditViewSFUIDisplayThin filterText;

    /**
     * Set in onCreate only when the arguments carry both ids, and cleared by setGridAdapter once
     * the detail screen has been launched.
     */
    private boolean showDetail;

    private String idSection;

    private String idElement;

    ClubMember member;
    ClubGridImageAdapter mAdapter;
    /**
     * Stays null until getCategory succeeds, so grid taps and setGridAdapter do nothing with
     * categories before then.
     */
    List<MissingObjCategory> mCatObj;

    @Bean
    ClubServiceClient service;
    /**
     * Filled by getConfig and read by setGridAdapter for the label of the my-publications button;
     * it stays null if the first fetch fails.
     */
    MissingObjConfig config;

    @AfterViews
    @Override
    protected void init() {
        super.init();
        // Hands this screen's bound root layout and progress view to the inherited fields; this
        // has to run after view binding, because both views are null before it.
        parentClubLayout = parentLayout;
        mProgressView = mServiceProgressView;
        setupClubInfo();

        // The member id is sent with both fetches, so it must be loaded before the chain starts on
        // the next line.
        member = mContext.getMemberInfo(null);
        getUICategoryClassifieds();
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,int position, long id) {
                // Guards taps that arrive before categories load; the tapped position indexes the
                // same list that was given to the adapter.
                if (mCatObj != null) {
                    MissingObjCategory obj = mCatObj.get(position);
                    showMissingObjIntent(obj.id, "", "");
                }
            }
        });

        // Only a user type equal to "Empleado", ignoring case, gets the publish button; every
        // other type gets the my-publications button instead, so exactly one of the two is shown.
        String userType = mContext.getUserType();
        if ( userType.equalsIgnoreCase("Empleado")) {
            publish.setVisibility(View.VISIBLE);
            showMyPublish.setVisibility(View.GONE);
        }else{
            showMyPublish.setVisibility(View.VISIBLE);
            publish.setVisibility(View.GONE);
        }
    }

    @UiThread
    public void getUICategoryClassifieds() {
        getConfig();
    }

    /**
     * Callers fill only the parts they need and pass "" for the rest: a category tap sends only
     * the id, the search sends only the filter, and the pending detail sends the section and the
     * element.
     */
    private void showMissingObjIntent(String id, String filter, String unique) {
        Intent nextActivity = new Intent(getActivity(), ClubMissingObjActivity_.class);
        nextActivity.putExtra("PARAM_FILTER", filter);
        nextActivity.putExtra("PARAM_ID_CATEGORY", id);
        nextActivity.putExtra("PARAM_ID_ELEMENT", unique);
        startActivity(nextActivity);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        showProgressDialog(false);
        if (getActivity() == null) {
            return;
        }
    }

    /**
     * Fetches the configuration and stores it in the shared context, then always continues to
     * getCategory. On a failure it shows an error but keeps going, so the categories still load
     * without a configuration.
     */
    @Background
    public void getConfig() {
        if (getActivity() == null) {
            return;
        }

        // Turns the progress indicator on; only setGridAdapter turns it off at the end of the
        // chain.
        showProgressDialog(true);
        try {
            config = service.getMissingObjConfiguration(getActivity(), member.idMember);
            mContext.setMissingObjConfig(config);
        } catch (IllegalStateException ex) {
            ex.printStackTrace();
        } catch (IOException e) {
            showDialogResponse(getString(R.string.conection_error));
        } catch (ClubServiceClient.ServerDataException e) {
            showDialogResponse(e.getMessage());
        } catch (ClubServiceClient.TimeOutException e) {
            showDialogResponse(getString(R.string.conection_error));
        }
        getCategory();
    }

    /**
     * Fetches the category list into mCatObj and then always calls setGridAdapter, even after an
     * error, so the progress indicator is hidden in every outcome.
     */
    @Background
    public void getCategory() {
        if (getActivity() == null) {
            return;
        }

        showProgressDialog(true);
        try {
            mCatObj = service.getCategoriesMissingObj(getActivity(), member.idMember);
            // A null reply without an exception is treated as a server error; mCatObj stays null,
            // so setGridAdapter leaves the grid empty.
            if ( mCatObj == null) {
                showDialogResponse(getString(R.string.server_error));
            }

        } catch (IllegalStateException ex) {
            ex.printStackTrace();
        } catch (IOException e) {
            showDialogResponse(getString(R.string.conection_error));
        } catch (ClubServiceClient.ServerDataException e) {
            showDialogResponse(e.getMessage());
        } catch (ClubServiceClient.TimeOutException e) {
            showDialogResponse(getString(R.string.conection_error));
        }
        setGridAdapter();
    }

    /**
     * Ends the chain on the main thread: it hides the progress indicator, applies the configured
     * button label when the label is non-empty, opens any pending detail, and then fills the grid.
     */
    @UiThread
    public void setGridAdapter() {
        showProgressDialog(false);

        if (config != null) {
            if (!TextUtils.isEmpty(config.labelMyRequests)) {
                showMyPublish.setText(config.labelMyRequests);
            }
        }

        if (showDetail) {
            // The flag is cleared before launching, so a later run of the chain, such as after the
            // view is rebuilt, does not open the detail screen again.
            showDetail = false;
            showMissingObjIntent(idSection, "", idElement);
        }

        if (mCatObj != null) {
            // the view may already be destroyed when the data arrives
            if ( gridView == null) {
                return;
            }

            // The column width from getSizeColumn(0.5f) is given to both the grid and the new
            // adapter so the cells match the columns; the adapter is rebuilt on each call.
            int size = getSizeColumn(0.5f);
            gridView.setColumnWidth(size);
            mAdapter = new ClubGridImageAdapter(getActivity(), mCatObj,
                    colorClub, size, R.layout.item_grid_reservation_cell);
            gridView.setAdapter(mAdapter);
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Builds the fragment with its arguments; a null map counts as empty. Each value is cast to
     * String, so a value of another type throws ClassCastException.
     */
    public static ClubMissingObjFragment_ newInstance(HashMap<String, Object> params) {
        ClubMissingObjFragment_ fragment = new ClubMissingObjFragment_();

        if (params == null) {
            params = new HashMap<>();
        }

        Bundle args = new Bundle();
        boolean showDetail = false;
        String idSection = (String) params.get("idSection");
        String idElement = (String) params.get("idElement");
        // Both ids must be non-empty: {idSection "3", idElement "7"} gives showDetail true with
        // both stored, while {idSection "3", idElement ""} gives false and stores neither id.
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
        if (getArguments() != null) {
            // The ids are read only when the flag is set, because newInstance puts them in the
            // Bundle only in that case.
            showDetail = getArguments().getBoolean("showDetail");
            if (showDetail) {
                idSection = getArguments().getString("idSection");
                idElement = getArguments().getString("idElement");
            }
        }
    }

    @Click(R.id.filterButton)
    public void filterButton() {
        // The keyboard is hidden only when a view has focus, because the window token comes from
        // that view.
        View view = getActivity().getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) getActivity()
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
        showMissingObjIntent("", filterText.getText().toString(), "");
    }

    @Click(R.id.publish)
    public void publish() {
        Intent nextActivity = new Intent(getActivity(), ClubMissingObjEditActivity_.class);
        startActivity(nextActivity);
    }

    @Click(R.id.showMyPublish)
    public void showMyPublish() {
        Intent nextActivity = new Intent(getActivity(), ClubMissingUserObjActivity_.class);
        startActivity(nextActivity);
    }
}
