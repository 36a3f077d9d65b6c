/*
 * Shared base for module fragments. It takes the app's ClubContext on attach, reads the club
 * colour and logo, toggles a progress view and sends every dialog through one guarded method.
 * Subclasses assign parentClubLayout, parentClubLogo and mProgressView before calling
 * setupClubInfo; while any of them is null, that part is skipped. Dialogs are held back from
 * onSaveInstanceState until the next onResume, because showing a DialogFragment after state is
 * saved throws IllegalStateException. The date, size, intent and analytics helpers pass their
 * arguments on to ClubBaseUtils or Utils, adding the host activity where one is needed.
 */
package clubs.zerotwo.com.miclubapp.fragments.main;

import android.app.Activity;
import android.app.DialogFragment;
import android.app.Fragment;
import android.app.FragmentManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import clubs.zerotwo.com.miclubapp.ClubApplication;
import clubs.zerotwo.com.miclubapp.ClubContext;
import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.dialogs.AlertHtmlTextDialogFragment;
import clubs.zerotwo.com.miclubapp.dialogs.AlertInputDialogFragment;
import clubs.zerotwo.com.miclubapp.dialogs.AlertInputDialogFragmentListener;
import clubs.zerotwo.com.miclubapp.dialogs.AlertMessageDialogFragment;
import clubs.zerotwo.com.miclubapp.dialogs.AlertMessageDialogFragmentListener;
import clubs.zerotwo.com.miclubapp.dialogs.DateDialogFragment;
import clubs.zerotwo.com.miclubapp.dialogs.DateDialogFragmentListener;
import clubs.zerotwo.com.miclubapp.dialogs.MultiChoiceDialogFragment;
import clubs.zerotwo.com.miclubapp.dialogs.SingleChoiceDialogFragment;
import clubs.zerotwo.com.miclubapp.dialogs.TimeDialogFragment;
import clubs.zerotwo.com.miclubapp.dialogs.TimeDialogFragmentListener;
import clubs.zerotwo.com.miclubapp.utils.ClubBaseUtils;
import clubs.zerotwo.com.miclubapp.utils.Utils;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.Calendar;

/**
 * Base of the module fragments: the same club colour, progress, dialogs and date helpers as ClubesActivity
 */
public abstract class ClubBaseFragment extends Fragment {

    /**
     * Set in onAttach. Any helper that reads it before attach fails with a NullPointerException.
     */
    protected ClubContext mContext;
    protected ClubApplication mApplication;
    protected ViewGroup parentClubLayout;
    protected View mProgressView;
    protected ImageView parentClubLogo;
    protected String colorClub;
    protected DisplayImageOptions options = ClubBaseUtils.imageOptions();
    /**
     * True from onSaveInstanceState until the next onResume. showDialog drops dialogs while it is
     * set.
     */
    protected boolean mIsStateAlreadySaved;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        mApplication = (ClubApplication) activity.getApplication();
        mContext = mApplication.getContext();
    }

    /**
     * Needs mContext and the activity, so it must run only after onAttach.
     */
    protected void init() {
        colorClub = mContext.getColorApp(getActivity());
    }

    @Override
    public void onResume() {
        super.onResume();
        mIsStateAlreadySaved = false;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mIsStateAlreadySaved = true;
    }

    /**
     * Touches a view, so it must run on the main thread. Subclasses that call it from a background
     * thread override it to post the call there. It does nothing until a subclass sets
     * mProgressView.
     */
    public void showProgressDialog(boolean show) {
        if (mProgressView != null) {
            mProgressView.setVisibility(show ? View.VISIBLE : View.GONE);
        }
    }

    protected void showDialogResponse(String message) {
        // One OK button with a null listener, so dismissing it calls nothing back.
        showMessageOneButton(message, R.string.dialog_ok, null);
    }

    protected void showToastMesagge(String message) {
        if (getActivity() != null)
            Toast.makeText(getActivity(), message, Toast.LENGTH_LONG).show();
    }

    public void setupClubInfo() {
        // The colour is read again on each call, so a colour that changed in the context is picked
        // up. The layout is tinted first, then the logo is loaded asynchronously with the shared
        // image options.
        colorClub = mContext.getColorApp(getActivity());
        setColor(parentClubLayout);
        String logo = mContext.getLogoApp(getActivity());
        if (parentClubLogo != null && !TextUtils.isEmpty(logo)) {
            ImageLoader.getInstance().displayImage(logo, parentClubLogo, options);
        }
    }

    public void setColor(ViewGroup viewGroup) {
        if (viewGroup != null)
            Utils.setColor(viewGroup, colorClub);
    }

    private void showDialog(DialogFragment dialog) {
        FragmentManager manager = getFragmentManager();
        // A dialog requested while state is saved is dropped, not queued. A null manager, as
        // before attach or after detach, is skipped the same way.
        if (mIsStateAlreadySaved || manager == null) {
            return;
        }
        // Every dialog uses the tag "dialog", so FragmentManager lookups by tag find only one of
        // them.
        dialog.show(manager, "dialog");
    }

    public void showMessageOneButton(String message, int button, AlertMessageDialogFragmentListener listener) {
        // A second button id of 0 goes with the one-button mode.
        showDialog(AlertMessageDialogFragment.newInstance(colorClub, message, button, 0,
                AlertMessageDialogFragment.DIALOG_ONE_BUTTON, listener));
    }

    public void showMessageTwoButton(String message, int button1, int button2, AlertMessageDialogFragmentListener listener) {
        showDialog(AlertMessageDialogFragment.newInstance(colorClub, message, button1, button2,
                AlertMessageDialogFragment.DIALOG_TWO_BUTTON, listener));
    }

    public void showInputDialog(String message, String defaultText, int button, AlertInputDialogFragmentListener listener,
                                String internButton) {
        showDialog(AlertInputDialogFragment.newInstance(colorClub, message, defaultText, button, internButton, listener));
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
        // Differs from showTimePickerDialogWithBeforeAllow only in passing no initial date and
        // false for the flag that method sets to true.
        showDialog(DateDialogFragment.newInstance(null, false, listener));
    }

    public void showTimePickerDialogWithBeforeAllow(DateDialogFragmentListener listener, Calendar initialDate) {
        showDialog(DateDialogFragment.newInstance(initialDate, true, listener));
    }

    public void showHourPickerDialog(TimeDialogFragmentListener listener) {
        showDialog(TimeDialogFragment.newInstance(listener));
    }

    // The result comes back to this fragment's onActivityResult
    public void showIntentList(Activity activity, String[] items, String idField, int requestCode) {
        showIntentList(activity, items, idField, requestCode, null);
    }

    public void showIntentList(Activity activity, String[] items, String idField, int requestCode, String title) {
        // The final true fills the slot that showIntentListNoTitle fills from its selectable
        // argument.
        startActivityForResult(ClubBaseUtils.listIntent(activity, items, idField, title, true), requestCode);
    }

    public void showIntentListNoTitle(String[] items, String idField, int requestCode, boolean selectable) {
        // Uses getActivity(), so it needs the fragment to be attached. The title is always null
        // here.
        startActivityForResult(ClubBaseUtils.listIntent(getActivity(), items, idField, null, selectable), requestCode);
    }

    /**
     * Each helper below passes its arguments on unchanged; the format rules live in ClubBaseUtils
     * and Utils.
     */
    public String getStringDateFormat(int year, int month, int day) {
        return ClubBaseUtils.getStringDateFormat(year, month, day);
    }

    public String getStringHourFormat(int hour, int minute) {
        return ClubBaseUtils.getStringHourFormat(hour, minute);
    }

    public String getStringDateFormatString(String date) {
        return ClubBaseUtils.getStringDateFormatString(date);
    }

    public String getDateFormat() {
        return ClubBaseUtils.getDateFormat();
    }

    public String getServerDateHourFormat() {
        return Utils.getServerDateHourFormat();
    }

    public String addDayToDate(String date, int days) {
        return ClubBaseUtils.addDayToDate(date, days);
    }

    public Calendar getDateFromString(String date) {
        return ClubBaseUtils.getDateFromString(date);
    }

    public int getSizeColumn(float fraction) {
        // The size is derived from the host activity's screen, so it needs the fragment to be
        // attached.
        return ClubBaseUtils.getSizeColumn(getActivity(), fraction);
    }

    public int getWidthScreenPx() {
        return ClubBaseUtils.getWidthScreenPx(getActivity());
    }

    public void showURL(String url) {
        startActivity(ClubBaseUtils.urlIntent(url));
    }

    public void callPhone(String phone) {
        startActivity(ClubBaseUtils.phoneIntent(phone));
    }

    public void startIntentPhotoDetail(String url) {
        startActivity(ClubBaseUtils.photoDetailIntent(getActivity(), url));
    }

    public void setAnalyticsViewItem(String id, String name, String section, String contentType, String event) {
        ClubBaseUtils.setAnalyticsViewItem(getActivity(), id, name, section, contentType, event);
    }
}
