/*
 * Builds a dynamic form from a list of FormField entries, then reads the user's input back into
 * those entries and checks required values. repaintFields turns each field into an inflated row
 * inside parentFields through createView, and records the input view of each row in mResultViews.
 * checkFieldsDynamicForm later walks the same fields, finds each input view again by its tag
 * through getFieldViewById, and copies the entered or chosen values into valueSelectedString and
 * valueSelected. The fields must be painted before they are checked, because the lookup only
 * searches the views that the last repaint recorded.
 */
package clubs.zerotwo.com.miclubapp.activities.forms;

import android.text.InputType;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.activities.ClubesActivity;
import clubs.zerotwo.com.miclubapp.dialogs.DateDialogFragmentListener;
import clubs.zerotwo.com.miclubapp.dialogs.TimeDialogFragmentListener;
import clubs.zerotwo.com.miclubapp.fontedViews.EditViewSFUIDisplayThin;
import clubs.zerotwo.com.miclubapp.fontedViews.TextViewSFUIDisplayThin;
import clubs.zerotwo.com.miclubapp.wrappers.events.ClubFieldType;
import clubs.zerotwo.com.miclubapp.wrappers.form.FormField;
import clubs.zerotwo.com.miclubapp.wrappers.form.FormValue;

import java.util.ArrayList;
import java.util.List;

public class ClubIDFormActivity extends ClubesActivity {

    /**
     * Container that receives one row per rendered field. repaintFields empties it and fills it
     * again.
     */
    public LinearLayout parentFields;
    /**
     * Form definition and also the result store, because checkEmptyField and the picker callbacks
     * write the user's values back into these FormField objects.
     */
    public ArrayList<FormField> fields;
    /**
     * Input views in the order their fields were painted, one per rendered field. getFieldViewById
     * matches them by tag, which holds field.id for every kind except TITLE.
     */
    public List mResultViews;

    public void repaintFields() {
        // A null or empty list returns before removeAllViews, so the rows painted earlier stay on
        // screen and mResultViews keeps its old views.
        if (fields == null || fields.size() == 0) {
            return;
        }

        parentFields.removeAllViews();
        if (fields != null) {
            // A new list on each repaint drops references to the views that were just removed, so
            // a lookup cannot reach a detached view.
            mResultViews = new ArrayList();

            for (int i = 0; i < fields.size(); i++) {
                View view = null;

                view = createView(fields.get(i));
                // createView returns null for an unmatched type or a missing inflater. That field
                // gets no row and no entry in mResultViews.
                if (view != null){
                    parentFields.addView(view);
                }

            }
        }
    }

    /**
     * Picks a layout by comparing field.type, ignoring case, against the toString of each
     * ClubFieldType constant. Each matched branch adds exactly one view to mResultViews and
     * returns the whole row.
     */
    private View createView(FormField field) {

        LayoutInflater mInflater = getLayoutInflater();
        if (mInflater == null) return null;

        if (field.type.equalsIgnoreCase(ClubFieldType.TITLE.toString())) {
            RelativeLayout mLayout = (RelativeLayout) mInflater.inflate(R.layout.item_poll_title_cell, null);
            setColor(mLayout);
            final Button btnField = (Button) mLayout.findViewById(R.id.text1);
            btnField.setText(field.name);

            // The title button is registered without a tag. getFieldViewById only tests edit
            // views, radio groups and linear layouts, so this entry is never matched.
            mResultViews.add(btnField);

            return mLayout;
        } else if (field.type.equalsIgnoreCase(ClubFieldType.TEXT.toString())) {
            RelativeLayout mLayout = (RelativeLayout) mInflater.inflate(R.layout.item_poll_text_cell, null);
            setColor(mLayout);
            final EditViewSFUIDisplayThin editField = (EditViewSFUIDisplayThin) mLayout.findViewById(R.id.editText);
            // The tag is the lookup key that checkEmptyField later uses through getFieldViewById
            // to read the typed text back.
            editField.setTag(field.id);
            final TextViewSFUIDisplayThin txtField = (TextViewSFUIDisplayThin)mLayout.findViewById(R.id.textView);
            txtField.setText(field.name);
            // A value already stored on the field is shown again, so a repaint keeps earlier input
            // that checkEmptyField copied in.
            if (!TextUtils.isEmpty(field.valueSelectedString)){
                editField.setText(field.valueSelectedString);
            }

            mResultViews.add(editField);

            return mLayout;
        } else if (field.type.equalsIgnoreCase(ClubFieldType.TEXTAREA.toString())) {
            RelativeLayout mLayout = (RelativeLayout) mInflater.inflate(R.layout.item_poll_textarea_cell, null);
            setColor(mLayout);
            final EditViewSFUIDisplayThin editArea = (EditViewSFUIDisplayThin) mLayout.findViewById(R.id.editText);
            editArea.setTag(field.id);
            final TextViewSFUIDisplayThin txtArea = (TextViewSFUIDisplayThin) mLayout.findViewById(R.id.textView);
            txtArea.setText(field.name);
            if (!TextUtils.isEmpty(field.valueSelectedString)){
                editArea.setText(field.valueSelectedString);
            }
            mResultViews.add(editArea);
            return mLayout;
        } else if (field.type.equalsIgnoreCase(ClubFieldType.NUMBER.toString())) {
            RelativeLayout mLayout = (RelativeLayout) mInflater.inflate(R.layout.item_poll_text_cell, null);
            setColor(mLayout);

            final EditViewSFUIDisplayThin editNumber = (EditViewSFUIDisplayThin) mLayout.findViewById(R.id.editText);
            editNumber.setTag(field.id);
            // Combining the flags allows a decimal point and a leading minus sign, so input such
            // as -3.5 is accepted.
            editNumber.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL | InputType.TYPE_NUMBER_FLAG_SIGNED);
            final TextViewSFUIDisplayThin txtNumber = (TextViewSFUIDisplayThin)mLayout.findViewById(R.id.textView);
            txtNumber.setText(field.name);
            if (!TextUtils.isEmpty(field.valueSelectedString)){
                editNumber.setText(field.valueSelectedString);
            }
            mResultViews.add(editNumber);
            return mLayout;
        } else if (field.type.equalsIgnoreCase(ClubFieldType.EMAIL.toString())) {
            RelativeLayout mLayout = (RelativeLayout) mInflater.inflate(R.layout.item_poll_text_cell, null);
            setColor(mLayout);

            final EditViewSFUIDisplayThin editEmail = (EditViewSFUIDisplayThin) mLayout.findViewById(R.id.editText);
            editEmail.setTag(field.id);
            // Only the keyboard type changes here. checkEmptyField tests for emptiness and does
            // not check the address format.
            editEmail.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);

            final TextViewSFUIDisplayThin txtEmail = (TextViewSFUIDisplayThin)mLayout.findViewById(R.id.textView);
            txtEmail.setText(field.name);

            if (!TextUtils.isEmpty(field.valueSelectedString)){
                editEmail.setText(field.valueSelectedString);
            }
            mResultViews.add(editEmail);
            return mLayout;
        } else if (field.type.equalsIgnoreCase(ClubFieldType.DATE.toString())) {
            RelativeLayout mLayout = (RelativeLayout) mInflater.inflate(R.layout.item_poll_button, null);
            setColor(mLayout);
            TextView name = (TextView) mLayout.findViewById(R.id.name);
            name.setText(field.name);
            final Button btnSend = (Button) mLayout.findViewById(R.id.sendButton);
            final TextView text = (TextView) mLayout.findViewById(R.id.textView);

            // The label shows a stored date only when one exists. Otherwise it keeps the text from
            // the layout.
            if (!TextUtils.isEmpty(field.valueSelectedString)) {
                text.setText(String.format(getString(R.string.value_selected), field.valueSelectedString));
            }
            btnSend.setTag(field.id);
            btnSend.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The chosen date goes straight into field.valueSelectedString.
                    // checkEmptyField has no DATE branch, so this callback is the only place the
                    // value is set.
                    showTimePickerDialog(new DateDialogFragmentListener() {
                        @Override
                        public void onDateSelected(int year, int month, int dayOfMonth) {
                            field.valueSelectedString = getStringDateFormat(year, month, dayOfMonth);
                            text.setText(String.format(getString(R.string.value_selected), field.valueSelectedString));
                        }
                    });
                }
            });
            // The registered view is a Button, which getFieldViewById does not match. DATE values
            // are therefore never read from the view.
            mResultViews.add(btnSend);
            return mLayout;
        } else if (field.type.equalsIgnoreCase(ClubFieldType.TIME.toString())) {
            RelativeLayout mLayout = (RelativeLayout) mInflater.inflate(R.layout.item_poll_button, null);
            setColor(mLayout);
            TextView name = (TextView) mLayout.findViewById(R.id.name);
            name.setText(field.name);
            final Button btnSend = (Button) mLayout.findViewById(R.id.sendButton);
            final TextView text = (TextView) mLayout.findViewById(R.id.textView);

            if (!TextUtils.isEmpty(field.valueSelectedString)) {
                text.setText(String.format(getString(R.string.value_selected), field.valueSelectedString));
            }
            btnSend.setTag(field.id);

            btnSend.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // As with DATE, the picked hour and minute are formatted and stored on the
                    // field right away, and the label is refreshed to show them.
                    showHourPickerDialog(new TimeDialogFragmentListener() {
                        @Override
                        public void onHourSelected(int hour, int minute) {
                            field.valueSelectedString = getStringHourFormat(hour, minute);
                            text.setText(String.format(getString(R.string.value_selected), field.valueSelectedString));
                        }
                    });
                }
            });
            mResultViews.add(btnSend);
            return mLayout;

        } else if (field.type.equalsIgnoreCase(ClubFieldType.SELECT.toString()) || field.type.equalsIgnoreCase(ClubFieldType.RADIO.toString())) {
            RelativeLayout mLayout = (RelativeLayout) mInflater.inflate(R.layout.item_poll_single_choice_cell, null);
            setColor(mLayout);
            RadioGroup radioGroup = (RadioGroup) mLayout.findViewById(R.id.myRadioGroup);
            List<FormValue> fieldValues = field.values;
            if (field.values != null) {
                for (int i = 0; i < fieldValues.size(); i++) {
                    FormValue value = fieldValues.get(i);
                    RadioButton radio = new RadioButton(ClubIDFormActivity.this);
                    radio.setText(value.name);
                    // The button id is the option's index in field.values, so checkEmptyField can
                    // map the checked id straight back to a FormValue. For example, picking the
                    // third option gives id 2, which maps to values.get(2).
                    radio.setId(i);
                    radioGroup.addView(radio);
                }
            }
            TextView name = (TextView) mLayout.findViewById(R.id.name);
            name.setText(field.name);
            // The group carries the tag rather than the buttons, so the lookup returns the whole
            // group.
            radioGroup.setTag(field.id);
            mResultViews.add(radioGroup);
            return mLayout;
        } else if (field.type.equalsIgnoreCase(ClubFieldType.CHECKBOX.toString())) {

            RelativeLayout mLayout = (RelativeLayout) mInflater.inflate(R.layout.item_poll_multiple_choice_cell, null);
            setColor(mLayout);

            LinearLayout linearLayout = (LinearLayout) mLayout.findViewById(R.id.myCheckGroup);

            List<FormValue> fieldValues = field.values;
            if (field.values != null) {
                for (int i = 0; i < fieldValues.size(); i++) {
                    FormValue value = fieldValues.get(i);
                    CheckBox radio = new CheckBox(ClubIDFormActivity.this);
                    radio.setText(value.name);
                    // Ids and child order follow the index in field.values. checkEmptyField
                    // depends on child i matching values.get(i).
                    radio.setId(i);
                    linearLayout.addView(radio);
                }
            }
            TextView name = (TextView) mLayout.findViewById(R.id.name);
            name.setText(field.name);
            linearLayout.setTag(field.id);
            mResultViews.add(linearLayout);
            return mLayout;
        }
        // Reached for any type outside the ones handled above. repaintFields then skips the field.
        return null;
    }

    /**
     * Returns false when fields is null. An empty list returns true. It stops at the first field
     * that fails, so only that field's toast is shown and later fields are not read back. With
     * updateResults false, the values are still copied into the fields but no field can fail.
     */
    protected boolean checkFieldsDynamicForm(boolean updateResults) {
        if (fields == null) {
            return false;
        }
        for (int i = 0; i < fields.size(); i++) {

            if (!checkEmptyField(fields.get(i), updateResults)) {
                return false;
            }
        }
        return true;
    }

    /**
     * Copies the current UI state into the field first, then applies the required check. The casts
     * assume that mResultViews holds a view tagged with field.id, which repaintFields sets up.
     */
    private boolean checkEmptyField(FormField field, boolean updateResults) {
        if (field.type.equalsIgnoreCase(ClubFieldType.TEXT.toString()) || field.type.equalsIgnoreCase(ClubFieldType.TEXTAREA.toString()) || field.type.equalsIgnoreCase(ClubFieldType.NUMBER.toString()) || field.type.equalsIgnoreCase(ClubFieldType.EMAIL.toString())) {
            EditViewSFUIDisplayThin fielda = (EditViewSFUIDisplayThin) getFieldViewById(field.id);
            // Clears any error mark left on the field before its text is read again.
            fielda.setError(null);
            field.valueSelectedString = fielda.getText().toString();
        }
        if (field.type.equalsIgnoreCase(ClubFieldType.SELECT.toString()) || field.type.equalsIgnoreCase(ClubFieldType.RADIO.toString())) {
            RadioGroup fieldGroup = (RadioGroup) getFieldViewById(field.id);
            if (fieldGroup != null) {

                // Without a selection the id is -1, which matches no index. valueSelected is then
                // empty and valueSelectedString keeps whatever value it held before.
                int i = fieldGroup.getCheckedRadioButtonId();
                field.valueSelected = new ArrayList();
                for (int j = 0; j < field.values.size(); j++) {
                    if (j == i) {
                        FormValue chekedValue = field.values.get(j);
                        field.valueSelected.add(chekedValue);
                        field.valueSelectedString = chekedValue.name;
                        break;
                    }
                }
            }
        }
        if (field.type.equalsIgnoreCase(ClubFieldType.CHECKBOX.toString())) {
            LinearLayout fieldGroup = (LinearLayout) getFieldViewById(field.id);
            field.valueSelected = new ArrayList();

            // Labels of the checked boxes are joined with commas in display order. For example,
            // checking the first and third of A, B, C gives "A,C". With none checked the string is
            // empty, which fails a required field.
            String checks = "";
            for (int i = 0; i < fieldGroup.getChildCount(); i++) {

                CheckBox chk = (CheckBox) fieldGroup.getChildAt(i);

                if (chk.isChecked()) {
                    FormValue chekedValue = field.values.get(i);
                    field.valueSelected.add(chekedValue);
                    if (!TextUtils.isEmpty(checks)) {
                        checks += ",";
                    }
                    checks += chk.getText().toString();
                }
            }
            field.valueSelectedString = checks;
        }
        // TITLE rows hold no input and are never checked. Every other type fails only when
        // updateResults is true, the field is required and its string value is empty.
        if (!field.type.equalsIgnoreCase(ClubFieldType.TITLE.toString())) {
            if (updateResults && field.isRequired() && TextUtils.isEmpty(field.valueSelectedString)) {
                showToastMesagge(getString(R.string.empty_field) + " " + field.name);
                return false;
            }
        }
        return true;
    }

    /**
     * Linear search that returns the first recorded edit view, radio group or linear layout whose
     * tag equals idField, or null. RadioGroup is tested before LinearLayout, but either branch
     * returns the same object. Buttons are never returned.
     */
    public Object getFieldViewById(String idField) {
        if (mResultViews != null) {
            for (int i = 0; i < mResultViews.size(); i++) {
                Object mView = mResultViews.get(i);
                if (mView instanceof EditViewSFUIDisplayThin) {
                    EditViewSFUIDisplayThin edit = (EditViewSFUIDisplayThin) mView;
                    if (edit.getTag().equals(idField)) {
                        return edit;
                    }
                } else if (mView instanceof RadioGroup) {
                    RadioGroup edit = (RadioGroup) mView;
                    if (edit.getTag().equals(idField)) {
                        return edit;
                    }
                } else if (mView instanceof LinearLayout) {
                    LinearLayout edit = (LinearLayout) mView;
                    if (edit.getTag().equals(idField)) {
                        return edit;
                    }
                }
            }
        }
        return null;
    }

}
