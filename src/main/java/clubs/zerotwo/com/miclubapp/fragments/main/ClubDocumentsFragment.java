/*
 * Shows a grid of club documents and opens a detail screen for the tapped one. Arguments set by
 * newInstance are read in onCreate; once the views are bound, init() starts the load.
 * getUIDocuments leads to getServices, which fetches the files for the member and module and then
 * calls setGridAdapter. That method drops files whose type is not listed in the submodule sections
 * and builds the adapter. mFiles is shared: getServices writes it, setGridAdapter narrows it, and
 * the click listener reads it by position.
 */
package clubs.zerotwo.com.miclubapp.fragments.main;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.RelativeLayout;

import clubs.zerotwo.com.miclubapp.ClubApplication;
import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.activities.ClubDocumentDetailActivity_;
import clubs.zerotwo.com.miclubapp.adapters.ClubGridImageAdapter;
import clubs.zerotwo.com.miclubapp.net.ClubServiceClient;
import clubs.zerotwo.com.miclubapp.wrappers.ClubMember;
import clubs.zerotwo.com.miclubapp.wrappers.documents.ClubFile;
import clubs.zerotwo.com.miclubapp.wrappers.submodules.ClubSubSec;
import clubs.zerotwo.com.miclubapp.wrappers.submodules.ClubSubmoduleInfo;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class ClubDocumentsFragment extends ClubBaseFragment {

    GridView gridView;
    RelativeLayout parentLayout;
    View mServiceProgressView;

    ClubGridImageAdapter mAdapter;
    /**
     * May be null; a null value means an empty module id in the request and no section filter in
     * setGridAdapter.
     */
    ClubSubmoduleInfo submoduleInfo;
    List<ClubFile> mFiles;
    /**
     * Taken from the "actionServer" argument, 0 when missing, and passed unchanged to the
     * documents request.
     */
    int actionServer;

    ClubServiceClient service;

    @Override
    protected void init() {
        super.init();
        // Points the base class's layout and progress fields at this screen's views, so its
        // progress and dialog helpers act on them; this must happen before the load below starts.
        parentClubLayout = parentLayout;
        mProgressView = mServiceProgressView;
        setupClubInfo();
        getUIDocuments();

        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View v,
                                    int position, long id) {
                // position indexes the list left after the section filter, which is the same list
                // the adapter was built from, so the tapped cell matches its file.
                if(mFiles != null && mFiles.get(position) != null) {
                    Intent in = new Intent(getActivity(), ClubDocumentDetailActivity_.class);
                    in.putExtra("PARAM_DOCUMENT", mFiles.get(position));
                    startActivity(in);
                }
            }
        });

    }

    public void getUIDocuments() {
        getServices();
    }

    public void getServices() {
        showProgressDialog(true);
        try {
            ClubMember member = (((ClubApplication)getActivity().getApplicationContext()).getContext()).getMemberInfo(null);
            // Falls back to an empty module id when there is no submodule or its id is empty.
            String idModule = (submoduleInfo != null && !TextUtils.isEmpty(submoduleInfo.idModule))?submoduleInfo.idModule: "";
            mFiles = service.getTypeDocuments(getActivity(), member.idMember, idModule, actionServer);
            // A null result with no exception still counts as a server failure.
            if(mFiles == null) {
                showDialogResponse(getString(R.string.server_error));
            }
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (IOException e1) {
            showDialogResponse(getString(R.string.conection_error));
        } catch (ClubServiceClient.TimeOutException e) {
            showDialogResponse(getString(R.string.conection_error));
        } catch (ClubServiceClient.ServerDataException e) {
            showDialogResponse(e.getMessage());
        }
        // Runs after success and after every caught failure, so the progress view is hidden either
        // way.
        setGridAdapter();
    }

    public void setGridAdapter() {
        // The progress view is hidden before the early returns, so they still clear it.
        showProgressDialog(false);
        if(mFiles == null) {
            return;
        }

        // gridView is null once the view has been destroyed, so a result that arrives late is
        // dropped.
        if(gridView == null){
            return;
        } else{

            int columnWidth = getSizeColumn(0.5f);
            gridView.setColumnWidth(columnWidth);
            // keep only the files whose type is listed in the submodule sections
            if(submoduleInfo != null && submoduleInfo.secFile != null) {
                List<ClubFile> newFiles = new ArrayList<>();
                // The output follows section order, not server order, and a file is added once for
                // each section that names its type; with sections [A, B] and files [f1 of type B,
                // f2 of type A] the list becomes [f2, f1].
                for (ClubSubSec sub: submoduleInfo.secFile) {
                    for (ClubFile file: mFiles) {
                        if(file.id.equals(sub.idFileType)){
                            newFiles.add(file);
                        }
                    }
                }
                mFiles = newFiles;
            }

            // The same width given to the grid is passed to the adapter, so each cell fills one
            // column.
            mAdapter = new ClubGridImageAdapter(getActivity(), mFiles, colorClub, columnWidth, R.layout.item_grid_reservation_cell);
            gridView.setAdapter(mAdapter);

            mAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Arguments are stored in a Bundle rather than in fields, so they are still there when the
     * fragment is recreated and can be read back in onCreate.
     */
    public static ClubDocumentsFragment_ newInstance(ClubSubmoduleInfo submodule, int actionSever) {
        ClubDocumentsFragment_ fragment = new ClubDocumentsFragment_();
        Bundle args = new Bundle();
        args.putBoolean("showDetail", false);
        args.putParcelable("submodule", submodule);
        args.putInt("actionServer", actionSever);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * With no submodule, all returned files are shown and the module id sent is empty.
     */
    public static ClubDocumentsFragment newInstance(int actionSever) {
        return newInstance(null, actionSever);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Needs arguments to be set, as newInstance and the builder do; a missing key gives a null
        // submodule.
        submoduleInfo = getArguments().getParcelable("submodule");
        actionServer = getArguments().getInt("actionServer", 0);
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
}
