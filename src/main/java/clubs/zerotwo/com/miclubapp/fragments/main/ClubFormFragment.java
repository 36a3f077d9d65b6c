/*
 * Builds a form at run time from a list of ClubField descriptors and reads the user's answers back
 * into them. repaintFields turns each field into an inflated cell inside parentFields and records
 * its input view in mResultViews, tagged with the field id. checkFieldsForm then finds those views
 * through getFieldViewById, copies their contents into each field's valueSelected and, when asked,
 * stops at the first required field left empty. Date and time answers skip that copy because their
 * picker callbacks write valueSelected directly. checkFieldsForm therefore relies on repaintFields
 * having already run for the same fields list.
 */
package clubs.zerotwo.com.miclubapp.fragments.main;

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
import clubs.zerotwo.com.miclubapp.dialogs.DateDialogFragmentListener;
import clubs.zerotwo.com.miclubapp.dialogs.TimeDialogFragmentListener;
import clubs.zerotwo.com.miclubapp.fontedViews.EditViewSFUIDisplayThin;
import clubs.zerotwo.com.miclubapp.fontedViews.TextViewSFUIDisplayThin;
import clubs.zerotwo.com.miclubapp.wrappers.events.ClubField;
import clubs.zerotwo.com.miclubapp.wrappers.events.ClubFieldType;

import java.util.ArrayList;
import java.util.List;

public class ClubFormFragment extends ClubBaseFragment{

    /**
     * Descriptors that drive the form. Each one's type string picks the cell kind, and its
     * valueSelected holds the answer, both for prefilling and after harvesting.
     */
    public ArrayList<ClubField> fields;

    /**
     * Container that receives the cells; it must be set before repaintFields runs, since that
     * method clears it.
     */
    public LinearLayout parentFields;

    /**
     * Answer-holding views in creation order, one per rendered field, which getFieldViewById scans
     * by tag. It is replaced on every non-empty repaint.
     */
    public List mResultViews;

    /**
     * Rebuilds the whole form each time it is called. With fields null or empty it does nothing,
     * so the previous cells and mResultViews stay as they were.
     */
    public void repaintFields(){
        if(fields != null && !(fields.size() == 0)){
            parentFields.removeAllViews();
            if(fields != null){
                // A fresh list on each pass means lookups never find views from an earlier render.
                mResultViews =  new ArrayList();
                for (int i = 0; i < fields.size(); i++){
                    View field = createView(fields.get(i));
                    // A type that matches no branch, or a missing inflater, yields null, and that
                    // field simply gets no cell.
                    if(field != null){
                        parentFields.addView(field);
                    }
                }
            }
        }
    }

    /**
     * Picks the cell by comparing field.type, ignoring case, against the ClubFieldType names. Each
     * branch inflates its layout without a parent, passes the cell to setColor, adds the view that
     * holds the answer to mResultViews and returns the cell root. Falls through to null when no
     * branch matches.
     */
    private View createView(final ClubField field){
        LayoutInflater inflater = getActivity().getLayoutInflater();
        if(inflater != null){
            if(field.type.equalsIgnoreCase(ClubFieldType.TITLE.toString())){
                RelativeLayout item_poll_title_cell = (RelativeLayout) inflater.inflate(R.layout.item_poll_title_cell, null);
                setColor(item_poll_title_cell);
                // A title shows its name on a button that gets no tag. checkFieldsForm never reads
                // a title and leaves it out of the required check.
                Button btn = (Button)item_poll_title_cell.findViewById(R.id.text1);
                btn.setText(field.name);
                mResultViews.add(btn);
                return item_poll_title_cell;
            }else if (field.type.equalsIgnoreCase(ClubFieldType.TEXT.toString())){
                RelativeLayout item_poll_text_cell = (RelativeLayout) inflater.inflate(R.layout.item_poll_text_cell, null);
                setColor(item_poll_text_cell);
                EditViewSFUIDisplayThin edit = (EditViewSFUIDisplayThin)item_poll_text_cell.findViewById(R.id.editText);
                // The field id becomes the view tag, which is the key getFieldViewById matches on.
                edit.setTag(field.id);
                TextViewSFUIDisplayThin text = (TextViewSFUIDisplayThin)item_poll_text_cell.findViewById(R.id.textView);
                text.setText(field.name);
                // Only a non-empty saved answer is prefilled; otherwise the layout's own initial
                // text stays.
                if(!TextUtils.isEmpty(field.valueSelected)){
                    edit.setText(field.valueSelected);
                }
                mResultViews.add(edit);
                return item_poll_text_cell;
            }else if (field.type.equalsIgnoreCase(ClubFieldType.TEXTAREA.toString())){
                RelativeLayout item_poll_textarea_cell = (RelativeLayout) inflater.inflate(R.layout.item_poll_textarea_cell, null);
                setColor(item_poll_textarea_cell);
                EditViewSFUIDisplayThin edit = (EditViewSFUIDisplayThin)item_poll_textarea_cell.findViewById(R.id.editText);
                edit.setTag(field.id);
                TextViewSFUIDisplayThin text = (TextViewSFUIDisplayThin)item_poll_textarea_cell.findViewById(R.id.textView);
                text.setText(field.name);
                if(!TextUtils.isEmpty(field.valueSelected)){
                    edit.setText(field.valueSelected);
                }
                mResultViews.add(edit);
                return item_poll_textarea_cell;
            }else if (field.type.equalsIgnoreCase(ClubFieldType.NUMBER.toString())){
                // Number fields reuse the single-line text cell and change only the input type,
                // allowing a sign and a decimal point, so "-3.5" can be typed.
                RelativeLayout item_poll_text_cell = (RelativeLayout) inflater.inflate(R.layout.item_poll_text_cell, null);
                setColor(item_poll_text_cell);
                EditViewSFUIDisplayThin edit = (EditViewSFUIDisplayThin)item_poll_text_cell.findViewById(R.id.editText);
                edit.setTag(field.id);
                edit.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_SIGNED | InputType.TYPE_NUMBER_FLAG_DECIMAL);
                TextViewSFUIDisplayThin text = (TextViewSFUIDisplayThin)item_poll_text_cell.findViewById(R.id.textView);
                text.setText(field.name);
                if(!TextUtils.isEmpty(field.valueSelected)){
                    edit.setText(field.valueSelected);
                }
                mResultViews.add(edit);
                return item_poll_text_cell;
            }else if (field.type.equalsIgnoreCase(ClubFieldType.EMAIL.toString())){
                // Email fields reuse the text cell with the email-address text variation.
                RelativeLayout item_poll_text_cell = (RelativeLayout) inflater.inflate(R.layout.item_poll_text_cell, null);
                setColor(item_poll_text_cell);
                EditViewSFUIDisplayThin edit = (EditViewSFUIDisplayThin)item_poll_text_cell.findViewById(R.id.editText);
                edit.setTag(field.id);
                edit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
                TextViewSFUIDisplayThin text = (TextViewSFUIDisplayThin)item_poll_text_cell.findViewById(R.id.textView);
                text.setText(field.name);
                if(!TextUtils.isEmpty(field.valueSelected)){
                    edit.setText(field.valueSelected);
                }
                mResultViews.add(edit);
                return item_poll_text_cell;
            }else if (field.type.equalsIgnoreCase(ClubFieldType.DATE.toString())){
                // The date cell has a label, a button and a text line showing the current choice.
                // No editable view holds the answer, so it lives only in field.valueSelected.
                RelativeLayout item_poll_text_cell = (RelativeLayout) inflater.inflate(R.layout.item_poll_button, null);
                setColor(item_poll_text_cell);
                TextView nameField = (TextView)item_poll_text_cell.findViewById(R.id.name);
                nameField.setText(field.name);
                final Button selectDate = (Button) item_poll_text_cell.findViewById(R.id.sendButton);
                final TextView text = (TextView)item_poll_text_cell.findViewById(R.id.textView);
                if(!TextUtils.isEmpty(field.valueSelected)){
                    // Wraps the stored answer in the value_selected format string.
                    text.setText(String.format(getString(R.string.value_selected), field.valueSelected));
                }
                selectDate.setTag(field.id);
                selectDate.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {

                        // The picked date is formatted by getStringDateFormat straight into
                        // field.valueSelected, and the text line is refreshed.
                        showTimePickerDialog(new DateDialogFragmentListener() {
                            @Override
                            public void onDateSelected(int year, int month, int day) {
                                field.valueSelected = getStringDateFormat(year, month, day);
                                text.setText(String.format(getString(R.string.value_selected), field.valueSelected));
                            }
                        });
                    }
                });
                mResultViews.add(selectDate);
                return item_poll_text_cell;
            }else if (field.type.equalsIgnoreCase(ClubFieldType.TIME.toString())){
                // The time cell mirrors the date cell but uses the hour picker and
                // getStringHourFormat.
                RelativeLayout item_poll_text_cell = (RelativeLayout) inflater.inflate(R.layout.item_poll_button, null);
                setColor(item_poll_text_cell);
                TextView nameField = (TextView)item_poll_text_cell.findViewById(R.id.name);
                nameField.setText(field.name);
                final Button selectHour = (Button)item_poll_text_cell.findViewById(R.id.sendButton);
                final TextView text = (TextView)item_poll_text_cell.findViewById(R.id.textView);
                if(!TextUtils.isEmpty(field.valueSelected)){
                    text.setText(String.format(getString(R.string.value_selected), field.valueSelected));
                }
                selectHour.setTag(field.id);
                selectHour.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {

                        showHourPickerDialog(new TimeDialogFragmentListener() {
                            @Override
                            public void onHourSelected(int hour, int minute) {
                                field.valueSelected = getStringHourFormat(hour, minute);
                                text.setText(String.format(getString(R.string.value_selected), field.valueSelected));
                            }
                        });
                    }
                });
                mResultViews.add(selectHour);
                return item_poll_text_cell;
            }else if (field.type.equalsIgnoreCase(ClubFieldType.SELECT.toString()) ||
                    field.type.equalsIgnoreCase(ClubFieldType.RADIO.toString())){
                // SELECT and RADIO share the same single-choice cell.
                RelativeLayout item_poll_single_choice_cell = (RelativeLayout) inflater.inflate(R.layout.item_poll_single_choice_cell, null);
                setColor(item_poll_single_choice_cell);
                RadioGroup radioGroup = ((RadioGroup)item_poll_single_choice_cell.findViewById(R.id.myRadioGroup));
                // Options come from a comma-separated string with no trimming, so "Yes, No" yields
                // " No" as the second label.
                String[] values = field.values.split(",");
                for (int i = 0; i < values.length; i++){
                    RadioButton rb =new RadioButton(getActivity());
                    rb.setText(values[i]);
                    // The id is the option's index, which checkFieldsForm maps back to the option.
                    // For "Yes,No", choosing No gives id 1 and the answer "No".
                    rb.setId(i);
                    radioGroup.addView(rb);
                }
                TextView nameField = (TextView)item_poll_single_choice_cell.findViewById(R.id.name);
                nameField.setText(field.name);
                radioGroup.setTag(field.id);
                mResultViews.add(radioGroup);
                return item_poll_single_choice_cell;
            }else if (field.type.equalsIgnoreCase(ClubFieldType.CHECKBOX.toString())){
                // Checkbox options are added as children of a LinearLayout, in the same order as
                // the values string.
                RelativeLayout item_poll_checkbox_cell = (RelativeLayout) inflater.inflate(R.layout.item_poll_multiple_choice_cell, null);
                setColor(item_poll_checkbox_cell);
                LinearLayout checkGroup = ((LinearLayout)item_poll_checkbox_cell.findViewById(R.id.myCheckGroup));
                String[] values = field.values.split(",");
                for (int i = 0; i < values.length; i++){
                    CheckBox chk =new CheckBox(getActivity());
                    chk.setText(values[i]);
                    chk.setId(i);
                    checkGroup.addView(chk);
                }
                TextView nameField = (TextView)item_poll_checkbox_cell.findViewById(R.id.name);
                nameField.setText(field.name);
                // The group is tagged and registered, not the single boxes, so checkFieldsForm
                // walks the group's children.
                checkGroup.setTag(field.id);
                mResultViews.add(checkGroup);
                return item_poll_checkbox_cell;
            }
        }
        return null;
    }

    /**
     * Returns true when fields is null or empty, and always returns true when
     * showAlertNotification is false, in which case it only harvests answers. Otherwise it returns
     * false at the first non-title required field whose answer is empty, after a toast naming it;
     * fields after that one are not harvested in that pass.
     */
    public boolean checkFieldsForm(boolean showAlertNotification){
        if(fields != null && !(fields.size() == 0)){
            for (ClubField field: fields){
                if (field.type.equalsIgnoreCase(ClubFieldType.TEXT.toString()) ||
                        field.type.equalsIgnoreCase(ClubFieldType.TEXTAREA.toString()) ||
                        field.type.equalsIgnoreCase(ClubFieldType.NUMBER.toString()) ||
                        field.type.equalsIgnoreCase(ClubFieldType.EMAIL.toString())){
                    // Expects repaintFields to have registered a view under this field's id.
                    EditViewSFUIDisplayThin getEditText = (EditViewSFUIDisplayThin)getFieldViewById(field.id);
                    // Clears any error still shown on the input from earlier.
                    getEditText.setError(null);
                    // Copies the text exactly as typed. TextUtils.isEmpty checks only null or zero
                    // length, so an answer of spaces passes the required check.
                    field.valueSelected = getEditText.getText().toString();
                }

                if (field.type.equalsIgnoreCase(ClubFieldType.SELECT.toString()) ||
                        field.type.equalsIgnoreCase(ClubFieldType.RADIO.toString())){
                    RadioGroup radioGroup = ((RadioGroup)getFieldViewById(field.id));
                    // This is -1 when nothing is chosen. No index then matches, and valueSelected
                    // keeps its previous value.
                    int checked = radioGroup.getCheckedRadioButtonId();
                    String[] values = field.values.split(",");
                    // This works because createView gave each radio button its option index as its
                    // id.
                    for (int i = 0; i < values.length; i++){
                        if(i == checked){
                            field.valueSelected = values[i];
                            break;
                        }
                    }
                }
                if (field.type.equalsIgnoreCase(ClubFieldType.CHECKBOX.toString())){
                    LinearLayout checkGroup = ((LinearLayout)getFieldViewById(field.id));
                    // The answer is rebuilt on each call from the ticked boxes, in display order.
                    // With options A,B,C and A and C ticked it becomes "A,C"; with none ticked it
                    // is "", which fails the required check.
                    String value = "";
                    for (int i = 0; i < checkGroup.getChildCount(); i++){
                        CheckBox chk = (CheckBox)checkGroup.getChildAt(i);
                        if(chk.isChecked()){
                            if(!TextUtils.isEmpty(value)){
                                value += ",";
                            }
                            value += chk.getText().toString();
                        }
                    }
                    field.valueSelected = value;
                }

                // Titles hold no answer, so they are never treated as required.
                if(!field.type.equalsIgnoreCase(ClubFieldType.TITLE.toString())){
                    if (showAlertNotification && field.isRequired() && TextUtils.isEmpty(field.valueSelected)) {
                        // Shows the empty_field string, a space, then the field's name.
                        showToastMesagge(getString(R.string.empty_field) + " " + field.name);
                        return false;
                    }
                }
            }
        }
        return true;
    }

    /**
     * Searches linearly for the registered view whose tag equals the given id. Only edit-text,
     * RadioGroup and LinearLayout entries are compared. Returns the first match, or null when
     * nothing matches or mResultViews has not been built yet.
     */
    public Object getFieldViewById(String tag){
        if (mResultViews != null){
            for (int i = 0; i < mResultViews.size(); i++){
                Object view = mResultViews.get(i);
                if (view instanceof EditViewSFUIDisplayThin){
                    EditViewSFUIDisplayThin edit = (EditViewSFUIDisplayThin)view;
                    if(edit.getTag().equals(tag)){
                        return view;
                    }
                }else if (view instanceof RadioGroup){
                    RadioGroup edit = (RadioGroup)view;
                    if(edit.getTag().equals(tag)){
                        return view;
                    }
                }else if (view instanceof LinearLayout){
                    LinearLayout edit = (LinearLayout)view;
                    if(edit.getTag().equals(tag)){
                        return view;
                    }
                }
            }
        }
        return null;
    }
}
