/*
 * Shows a scored poll as a form, sends the member's answers to the server, then marks right and
 * wrong choices and shows a total score. init reads the poll and result label from the launching
 * Intent and the member from the context, and repaintFields builds one row per poll field with
 * createView. The input views are stored in mResultViews, tagged with field ids, so checkFields
 * and showCorrectAnswers can find them again through getFieldViewById. The order is fixed:
 * sendButton runs checkFields, which copies the UI values into each field; only then can setPoll
 * serialize them, and only after a successful response does showCorrectAnswers run.
 */
package clubs.zerotwo.com.miclubapp.activities.scorePolls;

import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.activities.ClubesActivity;
import clubs.zerotwo.com.miclubapp.dialogs.AlertMessageDialogFragmentListener;
import clubs.zerotwo.com.miclubapp.dialogs.DateDialogFragmentListener;
import clubs.zerotwo.com.miclubapp.dialogs.TimeDialogFragmentListener;
import clubs.zerotwo.com.miclubapp.fontedViews.EditViewSFUIDisplayThin;
import clubs.zerotwo.com.miclubapp.fontedViews.TextViewSFUIDisplayThin;
import clubs.zerotwo.com.miclubapp.localnotifications.LocalNotificationManager;
import clubs.zerotwo.com.miclubapp.net.ClubServiceClient;
import clubs.zerotwo.com.miclubapp.wrappers.ClubMember;
import clubs.zerotwo.com.miclubapp.wrappers.ClubServerResponse;
import clubs.zerotwo.com.miclubapp.wrappers.diagnosic.ClubPointField;
import clubs.zerotwo.com.miclubapp.wrappers.diagnosic.ClubPointValue;
import clubs.zerotwo.com.miclubapp.wrappers.events.ClubFieldType;
import clubs.zerotwo.com.miclubapp.wrappers.workingTools.ClubScorePollResponse;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.springframework.util.LinkedMultiValueMap;
import org.springframework.util.MultiValueMap;

/**
 * Formulario de encuesta con evaluacion.
 */
public class ClubScorePollFormActivity extends ClubesActivity {

    /**
     * Intent and saved-state key for the parcelable poll; onSaveInstanceState and
     * onRestoreInstanceState use the same key.
     */
    public static final String POLL_DETAIL_PARAM = "POLL_DETAIL_PARAM";
    public static final String POLL_LABEL_PARAM = "POLL_LABEL_PARAM";
    ClubScorePollResponse mPoll;
    ClubMember mMember;
    ViewGroup parentLayoutres;
    TextView resultTetx;

    /**
     * Optional prefix for the score text; when empty, showCorrectAnswers uses the
     * R.string.result_score text instead.
     */
    String labelResult;

    /**
     * Raw list of input views: edit texts, radio groups, check-box layouts, title buttons and
     * date/time buttons, in field order. repaintFields recreates it on every repaint, and
     * getFieldViewById finds entries by the tag set to the field id.
     */
    List mResultViews;
    Button sendButton;
    LinearLayout parentFieldsLayout;
    Button title;

    /**
     * Sent as the "action" parameter of the submit request.
     */
    String serverActionSetScorePoll;
    Button backButton;
    ClubServiceClient service;
    View mServiceProgressView;
    RelativeLayout parentLayout;

    /**
     * parentLayout and mServiceProgressView are handed to the inherited parentClubLayout and
     * mProgressView before setupClubInfo, so they must be assigned before init is called.
     */
    void init(){
        parentClubLayout = parentLayout;
        mProgressView = mServiceProgressView;
        setupClubInfo(true,null);

        // The poll comes only from the Intent extra here; a value restored in
        // onRestoreInstanceState replaces it later and does not repaint the views.
        mPoll = getIntent().getParcelableExtra(POLL_DETAIL_PARAM);
        labelResult = getIntent().getStringExtra(POLL_LABEL_PARAM);
        mMember = mContext.getMemberInfo(null);
        setupPoll();
    }

    /**
     * Calls finish when the poll or the member is missing; execution still reaches repaintFields,
     * which returns early on a null poll.
     */
    private void setupPoll(){
        if(mPoll == null){
            finish();
        }
        if(mMember == null){
            finish();
        }
        repaintFields();
    }

    public void repaintFields() {
        if (mPoll == null) {
            return;
        }

        title.setText(mPoll.name);
        // Old rows are removed before the title check on fields, so a poll with null fields shows
        // only its name and no rows.
        parentFieldsLayout.removeAllViews();

        if (mPoll.fields == null) {
            return;
        }
        // Replaced on each repaint so lookups never match views from an earlier build; createView
        // appends to this list, so it has to exist before the loop starts.
        mResultViews = new ArrayList();
        for (int i = 0; i < mPoll.fields.size(); i++) {
            View view = createView(mPoll.fields.get(i));
            if (view != null) {
                parentFieldsLayout.addView(view);
            }
        }
    }


    /**
     * Validates with required-field checking on, which also stores the current UI values in the
     * fields, and sends only if the user confirms the dialog.
     */
    public void sendButton(){
       if ( checkFields(true)) {
           showMessageTwoButton(getString(R.string.confirm_poll_form), R.string.dialog_ok, R.string.dialog_cancel, new AlertMessageDialogFragmentListener() {
               @Override
               public void doButtonPositive() {
                   setPoll();
               }

               @Override
               public void doButtonNegative() {

               }
           });
       }
    }

    /**
     * Sends the answers in one POST and hides the progress dialog on every path that catches an
     * exception. When the response status is false, only the progress dialog is hidden and no
     * message is shown.
     */
    public void setPoll(){
        if(mMember == null){return;}
        if(mPoll == null){return;}
        showProgressDialog(true);
        try {
            MultiValueMap<String, Object> form =
                    new LinkedMultiValueMap<String, Object>();
            form.add("action", serverActionSetScorePoll);
            form.add(mContext.getKeyParamWSUserId(), mContext.getMemberInfo(null).idMember);
            form.add("IDEncuesta",mPoll.id);
            // getValuesForm reads the valueSelected and valueSelectedString data that checkFields
            // stored, so this has to run after validation or stale answers are sent.
            form.add("Respuestas",mPoll.getValuesForm());
            ClubServerResponse response =  service.sendPostAction(this, form);
            // Only success continues to the result screen; the marks and score appear after the
            // user confirms the server message.
            if (response.status) {
                // Reloads local notifications with the same service client after a successful
                // submit.
                LocalNotificationManager.getInstance().getLocalNotifications(service, this, false);
                showMessageOneButton(response.message, R.string.dialog_ok, new AlertMessageDialogFragmentListener() {
                    @Override
                    public void doButtonPositive() {
                            showCorrectAnswers();
                    }

                    @Override
                    public void doButtonNegative() {

                    }
                });
            }
        } catch (IOException | ClubServiceClient.TimeOutException e) {
            // Network and timeout failures show a generic connection message; server data errors
            // below show the server's own message text.
            showDialogResponse(getString(R.string.conection_error));
        } catch (ClubServiceClient.ServerDataException e) {
            showDialogResponse(e.getMessage());
        }
        showProgressDialog(false);
    }


    /**
     * Builds the row for one field, chosen by a case-insensitive match of field.type against the
     * ClubFieldType names. Returns null when no inflater is available or the type matches no
     * branch, and repaintFields then skips that field. Each branch adds its input view to
     * mResultViews so later lookups by field id can find it.
     */
    private View createView(final ClubPointField field) {

        LayoutInflater inflater = getLayoutInflater();
        if (inflater != null) {
            if (field.type.equalsIgnoreCase(ClubFieldType.TITLE.toString())) {
                // Title rows have no input; the Button is still added to mResultViews so that list
                // keeps one entry per built row.
                RelativeLayout view = (RelativeLayout) inflater.inflate(R.layout.item_poll_title_cell, null);
                setColor(view);
                Button titleData = (Button) view.findViewById(R.id.text1);
                titleData.setText(field.name);
                mResultViews.add(titleData);
                return view;

            } else if (field.type.equalsIgnoreCase(ClubFieldType.TEXT.toString())) {
                RelativeLayout view = (RelativeLayout) inflater.inflate(R.layout.item_poll_text_cell, null);
                setColor(view);
                EditViewSFUIDisplayThin editText = (EditViewSFUIDisplayThin) view.findViewById(R.id.editText);
                // The field id tag is the key getFieldViewById uses to find this edit text during
                // validation.
                editText.setTag(field.id);
                TextViewSFUIDisplayThin textView = (TextViewSFUIDisplayThin) view.findViewById(R.id.textView);
                textView.setText(field.name);
                // Prefills a value already stored on the field, for example one from a restored
                // poll.
                if ( !TextUtils.isEmpty(field.valueSelectedString))
                    editText.setText(field.valueSelectedString);
                mResultViews.add(editText);
                return view;

            } else if (field.type.equalsIgnoreCase(ClubFieldType.TEXTAREA.toString())) {
                RelativeLayout view = (RelativeLayout) inflater.inflate(R.layout.item_poll_textarea_cell, null);
                setColor(view);
                EditViewSFUIDisplayThin editText = (EditViewSFUIDisplayThin) view.findViewById(R.id.editText);
                editText.setTag(field.id);
                TextViewSFUIDisplayThin textView = (TextViewSFUIDisplayThin) view.findViewById(R.id.textView);
                textView.setText(field.name);
                if ( !TextUtils.isEmpty(field.valueSelectedString))
                    editText.setText(field.valueSelectedString);
                mResultViews.add(editText);
                return view;



            } else if (field.type.equalsIgnoreCase(ClubFieldType.NUMBER.toString())) {
                RelativeLayout view = (RelativeLayout) inflater.inflate(R.layout.item_poll_text_cell, null);
                setColor(view);
                EditViewSFUIDisplayThin editText = (EditViewSFUIDisplayThin) view.findViewById(R.id.editText);
                editText.setTag(field.id);
                // Same layout as TEXT, but the keyboard accepts signed decimal numbers such as
                // -3.5.
                editText.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL
                        | InputType.TYPE_NUMBER_FLAG_SIGNED);
                TextViewSFUIDisplayThin textView = (TextViewSFUIDisplayThin) view.findViewById(R.id.textView);
                textView.setText(field.name);
                if ( !TextUtils.isEmpty(field.valueSelectedString))
                    editText.setText(field.valueSelectedString);
                mResultViews.add(editText);
                return view;

            } else if (field.type.equalsIgnoreCase(ClubFieldType.EMAIL.toString())) {
                RelativeLayout view = (RelativeLayout) inflater.inflate(R.layout.item_poll_text_cell, null);
                setColor(view);
                EditViewSFUIDisplayThin editText = (EditViewSFUIDisplayThin) view.findViewById(R.id.editText);
                editText.setTag(field.id);
                // Same layout as TEXT with an email keyboard; the format is not checked here.
                editText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
                TextViewSFUIDisplayThin textView = (TextViewSFUIDisplayThin) view.findViewById(R.id.textView);
                textView.setText(field.name);
                if ( !TextUtils.isEmpty(field.valueSelectedString))
                    editText.setText(field.valueSelectedString);
                mResultViews.add(editText);
                return view;

            } else if (field.type.equalsIgnoreCase(ClubFieldType.DATE.toString())) {
                // Date rows have no edit text; the picker callback writes straight into
                // field.valueSelectedString, which the required-field check then reads.
                RelativeLayout view = (RelativeLayout) inflater.inflate(R.layout.item_poll_button, null);
                setColor(view);
                TextView titleView= ((TextView) view.findViewById(R.id.name));
                titleView.setText(field.name);
                Button sendButton = (Button) view.findViewById(R.id.sendButton);
                final TextView text = ((TextView) view.findViewById(R.id.textView));
                if ( !TextUtils.isEmpty(field.valueSelectedString))
                    text.setText(String.format(getString(R.string.value_selected),field.valueSelectedString));
                sendButton.setTag(field.id );
                sendButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showTimePickerDialog(new DateDialogFragmentListener() {
                            @Override
                            public void onDateSelected(int year, int monthOfYear, int dayOfMonth) {
                                // Stores the formatted date on the field and shows it with the
                                // R.string.value_selected pattern; the field keeps the value even
                                // if the row view is rebuilt.
                                field.valueSelectedString = getStringDateFormat(year,monthOfYear,dayOfMonth);
                                text.setText(String.format(getString(R.string.value_selected),field.valueSelectedString));
                            }
                        });
                    }
                });
                mResultViews.add(sendButton);
                return view;

            } else if (field.type.equalsIgnoreCase(ClubFieldType.TIME.toString())) {
                RelativeLayout view = (RelativeLayout) inflater.inflate(R.layout.item_poll_button, null);
                setColor(view);
                ((TextView) view.findViewById(R.id.name)).setText(field.name);
                Button sendButton = (Button) view.findViewById(R.id.sendButton);
                final TextView text = ((TextView) view.findViewById(R.id.textView));
                if ( !TextUtils.isEmpty(field.valueSelectedString))
                    text.setText(String.format(getString(R.string.value_selected),field.valueSelectedString));
                sendButton.setTag(field.id );
                sendButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Hour picker; the result is formatted by getStringHourFormat and stored
                        // the same way as the date value.
                        showHourPickerDialog(new TimeDialogFragmentListener() {
                            @Override
                            public void onHourSelected(int hourOfDay, int minute) {
                                field.valueSelectedString = getStringHourFormat(hourOfDay,minute);
                                text.setText(String.format(getString(R.string.value_selected),field.valueSelectedString));
                            }
                        });
                    }
                });
                mResultViews.add(sendButton);
                return view;
            } else if (field.type.equalsIgnoreCase(ClubFieldType.SELECT.toString())
                    || field.type.equalsIgnoreCase(ClubFieldType.RADIO.toString())) {
                RelativeLayout view = (RelativeLayout) inflater.inflate(R.layout.item_poll_single_choice_cell, null);
                setColor(view);


                // SELECT and RADIO both render as a single-choice radio group.
                RadioGroup rg =(RadioGroup) view.findViewById(R.id.myRadioGroup);
                if (field.values != null) {
                    for (int j = 0; j < field.values.size(); j++) {
                        ClubPointValue val = field.values.get(j);
                        RadioButton rb = new RadioButton(ClubScorePollFormActivity.this);
                        rb.setText(val.name);
                        RadioGroup.LayoutParams rprms = new RadioGroup.LayoutParams(RadioGroup.LayoutParams.MATCH_PARENT,
                                RadioGroup.LayoutParams.WRAP_CONTENT);
                        // The button id equals the option's index in field.values, and intposId
                        // stores the same index. Because of this, checkEmptyField can use the
                        // checked id as a list index and showCorrectAnswers can match buttons to
                        // values; for example, the third option gets id 2.
                        rb.setId(j);
                        val.intposId = j;
                        rg.addView(rb, rprms);
                    }
                }
                ((TextView) view.findViewById(R.id.name)).setText(field.name);
                rg.setTag(field.id);
                mResultViews.add(rg);
                return view;

            } else if (field.type.equalsIgnoreCase(ClubFieldType.CHECKBOX.toString())) {
                RelativeLayout view = (RelativeLayout) inflater.inflate(R.layout.item_poll_multiple_choice_cell, null);
                setColor(view);
                LinearLayout checkGroup = (LinearLayout) view.findViewById(R.id.myCheckGroup);
                if (field.values != null) {
                    for (int i = 0; i < field.values.size(); i++) {
                        ClubPointValue data = field.values.get(i);
                        CheckBox checkbox = new CheckBox(this);
                        checkbox.setText(data.name);
                        // The same index scheme as the radio options: the check-box id and
                        // intposId are both the option's position in field.values.
                        checkbox.setId(i);
                        data.intposId = i;
                        checkGroup.addView(checkbox);
                    }
                }
                ((TextView) view.findViewById(R.id.name)).setText(field.name);
                // Tagging the LinearLayout lets getFieldViewById find it.
                checkGroup.setTag(field.id);
                mResultViews.add(checkGroup);
                return view;
            }
        }
        return null;
    }



    /**
     * Returns false on the first field that fails, so the toast names only that field. A poll or
     * field list that is null also counts as invalid, which stops submission.
     */
    private boolean checkFields(boolean check){
        if(mPoll == null){return false;}
        if(mPoll.fields == null){return false;}
        for (int i = 0; i < mPoll.fields.size(); i++) {
             if(!checkEmptyField(mPoll.fields.get(i),check)){
                 return false;
             }
        }
        return true;
    }

    /**
     * Copies the current UI state into the field, then checks required fields. Lookups assume
     * getFieldViewById finds the view for text, radio and check-box types.
     */
    private boolean checkEmptyField(ClubPointField field,boolean checkRequired) {
        if (field.type.equalsIgnoreCase(ClubFieldType.TEXT.toString())||
                field.type.equalsIgnoreCase(ClubFieldType.TEXTAREA.toString())||
                field.type.equalsIgnoreCase(ClubFieldType.NUMBER.toString())||
                field.type.equalsIgnoreCase(ClubFieldType.EMAIL.toString())) {
            EditViewSFUIDisplayThin text = ((EditViewSFUIDisplayThin) getFieldViewById(field.id));
            // Clears any earlier error shown on the edit text before the new value is read.
            text.setError(null);
            field.valueSelectedString= text.getText().toString();
        }

        if (field.type.equalsIgnoreCase(ClubFieldType.SELECT.toString())
        ||field.type.equalsIgnoreCase(ClubFieldType.RADIO.toString())) {
            RadioGroup group = ((RadioGroup) getFieldViewById(field.id));
            // Gives -1 when nothing is checked; no index matches then, so valueSelected stays
            // empty and valueSelectedString keeps whatever it held before.
            int selectedId = group.getCheckedRadioButtonId();
            field.valueSelected = new ArrayList<>();
            // Because button ids equal list indexes, the checked id selects the matching value
            // directly; for example, with the second option checked, selectedId is 1 and
            // field.values.get(1) is stored.
            for(int i = 0; field.values != null && i< field.values.size(); i++){
                if(i == selectedId){
                    ClubPointValue cp =field.values.get(i);
                    field.valueSelected.add(cp);
                    field.valueSelectedString = cp.name;
                    break;
                }
            }
        }

        if (field.type.equalsIgnoreCase(ClubFieldType.CHECKBOX.toString())) {
            LinearLayout group = ((LinearLayout) getFieldViewById(field.id));
            field.valueSelected = new ArrayList<>();
            String value="";
            // Child i is the check box built from field.values.get(i), so the view index maps
            // directly to the value.
            for (int i = 0; i < group.getChildCount(); i++) {
                CheckBox cb = ((CheckBox) group.getChildAt(i));
                if (cb.isChecked()) {
                    ClubPointValue cp =field.values.get(i);
                    field.valueSelected.add(cp);
                    // Joins checked labels with commas; with options A, B and C and only A and C
                    // checked, the stored string is "A,C".
                    if(!TextUtils.isEmpty(value)){value+=",";}
                    value+=cb.getText().toString();
                }
            }
            field.valueSelectedString = value;
        }

        // Title rows never count as missing; for any other type, a required field with an empty
        // valueSelectedString fails.
        if (!field.type.equalsIgnoreCase(ClubFieldType.TITLE.toString())) {
             if(checkRequired) {
                 if (field.isRequired()){
                     if (TextUtils.isEmpty(field.valueSelectedString)) {
                         showToastMesagge(getString(R.string.empty_field) + " " + field.name);
                         return false;
                     }
                 }
             }
        }
        return true;
    }


    /**
     * Shows the total and marks options without a new request. Each option matching a correct
     * value gets the correct icon, and each selected option whose value is not correct gets the
     * error icon.
     */
    private void showCorrectAnswers(){
        backButton.setVisibility(View.VISIBLE);
        // With null fields, only the back button is shown; the send button and the result panel
        // stay as they were.
        if(mPoll.fields == null){return;}
        int score = 0;
        for (ClubPointField field : mPoll.fields) {

             // The weight is added before the selection check, so every field's weight, truncated
             // to int, counts toward the total. For example, weights 2.0 and 3.5 give 2 + 3 = 5.
             score+= (int)field.getWeigth();
            List<ClubPointValue> selectedValued = field.valueSelected;
            List<ClubPointValue> correctValues = field.getCorrectValues();
            // Fields never validated, such as titles, date, time or text rows, have no value list
            // and get no icons.
            if(selectedValued == null){ continue;}

            if (field.type.equalsIgnoreCase(ClubFieldType.SELECT.toString())||
                    field.type.equalsIgnoreCase(ClubFieldType.RADIO.toString())) {
                RadioGroup group = ((RadioGroup) getFieldViewById(field.id));
                for (int j = 0; j < group.getChildCount(); j++) {
                    RadioButton rb = ((RadioButton) group.getChildAt(j));
                    // The id is the option index, compared with intposId of the correct and
                    // selected values.
                    int intPos = rb.getId();
                    if(correctValues!=null){
                        for(ClubPointValue val:correctValues){
                            if(intPos == val.intposId){
                                rb.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_correct_circle, 0);
                            }
                        }
                    }
                    // A selected option that is also correct keeps the correct icon, because only
                    // incorrect selections are drawn over.
                    for(ClubPointValue val:selectedValued){
                        if(intPos == val.intposId && !val.isCorrectValue()){
                            rb.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_error_circle, 0);
                        }

                    }
                }
            }


            if (field.type.equalsIgnoreCase(ClubFieldType.CHECKBOX.toString())) {
                LinearLayout group =((LinearLayout)  getFieldViewById(field.id));
                // The field's list is replaced here, but the loop below still reads the
                // selectedValued reference taken before the replacement.
                field.valueSelected = new ArrayList<>();
                for (int j = 0; j < group.getChildCount(); j++) {
                    CheckBox cb = ((CheckBox) group.getChildAt(j));
                    int intPos = cb.getId();
                    if(correctValues!=null){
                        for(ClubPointValue val:correctValues){
                            if(intPos == val.intposId){
                                cb.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_correct_circle, 0);
                            }
                        }
                    }

                    for(ClubPointValue val:selectedValued){
                        if(intPos == val.intposId && !val.isCorrectValue()){
                            cb.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_error_circle, 0);
                        }

                    }
                }
            }
        }

        // Hides the send button and shows the result panel, so the form cannot be submitted again
        // from this screen.
        parentLayout.setEnabled(false);
        sendButton.setVisibility(View.GONE);
        parentLayoutres.setVisibility(View.VISIBLE);
        // The caller's label, when given, replaces the default text before the score number.
        String labelResultDefaul =   getString(R.string.result_score);
        if(!TextUtils.isEmpty(labelResult)){
            labelResultDefaul = labelResult;
        }
        resultTetx.setText(labelResultDefaul + " " + score);
    }

    /**
     * Linear search over mResultViews that compares each view's tag with the field id and returns
     * the first match, or null when nothing matches. Only edit text, RadioGroup and LinearLayout
     * entries are compared; RadioGroup is tested before LinearLayout, and any other view type is
     * skipped.
     */
    public Object  getFieldViewById(String id){
        if(mResultViews!=null){
            for(int i=0;i<mResultViews.size(); i++){
                 Object view = mResultViews.get(i);
                 if(view instanceof EditViewSFUIDisplayThin){
                     if( ((EditViewSFUIDisplayThin)view).getTag().equals(id)){
                         return view;
                     }
                 }else if(view instanceof  RadioGroup){
                     if( ((RadioGroup)view).getTag().equals(id)){
                         return view;
                     }
                 }else if(view instanceof  LinearLayout){
                     if( ((LinearLayout)view).getTag().equals(id)){
                         return view;
                     }
                 }
            }
        }
        return null;
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saves the poll with whatever values checkFields or the pickers last stored on its
        // fields; text typed since then is not copied in.
        outState.putParcelable(POLL_DETAIL_PARAM, mPoll);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // Replaces mPoll only; the views built in init are not repainted here.
        mPoll = savedInstanceState.getParcelable(POLL_DETAIL_PARAM);
    }


    /**
     * Closes the screen; it is made visible after results are shown.
     */
    public void backButton(){
        finish();
    }
}
