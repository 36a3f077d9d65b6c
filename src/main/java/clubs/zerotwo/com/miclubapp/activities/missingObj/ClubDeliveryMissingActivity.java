/*
 * Records the handover of a lost item, received as a MissingObj in the intent, either to a club
 * member found by search or to a non-member identified by name, document type, document number,
 * description and two photos. init loads the item and starts getConfig in the background; the
 * config it caches or fetches supplies the document-type list. Member search and document-type
 * choices open showIntentList pickers, whose answers come back through onActivityResult as indexes
 * into membersSearch or config.documentTypes. Both register buttons lead to registerData, which
 * validates and asks for confirmation; only a positive answer runs setMissingObj, which posts a
 * multipart form built from the shared fields. Threading and view binding come from the
 * AndroidAnnotations subclass ClubDeliveryMissingActivity_.
 */
package clubs.zerotwo.com.miclubapp.activities.missingObj;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.activities.ClubesActivity;
import clubs.zerotwo.com.miclubapp.dialogs.AlertMessageDialogFragmentListener;
import clubs.zerotwo.com.miclubapp.net.ClubServiceClient;
import clubs.zerotwo.com.miclubapp.wrappers.ClubMember;
import clubs.zerotwo.com.miclubapp.wrappers.ClubServerResponse;
import clubs.zerotwo.com.miclubapp.wrappers.access.ClubDocumentType;
import clubs.zerotwo.com.miclubapp.wrappers.classifieds.Photo;
import clubs.zerotwo.com.miclubapp.wrappers.missingobj.MissingObj;
import clubs.zerotwo.com.miclubapp.wrappers.missingobj.MissingObjConfig;

import com.kbeanie.multipicker.api.entity.ChosenImage;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.res.StringRes;
import org.androidannotations.api.BackgroundExecutor;
import org.springframework.http.HttpEntity;
import org.springframework.util.LinkedMultiValueMap;
import org.springframework.util.MultiValueMap;

@EActivity(R.layout.activity_club_delivery_missing)
public class ClubDeliveryMissingActivity extends ClubesActivity
{
    /**
     * Key used both for the intent extra and for the saved-state bundle entry that carries the
     * MissingObj.
     */
    public final static String PARAM_MISSING_OBJ = "PARAM_MISSING_OBJ";
    /**
     * Request codes that tell the two list pickers apart in onActivityResult.
     */
    private static final int REQUEST_MEMBERS = 1;
    private static final int REQUEST_DOCUMENT_TYPES = 2;

    @ViewById
    RelativeLayout parentLayout;

    @ViewById
    View mServiceProgressView;

    @ViewById
    ImageView image1;

    @ViewById
    ProgressBar progress1;

    @ViewById
    ImageView image2;

    @ViewById
    ProgressBar progress2;

    @ViewById
    EditText eNumberAction;

    @ViewById
    Button setMember;

    @ViewById
    EditText eName;

    @ViewById
    EditText setDocumentType;

    @ViewById
    EditText eDocumentNumber;

    @ViewById
    EditText eDescription;

    @ViewById
    TextView name;

    @ViewById
    TextView date;

    @Bean
    ClubServiceClient service;

    String[] claimantList;

    @StringRes(R.string.action_set_delivery_missing)
    String serverActionSetDeliveryMissingObj;

    /**
     * Logged-in member read from mContext in init; its idMember is sent with the config request
     * and as "IDUsuario", and setMissingObj does nothing while it is null.
     */
    ClubMember mMember;

    MissingObj missingObj;
    MissingObjConfig config;
    /**
     * memberSelected is set only by the member picker result; deliverToMember is rewritten on
     * every register click and decides which parameter set setMissingObj sends.
     */
    private ClubMember memberSelected;
    private boolean deliverToMember;

    /**
     * Non-member data copied by verifyData (and by the document-type picker) on the UI thread,
     * then read later by setMissingObj on a background thread.
     */
    ClubDocumentType documentTypeSelected;
    String sName;
    String sDocumentNumber;
    String sDescription;

    int indexTypeClaimant;

    /**
     * Last member search result; the picker returns a position in this list, so a newer search
     * changes what the next pick resolves to.
     */
    List<ClubMember> membersSearch;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

    }

    /**
     * Runs off the UI thread through the subclass. A config already cached in mContext is reused;
     * otherwise one is fetched for mMember and stored back in mContext. If the fetch throws,
     * config stays null and setDocumentType then ignores taps. The progress indicator is hidden
     * after either branch.
     */
    @Background
    public void getConfig()
    {
        config = mContext.getMissingObjConfig();
        if(config ==null)
        {
            showProgressDialog(true);
            try
            {
                config = service.getMissingObjConfiguration(this, mMember.idMember);
                mContext.setMissingObjConfig(config);
            }
            catch (IOException | ClubServiceClient.TimeOutException | ClubServiceClient.ServerDataException e)
            {}
            catch(IllegalStateException e)
            {
                e.printStackTrace();
            }

        }
        showProgressDialog(false);
    }

    @AfterViews
    void init()
    {
        // parentClubLayout and mProgressView are base-class fields; they are set to this layout's
        // views before setupClubInfo and before any progress call uses them.
        parentClubLayout = parentLayout;
        mProgressView = mServiceProgressView;
        setupClubInfo(true, null);



        // Without the item there is nothing to deliver, so the screen closes at once.
        missingObj = getIntent().getParcelableExtra(PARAM_MISSING_OBJ);
        if(missingObj == null)
        {
            finish();
            return;
        }

        // mMember must be set before getConfig, which reads mMember.idMember.
        mMember = mContext.getMemberInfo(null);
        indexTypeClaimant = 0;

        claimantList = getResources().getStringArray(R.array.claimants_type);
        name.setText(missingObj.name);
        // The date label is the resource text followed directly by initDate, with no separator
        // added here.
        date.setText(getString(R.string.date_register)+missingObj.initDate);

        // Returns immediately; the config arrives later on a background thread.
        getConfig();

    }


    /**
     * Checks that the search text is not empty before a background search starts. An empty field
     * shows an inline error and sends no request.
     */
    @Click
    public void setMember()
    {
        eNumberAction.setError(null);
        String number = eNumberAction.getText().toString();
        if(TextUtils.isEmpty(number))
        {
            eNumberAction.setError(getString(R.string.empty_field));
            eNumberAction.requestFocus();
            return;
        }
        getMembers(number);
    }

    /**
     * Searches members matching filter, passing the logged-in member's id, or "" when there is
     * none. A null list shows the server-not-found message and ends without a picker. After an
     * exception, the error dialog is shown and execution still reaches showIntentListMember.
     */
    @Background
    public void getMembers(String filter)
    {
        showProgressDialog(true);
        try
        {
            ClubMember memberInfo = mContext.getMemberInfo(null);
            membersSearch = service.getClubAllMembersFilter(this, filter, memberInfo != null ? memberInfo.idMember : "", false);
            if (membersSearch == null)
            {
                showDialogResponse(getString(R.string.server_not_found));
                showProgressDialog(false);
                return;
            }
        }
        catch (IOException | ClubServiceClient.TimeOutException e)
        {
            showDialogResponse(getString(R.string.conection_error));
        }
        catch (ClubServiceClient.ServerDataException e)
        {
            showDialogResponse(e.getMessage());
        }
        showProgressDialog(false);

        showIntentListMember();
    }

    @UiThread
    public void showIntentListMember()
    {

        // An empty or null list opens nothing and shows no message.
        if(membersSearch!=null && membersSearch.size() > 0)
        {
            // Position i in the names array matches position i in membersSearch, which
            // onActivityResult relies on to map the picked index back to a member.
            String[] namesMember = new String[membersSearch.size()];
            for(int i=0;i< membersSearch.size();i++)
                namesMember[i] = membersSearch.get(i).memberName;

            showIntentList(this, namesMember, null, REQUEST_MEMBERS);
        }
    }

    @Click
    public void setDocumentType()
    {
        // Taps are ignored until getConfig has produced a config.
        if(config == null)
            return;

        showDocumentTypes();

    }

    @UiThread
    public void showDocumentTypes()
    {
        if(config.documentTypes!=null && config.documentTypes.size() > 0)
        {
            // As with members, array position i equals the index into config.documentTypes that
            // onActivityResult reads.
            String[] documentTypes = new String[config.documentTypes.size()];
            for(int i=0;i< config.documentTypes.size();i++)
                documentTypes[i] = config.documentTypes.get(i).name;

            showIntentList(this, documentTypes, null, REQUEST_DOCUMENT_TYPES);
        }
    }


    @Click
    public void register()
    {
        registerData(false);
    }

    @Click
    public void registerMember()
    {
        registerData(true);
    }
    /**
     * The member path needs a picked member and confirms with that member's name and an empty
     * document part. The non-member path goes through verifyData. In both paths setMissingObj runs
     * only from the dialog's positive button; the negative button leaves the form as it is for
     * editing.
     */
    private void registerData(boolean isMember)
    {
        deliverToMember = isMember;
        if(isMember)
        {
            if(memberSelected == null)
            {
                showMessageOneButton(getString(R.string.select_member), R.string.dialog_ok, null);
                return;
            }
            // Format arguments in order: item name, registration date, getServerDateFormat(""),
            // recipient name, document text.
            showMessageTwoButton(String.format(getString(R.string.confirm_missing_delivery),
                            missingObj.name, missingObj.initDate, getServerDateFormat(""), memberSelected.memberName, ""),
                    R.string.confirm_button, R.string.edit, new AlertMessageDialogFragmentListener()
                    {
                        @Override
                        public void doButtonPositive() {
                            setMissingObj();
                        }

                        @Override
                        public void doButtonNegative() {

                        }
                    });
        }
        else
        {
            verifyData();
        }
    }

    /**
     * Checks name, document number, document type, description, photo 1 and photo 2 in that order.
     * It stops at the first failure, so only one problem is reported per tap. Passing values are
     * kept in the s-fields for the background submit.
     */
    private void verifyData()
    {
        eName.setError(null);
        sName = eName.getText().toString();
        if (TextUtils.isEmpty(sName))
        {
            eName.setError(getString(R.string.empty_field));
            eName.requestFocus();
            return;
        }

        eDocumentNumber.setError(null);
        sDocumentNumber = eDocumentNumber.getText().toString();

        if (TextUtils.isEmpty(sDocumentNumber))
        {
            eDocumentNumber.setError(getString(R.string.empty_field));
            eDocumentNumber.requestFocus();
            return;
        }

        if(documentTypeSelected == null)
        {
            showDialogResponse(getString(R.string.must_select_doc_type));
            return;
        }

        eDescription.setError(null);
        sDescription = eDescription.getText().toString();

        if (TextUtils.isEmpty(sDescription))
        {
            eDescription.setError(getString(R.string.empty_field));
            eDescription.requestFocus();
            return;
        }

        // A photo slot counts as filled when its ImageView carries a tag; setCurrentPhotoTakePath
        // sets the tag and the delete handlers clear it.
        if(image1.getTag() == null)
        {
            showDialogResponse(getString(R.string.must_take_photo_front));
            return;
        }

        if(image2.getTag() == null)
        {
            showDialogResponse(getString(R.string.must_take_photo_front));
            return;
        }


        // For a non-member, the document part of the confirmation is the type name, a space and
        // the number, e.g. "ID 12345".
        showMessageTwoButton(String.format(getString(R.string.confirm_missing_delivery),
                missingObj.name, missingObj.initDate, getServerDateFormat(""), sName, documentTypeSelected.name+" "+sDocumentNumber),
                R.string.confirm_button, R.string.edit, new AlertMessageDialogFragmentListener()
                {
                    @Override
                    public void doButtonPositive() {
                        setMissingObj();
                    }

                    @Override
                    public void doButtonNegative() {

                    }
                });
    }

    /**
     * Runs in the background under task id "setMissingObj", which onStop and onDestroy cancel. A
     * response with status true shows the server message, and its OK button returns RESULT_OK and
     * closes the screen. A null response or a false status hides the progress indicator and shows
     * nothing else.
     */
    @Background
    public void setMissingObj()
    {
        if (mMember == null)
            return;

        showProgressDialog(true);
        try
        {
            MultiValueMap<String, Object> paramsMap = new LinkedMultiValueMap<>();
            paramsMap.add("action", serverActionSetDeliveryMissingObj);
            paramsMap.add("IDUsuario", mMember.idMember);
            paramsMap.add("IDObjetoPerdido", missingObj.id);
            // The member branch sends only "IDSocio" beyond the common keys. If memberSelected
            // were null, the non-member fields would be sent instead.
            if(deliverToMember && memberSelected!=null)
            {
                paramsMap.add("IDSocio", memberSelected.idMember);
            }
            else
            {
                paramsMap.add("Nombre", sName);
                paramsMap.add("Observaciones", sDescription);
                paramsMap.add("DocumentoParticular", sDocumentNumber);
                // The id is converted to a string by concatenating it with an empty string.
                paramsMap.add("IDTipoDocumentoParticular", ""+documentTypeSelected.id);
                setParamsPhoto(image1, paramsMap, 1);
                setParamsPhoto(image2, paramsMap, 2);
            }

            ClubServerResponse response = service.sendPostAction(this, paramsMap);

            if(response!=null && response.status)
            {
                this.showMessageOneButton(response.message, R.string.dialog_ok, new AlertMessageDialogFragmentListener()
                {
                    @Override
                    public void doButtonPositive()
                    {
                        // The result carries back the same intent that started this screen.
                        Intent intent = getIntent();
                        setResult(Activity.RESULT_OK, intent);
                        finish();
                    }

                    @Override
                    public void doButtonNegative() {

                    }
                });
            }
        }
        catch (IOException | ClubServiceClient.TimeOutException e)
        {
            showDialogResponse(getString(R.string.conection_error));
        }
        catch (ClubServiceClient.ServerDataException e)
        {
            showDialogResponse(e.getMessage());
        }
        showProgressDialog(false);
    }

    /**
     * A ChosenImage tag adds the thumbnail file as a multipart entity under "Foto"+index, e.g.
     * "Foto2" for index 2. A Photo tag with a non-empty URL adds it as text under "UrlFoto"+index.
     * A missing file or any other tag adds nothing, and the form is still sent.
     */
    private void setParamsPhoto(ImageView image, MultiValueMap<String, Object> paramsMap, int index) {
        if(image.getTag()!=null)
        {
            if(image.getTag() instanceof ChosenImage)
            {
                ChosenImage imageSelected = (ChosenImage) image.getTag();
                try
                {
                    HttpEntity entity = getImageEntity(new FileInputStream(new File(imageSelected.getThumbnailPath())),
                            "Foto"+index, imageSelected.getThumbnailPath());
                    if(entity!=null)
                        paramsMap.add("Foto"+index, entity);
                }
                catch (FileNotFoundException e)
                {
                    e.printStackTrace();
                }
            }
            if(image.getTag() instanceof Photo)
            {
                Photo imageSelected = (Photo) image.getTag();
                if(!TextUtils.isEmpty(imageSelected.photo))
                    paramsMap.add("UrlFoto"+index, imageSelected.photo);
            }
        }
    }

    @Click(R.id.photo1)
    public void setPhoto1()
    {
        takePictureNew(1);
    }

    @Click(R.id.photo1Delete)
    public void deletePhoto1()
    {
        // Clearing the tag matters more than the placeholder image: verifyData and setParamsPhoto
        // treat the slot as empty only when the tag is null.
        image1.setImageResource(R.drawable.thumbail_photo_empty);
        image1.setTag(null);
    }

    @Click(R.id.photo2)
    public void setPhoto2()
    {
        takePictureNew(2);
    }

    @Click(R.id.photo2Delete)
    public void deletePhoto2()
    {
        image2.setImageResource(R.drawable.thumbail_photo_empty);
        image2.setTag(null);
    }


    @Override
    protected void setCurrentPhotoTakePath(ChosenImage photo)
    {
        super.setCurrentPhotoTakePath(photo);
        // paramPhotoRequested is a base-class field that chooses the slot; any value other than 1
        // or 2 leaves both images unchanged.
        switch(paramPhotoRequested)
        {
            case 1:
                image1.setTag(photo);
                Picasso.with(this).load("file:///" + photo.getThumbnailPath()).into(image1);
                break;

            case 2:
                image2.setTag(photo);
                Picasso.with(this).load("file:///" + photo.getThumbnailPath()).into(image2);
                break;

        }
    }

    /**
     * The progress indicator is hidden for any returning activity. Pickers return the chosen
     * position as a string extra "PARAM_ID_FOR_RESULT", which is parsed and used as a list index,
     * e.g. "2" picks the third entry. Canceled results change nothing.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);

        showProgressDialog(false);

        if (resultCode == Activity.RESULT_OK)
        {
            // The null check keeps a member result from being read when there is no search list.
            if(requestCode == REQUEST_MEMBERS && membersSearch!=null)
            {
                String indexName = data.getStringExtra("PARAM_ID_FOR_RESULT");
                int i = Integer.parseInt(indexName);
                memberSelected = membersSearch.get(i);
                setMember.setText(memberSelected.memberName);
            }

            if(requestCode == REQUEST_DOCUMENT_TYPES)
            {
                String indexName = data.getStringExtra("PARAM_ID_FOR_RESULT");
                int i = Integer.parseInt(indexName);
                documentTypeSelected = config.documentTypes.get(i);
                setDocumentType.setText(documentTypeSelected.name);
            }
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Only the "setMissingObj" task is cancelled, with interruption allowed; getConfig and
        // getMembers tasks keep running.
        BackgroundExecutor.cancelAll("setMissingObj", true);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Cancelling here as well means leaving the screen abandons a pending submission.
        BackgroundExecutor.cancelAll("setMissingObj", true);
    }


    @Override
    public void onResume()
    {
        super.onResume();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState)
    {
        super.onSaveInstanceState(outState);
        // The item is saved so that onRestoreInstanceState can put it back after the activity is
        // recreated.
        outState.putParcelable(PARAM_MISSING_OBJ, missingObj);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState)
    {
        super.onRestoreInstanceState(savedInstanceState);

        missingObj = savedInstanceState.getParcelable(PARAM_MISSING_OBJ);
    }
}
