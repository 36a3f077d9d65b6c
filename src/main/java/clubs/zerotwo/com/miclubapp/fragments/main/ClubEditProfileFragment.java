/*
 * Shows the member's editable profile form and sends the edits back to the club server. On init,
 * the member cached in the context is fetched again on a background thread, and its profile fields
 * are kept in fields. Back on the UI thread, one input view per field is built and registered in
 * mResultViews, tagged with the field id. Before saving or opening an outside list, checkFields
 * copies the user's input from those views into each field's valueSelected, so fields is the one
 * source that repaintFields and getValuesForm read. Saving and photo changes both end in a fresh
 * member load that is reported to the host activity through OnFragmentInteractionListener.
 */
package clubs.zerotwo.com.miclubapp.fragments.main;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.activities.ClubChagePhotoUserActivity_;
import clubs.zerotwo.com.miclubapp.dialogs.AlertMessageDialogFragmentListener;
import clubs.zerotwo.com.miclubapp.dialogs.DateDialogFragmentListener;
import clubs.zerotwo.com.miclubapp.dialogs.TimeDialogFragmentListener;
import clubs.zerotwo.com.miclubapp.fontedViews.EditViewSFUIDisplayThin;
import clubs.zerotwo.com.miclubapp.fontedViews.TextViewSFUIDisplayThin;
import clubs.zerotwo.com.miclubapp.net.ClubServiceClient;
import clubs.zerotwo.com.miclubapp.view.ClubSimpleImageLoadingListener;
import clubs.zerotwo.com.miclubapp.wrappers.ClubMember;
import clubs.zerotwo.com.miclubapp.wrappers.ClubServerResponse;
import clubs.zerotwo.com.miclubapp.wrappers.events.ClubField;
import clubs.zerotwo.com.miclubapp.wrappers.events.ClubFieldType;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.OptionsItem;
import org.androidannotations.annotations.OptionsMenu;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.res.StringRes;
import org.springframework.util.LinkedMultiValueMap;
import org.springframework.util.MultiValueMap;

/**
 * Inflates the edit-profile layout and adds a menu whose send item runs sendButton; the host
 * activity must implement OnFragmentInteractionListener, or attaching throws.
 */
@EFragment(R.layout.fragment_edit_profile_club)
@OptionsMenu(R.menu.menu_edit_profile)
public class ClubEditProfileFragment extends ClubBaseFragment {

    /**
     * Handed to the base class as mProgressView in init, so this is the view that
     * showProgressDialog toggles.
     */
    @ViewById
    View mServiceProgressView;

    @ViewById
    RelativeLayout parentLayout;

    @ViewById
    ProgressBar progressPhoto;

    @ViewById
    ImageView imageViewPrev;

    /**
     * Request code for the photo-change screen, matched in onActivityResult.
     */
    public static int CHANGE_PHOTO_PROFILE=907;

    /**
     * Request code shared by every OUTERSELECT field; the result carries the field id, so one code
     * is enough for all of them.
     */
    public static int REQUEST_FIELD =901;

    @ViewById
    LinearLayout parentFieldsLayout;

    /**
     * Starts as the context's cached member and is replaced by each server fetch; while it is
     * null, neither a fetch nor a save does anything.
     */
    ClubMember member;

    /**
     * Profile fields from the last fetch that returned any; each field's valueSelected holds the
     * current value that views are rebuilt from and that is posted.
     */
    List<ClubField> fields;

    @Bean
    ClubServiceClient service;

    /**
     * The value-holding views of the current form, recreated on every repaint; getFieldViewById
     * searches them by tag.
     */
    List<View> mResultViews;

    /**
     * Filled from the string resource of the same name and sent as the action parameter when
     * saving.
     */
    @StringRes
    String serverActionSetProfile;

    @Override
    protected void init() {
        super.init();
        // The base class shows and hides the progress through these fields, so they must be set
        // before the first fetch starts.
        parentClubLayout = parentLayout;
        mProgressView = mServiceProgressView;
        setupClubInfo();
        // Only this cached member's idMember is used here; getMemberInfo then replaces it with the
        // server's copy.
        member = mContext.getMemberInfo(null);
        getUIMemberInfo();
    }

    /**
     * Starts the first load with requestNewData false, so the form is built after the listener has
     * been told.
     */
    @UiThread
    public void getUIMemberInfo() {
        getMemberInfo(false);
    }

    /**
     * Runs off the UI thread and always finishes in setupMemberInfo, which hides the progress even
     * when the fetch failed; after a failure, member and fields keep their earlier values.
     */
    @Background
    public void getMemberInfo(boolean requestNewData) {
        if(getActivity()==null){
            return;
        }
        if(member==null){
            return;
        }
        showProgressDialog(true);
        try {
            // A null answer overwrites member, so setupMemberInfo stops right after hiding the
            // progress.
            member = service.getInfoMember(getActivity(), member.idMember);
            if(member!=null){
                // fields is replaced only when the server sends profile fields; an answer without
                // them leaves the previous form data in place.
                if(member.fieldsProfile!=null){
                    fields = member.fieldsProfile;
                }
            }
        } catch (IllegalStateException ex){
            ex.printStackTrace();
        }
        catch (IOException | ClubServiceClient.TimeOutException e) {
            showDialogResponse(getString(R.string.conection_error));
        } catch (ClubServiceClient.ServerDataException e) {
            showDialogResponse(e.getMessage());
        }
        setupMemberInfo(requestNewData);
    }

    @UiThread
    public void setupMemberInfo(boolean requestNewData) {
        showProgressDialog(false);
        if(member==null){
            return;
        }
        if(!TextUtils.isEmpty(member.photoUrl)) {
            ImageLoader.getInstance().displayImage(member.photoUrl, imageViewPrev, options, new ClubSimpleImageLoadingListener(progressPhoto));
        }
        // With a listener and requestNewData true, only the listener is told and the form is not
        // rebuilt; with no listener, the form is repainted either way.
        if(mListener!=null){
            mListener.onChangeProfileSelected(requestNewData);
            if(requestNewData){
                return;
            }
        }
        // Fields without an id get their position as id
        if (fields != null && fields.size() > 0) {
            ClubField f = fields.get(0);
            if (f != null) {
                // Only the first field is checked: if its id is empty, every field is numbered by
                // index. For example, three fields get "0", "1" and "2", which become the view
                // tags used for lookup.
                if (TextUtils.isEmpty(f.id)) {
                    for (int i = 0; i < fields.size(); i++) {
                        ClubField field = fields.get(i);
                        field.id="" + i;
                    }
                }
            }
        }
        repaintFields();
    }

    @Click({R.id.imageViewPrev})
    public void changePhoto(){
        // The outcome comes back to onActivityResult under CHANGE_PHOTO_PROFILE.
        startActivityForResult(new Intent(getActivity(), ClubChagePhotoUserActivity_.class), CHANGE_PHOTO_PROFILE);
    }

    /**
     * Rebuilds every field view from fields and throws away earlier views along with any input not
     * yet copied into fields. Types that createView does not know give null and are skipped.
     */
    @UiThread
    public void repaintFields() {
        if (fields == null) {
            return;
        }
        parentFieldsLayout.removeAllViews();
        mResultViews = new ArrayList<>();
        for(int i=0; i < fields.size(); i++){
            View v = createView(fields.get(i));
            if (v != null) {
                parentFieldsLayout.addView(v);
            }
        }
    }

    /**
     * Picks a layout by matching field.type, ignoring case, against the ClubFieldType names, and
     * adds the view that holds the value to mResultViews. Unknown types return null and add
     * nothing. An attached activity is needed for the inflater and for new buttons.
     */
    private View createView(final ClubField field) {
        if (getActivity() == null) {
            return null;
        }
        LayoutInflater inflater = getActivity().getLayoutInflater();
        if (field.type.equalsIgnoreCase(ClubFieldType.TITLE.toString())) {
            RelativeLayout layout = (RelativeLayout) inflater.inflate(R.layout.item_poll_title_cell, null);
            setColor(layout);
            Button t = (Button) layout.findViewById(R.id.text1);
            t.setText(field.name);
            // The title button is registered but gets no tag.
            mResultViews.add(t);
            return layout;
        }
        if (field.type.equalsIgnoreCase(ClubFieldType.TEXT.toString())) {
            RelativeLayout layout = (RelativeLayout) inflater.inflate(R.layout.item_poll_text_cell, null);
            setColor(layout);
            final EditViewSFUIDisplayThin editText = (EditViewSFUIDisplayThin) layout.findViewById(R.id.editText);
            // Tagged with the field id so that checkFields can find this box through
            // getFieldViewById.
            editText.setTag(field.id);
            final TextViewSFUIDisplayThin t = (TextViewSFUIDisplayThin) layout.findViewById(R.id.textView);
            t.setText(field.name);
            if (!TextUtils.isEmpty(field.valueSelected)) {
                editText.setText(field.valueSelected);
            }
            // Fields that can't be edited still show their value but can't be changed.
            editText.setEnabled(field.isAllowEdit());
            mResultViews.add(editText);
            return layout;
        }

        if (field.type.equalsIgnoreCase(ClubFieldType.TEXTAREA.toString())) {
            RelativeLayout layout = (RelativeLayout) inflater.inflate(R.layout.item_poll_textarea_cell, null);
            setColor(layout);
            final EditViewSFUIDisplayThin editText = (EditViewSFUIDisplayThin) layout.findViewById(R.id.editText);
            editText.setTag(field.id);
            final TextViewSFUIDisplayThin t = (TextViewSFUIDisplayThin) layout.findViewById(R.id.textView);
            t.setText(field.name);
            if (!TextUtils.isEmpty(field.valueSelected)) {
                editText.setText(field.valueSelected);
            }
            editText.setEnabled(field.isAllowEdit());
            mResultViews.add(editText);
            return layout;
        }

        if (field.type.equalsIgnoreCase(ClubFieldType.NUMBER.toString())) {
            RelativeLayout layout = (RelativeLayout) inflater.inflate(R.layout.item_poll_text_cell, null);
            setColor(layout);
            final EditViewSFUIDisplayThin editText = (EditViewSFUIDisplayThin) layout.findViewById(R.id.editText);
            editText.setTag(field.id);
            // Allows digits with an optional decimal point and sign.
            editText.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL | InputType.TYPE_NUMBER_FLAG_SIGNED);
            final TextViewSFUIDisplayThin t = (TextViewSFUIDisplayThin) layout.findViewById(R.id.textView);
            t.setText(field.name);
            if (!TextUtils.isEmpty(field.valueSelected)) {
                editText.setText(field.valueSelected);
            }
            editText.setEnabled(field.isAllowEdit());
            mResultViews.add(editText);
            return layout;
        }

        if (field.type.equalsIgnoreCase(ClubFieldType.EMAIL.toString())) {
            RelativeLayout layout = (RelativeLayout) inflater.inflate(R.layout.item_poll_text_cell, null);
            setColor(layout);
            final EditViewSFUIDisplayThin editText = (EditViewSFUIDisplayThin) layout.findViewById(R.id.editText);
            editText.setTag(field.id);
            editText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
            final TextViewSFUIDisplayThin t = (TextViewSFUIDisplayThin) layout.findViewById(R.id.textView);
            t.setText(field.name);
            if (!TextUtils.isEmpty(field.valueSelected)) {
                editText.setText(field.valueSelected);
            }
            editText.setEnabled(field.isAllowEdit());
            mResultViews.add(editText);
            return layout;
        }

        if (field.type.equalsIgnoreCase(ClubFieldType.DATE.toString())) {
            // For DATE, the picked value is written straight into the field rather than read back
            // from the view later, so checkFields needs no branch for it.
            RelativeLayout layout = (RelativeLayout) inflater.inflate(R.layout.item_poll_button, null);
            setColor(layout);
            ((TextView) layout.findViewById(R.id.name)).setText(field.name);
            final Button button = (Button) layout.findViewById(R.id.sendButton);
            final TextView text = (TextView) layout.findViewById(R.id.textView);
            if (!TextUtils.isEmpty(field.valueSelected)) {
                text.setText(String.format(getString(R.string.value_selected), field.valueSelected));
            }
            button.setTag(field.id);
            // Without edit permission no listener is set, so tapping the button does nothing.
            if (field.isAllowEdit()) {
                button.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showTimePickerDialog(new DateDialogFragmentListener() {
                            @Override
                            public void onDateSelected(int year, int monthOfYear, int dayOfMonth) {
                                // The value is stored in the field before the label is updated, so
                                // a later repaint also shows the picked date.
                                field.valueSelected = getStringDateFormat(year, monthOfYear, dayOfMonth);
                                text.setText(String.format(getString(R.string.value_selected), field.valueSelected));
                            }
                        });

                    }
                });
            }
            mResultViews.add(button);
            return layout;
        }

        if (field.type.equalsIgnoreCase(ClubFieldType.TIME.toString())) {
            RelativeLayout layout = (RelativeLayout) inflater.inflate(R.layout.item_poll_button, null);
            setColor(layout);
            ((TextView) layout.findViewById(R.id.name)).setText(field.name);
            final Button button = (Button) layout.findViewById(R.id.sendButton);
            final TextView text = (TextView) layout.findViewById(R.id.textView);
            if (!TextUtils.isEmpty(field.valueSelected)) {
                text.setText(String.format(getString(R.string.value_selected), field.valueSelected));
            }
            button.setTag(field.id);
            if (field.isAllowEdit()) {
                button.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showHourPickerDialog(new TimeDialogFragmentListener() {
                            @Override
                            public void onHourSelected(int hourOfDay, int minute) {
                                // Same pattern as DATE: the field holds the picked time, and the
                                // label only mirrors it.
                                field.valueSelected = getStringHourFormat(hourOfDay, minute);
                                text.setText(String.format(getString(R.string.value_selected), field.valueSelected));
                            }
                        });

                    }
                });
            }
            mResultViews.add(button);
            return layout;
        }

        if (field.type.equalsIgnoreCase(ClubFieldType.OUTERSELECT.toString())) {
            RelativeLayout layout = (RelativeLayout) inflater.inflate(R.layout.item_poll_button, null);
            setColor(layout);
            ((TextView) layout.findViewById(R.id.name)).setText(field.name);
            Button button = (Button) layout.findViewById(R.id.sendButton);
            button.setTag(field.id);
            final TextView text = (TextView) layout.findViewById(R.id.textView);
            if (!TextUtils.isEmpty(field.valueSelected)) {
                text.setText(String.format(getString(R.string.value_selected), field.valueSelected));
            }
            if (field.isAllowEdit()) {
                button.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Copies the current input into fields before leaving, because the result
                        // handler repaints the whole form from fields and would otherwise lose
                        // unsaved typing.
                        checkFields(false);
                        // The options are field.values split on commas; field.id travels with the
                        // request so that onActivityResult knows which field to update.
                        showIntentList(getActivity(), field.values.split(","), field.id, REQUEST_FIELD, field.name);
                    }
                });
            }
            mResultViews.add(button);
            return layout;
        }

        if (field.type.equalsIgnoreCase(ClubFieldType.SELECT.toString()) || field.type.equalsIgnoreCase(ClubFieldType.RADIO.toString())) {
            RelativeLayout singleChoice = (RelativeLayout) inflater.inflate(R.layout.item_poll_single_choice_cell, null);
            setColor(singleChoice);
            RadioGroup radioGroup = (RadioGroup) singleChoice.findViewById(R.id.myRadioGroup);
            // Every comma-separated entry becomes one radio button, in order.
            final String[] options = field.values.split(",");
            for (int i = 0; i < options.length; i++) {
                RadioButton button = new RadioButton(getActivity());
                button.setText(options[i]);
                // Each button id is the option's index, so the group's checked id is that index.
                // For example, values "Yes,No" with valueSelected "No" checks id 1.
                button.setId(i);
                if (!TextUtils.isEmpty(field.valueSelected)) {
                    // The match is exact and case-sensitive; a stored value that is not among the
                    // options leaves nothing checked.
                    if (field.valueSelected.equals(options[i])) {
                        button.setChecked(true);
                    }
                }
                button.setEnabled(field.isAllowEdit());
                radioGroup.addView(button);
            }
            ((TextView) singleChoice.findViewById(R.id.name)).setText(field.name);
            radioGroup.setTag(field.id);
            mResultViews.add(radioGroup);
            return singleChoice;
        }
        if (field.type.equalsIgnoreCase(ClubFieldType.CHECKBOX.toString())) {
            RelativeLayout singleChoice = (RelativeLayout) inflater.inflate(R.layout.item_poll_multiple_choice_cell, null);
            setColor(singleChoice);
            LinearLayout checkBoxGroup = (LinearLayout) singleChoice.findViewById(R.id.myCheckGroup);
            String[] options = field.values.split(",");
            String[] values = null;
            if (!TextUtils.isEmpty(field.valueSelected)) {
                // The stored value is a comma list of the checked labels. For example, options
                // "A,B,C" with valueSelected "A,C" check A and C.
                values = field.valueSelected.split(",");
            }
            for (int i = 0; i < options.length; i++) {
                CheckBox checkBox = new CheckBox(getActivity());
                checkBox.setText(options[i]);
                checkBox.setId(i);
                if (values != null) {
                    for (String value : values) {
                        if (options[i].equals(value)) {
                            checkBox.setChecked(true);
                            break;
                        }
                    }
                }
                checkBox.setEnabled(field.isAllowEdit());
                checkBoxGroup.addView(checkBox);
            }
            ((TextView) singleChoice.findViewById(R.id.name)).setText(field.name);
            checkBoxGroup.setTag(field.id);
            mResultViews.add(checkBoxGroup);
            return singleChoice;
        }
        return null;
    }

    /**
     * Copies each field's current input into valueSelected. When checkData is set, it stops at the
     * first required non-title field left empty, shows a toast naming it and returns false. It
     * returns true when all fields pass and false when there are no fields at all. Types not
     * handled here keep the value already in the field.
     */
    private boolean checkFields(boolean checkData) {
        if (fields != null && fields.size() > 0) {
            for (ClubField field : fields) {
                if (field.type.equalsIgnoreCase(ClubFieldType.TEXT.toString()) || field.type.equalsIgnoreCase(ClubFieldType.TEXTAREA.toString())
                        || field.type.equalsIgnoreCase(ClubFieldType.NUMBER.toString())
                        || field.type.equalsIgnoreCase(ClubFieldType.EMAIL.toString())) {
                    final EditViewSFUIDisplayThin editText = (EditViewSFUIDisplayThin) getFieldViewById(field.id);
                    // Clears any error shown earlier on this box before its text is read.
                    editText.setError(null);
                    field.valueSelected = editText.getText().toString();
                }
                if (field.type.equalsIgnoreCase(ClubFieldType.SELECT.toString()) || field.type.equalsIgnoreCase(ClubFieldType.RADIO.toString())) {

                    RadioGroup r = (RadioGroup) getFieldViewById(field.id);
                    // This is the option index set in createView, or -1 when nothing is checked;
                    // -1 matches no index below, so the earlier valueSelected stays.
                    int positionSelected = r.getCheckedRadioButtonId();

                    String[] values = field.values.split(",");
                    for (int i = 0; i < values.length; i++) {
                        if (i == positionSelected) {
                            field.valueSelected = values[i];
                            break;
                        }
                    }
                }
                if (field.type.equalsIgnoreCase(ClubFieldType.CHECKBOX.toString())) {
                    LinearLayout checkGroup = (LinearLayout) getFieldViewById(field.id);
                    // Checked labels are joined with commas in display order, and none checked
                    // gives an empty string. For example, ticking A and C of "A,B,C" gives "A,C".
                    String checkedValues = "";
                    for (int i = 0; i < checkGroup.getChildCount(); i++) {
                        CheckBox c = (CheckBox) checkGroup.getChildAt(i);
                        if (c.isChecked()) {
                            if (!TextUtils.isEmpty(checkedValues)) {
                                checkedValues += ",";
                            }
                            checkedValues += c.getText().toString();
                        }
                    }
                    field.valueSelected = checkedValues;
                }
                if (!field.type.equalsIgnoreCase(ClubFieldType.TITLE.toString())) {
                    if(checkData){
                        // Titles are never validated, and a non-required field may stay empty.
                        if (field.isRequired() && TextUtils.isEmpty(field.valueSelected)) {
                            showToastMesagge(getString(R.string.empty_field) + " " + field.name);
                            return false;
                        }
                    }

                }
            }
            return true;
        }
        return false;
    }

    /**
     * Linear scan that returns the first registered view whose tag equals id. Only views that are
     * EditViewSFUIDisplayThin, RadioGroup or LinearLayout are compared. Returns null when nothing
     * matches or no form has been built yet.
     */
    public View getFieldViewById(String id) {
        if (mResultViews != null) {
            for (View v : mResultViews) {
                if (v instanceof EditViewSFUIDisplayThin) {
                    EditViewSFUIDisplayThin edit = (EditViewSFUIDisplayThin) v;
                    if (edit.getTag().equals(id)) {
                        return v;
                    }
                } else if (v instanceof RadioGroup) {
                    if (((RadioGroup) v).getTag().equals(id)) {
                        return v;
                    }
                } else if (v instanceof LinearLayout) {
                    if (((LinearLayout) v).getTag().equals(id)) {
                        return v;
                    }
                }
            }
        }
        return null;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Hides the progress first, whatever the outcome.
        showProgressDialog(false);
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == REQUEST_FIELD) {
                // These extra keys must match the ones the list screen sets on its result intent.
                String idField = intent.getStringExtra("PARAM_ID_FOR_RESULT");
                String name = intent.getStringExtra("VALUES_PARAM");
                // A result without a field id changes nothing and does not repaint.
                if (TextUtils.isEmpty(idField)) {
                    return;
                }
                // Every field with that id gets the chosen value, then the form is rebuilt from
                // fields.
                for (int i = 0; i < fields.size(); i++) {
                    if (fields.get(i).id.equals(idField)) {
                        fields.get(i).valueSelected = name;
                    }
                }
                repaintFields();
            }
            if (requestCode == CHANGE_PHOTO_PROFILE) {
                // Loads the member again so that the new photo URL is shown; false also repaints
                // the form.
                callHome(false);
            }
        } else {
            if (requestCode == CHANGE_PHOTO_PROFILE) {
                mIsStateAlreadySaved = false;
                // A message the photo screen left in the context takes precedence over the generic
                // text.
                String photoErrorMessage = mContext.getPhotoErrorMessage();
                if (TextUtils.isEmpty(photoErrorMessage)) {
                    showMessageOneButton(getString(R.string.acitivity_change_user_photo_can_not_changed)
                            , R.string.confirm_button, null);
                } else {
                    showMessageOneButton(photoErrorMessage, R.string.confirm_button, null);
                }
            }
        }
    }

    /**
     * Set in onAttach from the host activity.
     */
    private OnFragmentInteractionListener mListener;

    public static ClubEditProfileFragment_ newInstance() {
        ClubEditProfileFragment_ fragment = new ClubEditProfileFragment_();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    public ClubEditProfileFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getArguments();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onAttach(Activity activity) {
        // Fails at once with a RuntimeException if the host activity lacks the listener, so
        // mListener is set for any fragment that attaches.
        super.onAttach(activity);
        if (activity instanceof OnFragmentInteractionListener) {
            mListener = (OnFragmentInteractionListener) activity;
        } else {
            throw new RuntimeException(activity.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    public interface OnFragmentInteractionListener {
        /**
         * Called after each load that ends with a non-null member; requestNewData is true only
         * after a successful save.
         */
        public void onChangeProfileSelected(boolean requestNewData);
    }

    @OptionsItem(R.id.action_send)
    public void sendButton() {

        // Validation runs first, so nothing is sent while a required field is empty; after that,
        // only the dialog's positive button saves.
        if(!checkFields(true)) {
            return;
        }

        showMessageTwoButton(getString(R.string.confirm_edit_profile_form),R.string.dialog_ok, R.string.dialog_cancel, new AlertMessageDialogFragmentListener() {
            @Override
            public void doButtonPositive() {
                setProfile();
            }

            @Override
            public void doButtonNegative() {

            }
        });
    }

    /**
     * Posts the form on a background thread. Only a response with status true shows a message, and
     * its OK button loads the member again with requestNewData true.
     */
    @Background
    public void setProfile() {

        if (member == null) {
            return;
        }

        showProgressDialog(true);

        try {

            MultiValueMap<String, String> map = new LinkedMultiValueMap<String, String>();
            map.add("action", serverActionSetProfile);
            map.add(mContext.getKeyParamWSUserId(), member.idMember);
            // Campos carries the bracketed list that getValuesForm builds from the values
            // checkFields just copied into fields.
            map.add("Campos", getValuesForm());

            ClubServerResponse response = service.sendPostAction(getActivity(), map);
            if (response.status) {
                showMessageOneButton(response.message, R.string.dialog_ok, new AlertMessageDialogFragmentListener() {
                    @Override
                    public void doButtonPositive() {
                        callHome(true);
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
        // Reached after success, a false status and every caught error, so the progress is hidden
        // here in each of those cases.
        showProgressDialog(false);
    }

    /**
     * Wraps the comma-joined getProfileDataPost of each field in brackets. A comma goes before
     * each item once the buffer holds more than the opening bracket. For example, two fields
     * giving X and Y produce "[X,Y]"; a null field list gives "[]".
     */
    public String getValuesForm(){
        if(fields==null){
            return "[]";
        }
       String values="[";
        for (ClubField field : fields) {
            if(!values.equals("[")){
                values+=",";
            }
            values+= field.getProfileDataPost();
        }
        values+="]";
        return values;
    }

    /**
     * Follows the same path as the first load. When a listener is set, true only notifies it, and
     * false also repaints the form.
     */
    public void callHome(boolean requestForProfile) {
        getMemberInfo(requestForProfile);
    }

}
