/*
 * Shows one classified ad, whose id arrives as the PARAM_CLASSIFIED intent extra, as a list with
 * the ad as a header row followed by its questions. init reads the member, the id and the display
 * config, then starts getClassified off the UI thread. That load stores the first result in
 * classified and hands off to setListAdapter on the UI thread. From the list the user can contact
 * the seller, open the photo gallery, or post a question through setQuestion, which reloads the ad
 * on success. Both background tasks carry ids so onStop and onDestroy can cancel them, and
 * onResume reloads when a stop interrupted the first load.
 */
package clubs.zerotwo.com.miclubapp.activities.classifieds;

import android.content.Intent;
import android.os.Bundle;
import android.os.PersistableBundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.activities.ClubesActivity;
import clubs.zerotwo.com.miclubapp.adapters.ClubListSectionListener;
import clubs.zerotwo.com.miclubapp.adapters.ClubListSectionsAdapter;
import clubs.zerotwo.com.miclubapp.dialogs.AlertInputDialogFragmentListener;
import clubs.zerotwo.com.miclubapp.dialogs.AlertMessageDialogFragmentListener;
import clubs.zerotwo.com.miclubapp.net.ClubServiceClient;
import clubs.zerotwo.com.miclubapp.wrappers.ClubMember;
import clubs.zerotwo.com.miclubapp.wrappers.ClubServerResponse;
import clubs.zerotwo.com.miclubapp.wrappers.classifieds.Classified;
import clubs.zerotwo.com.miclubapp.wrappers.classifieds.ClassifiedConfig;
import clubs.zerotwo.com.miclubapp.wrappers.classifieds.ClassifiedQuestion;

import com.fenritor.activities.GalleryPagerActivity;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.res.StringRes;
import org.androidannotations.api.BackgroundExecutor;
import org.springframework.util.LinkedMultiValueMap;
import org.springframework.util.MultiValueMap;

@EActivity(R.layout.activity_club_detail_classified)
public class ClubClassifiedDetailActivity extends ClubesActivity {
    /**
     * Bound by view id; init copies the layout and progress view into the base class fields its
     * progress and message helpers use.
     */
    @ViewById(R.id.parentLayout)            RelativeLayout parentLayout;
    @ViewById(R.id.mServiceProgressView)    View            mServiceProgressView;
    @ViewById(R.id.listView)                ListView        listView;

    @Bean                                       ClubServiceClient service;
                                                ClubListSectionsAdapter mAdapter;
                                                String idClassified;
                                                Classified              classified;
                                                ClassifiedConfig        config;
                                                ClubMember              mMember;
                                                /**
                                                 * Set in onStop only when the ad had not loaded yet,
                                                 * so onResume retries the load that onStop
                                                 * cancelled.
                                                 */
                                                boolean                 reloadOnResume;
    @StringRes(R.string.server_key)             String                  serverKey;
    @StringRes(R.string.action_set_question_classified) String          serverActionSetQuestion;

    public static final String PARAM_CLASSIFIED = "PARAM_CLASSIFIED";

    @AfterViews
    void init() {
        parentClubLayout    = parentLayout;
        mProgressView       = mServiceProgressView;
        setupClubInfo(true, null);
        mMember = mContext.getMemberInfo(null);

        idClassified = getIntent().getStringExtra(PARAM_CLASSIFIED);
        // finish() does not end this method; getClassified still runs but returns at once on the
        // same empty-id check.
        if (TextUtils.isEmpty(idClassified)) finish();

        config = mContext.getClassifiedConfig();
        getClassified();
    }

    @UiThread
    public void setListAdapter() {
        showProgressDialog( false );
        // A failed or empty load still reaches here, so the progress view is hidden before this
        // early return.
        if (classified == null) return;
        if (config != null) {
            // Config labels become a prefix line over the raw value, e.g. labelDetailName "Item"
            // and name "Bike" give "Item\nBike"; without config labels the raw name and value are
            // shown alone.
            if (!TextUtils.isEmpty(config.labelDetailName)) classified.setLabelName(config.labelDetailName + "\n" + classified.name);
            else classified.setLabelName(classified.name);
            if (!TextUtils.isEmpty(config.labelDetailValue)) classified.setLabelValue(config.labelDetailValue + "\n" + classified.value);
            else classified.setLabelValue(classified.value);
            if (!TextUtils.isEmpty(config.labelDetailDescription)) classified.setLabelDescription(config.labelDetailDescription);
        }

        // Position 0 is always the ad itself, using the header layout; each question follows in
        // order, using the question layout.
        List listData= new ArrayList<>();
        listData.add(classified);
        if (classified.questions != null) {
            for (ClassifiedQuestion q: classified.questions) listData.add(q);
        }

        mAdapter = new ClubListSectionsAdapter(this, listData, colorClub,
                R.layout.item_classified_header, R.layout.item_classified_question, 0,0,0,"","");
        mAdapter.setListener(new ClubListSectionListener() {
            // The positive button starts an email with fixed subject and body, the negative one
            // calls the seller; a missing address or number shows a message instead.
            @Override public void onClickCell(int posicion) {
                showMessageTwoButton( getString(R.string.contact_Action), R.string.dialog_email, R.string.dialog_phone, new AlertMessageDialogFragmentListener() {
                    @Override public void doButtonPositive() {
                        if (!TextUtils.isEmpty(classified.email)) setEmailIntent( getString(R.string.classified_email_subject),getString(R.string.classified_email_body), classified.email);
                        else showDialogResponse( getString(R.string.not_email));
                    }
                    @Override public void doButtonNegative() {
                        if (!TextUtils.isEmpty(classified.phone)) callPhone( classified.phone);
                        else showDialogResponse( getString(R.string.not_phone));
                    }
                });
            }
            // Text entered in the dialog is posted by setQuestion on a background thread.
            @Override public void onClickCellButton2(int posicion) {
                showInputDialog( getString(R.string.question_classified), "", R.string.dialog_ok,
                        new AlertInputDialogFragmentListener() {
                            @Override public void doButtonIntern() {}
                            @Override public void doButtonPositive( String textPositive) {
                                setQuestion( textPositive);
                            }
                        }, "");
            }

            // Taps on the header open the photo gallery.
            @Override public void onClickCellParent(int posicion) {
                showPhotos();
            }
            @Override public void onClickCellImageParent(int posicion) {}
        });
        listView.setAdapter(mAdapter);
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Builds parallel image and caption arrays, with every caption empty, and opens the gallery at
     * the first photo. A null photo list does nothing; an empty one still opens the gallery with
     * zero images.
     */
    private void showPhotos() {
        if (classified == null ||classified.photos == null) return;
        String[] images = new String[classified.photos.size()], texts = new String[classified.photos.size()];
        for (int i = 0; i < classified.photos.size(); i++) {
            images[i] = classified.photos.get(i).photo;
            texts[i] = "";
        }
        Intent intent = new Intent(ClubClassifiedDetailActivity.this, GalleryPagerActivity.class);
        intent.putExtra( "IMAGES_PARAMETER", images);
        intent.putExtra( "TEXTS_PARAMETER", texts);
        intent.putExtra( "INDEX_PARAMETER", 0);
        startActivity(intent);
    }

    /**
     * The task id "getClassified" is what onStop and onDestroy cancel. Only the first ad returned
     * for the id is used. On a network, timeout or server-data error a dialog is shown, classified
     * keeps its previous value and setListAdapter still runs, so the progress view is always
     * hidden.
     */
    @Background(id = "getClassified")
    public void getClassified() {
        if (TextUtils.isEmpty(idClassified)) return;

        showProgressDialog( true );
        try {
            List<Classified> list = service.getClassifieds(this, idClassified, "","","");
            // An empty result hides progress here itself because it returns before reaching
            // setListAdapter.
            if (list == null || list.size() == 0) {
                showProgressDialog( false );
                showDialogResponse( getString(R.string.server_not_found));
                return;
            }
            classified = list.get( 0);
        } catch (IOException | ClubServiceClient.TimeOutException e) {
            showDialogResponse( getString( (R.string.conection_error)));
        } catch (ClubServiceClient.ServerDataException e) {
            showDialogResponse( e.getMessage());
        }
        setListAdapter();
    }

    /**
     * Posts the question text with the member id and ad id; it silently does nothing when either
     * the member or the ad is missing.
     */
    @Background(id = "setQuestion")
    public void setQuestion( String question) {
        if (mMember == null) return;
        if (classified == null) return;

        showProgressDialog( true );
        try {
            MultiValueMap params = new LinkedMultiValueMap<>();
            params.add( "action", serverActionSetQuestion);
            params.add( "IDSocio", mMember.idMember);
            params.add( "IDClasificado", classified.id);
            params.add( "Pregunta", question);
            ClubServerResponse response = service.sendPostAction(this, params);
            // Only a successful status shows the server message; pressing OK reloads the ad so the
            // new question appears in the list.
            if (response.status) showMessageOneButton(response.message, R.string.dialog_ok, new AlertMessageDialogFragmentListener() {
                @Override public void doButtonNegative() { }
                @Override public void doButtonPositive() { getClassified(); }
            });

        } catch (IOException | ClubServiceClient.TimeOutException e) {
            showDialogResponse(getString(R.string.conection_error));
        } catch (ClubServiceClient.ServerDataException e) {
            showDialogResponse( e.getMessage());
        }
        // Runs after success and after both error branches, so the progress view is hidden
        // whatever the outcome.
        showProgressDialog( false );
    }
    @Override
    public void onSaveInstanceState(Bundle outState, PersistableBundle outPersistentState) {
        super.onSaveInstanceState(outState, outPersistentState);
        // Saved under the same key as the intent extra so onRestoreInstanceState can read it back.
        outState.putString( PARAM_CLASSIFIED, idClassified);

    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // keeps the id taken from the intent when none was saved
        idClassified = savedInstanceState.getString( PARAM_CLASSIFIED, idClassified);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override protected void onDestroy() {
        super.onDestroy();
        // Passing true interrupts tasks already running, not only queued ones, so no result
        // arrives after the activity is gone.
        BackgroundExecutor.cancelAll( "getClassified", true );
        BackgroundExecutor.cancelAll( "setQuestion", true );

    }

    @Override protected void onStop() {
        super.onStop();
        // Checked before cancelling: a load cut short here leaves classified null and triggers a
        // reload in onResume.
        reloadOnResume = classified == null;
        BackgroundExecutor.cancelAll( "getClassified", true );
        BackgroundExecutor.cancelAll( "setQuestion", true );
    }

    @Override public void onResume() {
        super.onResume();
        if (reloadOnResume) {
            reloadOnResume = false;
            getClassified();
        }
    }
}
