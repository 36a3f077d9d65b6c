/*
 * Shows a form for creating a club member's classified listing, or for editing one passed in
 * through the intent. init loads the category list from the service and only then fills the form
 * from the passed Classified, because the category lookup needs that list. Category and state are
 * chosen through list screens that report back in onActivityResult, dates come from a date dialog,
 * and up to five photo slots keep their content in each ImageView's tag. send checks the fields in
 * a fixed order and then posts one multipart request holding the text fields and every filled
 * photo slot; a successful reply shows a dialog whose OK button closes the screen.
 */
package clubs.zerotwo.com.miclubapp.activities.classifieds;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.activities.ClubesActivity;
import clubs.zerotwo.com.miclubapp.dialogs.AlertMessageDialogFragmentListener;
import clubs.zerotwo.com.miclubapp.dialogs.DateDialogFragmentListener;
import clubs.zerotwo.com.miclubapp.net.ClubServiceClient;
import clubs.zerotwo.com.miclubapp.view.ClubSimpleImageLoadingListener;
import clubs.zerotwo.com.miclubapp.wrappers.ClubMember;
import clubs.zerotwo.com.miclubapp.wrappers.ClubServerResponse;
import clubs.zerotwo.com.miclubapp.wrappers.classifieds.Classified;
import clubs.zerotwo.com.miclubapp.wrappers.classifieds.ClassifiedCategory;
import clubs.zerotwo.com.miclubapp.wrappers.classifieds.ClassifiedConfig;
import clubs.zerotwo.com.miclubapp.wrappers.classifieds.Photo;

import com.kbeanie.multipicker.api.entity.ChosenImage;
import com.nostra13.universalimageloader.core.ImageLoader;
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

public class ClubClassifiedEditActivity extends ClubesActivity {

    /**
     * Bundle keys used by onSaveInstanceState and onRestoreInstanceState; PARAM_CLASSIFIED is also
     * the intent extra that init reads the classified to edit from.
     */
    public static final String PARAM_EDIT_MODE = "PARAM_EDIT_MODE";
    public static final String PARAM_CLASSIFIED = "PARAM_CLASSIFIED";

    /**
     * Request codes that onActivityResult uses to tell a category pick from a state pick.
     */
    private static final int REQUEST_CATEGORIES = 1;
    private static final int REQUEST_STATES = 2;

    /**
     * Five photo slots. Each tag holds a Photo already on the server, a ChosenImage picked on the
     * device, or null when the slot is empty, and setParamsPhoto reads the tag to decide what to
     * send.
     */
    ImageView image1, image2, image3, image4, image5;

    ProgressBar progress1, progress2, progress3, progress4, progress5;

    EditText setCategory, eName, eValue, eDescription, ePhone, eEmail, setEndDate, setInitDate, setState;

    RelativeLayout parentLayout;

    View mServiceProgressView;

    ClubServiceClient service;

    /**
     * Set only by setClassifiedData once a classified is present; it makes setClassified send the
     * edit action with the classified's id instead of the create action.
     */
    private boolean isInEditMode = false;

    ClubMember mMember;

    List<ClassifiedCategory> categories;

    ClassifiedCategory categorySelected;

    Classified mClassified;

    /**
     * State id kept as a string from "1" to "3"; onActivityResult derives it from the list
     * position plus one.
     */
    String idStateSelected;

    /**
     * Action names sent in the "action" parameter; isInEditMode picks which one.
     */
    String serverActionSetClassified, serverActionEditClassified, serverKey;

    /**
     * Text values that verifyData reads when the user sends. The two dates are set by the date
     * dialogs or by the loaded classified, not read back from the text fields.
     */
    String sName, sValue, sDescription, sPhone, sEmail, sDateinit, sDateEnd;

    ClassifiedConfig config;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Hands this screen's layout and progress view to the inherited fields before setupClubInfo
     * runs, then reads the member, the optional classified and the config. It fetches the
     * categories last, and that call fills the form in edit mode.
     */
    void init() {
        parentClubLayout = parentLayout;
        mProgressView = mServiceProgressView;
        setupClubInfo(true, null);
        mMember = mContext.getMemberInfo(null);
        mClassified = getIntent().getParcelableExtra(PARAM_CLASSIFIED);
        config = mContext.getClassifiedConfig();
        setLabels();
        getCategoryClassifieds();
    }

    /**
     * Replaces a field's layout hint only when the config gives a non-empty label. With no config
     * at all, every hint stays as the layout defines it.
     */
    public void setLabels() {

        if(config == null) {
            return;
        }
        if(!TextUtils.isEmpty(config.labelIdCategory)) {
            setCategory.setHint(config.labelIdCategory);
        }
        if(!TextUtils.isEmpty(config.labelName)) {
            eName.setHint(config.labelName);
        }
        if(!TextUtils.isEmpty(config.labelValue)) {
            eValue.setHint(config.labelValue);
        }
        if(!TextUtils.isEmpty(config.labelDescription)) {
            eDescription.setHint(config.labelDescription);
        }
        if(!TextUtils.isEmpty(config.labelInitDate)) {
            setInitDate.setHint(config.labelInitDate);
        }
        if(!TextUtils.isEmpty(config.labelEndDate)) {
            setEndDate.setHint(config.labelEndDate);
        }
        if(!TextUtils.isEmpty(config.labelIDState)) {
            setState.setHint(config.labelIDState);
        }
        if(!TextUtils.isEmpty(config.labelPhone)) {
            ePhone.setHint(config.labelPhone);
        }
        if(!TextUtils.isEmpty(config.labelEmail)) {
            eEmail.setHint(config.labelEmail);
        }
    }

    public void setClassifiedData()  {

        // Hides the progress indicator even when there is nothing to fill, since
        // getCategoryClassifieds may call this while the indicator is showing.
        showProgressDialog(false);

        if(mClassified == null) {
            return;
        }

        isInEditMode = true;

        // Works only after the categories are loaded. If they failed to load, no category is
        // preselected and verifyData will ask the user to choose one.
        ClassifiedCategory category = findCategoryId(mClassified.idCategory);

        if(category != null && !TextUtils.isEmpty(category.name)) {
            setCategory.setText(category.name);
            categorySelected = category;
        }
        if(!TextUtils.isEmpty(mClassified.name)) {
            eName.setText(mClassified.name);
        }
        if(!TextUtils.isEmpty(mClassified.value)) {
            eValue.setText(mClassified.value);
        }
        if(!TextUtils.isEmpty(mClassified.description)) {
            eDescription.setText(mClassified.description);
        }
        if(!TextUtils.isEmpty(mClassified.initDate)) {
            sDateinit = mClassified.initDate;
            setInitDate.setText(mClassified.initDate);
        }

        if(!TextUtils.isEmpty(mClassified.endDate)) {
            sDateEnd = mClassified.endDate;
            setEndDate.setText(mClassified.endDate);
        }

        // The stored id is kept as it is, but the field shows text only for "1", "2" or "3"; any
        // other id leaves the state field blank.
        if(!TextUtils.isEmpty(mClassified.idState)) {
            idStateSelected = mClassified.idState;

            if(mClassified.idState.equals("1")) {
                setState.setText(getString(R.string.classified_state_1));
            }

            if(mClassified.idState.equals("2")) {
                setState.setText(getString(R.string.classified_state_2));
            }

            if(mClassified.idState.equals("3")) {
                setState.setText(getString(R.string.classified_state_3));
            }
        }

        if(!TextUtils.isEmpty(mClassified.phone)) {
            ePhone.setText(mClassified.phone);
        }
        if(!TextUtils.isEmpty(mClassified.email)) {
            eEmail.setText(mClassified.email);
        }
        
        // Server photos fill the slots in list order, and anything past the fifth photo is
        // ignored. For example, with three photos, slots 1 to 3 are loaded and slots 4 and 5 stay
        // empty.
        if(mClassified.photos != null) {
            if(mClassified.photos.size() > 0) {
                setClassifiedPhoto(mClassified.photos.get(0), image1, progress1);
            }
            if(mClassified.photos.size() > 1) {
                setClassifiedPhoto(mClassified.photos.get(1), image2, progress2);
            }
            if(mClassified.photos.size() > 2) {
                setClassifiedPhoto(mClassified.photos.get(2), image3, progress3);
            }
            if(mClassified.photos.size() > 3) {
                setClassifiedPhoto(mClassified.photos.get(3), image4, progress4);
            }
            if(mClassified.photos.size() > 4) {
                setClassifiedPhoto(mClassified.photos.get(4), image5, progress5);
            }
        }
    }

    /**
     * A photo with a URL is loaded into the slot and stored as its tag, so it is sent again as
     * UrlFotoN. A photo with an empty URL shows the placeholder and leaves the tag unset, so that
     * slot is not sent.
     */
    private void setClassifiedPhoto(Photo photo, ImageView image, ProgressBar progress) {
        if(photo != null) {
            if(!TextUtils.isEmpty(photo.photo)) {
                ImageLoader.getInstance().displayImage(photo.photo, image, options, new ClubSimpleImageLoadingListener(progress));
                image.setTag(photo);
            } else {
                image.setImageResource(R.drawable.thumbail_photo_empty);
                progress.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Matches a category by exact string id and returns the first match. It returns null for an
     * empty id, for an unloaded list or when nothing matches.
     */
    private ClassifiedCategory findCategoryId(String idCategory) {
        if(TextUtils.isEmpty(idCategory)) {
            return null;
        }

        if(categories == null) {
            return  null;
        }

        for(ClassifiedCategory category : categories) {
            if(category.id.equals(idCategory)) {
                return category;
            }
        }
        return null;
    }

    /**
     * Does nothing until the categories have loaded.
     */
    public void setCategory() {
        if(categories == null) {
            return;
        }
        showCategories();
    }

    public void setState() {
        // The order of these three entries fixes the state ids: position 0 becomes "1", and so on
        // (see onActivityResult).
        showIntentList(this, new String[] {getString(R.string.classified_state_1), getString(R.string.classified_state_2), getString(R.string.classified_state_3)}, null, REQUEST_STATES);
    }

    /**
     * Both date pickers accept past dates. The chosen date is stored and shown in the format that
     * getStringDateFormat produces.
     */
    public void setInitDate() {
        showTimePickerDialogWithBeforeAllow(new DateDialogFragmentListener() {
            @Override
            public void onDateSelected(int year, int month, int day) {
                sDateinit = getStringDateFormat(year, month, day);
                setInitDate.setText(sDateinit);
            }
        });
    }

    public void setEndDate() {
        showTimePickerDialogWithBeforeAllow(new DateDialogFragmentListener() {
            @Override
            public void onDateSelected(int year, int month, int day) {
                sDateEnd = getStringDateFormat(year, month, day);
                setEndDate.setText(sDateEnd);
            }
        });
    }

    /**
     * Blocks on the service call and then hides the progress indicator. A null list shows a server
     * error, while an IllegalStateException is only printed. The form is filled afterwards whether
     * or not loading worked.
     */
    public void getCategoryClassifieds() {

        showProgressDialog(true);
        try {
            categories = service.getCategoriesClassified(this);
            if(categories == null) {
                showDialogResponse(getString(R.string.server_error));
            }
        } catch (IllegalStateException ise) {
            ise.printStackTrace();
        } catch (IOException | ClubServiceClient.TimeOutException e) {
            showDialogResponse(getString(R.string.conection_error));
        } catch (ClubServiceClient.ServerDataException e) {
            showDialogResponse(e.getMessage());
        }

        showProgressDialog(false);

        if(mClassified != null) {
            setClassifiedData();
        }
    }

    /**
     * Builds the list labels from the category names in list order, so the position returned to
     * onActivityResult indexes straight back into categories.
     */
    public void showCategories() {
        if (categories != null && categories.size() > 0) {
            String[] strs = new String[categories.size()];
            for (int i = 0; i < categories.size(); i++) {
                strs[i] = categories.get(i).name;
            }
            showIntentList(this, strs, null, REQUEST_CATEGORIES);
        }
    }

    public void send() {
        verifyData();
    }

    /**
     * Checks the fields in order and stops at the first problem: category, then name, value,
     * description and phone, then the start date and the end date. Email is optional. Each text
     * field's old error is cleared before it is checked again.
     */
    private void verifyData() {

        if(categorySelected == null) {
            showDialogResponse(getString(R.string.select_category));
            return;
        }

        eName.setError(null);
        sName = eName.getText().toString();

        if(TextUtils.isEmpty(sName)) {
            eName.setError(getString(R.string.empty_field));
            return;
        }

        eValue.setError(null);
        sValue = eValue.getText().toString();
        if(TextUtils.isEmpty(sValue)) {
            eValue.setError(getString(R.string.empty_field));
            return;
        }

        eDescription.setError(null);
        sDescription = eDescription.getText().toString();
        if(TextUtils.isEmpty(sDescription)) {
            eDescription.setError(getString(R.string.empty_field));
            return;
        }

        ePhone.setError(null);
        sPhone = ePhone.getText().toString();
        if(TextUtils.isEmpty(sPhone)) {
            ePhone.setError(getString(R.string.empty_field));
            return;
        }

        sEmail = eEmail.getText().toString();

        if(TextUtils.isEmpty(sDateinit)) {
            showDialogResponse(getString(R.string.must_select_init_date));
            return;
        }

        if(TextUtils.isEmpty(sDateEnd)) {
            showDialogResponse(getString(R.string.must_select_end_date));
            return;
        }

        setClassified();
    }

    /**
     * Returns without any message when no member info was loaded. Otherwise it sends one multipart
     * request. Only a reply with status true shows a message, and its OK button closes the screen;
     * in every case the progress indicator is hidden at the end.
     */
    public void setClassified() {

        if(mMember == null) {
            return;
        }

        showProgressDialog(true);

        try {

            MultiValueMap<String, Object> request = new LinkedMultiValueMap<>();

            // Edit mode needs mClassified, which is always set when isInEditMode is true because
            // only setClassifiedData sets the flag, and it runs after the null check.
            if(isInEditMode) {
                request.add("action", serverActionEditClassified);
                request.add("IDClasificado", mClassified.id);
            } else {
                request.add("action", serverActionSetClassified);
            }

            request.add("IDSocio", mMember.idMember);
            request.add("IDCategoria", categorySelected.id);
            request.add("Nombre", sName);
            request.add("Descripcion", sDescription);
            request.add("Valor", sValue);
            request.add("Telefono", sPhone);
            request.add("IDEstadoClasificado", idStateSelected);

            // Optional fields are added only when they are non-empty. verifyData has already
            // required both dates, so the checks on the dates only matter if this method is called
            // some other way.
            if(!TextUtils.isEmpty(sDateinit)) {
                request.add("FechaInicio", sDateinit);
            }

            if(!TextUtils.isEmpty(sDateEnd)) {
                request.add("FechaFin", sDateEnd);
            }

            if(!TextUtils.isEmpty(sEmail)) {
                request.add("Email", sEmail);
            }

            // Each slot number becomes the parameter suffix. For example, a new picture in slot 3
            // is sent as "Foto3", while a kept server photo in slot 3 is sent as "UrlFoto3".
            setParamsPhoto(image1, request, 1);
            setParamsPhoto(image2, request, 2);
            setParamsPhoto(image3, request, 3);
            setParamsPhoto(image4, request, 4);
            setParamsPhoto(image5, request, 5);

            ClubServerResponse response = service.sendPostAction(this, request);

            if (response != null && response.status) {
                showMessageOneButton(response.message, R.string.dialog_ok,
                        new AlertMessageDialogFragmentListener() {
                            @Override
                            public void doButtonPositive() {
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
     * A slot with no tag adds nothing. A ChosenImage is sent as a file part built from its
     * thumbnail path. If that file cannot be opened, the error is only printed and the slot is
     * left out, so the request is still sent.
     */
    private void setParamsPhoto(ImageView image, MultiValueMap<String, Object> request, int paramIndex) {
        if(image.getTag() == null) {
            return;
        }

        if(image.getTag() instanceof ChosenImage) {
            ChosenImage chosenImage = (ChosenImage) image.getTag();

            try {
                HttpEntity reqEntity = getImageEntity(new FileInputStream(new File(chosenImage.getThumbnailPath())), "Foto"+paramIndex, chosenImage.getThumbnailPath());
                if(reqEntity != null) {
                    request.add("Foto"+paramIndex, reqEntity);
                }
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }
        }

        if(image.getTag() instanceof Photo) {
            Photo photo = (Photo) image.getTag();
            if(!TextUtils.isEmpty(photo.photo)) {
                request.add("UrlFoto"+paramIndex, photo.photo);
            }
        }
    }

    public void setPhoto1() {
        takePictureNew(1);
    }

    /**
     * Clearing the tag removes the slot from the next request, so neither FotoN nor UrlFotoN is
     * sent for it. The other delete methods work the same way for their slots.
     */
    public void deletePhoto1() {
        image1.setImageResource(R.drawable.thumbail_photo_empty);
        image1.setTag(null);
    }

    public void setPhoto2() {
        takePictureNew(2);
    }

    public void deletePhoto2() {
        image2.setImageResource(R.drawable.thumbail_photo_empty);
        image2.setTag(null);
    }

    public void setPhoto3() {
        takePictureNew(3);
    }

    public void deletePhoto3() {
        image3.setImageResource(R.drawable.thumbail_photo_empty);
        image3.setTag(null);
    }

    public void setPhoto4() {
        takePictureNew(4);
    }

    public void deletePhoto4() {
        image4.setImageResource(R.drawable.thumbail_photo_empty);
        image4.setTag(null);
    }

    public void setPhoto5() {
        takePictureNew(5);
    }

    public void deletePhoto5() {
        image5.setImageResource(R.drawable.thumbail_photo_empty);
        image5.setTag(null);
    }

    @Override
    protected void setCurrentPhotoTakePath(ChosenImage chosenImage) {
        super.setCurrentPhotoTakePath(chosenImage);

        switch(paramPhotoRequested) {
            case 1:
                image1.setTag(chosenImage);
                Picasso.with(this).load("file:///"+chosenImage.getThumbnailPath()).into(image1);
                break;
            case 2:
                image2.setTag(chosenImage);
                Picasso.with(this).load("file:///"+chosenImage.getThumbnailPath()).into(image2);
                break;
            case 3:
                image3.setTag(chosenImage);
                Picasso.with(this).load("file:///"+chosenImage.getThumbnailPath()).into(image3);
                break;
            case 4:
                image4.setTag(chosenImage);
                Picasso.with(this).load("file:///"+chosenImage.getThumbnailPath()).into(image4);
                break;
            case 5:
                image5.setTag(chosenImage);
                Picasso.with(this).load("file:///"+chosenImage.getThumbnailPath()).into(image5);
                break;
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        int id;
        showProgressDialog(false);
        if (resultCode == RESULT_OK) {
            if (requestCode == REQUEST_CATEGORIES) {
                if(categories != null) {
                    // The position indexes categories directly, which relies on showCategories
                    // having listed them in the same order. For example, "0" selects the first
                    // category.
                    id = Integer.parseInt(data.getStringExtra("PARAM_ID_FOR_RESULT"));
                    categorySelected = categories.get(id);
                    setCategory.setText(categorySelected.name);
                }
            }

            if(requestCode == REQUEST_STATES) {
                id = Integer.parseInt(data.getStringExtra("PARAM_ID_FOR_RESULT"));
                // Positions start at 0 and state ids start at 1. For example, picking the second
                // entry returns "1", which stores "2" and shows classified_state_2.
                idStateSelected =  ""+(id+1);

                switch (id) {
                    case 0:
                        setState.setText(getString(R.string.classified_state_1));
                        break;
                    case 1:
                        setState.setText(getString(R.string.classified_state_2));
                        break;
                    case 2:
                        setState.setText(getString(R.string.classified_state_3));
                        break;
                }


            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels any AndroidAnnotations background task registered under the id "setClassified"
        // and interrupts it if it is running. onStop does the same, so the task is cancelled as
        // soon as the screen leaves view.
        BackgroundExecutor.cancelAll("setClassified", true);
    }

    @Override
    protected void onStop() {
        super.onStop();
        BackgroundExecutor.cancelAll("setClassified", true);

    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Only the classified and the edit flag are saved; the other form state is not written
        // here.
        outState.putParcelable(PARAM_CLASSIFIED, mClassified);
        outState.putBoolean(PARAM_EDIT_MODE, isInEditMode);
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        if(savedInstanceState != null) {
            // Restored before calling super, so mClassified and the edit flag are in place before
            // the base class restores its own state.
            mClassified = savedInstanceState.getParcelable(PARAM_CLASSIFIED);
            isInEditMode = savedInstanceState.getBoolean(PARAM_EDIT_MODE);
        }
        super.onRestoreInstanceState(savedInstanceState);
    }
}
