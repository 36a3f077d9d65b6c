/*
 * Keeps the definition of a dynamic form and the views that show it, then reads the user's answers
 * back out of those views. copyFieldsInData must run first: it copies the field list and resets
 * the view list, which the caller then fills with views tagged by field id. checkFields and
 * checkFields2Message walk the fields in order and store each answer in the field's valueSelected.
 * Both stop at the first required field left empty. getValuesForm then joins every field's own
 * serialized form into one bracketed string.
 */
package clubs.zerotwo.com.miclubapp.employees.wrappers.access;

import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioGroup;

import clubs.zerotwo.com.miclubapp.fontedViews.EditViewSFUIDisplayThin;
import clubs.zerotwo.com.miclubapp.wrappers.events.ClubField;
import clubs.zerotwo.com.miclubapp.wrappers.events.ClubFieldType;

import java.util.ArrayList;
import java.util.List;

public class DataFormField {

    public List<ClubField> mFields;
    /**
     * Input views whose tags are field ids. getFieldViewById searches this list in insertion
     * order.
     */
    public List<View> mResultViews;

    public DataFormField() {

    }

    public void copyFieldsInData(List<ClubField> fields) {
        mFields = new ArrayList<>();
        ClubField newField = null;
        for (ClubField field : fields) {
            // New ClubField objects are created so the checks, which write valueSelected, act on
            // these copies and not on the caller's list.
            newField = new ClubField(field.id, field.name, field.type, field.required, field.values);
            mFields.add(newField);
        }
        // The view list is reset here, so views registered for an earlier field set must be added
        // again.
        notifyDataChanged();
    }

    public void notifyDataChanged() {
        if (mResultViews != null) {
            mResultViews = null;
        }
        mResultViews = new ArrayList<>();
    }

    /**
     * Returns true only when every required, non-title field has a non-empty answer. Precondition:
     * copyFieldsInData has run, and each field of an input type has a matching tagged view in
     * mResultViews.
     */
    public boolean checkFields() {

        for (ClubField field : mFields) {
            if (field.type.equalsIgnoreCase(ClubFieldType.TEXT.toString()) || field.type.equalsIgnoreCase(ClubFieldType.TEXTAREA.toString())
                    || field.type.equalsIgnoreCase(ClubFieldType.NUMBER.toString()) || field.type.equalsIgnoreCase(ClubFieldType.EMAIL.toString())) {
                EditViewSFUIDisplayThin et = (EditViewSFUIDisplayThin) getFieldViewById(field.id);
                et.setError(null);
                field.valueSelected = et.getText().toString();
            }

            if (field.type.equalsIgnoreCase(ClubFieldType.SELECT.toString()) || field.type.equalsIgnoreCase(ClubFieldType.RADIO.toString())) {
                RadioGroup radioGroup = (RadioGroup) getFieldViewById(field.id);
                // getCheckedRadioButtonId gives -1 when nothing is checked. The loop matches the
                // checked id against positions in the comma-split values: with values "S,M,L" and
                // id 1 the answer is "M". With -1 no position matches, and valueSelected keeps its
                // earlier value.
                int idSelected = radioGroup.getCheckedRadioButtonId();

                String[] values = field.values.split(",");
                for (int i = 0; i < values.length; i++) {
                    if (i == idSelected) {
                        field.valueSelected = values[i];
                        break;
                    }
                }
            }

            if (field.type.equalsIgnoreCase(ClubFieldType.CHECKBOX.toString())) {
                LinearLayout linearLayout = (LinearLayout) getFieldViewById(field.id);
                // Labels of checked boxes are joined with commas. Checking "Red" and "Blue" gives
                // "Red,Blue"; checking none gives "", which a required field then rejects.
                String strSelected = "";
                for (int i = 0; i < linearLayout.getChildCount(); i++) {
                    CheckBox aux = (CheckBox) linearLayout.getChildAt(i);
                    if (aux.isChecked()) {
                        if (!TextUtils.isEmpty(strSelected)) {
                            strSelected += ",";
                        }
                        strSelected += aux.getText().toString();
                    }
                }
                field.valueSelected = strSelected;
            }

            // Title fields are skipped only after the extraction steps above, so they never fail
            // the required check.
            if (field.type.equalsIgnoreCase(ClubFieldType.TITLE.toString())) {
                continue;
            }

            if (field.isRequired()) {
                if (TextUtils.isEmpty(field.valueSelected)) {
                    return false;
                }
            }
        }

        return true;
    }

    /**
     * Runs the same extraction as checkFields. Returns the name of the first required field left
     * empty, or null when all pass, so callers can tell the user which field is missing.
     */
    public String checkFields2Message() {

        for (ClubField field : mFields) {
            if (field.type.equalsIgnoreCase(ClubFieldType.TEXT.toString()) || field.type.equalsIgnoreCase(ClubFieldType.TEXTAREA.toString())
                    || field.type.equalsIgnoreCase(ClubFieldType.NUMBER.toString()) || field.type.equalsIgnoreCase(ClubFieldType.EMAIL.toString())) {
                EditViewSFUIDisplayThin et = (EditViewSFUIDisplayThin) getFieldViewById(field.id);
                et.setError(null);
                field.valueSelected = et.getText().toString();
            }

            if (field.type.equalsIgnoreCase(ClubFieldType.SELECT.toString()) || field.type.equalsIgnoreCase(ClubFieldType.RADIO.toString())) {
                RadioGroup radioGroup = (RadioGroup) getFieldViewById(field.id);
                int idSelected = radioGroup.getCheckedRadioButtonId();

                String[] values = field.values.split(",");
                for (int i = 0; i < values.length; i++) {
                    if (i == idSelected) {
                        field.valueSelected = values[i];
                        break;
                    }
                }
            }

            if (field.type.equalsIgnoreCase(ClubFieldType.CHECKBOX.toString())) {
                LinearLayout linearLayout = (LinearLayout) getFieldViewById(field.id);
                String strSelected = "";
                for (int i = 0; i < linearLayout.getChildCount(); i++) {
                    CheckBox aux = (CheckBox) linearLayout.getChildAt(i);
                    if (aux.isChecked()) {
                        if (!TextUtils.isEmpty(strSelected)) {
                            strSelected += ",";
                        }
                        strSelected += aux.getText().toString();
                    }
                }
                field.valueSelected = strSelected;
            }

            if (field.type.equalsIgnoreCase(ClubFieldType.TITLE.toString())) {
                continue;
            }

            if (field.isRequired()) {
                if (TextUtils.isEmpty(field.valueSelected)) {
                    return field.name;
                }
            }
        }
        return null;
    }

    /**
     * Returns the first view in mResultViews whose tag equals id. Returns null when the list is
     * unset or nothing matches, and ignores views of other types.
     */
    public Object getFieldViewById(String id) {
        if (mResultViews != null) {
            for (int i = 0; i < mResultViews.size(); i++) {
                Object aux = mResultViews.get(i);

                if (aux instanceof EditText) {
                    if (((EditText) aux).getTag().equals(id)) {
                        return aux;
                    }
                }

                if (aux instanceof RadioGroup) {
                    if (((RadioGroup) aux).getTag().equals(id)) {
                        return aux;
                    }
                }

                if (aux instanceof LinearLayout) {
                    if (((LinearLayout) aux).getTag().equals(id)) {
                        return aux;
                    }
                }
            }
        }
        return null;
    }

    /**
     * Yields "[]" for a null or empty field list. Otherwise it joins each field's getAccesForm
     * text with commas inside brackets, so fields giving A and B produce "[A,B]".
     */
    public String getValuesForm() {
        if (mFields == null) {
            return "[]";
        }
        String value = "[";
        for (ClubField each : mFields) {
            if (!value.equals("[")) {
                value += ",";
            }
            value += each.getAccesForm();
        }
        value += "]";
        return value;
    }

}
