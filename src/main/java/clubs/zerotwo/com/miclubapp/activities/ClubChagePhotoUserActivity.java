/*
 * Lets the signed-in member or employee replace their profile photo. init binds the base-class
 * layout fields, loads button and option labels with resource fallbacks, then asks the service
 * whether a change is allowed and either opens the picture chooser or cancels. A chosen image is
 * kept in choosenImage and previewed; sendButton then uploads it through setPhoto as a multipart
 * post. The caller receives RESULT_OK after the server message is acknowledged, or RESULT_CANCELED
 * when no member is present, the change is refused or the check fails.
 */
package clubs.zerotwo.com.miclubapp.activities;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.dialogs.AlertMessageDialogFragmentListener;
import clubs.zerotwo.com.miclubapp.managers.LabelManager;
import clubs.zerotwo.com.miclubapp.net.ClubServiceClient;

import com.kbeanie.multipicker.api.entity.ChosenImage;
import com.squareup.picasso.Picasso;

import java.io.IOException;

import org.androidannotations.api.BackgroundExecutor;
import org.springframework.util.LinkedMultiValueMap;
import org.springframework.util.MultiValueMap;

public class ClubChagePhotoUserActivity extends ClubesActivity {

    String serverKey;
    String saveUserPhotoAction;
    String saveEmployeePhotoAction;
    ChosenImage choosenImage;
    String sfilePhoto;
    String sfileDevice;

    RelativeLayout parentLayout;

    ClubServiceClient service;

    View mServiceProgressView;

    Button changePhoto;
    ImageView imageViewPrev;

    /**
     * Must run after the view fields are bound, since it hands parentLayout and
     * mServiceProgressView to the base class.
     */
    void init() {
        this.parentClubLayout = this.parentLayout;
        this.mProgressView = this.mServiceProgressView;
        setupClubInfo(true, null);

        LabelManager labelManager = LabelManager.getInstance();
        // Server-provided label overrides the button text only when it is non-empty and the button
        // exists.
        String changePhotoLabel = labelManager.getStringKey(this, "CambiarFoto", "CambiarImagenButton");
        if(!TextUtils.isEmpty(changePhotoLabel))
            if(changePhoto != null)
                changePhoto.setText(changePhotoLabel);

        String tomarOption = labelManager.getStringKey(this, "CambiarFoto", "TomarFotoOption");
        String seleccionarOption = labelManager.getStringKey(this, "CambiarFoto", "SeleccionarArchivoOption");
        // Option texts fall back to string resources when no label is configured.
        sfilePhoto = !TextUtils.isEmpty(tomarOption) ? tomarOption : getString(R.string.activity_file_photo);
        sfileDevice = !TextUtils.isEmpty(seleccionarOption) ? seleccionarOption : getString(R.string.activity_file_device);


        // Without member info the screen closes with RESULT_CANCELED instead of querying the
        // service.
        if (mContext.getMemberInfo(null)!=null) {
            isUserChangedPhoto();
        } else {
            cancelButton();
        }
    }

    public void changePhoto() {
        takePictureNew(1);
    }

    @Override
    public void showDialogPictureNew() {
        // Positive button opens the camera, negative builds the image picker and immediately
        // launches it.
        showMessageTwoButton(getString(R.string.activity_file_msg_select),
                sfilePhoto, sfileDevice, new AlertMessageDialogFragmentListener() {
            public void doButtonPositive() {
                createCameraPhoto();
            }

            public void doButtonNegative() {
                createImagePicker();
                imagePicker.pickImage();
            }
        });
    }

    public void cancelButton() {
        setResult(RESULT_CANCELED, getIntent());
        finish();
    }

    public void sendButton() {
        // Uploads only when an image was chosen and member info exists; otherwise the tap does
        // nothing.
        if (choosenImage != null)
            if (mContext.getMemberInfo(null)!=null)
                setPhoto();
    }


    /**
     * Service call is made synchronously on the calling thread. A true answer opens the picture
     * flow; false or any caught error closes the screen as cancelled, with connection errors and
     * server messages also shown as dialogs.
     */
    public void isUserChangedPhoto() {
        showProgressDialog(true);
        try {
            boolean res = service.isUserChangedPhoto(this, mContext.getMemberInfo(null).idMember);
            if(res){
                takePictureNew(1);
            } else {
                cancelButton();
            }
        } catch (IllegalStateException e) {
            cancelButton();
            e.printStackTrace();
        } catch (IOException | ClubServiceClient.TimeOutException e) {
            cancelButton();
            this.showDialogResponse(getString(R.string.conection_error));
        } catch (ClubServiceClient.ServerDataException e) {
            cancelButton();
            this.showDialogResponse(e.getMessage());
        }
        // All exceptions are caught above, so the progress view is always hidden afterwards.
        showProgressDialog(false);
    }

    public void setPhoto() {


        if (mContext == null)
            return;

        if (mContext.getMemberInfo(null)==null)
            return;

        showProgressDialog(true);
        try {
            MultiValueMap<String, Object> data = new LinkedMultiValueMap<>();
            // Users whose type equals "Empleado", ignoring case, use the employee save action; all
            // others use the user action.
            String action = mContext.getUserType().equalsIgnoreCase("Empleado")?saveEmployeePhotoAction:saveUserPhotoAction;
            data.add("action", action);
            data.add(mContext.getKeyParamWSUserId(), mContext.getMemberInfo(null).idMember);
            // The chosen image is attached under the "Archivo" parameter.
            createParamFile(data, choosenImage, "Archivo");

            String message = service.sendPostAction(this, data).message;

            // Only a non-null server message produces the confirmation; pressing OK returns
            // RESULT_OK with the original intent and finishes. A null message leaves the screen
            // open.
            if (message != null) {
                showMessageOneButton(message, R.string.dialog_ok, new AlertMessageDialogFragmentListener() {
                    @Override
                    public void doButtonPositive() {
                        Intent intent = getIntent();
                        setResult(RESULT_OK, intent);
                        finish();
                    }

                    @Override
                    public void doButtonNegative() {

                    }
                });
            }
        } catch (IOException | ClubServiceClient.TimeOutException e) {
            this.showDialogResponse(getString(R.string.conection_error));
        } catch (ClubServiceClient.ServerDataException e) {
            this.showDialogResponse(e.getMessage());
        }

        showProgressDialog(false);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels, with interruption, any background tasks registered under these two ids when the
        // screen stops or is destroyed.
        BackgroundExecutor.cancelAll("setPhoto", true);
        BackgroundExecutor.cancelAll("isUserChangedPhoto", true);
    }

    @Override
    protected void onStop() {
        super.onStop();
        BackgroundExecutor.cancelAll("setPhoto", true);
        BackgroundExecutor.cancelAll("isUserChangedPhoto", true);
    }

    @Override
    protected void setCurrentPhotoTakePath(ChosenImage image){
        // A null image is ignored, keeping any earlier choice; otherwise it replaces choosenImage
        // and its thumbnail file is loaded into the preview.
        if(image==null)
            return;
        choosenImage = image;
        Picasso.with(this).load("file:///"+choosenImage.getThumbnailPath()).into(imageViewPrev);
    }
}
