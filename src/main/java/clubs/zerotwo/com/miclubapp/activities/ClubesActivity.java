/*
 * Common base for the app's screens. onCreate takes the shared ClubContext from the application;
 * the club colour, logo and other helpers read it, and setupClubInfo uses it to paint the layout
 * and a custom action bar. Every dialog passes through one gate that drops it after the state is
 * saved, using a flag set in onSaveInstanceState and cleared in onResume. Photos and files come
 * from multipicker pickers built on demand. Their results arrive in onActivityResult, go to the
 * matching picker, and reach the subclass hooks setCurrentPhotoTakePath and setCurrentFile.
 */
package clubs.zerotwo.com.miclubapp.activities;

import android.app.ActionBar;
import android.app.Activity;
import android.app.DialogFragment;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import clubs.zerotwo.com.miclubapp.ClubApplication;
import clubs.zerotwo.com.miclubapp.ClubContext;
import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.dialogs.AlertHtmlTextDialogFragment;
import clubs.zerotwo.com.miclubapp.dialogs.AlertInputDialogFragment;
import clubs.zerotwo.com.miclubapp.dialogs.AlertInputDialogFragmentListener;
import clubs.zerotwo.com.miclubapp.dialogs.AlertInputTextAreaDialogFragment;
import clubs.zerotwo.com.miclubapp.dialogs.AlertInputTextAreaDialogFragmentListener;
import clubs.zerotwo.com.miclubapp.dialogs.AlertMessageDialogFragment;
import clubs.zerotwo.com.miclubapp.dialogs.AlertMessageDialogFragmentListener;
import clubs.zerotwo.com.miclubapp.dialogs.AlertMessageThreeDialogFragment;
import clubs.zerotwo.com.miclubapp.dialogs.AlertMessageThreeDialogFragmentListener;
import clubs.zerotwo.com.miclubapp.dialogs.DateDialogFragment;
import clubs.zerotwo.com.miclubapp.dialogs.DateDialogFragmentListener;
import clubs.zerotwo.com.miclubapp.dialogs.MultiChoiceDialogFragment;
import clubs.zerotwo.com.miclubapp.dialogs.SingleChoiceDialogFragment;
import clubs.zerotwo.com.miclubapp.dialogs.TimeDialogFragment;
import clubs.zerotwo.com.miclubapp.dialogs.TimeDialogFragmentListener;
import clubs.zerotwo.com.miclubapp.fontedViews.ClubImage;
import clubs.zerotwo.com.miclubapp.fontedViews.ClubRelativeLayout;
import clubs.zerotwo.com.miclubapp.fontedViews.TextViewSFUIDisplayThin;
import clubs.zerotwo.com.miclubapp.utils.ClubBaseUtils;
import clubs.zerotwo.com.miclubapp.utils.Utils;

import com.kbeanie.multipicker.api.CameraImagePicker;
import com.kbeanie.multipicker.api.FilePicker;
import com.kbeanie.multipicker.api.ImagePicker;
import com.kbeanie.multipicker.api.Picker;
import com.kbeanie.multipicker.api.callbacks.FilePickerCallback;
import com.kbeanie.multipicker.api.callbacks.ImagePickerCallback;
import com.kbeanie.multipicker.api.entity.ChosenFile;
import com.kbeanie.multipicker.api.entity.ChosenImage;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URLConnection;
import java.util.Calendar;
import java.util.List;

import org.springframework.core.io.ByteArrayResource;
import org.springframework.core.io.Resource;
import org.springframework.http.HttpEntity;
import org.springframework.http.HttpHeaders;
import org.springframework.http.MediaType;
import org.springframework.util.MultiValueMap;

/**
 * Base of the app screens: club colour and logo, progress view, dialogs, pickers and date helpers
 */
public abstract class ClubesActivity extends Activity {

    /**
     * Request code for the dialer; onActivityResult matches it to run returnFromIntentCall.
     */
    private static final int REQUEST_INTENT_CALL = 7001;

    protected ClubContext mContext;
    protected ClubApplication application;
    protected ViewGroup parentClubLayout;
    protected View mProgressView;
    protected ImageView parentClubLogo;
    protected String colorClub;
    protected TextViewSFUIDisplayThin mTitle;
    /**
     * Display options used for the logo load in setupClubInfo.
     */
    protected DisplayImageOptions options = ClubBaseUtils.imageOptions();
    /**
     * True from onSaveInstanceState until the next onResume; showDialog does not show a fragment
     * in that window.
     */
    protected boolean mIsStateAlreadySaved;
    /**
     * Set by showDialog when it drops a dialog because the state was already saved.
     */
    protected boolean mPendingShowDialog;
    /**
     * The caller's value from takePictureNew, kept so the subclass can read it when the image
     * arrives.
     */
    protected int paramPhotoRequested;
    protected ImagePicker imagePicker;
    private CameraImagePicker cameraPicker;
    private FilePicker filePicker;

    /**
     * Shared by the camera and gallery pickers; only the first chosen image is passed on, and
     * picker errors become a long toast.
     */
    private final ImagePickerCallback imageCallback = new ImagePickerCallback() {
        @Override
        public void onImagesChosen(List<ChosenImage> images) {
            if (images != null && !images.isEmpty())
                setCurrentPhotoTakePath(images.get(0));
        }

        @Override
        public void onError(String message) {
            showToastMesagge(message);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Every helper that reads mContext depends on this, so subclasses must call super.onCreate
        // before using them.
        super.onCreate(savedInstanceState);
        application = (ClubApplication) getApplication();
        mContext = application.getContext();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mIsStateAlreadySaved = false;
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mIsStateAlreadySaved = true;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Checked before the result code, so the hook runs even when the dialer returns something
        // other than RESULT_OK.
        if (requestCode == REQUEST_INTENT_CALL) {
            returnFromIntentCall();
        }
        // Cancelled picks stop here.
        if (resultCode != RESULT_OK) {
            return;
        }
        // Each result goes only to the picker instance this activity created; if that picker is
        // null, e.g. after the activity was recreated, the result is dropped.
        if (requestCode == Picker.PICK_IMAGE_DEVICE && imagePicker != null) {
            imagePicker.submit(data);
        } else if (requestCode == Picker.PICK_IMAGE_CAMERA && cameraPicker != null) {
            cameraPicker.submit(data);
        } else if (requestCode == Picker.PICK_FILE && filePicker != null) {
            filePicker.submit(data);
        }
    }

    public void showProgressDialog(boolean show) {
        // Does nothing when the subclass has not set mProgressView.
        if (mProgressView != null) {
            mProgressView.setVisibility(show ? View.VISIBLE : View.GONE);
        }
    }

    protected void showDialogResponse(String message) {
        showMessageOneButton(message, R.string.dialog_ok, null);
    }

    protected void showToastMesagge(String message) {
        Toast.makeText(this, message, Toast.LENGTH_LONG).show();
    }

    public void setupClubInfo(boolean hasActionBar, String logoUrl) {
        // The colour must be read first, because setColor and setupActionBar both use colorClub.
        colorClub = mContext.getColorApp(this);
        setColor(parentClubLayout);
        // An empty logoUrl falls back to the club's default logo; if both are empty, nothing is
        // loaded.
        String logo = TextUtils.isEmpty(logoUrl) ? mContext.getLogoApp(this) : logoUrl;
        if (parentClubLogo != null && !TextUtils.isEmpty(logo)) {
            ImageLoader.getInstance().displayImage(logo, parentClubLogo, options);
        }
        if (hasActionBar) {
            setupActionBar(true);
        }
    }

    protected void setupActionBar(boolean hasBackButton) {
        ActionBar actionBar = getActionBar();
        // Screens without an action bar skip the custom title.
        if (actionBar == null) {
            return;
        }
        actionBar.setIcon(new ColorDrawable(getResources().getColor(android.R.color.transparent)));
        actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        // A custom view with the screen title, tinted in the club colour, replaces the default
        // icon and title; its back row calls onBackPressed.
        ClubRelativeLayout v = (ClubRelativeLayout) LayoutInflater.from(this).inflate(R.layout.action_bar_title, null);
        v.setClubColor(colorClub);
        mTitle = (TextViewSFUIDisplayThin) v.findViewById(R.id.title_text);
        mTitle.setText(getTitle());
        mTitle.setClubColor(colorClub);
        ClubImage backImage = (ClubImage) v.findViewById(R.id.backImage);
        backImage.setClubColor(colorClub);
        backImage.setVisibility(hasBackButton ? View.VISIBLE : View.GONE);
        ((LinearLayout) v.findViewById(R.id.back)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        actionBar.setCustomView(v);
    }

    public void setColor(ViewGroup viewGroup) {
        if (viewGroup != null)
            Utils.setColor(viewGroup, colorClub);
    }

    private void showDialog(DialogFragment dialog) {
        // Showing a fragment after the state is saved would throw IllegalStateException, so the
        // dialog is dropped and only mPendingShowDialog records it.
        if (mIsStateAlreadySaved) {
            mPendingShowDialog = true;
            return;
        }
        // All dialogs share the tag "dialog".
        dialog.show(getFragmentManager(), "dialog");
    }

    public void showMessageOneButton(String message, int button, AlertMessageDialogFragmentListener listener) {
        showDialog(AlertMessageDialogFragment.newInstance(colorClub, message, button, 0,
                AlertMessageDialogFragment.DIALOG_ONE_BUTTON, listener));
    }

    public void showMessageTwoButton(String message, int button1, int button2, AlertMessageDialogFragmentListener listener) {
        showDialog(AlertMessageDialogFragment.newInstance(colorClub, message, button1, button2,
                AlertMessageDialogFragment.DIALOG_TWO_BUTTON, listener));
    }

    public void showMessageTwoButton(String message, String button1, String button2, AlertMessageDialogFragmentListener listener) {
        showDialog(AlertMessageDialogFragment.newInstance(colorClub, message, button1, button2,
                AlertMessageDialogFragment.DIALOG_TWO_BUTTON, listener));
    }

    public void showMessageThreeButton(String message, String button1, String button2, String button3,
                                       AlertMessageThreeDialogFragmentListener listener) {
        showDialog(AlertMessageThreeDialogFragment.newInstance(colorClub, message, button1, button2, button3, listener));
    }

    public void showInputDialog(String message, String defaultText, int button, AlertInputDialogFragmentListener listener,
                                String internButton) {
        showDialog(AlertInputDialogFragment.newInstance(colorClub, message, defaultText, button, internButton, listener));
    }

    public void showTextAreaInputDialog(String title, String defaultText, String button1, String button2,
                                        AlertInputTextAreaDialogFragmentListener listener) {
        showDialog(AlertInputTextAreaDialogFragment.newInstance(colorClub, title, button1, button2, listener, defaultText));
    }

    public void showHtmlTextDialog(String html, int button, AlertMessageDialogFragmentListener listener) {
        showDialog(AlertHtmlTextDialogFragment.newInstance(colorClub, html, button, listener));
    }

    public void showListChoiceDialog(String[] options, int checked, String title,
                                     SingleChoiceDialogFragment.SingleChoiceFragmentListener listener) {
        showDialog(SingleChoiceDialogFragment.newInstance(title, options, checked, listener));
    }

    public void showMultiChoiceDialog(String[] options, boolean[] checked, String title,
                                      MultiChoiceDialogFragment.MultiChoiceFragmentListener listener) {
        showDialog(MultiChoiceDialogFragment.newInstance(title, options, checked, listener));
    }

    // Picks a date from today on
    public void showTimePickerDialog(DateDialogFragmentListener listener) {
        showDialog(DateDialogFragment.newInstance(null, false, listener));
    }

    /**
     * Passes true instead of false, so dates before today can be picked; the overload below also
     * opens on initialDate instead of null.
     */
    public void showTimePickerDialogWithBeforeAllow(DateDialogFragmentListener listener) {
        showDialog(DateDialogFragment.newInstance(null, true, listener));
    }

    public void showTimePickerDialogWithBeforeAllow(DateDialogFragmentListener listener, Calendar initialDate) {
        showDialog(DateDialogFragment.newInstance(initialDate, true, listener));
    }

    public void showHourPickerDialog(TimeDialogFragmentListener listener) {
        showDialog(TimeDialogFragment.newInstance(listener));
    }

    public void showIntentList(Activity activity, String[] items, String idField, int requestCode) {
        showIntentList(activity, items, idField, requestCode, null);
    }

    public void showIntentList(Activity activity, String[] items, String idField, int requestCode, String title) {
        // The result goes to the activity passed in, which need not be this one.
        activity.startActivityForResult(ClubBaseUtils.listIntent(activity, items, idField, title, true), requestCode);
    }

    /**
     * These wrappers delegate to ClubBaseUtils, passing this activity where a Context is needed.
     */
    public String getStringDateFormat(int year, int month, int day) {
        return ClubBaseUtils.getStringDateFormat(year, month, day);
    }

    public String getStringHourFormat(int hour, int minute) {
        return ClubBaseUtils.getStringHourFormat(hour, minute);
    }

    public String getStringDateHourFormat(int year, int month, int day, int hour, int minute) {
        return ClubBaseUtils.getStringDateHourFormat(year, month, day, hour, minute);
    }

    public String getStringDateFormatString(String date) {
        return ClubBaseUtils.getStringDateFormatString(date);
    }

    public String getDateFormat() {
        return ClubBaseUtils.getDateFormat();
    }

    public String getServerDateFormat(String gmt) {
        return ClubBaseUtils.getServerDateFormat(gmt);
    }

    public String addDayToDate(String date, int days) {
        return ClubBaseUtils.addDayToDate(date, days);
    }

    public Calendar getDateFromString(String date) {
        return ClubBaseUtils.getDateFromString(date);
    }

    public boolean hourIsAfterDocument(String date, String dateToCompare) {
        return ClubBaseUtils.hourIsAfterDocument(date, dateToCompare);
    }

    public int getSizeColumn(float fraction) {
        return ClubBaseUtils.getSizeColumn(this, fraction);
    }

    public int getWidthScreenPx() {
        return ClubBaseUtils.getWidthScreenPx(this);
    }

    public int dpFromPx(int px) {
        return ClubBaseUtils.dpFromPx(this, px);
    }

    /**
     * showURL and onOpenFile build the same URL intent.
     */
    public void showURL(String url) {
        startActivity(ClubBaseUtils.urlIntent(url));
    }

    public void onOpenFile(String url) {
        startActivity(ClubBaseUtils.urlIntent(url));
    }

    // returnFromIntentCall() runs when the user comes back from the call
    public void callPhone(String phone) {
        startActivityForResult(ClubBaseUtils.phoneIntent(phone), REQUEST_INTENT_CALL);
    }

    /**
     * Empty hook for subclasses; it runs on every return to the callPhone request code, whatever
     * the result.
     */
    protected void returnFromIntentCall() {
    }

    public void setEmailIntent(String subject, String body, String to) {
        startActivity(ClubBaseUtils.emailIntent(subject, body, to));
    }

    public void startIntentPhotoDetail(String url) {
        startActivity(ClubBaseUtils.photoDetailIntent(this, url));
    }

    public void setAnalyticsViewItem(String id, String name, String section, String contentType, String event) {
        ClubBaseUtils.setAnalyticsViewItem(this, id, name, section, contentType, event);
    }

    public Uri getLocalBitmapUri(Bitmap bitmap) {
        return ClubBaseUtils.getLocalBitmapUri(this, bitmap);
    }

    public void takePictureNew(int param) {
        // Stored before the choice dialog opens, so it is already set when the picker callback
        // fires.
        paramPhotoRequested = param;
        showDialogPictureNew();
    }

    public void showDialogPictureNew() {
        // The positive button uses the camera and the negative one the gallery; each builds a
        // fresh picker, so onActivityResult submits to the latest one.
        showMessageTwoButton(getString(R.string.activity_file_msg_select), getString(R.string.activity_file_photo),
                getString(R.string.activity_file_device), new AlertMessageDialogFragmentListener() {
                    @Override
                    public void doButtonPositive() {
                        createCameraPhoto();
                    }

                    @Override
                    public void doButtonNegative() {
                        createImagePicker();
                        // createImagePicker only builds the picker; the pick starts here.
                        imagePicker.pickImage();
                    }
                });
    }

    public void createCameraPhoto() {
        // Replaces any earlier camera picker; its result comes back through onActivityResult.
        cameraPicker = new CameraImagePicker(this);
        cameraPicker.setImagePickerCallback(imageCallback);
        cameraPicker.pickImage();
    }

    public void createImagePicker() {
        imagePicker = new ImagePicker(this);
        imagePicker.setImagePickerCallback(imageCallback);
    }

    // The image the user took or chose
    protected void setCurrentPhotoTakePath(ChosenImage image) {
    }

    public void loadFile() {
        // Same flow as the image pickers: only the first file reaches setCurrentFile, and errors
        // become a toast.
        filePicker = new FilePicker(this);
        filePicker.setFilePickerCallback(new FilePickerCallback() {
            @Override
            public void onFilesChosen(List<ChosenFile> files) {
                if (files != null && !files.isEmpty())
                    setCurrentFile(files.get(0));
            }

            @Override
            public void onError(String message) {
                showToastMesagge(message);
            }
        });
        filePicker.pickFile();
    }

    // The file the user chose
    protected void setCurrentFile(ChosenFile file) {
    }

    public void createParamFile(MultiValueMap<String, Object> map, ChosenFile file, String paramName) {
        // With no file, nothing is added to the map.
        if (file == null) {
            return;
        }
        try {
            // A missing path throws FileNotFoundException, which is printed and leaves the map
            // unchanged; a null entity from a read failure is skipped as well.
            HttpEntity entity = getImageEntity(new FileInputStream(file.getOriginalPath()), paramName, file.getOriginalPath());
            if (entity != null) {
                map.add(paramName, entity);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    // A multipart file part named after the file in path
    public HttpEntity getImageEntity(InputStream in, String name, String path) {
        // Reads the whole stream into memory in 8 KB chunks and closes it once reading succeeds.
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
            in.close();
            final String fileName = new File(path).getName();
            // Overriding getFilename gives the part a file name in the multipart body, which a
            // plain ByteArrayResource does not have.
            Resource resource = new ByteArrayResource(out.toByteArray()) {
                @Override
                public String getFilename() {
                    return fileName;
                }
            };
            // The type is guessed from the extension, e.g. "photo.jpg" gives image/jpeg; unknown
            // extensions fall back to application/octet-stream.
            String type = URLConnection.guessContentTypeFromName(fileName);
            HttpHeaders headers = new HttpHeaders();
            headers.setContentType(MediaType.parseMediaType(type != null ? type : "application/octet-stream"));
            return new HttpEntity<>(resource, headers);
        } catch (IOException e) {
            // A read failure returns null, which createParamFile skips.
            return null;
        }
    }
}
