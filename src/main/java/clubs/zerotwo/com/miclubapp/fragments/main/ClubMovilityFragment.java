/*
 * Loads a conditional questionnaire for the current member and builds one input row for each field
 * whose parent conditions are met. It redraws the form whenever a choice changes, checks required
 * answers, and posts them to the server. Three pieces of state are shared: movility holds the
 * model, fieldsAdded lists the fields now shown, and mResultViews holds their input views. On
 * start the flow is init, getMovilityField, repaintFields, paintFields, then createView for each
 * field. A radio or checkbox change goes through getDataFieldsAndRepaint, checkAndGetField and
 * paintFields. Sending goes through checkFields, a confirmation dialog, setAnswerMovility and
 * getValuesForm.
 */
package clubs.zerotwo.com.miclubapp.fragments.main;

import android.app.Activity;
import android.os.Bundle;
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
import clubs.zerotwo.com.miclubapp.dialogs.AlertMessageDialogFragmentListener;
import clubs.zerotwo.com.miclubapp.dialogs.DateDialogFragmentListener;
import clubs.zerotwo.com.miclubapp.dialogs.TimeDialogFragmentListener;
import clubs.zerotwo.com.miclubapp.fontedViews.EditViewSFUIDisplayThin;
import clubs.zerotwo.com.miclubapp.fontedViews.TextViewSFUIDisplayThin;
import clubs.zerotwo.com.miclubapp.localnotifications.LocalNotificationManager;
import clubs.zerotwo.com.miclubapp.managers.LabelManager;
import clubs.zerotwo.com.miclubapp.net.ClubServiceClient;
import clubs.zerotwo.com.miclubapp.wrappers.ClubMember;
import clubs.zerotwo.com.miclubapp.wrappers.ClubServerResponse;
import clubs.zerotwo.com.miclubapp.wrappers.events.ClubFieldType;
import clubs.zerotwo.com.miclubapp.wrappers.movility.ClubConditionalField;
import clubs.zerotwo.com.miclubapp.wrappers.movility.ClubConditionalParent;
import clubs.zerotwo.com.miclubapp.wrappers.movility.ClubConditionalValue;
import clubs.zerotwo.com.miclubapp.wrappers.movility.ClubMovility;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;
import org.springframework.util.LinkedMultiValueMap;
import org.springframework.util.MultiValueMap;

/**
 * AndroidAnnotations generates the ClubMovilityFragment_ subclass from this class, which injects
 * the views and bean and runs init once the views exist; newInstance returns that subclass.
 */
@EFragment(R.layout.fragment_movility)
public class ClubMovilityFragment extends ClubBaseFragment {

    /**
     * Only the first item of the server list is kept. It stays null until a load returns a
     * non-empty list, and repaintFields does nothing while it is null.
     */
    ClubMovility movility;
    /**
     * Read once in init; while it is null, both loading and sending return at once.
     */
    ClubMember member;
    /**
     * Fields painted in the last paintFields call, in display order. It is rebuilt on every
     * repaint and is the only list used to read, validate and send answers, so hidden fields are
     * never sent.
     */
    public List<ClubConditionalField> fieldsAdded;
    /**
     * Passed as the "action" parameter of the answer post.
     */
    String serverActionSetDiagnosic;
    /**
     * Text of the confirmation dialog shown before sending. It defaults to a string resource and
     * may be replaced by a label in init.
     */
    String sendFirstMessage;

    @ViewById(R.id.layout_main)
    RelativeLayout parentLayout;

    @ViewById(R.id.parent_layout)
    LinearLayout parentFieldsLayout;

    @ViewById(R.id.title)
    TextView title;

    @ViewById(R.id.send_button)
    View sendButton;

    @ViewById(R.id.service_progress)
    View mServiceProgressView;

    @Bean()
    ClubServiceClient service;
    /**
     * Input views of the painted fields, each tagged with its field id so getFieldViewById can
     * find it; a new list is made on every paintFields.
     */
    List<View> mResultViews;


    @AfterViews
    @Override
    protected void init() {
        super.init();

        // Points the inherited layout and progress fields at this fragment's own views before
        // setupClubInfo runs.
        parentClubLayout = parentLayout;
        mProgressView= mServiceProgressView;

        setupClubInfo();

        sendFirstMessage=getString(R.string.confirm_answer);
        // A non-empty label for Movilidad/ConfirmMessage overrides the default text; an empty or
        // missing label keeps the resource string.
        String textFromTag=LabelManager.getInstance().getStringKey(getActivity(),"Movilidad","ConfirmMessage");
        if(!TextUtils.isEmpty(textFromTag))
        {
            sendFirstMessage=textFromTag;
        }


        member = mContext.getMemberInfo(null);


        // The questionnaire load starts straight away as part of init.
        getUIMovilityField();
    }

    public void getUIMovilityField() {
        getMovilityField();
    }


    /**
     * Needs an attached activity and a known member. It shows progress, fetches the list and keeps
     * its first entry. Errors become dialogs, except IllegalStateException, which is only printed.
     * In every caught case progress is hidden and a repaint is tried; that repaint returns early
     * if movility was never set.
     */
    public void getMovilityField() {
        if (getActivity() == null) return;
        if (member == null) return;

        showProgressDialog(true);

        try {

            List<ClubMovility> clubList = service.getMovility(member.idMember);
            if (clubList != null && clubList.size() > 0) {

                // A null or empty list leaves movility as it was, so an earlier questionnaire
                // stays on screen.
                movility = clubList.get(0);
            }

        } catch (IllegalStateException ex) {
            ex.printStackTrace();
        } catch (IOException e) {
            showDialogResponse(getString(R.string.conection_error));
        } catch (ClubServiceClient.ServerDataException e) {
            showDialogResponse(e.getMessage());
        } catch (ClubServiceClient.TimeOutException e) {
            showDialogResponse(getString(R.string.conection_error));
        }

        showProgressDialog(false);

        repaintFields();
    }

    /**
     * Returns early when the fragment is not added or nothing is loaded. The title is replaced
     * only by a non-empty name, so otherwise the layout's own text stays.
     */
    public void repaintFields()
    {
        if(!isAdded()) return;

        if(movility==null) return;

        if(!TextUtils.isEmpty(movility.name)) {
            title.setText(movility.name);
        }

        paintFields();

    }

    /**
     * Rebuilds the whole form from the model: it clears the container, starts a new view list and
     * adds a row for each field that paintChild accepts. Rows take their values from valueSelected
     * and valueSelectedString, not from the old views, so callers must copy view input into the
     * model before calling this.
     */
    public void paintFields()
    {
        if(parentFieldsLayout!=null)
        parentFieldsLayout.removeAllViews();

        mResultViews=new ArrayList<View>();

        List<ClubConditionalField> localFields=new ArrayList<>();


        // Server order of movility.fields is the display order, and paintChild looks up parents in
        // the same list.
        for(ClubConditionalField field:movility.fields)
        {
            boolean shouldPaint=paintChild(field);

            if(shouldPaint)
            {
                View newField=createView(field);
                parentFieldsLayout.addView(newField);
                localFields.add(field);
            }
        }

        // Must run after the loop, since it compares the new visible set against the previous one
        // and then replaces fieldsAdded.
        removeAnswerPrevFields(localFields);

    }



    /**
     * A field with no parents is always shown. For each parent entry whose id exists, the parent
     * must itself be shown, or the field is hidden at once. Otherwise the field is shown as soon
     * as one parent's selection matches. A single idOptionAnswer must equal any selected idAnswer.
     * A comma list needs every id selected: "3,5" passes with selections {3,5,7} and fails with
     * {3}.
     */
    private boolean paintChild(ClubConditionalField field)
    {


        if (field.parents!=null && field.parents.size()!=0)
        {


            for(ClubConditionalParent p:field.parents)
            {

                // An id not found among the fields skips this parent entry instead of hiding the
                // field.
                ClubConditionalField parentField=childField(p.id);

                if(parentField!=null)
                {
                    // Recurses up the parent chain, so a grandchild disappears when its
                    // grandparent's condition fails.
                    boolean isPainted= paintChild(parentField);

                    if (!isPainted) return false;

                    // Selections come from the model, which only checkAndGetField fills, so they
                    // reflect the last read of the views.
                    List<ClubConditionalValue> selection=parentField.valueSelected;
                    String[] optionsAnswer=null;


                    // Splitting only happens when a comma is present; a plain id stays whole and
                    // is compared directly.
                    if(p.idOptionAnswer.contains(",")) optionsAnswer= p.idOptionAnswer.split(",");


                    if(selection!=null && selection.size()>0)
                    {
                        //buscamos la respuesta y pintamos
                        if(optionsAnswer==null)
                        {
                            for(ClubConditionalValue respuesta:selection)
                                if (respuesta.idAnswer.equals(p.idOptionAnswer)) return true;
                        }
                         else
                         {
                             //todas las opciones tienen que estar dentro de las respuestas
                             boolean areInAllAnswers=true;

                             // Every listed option must appear in the selection; the first missing
                             // one ends the check for this parent entry.
                             for(int i=0;i<optionsAnswer.length;i++)
                             {

                                 boolean isInAnswer=false;

                                 for(ClubConditionalValue respuesta:selection)
                                 {
                                     if (optionsAnswer[i].equals(respuesta.idAnswer))

                                     {
                                         isInAnswer=true;
                                         break;
                                     }
                                 }

                                 if(!isInAnswer)
                                 {
                                     areInAllAnswers=false;
                                     break;
                                 }

                             }


                             if(areInAllAnswers) return true;
                         }
                    }

                }
            }


            // The field has parents but none of their selections matched, so it stays hidden.
            return false;
        }


        return true;
    }



    /**
     * Linear search over all fields by id, returning the first match, or null when no field has
     * that id.
     */
    private ClubConditionalField childField(String id)
    {
        for(ClubConditionalField c:movility.fields)
        {
            if(c.id.equals(id)) return c;
        }

        return null;
    }

    /**
     * Clears the answers of fields that were shown last time but are hidden now, then stores the
     * new visible set. For example, B depends on option 1 of A. The user answers B, then picks
     * option 2 in A, so B's answer is reset. If option 1 is picked again, B comes back empty. On
     * the first paint fieldsAdded is null, so nothing is cleared.
     */
    private void removeAnswerPrevFields(List<ClubConditionalField> actualFields)
    {
        //si alguno no esta en los actual hay que resetearlo
        if(fieldsAdded!=null && actualFields!=null) {

            for (ClubConditionalField f : fieldsAdded) {

                boolean isFieldRemove = true;

                for (ClubConditionalField actualField : actualFields) {
                    // Matching is by id, because the same field objects from movility.fields are
                    // compared across repaints.
                    if (f.id.equals(actualField.id)) {
                        isFieldRemove=false;
                    }
                }

                if (isFieldRemove) {
                    f.valueSelected = null;
                    f.valueSelectedString = "";
                }
            }
        }

        fieldsAdded = new ArrayList<ClubConditionalField>();
        fieldsAdded.addAll(actualFields);
    }

    /**
     * Validates every shown field with error toasts, stopping at the first failure. Only the
     * positive button of the confirmation posts the answers; cancel does nothing.
     */
    @Click(R.id.send_button)
    public void sendButton()
    {

        if(checkFields(true))
        {
            showMessageTwoButton(sendFirstMessage, R.string.dialog_ok, R.string.dialog_cancel, new AlertMessageDialogFragmentListener() {
                @Override
                public void doButtonPositive() {
                   setAnswerMovility();
                }

                @Override
                public void doButtonNegative() {

                }
            });
        }
    }


    /**
     * Called by the radio and checkbox listeners. It copies every shown view's value into the
     * model without showing errors, then repaints so dependent fields appear or vanish. The order
     * matters: paintFields throws the old views away.
     */
    private void getDataFieldsAndRepaint()
    {
        if (fieldsAdded==null) return;

        for (int i=0;i<fieldsAdded.size();i++) {
            checkAndGetField(fieldsAdded.get(i),false);
        }

        paintFields();
    }


    /**
     * Returns false before any form is painted. Because it stops at the first invalid field, only
     * one toast shows at a time.
     */
    private boolean checkFields(boolean showErrors) {

        if (fieldsAdded==null) return false;

        for (int i=0;i<fieldsAdded.size();i++) {
            if (!checkAndGetField(fieldsAdded.get(i),showErrors)) {
                return false;
            }
        }
        return true;

    }

    /**
     * Reads the view of f by its type into the model and returns false only when errors are
     * wanted, the field is required, it is not a TITLE and its string value is empty. DATE and
     * TIME fields have no branch here, since their picker callbacks write valueSelectedString
     * directly; the required check still applies to them.
     */
    private boolean checkAndGetField(ClubConditionalField f,boolean showErrors)
    {

        if(f.type.equalsIgnoreCase(ClubFieldType.TEXT.toString()) || f.type.equalsIgnoreCase(ClubFieldType.TEXTAREA.toString()) ||  f.type.equalsIgnoreCase(ClubFieldType.NUMBER.toString()) ||  f.type.equalsIgnoreCase(ClubFieldType.EMAIL.toString()) )
        {
            EditViewSFUIDisplayThin edittext=(EditViewSFUIDisplayThin)getFieldViewById(f.id);


            if (edittext!=null) {

                // Clears any error left on the field before its text is copied.
                edittext.setError(null);
                f.valueSelectedString=edittext.getText().toString();


            }

        }


        if(f.type.equalsIgnoreCase(ClubFieldType.SELECT.toString())  ||  f.type.equalsIgnoreCase(ClubFieldType.RADIO.toString())) {
            RadioGroup rg = (RadioGroup) getFieldViewById(f.id);
            if(rg!=null) {
                // createView gave each RadioButton its index as its id, so the checked id is the
                // index into values. For example, the third option has id 2 and maps to
                // values.get(2). When nothing is checked the id is -1, which matches no index, so
                // valueSelected stays empty.
                int id = rg.getCheckedRadioButtonId();

                f.valueSelected = new ArrayList<>();

                //anyadir respuesta
                int indexValue = 0;
                for (indexValue = 0; indexValue < f.values.size(); indexValue++) {

                    if (indexValue == id) {
                        ClubConditionalValue newValue = f.values.get(indexValue);
                        f.valueSelected.add(newValue);
                        f.valueSelectedString=newValue.name;
                        break;
                    }
                }
            }
        }

        if(f.type.equalsIgnoreCase(ClubFieldType.CHECKBOX.toString())) {
            LinearLayout ll = (LinearLayout) getFieldViewById(f.id);
            if(ll!=null) {
                f.valueSelected = new ArrayList<>();
                String stringValues="";

                // Checkboxes were added in the same order as values, so the child index picks the
                // value. Checked labels are joined with commas, for example "Car,Bus".
                for (int indexValue = 0; indexValue < ll.getChildCount(); indexValue++) {
                    CheckBox cb = (CheckBox) ll.getChildAt(indexValue);
                    if (cb.isChecked()) {
                        ClubConditionalValue newValue = f.values.get(indexValue);
                        f.valueSelected.add(newValue);

                        if(!TextUtils.isEmpty(stringValues))
                        {
                            stringValues+=",";
                        }

                        stringValues+=cb.getText().toString();
                    }
                }

                f.valueSelectedString=stringValues;
            }
        }


        // TITLE rows carry no answer, so they are never reported as empty.
        if(!f.type.equalsIgnoreCase(ClubFieldType.TITLE.toString()) && showErrors && f.isRequired() && TextUtils.isEmpty(f.valueSelectedString))
        {

            showToastMesagge(getString(R.string.empty_field) + " " + f.name);
            return false;
        }

        return true;
    }



    /**
     * Builds one row for the field's type and fills it from the model so answers survive a
     * repaint. Each input is tagged with the field id and added to mResultViews. A field type that
     * matches no branch gets null.
     */
    private View createView(ClubConditionalField field) {
        LayoutInflater vi = getActivity().getLayoutInflater();
        if (vi != null) {
            // Title rows show only the field name; the button goes into mResultViews without a
            // tag, so getFieldViewById never returns it.
            if (field.type.equalsIgnoreCase(ClubFieldType.TITLE.toString())) {
                RelativeLayout l = (RelativeLayout) vi.inflate(R.layout.item_poll_title_cell, null);

                setColor(l);

                Button t = (Button) l.findViewById(R.id.text1);
                t.setText(field.name);
                mResultViews.add(t);
                return l;
            }

            if (field.type.equalsIgnoreCase(ClubFieldType.TEXT.toString())) {

                RelativeLayout l = (RelativeLayout) vi.inflate(R.layout.item_poll_text_cell, null);

                setColor(l);

                EditViewSFUIDisplayThin et = (EditViewSFUIDisplayThin) l.findViewById(R.id.editText);
                et.setTag(field.id);

                TextViewSFUIDisplayThin t = (TextViewSFUIDisplayThin) l.findViewById(R.id.textView);
                t.setText(field.name);

                // Restores text held in the model from earlier input or from the last repaint.
                if(!TextUtils.isEmpty(field.valueSelectedString)) et.setText(field.valueSelectedString);

                mResultViews.add(et);

                return l;
            }



            if (field.type.equalsIgnoreCase(ClubFieldType.TEXTAREA.toString())) {

                RelativeLayout l = (RelativeLayout) vi.inflate(R.layout.item_poll_textarea_cell, null);

                setColor(l);

                EditViewSFUIDisplayThin et = (EditViewSFUIDisplayThin) l.findViewById(R.id.editText);
                et.setTag(field.id);

                TextViewSFUIDisplayThin t = (TextViewSFUIDisplayThin) l.findViewById(R.id.textView);
                t.setText(field.name);

                if(!TextUtils.isEmpty(field.valueSelectedString)) et.setText(field.valueSelectedString);
                mResultViews.add(et);


                return l;
            }


            // Reuses the text row and allows signed decimal numbers.
            if (field.type.equalsIgnoreCase(ClubFieldType.NUMBER.toString())) {

                RelativeLayout l = (RelativeLayout) vi.inflate(R.layout.item_poll_text_cell, null);

                setColor(l);

                EditViewSFUIDisplayThin et = (EditViewSFUIDisplayThin) l.findViewById(R.id.editText);
                et.setTag(field.id);
                et.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_SIGNED | InputType.TYPE_NUMBER_FLAG_DECIMAL);

                TextViewSFUIDisplayThin t = (TextViewSFUIDisplayThin) l.findViewById(R.id.textView);
                t.setText(field.name);

                if(!TextUtils.isEmpty(field.valueSelectedString)) et.setText(field.valueSelectedString);
                mResultViews.add(et);

                return l;
            }

            // Reuses the text row with the email keyboard variant.
            if (field.type.equalsIgnoreCase(ClubFieldType.EMAIL.toString())) {

                RelativeLayout l = (RelativeLayout) vi.inflate(R.layout.item_poll_text_cell, null);

                setColor(l);

                EditViewSFUIDisplayThin et = (EditViewSFUIDisplayThin) l.findViewById(R.id.editText);
                et.setTag(field.id);
                et.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);

                TextViewSFUIDisplayThin t = (TextViewSFUIDisplayThin) l.findViewById(R.id.textView);
                t.setText(field.name);

                if(!TextUtils.isEmpty(field.valueSelectedString)) et.setText(field.valueSelectedString);
                mResultViews.add(et);

                return l;
            }


            // The button opens a date picker; the callback formats the date into the model and
            // shows it in the label beside the button.
            if (field.type.equalsIgnoreCase(ClubFieldType.DATE.toString())) {
                RelativeLayout l = (RelativeLayout) vi.inflate(R.layout.item_poll_button, null);
                setColor(l);

                TextView nameText = (TextView) l.findViewById(R.id.name);
                nameText.setText(field.name);

                Button b = (Button) l.findViewById(R.id.sendButton);
                TextView te=(TextView)l.findViewById(R.id.textView);

                if(!TextUtils.isEmpty(field.valueSelectedString))
                {
                    te.setText(String.format(getString(R.string.value_selected),field.valueSelectedString));
                }

                b.setTag(field.id);

                b.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showTimePickerDialog(new DateDialogFragmentListener() {
                            @Override
                            public void onDateSelected(int year, int month, int day) {

                                // The value lives only in the model, which is why checkAndGetField
                                // has no DATE branch.
                                field.valueSelectedString=getStringDateFormat(year,month,day);
                                te.setText(String.format(getString(R.string.value_selected),field.valueSelectedString));
                            }
                        });


                    }
                });

                mResultViews.add(b);

                return l;
            }

            // Same pattern as DATE, with an hour picker and getStringHourFormat.
            if (field.type.equalsIgnoreCase(ClubFieldType.TIME.toString())) {
                RelativeLayout l = (RelativeLayout) vi.inflate(R.layout.item_poll_button, null);

                setColor(l);


                TextView nameText = (TextView) l.findViewById(R.id.name);
                nameText.setText(field.name);

                Button b = (Button) l.findViewById(R.id.sendButton);
                TextView te=(TextView)l.findViewById(R.id.textView);

                if(!TextUtils.isEmpty(field.valueSelectedString))
                {
                    te.setText(String.format(getString(R.string.value_selected),field.valueSelectedString));
                }



                b.setTag(field.id);

                b.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showHourPickerDialog(new TimeDialogFragmentListener() {
                            @Override
                            public void onHourSelected(int hour, int minute) {

                                field.valueSelectedString=getStringHourFormat(hour,minute);
                                te.setText(String.format(getString(R.string.value_selected),field.valueSelectedString));
                            }
                        });


                    }
                });

                mResultViews.add(b);

                return l;
            }



            // SELECT and RADIO share one layout: a RadioGroup with one button per value.
            if (field.type.equalsIgnoreCase(ClubFieldType.SELECT.toString())  ||  field.type.equalsIgnoreCase(ClubFieldType.RADIO.toString())) {

                RelativeLayout l = (RelativeLayout) vi.inflate(R.layout.item_poll_single_choice_cell, null);

                setColor(l);

                RadioGroup rg = (RadioGroup) l.findViewById(R.id.myRadioGroup);



                if(field.values!=null)
                {
                    int indexValue=0;
                    for (indexValue=0;indexValue<field.values.size();indexValue++)
                    {
                        ClubConditionalValue value=field.values.get(indexValue);


                            RadioButton rb = new RadioButton(getActivity());
                            rb.setText(value.name);
                            // The index used as the view id is what checkAndGetField uses to map
                            // the checked button back to a value.
                            rb.setId(indexValue);
                            rg.addView(rb);


                            // Re-checks the button whose idAnswer is in the saved selection, so
                            // the choice stays after a repaint.
                            if (field.valueSelected!=null)
                            {
                                for(ClubConditionalValue v:field.valueSelected) {
                                    if(v.idAnswer.equals(field.values.get(indexValue).idAnswer))
                                    {
                                        rb.setChecked(true);
                                        break;
                                    }

                                }

                            }

                    }
                }

                // Set only after the saved checks are restored, so restoring them while building
                // the row does not start another repaint.
                rg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

                    @Override
                    public void onCheckedChanged(RadioGroup group, int checkedId) {

                        getDataFieldsAndRepaint();

                    }
                });


                TextView nameText = (TextView) l.findViewById(R.id.name);
                nameText.setText(field.name);

                // The tag lets getFieldViewById find this group by field id.
                rg.setTag(field.id);

                mResultViews.add(rg);

                return l;
            }

            // Checkboxes sit in a LinearLayout, one per value, and each click triggers a read and
            // repaint.
            if (field.type.equalsIgnoreCase(ClubFieldType.CHECKBOX.toString())) {

                RelativeLayout l = (RelativeLayout) vi.inflate(R.layout.item_poll_multiple_choice_cell, null);

                setColor(l);

                LinearLayout rg = (LinearLayout) l.findViewById(R.id.myCheckGroup);



                if(field.values!=null)
                {
                    int indexValue=0;
                    for (indexValue=0;indexValue<field.values.size();indexValue++)
                    {
                        ClubConditionalValue value=field.values.get(indexValue);

                        CheckBox rb = new CheckBox(getActivity());


                            // A click listener, unlike a change listener, does not fire on
                            // setChecked, so the restore below does not start a repaint.
                            rb.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                   getDataFieldsAndRepaint();
                                }
                            });



                            if (field.valueSelected!=null)
                            {
                                for(ClubConditionalValue v:field.valueSelected) {
                                    if(v.idAnswer.equals(field.values.get(indexValue).idAnswer))
                                    {
                                        rb.setChecked(true);
                                        break;
                                    }

                                }

                            }

                        rb.setText(value.name);
                        // The index id and the add order keep child positions aligned with values
                        // for checkAndGetField.
                        rb.setId(indexValue);
                        rg.addView(rb);
                    }
                }


                TextView nameText = (TextView) l.findViewById(R.id.name);
                nameText.setText(field.name);

                rg.setTag(field.id);

                mResultViews.add(rg);

                return l;
            }



        }

        return null;
    }

    /**
     * Linear search of mResultViews for a text field, radio group or checkbox group whose tag
     * equals id. Returns null before the first paint or when nothing matches.
     */
    public Object getFieldViewById(String id)
    {
        if(mResultViews==null) return null;

        for(int i=0;i<mResultViews.size();i++)
        {
            View v=mResultViews.get(i);



            if (v instanceof EditViewSFUIDisplayThin) {
                EditViewSFUIDisplayThin et = (EditViewSFUIDisplayThin) v;
                String viewId = (String) et.getTag();
                if (viewId.equals(id)) return et;
            }

            if(v instanceof RadioGroup) {
                RadioGroup rg = (RadioGroup) v;
                String viewId = (String) rg.getTag();
                if (viewId.equals(id)) return rg;
            }

            if(v instanceof LinearLayout) {
                LinearLayout ll = (LinearLayout) v;
                String viewId = (String) ll.getTag();
                if (viewId.equals(id)) return ll;
            }



        }

        return null;
    }


    public ClubMovilityFragment() {
        // Required empty public constructor

    }

    /**
     * Use this factory method to create a new instance of
     * this fragment.
     *
     * @return A new instance of fragment ClubMovilityFragment.
     */
    public static ClubMovilityFragment_ newInstance() {
        // Creates the generated subclass with an empty argument bundle.
        ClubMovilityFragment_ fragment = new ClubMovilityFragment_();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getArguments();
    }



    /**
     * Runs on a background thread via AndroidAnnotations. It posts the action, the questionnaire
     * id, the member id and the answers. On a true status it refreshes local notifications, shows
     * the server message and goes home. A null response or a false status only hides progress.
     */
    @Background
    public void setAnswerMovility() {

        if (member == null) return;

        showProgressDialog(true);

        try {


            MultiValueMap<String, String> params = new LinkedMultiValueMap<String, String>();

            params.add("action", serverActionSetDiagnosic);
            params.add("IDMovilidad", movility.id);
            params.add(mContext.getKeyParamWSUserId(), member.idMember);
            // Only answers of shown fields are sent, built by getValuesForm.
            params.add("Respuestas", getValuesForm());

            ClubServerResponse response = service.sendPostAction(getActivity(), params);

            if (response!=null && response.status)
            {
                LocalNotificationManager.getInstance().getLocalNotifications(service, getActivity(), false);
                showMessageAndGoHome(response.message);
            }



        } catch (IOException e) {
            showDialogResponse(getString(R.string.conection_error));
        } catch (ClubServiceClient.ServerDataException e) {

            // A server data error also shows its message and then returns home.
            showMessageAndGoHome(e.getMessage());
        } catch (ClubServiceClient.TimeOutException e) {
            showDialogResponse(getString(R.string.conection_error));
        }

        showProgressDialog(false);
    }


    /**
     * Shows a one-button dialog; pressing OK sends the user home.
     */
    private void showMessageAndGoHome(String message)
    {
        showMessageOneButton(message, R.string.dialog_ok, new AlertMessageDialogFragmentListener() {
            @Override
            public void doButtonPositive() {
                callHome(true);
            }

            @Override
            public void doButtonNegative() {

            }
        });


    }

    /**
     * Joins each shown field's getMovilityPost text into a bracketed list. For example, two fields
     * give "[a,b]", and no painted fields give "[]".
     */
    public String getValuesForm() {
        if (fieldsAdded==null) return "[]";
        String response = "[";
        for (ClubConditionalField f:fieldsAdded) {

            // A comma goes before every entry except the first.
            if (!response.equals("[")) response += ",";

            response += f.getMovilityPost();

        }
        response += "]";
        return response;
    }

    /**
     * Asks the host activity to go home, always passing true.
     */
    public void callHome(boolean force)
    {
        if(mListener!=null) mListener.onCallHome(true);
    }


    private OnFragmentInteractionListener mListener;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The host activity must implement the listener; any other host makes attach fail with a
        // RuntimeException.
        if (activity instanceof OnFragmentInteractionListener)
            mListener = (OnFragmentInteractionListener) activity;
        else {
            throw new RuntimeException(activity.toString() + " must implement OnFragmentInteractionListener");
        }
    }

    /**
     * Implemented by the host activity so this fragment can ask it to return to the home screen.
     */
    public interface OnFragmentInteractionListener {
        void onCallHome(boolean force);
    }

}
