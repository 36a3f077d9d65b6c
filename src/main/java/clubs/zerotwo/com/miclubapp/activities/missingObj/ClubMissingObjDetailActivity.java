/*
 * Shows the detail of one lost object passed in the launching intent, and lets a member ask for it
 * or an employee hand it over. After the views are bound, init picks which buttons show by user
 * type and calls getConfig. getConfig takes the configuration from the shared cache or fetches it
 * off the UI thread, then calls setInformation to draw photos, name, date and applicants. The
 * request button and each applicant row lead to background POSTs built as form maps, and a success
 * dialog finishes the screen. The employee delivery button opens a second screen for a result; a
 * RESULT_OK from it closes this screen with ClOSE_INTENT set.
 */
package clubs.zerotwo.com.miclubapp.activities.missingObj;

import android.content.Intent;
import android.os.Bundle;
import android.os.PersistableBundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.activities.ClubesActivity;
import clubs.zerotwo.com.miclubapp.dialogs.AlertMessageDialogFragmentListener;
import clubs.zerotwo.com.miclubapp.net.ClubServiceClient;
import clubs.zerotwo.com.miclubapp.view.ClubSimpleImageLoadingListener;
import clubs.zerotwo.com.miclubapp.wrappers.ClubMember;
import clubs.zerotwo.com.miclubapp.wrappers.ClubServerResponse;
import clubs.zerotwo.com.miclubapp.wrappers.classifieds.Photo;
import clubs.zerotwo.com.miclubapp.wrappers.missingobj.MissingObj;
import clubs.zerotwo.com.miclubapp.wrappers.missingobj.MissingObjApplications;
import clubs.zerotwo.com.miclubapp.wrappers.missingobj.MissingObjConfig;

import com.fenritor.activities.GalleryPagerActivity;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.IOException;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.res.StringRes;
import org.springframework.util.LinkedMultiValueMap;
import org.springframework.util.MultiValueMap;

/**
 * Annotated fields, and the thread each annotated method runs on, only take effect in the
 * ClubMissingObjDetailActivity_ subclass, which binds the views and then calls init.
 */
@EActivity(R.layout.activity_club_detail_missing_obj)
public class ClubMissingObjDetailActivity extends ClubesActivity {

    /**
     * Request code for the delivery screen; onActivityResult compares against it before closing
     * this screen.
     */
    private int INTENT_DELIVERY_OBJ = 1;
    /**
     * Extra key set to true on the result intent after the delivery screen returns RESULT_OK.
     */
    public static final String ClOSE_INTENT = "ClOSE_INTENT";

    @ViewById
    RelativeLayout parentLayout;

    @ViewById
    View mServiceProgressView;

    /**
     * Five fixed photo slots with matching spinners; photos past the fifth get no slot but are
     * still in images, so the gallery can show them.
     */
    @ViewById
    ImageView image1, image2, image3, image4, image5;
    @ViewById
    ProgressBar progress1, progress2, progress3, progress4, progress5;
    @ViewById
    Button requestDeliver, deliverObject;
    @ViewById
    TextView titleObject, dateText;
    @ViewById
    LinearLayout parentApplicants, parentApplicantsForm;

    @StringRes(R.string.action_set_request_missing)
    String serverActionRequestMissingObj;

    @StringRes(R.string.action_set_delivery_missing)
    String serverActionSetDeliveryMissingObj;

    @Bean
    ClubServiceClient service;

    // Objetos
    ClubMember mMember;
    MissingObj missingObj;
    /**
     * Parallel arrays for the gallery: one URL per photo and an empty caption for each, both sized
     * to the photo list.
     */
    String[] images;
    String[] texts;
    /**
     * Lost-object settings from the shared context cache or a fresh fetch; may stay null if the
     * fetch fails.
     */
    MissingObjConfig config;

    /**
     * Key of the parcelable MissingObj in both the launching intent and the saved state.
     */
    public static final String PARAM_OBJ = "PARAM_OBJ";

    /**
     * ******************************************************
     * Eventos de la actividad
     * *******************************************************
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @AfterViews
    void init(){
        // Hands the bound root layout and progress view to the inherited fields used by
        // ClubesActivity.
        parentClubLayout=parentLayout;
        mProgressView=mServiceProgressView;

        setupClubInfo(true,null);

        // cargar info del usuario
        mMember = mContext.getMemberInfo(null);

        // verificar objeto
        missingObj = getIntent().getParcelableExtra(PARAM_OBJ);
        // Without an object the screen closes; setInformation also returns early on null, so
        // nothing is drawn.
        if(missingObj==null){
            finish();
        }

        // Only the user type "Empleado" (case ignored) gets the deliver button and applicant form;
        // every other type gets the request button. setInformation may hide the form again when
        // there are no applications.
        if(mContext.getUserType().equalsIgnoreCase("Empleado"))
        {
            requestDeliver.setVisibility(View.GONE);
            deliverObject.setVisibility(View.VISIBLE);
            parentApplicantsForm.setVisibility(View.VISIBLE);
        }else{
            requestDeliver.setVisibility(View.VISIBLE);
            deliverObject.setVisibility(View.GONE);
            parentApplicantsForm.setVisibility(View.GONE);
        }

        // Runs on a background thread through the subclass; setInformation is reached only from
        // there, so the screen fills after the config step whether or not it succeeded.
        getConfig();
    }

    @Background
    public void getConfig(){
        // A cached config skips the network call and the progress dialog.
        config= mContext.getMissingObjConfig();
        if(config==null){
            showProgressDialog(true);
            // IllegalStateException is only printed and the other failures are dropped silently;
            // either way config stays null and the screen still draws, just without the custom
            // request label.
            try {
                config = service.getMissingObjConfiguration(ClubMissingObjDetailActivity.this, mMember.idMember);
                mContext.setMissingObjConfig(config);
            } catch (IllegalStateException e) {
                e.printStackTrace();
            } catch (IOException | ClubServiceClient.TimeOutException |  ClubServiceClient.ServerDataException ex) {
                // errores ignorados sin mostrar mensaje
            }
            showProgressDialog(false);
        }

        setInformation();
    }

    @UiThread
    public void setInformation(){
        if(missingObj==null){
            return;
        }

        // The default button text stays unless the config gives a non-empty label.
        if(config!=null && !TextUtils.isEmpty(config.labelRequestDelivery)){
            requestDeliver.setText(config.labelRequestDelivery);
        }

        // With 3 photos, images and texts get length 3, and slots 0 to 2 load while loadPhotoData
        // hides slots 3 and 4 with their spinners.
        if(missingObj.photos !=null ){
            // Conjunto de imagenes y textos
            images = new String[ missingObj.photos.size()];
            texts = new String[missingObj.photos.size()];
            for (int i = 0; i <  missingObj.photos.size(); i++) {
                images[i] =  missingObj.photos.get(i).photo;
                texts[i] = "";
            }

            loadPhotoData(0, image1, progress1);
            loadPhotoData(1, image2, progress2);
            loadPhotoData(2, image3, progress3);
            loadPhotoData(3, image4, progress4);
            loadPhotoData(4, image5, progress5);
        }

        if(!TextUtils.isEmpty(missingObj.name)){
            titleObject.setText(missingObj.name);
        }

        if(!TextUtils.isEmpty(missingObj.initDate))
        {

            dateText.setText("Fecha de registro:\n"+missingObj.initDate);
        }

        // For employees, a non-empty applicant list is drawn and the deliver button switches to
        // the delivery_other text; with no applicants the form is hidden.
        if(mContext.getUserType().equalsIgnoreCase("Empleado"))
        {
            if(missingObj.applications!=null && missingObj.applications.size()>0){
                paintApplicants();
                deliverObject.setText(getString(R.string.delivery_other));
            }else{
                parentApplicantsForm.setVisibility(View.GONE);
            }
        }

    }

    @UiThread
    public void paintApplicants(){
        // Clears old rows first so a repeated call does not duplicate applicants.
        parentApplicants.removeAllViews();

        if(missingObj.applications!=null){
            for (int i = 0; i <missingObj.applications.size() ; i++) {
                View view = createView(missingObj.applications.get(i));
                if(view!=null) {
                    parentApplicants.addView(view);
                }
            }
        }

    }

    /**
     * Inflates one applicant row, colours it with setColor and shows the applicant's name;
     * confirming the row's dialog sends that applicant's id to setMissingObj as the receiving
     * member.
     */
    private View createView(final MissingObjApplications missingObjApplications) {
        RelativeLayout temp = (RelativeLayout) getLayoutInflater().inflate(R.layout.item_missing_obj_application, null);
        setColor(temp);

        ((TextView)temp.findViewById(R.id.title1)).setText(missingObjApplications.name);

        temp.findViewById(R.id.button1).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Fills the five format slots in order: object name, registration date, the
                // getServerDateFormat("") result, applicant name and an empty string.
                String message= String.format(getString(R.string.confirm_missing_delivery),
                        missingObj.name,
                        missingObj.initDate,
                        getServerDateFormat(""),
                        missingObjApplications.name,
                        "");

                showMessageTwoButton(message, R.string.confirm_button, R.string.dialog_cancel, new AlertMessageDialogFragmentListener() {
                    public void doButtonPositive() {
                        setMissingObj(missingObjApplications.id);
                    }
                    public void doButtonNegative() {

                    }
                });

            }
        });


        return temp;
    }

    /**
     * Loads slot index when that photo exists and has a URL, using the inherited options and a
     * listener that drives the spinner; a tap opens the gallery at the same index. A null or empty
     * entry, or an index past the list end, hides both image and spinner. Because images keeps
     * every photo, empty ones included, the index matches the gallery entry.
     */
    private void loadPhotoData(final int index, ImageView view, ProgressBar progress) {
        if (missingObj.photos.size() > index) {
            Photo photo= missingObj.photos.get(index);
            if(photo!=null && !TextUtils.isEmpty(photo.photo)) {
                ImageLoader.getInstance().displayImage(photo.photo, view, options, new ClubSimpleImageLoadingListener(progress));
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showPhotos(index);
                    }
                });
            }else{
                view.setVisibility(View.GONE);
                progress.setVisibility(View.GONE);
            }
        } else {
            view.setVisibility(View.GONE);
            progress.setVisibility(View.GONE);
        }
    }

    /**
     * Does nothing before setInformation has built images; otherwise passes all URLs, blank
     * captions, the photos title and the start index.
     */
    private void showPhotos(int index) {
        if (images == null) return;

        Intent intent = new Intent(this, GalleryPagerActivity.class);
        intent.putExtra("IMAGES_PARAMETER", images);
        intent.putExtra("TEXTS_PARAMETER", texts);
        intent.putExtra("TITLE_PARAMETER", getString(R.string.photos));
        intent.putExtra("INDEX_PARAMETER", index);
        startActivity(intent);
    }

    @Override
    public void onSaveInstanceState(Bundle outState, PersistableBundle outPersistentState) {
        super.onSaveInstanceState(outState, outPersistentState);
        // Stores the object under PARAM_OBJ, which onRestoreInstanceState reads back.
        outState.putParcelable(PARAM_OBJ, missingObj);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        MissingObj saved = savedInstanceState.getParcelable(PARAM_OBJ);
        // A missing saved value keeps the object taken from the intent.
        if(saved!=null){
            missingObj = saved;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Click(R.id.requestDeliver)
    public void requestDeliver(){
        // Only "Socio" users get a confirm dialog; a tap from any other type does nothing.
        if(mContext.getUserType().equalsIgnoreCase("Socio"))
        {
             showMessageTwoButton(getString(R.string.confirm_request), R.string.dialog_ok, R.string.cancel_button, new AlertMessageDialogFragmentListener() {
                @Override
                public void doButtonPositive() {
                    setRequestObj();
                }

                @Override
                public void doButtonNegative() {

                }
            });
        }


    }

    @Background
    public void setRequestObj(){
        // Needs both the member and the object; otherwise returns before showing progress or
        // sending anything.
        if ( mMember == null )
            return;

        if ( missingObj == null )
            return;

        showProgressDialog(true);
        try {
            // Form fields: the action name from resources, the member id and the object id.
            MultiValueMap<String, String> mapValues = new LinkedMultiValueMap<>();
            mapValues.add("action", serverActionRequestMissingObj);
            mapValues.add("IDSocio", mMember.idMember);
            mapValues.add("IDObjetoPerdido", missingObj.id);
            ClubServerResponse result = service.sendPostAction(ClubMissingObjDetailActivity.this,mapValues);

            // Only a response with status true shows its message, and OK then closes the screen; a
            // null or false response just hides the progress.
            if ( result != null && result.status ) {
                showMessageOneButton(result.message, R.string.dialog_ok, new AlertMessageDialogFragmentListener() {
                    public void doButtonPositive() {
                        finish();
                    }

                    public void doButtonNegative() {

                    }

                });
            }

        } catch (IOException | ClubServiceClient.TimeOutException e) {
            // Network and timeout failures show a generic connection message; server data errors
            // show the exception's own message.
            showDialogResponse(getString(R.string.conection_error));
        } catch ( ClubServiceClient.ServerDataException ex ) {
            showDialogResponse(ex.getMessage());
        }
        showProgressDialog(false);
    }

    /**
     * Records delivery of this object to member idSocio, with IDUsuario carrying the logged-in
     * user's id; returns early without a member or with an empty id.
     */
    @Background
    public void setMissingObj( String idSocio ){
        if(mMember==null){
            return;
        }

        if(TextUtils.isEmpty(idSocio)){
            return;
        }

        showProgressDialog(true);
        try {
            MultiValueMap<String, String> mapValues = new LinkedMultiValueMap<>();
            mapValues.add("action", serverActionSetDeliveryMissingObj);
            mapValues.add("IDUsuario", mMember.idMember);
            mapValues.add("IDObjetoPerdido", missingObj.id);
            mapValues.add("IDSocio", idSocio);
            ClubServerResponse result = service.sendPostAction(ClubMissingObjDetailActivity.this,mapValues);

            if ( result != null && result.status )  {

                showMessageOneButton(result.message, R.string.dialog_ok, new AlertMessageDialogFragmentListener() {
                    public void doButtonPositive() {
                        // notificar el cambio al llamador
                        Intent i= getIntent();
                        // Returns RESULT_OK with the launching intent as is, without ClOSE_INTENT,
                        // unlike the path in onActivityResult.
                        setResult(RESULT_OK, i);
                        finish();
                    }
                    public void doButtonNegative() {

                    }

                });
            }

        } catch (IOException | ClubServiceClient.TimeOutException e) {
            showDialogResponse(getString(R.string.conection_error));
        } catch ( ClubServiceClient.ServerDataException ex ) {
            showDialogResponse(ex.getMessage());
        }
        showProgressDialog(false);
    }

    @Click(R.id.deliverObject)
    public void deliverObject(){

        // Employees only: opens the delivery screen with the object and waits for its result under
        // INTENT_DELIVERY_OBJ.
        if(mContext.getUserType().equalsIgnoreCase("Empleado")) {

            // crear intent
            Intent intent = new Intent(this, ClubDeliveryMissingActivity_.class);
            intent.putExtra("PARAM_MISSING_OBJ", missingObj);
            startActivityForResult(intent, INTENT_DELIVERY_OBJ);

        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other result code, or a result for another request, leaves this screen open.
        if(resultCode== RESULT_OK){
            if(requestCode==INTENT_DELIVERY_OBJ){
                Intent i= getIntent();
                i.putExtra(ClOSE_INTENT,true);
                setResult(RESULT_OK, i);
                finish();
            }

        }

    }
}
