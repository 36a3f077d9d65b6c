/*
 * Lists a club's classifieds and opens the detail screen for the one the user taps. After views
 * are bound, init reads the category, filter and element id from the intent and starts a
 * background fetch. setListAdapter then prefixes each entry's labels from the club's
 * ClassifiedConfig and rebuilds the list. When an element id was passed, its detail screen opens
 * once. The filter button fetches again with the typed text. Leaving the screen cancels any fetch
 * by its task id "getClassifieds".
 */
package clubs.zerotwo.com.miclubapp.activities.classifieds;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.activities.ClubesActivity;
import clubs.zerotwo.com.miclubapp.adapters.ClubListAdapter;
import clubs.zerotwo.com.miclubapp.fontedViews.EditViewSFUIDisplayThin;
import clubs.zerotwo.com.miclubapp.net.ClubServiceClient;
import clubs.zerotwo.com.miclubapp.wrappers.classifieds.Classified;
import clubs.zerotwo.com.miclubapp.wrappers.classifieds.ClassifiedConfig;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.api.BackgroundExecutor;

public class ClubClassifiedsActivity extends ClubesActivity {

    @ViewById(R.id.parentLayout)
    RelativeLayout parentLayout;
    @ViewById(R.id.mServiceProgressView)
    View mServiceProgressView;
    @ViewById(R.id.listView)
    ListView listView;

    @Bean
    ClubServiceClient service;

    ClubListAdapter mAdapter;
    /**
     * Replaced as a whole by each fetch; written by getClassifieds in the background and read by
     * setListAdapter and by item clicks.
     */
    List<Classified> classifieds;
    ClassifiedConfig config;

    String idElement;
    /**
     * One-shot flag: set when an element id arrives, cleared once that element is found and
     * opened, so later filter fetches do not open it again.
     */
    boolean showDetail = false;


    public static final String PARAM_ID_CATEGORY = "PARAM_ID_CATEGORY";
    public static final String PARAM_FILTER = "PARAM_FILTER";
    public static final String PARAM_ID_ELEMENT = "PARAM_ID_ELEMENT";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    @AfterViews
    void init() {
        // Hands the bound views to the base-class fields before setupClubInfo and before any
        // progress display uses them.
        parentClubLayout = parentLayout;
        mProgressView = mServiceProgressView;
        setupClubInfo(true, null);

        // Gives item clicks and setListAdapter a non-null list before the first fetch finishes.
        classifieds = new ArrayList<>();

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position indexes classifieds directly, because the adapter is built from
                // this same list.
                Classified classified = classifieds.get(position);
                goToClassified(classified);
            }
        });

        String idCategory = getIntent().getStringExtra(PARAM_ID_CATEGORY);
        String filter = getIntent().getStringExtra(PARAM_FILTER);
        idElement = getIntent().getStringExtra(PARAM_ID_ELEMENT);
        // Only a non-empty id turns on auto-opening of the detail screen.
        if (!TextUtils.isEmpty(idElement)) {
            showDetail = true;
        }

        config = mContext.getClassifiedConfig();
        getClassifieds(idCategory, filter);
    }

    private void goToClassified(Classified classified) {
        Intent i = new Intent(this, ClubClassifiedDetailActivity_.class);
        // Passes only the id; the detail activity has to read it under the same "PARAM_CLASSIFIED"
        // key.
        i.putExtra("PARAM_CLASSIFIED", classified.id);
        startActivity(i);
    }


    @Background(id = "getClassifieds")
    public void getClassifieds(String idCategory, String filter) {

        showProgressDialog(true);

        try {
            // A null result becomes an empty list, and an empty list shows the not-found message.
            // On IOException, timeout or server-data errors, classifieds keeps its previous
            // contents, so the last list stays on screen.
            List<Classified> result = service.getClassifieds(this, "", idCategory, filter, "");
            classifieds = result != null ? result : new ArrayList<Classified>();
            if (classifieds.size() == 0) {
                showDialogResponse(getString(R.string.server_not_found));
            }

        } catch (IOException | ClubServiceClient.TimeOutException e) {
            showDialogResponse(getString(R.string.conection_error));
        } catch (ClubServiceClient.ServerDataException e) {
            showDialogResponse(e.getMessage());
        }

        // Reached on success and on each caught error, so the progress indicator is hidden either
        // way.
        setListAdapter();

    }

    @UiThread
    public void setListAdapter() {
        // Hides progress before the null check, so even an early return leaves no spinner.
        showProgressDialog(false);

        if (classifieds == null) {
            return;
        }
        if (config != null) {
            for (Classified c : classifieds) {
                // Labels are rebuilt from the raw fields on every call, so they are never prefixed
                // twice. For example, labelDetailValue "Precio" and value "100" give "Precio:100";
                // an empty label leaves just "100".
                if (!TextUtils.isEmpty(config.labelDetailName)) {
                    c.setLabelName(config.labelDetailName + ":" + c.name);
                } else {
                    c.setLabelName(c.name);
                }

                if (!TextUtils.isEmpty(config.labelDetailValue)) {
                    c.setLabelValue(config.labelDetailValue + ":" + c.value);
                } else {
                    c.setLabelValue(c.value);
                }

                if (!TextUtils.isEmpty(config.labelDetailDescription)) {
                    c.setLabelDescription(config.labelDetailDescription + ":" + c.description);
                } else {
                    c.setLabelDescription(c.description);
                }
            }
        }

        // Runs before the adapter is rebuilt. If the id is not in this result, showDetail stays
        // true and the next fetch tries again.
        if (showDetail) {
            Classified classified = findClassified(idElement);
            if (classified != null) {
                showDetail = false;
                goToClassified(classified);
            }
        }

        mAdapter = new ClubListAdapter(this, classifieds, colorClub, R.layout.item_clasified_list);
        listView.setAdapter(mAdapter);
        mAdapter.notifyDataSetChanged();
    }


    private Classified findClassified(String idElement) {
        if (classifieds == null) {
            return null;
        }
        for (Classified c : classifieds) {
            // Returns the first classified whose id equals the requested one, or null.
            if (c.id.equals(idElement)) {
                return c;
            }
        }
        return null;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels a queued or running fetch, allowing interruption; onStop does the same, and
        // onResume starts no new fetch.
        BackgroundExecutor.cancelAll("getClassifieds", true);
    }

    @Override
    protected void onStop() {
        super.onStop();
        BackgroundExecutor.cancelAll("getClassifieds", true);
    }

    @Override
    public void onResume() {
        super.onResume();
    }


    @ViewById(R.id.filter)
    EditViewSFUIDisplayThin filterText;


    @Click(R.id.filterButton)
    public void filterButton() {
        View view = this.getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
        // Sends an empty category, so the typed filter is used without the category that came with
        // the launching intent.
        getClassifieds("", filterText.getText().toString());
    }
}
