/*
 * Lets a federation golf user pick a club, then a field, then a brand, each from a list fetched
 * from ClubServiceClient, and then asks the server for a handicap for that combination. Each click
 * starts a background fetch. The fetch stores its list in a field and hands off to a UI-thread
 * method, which turns the names into an array and opens the list screen with a request code.
 * onActivityResult maps the returned position back into the stored list, records the choice and
 * calls refreshUI, which reveals the next control and clears every later choice. The club, field
 * and brand fetches are cancelled by id when the screen stops or is destroyed.
 */
package clubs.zerotwo.com.miclubapp.activities.fedegolf;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.activities.ClubesActivity;
import clubs.zerotwo.com.miclubapp.fontedViews.EditViewSFUIDisplayThin;
import clubs.zerotwo.com.miclubapp.net.ClubServiceClient;
import clubs.zerotwo.com.miclubapp.view.ClubSimpleImageLoadingListener;
import clubs.zerotwo.com.miclubapp.wrappers.handicap.fedegolf.ClubFedegolfBrand;
import clubs.zerotwo.com.miclubapp.wrappers.handicap.fedegolf.ClubFedegolfClub;
import clubs.zerotwo.com.miclubapp.wrappers.handicap.fedegolf.ClubFedegolfField;
import clubs.zerotwo.com.miclubapp.wrappers.handicap.fedegolf.ClubFedegolfUser;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.IOException;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.api.BackgroundExecutor;

@EActivity(R.layout.activity_club_fedegolf_handicap)
public class ClubFedeGolfHandicapActivity extends ClubesActivity {

    /**
     * Intent extra key for the Parcelable user; init returns early when it is absent.
     */
    public static final String ARG_PAR_FEDEGOLF_USER = "ARG_PAR_FEDEGOLF_USER";

    @ViewById
    ImageView logoClub;

    @ViewById
    RelativeLayout parentLayout;

    @ViewById
    EditViewSFUIDisplayThin club,field,brand;

    @ViewById
    Button calculateHandicap;

    @ViewById
    TextView handicap,userData;

    @ViewById
    View mServiceProgressView;

    @ViewById
    ProgressBar progressBarCode;

    @ViewById
    ImageView barCodeImage;

    @Bean
    ClubServiceClient service;

    /**
     * Selection state. Each list holds the last server result, and each selected item is taken
     * from its list by the position the list screen returns. refreshUI nulls every later level
     * when an earlier one changes.
     */
    ClubFedegolfField mFieldSelected;
    List<ClubFedegolfField> mFields;
    ClubFedegolfUser mUser;
    ClubFedegolfClub mClubSelected;
    List<ClubFedegolfClub> mClubs;
    List<ClubFedegolfBrand> mBrands;
    ClubFedegolfBrand mBrandSelected;
    /**
     * Last handicap from the server; refreshUI resets it to 0 whenever any selection changes.
     */
    int ihandicap;
    /**
     * Request codes that onActivityResult uses to tell which list screen answered.
     */
    private int REQUEST_CODE_CLUBES = 2;
    private int REQUEST_CODE_FIELDS = 3;
    private int REQUEST_CODE_BRANDS = 4;


    @AfterViews
    void init() {

        parentClubLayout = parentLayout;
        parentClubLogo = logoClub;
        mProgressView = mServiceProgressView;

        mUser = getIntent().getParcelableExtra(ARG_PAR_FEDEGOLF_USER);
        // Without a user nothing below runs: the user text stays empty and every selector keeps
        // its layout visibility.
        if (mUser == null) return;

        setupUserData();

        // Only the club selector starts visible; field, brand and the calculate button appear one
        // step at a time through refreshUI.
        field.setVisibility(View.GONE);
        brand.setVisibility(View.GONE);
        calculateHandicap.setVisibility(View.GONE);

        setupClubInfo(true,null);

    }

    /**
     * Formats activity_handicap_text with five arguments: full name, level, club name, and the
     * index and code with their prefixes. It then loads the bar code image, handing the bar code
     * progress bar to the loading listener. With no URL, the progress bar is hidden at once.
     */
    private void setupUserData() {

        String userName = mUser.name.trim() + " " + mUser.lastName.trim();
        userData.setText(String
                .format(getString(R.string.activity_handicap_text), userName,mUser.level,mUser.clubName,
                        "Index " + mUser.index, "Código " + mUser.clubcode));

        if (!TextUtils.isEmpty(mUser.barCodeUrl)) {
            ImageLoader.getInstance().displayImage(mUser.barCodeUrl, barCodeImage, options, new ClubSimpleImageLoadingListener(progressBarCode));
        }else progressBarCode.setVisibility(View.GONE);

    }


    @Click
    public void club() {
        getClubes();
    }

    @Click
    public void field() {
        // The field list needs a club, so a click before a club is chosen does nothing.
        if(mClubSelected == null) return;
        getFields();
    }

    @Click
    public void brand() {
        // The brand list needs both a club and a field.
        if(mClubSelected == null || mFieldSelected == null) return;
        getBrands();
    }

    @Click
    public void calculateHandicap() {
        getHandicap();
    }

    /**
     * Runs on the background executor under the id "getClubes", which onStop and onDestroy cancel.
     * A null list shows server_not_found. IO and timeout errors share conection_error, and
     * ServerDataException shows its own message. Every catch falls through, so the progress
     * indicator is hidden on success and on failure alike.
     */
    @Background(id = "getClubes")
    public void getClubes() {
        showProgressDialog(true);
        try {
            mClubs = service.getFedegolfClub();
            if (mClubs == null)
                showDialogResponse(getString(R.string.server_not_found));
            else showClubes();
        } catch (IOException e) {
            showDialogResponse(getString(R.string.conection_error));
        } catch (ClubServiceClient.ServerDataException e) {
            showDialogResponse(e.getMessage());
        } catch (ClubServiceClient.TimeOutException ex) {
            showDialogResponse(getString(R.string.conection_error));
        }
        showProgressDialog(false);
    }

    @Background(id = "getFields")
    public void getFields() {

        // Returns before showing progress when there is no club or its id is empty, so the request
        // is never sent without an id.
        if(mClubSelected == null) return;
        if(TextUtils.isEmpty(mClubSelected.id)) return;

        showProgressDialog(true);
        try {
            mFields = service.getFedegolfField(mClubSelected.id);
            if (mFields == null)
                showDialogResponse(getString(R.string.server_not_found));
            else showFields();
        } catch (IOException e) {
            showDialogResponse(getString(R.string.conection_error));
        } catch (ClubServiceClient.ServerDataException e) {
            showDialogResponse(e.getMessage());
        } catch (ClubServiceClient.TimeOutException ex) {
            showDialogResponse(getString(R.string.conection_error));
        }
        showProgressDialog(false);
    }

    @Background(id = "getHandicap")
    public void getHandicap() {

        // All four of club, brand, user and field are required; otherwise the method returns
        // silently. The result is an int, so success goes straight to showHandicap with no null
        // check.
        if(mClubSelected == null || mBrandSelected == null || mUser == null || mFieldSelected == null) return;

        showProgressDialog(true);
        try {
            ihandicap = service.getHandicap("", mClubSelected.id, mUser.codePlayer,mFieldSelected.id,mBrandSelected.id);
            showHandicap();
        } catch (IOException e) {
            showDialogResponse(getString(R.string.conection_error));
        } catch (ClubServiceClient.ServerDataException e) {
            showDialogResponse(e.getMessage());
        } catch (ClubServiceClient.TimeOutException ex) {
            showDialogResponse(getString(R.string.conection_error));
        }
        showProgressDialog(false);
    }

    @Background(id = "getBrands")
    public void getBrands() {

        // Both ids are needed to ask for brands; an empty one stops the call before progress is
        // shown.
        if(mClubSelected == null || mFieldSelected == null) return;
        if(TextUtils.isEmpty(mClubSelected.id)|| TextUtils.isEmpty(mFieldSelected.id))  return;

        showProgressDialog(true);
        try {
            mBrands = service.getFedegolfBrand(mClubSelected.id,mFieldSelected.id);
            if (mBrands == null)
                showDialogResponse(getString(R.string.server_not_found));
            else showBrands();
        } catch (IOException e) {
            showDialogResponse(getString(R.string.conection_error));
        } catch (ClubServiceClient.ServerDataException e) {
            showDialogResponse(e.getMessage());
        } catch (ClubServiceClient.TimeOutException ex) {
            showDialogResponse(getString(R.string.conection_error));
        }
        showProgressDialog(false);
    }

    @UiThread
    public void showClubes() {
        // Builds a name array in the same order as mClubs, so the position the list screen returns
        // indexes straight back into mClubs. An empty list opens nothing.
        if (mClubs != null && mClubs.size() > 0) {
            String[] list = new String[mClubs.size()];
            for (int i = 0; i < mClubs.size(); i++) {
                list[i] = mClubs.get(i).name;
            }
            showIntentList(this, list,null, REQUEST_CODE_CLUBES);
        }
    }

    @UiThread
    public void showFields() {
        // Same parallel-array scheme as showClubes, indexed back into mFields.
        if (mFields != null && mFields.size() > 0) {
            String[] list = new String[mFields.size()];
            for (int i = 0; i < mFields.size(); i++) {
                list[i] = mFields.get(i).name;
            }
            showIntentList(this, list,null, REQUEST_CODE_FIELDS);
        }
    }

    @UiThread
    public void showBrands() {
        // Same parallel-array scheme, indexed back into mBrands.
        if (mBrands != null && mBrands.size() > 0) {
            String[] list = new String[mBrands.size()];
            for (int i = 0; i < mBrands.size(); i++) {
                list[i] = mBrands.get(i).name;
            }
            showIntentList(this, list,null, REQUEST_CODE_BRANDS);
        }
    }

    @UiThread
    public void showHandicap() {
        // Hides progress itself; getHandicap hides it again afterwards.
        showProgressDialog(false);
        handicap.setText(String.valueOf(ihandicap));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Progress is hidden for any result, even a cancelled one.
        showProgressDialog(false);
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == REQUEST_CODE_CLUBES) {
                if (mClubs == null) return;
                // The list screen returns the chosen position as a string extra. For example, "1"
                // selects mClubs.get(1). If refreshUI has since nulled the list, the early return
                // above skips this.
                int idRegion = Integer.parseInt(data.getStringExtra("PARAM_ID_FOR_RESULT"));
                mClubSelected = mClubs.get(idRegion);
                // A choice with an empty name is stored, but the text and the later steps stay
                // unchanged.
                if (mClubSelected != null && !TextUtils.isEmpty(mClubSelected.name)) {
                    club.setText(mClubSelected.name);
                    refreshUI(0);
                }
            }
            if (requestCode == REQUEST_CODE_FIELDS) {
                if (mFields == null) return;
                int idField = Integer.parseInt(data.getStringExtra("PARAM_ID_FOR_RESULT"));
                mFieldSelected = mFields.get(idField);
                if (mFieldSelected != null && !TextUtils.isEmpty(mFieldSelected.name)) {
                    field.setText(mFieldSelected.name);
                    refreshUI(1);
                }
            }
            if (requestCode == REQUEST_CODE_BRANDS) {
                if (mBrands == null) return;
                int idBrand = Integer.parseInt((data.getStringExtra("PARAM_ID_FOR_RESULT")));
                mBrandSelected = mBrands.get(idBrand);
                if (mBrandSelected != null && !TextUtils.isEmpty(mBrandSelected.name)) {
                    brand.setText(mBrandSelected.name);
                    refreshUI(2);
                }
            }
        }
    }

    /**
     * State 0 follows a club pick, 1 a field pick and 2 a brand pick. Each case shows the next
     * control and clears the text, selection, list and handicap of every later step, so a new club
     * cannot be paired with an old field or brand. Any other value does nothing.
     */
    private void refreshUI(int state) {

        switch(state){

            case 0:

                field.setText("");
                field.setVisibility(View.VISIBLE);

                brand.setVisibility(View.GONE);
                brand.setText("");

                calculateHandicap.setVisibility(View.GONE);

                mFieldSelected = null;
                mBrandSelected = null;
                mFields = null;
                mBrands = null;
                ihandicap = 0;
                handicap.setText("");

                break;

            case 1:

                brand.setText("");
                brand.setVisibility(View.VISIBLE);

                calculateHandicap.setVisibility(View.GONE);

                mBrandSelected = null;
                mBrands = null;
                ihandicap = 0;
                handicap.setText("");

                break;

            case 2:

                calculateHandicap.setVisibility(View.VISIBLE);

                ihandicap = 0;
                handicap.setText("");

                break;

        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels by the ids given in @Background; the true argument also interrupts tasks that
        // are already running.
        BackgroundExecutor.cancelAll("getClubes", true);
        BackgroundExecutor.cancelAll("getFields", true);
        BackgroundExecutor.cancelAll("getBrands", true);
    }

    @Override
    protected void onStop() {
        // The same cancellation runs on stop, so these fetches do not keep running after the
        // screen leaves the foreground.
        super.onStop();
        BackgroundExecutor.cancelAll("getClubes", true);
        BackgroundExecutor.cancelAll("getFields", true);
        BackgroundExecutor.cancelAll("getBrands", true);
    }

    @Click
    public void detailHandicap(){
        // Needs a user with a non-empty player code; the code is the only value passed to the
        // handicap list screen.
        if(mUser == null) return;
        if(TextUtils.isEmpty(mUser.codePlayer)) return;
        Intent intent = new Intent(this,ClubFedegolfListHandicapActivity_.class);
        intent.putExtra("PARAM_USER_CODE_FEDEGOLF",mUser.codePlayer);
        startActivity(intent);
    }
}
