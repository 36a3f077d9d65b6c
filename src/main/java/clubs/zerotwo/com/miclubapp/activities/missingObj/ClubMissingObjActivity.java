/*
 * Shows a list of objects fetched from the club service for the signed-in member, narrowed by the
 * category, search text and element id taken from the launching intent. init reads those extras,
 * wires item clicks to the detail screen and starts getMissingObjs, which runs off the UI thread
 * and hands over to setListAdapter through the shared missingObjs field. When an element id is
 * given, the first result opens once by itself. Coming back from the detail with RESULT_OK reloads
 * the list, and destroying the screen cancels a pending load.
 */
package clubs.zerotwo.com.miclubapp.activities.missingObj;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.activities.ClubesActivity;
import clubs.zerotwo.com.miclubapp.adapters.ClubListAdapter;
import clubs.zerotwo.com.miclubapp.net.ClubServiceClient;
import clubs.zerotwo.com.miclubapp.wrappers.ClubMember;
import clubs.zerotwo.com.miclubapp.wrappers.missingobj.MissingObj;

import java.io.IOException;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.api.BackgroundExecutor;

/**
 * Lists the objects of a category, or those matching a search text.
 */
@EActivity(R.layout.activity_club_member_missing_obj)
public class ClubMissingObjActivity extends ClubesActivity {

    /**
     * Request code that lets onActivityResult recognise a return from the detail screen.
     */
    private static final int INTENT_DETAIL_OBJ = 78;

    @ViewById
    RelativeLayout parentLayout;
    @ViewById
    ListView listView;
    @ViewById
    View mServiceProgressView;
    @Bean
    ClubServiceClient service;

    /**
     * Signed-in member; getMissingObjs makes no request while it is null.
     */
    ClubMember member;
    /**
     * Last list from the service. It is written on the background thread and read on the UI thread
     * by the adapter and the click handler.
     */
    List<MissingObj> missingObjs;
    String filter;
    String idCategory;
    String idElement;

    /**
     * Runs once the views are bound. It hands the layout and progress view to the base-class
     * fields before setupClubInfo is called.
     */
    @AfterViews
    void init() {
        parentClubLayout = parentLayout;
        mProgressView = mServiceProgressView;
        setupClubInfo(true, null);

        member = mContext.getMemberInfo(null);
        filter = getIntent().getStringExtra("PARAM_FILTER");
        idCategory = getIntent().getStringExtra("PARAM_ID_CATEGORY");
        idElement = getIntent().getStringExtra("PARAM_ID_ELEMENT");

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Ignores clicks before the first load completes. position indexes missingObjs,
                // the same list the adapter shows.
                if (missingObjs != null) {
                    goToMissingObj(missingObjs.get(position));
                }
            }
        });

        getMissingObjs();
    }

    private void goToMissingObj(MissingObj missing) {
        Intent intent = new Intent(this, ClubMissingObjDetailActivity_.class);
        intent.putExtra(ClubMissingObjDetailActivity.PARAM_OBJ, missing);
        startActivityForResult(intent, INTENT_DETAIL_OBJ);
    }

    /**
     * Runs on a background thread under the id getMissingObjs, which onDestroy cancels. On a
     * network or timeout error a generic connection message is shown. On a server data error the
     * server's own message is shown. After either error missingObjs keeps its previous value, and
     * setListAdapter still runs to hide the progress view.
     */
    @Background(id = "getMissingObjs", delay = 0)
    public void getMissingObjs() {
        if (member == null) {
            return;
        }
        showProgressDialog(true);
        try {
            missingObjs = service.getMissingObj(this, idElement, idCategory, filter, member.idMember);
        } catch (IOException | ClubServiceClient.TimeOutException e) {
            showDialogResponse(getString(R.string.conection_error));
        } catch (ClubServiceClient.ServerDataException e) {
            showDialogResponse(e.getMessage());
        }
        setListAdapter();
    }

    /**
     * Progress is hidden first, even when there is no list to show.
     */
    @UiThread
    public void setListAdapter() {
        showProgressDialog(false);
        if (missingObjs == null) {
            return;
        }
        listView.setAdapter(new ClubListAdapter(this, missingObjs, colorClub, R.layout.item_missing_member_list));

        // idElement is cleared before opening, so the reload after returning from the detail does
        // not reopen it. Example: launched with an element id and three results, the first one
        // opens; after RESULT_OK the reload only refreshes the list.
        if (!TextUtils.isEmpty(idElement) && missingObjs.size() > 0) {
            idElement = null;
            goToMissingObj(missingObjs.get(0));
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful result from the detail reloads; a cancel leaves the list as it is.
        if (requestCode == INTENT_DETAIL_OBJ && resultCode == RESULT_OK) {
            getMissingObjs();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels the load by its task id, interrupting it if it is running.
        BackgroundExecutor.cancelAll("getMissingObjs", true);
    }
}
