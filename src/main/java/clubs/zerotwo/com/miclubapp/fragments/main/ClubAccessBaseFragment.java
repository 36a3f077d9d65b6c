/*
 * Base fragment for access screens that fetches access parameters from the club service and turns
 * a list of ClubField definitions into an input form. getAccessParameters stores the result in a
 * new ClubAccessContext on the application. repaintFields rebuilds parentFieldsLayout and
 * mResultViews from fields, and the current value of each field is stored in its valueSelected.
 * Text-like inputs are copied back into valueSelected by checkCustomFields; date, time and
 * checkbox pickers write it directly, while select and radio choices come back through
 * onActivityResult and trigger a repaint. The fields list and mResultViews are shared by all of
 * these steps, so fields must be set before repaintFields is called.
 */
package clubs.zerotwo.com.miclubapp.fragments.main;

import android.app.Activity;
import android.content.Intent;
import android.text.InputType;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.dialogs.DateDialogFragmentListener;
import clubs.zerotwo.com.miclubapp.dialogs.MultiChoiceDialogFragment;
import clubs.zerotwo.com.miclubapp.dialogs.TimeDialogFragmentListener;
import clubs.zerotwo.com.miclubapp.fontedViews.EditViewSFUIDisplayThin;
import clubs.zerotwo.com.miclubapp.fontedViews.TextViewSFUIDisplayThin;
import clubs.zerotwo.com.miclubapp.net.ClubServiceClient;
import clubs.zerotwo.com.miclubapp.wrappers.access.ClubAccessContext;
import clubs.zerotwo.com.miclubapp.wrappers.access.ClubAccessParameters;
import clubs.zerotwo.com.miclubapp.wrappers.events.ClubField;
import clubs.zerotwo.com.miclubapp.wrappers.events.ClubFieldType;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.androidannotations.api.BackgroundExecutor;

public class ClubAccessBaseFragment extends ClubBaseFragment {

    /**
     * Request code for the select/radio list screen; onActivityResult handles only results
     * carrying it.
     */
    private static int REQUEST_FIELD = 901;

    /**
     * Both the form definition and the holder of current values; repaint and validation iterate it
     * in list order.
     */
    public List<ClubField> fields;



    LinearLayout parentFieldsLayout;

    /**
     * Input views from the last repaint, in field order: edit texts and buttons, each tagged with
     * its field id.
     */
    List<View> mResultViews;

    ClubServiceClient service;

    ClubAccessParameters mAccessParameters;


    @Override
    protected void init() {
        super.init();

    }

    /**
     * Delegates unchanged to getAccessParameters.
     */
    public void getUIAccessParameters() {
        getAccessParameters();
    }

    /**
     * Calls the service on the calling thread and does nothing once the fragment is detached or
     * not added.
     */
    public void getAccessParameters() {
        if (isDetached() || !isAdded()) {
            return;
        }
        // Shown before the call and hidden after every handled outcome, including errors.
        showProgressDialog(true);
        try {
            mAccessParameters = service.getAccessParameters(getActivity());
            // A null result is treated as a server error, and the access context is left
            // untouched.
            if (mAccessParameters != null) {
                initAccessContext();
            } else {
                showDialogResponse(getString(R.string.server_error));
            }
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (IOException | ClubServiceClient.TimeOutException e) {
            showDialogResponse(getString(R.string.conection_error));
        } catch (ClubServiceClient.ServerDataException e) {
            showDialogResponse(e.getMessage());
        }
        showProgressDialog(false);
    }

    /**
     * Each call builds a new context that replaces the application's previous one; nothing is
     * stored when mApplication is null.
     */
    protected void initAccessContext() {
        ClubAccessContext accessContext = new ClubAccessContext();
        if (mApplication != null) {
            accessContext.mAccessParameters = mAccessParameters;
            mApplication.setAccessContext(accessContext);
        }
    }



    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels, with interruption, any background task registered under the id
        // "getAccessParameters".
        BackgroundExecutor.cancelAll("getAccessParameters", true);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        BackgroundExecutor.cancelAll("getAccessParameters", true);
    }

    /**
     * Rebuilds the form from scratch; clear=true blanks every stored value first. When fields is
     * null the layout stays empty and mResultViews keeps its old list.
     */
    public void repaintFields(boolean clear) {
        parentFieldsLayout.removeAllViews();
        if (fields != null) {
            mResultViews = new ArrayList<>();
            for (int i = 0; i < fields.size(); i++) {
                if (clear)
                    fields.get(i).valueSelected = "";
                View view = createView(fields.get(i));
                // createView returns null for unknown types, so such fields get no row and no
                // entry in mResultViews.
                if (view != null)
                    parentFieldsLayout.addView(view);
            }
        }
    }

    protected View createView(final ClubField field) {
        Activity context = getActivity();
        // Requires an attached activity, since getActivity supplies the inflater.
        LayoutInflater li = context.getLayoutInflater();

        if (li != null) {


                // Types are matched case-insensitively against ClubFieldType's string form, and
                // the first matching branch builds the row.
                if (field.type.equalsIgnoreCase(ClubFieldType.TEXT.toString())) {
                    RelativeLayout myResult = (RelativeLayout) li.inflate(R.layout.item_res_text_cell, null);
                    setColor(myResult);
                    EditViewSFUIDisplayThin textField = (EditViewSFUIDisplayThin) myResult.findViewById(R.id.editText);
                    textField.setHint(field.name);
                    // The tag carries the field id, which getFieldViewById matches on.
                    textField.setTag(field.id);


                    TextViewSFUIDisplayThin textView = (TextViewSFUIDisplayThin) myResult.findViewById(R.id.textView);
                    textView.setText(field.name);
                    // Restores the stored value so a repaint keeps earlier input, provided
                    // checkCustomFields copied it in first.
                    if (!TextUtils.isEmpty(field.valueSelected))
                        textField.setText(field.valueSelected);

                    mResultViews.add(textField);
                    return myResult;

                } else if (field.type.equalsIgnoreCase(ClubFieldType.TEXTAREA.toString())) {

                    RelativeLayout myResult = (RelativeLayout) li.inflate(R.layout.item_res_textarea_cell, null);
                    setColor(myResult);
                    EditViewSFUIDisplayThin textField = (EditViewSFUIDisplayThin) myResult.findViewById(R.id.editText);
                    textField.setHint(field.name);
                    textField.setTag(field.id);

                    TextViewSFUIDisplayThin textView = (TextViewSFUIDisplayThin) myResult.findViewById(R.id.textView);
                    textView.setText(field.name);

                    if (!TextUtils.isEmpty(field.valueSelected))
                        textField.setText(field.valueSelected);

                    mResultViews.add(textField);
                    return myResult;
                } else if (field.type.equalsIgnoreCase(ClubFieldType.NUMBER.toString())) {
                    RelativeLayout myResult = (RelativeLayout) li.inflate(R.layout.item_res_text_cell, null);
                    setColor(myResult);

                    EditViewSFUIDisplayThin textField = (EditViewSFUIDisplayThin) myResult.findViewById(R.id.editText);
                    textField.setHint(field.name);
                    textField.setTag(field.id);
                    // Numeric keyboard that also allows a sign and a decimal point.
                    textField.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_SIGNED | InputType.TYPE_NUMBER_FLAG_DECIMAL);

                    TextViewSFUIDisplayThin textView = (TextViewSFUIDisplayThin) myResult.findViewById(R.id.textView);
                    textView.setText(field.name);

                    if (!TextUtils.isEmpty(field.valueSelected))
                        textField.setText(field.valueSelected);

                    mResultViews.add(textField);
                    return myResult;

                } else if (field.type.equalsIgnoreCase(ClubFieldType.EMAIL.toString())) {
                    RelativeLayout myResult = (RelativeLayout) li.inflate(R.layout.item_res_text_cell, null);
                    setColor(myResult);

                    EditViewSFUIDisplayThin textField = (EditViewSFUIDisplayThin) myResult.findViewById(R.id.editText);
                    textField.setHint(field.name);
                    textField.setTag(field.id);
                    // Text keyboard with the email-address variation.
                    textField.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
                    TextViewSFUIDisplayThin textView = (TextViewSFUIDisplayThin) myResult.findViewById(R.id.textView);
                    textView.setText(field.name);

                    if (!TextUtils.isEmpty(field.valueSelected))
                        textField.setText(field.valueSelected);

                    mResultViews.add(textField);
                    return myResult;

                } else if (field.type.equalsIgnoreCase(ClubFieldType.DATE.toString())) {
                    // Date, time and choice fields use a button that opens a picker, with the
                    // label showing the current value.
                    RelativeLayout myResult = (RelativeLayout) li.inflate(R.layout.item_res_button, null);
                    setColor(myResult);
                    Button button = (Button) myResult.findViewById(R.id.sendButton);

                    final TextViewSFUIDisplayThin text = (TextViewSFUIDisplayThin) myResult.findViewById(R.id.textView);
                    if (!TextUtils.isEmpty(field.valueSelected))
                        text.setText(String.format(getString(R.string.value_selected), field.valueSelected));

                    button.setTag(field.id);
                    button.setText(field.name);
                    button.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The callback writes the formatted date into the field and the label
                            // at once; no edit text holds it, so checkCustomFields leaves it
                            // alone.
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
                    return myResult;
                } else if(field.type.equalsIgnoreCase(ClubFieldType.TIME.toString())) {
                    RelativeLayout myResult = (RelativeLayout) li.inflate(R.layout.item_res_button, null);
                    setColor(myResult);
                    Button button = (Button) myResult.findViewById(R.id.sendButton);


                    final TextViewSFUIDisplayThin text = (TextViewSFUIDisplayThin) myResult.findViewById(R.id.textView);
                    if (!TextUtils.isEmpty(field.valueSelected))
                        text.setText(String.format(getString(R.string.value_selected), field.valueSelected));

                    button.setTag(field.id);
                    button.setText(field.name);
                    button.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            showHourPickerDialog(new TimeDialogFragmentListener() {
                                @Override
                                public void onHourSelected(int hour, int minute) {
                                    // Same pattern as the date row, with the hour and minute
                                    // formatted by getStringHourFormat.
                                    field.valueSelected = getStringHourFormat(hour, minute);
                                    text.setText(String.format(getString(R.string.value_selected), field.valueSelected));
                                }
                            });
                        }
                    });

                    mResultViews.add(button);
                    return myResult;
                } else if(field.type.equalsIgnoreCase(ClubFieldType.SELECT.toString()) || field.type.equalsIgnoreCase(ClubFieldType.RADIO.toString())) {

                    RelativeLayout myResult = (RelativeLayout) li.inflate(R.layout.item_res_button, null);
                    setColor(myResult);
                    Button button = (Button) myResult.findViewById(R.id.sendButton);
                    button.setTag(field.id);
                    button.setText(field.name);

                    final TextViewSFUIDisplayThin text = (TextViewSFUIDisplayThin) myResult.findViewById(R.id.textView);
                    if (!TextUtils.isEmpty(field.valueSelected))
                        text.setText(String.format(getString(R.string.value_selected), field.valueSelected));
                    button.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Copies typed text into fields without validating, because the list
                            // result causes repaintFields, which rebuilds every view from
                            // valueSelected; without this step, unsaved input would be lost.
                            checkCustomFields(false);

                            // Options are the comma-split values; for example, "A,B,C" gives three
                            // entries, and field.id comes back in the result to find the field.
                            showIntentList(getActivity(), field.values.split(","), field.id, REQUEST_FIELD);
                        }
                    });

                    mResultViews.add(button);

                    return myResult;
                }else if(field.type.equalsIgnoreCase(ClubFieldType.CHECKBOX.toString())) {

                    RelativeLayout myResult = (RelativeLayout) li.inflate(R.layout.item_res_button, null);
                    setColor(myResult);
                    Button button = (Button) myResult.findViewById(R.id.sendButton);
                    button.setTag(field.id);
                    button.setText(field.name);
                    final TextViewSFUIDisplayThin text = (TextViewSFUIDisplayThin) myResult.findViewById(R.id.textView);
                    if (!TextUtils.isEmpty(field.valueSelected))
                        text.setText(String.format(getString(R.string.value_selected), field.valueSelected));

                    button.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {



                            // Builds one check flag per option; for example, values "A,B,C" with
                            // valueSelected "c,A" give [true,false,true], since matching ignores
                            // case. Neither split trims spaces, so "A, B" yields the option " B".
                            final String [] opt = field.values.split(",");
                            boolean [] options= new boolean[opt.length];

                            // Pre-check the options already stored in the comma-separated selection
                            if(!TextUtils.isEmpty(field.valueSelected)) {
                                String[] optB = field.valueSelected.split(",");
                                for (int i = 0; i < opt.length; i++) {
                                    options[i] = findOption(opt[i], optB);
                                }
                            }

                            showMultiChoiceDialog(opt, options, field.name, new MultiChoiceDialogFragment.MultiChoiceFragmentListener() {
                                @Override
                                public void onChoicesSelected(ArrayList<String> mSelectedItems) {

                                    // A null result keeps the previous selection, while an empty
                                    // list stores "" and clears it.
                                    if(mSelectedItems != null) {
                                        String temp = "";
                                        for(Object o : mSelectedItems ) {
                                            // Joins with commas and no leading separator; for
                                            // example, ["A","C"] becomes "A,C".
                                            if(!TextUtils.isEmpty(temp))
                                                temp += ",";
                                            temp += (String) o;
                                        }

                                        field.valueSelected = temp;
                                        text.setText(String.format(getString(R.string.value_selected), field.valueSelected));

                                    }
                                }
                            });
                        }
                    });

                    mResultViews.add(button);

                    return myResult;
                }
        }
        return null;
    }

    /**
     * Copies each text-like field's input into valueSelected and clears its error. With
     * askRequired, it stops at the first required empty field in list order, shows a toast and
     * returns false, so later fields are not copied. It returns true when fields is null.
     */
    protected boolean checkCustomFields(boolean askRequired) {
        if (fields == null)
            return true;
        for (ClubField field : fields) {
            if (field.type.equalsIgnoreCase(ClubFieldType.TEXT.toString()) ||
                    field.type.equalsIgnoreCase(ClubFieldType.TEXTAREA.toString()) || field.type.equalsIgnoreCase(ClubFieldType.NUMBER.toString()) || field.type.equalsIgnoreCase(ClubFieldType.EMAIL.toString())) {
                EditViewSFUIDisplayThin editText = (EditViewSFUIDisplayThin) getFieldViewById(field.id);
                editText.setError(null);
                field.valueSelected = editText.getText().toString();
            }

            if(askRequired) {
                if (field.isRequired() && TextUtils.isEmpty(field.valueSelected)) {
                    showToastMesagge(getString(R.string.empty_field) + " " + field.name);
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * Linear search that considers only edit texts, so button rows never match; returns the first
     * view whose tag equals the id, or null.
     */
    public View getFieldViewById(String id) {
        if (mResultViews != null) {
            for (View mResultView : mResultViews) {
                if (mResultView instanceof EditViewSFUIDisplayThin) {
                    if (((EditViewSFUIDisplayThin) mResultView).getTag().equals(id)) {
                        return mResultView;
                    }
                }
            }
        }
        return null;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Activity act = getActivity();
        // Ignores cancelled results and other request codes.
        if (resultCode == Activity.RESULT_OK && requestCode == REQUEST_FIELD) {
            // The list screen returns the field id and the chosen value under these extra keys; a
            // missing or empty id leaves the form unchanged.
            String id = data.getStringExtra("PARAM_ID_FOR_RESULT");
            String value = data.getStringExtra("VALUES_PARAM");

            if(TextUtils.isEmpty(id))
                return;

            // Every field with that id is updated, not only the first.
            for (int i = 0; i < fields.size(); i++) {
                if (fields.get(i).id.equals(id)) {
                    fields.get(i).valueSelected = value;
                }
            }

            // Repaints without clearing, so the new choice appears alongside the other stored
            // values.
            repaintFields(false);
        }
    }

    /**
     * Case-insensitive membership test; a null or empty array yields false.
     */
    private boolean findOption(String opt, String [] values) {
        if(values == null || values.length == 0)
            return false;
        for(int i = 0 ; i < values.length ; i ++)
            if(values[i].equalsIgnoreCase(opt))
                return true;
        return false;
    }


}
