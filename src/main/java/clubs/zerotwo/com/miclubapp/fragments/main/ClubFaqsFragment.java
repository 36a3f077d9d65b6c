/*
 * Shows the club's FAQ categories for the signed-in member and opens the question screen either
 * from a tapped category or from typed search text. init copies this layout's views into the
 * inherited fields, applies an optional search hint from LabelManager, installs the row listener
 * and starts getCategories. That load runs off the main thread and writes the shared categories
 * field. It then hands over to setListAdapter on the UI thread, which hides the progress view and
 * binds the list. Both ways out pass one extra to ClubCategoryQuestionsFaqActivity_: a category
 * object or a filter string.
 */
package clubs.zerotwo.com.miclubapp.fragments.main;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.activities.faqs.ClubCategoryQuestionsFaqActivity;
import clubs.zerotwo.com.miclubapp.activities.faqs.ClubCategoryQuestionsFaqActivity_;
import clubs.zerotwo.com.miclubapp.adapters.ClubListAdapter;
import clubs.zerotwo.com.miclubapp.managers.LabelManager;
import clubs.zerotwo.com.miclubapp.net.ClubServiceClient;
import clubs.zerotwo.com.miclubapp.wrappers.ClubMember;
import clubs.zerotwo.com.miclubapp.wrappers.faqs.ClubFaqCategory;

import java.io.IOException;
import java.util.List;

import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;

@EFragment(R.layout.fragment_club_faqs)
public class ClubFaqsFragment extends ClubBaseFragment {

    @ViewById
    ListView listView;
    @ViewById
    RelativeLayout parentLayout;
    @ViewById
    View mServiceProgressView;
    @ViewById
    TextView textViewHeader;
    @ViewById
    EditText filterText;

    @Bean
    ClubServiceClient service;

    List<ClubFaqCategory> categories;

    @Override
    protected void init() {
        super.init();
        parentClubLayout = parentLayout;
        mProgressView = mServiceProgressView;
        setupClubInfo();

        String hintFilter = LabelManager.getInstance().getStringKey(getActivity(), "PreguntasFrecuentes", "HintBuscador");
        // getStringKey gives null when the label file, section or key is missing, and isEmpty
        // treats null like an empty string, so in those cases the layout's own hint stays.
        if (!TextUtils.isEmpty(hintFilter)) filterText.setHint(hintFilter);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // categories stays null until a load succeeds; the adapter is built from that same
                // list, so position indexes it directly.
                if (categories == null)
                    return;
                Intent intent = new Intent(getActivity(), ClubCategoryQuestionsFaqActivity_.class);
                intent.putExtra(ClubCategoryQuestionsFaqActivity.PARAM_CATEGORY, categories.get(position));
                startActivity(intent);
            }
        });
        getCategories();
    }

    @Click
    public void filterButton() {
        String filter = filterText.getText().toString();
        // Blank search text does nothing; otherwise the keyboard is hidden before the new screen
        // opens.
        if (TextUtils.isEmpty(filter))
            return;
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(filterText.getWindowToken(), 0);
        Intent intent = new Intent(getActivity(), ClubCategoryQuestionsFaqActivity_.class);
        intent.putExtra(ClubCategoryQuestionsFaqActivity.PARAM_FILTER, filter);
        startActivity(intent);
    }

    /**
     * The id lets BackgroundExecutor.cancelAll with "getCategories" drop a pending load; the body
     * runs off the main thread, so it reaches views only through the UI-thread methods.
     */
    @Background(id = "getCategories")
    public void getCategories() {
        ClubMember member = mContext.getMemberInfo(null);
        // Without a member nothing runs: no progress view is shown and setListAdapter is never
        // called.
        if (member == null)
            return;
        showProgressDialog(true);
        try {
            categories = service.getCategoriesFaq(member.idMember);
        } catch (IOException | ClubServiceClient.TimeOutException e) {
            showDialogResponse(getString(R.string.conection_error));
        } catch (ClubServiceClient.ServerDataException e) {
            showDialogResponse(e.getMessage());
        }
        // Reached after success and after either handled error, so the progress view is hidden on
        // all three paths; a failed load keeps the earlier categories, which are null on the first
        // run.
        setListAdapter();
    }

    @UiThread
    public void setListAdapter() {
        showProgressDialog(false);
        // getActivity is null when the fragment was detached before this UI task ran.
        if (getActivity() == null || categories == null)
            return;
        listView.setAdapter(new ClubListAdapter(getActivity(), categories, colorClub, R.layout.item_cell));
    }
}
