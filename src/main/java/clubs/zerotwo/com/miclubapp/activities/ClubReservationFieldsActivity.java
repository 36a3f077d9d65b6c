/*
 * Shows the current reservation's extra fields as input cells, checks the answers and moves the
 * reservation on to the field-answering step. init() links the bound views into the base class,
 * takes the service from the current reservation and draws a cell per field. Each input control is
 * tagged with its field id and kept in mResultViews, which getFieldViewById searches when reading
 * values or showing results. Radio and list fields open a picker whose choice returns through
 * onActivityResult into valueSelected. The send button runs checkFields, which copies text and
 * check values into the fields, and only calls nextStep when every mandatory field has a value.
 */
package clubs.zerotwo.com.miclubapp.activities;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.fontedViews.EditViewSFUIDisplayThin;
import clubs.zerotwo.com.miclubapp.fontedViews.TextViewSFUIDisplayThin;
import clubs.zerotwo.com.miclubapp.wrappers.reservations.ClubResField;
import clubs.zerotwo.com.miclubapp.wrappers.reservations.ClubResFieldType;
import clubs.zerotwo.com.miclubapp.wrappers.reservations.ClubReservation;
import clubs.zerotwo.com.miclubapp.wrappers.reservations.core.ClubReservationState;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.ViewById;

public class ClubReservationFieldsActivity extends ClubTurnRerservationActivity {

    @ViewById(R.id.parentLayout)
    RelativeLayout parentLayout;

    @ViewById(R.id.logoClub)
    ImageView logoClub;

    @ViewById(R.id.mServiceProgressView)
    View mServiceProgressView;

    @ViewById(R.id.textView)
    TextViewSFUIDisplayThin textView;

    @ViewById(R.id.parentFieldsLayout)
    LinearLayout parentFieldsLayout;

    @ViewById(R.id.timerTextView)
    TextView timerTextView;

    /**
     * Reservation whose fields are drawn and filled in; null means no field cells are built.
     */
    ClubReservation mService;

    /**
     * Input controls only, not their cells, tagged with field ids; rebuilt on each repaint.
     */
    List<View> mResultViews;


    void init() {
        parentClubLayout = parentLayout;
        parentClubLogo = logoClub;
        mProgressView = mServiceProgressView;
        setupClubInfo(true, null);

        mStrategy = mContext.getCurrentReservation();
        mService = mStrategy.getService();
        if (mService != null) {
            setupReservationInfo();
        }
        // Set even when mService is null, so the turn timer still has its view.
        mTurnTimerTextView = timerTextView;
    }

    private void setupReservationInfo() {
        textView.setText(mService.getLongDescriptor(mContext, getResources(),R.string.reservation_fields_text));
        repaintFields();
    }

    private void repaintFields() {
        if (mService != null) {
            // Clearing old cells and creating a fresh list keeps getFieldViewById from matching
            // controls of an earlier paint.
            parentFieldsLayout.removeAllViews();
            // When fields is null the list is not recreated, so on a first paint mResultViews
            // stays null and lookups return null.
            if (mService.fields != null) {
                mResultViews = new ArrayList<>();
                for (int i = 0; i < mService.fields.size(); i++) {
                    // Types other than TEXT, CHECK, RADIO and LIST give null and are skipped.
                    View theView = createView(mService.fields.get(i));
                    if (theView != null) {
                        parentFieldsLayout.addView(theView);
                    }
                }
            }
            setColor(parentFieldsLayout);
        }
    }

    private View createView(ClubResField field) {
        LayoutInflater layoutInflater = getLayoutInflater();
        if (layoutInflater != null) {
            // Types are matched by the enum's string form; a null type throws here.
            if (field.type.equals(ClubResFieldType.TEXT.toString())){
                RelativeLayout editLayout = (RelativeLayout) layoutInflater.inflate(R.layout.item_res_text_cell, null);

                setColor(editLayout);

                EditViewSFUIDisplayThin editText = (EditViewSFUIDisplayThin)editLayout.findViewById(R.id.editText);

                editText.setHint(field.name);
                // The tag is the field id, which getFieldViewById compares with equals.
                editText.setTag(field.id);
                TextViewSFUIDisplayThin textView = (TextViewSFUIDisplayThin) editLayout.findViewById(R.id.textView);
                textView.setText(field.name);

                mResultViews.add(editText);
                return editLayout;
            }
            if (field.type.equals(ClubResFieldType.CHECK.toString())){

                RelativeLayout cellLayout = (RelativeLayout) layoutInflater.inflate(R.layout.item_res_check_cell, null);

                setColor(cellLayout);

                CheckBox checkBox = (CheckBox)cellLayout.findViewById(R.id.checkbox);
                checkBox.setTag(field.id);
                TextViewSFUIDisplayThin textView = (TextViewSFUIDisplayThin) cellLayout.findViewById(R.id.textView);
                textView.setText(field.name);

                mResultViews.add(checkBox);
                return cellLayout;
            }

            if (field.type.equals(ClubResFieldType.RADIO.toString()) || field.type.equals(ClubResFieldType.LIST.toString())){
                RelativeLayout cellLayout = (RelativeLayout) layoutInflater.inflate(R.layout.item_res_list_radio_cell, null);

                setColor(cellLayout);

                TextViewSFUIDisplayThin textView = (TextViewSFUIDisplayThin) cellLayout.findViewById(R.id.textView);
                textView.setText(field.name);

                Button sendButton = (Button) cellLayout.findViewById(R.id.sendButton);
                // Options come from splitting the field value on commas, so "A,B,C" gives three
                // choices; the field id goes along so the result can be matched back.
                sendButton.setOnClickListener(onIntentListClickListener(ClubReservationFieldsActivity.this, field.value.split(","), field.id));
                sendButton.setTag(field.id);
                mResultViews.add(sendButton);
                return cellLayout;
            }

        }
        return null;
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            // The picker returns the field id and the chosen text under these extra keys.
            String resultId = data.getStringExtra("PARAM_ID_FOR_RESULT");
            String result = data.getStringExtra("VALUES_PARAM");
            // Every field with the matching id gets the value, and its button shows the chosen
            // text.
            for (int i = 0; i < mService.fields.size(); i++) {
                if (mService.fields.get(i).id.equals(resultId)) {
                    mService.fields.get(i).valueSelected = result;
                    // Assumes the control registered for this id is a Button, as radio and list
                    // cells add.
                    Button field = (Button)getFieldViewById(mService.fields.get(i).id);
                    if (field != null) {
                        field.setText(result);
                    }
                }
            }
        }
    }

    @Click(R.id.sendButton)
    public void sendButton() {
        if (checkFields()) {
            nextStep(ClubReservationState.FIELD_ANSWERING.toString());
        }
    }

    /**
     * Checks fields in order and stops at the first mandatory one that is empty; values of fields
     * before it are already stored. Example: an optional text "x" then an unchecked mandatory
     * check stores "x", shows a toast and returns false.
     */
    private boolean checkFields() {
        for (ClubResField field : mService.fields) {
            if (field.type.equals(ClubResFieldType.TEXT.toString())) {
                EditViewSFUIDisplayThin editText = (EditViewSFUIDisplayThin) getFieldViewById(field.id);
                // Clears an error left by an earlier attempt before checking again.
                editText.setError(null);
                String value = editText.getText().toString();
                if (field.isMandatory() && TextUtils.isEmpty(value)) {
                    editText.setError(getString(R.string.empty_field));
                    return false;
                } else {
                    field.valueSelected = value;
                }
            }
            if (field.type.equals(ClubResFieldType.CHECK.toString())) {
                CheckBox checkBox = (CheckBox)getFieldViewById(field.id);
                checkBox.setError(null);
                if (field.isMandatory() && !checkBox.isChecked()) {
                    showToastMesagge(getString(R.string.empty_field) + " " + field.name);
                    return false;
                } else {
                    // Check answers are stored as the text "true" or "false", even when optional.
                    field.valueSelected = String.valueOf(checkBox.isChecked());
                }
            }

            // Radio and list values are never read from the view; they only exist once
            // onActivityResult has set valueSelected.
            if (field.type.equals(ClubResFieldType.RADIO.toString()) || field.type.equals(ClubResFieldType.LIST.toString())){
                if (field.isMandatory() && TextUtils.isEmpty(field.valueSelected)) {
                    showToastMesagge(getString(R.string.empty_field) + " " + field.name);
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * Linear scan returning the first control whose tag equals the id, or null when none matches
     * or the list was never built.
     */
    public View getFieldViewById(String id) {
        if (mResultViews != null) {
            for (View fieldView : mResultViews) {
                if (fieldView instanceof EditViewSFUIDisplayThin) {
                    if (((EditViewSFUIDisplayThin)fieldView).getTag().equals(id)) {
                        return fieldView;
                    }
                }
                if (fieldView instanceof CheckBox) {
                    if (((CheckBox)fieldView).getTag().equals(id)) {
                        return fieldView;
                    }
                }
                if (fieldView instanceof Button) {
                    if (((Button)fieldView).getTag().equals(id)) {
                        return fieldView;
                    }
                }
            }
        }
        return null;
    }

}
