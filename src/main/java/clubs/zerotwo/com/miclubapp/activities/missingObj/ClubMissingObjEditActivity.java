/*
 * Lets a member report a missing object: it loads the category list and a status configuration,
 * collects a name, description, start date, category, status and up to five photos, checks them,
 * shows a read-only confirmation view, and then posts everything as one multipart form. init runs
 * getCategoryClassifieds, which always goes on to getConfig. Picking a category or status opens a
 * list through showIntentList, and the chosen row index comes back in onActivityResult. register
 * validates and switches to confirmation, edit switches back, and confirm sends. Each photo lives
 * as the tag of its ImageView: a ChosenImage for a new picture, a Photo for an existing URL, and
 * null for an empty slot.
 */
package clubs.zerotwo.com.miclubapp.activities.missingObj;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.activities.ClubesActivity;
import clubs.zerotwo.com.miclubapp.dialogs.AlertMessageDialogFragmentListener;
import clubs.zerotwo.com.miclubapp.dialogs.DateDialogFragmentListener;
import clubs.zerotwo.com.miclubapp.net.ClubServiceClient;
import clubs.zerotwo.com.miclubapp.wrappers.ClubMember;
import clubs.zerotwo.com.miclubapp.wrappers.ClubServerResponse;
import clubs.zerotwo.com.miclubapp.wrappers.classifieds.Photo;
import clubs.zerotwo.com.miclubapp.wrappers.missingobj.MissingObjCategory;
import clubs.zerotwo.com.miclubapp.wrappers.missingobj.MissingObjConfig;

import com.kbeanie.multipicker.api.entity.ChosenImage;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.List;

import org.androidannotations.api.BackgroundExecutor;
import org.springframework.http.HttpEntity;
import org.springframework.util.LinkedMultiValueMap;
import org.springframework.util.MultiValueMap;

public class ClubMissingObjEditActivity extends ClubesActivity {
    /**
     * Request codes tell onActivityResult which list picker returned, categories or statuses.
     */
    private static final int REQUEST_CATEGORIES = 1;
    private static final int REQUEST_STATES = 2;
    //--parameters--
    String serverActionSetMissingObj;
    //--components--
    RelativeLayout parentLayout;
    /**
     * Handed to the base class as mProgressView in init, so showProgressDialog has a view to
     * toggle.
     */
    View mServiceProgressView;
    //--data--
    ClubMember mMember;
    ClubServiceClient service;
    //--views--
    ScrollView mainScroll;
    LinearLayout form, buttonsConfirm;
    Button register;
    /**
     * Per-slot delete controls, hidden while the confirmation view is shown.
     */
    ViewGroup photo1Delete, photo2Delete, photo3Delete,
            photo4Delete, photo5Delete;
    EditText eName, eDescription, setCategory, setState;

    EditText setInitDate;

    /**
     * True while the confirmation view is shown; the photo add and delete methods check it so
     * images cannot change during confirmation.
     */
    boolean bShowConfirm;
    TextView confirmDesc;

    String sName;
    String sDescription;
    /**
     * Set only by the date picker callback; verifyData refuses to continue while it is empty.
     */
    String sDateinit;

    /**
     * categorySelected holds the whole category object, while the status keeps only its id in
     * idStateSelected; both start null until the user picks from a list.
     */
    MissingObjCategory categorySelected;
    MissingObjConfig config;
    String idStateSelected;
    ProgressBar progress1, progress2, progress3, progress4, progress5;
    //images
    ImageView image1, image2, image3, image4, image5;
    /**
     * Stays null if the category request failed, which makes setCategory and onActivityResult
     * ignore category picks.
     */
    List<MissingObjCategory> categories;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * The layout and progress view must be assigned before any progress dialog is shown, and
     * mMember must be read before getCategoryClassifieds, which sends mMember.idMember.
     */
    void init() {
        parentClubLayout = parentLayout;
        mProgressView = mServiceProgressView;
        setupClubInfo(true, null);
        mMember = mContext.getMemberInfo(null);
        getCategoryClassifieds();
    }

    public void setCategory() {
        // Without loaded categories the tap does nothing; no retry happens here.
        if (categories == null) return;
        showCategories();
    }

    public void setState() {
        // A null config, left by a failed fetch in getConfig, makes the status field inert.
        if (config == null) return;
        showStatus();
    }

    public void setInitDate() {
        // The current sDateinit preselects the dialog, and earlier dates are allowed by name of
        // the helper; the callback updates both the field and the text box, and verifyData reads
        // the field.
        showTimePickerDialogWithBeforeAllow(new DateDialogFragmentListener() {
            @Override
            public void onDateSelected(int year, int month, int day) {
                sDateinit = getStringDateFormat(year, month, day);
                setInitDate.setText(sDateinit);
            }
        }, getDateFromString(sDateinit));
    }

    /**
     * Shows the progress dialog around the category request and reports a null result, connection
     * errors and server messages through dialogs. An IllegalStateException is only printed.
     * Whatever the outcome, the dialog is hidden and getConfig runs next.
     */
    public void getCategoryClassifieds() {
        showProgressDialog(true);
        try {
            categories = service.getCategoriesMissingObj(this, mMember.idMember);
            if (categories == null)
                showDialogResponse(getString(R.string.server_error));
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (IOException | ClubServiceClient.TimeOutException e) {
            showDialogResponse(getString(R.string.conection_error));
        } catch (ClubServiceClient.ServerDataException e) {
            showDialogResponse(e.getMessage());
        }
        showProgressDialog(false);
        getConfig();
    }

    public void getConfig() {
        // The config cached in mContext is reused, so the network is used only when nothing is
        // cached yet; a fetched config is stored back for later screens.
        config = mContext.getMissingObjConfig();
        if (config == null) {
            showProgressDialog(true);
            try {
                config = service.getMissingObjConfiguration(this, mMember.idMember);
                mContext.setMissingObjConfig(config);
            } catch (IllegalStateException e) {
                e.printStackTrace();
            } catch (IOException | ClubServiceClient.TimeOutException e) {

            } catch (ClubServiceClient.ServerDataException e) {

            }
        }
        // Runs on both paths, so a cached config still clears the dialog left by
        // getCategoryClassifieds.
        showProgressDialog(false);
    }

    public void showCategories() {
        if (categories != null && categories.size() > 0) {
            // Names are copied in list order, so the row index the picker returns is also the
            // index into categories, e.g. row 2 maps to categories.get(2).
            String[] items = new String[categories.size()];
            for (int i = 0; i < categories.size(); i++) {
                items[i] = categories.get(i).name;
            }
            showIntentList(this, items, null, REQUEST_CATEGORIES);
        }
    }

    public void showStatus() {
        // Same index mapping as showCategories; the caller has already checked that config is not
        // null.
        if (config.statuses != null && config.statuses.size() > 0) {
            String[] items = new String[config.statuses.size()];
            for (int i = 0; i < config.statuses.size(); i++) {
                items[i] = config.statuses.get(i).name;
            }
            showIntentList(this, items, null, REQUEST_STATES);
        }
    }

    public void confirm() {
        setMissingObj();
    }

    public void register() {
        verifyData();
    }

    public void edit() {
        showConfirm(false);
    }

    /**
     * Checks stop at the first failure, in this order: category, name, description, start date,
     * status. Name and description show inline field errors; the rest use dialogs. Only when all
     * pass does the confirmation view appear.
     */
    private void verifyData() {
        if (categorySelected == null) {
            showDialogResponse(getString(R.string.select_category));
            return;
        }
        // Clears an error left by an earlier attempt before the field is checked again.
        eName.setError(null);
        sName = eName.getText().toString();
        if (TextUtils.isEmpty(sName)) {
            eName.setError(getString(R.string.empty_field));
            return;
        }
        eDescription.setError(null);
        sDescription = eDescription.getText().toString();
        if (TextUtils.isEmpty(sDescription)) {
            eDescription.setError(getString(R.string.empty_field));
            return;
        }
        if (TextUtils.isEmpty(sDateinit)) {
            showDialogResponse(getString(R.string.must_select_init_date));
            return;
        }
        if (TextUtils.isEmpty(idStateSelected)) {
            showDialogResponse(getString(R.string.must_select_status));
            return;
        }
        showConfirm(true);
    }

    public void setMissingObj() {
        // Builds the form from the values verifyData stored in sName, sDescription, sDateinit,
        // categorySelected and idStateSelected, so it relies on register having passed before
        // confirm is pressed.
        if (mMember == null) return;

        showProgressDialog(true);
        try {
            MultiValueMap<String, Object> params = new LinkedMultiValueMap<>();
            params.add("action", serverActionSetMissingObj);
            params.add("IDUsuario", mMember.idMember);
            params.add("IDCategoriaObjetosPerdidos", categorySelected.id);
            params.add("Nombre", sName);
            params.add("Descripcion", sDescription);
            params.add("IDEstadoObjetosPerdidos", idStateSelected);
            // verifyData already requires a date, so this guard only matters if setMissingObj is
            // reached some other way.
            if (!TextUtils.isEmpty(sDateinit))
                params.add("FechaInicio", sDateinit);
            //recorrer todas las fotos
            setParamsPhoto(image1, params, 1);
            // The slot number picks the form keys, e.g. slot 2 becomes Foto2 or UrlFoto2.
            setParamsPhoto(image2, params, 2);
            setParamsPhoto(image3, params, 3);
            setParamsPhoto(image4, params, 4);
            setParamsPhoto(image5, params, 5);
            //enviar parametros
            ClubServerResponse response = service.sendPostAction(this, params);
            // The server message is shown only when status is true; pressing OK returns RESULT_OK
            // with the launching intent and closes the screen.
            if (response != null && response.status) {
                showMessageOneButton(response.message, R.string.dialog_ok,
                        new AlertMessageDialogFragmentListener() {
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
            showDialogResponse(getString(R.string.conection_error));
        } catch (ClubServiceClient.ServerDataException e) {
            showDialogResponse(e.getMessage());
        }
        showProgressDialog(false);
    }

    /**
     * A ChosenImage tag adds the thumbnail file as a part named Foto plus number, and a Photo tag
     * with a non-empty URL adds UrlFoto plus number. For example, a new picture in slot 3 gives
     * Foto3, and a kept photo in slot 3 gives UrlFoto3. A null tag adds nothing.
     */
    private void setParamsPhoto(ImageView view, MultiValueMap<String, Object> params, int number) {
        if (view.getTag() == null) return;
        if (view.getTag() instanceof ChosenImage) {
            ChosenImage photo = (ChosenImage) view.getTag();
            try {
                // Only the thumbnail file is uploaded, not the full-size picture.
                HttpEntity entityData = getImageEntity(new FileInputStream(new File(photo.getThumbnailPath())),
                        "Foto"+number, photo.getThumbnailPath());
                if (entityData != null) params.add("Foto"+number, entityData);
            } catch (FileNotFoundException e) {
                // A missing file drops that photo silently; the other fields and photos are still
                // sent.
                e.printStackTrace();
            }
        }
        if (view.getTag() instanceof Photo) {
            Photo photo = (Photo) view.getTag();
            if (!TextUtils.isEmpty(photo.photo)) {
                params.add("UrlFoto" + number, photo.photo);
            }
        }
    }

    private void showConfirm(boolean bShowConfirm) {
        // true hides the form, the register button and the delete controls and shows the
        // confirmation text and buttons; false does the reverse.
        form.setVisibility(bShowConfirm ? View.GONE : View.VISIBLE);
        buttonsConfirm.setVisibility(bShowConfirm ? View.VISIBLE : View.GONE);
        confirmDesc.setVisibility(bShowConfirm ? View.VISIBLE : View.GONE);

        register.setVisibility(bShowConfirm ? View.GONE : View.VISIBLE);
        photo1Delete.setVisibility(bShowConfirm ? View.GONE : View.VISIBLE);
        photo2Delete.setVisibility(bShowConfirm ? View.GONE : View.VISIBLE);
        photo3Delete.setVisibility(bShowConfirm ? View.GONE : View.VISIBLE);
        photo4Delete.setVisibility(bShowConfirm ? View.GONE : View.VISIBLE);
        photo5Delete.setVisibility(bShowConfirm ? View.GONE : View.VISIBLE);

        // Category and status are shown by the display text of their fields, not by ids; sName and
        // sDescription hold the values read in the last verifyData.
        String data = String.format(getString(R.string.confirm_obj_missing),
                sName,
                setCategory.getText(), sDescription, setState.getText(), sDateinit);
        confirmDesc.setText(data);

        if (bShowConfirm) {
            // In confirmation only filled slots stay visible; in edit mode all five return so
            // empty placeholders can be tapped to add a photo.
            image1.setVisibility(image1.getTag() == null ? View.GONE : View.VISIBLE);
            image2.setVisibility(image2.getTag() == null ? View.GONE : View.VISIBLE);
            image3.setVisibility(image3.getTag() == null ? View.GONE : View.VISIBLE);
            image4.setVisibility(image4.getTag() == null ? View.GONE : View.VISIBLE);
            image5.setVisibility(image5.getTag() == null ? View.GONE : View.VISIBLE);
        } else {
            image1.setVisibility(View.VISIBLE);
            image2.setVisibility(View.VISIBLE);
            image3.setVisibility(View.VISIBLE);
            image4.setVisibility(View.VISIBLE);
            image5.setVisibility(View.VISIBLE);
        }
        // Scrolls to the top because the form and the confirmation text differ in height.
        mainScroll.scrollTo(0, 0);
        // The flag is stored last, after the views match the new mode.
        this.bShowConfirm = bShowConfirm;
    }

    public void setPhoto1() {
        // Ignored during confirmation; slot numbers 1 to 5 match the cases handled in
        // setCurrentPhotoTakePath.
        if (!bShowConfirm)
            takePictureNew(1);
    }

    public void deletePhoto1() {
        if (bShowConfirm) return;
        // The placeholder image and null tag together mark the slot empty for setParamsPhoto and
        // showConfirm.
        image1.setImageResource(R.drawable.thumbail_photo_empty);
        image1.setTag(null);
    }

    public void setPhoto2() {
        if (!bShowConfirm)
            takePictureNew(2);
    }

    public void deletePhoto2() {
        if (bShowConfirm) return;
        image2.setImageResource(R.drawable.thumbail_photo_empty);
        image2.setTag(null);
    }

    public void setPhoto3() {
        if (!bShowConfirm)
            takePictureNew(3);
    }

    public void deletePhoto3() {
        if (bShowConfirm) return;
        image3.setImageResource(R.drawable.thumbail_photo_empty);
        image3.setTag(null);
    }

    public void setPhoto4() {
        if (!bShowConfirm)
            takePictureNew(4);
    }

    public void deletePhoto4() {
        if (bShowConfirm) return;
        image4.setImageResource(R.drawable.thumbail_photo_empty);
        image4.setTag(null);
    }

    public void setPhoto5() {
        if (!bShowConfirm)
            takePictureNew(5);
    }

    public void deletePhoto5() {
        if (bShowConfirm) return;
        image5.setImageResource(R.drawable.thumbail_photo_empty);
        image5.setTag(null);
    }

    @Override
    protected void setCurrentPhotoTakePath(ChosenImage photoSelected) {
        super.setCurrentPhotoTakePath(photoSelected);
        switch (paramPhotoRequested) {
            case 1:
                image1.setTag(photoSelected);
                Picasso.with(this).load("file:///" + photoSelected.getThumbnailPath()).
                        into(image1);
                break;
            case 2:
                image2.setTag(photoSelected);
                Picasso.with(this).load("file:///" + photoSelected.getThumbnailPath()).
                        into(image2);
                break;
            case 3:
                image3.setTag(photoSelected);
                Picasso.with(this).load("file:///" + photoSelected.getThumbnailPath()).
                        into(image3);
                break;
            case 4:
                image4.setTag(photoSelected);
                Picasso.with(this).load("file:///" + photoSelected.getThumbnailPath()).
                        into(image4);
                break;
            case 5:
                image5.setTag(photoSelected);
                Picasso.with(this).load("file:///" + photoSelected.getThumbnailPath()).
                        into(image5);
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Hides any progress dialog before returning, even for cancelled results.
        showProgressDialog(false);
        if (resultCode != RESULT_OK) return;
        if (requestCode == REQUEST_CATEGORIES && categories != null) {
            // The picker returns the row index as a string extra, and it is parsed back to an int
            // to index the list.
            int position = Integer.parseInt(data.getStringExtra("PARAM_ID_FOR_RESULT"));
            categorySelected = categories.get(position);
            setCategory.setText(categorySelected.name);
        }
        // Handled only when statuses exist; the id goes to the form and the name to the text
        // field.
        if (requestCode == REQUEST_STATES) {
            int position = Integer.parseInt(data.getStringExtra("PARAM_ID_FOR_RESULT"));
            if (config.statuses != null) {
                idStateSelected = config.statuses.get(position).id;
                setState.setText(config.statuses.get(position).name);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels background tasks registered under the id setMissingObj, interrupting any that
        // are running; onStop does the same so no task keeps running while the screen is hidden.
        BackgroundExecutor.cancelAll("setMissingObj", true);
    }

    @Override
    protected void onStop() {
        super.onStop();
        BackgroundExecutor.cancelAll("setMissingObj", true);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
    }
}
