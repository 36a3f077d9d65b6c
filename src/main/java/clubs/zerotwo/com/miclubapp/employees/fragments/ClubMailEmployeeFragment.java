/*
 * Loads the mail configuration in the background and then shows its receive and delivery icons and
 * its search hint. Both actions swap this fragment for a mail list in the same container.
 * Receiving builds the list with no tag, while delivery and the filter button build it with the
 * tag typed in the search box. Each swap is added to the back stack.
 */
package clubs.zerotwo.com.miclubapp.employees.fragments;

import android.app.Fragment;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.fragments.main.ClubBaseFragment;
import clubs.zerotwo.com.miclubapp.fragments.main.ClubMailFragment_;
import clubs.zerotwo.com.miclubapp.net.ClubServiceClient;
import clubs.zerotwo.com.miclubapp.view.ClubSimpleImageLoadingListener;
import clubs.zerotwo.com.miclubapp.wrappers.mail.ClubMailConfig;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.IOException;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;

/**
 * Employee mail: received mail of the club, and the mail of a house (searched by its tag) to deliver.
 */
@EFragment(R.layout.fragment_employee_club_mail)
public class ClubMailEmployeeFragment extends ClubBaseFragment {

    @ViewById(R.id.parentLayout)
    ViewGroup parentLayout;

    @ViewById(R.id.mServiceProgressView)
    View mServiceProgressView;

    @ViewById(R.id.parentAuths)
    LinearLayout parentAuths;

    @ViewById(R.id.searchText)
    EditText searchText;

    @ViewById(R.id.receiveImage)
    ImageView receiveImage;

    @ViewById(R.id.deliveryImage)
    ImageView deliveryImage;

    @ViewById(R.id.receiveProgress)
    ProgressBar receiveProgress;

    @ViewById(R.id.deliveryProgress)
    ProgressBar deliveryProgress;

    @Bean
    ClubServiceClient service;

    /**
     * Null until the configuration load succeeds; setImages does nothing while it is null.
     */
    ClubMailConfig mailConfig;

    /**
     * Public no-argument constructor, which the framework needs in order to recreate the fragment.
     */
    public ClubMailEmployeeFragment() {

    }

    @AfterViews
    @Override
    protected void init() {
        super.init();
        parentClubLayout = parentLayout;
        mProgressView = mServiceProgressView;
        setupClubInfo();
        getUIMailConfig();
    }

    /**
     * Only forwards to the background load; the annotations choose the thread.
     */
    @UiThread
    public void getUIMailConfig() {
        getMailConfig();
    }

    @Background
    public void getMailConfig() {
        // A detached fragment has no context for the service call, so the load is skipped.
        if (getActivity() == null) {
            return;
        }
        showProgressDialog(true);
        try {
            mailConfig = service.getMailConfig(getActivity());
        } catch (IOException | ClubServiceClient.TimeOutException e) {
            showDialogResponse(getString(R.string.conection_error));
        } catch (ClubServiceClient.ServerDataException e) {
            showDialogResponse(e.getMessage());
        }
        // Runs after success or either error, so the progress view is hidden and setImages is
        // still called.
        showProgressDialog(false);
        setImages();
    }

    @UiThread
    public void setImages() {
        // Skips when the load failed or the views are not bound.
        if (mailConfig == null || receiveImage == null) {
            return;
        }
        ImageLoader.getInstance().displayImage(mailConfig.receiveIcon, receiveImage, options, new ClubSimpleImageLoadingListener(receiveProgress));
        ImageLoader.getInstance().displayImage(mailConfig.deliveryIcon, deliveryImage, options, new ClubSimpleImageLoadingListener(deliveryProgress));
        if (!TextUtils.isEmpty(mailConfig.searchLabel)) {
            searchText.setHint(mailConfig.searchLabel);
        }
    }

    @Click(R.id.receiveAction)
    public void receiveAction() {
        showMails(ClubMailFragment_.newInstance());
    }

    @Click(R.id.deliveryAction)
    public void deliveryAction() {
        // Delivery goes through the same path as the filter button, so it also needs a tag.
        filterButton();
    }

    @Click(R.id.filterButton)
    public void filterButton() {
        // The keyboard is hidden before navigating; with no focused view there is nothing to hide.
        View view = getActivity().getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
        // Trimmed, so a tag of only spaces counts as empty, and focus returns to the box instead
        // of a list opening.
        String tag = searchText.getText().toString().trim();
        if (TextUtils.isEmpty(tag)) {
            searchText.requestFocus();
            return;
        }
        showMails(ClubMailFragment_.newInstance(tag));
    }

    private void showMails(Fragment fragment) {
        // getId() is the container this fragment sits in, so the list replaces it there, and the
        // back stack entry lets Back return to this screen.
        getFragmentManager().beginTransaction().replace(getId(), fragment).addToBackStack(null).commit();
    }
}
