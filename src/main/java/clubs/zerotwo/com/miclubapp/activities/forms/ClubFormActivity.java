/*
 * Builds an editable form at runtime from a list of ClubField descriptions and copies the user's
 * answers back into those same field objects. repaintFields turns each field into an inflated row
 * inside parentFields, and createView registers one answer view per field in mResultViews, tagged
 * with the field id so getFieldViewById can find it later. Date, time and image answers are
 * written into the field by their picker or photo callbacks, and member picks are stored on the
 * chosen option when the search screen returns. Text, choice, checkbox and rating answers stay in
 * the widgets until checkFields reads them. repaintFields must run before any lookup, and
 * checkFields must run before valueSelected is relied on for those widget-backed types.
 */
package clubs.zerotwo.com.miclubapp.activities.forms;

import android.content.Intent;
import android.text.InputType;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.activities.ClubesActivity;
import clubs.zerotwo.com.miclubapp.dialogs.DateDialogFragmentListener;
import clubs.zerotwo.com.miclubapp.dialogs.TimeDialogFragmentListener;
import clubs.zerotwo.com.miclubapp.employees.activities.ClubSimpleMemberFilterActivity_;
import clubs.zerotwo.com.miclubapp.fontedViews.EditViewSFUIDisplayThin;
import clubs.zerotwo.com.miclubapp.fontedViews.TextViewSFUIDisplayThin;
import clubs.zerotwo.com.miclubapp.wrappers.ClubMember;
import clubs.zerotwo.com.miclubapp.wrappers.events.ClubField;
import clubs.zerotwo.com.miclubapp.wrappers.events.ClubFieldOption;
import clubs.zerotwo.com.miclubapp.wrappers.events.ClubFieldType;

import com.kbeanie.multipicker.api.entity.ChosenImage;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;
import java.util.StringTokenizer;

/**
 * Uses helpers from ClubesActivity: the date and hour picker dialogs, the photo request code
 * paramPhotoRequested with takePictureNew, and the progress, toast and dialog messages.
 */
public class ClubFormActivity extends ClubesActivity {

    /**
     * Request code passed to startActivityForResult in selectMember and matched in
     * onActivityResult to recognise the member search result.
     */
    private final static int SHOW_FILTER_MEMBER = 17771;
    /*Fields*/
    public LinearLayout parentFields;
    /**
     * Answer views in creation order, at most one per field; rebuilt on every repaint and searched
     * linearly by getFieldViewById. It is a raw List because it holds widgets of different types.
     * The title button is added without a tag, so lookups never match it.
     */
    public List mResultViews;
    /**
     * Form model: createView pre-fills widgets from each field's valueSelected, and checkFields
     * and the picker callbacks write answers back into it.
     */
    public ArrayList<ClubField> fields;
    /**
     * Last image passed to setCurrentPhotoTakePath; the same object is also stored on the matching
     * field's objValueSelected.
     */
    ChosenImage choosenImage;

    /**
     * Field and option whose member search is in progress. selectMember sets them and
     * onActivityResult reads them; they are not cleared afterwards.
     */
    private ClubField fieldCurrent;
    private ClubFieldOption fieldCurrentOptionMember;

    /**
     * Used both to split a field's option list and to join checked checkbox labels.
     * StringTokenizer treats each character of this string as a separate delimiter.
     */
    protected String wildCardSeparator = ",";

    /**
     * Rebuilds every form row from fields. A null or empty list returns before anything is
     * removed, so rows from an earlier call stay on screen.
     */
    public void repaintFields() {
        if (fields == null || fields.size() == 0) {
            return;
        }
        parentFields.removeAllViews();
        if (fields != null) {
            // Must be replaced before the loop because createView appends to it; a field whose
            // type matches no branch adds no row and no entry.
            mResultViews = new ArrayList();
            for (int i = 0; i < fields.size(); i++) {
                View view = createView(fields.get(i));
                if (view != null) {
                    parentFields.addView(view);
                }
            }
        }
    }

    /**
     * Picks a layout by comparing field.type case-insensitively with ClubFieldType names,
     * registers the answer view in mResultViews and returns the row. It returns null for an
     * unknown type or a missing inflater. Every branch except TITLE tags the registered view with
     * field.id.
     */
    private View createView(final ClubField field) {
        LayoutInflater inflater = getLayoutInflater();
        if (inflater != null) {
            if (field.type.equalsIgnoreCase(ClubFieldType.RATING.toString())) {
                RelativeLayout layout = (RelativeLayout) inflater.inflate(R.layout.item_poll_rating_cell, null);
                setColor(layout);
                TextView textAppName = (TextView) layout.findViewById(R.id.textView);
                textAppName.setText(field.name);
                RatingBar ratingBar = (RatingBar) layout.findViewById(R.id.ratingBar);
                if (!TextUtils.isEmpty(field.valueSelected)) {
                    try {
                        // A stored value that is not a float is ignored, and the bar keeps its
                        // default rating.
                        ratingBar.setRating(Float.parseFloat(field.valueSelected));
                    } catch (Exception e) {

                    }
                }
                ratingBar.setTag(field.id);
                mResultViews.add(ratingBar);
                return layout;
            } else if (field.type.equalsIgnoreCase(ClubFieldType.TITLE.toString())) {
                RelativeLayout layout = (RelativeLayout) inflater.inflate(R.layout.item_poll_title_cell, null);
                setColor(layout);
                // The title button is registered without a tag, so it only holds a place in the
                // list.
                Button button = (Button) layout.findViewById(R.id.text1);
                button.setText(field.name);
                mResultViews.add(button);
                return layout;
            } else if (field.type.equalsIgnoreCase(ClubFieldType.TEXT.toString())) {
                RelativeLayout layout = (RelativeLayout) inflater.inflate(R.layout.item_poll_text_cell, null);
                setColor(layout);
                EditViewSFUIDisplayThin editText = (EditViewSFUIDisplayThin) layout.findViewById(R.id.editText);
                editText.setTag(field.id);
                TextViewSFUIDisplayThin textView = (TextViewSFUIDisplayThin) layout.findViewById(R.id.textView);
                textView.setText(field.name);
                if (!TextUtils.isEmpty(field.valueSelected)) {
                    editText.setText(field.valueSelected);
                }
                mResultViews.add(editText);
                return layout;
            } else if (field.type.equalsIgnoreCase(ClubFieldType.TEXTAREA.toString())) {
                RelativeLayout layout = (RelativeLayout) inflater.inflate(R.layout.item_poll_textarea_cell, null);
                setColor(layout);
                EditViewSFUIDisplayThin editText = (EditViewSFUIDisplayThin) layout.findViewById(R.id.editText);
                editText.setTag(field.id);
                TextViewSFUIDisplayThin textView = (TextViewSFUIDisplayThin) layout.findViewById(R.id.textView);
                textView.setText(field.name);
                if (!TextUtils.isEmpty(field.valueSelected)) {
                    editText.setText(field.valueSelected);
                }
                mResultViews.add(editText);
                return layout;
            } else if (field.type.equalsIgnoreCase(ClubFieldType.NUMBER.toString())) {
                RelativeLayout layout = (RelativeLayout) inflater.inflate(R.layout.item_poll_text_cell, null);
                setColor(layout);
                EditViewSFUIDisplayThin editText = (EditViewSFUIDisplayThin) layout.findViewById(R.id.editText);
                editText.setTag(field.id);
                // NUMBER reuses the text cell layout and changes only the keyboard, to signed
                // decimal input.
                editText.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL | InputType.TYPE_NUMBER_FLAG_SIGNED);
                TextViewSFUIDisplayThin textView = (TextViewSFUIDisplayThin) layout.findViewById(R.id.textView);
                textView.setText(field.name);
                if (!TextUtils.isEmpty(field.valueSelected)) {
                    editText.setText(field.valueSelected);
                }
                mResultViews.add(editText);
                return layout;
            } else if (field.type.equalsIgnoreCase(ClubFieldType.EMAIL.toString())) {
                RelativeLayout layout = (RelativeLayout) inflater.inflate(R.layout.item_poll_text_cell, null);
                setColor(layout);
                EditViewSFUIDisplayThin editText = (EditViewSFUIDisplayThin) layout.findViewById(R.id.editText);
                editText.setTag(field.id);
                // EMAIL also reuses the text cell; only the input type differs.
                editText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
                TextViewSFUIDisplayThin textView = (TextViewSFUIDisplayThin) layout.findViewById(R.id.textView);
                textView.setText(field.name);
                if (!TextUtils.isEmpty(field.valueSelected)) {
                    editText.setText(field.valueSelected);
                }
                mResultViews.add(editText);
                return layout;
            } else if (field.type.equalsIgnoreCase(ClubFieldType.DATE.toString())) {
                RelativeLayout layout = (RelativeLayout) inflater.inflate(R.layout.item_poll_button, null);
                setColor(layout);
                TextView textAppName = (TextView) layout.findViewById(R.id.name);
                textAppName.setText(field.name);
                Button button = (Button) layout.findViewById(R.id.sendButton);
                final TextView text = (TextView) layout.findViewById(R.id.textView);
                if (!TextUtils.isEmpty(field.valueSelected)) {
                    // Shows an earlier answer in the label so it is visible again after a repaint.
                    text.setText(String.format(getString(R.string.value_selected), field.valueSelected));
                }
                button.setTag(field.id);
                button.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The picker writes the formatted date straight into field.valueSelected.
                        // checkFields never reads this button, so the field itself holds the
                        // answer.
                        showTimePickerDialog(new DateDialogFragmentListener() {
                            @Override
                            public void onDateSelected(int year, int month, int day) {
                                field.valueSelected = getStringDateFormat(year, month, day);
                                text.setText(String.format(getString(R.string.value_selected), field.valueSelected));
                            }
                        });
                    }
                });
                mResultViews.add(button);
                return layout;
            } else if (field.type.equalsIgnoreCase(ClubFieldType.TIME.toString())) {
                RelativeLayout layout = (RelativeLayout) inflater.inflate(R.layout.item_poll_button, null);
                setColor(layout);
                TextView textAppName = (TextView) layout.findViewById(R.id.name);
                textAppName.setText(field.name);
                Button button = (Button) layout.findViewById(R.id.sendButton);
                final TextView text = (TextView) layout.findViewById(R.id.textView);
                if (!TextUtils.isEmpty(field.valueSelected)) {
                    text.setText(String.format(getString(R.string.value_selected), field.valueSelected));
                }
                button.setTag(field.id);
                button.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showHourPickerDialog(new TimeDialogFragmentListener() {
                            @Override
                            public void onHourSelected(int hour, int minute) {
                                // As with DATE, the chosen hour is written into the field, and the
                                // button is never read back.
                                field.valueSelected = getStringHourFormat(hour, minute);
                                text.setText(String.format(getString(R.string.value_selected), field.valueSelected));
                            }
                        });
                    }
                });
                mResultViews.add(button);
                return layout;
            } else if (field.type.equalsIgnoreCase(ClubFieldType.SELECT.toString()) ||
                    field.type.equalsIgnoreCase(ClubFieldType.RADIO.toString())) {
                RelativeLayout layout = (RelativeLayout) inflater.inflate(R.layout.item_poll_single_choice_cell, null);
                setColor(layout);
                RadioGroup myRadioGroup = (RadioGroup) layout.findViewById(R.id.myRadioGroup);
                // Options come from splitting field.values. For example, "Yes,No,Maybe" gives
                // three buttons with ids 0, 1 and 2. A null values string yields null and leaves
                // the group empty. The existing valueSelected does not pre-check any button.
                String[] items = splitTokenizer(field.values);
                if (items != null) {
                    // The button id is the option index, read back in checkFields
                    for (int i = 0; i < items.length; i++) {
                        RadioButton radioButton = new RadioButton(this);
                        radioButton.setText(items[i]);
                        radioButton.setId(i);
                        myRadioGroup.addView(radioButton);
                    }
                }
                TextView textTextView = (TextView) layout.findViewById(R.id.name);
                textTextView.setText(field.name);
                myRadioGroup.setTag(field.id);
                mResultViews.add(myRadioGroup);
                return layout;
            } else if (field.type.equalsIgnoreCase(ClubFieldType.CHECKBOX.toString())) {
                RelativeLayout layout = (RelativeLayout) inflater.inflate(R.layout.item_poll_multiple_choice_cell, null);
                setColor(layout);
                LinearLayout myCheckGroup = (LinearLayout) layout.findViewById(R.id.myCheckGroup);
                String[] items = splitTokenizer(field.values);
                if (items != null) {
                    for (int i = 0; i < items.length; i++) {
                        CheckBox checkbox = new CheckBox(this);
                        checkbox.setText(items[i]);
                        // Checkbox ids are option indexes too, but checkFields reads the labels,
                        // not the ids.
                        checkbox.setId(i);
                        myCheckGroup.addView(checkbox);
                    }
                }
                TextView textTextView = (TextView) layout.findViewById(R.id.name);
                textTextView.setText(field.name);
                myCheckGroup.setTag(field.id);
                mResultViews.add(myCheckGroup);
                return layout;
            } else if (field.type.equalsIgnoreCase(ClubFieldType.IMAGE.toString())) {
                RelativeLayout layout = (RelativeLayout) inflater.inflate(R.layout.item_poll_image_cell, null);
                setColor(layout);
                TextView textAppName = (TextView) layout.findViewById(R.id.name);
                textAppName.setText(field.name);
                Button button = (Button) layout.findViewById(R.id.sendButton);
                final ImageView imageView = (ImageView) layout.findViewById(R.id.imageview);
                if (!TextUtils.isEmpty(field.valueSelected)) {
                    // Loads a stored URL or file URI so an earlier answer shows again.
                    Picasso.with(this).load(field.valueSelected).into(imageView);
                }
                ViewGroup delete = (ViewGroup) layout.findViewById(R.id.delete);
                imageView.setTag(field.id);
                button.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (!TextUtils.isEmpty(field.id)) {
                            try {
                                // The field id doubles as the photo request code. A non-numeric id
                                // fails to parse and the tap does nothing. The picked image
                                // arrives later in setCurrentPhotoTakePath.
                                takePictureNew(Integer.parseInt(field.id));
                            } catch (Exception e) {

                            }
                        }
                    }
                });
                delete.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Clears both the preview and the stored values, so a required image field
                        // then fails the check in checkFields.
                        imageView.setImageResource(R.drawable.thumbail_empty);
                        field.objValueSelected = null;
                        field.valueSelected = "";
                    }
                });
                mResultViews.add(imageView);
                return layout;
            } else if (field.type.equalsIgnoreCase(ClubFieldType.MEMBERUNIQUESELECTION.toString())) {
                RelativeLayout layout = (RelativeLayout) inflater.inflate(R.layout.item_poll_unique_member_question_cell, null);
                setColor(layout);
                LinearLayout linearLayout = (LinearLayout) layout.findViewById(R.id.myOptionsGroup);
                if (field.valuesList != null) {
                    for (int i = 0; i < field.valuesList.size(); i++) {
                        ViewGroup check = (ViewGroup) inflater.inflate(R.layout.item_poll_unique_member_option_cell, null);
                        setColor(check);
                        TextView text = (TextView) check.findViewById(R.id.option);
                        text.setText(field.valuesList.get(i).name);
                        linearLayout.addView(check);
                        // Copied to a final local so each click listener captures its own option
                        // index.
                        final int finalI = i;
                        check.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                selectMember(field, field.valuesList.get(finalI));
                            }
                        });
                        // Tagged with the option id so onActivityResult can find this row and
                        // write the chosen member's name into it.
                        check.setTag(field.valuesList.get(i).id);
                    }
                }
                TextView textTextView = (TextView) layout.findViewById(R.id.name);
                textTextView.setText(field.name);
                // The options group carries the field id, which makes it the view getFieldViewById
                // returns for this field.
                linearLayout.setTag(field.id);
                mResultViews.add(linearLayout);
                return layout;
            }
        }
        return null;
    }

    /**
     * Remembers which field and option are being filled, then opens the member search screen. The
     * reply is handled in onActivityResult under SHOW_FILTER_MEMBER.
     */
    private void selectMember(ClubField field, ClubFieldOption option) {
        fieldCurrent = field;
        fieldCurrentOptionMember = option;
        Intent intent = new Intent(ClubFormActivity.this, ClubSimpleMemberFilterActivity_.class);
        intent.putExtra("TITLE_EXTRA", getString(R.string.title_activity_search_member));
        intent.putExtra("FILTER_EXTRA", "");
        intent.putExtra("FILTER_TITULAR", true);
        startActivityForResult(intent, SHOW_FILTER_MEMBER);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent dataIntent) {
        super.onActivityResult(requestCode, resultCode, dataIntent);
        // The progress dialog is hidden for every result, including cancelled ones and other
        // request codes.
        showProgressDialog(false);
        if (resultCode == RESULT_OK) {
            if (requestCode == SHOW_FILTER_MEMBER) {
                // Guards against a result arriving with no pending selection, for example after
                // the activity was recreated.
                if (fieldCurrent == null) {
                    return;
                }
                if (fieldCurrentOptionMember == null) {
                    return;
                }
                ClubMember member = dataIntent.getParcelableExtra("REQUEST_FIELD_EXTRA");

                // A result with no member or an empty member id is ignored, and the option keeps
                // its previous choice.
                if (member == null || TextUtils.isEmpty(member.idMember)) {
                    return;
                }
                // A member can only be chosen once per field
                boolean exists = false;
                // The scan also covers the option being filled, so choosing the same member again
                // for the same slot is refused too. For example, with option A holding member 7
                // and option B empty, choosing member 7 for B shows the dialog and leaves B
                // unchanged.
                for (ClubFieldOption membersOption : fieldCurrent.valuesList) {
                    if (membersOption == null) {
                        continue;
                    }
                    if (!TextUtils.isEmpty(membersOption.idSelection) && membersOption.idSelection.equals(member.idMember)) {
                        exists = true;
                    }
                }
                if (exists) {
                    showDialogResponse(String.format(getString(R.string.you_can_not_select_member), member.memberName));
                } else {
                    fieldCurrentOptionMember.idSelection = member.idMember;
                    fieldCurrentOptionMember.nameSelection = member.memberName;
                    // Fetches the options LinearLayout registered for this field; its rows are
                    // matched by the option id tag set in createView.
                    LinearLayout myOptionsGroup = (LinearLayout) getFieldViewById(fieldCurrent.id);
                    if (myOptionsGroup != null) {
                        for (int i = 0; i < myOptionsGroup.getChildCount(); i++) {
                            ViewGroup item = (ViewGroup) myOptionsGroup.getChildAt(i);
                            if (item.getTag().equals(fieldCurrentOptionMember.id)) {
                                TextView option = (TextView) item.findViewById(R.id.selected);
                                option.setText(member.memberName);
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Receives the image picked after takePictureNew. paramPhotoRequested holds the numeric field
     * id that was used as the request code, and 0 is treated as no pending request. For example, a
     * request code of 12 matches the IMAGE field whose id is "12".
     */
    @Override
    protected void setCurrentPhotoTakePath(ChosenImage choosenImage) {
        if (choosenImage == null) {
            return;
        }
        if (paramPhotoRequested == 0) {
            return;
        }
        this.choosenImage = choosenImage;
        for (ClubField field : fields) {
            if (field.type.equalsIgnoreCase(ClubFieldType.IMAGE.toString())) {
                if (field.id.equals(paramPhotoRequested + "")) {
                    // Stored as a file URI so Picasso can load it now and createView can reload it
                    // on the next repaint.
                    field.valueSelected = "file:///" + choosenImage.getThumbnailPath();
                    field.objValueSelected = this.choosenImage;
                    final ImageView imageView = (ImageView) getFieldViewById(field.id);
                    if (imageView != null) {
                        Picasso.with(this).load(field.valueSelected).into(imageView);
                    }
                }
            }
        }
    }

    /**
     * Copies the current widget state into each field's valueSelected and, when cleanFields is
     * true, also enforces required fields. It stops at the first required, non-title field that is
     * still empty, shows a toast with its name and returns false; fields after that one are not
     * synced. With cleanFields false it only syncs and returns true. A null or empty field list
     * counts as valid.
     */
    public boolean checkFields(boolean cleanFields) {
        if (fields == null || fields.size() == 0) {
            return true;
        }
        for (ClubField field : fields) {
            if (field.type.equalsIgnoreCase(ClubFieldType.TEXT.toString()) ||
                    field.type.equalsIgnoreCase(ClubFieldType.TEXTAREA.toString()) ||
                    field.type.equalsIgnoreCase(ClubFieldType.NUMBER.toString()) ||
                    field.type.equalsIgnoreCase(ClubFieldType.EMAIL.toString())) {
                final EditViewSFUIDisplayThin editText = (EditViewSFUIDisplayThin) getFieldViewById(field.id);
                // Clears any error shown earlier on this input before its text is read.
                editText.setError(null);
                field.valueSelected = editText.getText().toString();
            }
            if (field.type.equalsIgnoreCase(ClubFieldType.SELECT.toString()) || field.type.equalsIgnoreCase(ClubFieldType.RADIO.toString())) {
                RadioGroup familiarityRadioGroup = (RadioGroup) getFieldViewById(field.id);
                // With nothing checked the id is -1, which matches no index, so valueSelected
                // keeps whatever it held before.
                int checkedId = familiarityRadioGroup.getCheckedRadioButtonId();
                String[] items = splitTokenizer(field.values);
                if (items != null) {
                    for (int i = 0; i < items.length; i++) {
                        if (i == checkedId) {
                            field.valueSelected = items[i];
                            break;
                        }
                    }
                }
            }
            if (field.type.equalsIgnoreCase(ClubFieldType.CHECKBOX.toString())) {
                LinearLayout myCheckGroup = (LinearLayout) getFieldViewById(field.id);
                String value = "";
                // For example, checking "A" and "C" out of "A,B,C" gives "A,C"; with nothing
                // checked the value is an empty string.
                for (int i = 0; i < myCheckGroup.getChildCount(); i++) {
                    CheckBox check = (CheckBox) myCheckGroup.getChildAt(i);
                    if (check.isChecked()) {
                        if (!TextUtils.isEmpty(value)) {
                            value += wildCardSeparator;
                        }
                        value += check.getText().toString();
                    }
                }
                field.valueSelected = value;
            }
            if (field.type.equalsIgnoreCase(ClubFieldType.RATING.toString())) {
                RatingBar ratingBar = (RatingBar) getFieldViewById(field.id);
                String value = "";
                if (ratingBar != null) {
                    // getRating returns a float, so an untouched bar still yields "0.0". That is
                    // non-empty and passes the required check.
                    value = ratingBar.getRating() + "";
                }
                field.valueSelected = value;
            }
            if (field.type.equalsIgnoreCase(ClubFieldType.MEMBERUNIQUESELECTION.toString())) {
                // Called before the required check below, which then tests whatever valueSelected
                // holds after this call.
                field.getValuesFromOptions();
            }
            // Title rows are skipped by the required check. DATE, TIME and IMAGE values were set
            // by their callbacks and are checked as they stand.
            if (!field.type.equalsIgnoreCase(ClubFieldType.TITLE.toString())) {
                if (cleanFields) {
                    if (field.isRequired() && TextUtils.isEmpty(field.valueSelected)) {
                        showToastMesagge(getString(R.string.empty_field) + " " + field.name);
                        return false;
                    }
                }
            }

        }
        return true;
    }

    /**
     * Returns the first registered answer view of one of the five types tested below whose tag
     * equals id, or null. Tags are compared with equals against the String id, so a view tagged
     * with a different type never matches. Callers cast the result to the widget type they expect
     * for that field.
     */
    public Object getFieldViewById(String id) {
        if (mResultViews != null) {
            for (int i = 0; i < mResultViews.size(); i++) {
                Object object = mResultViews.get(i);
                if (object instanceof EditViewSFUIDisplayThin) {
                    final EditViewSFUIDisplayThin editText = (EditViewSFUIDisplayThin) object;
                    if (editText.getTag() != null) {
                        if (editText.getTag().equals(id)) {
                            return object;
                        }
                    }
                }
                // RadioGroup extends LinearLayout, so a radio group would also pass the
                // LinearLayout test below; either way the same object is returned.
                if (object instanceof RadioGroup) {
                    RadioGroup groupy = (RadioGroup) object;
                    if (groupy.getTag() != null) {
                        if (groupy.getTag().equals(id)) {
                            return object;
                        }
                    }
                }
                if (object instanceof LinearLayout) {
                    LinearLayout groupy = (LinearLayout) object;
                    if (groupy.getTag() != null) {
                        if (groupy.getTag().equals(id)) {
                            return object;
                        }
                    }
                }
                if (object instanceof RatingBar) {
                    RatingBar ratingBar = (RatingBar) object;
                    if (ratingBar.getTag() != null) {
                        if (ratingBar.getTag().equals(id)) {
                            return object;
                        }
                    }
                }
                if (object instanceof ImageView) {
                    ImageView imageView = (ImageView) object;
                    if (imageView.getTag() != null) {
                        if (imageView.getTag().equals(id)) {
                            return object;
                        }
                    }
                }
            }
        }
        return null;
    }

    /**
     * Splits line on any character of wildCardSeparator and drops empty tokens, so "a,,b" gives
     * ["a","b"]. A null line makes the tokenizer throw; the exception is caught and null is
     * returned, which callers treat as having no options.
     */
    protected String[] splitTokenizer(String line) {
        try {
            StringTokenizer myTokens = new StringTokenizer(line, wildCardSeparator);
            // countTokens sizes the array up front so it can be filled in one pass.
            String[] linea = new String[myTokens.countTokens()];
            int i = 0;
            while (myTokens.hasMoreTokens()) {
                linea[i] = myTokens.nextToken();
                i++;
            }
            return linea;
        } catch (Exception e) {
        }
        return null;
    }
}
