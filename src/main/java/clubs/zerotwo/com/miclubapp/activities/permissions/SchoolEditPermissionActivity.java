/*
 * Runs the screen for creating, editing or deleting a student's school exit authorization. Opened
 * with a SchoolStudent extra, it shows the create form; opened with a SchoolAuth extra, it
 * pre-fills dates, weekdays, photo and the authorized person, and offers edit and delete instead.
 * Every action first validates the form, then asks for a second password; verifySecondPwd checks
 * it with the service and dispatches on the action code to setAuthorization (create or edit,
 * differing only in the server action string passed) or deleteAuthorization. The fields
 * initDateSelected, endDateSelected, days and auts are filled by the validation steps and read
 * when building the POST. On success the user is sent back to the main navigation on the school
 * authorizations list.
 */
package clubs.zerotwo.com.miclubapp.activities.permissions;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.activities.ClubMainNavigationActivity;
import clubs.zerotwo.com.miclubapp.activities.ClubesActivity;
import clubs.zerotwo.com.miclubapp.dialogs.AlertInputDialogFragmentListener;
import clubs.zerotwo.com.miclubapp.dialogs.AlertMessageDialogFragmentListener;
import clubs.zerotwo.com.miclubapp.dialogs.DateDialogFragmentListener;
import clubs.zerotwo.com.miclubapp.fontedViews.TextViewSFUIDisplayThin;
import clubs.zerotwo.com.miclubapp.net.ClubServiceClient;
import clubs.zerotwo.com.miclubapp.view.ClubSimpleImageLoadingListener;
import clubs.zerotwo.com.miclubapp.wrappers.ClubMember;
import clubs.zerotwo.com.miclubapp.wrappers.ClubServerResponse;
import clubs.zerotwo.com.miclubapp.wrappers.permissions.SchoolAuth;
import clubs.zerotwo.com.miclubapp.wrappers.permissions.SchoolStudent;

import com.kbeanie.multipicker.api.entity.ChosenImage;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.squareup.picasso.Picasso;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.springframework.util.LinkedMultiValueMap;
import org.springframework.util.MultiValueMap;

public class SchoolEditPermissionActivity extends ClubesActivity {


    /**
     * Intent extra keys: PARAM_USER carries the SchoolStudent for create mode, PARAM_AUTH the
     * existing SchoolAuth for edit and delete mode.
     */
    public static final String PARAM_USER = "PARAM_USER";
    public static final String PARAM_AUTH = "PARAM_AUTH";

    /**
     * Action codes carried through askAuthorization's callback into verifySecondPwd, which
     * switches on them to pick the request to send.
     */
    private static final int CREATE = 0;
    private static final int DELETE = 1;
    private static final int EDIT = 2;

    TextView name1;
    TextView name2;
    TextView grade;
    Button deleteAuth;
    Button editAuth;
    Button sendAuth;
    EditText setInitDate;
    EditText setEndDate;
    CheckBox checkMonday;
    CheckBox checkTuesday;
    CheckBox checkWednesday;
    CheckBox checkThursday;
    CheckBox checkFriday;
    EditText name;
    EditText document;

    RelativeLayout parentLayout;
    LinearLayout users;

    /**
     * Set only in setCurrentPhotoTakePath; sendAuth refuses to continue without it, while an edit
     * sends it only if the user picked a new one.
     */
    ChosenImage choosenImage;
    ImageView imageViewPrev;
    Button changePhoto;
    ProgressBar progressPhoto;

    ClubServiceClient service;
    ClubMember mMember;

    SchoolAuth mAuth;
    SchoolStudent mStudent;

    ProgressBar mServiceProgressView;

    String serverKey;
    String serverEditAuth;
    String serverSetAuth;

    /**
     * Authorized persons for the POST, cleared and refilled with exactly one entry before each
     * create or edit so repeated taps do not pile up entries.
     */
    List<SchoolAuth> auts;
    /**
     * Weekday numbers from 1 for Monday to 5 for Friday, rebuilt from the checkboxes on every
     * checkData call.
     */
    List<Integer> days;

    /**
     * Chosen dates as text, from the picker or copied from the existing authorization; empty or
     * null means not chosen, which checkData rejects.
     */
    String initDateSelected;
    String endDateSelected;


    /**
     * All four action buttons are hidden first, and only the ones matching the extras present are
     * shown again, so the screen's mode follows the intent.
     */
    public void init() {
        // variable initialization

        parentClubLayout = parentLayout;
        mProgressView = mServiceProgressView;

        sendAuth.setVisibility(View.GONE);
        deleteAuth.setVisibility(View.GONE);
        editAuth.setVisibility(View.GONE);
        changePhoto.setVisibility(View.GONE);

        mStudent = getIntent().getParcelableExtra(PARAM_USER);
        if(mStudent !=null){
            setValuesStudent();
        }

        mAuth = getIntent().getParcelableExtra(PARAM_AUTH);
        if(mAuth!=null){
            setValuesAuth();
        }

        // mMember supplies the idMember used to validate the second password and to delete.
        mMember = mContext.getMemberInfo(null);
        auts = new ArrayList<>();
        days = new ArrayList<>();

        setupClubInfo(true,null);
    }

    private void setValuesStudent(){
        if(!TextUtils.isEmpty(mStudent.name))
            name1.setText(mStudent.name);
        if(!TextUtils.isEmpty(mStudent.type))
            name2.setText(mStudent.type);
        if(!TextUtils.isEmpty(mStudent.grade))
            grade.setText(mStudent.grade);

        sendAuth.setVisibility(View.VISIBLE);
        changePhoto.setVisibility(View.VISIBLE);
    }

    /**
     * Copies the existing authorization into the form; the day strings must be numeric, since
     * Integer.parseInt throws otherwise, and numbers outside 1 to 5 check nothing. Example: days
     * ["1","3"] checks Monday and Wednesday.
     */
    private void setValuesAuth(){
        if(!TextUtils.isEmpty(mAuth.initDate)){
            initDateSelected = mAuth.initDate;
            setInitDate.setText(mAuth.initDate);
        }

        if(!TextUtils.isEmpty(mAuth.endDate)){
            endDateSelected = mAuth.endDate;
            setEndDate.setText(mAuth.endDate);
        }

        //names
        if(!TextUtils.isEmpty(mAuth.studentName))
            name1.setText(mAuth.studentName);

        //check the days
        if(mAuth.days!=null){
            for (String day:mAuth.days) {
                int value = Integer.parseInt(day);
                switch (value){
                    case 1: checkMonday.setChecked(true);
                            break;
                    case 2: checkTuesday.setChecked(true);
                        break;
                    case 3: checkWednesday.setChecked(true);
                        break;
                    case 4: checkThursday.setChecked(true);
                        break;
                    case 5: checkFriday.setChecked(true);
                            break;
                }
            }
        }
        //SET IMAGE
        if(!TextUtils.isEmpty(mAuth.photo)){
            ImageLoader.getInstance().displayImage(mAuth.photo,
                    imageViewPrev,options,
                    new ClubSimpleImageLoadingListener(progressPhoto));
        }else
            progressPhoto.setVisibility(View.GONE);

        //add the authorized person
        View profileLayout = getChildView(new SchoolAuth(mAuth.name, mAuth.document));

        if(profileLayout!=null)
            users.addView(profileLayout);


        name.setVisibility(View.GONE);
        document.setVisibility(View.GONE);

        deleteAuth.setVisibility(View.VISIBLE);
        editAuth.setVisibility(View.VISIBLE);

    }

    /**
     * Picker result is kept in initDateSelected for the request and also shown in the field;
     * setEndDate does the same for the end date.
     */
    public void setInitDate(){
        showTimePickerDialog(new DateDialogFragmentListener() {
            @Override
            public void onDateSelected(int mYear, int mMonth, int mDay) {
                initDateSelected = getStringDateFormat(mYear,mMonth,mDay);
                setInitDate.setText(initDateSelected);
            }
        });
    }

    public void setEndDate(){
        showTimePickerDialog(new DateDialogFragmentListener() {
            @Override
            public void onDateSelected(int mYear, int mMonth, int mDay) {
                endDateSelected = getStringDateFormat(mYear,mMonth,mDay);
                setEndDate.setText(endDateSelected);
            }
        });
    }

    /**
     * Checks run in a fixed order of dates and days, then photo, then name, then document, and the
     * first failure stops the send with its own message or field error.
     */
    public void sendAuth(){
        if(!checkData())
            return;

        if(choosenImage == null){
            showDialogResponse(getString(R.string.must_select_picture));
            return;
        }

        // Clearing the error before each check keeps an old error from staying on a field that is
        // now filled.
        name.setError(null);
        String nameAuth = name.getText().toString();
        if(TextUtils.isEmpty(nameAuth)){
            name.setError(getString(R.string.invalid_field));
            name.requestFocus();
            return;
        }

        document.setError(null);
        String documentAuth = document.getText().toString();
        if(TextUtils.isEmpty(documentAuth)){
            document.setError(getString(R.string.invalid_field));
            document.requestFocus();
            return;
        }

        auts.clear();
        SchoolAuth auth = new SchoolAuth(nameAuth,documentAuth);
        auts.add(auth);

        //ask for second password
        askAuthorization(CREATE);
    }

    /**
     * Returns false after showing a message for the first missing date or when no day is checked;
     * as a side effect it rebuilds days. Example: Monday and Friday checked gives days [1, 5].
     */
    private boolean checkData(){
        if(TextUtils.isEmpty(initDateSelected)){
            showDialogResponse(getString(R.string.must_select_init_date));
            return false;
        }

        if(TextUtils.isEmpty(endDateSelected)){
            showDialogResponse(getString(R.string.must_select_end_date));
            return false;
        }

        days.clear();
        if(checkMonday.isChecked())
            days.add(1);
        if(checkTuesday.isChecked())
            days.add(2);
        if(checkWednesday.isChecked())
            days.add(3);
        if(checkThursday.isChecked())
            days.add(4);
        if(checkFriday.isChecked())
            days.add(5);

        if(days.size()==0){
            showDialogResponse(getString(R.string.must_select_day));
            return false;
        }

        return true;
    }

    public void deleteAuth(){
        if(mAuth==null)
            return;

        //ask for second password
        askAuthorization(DELETE);
    }

    /**
     * Unlike sendAuth, an edit requires no new photo and takes the authorized person from mAuth,
     * since the name and document inputs are hidden in this mode.
     */
    public void editAuth(){
        if(mAuth==null)
            return;

        if(!checkData())
            return;

        auts.clear();
        SchoolAuth auth = new SchoolAuth(mAuth.name,mAuth.document);
        auts.add(auth);

        //ask for second password
        askAuthorization(EDIT);
    }

    //second password
    public void askAuthorization(final int action){
        // The password is checked only from the positive button; the other button just shows a
        // help message and runs no action.
        showInputDialog(getString(R.string.get_second_pwd),
                "",
                R.string.accept,
                new AlertInputDialogFragmentListener() {
                    @Override
                    public void doButtonPositive(String pwd) {
                        verifySecondPwd(pwd,action);
                    }

                    @Override
                    public void doButtonIntern() {
                        showDialogResponse(getString(R.string.forget_second_message));
                    }
                }, getString(R.string.forget_second_password));
    }

    /**
     * The progress indicator is shown before the check and hidden after it on every path, since
     * all three exception types are caught. A false status shows the server message, and an action
     * code outside the three constants does nothing.
     */
    public void verifySecondPwd(String pwd, int action){
        showProgressDialog(true);
        try {
            ClubServerResponse res = service.validatePwd(this,pwd,mMember.idMember);

            if(res.status){
                //run the requested action
                switch (action){
                    // Create and edit share setAuthorization and differ only in the server action
                    // string sent.
                    case CREATE:setAuthorization(serverSetAuth);
                        break;
                    case DELETE:deleteAuthorization();
                        break;
                    case EDIT:setAuthorization(serverEditAuth);
                        break;

                }
            }else
                showDialogResponse(res.message);
        } catch (IOException | ClubServiceClient.TimeOutException e) {
            showDialogResponse(getString(R.string.conection_error));
        } catch (ClubServiceClient.ServerDataException e) {
            showDialogResponse(e.getMessage());
        }

        showProgressDialog(false);
    }

    //set a school auth
    public void setAuthorization(String action){
        showProgressDialog(true);
        MultiValueMap<String, Object> data;

        // the POST parameters:
        data = new LinkedMultiValueMap<String, Object>();
        data.add("action",action);
        data.add("IDSocio",mContext.getMemberInfo(null).idMember);

        //photo
        if(choosenImage!=null)
            createParamFile(data, choosenImage,"File");

        // In create mode only the student id is sent; in edit mode the authorization's student id
        // and its own id are sent, so the server knows which record to change. If both extras are
        // present, the student branch wins.
        if(mStudent!=null){
            data.add("IDEstudiante",mStudent.id);
        }else if(mAuth!=null){
            data.add("IDEstudiante",mAuth.idStudent);
            data.add("IDAutorizacionSalida", mAuth.id );
        }

        data.add("FechaInicio",initDateSelected);
        data.add("FechaFin", endDateSelected );

        //days
        String daysStr="[";
        for(int i=0;i<days.size();i++){
            daysStr+= "{\"Dia\":"+String.valueOf(days.get(i))+"}";
            if(i != days.size()-1)
                daysStr+= ",";
        }
        daysStr += "]";
        data.add("Dias", daysStr);

        // Each authorized person's getJsonFormat text is joined with commas inside brackets, the
        // same way as the days.
        String autsStr = "[";
        for(int i=0;i<auts.size();i++){
            autsStr+= auts.get(i).getJsonFormat();
            if(i != auts.size()-1)
                autsStr+= ",";
        }
        autsStr += "]";
        data.add("DatosAutorizado", autsStr );

        try {
            ClubServerResponse res  = service.sendPostAction(this,data);
            // Only a non-null response with a true status shows the confirmation; any other
            // response leaves the form as it is, with just the progress hidden.
            if(res!=null && res.status){
                showMessageOneButton(res.message, R.string.accept, new AlertMessageDialogFragmentListener() {
                    @Override
                    public void doButtonPositive() {
                        //back to the main
                        Intent intent = new Intent(SchoolEditPermissionActivity.this, ClubMainNavigationActivity.class);
                        // CLEAR_TOP removes the activities above the main navigation, and the
                        // extra tells it to open the school authorizations list; finish then
                        // closes this screen.
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        intent.putExtra(ClubMainNavigationActivity.PARAM_LAUNCH_ACTIVITY,
                                ClubMainNavigationActivity.MY_SCHOOL_AUTHS);

                        startActivity(intent);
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

    //delete a school auth
    public void deleteAuthorization(){
        showProgressDialog(true);
        ClubServerResponse res;
        try {
            res  = service.deleteAuth(this,this.mAuth.id,mMember.idMember);
            if(res!=null&&res.status){
                showMessageOneButton(res.message, R.string.accept, new AlertMessageDialogFragmentListener() {
                    @Override
                    public void doButtonPositive() {
                        //back to the main
                        Intent intent = new Intent(SchoolEditPermissionActivity.this, ClubMainNavigationActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        intent.putExtra(ClubMainNavigationActivity.PARAM_LAUNCH_ACTIVITY,
                                ClubMainNavigationActivity.MY_SCHOOL_AUTHS);

                        startActivity(intent);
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
     * Builds the row for one authorized person from item_student_cell, with the name in title1 and
     * the document in title2. It is inflated without a parent, so the caller must add it to a
     * container; a null person gives null.
     */
    private View getChildView(SchoolAuth user) {
        if(user==null)
            return null;

        RelativeLayout userLayout =
                (RelativeLayout) getLayoutInflater().inflate(R.layout.item_student_cell, null);

        setColor(userLayout);

        TextViewSFUIDisplayThin name = (TextViewSFUIDisplayThin)userLayout.findViewById(R.id.title1);
        TextViewSFUIDisplayThin document = (TextViewSFUIDisplayThin)userLayout.findViewById(R.id.title2);

        name.setText(user.name);
        document.setText(user.document);

        return userLayout;
    }

    public void changePhoto(){
        takePictureNew(1);
    }

    /**
     * A null result is ignored and any earlier choice is kept; otherwise the image is stored for
     * upload and its thumbnail is loaded from the local path into the preview.
     */
    @Override
    protected void setCurrentPhotoTakePath(ChosenImage img) {
        if (img == null)
            return;

        choosenImage = img;
        Picasso.with(this).load("file:///"+img.getThumbnailPath()).into(imageViewPrev);
    }

}
