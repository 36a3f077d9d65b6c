/*
 * Lets the user pick a picture and upload it as the security photo of the member whose id comes in
 * the intent extra. init hands the layout and progress view to inherited fields, reads the id and
 * calls setupClubInfo. changePhoto opens the picker; the chosen image comes back through
 * setCurrentPhotoTakePath, which stores it and shows a preview. send runs setPhoto, which posts
 * the action, member id and file through the service and, on success, shows a message whose button
 * returns to the main navigation on the member card.
 */
package clubs.zerotwo.com.miclubapp.activities.securityCard;

import android.content.Intent;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.activities.ClubMainNavigationActivity;
import clubs.zerotwo.com.miclubapp.activities.ClubesActivity;
import clubs.zerotwo.com.miclubapp.dialogs.AlertMessageDialogFragmentListener;
import clubs.zerotwo.com.miclubapp.net.ClubServiceClient;
import clubs.zerotwo.com.miclubapp.wrappers.ClubServerResponse;

import com.kbeanie.multipicker.api.entity.ChosenImage;
import com.squareup.picasso.Picasso;

import java.io.IOException;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.res.StringRes;
import org.springframework.util.LinkedMultiValueMap;
import org.springframework.util.MultiValueMap;

public class EditSecurityCardActivity extends ClubesActivity {

    /**
     * Intent extra key read by init into idMemberPhoto.
     */
    public static final String PARAM_ID_MEMBER = "PARAM_ID_MEMBER" ;

    @ViewById
    ImageView imageViewPrev ;
    @ViewById
    Button changePhoto ;
    @ViewById
    ProgressBar progressPhoto ;

    @StringRes(R.string.server_key)
    String serverKey;
    @StringRes(R.string.action_set_security_photo)
    String serverSetSecurityPhoto;

    /**
     * Null until setCurrentPhotoTakePath receives an image; setPhoto refuses to send while it is
     * null.
     */
    ChosenImage choosenImage;

    String idMemberPhoto;

    @ViewById
    RelativeLayout parentLayout;
    @ViewById
    ProgressBar mServiceProgressView ;

    @Bean
    ClubServiceClient service;

    @AfterViews
    public void init(){
        // The inherited layout and progress fields are pointed at this screen's views.
        parentClubLayout = parentLayout;
        mProgressView = mServiceProgressView;
        idMemberPhoto = getIntent().getStringExtra(PARAM_ID_MEMBER );


        setupClubInfo(true, null);

    }

    @Click
    public void send(){
        setPhoto();
    }


    @Background
    public void setPhoto (){

        // Without a member id it returns silently, with no dialog and no progress shown.
        if(TextUtils.isEmpty(idMemberPhoto))
            return;

        if(choosenImage == null) {
            showDialogResponse(getString(R.string.must_select_picture));
            return;
        }

        showProgressDialog(true);
        // Request fields are "action" and "IDSocio", plus the picture added under "File".
        final MultiValueMap<String, Object> map = new LinkedMultiValueMap<String, Object>();
        map.add("action", this.serverSetSecurityPhoto);
        map.add("IDSocio",  this.idMemberPhoto);


        if(choosenImage != null){
            createParamFile(map, choosenImage, "File" );
        }
        try {
            ClubServerResponse response =
                    service.sendPostAction(this, map);

            // A null response or a false status shows nothing; only the progress is hidden below.
            if(response != null && response.status) {
                showMessageOneButton(response.message, R.string.accept, new AlertMessageDialogFragmentListener() {
                    @Override
                    public void doButtonPositive() {
                        Intent intent = new Intent(EditSecurityCardActivity.this, ClubMainNavigationActivity.class);
                        // CLEAR_TOP removes activities above an existing main navigation in the
                        // task, and finish closes this screen as well.
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP |
                                Intent.FLAG_ACTIVITY_NEW_TASK );
                        intent.putExtra(ClubMainNavigationActivity.PARAM_LAUNCH_ACTIVITY, ClubMainNavigationActivity.MEMBER_CARD);
                        startActivity(intent);
                        finish();
                    }

                    @Override
                    public void doButtonNegative() {

                    }
                });
            }
        } catch (IOException e) {
            // Network and timeout failures share one generic message, while a server data error
            // shows the exception's own message.
            showDialogResponse(getString(R.string.conection_error));
        } catch (ClubServiceClient.TimeOutException e) {
            showDialogResponse(getString(R.string.conection_error));
        } catch (ClubServiceClient.ServerDataException e) {
            showDialogResponse(e.getMessage());
        }

        // No catch returns, so the progress is hidden on success and on every handled failure
        // alike.
        showProgressDialog(false);
    }

    @Click
    public void changePhoto(){
        takePictureNew ( 1 );
    }

    @Override
    protected void setCurrentPhotoTakePath(ChosenImage chosenImage) {

        // A null result is ignored, so any earlier chosen image stays selected.
        if(chosenImage == null)
            return;

        this.choosenImage = chosenImage;
        // Only the thumbnail is loaded as a file URI for the preview; the upload uses the chosen
        // image through createParamFile.
        Picasso.with(this)
                .load("file:///" + chosenImage.getThumbnailPath())
                .into(imageViewPrev);
    }


}
