/*
 * Registers guest and contractor access with the club server and renders a server-defined form of
 * custom fields. Each send method builds a POST form from the shared access context (dates, member
 * ids, guest data and serialized custom field values), sends it through the service client, and
 * shows the server's message. Pressing OK on that message clears the stored guests. repaintFields
 * inflates one row per field into parentFieldsLayout and keeps the input views in mResultViews,
 * tagged by field id. Typed text is copied into each field's valueSelected by checkCustomFields,
 * while dates, times, checkboxes and list picks write valueSelected straight from dialogs or
 * onActivityResult.
 */
package clubs.zerotwo.com.miclubapp.activities;

import android.content.Intent;
import android.text.InputType;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.dialogs.AlertMessageDialogFragmentListener;
import clubs.zerotwo.com.miclubapp.dialogs.DateDialogFragmentListener;
import clubs.zerotwo.com.miclubapp.dialogs.MultiChoiceDialogFragment;
import clubs.zerotwo.com.miclubapp.dialogs.TimeDialogFragmentListener;
import clubs.zerotwo.com.miclubapp.fontedViews.EditViewSFUIDisplayThin;
import clubs.zerotwo.com.miclubapp.fontedViews.TextViewSFUIDisplayThin;
import clubs.zerotwo.com.miclubapp.net.ClubServiceClient;
import clubs.zerotwo.com.miclubapp.wrappers.ClubServerResponse;
import clubs.zerotwo.com.miclubapp.wrappers.access.ClubAccessContext;
import clubs.zerotwo.com.miclubapp.wrappers.access.ClubAccessGuest;
import clubs.zerotwo.com.miclubapp.wrappers.access.ClubAccessParameters;
import clubs.zerotwo.com.miclubapp.wrappers.events.ClubField;
import clubs.zerotwo.com.miclubapp.wrappers.events.ClubFieldType;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.androidannotations.api.BackgroundExecutor;
import org.springframework.util.LinkedMultiValueMap;
import org.springframework.util.MultiValueMap;

/**
 * Relies on inherited members such as application, mContext and the dialog helpers. mAccessContext
 * must be filled by init before any send method runs, because each send method quietly does
 * nothing while it is null.
 */
public class ClubAccessActivity extends ClubesActivity {

    /**
     * Takes the access context held by the application object, so dates, guests and field values
     * gathered on other screens are shared here. Leaves mAccessContext as it was when application
     * is null.
     */
    protected void init() {
        if (application != null) {
            mAccessContext = application.getAccessContext();
        }
    }

    /**
     * Performs the POST in every send method; its timeout and server-data exceptions are turned
     * into dialogs by the callers.
     */
    public ClubServiceClient service;

    public ClubAccessParameters mAccessParameters;

    /**
     * Emptied and refilled by repaintFields, so it must be assigned before the first repaint.
     */
    LinearLayout parentFieldsLayout;

    /**
     * Shared access state: entry and exit dates, member id, guest list, custom field values and
     * the social security flag read by the send methods.
     */
    public ClubAccessContext mAccessContext;

    /**
     * Sends only the first guest of the context as a contractor, with each guest attribute as its
     * own form parameter, using the contractor action.
     */
    public void setContractorGuest() {
        // Shown before the request and hidden at the end of the method, after both success and any
        // caught exception.
        showProgressDialog(true);

        try {
            // Unlike the other send methods, this one also needs a non-empty idMember. If any
            // condition fails, nothing is sent and no message appears; the progress dialog only
            // flashes.
            if (mAccessContext != null && mAccessContext.getAccessGuest() != null && !TextUtils.isEmpty(mAccessContext.sEntryDate)
                    && !TextUtils.isEmpty(mAccessContext.sExitDate) && !TextUtils.isEmpty(mAccessContext.idMember)) {

                MultiValueMap<String, String> dataPost = new LinkedMultiValueMap<String, String>();

                // IDUsuarioWeb is added only when logged-in member info exists; otherwise the form
                // goes without it.
                if (mContext.getMemberInfo(null) != null) {
                    dataPost.add("IDUsuarioWeb", mContext.getMemberInfo(null).idMember);
                }

                // Any further guests in the list are ignored by this request.
                ClubAccessGuest guest = mAccessContext.getAccessGuest().get(0);

                if (guest != null) {
                    dataPost.add("IDSocio", mAccessContext.idMember);
                    dataPost.add("action", serverActionContractorAccess);
                    dataPost.add("FechaIngreso", mAccessContext.sEntryDate);
                    dataPost.add("FechaSalida", mAccessContext.sExitDate);
                    dataPost.add("TipoAutorizacion", guest.guestType);
                    // The numeric document type is turned into text by concatenation, so 2 is sent
                    // as "2".
                    dataPost.add("TipoDocumento", guest.iTypeDocument + "");
                    dataPost.add("NumeroDocumento", guest.documentNum);
                    dataPost.add("Nombre", guest.name);
                    dataPost.add("Apellido", guest.lastName);
                    dataPost.add("Email", guest.email);
                    dataPost.add("Placa", guest.car);
                    dataPost.add("ValoresFormulario", mAccessContext.customFieldsParamValue);
                    ClubServerResponse response = service.sendPostAction(this, dataPost);

                    // A null response or an empty message shows nothing; the activity stays open
                    // and the guests stay stored.
                    if (response != null) {
                        String message = response.message;
                        if (!TextUtils.isEmpty(message)) {
                            showMessageOneButton(message, R.string.dialog_ok, new AlertMessageDialogFragmentListener() {
                                @Override
                                public void doButtonPositive() {
                                    // Clears the guests before finishing, so the shared context
                                    // does not carry them to the next access screen.
                                    if (mAccessContext != null) {
                                        mAccessContext.cleanAccessGuest();
                                    }
                                    finish();
                                }

                                @Override
                                public void doButtonNegative() {
                                }
                            });
                        }
                    }
                }
            }
        } catch (IOException | ClubServiceClient.TimeOutException e) {
            // Connection and timeout failures show a fixed string; server data errors show the
            // exception's own message.
            showDialogResponse(getString(R.string.conection_error));
        } catch (ClubServiceClient.ServerDataException e) {
            showDialogResponse(e.getMessage());
        }
        showProgressDialog(false);
    }

    /**
     * Registers the whole guest list with the set-guests action. finishActivity decides whether
     * the screen closes after the user confirms the server message.
     */
    public void setAccessGuest(final boolean finishActivity) {
        showProgressDialog(true);

        try {
            // idMember is not required here, because a member registering their own guests is
            // identified by the logged-in account instead.
            if (mAccessContext != null && mAccessContext.getAccessGuest() != null && !TextUtils.isEmpty(mAccessContext.sEntryDate)
                    && !TextUtils.isEmpty(mAccessContext.sExitDate)) {

                MultiValueMap<String, String> dataPost = new LinkedMultiValueMap<String, String>();

                String userType = mContext.getUserType();
                // Employees register on behalf of a member: the logged-in id goes as IDUsuarioWeb
                // and the member chosen in the access context as IDSocio. The comparison ignores
                // case.
                if (userType.equalsIgnoreCase("Empleado")) {

                    dataPost.add("IDUsuarioWeb", mContext.getMemberInfo(null).idMember);
                    dataPost.add("IDSocio", mAccessContext.idMember);

                } else {
                    // Any non-employee user is sent as the member (IDSocio) themselves.
                    dataPost.add("IDSocio", mContext.getMemberInfo(null).idMember);
                }
                dataPost.add("action", serverActionSetGuestsAccess);
                dataPost.add("FechaIngreso", mAccessContext.sEntryDate);
                dataPost.add("FechaSalida", mAccessContext.sExitDate);
                // The whole list travels as one parameter, in the form produced by its toString.
                dataPost.add("DatosInvitado", mAccessContext.getAccessGuest().toString());
                dataPost.add("ValoresFormulario", mAccessContext.customFieldsParamValue);

                // SeguridadSocial is included only when the club allows the social security check;
                // otherwise the server gets no such field.
                if (mContext.isAllowSecuritySocialCheck()) {
                    dataPost.add("SeguridadSocial", mAccessContext.checkSecuritySocial);
                }
                ClubServerResponse response = service.sendPostAction(this, dataPost);

                if (response != null) {
                    String message = response.message;
                    if (!TextUtils.isEmpty(message)) {
                        showMessageOneButton(message, R.string.dialog_ok, new AlertMessageDialogFragmentListener() {
                            @Override
                            public void doButtonPositive() {
                                if (mAccessContext != null) {
                                    mAccessContext.cleanAccessGuest();
                                }
                                // Guests are cleared on OK in both cases; only closing the screen
                                // depends on the flag.
                                if (finishActivity) {
                                    finish();
                                }
                            }

                            @Override
                            public void doButtonNegative() {

                            }
                        });
                    }
                }
            }
        } catch (IOException | ClubServiceClient.TimeOutException e) {
            showDialogResponse(getString(R.string.conection_error));
        } catch (ClubServiceClient.ServerDataException e) {
            showDialogResponse(e.getMessage());
        }
        showProgressDialog(false);
    }

    /**
     * Updates an existing invitation, given by idInvitation, with the same dates, guest list and
     * field values as setAccessGuest. It always uses the logged-in member as IDSocio and always
     * finishes after OK.
     */
    public void setUpdateAccess(String idInvitation) {
        showProgressDialog(true);

        try {
            if (mAccessContext != null && mAccessContext.getAccessGuest() != null && !TextUtils.isEmpty(mAccessContext.sEntryDate)
                    && !TextUtils.isEmpty(mAccessContext.sExitDate)) {

                MultiValueMap<String, String> dataPost = new LinkedMultiValueMap<String, String>();

                // There is no employee branch here; IDSocio is left out when member info is
                // missing.
                if (mContext.getMemberInfo(null) != null) {
                    dataPost.add("IDSocio", mContext.getMemberInfo(null).idMember);
                }
                dataPost.add("action", serverActionUpdateGuestsAccess);
                dataPost.add("IDInvitacion", idInvitation);
                dataPost.add("FechaIngreso", mAccessContext.sEntryDate);
                dataPost.add("FechaSalida", mAccessContext.sExitDate);
                dataPost.add("DatosInvitado", mAccessContext.getAccessGuest().toString());
                dataPost.add("ValoresFormulario", mAccessContext.customFieldsParamValue);

                if (mContext.isAllowSecuritySocialCheck()) {
                    dataPost.add("SeguridadSocial", mAccessContext.checkSecuritySocial);
                }

                ClubServerResponse response = service.sendPostAction(this, dataPost);

                if (response != null) {
                    String message = response.message;
                    if (!TextUtils.isEmpty(message)) {
                        showMessageOneButton(message, R.string.dialog_ok, new AlertMessageDialogFragmentListener() {
                            @Override
                            public void doButtonPositive() {
                                if (mAccessContext != null) {
                                    mAccessContext.cleanAccessGuest();
                                }
                                finish();
                            }

                            @Override
                            public void doButtonNegative() {

                            }
                        });
                    }
                }
            }
        } catch (IOException | ClubServiceClient.TimeOutException e) {
            showDialogResponse(getString(R.string.conection_error));
        } catch (ClubServiceClient.ServerDataException e) {
            showDialogResponse(e.getMessage());
        }
        showProgressDialog(false);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // cancelAll with true cancels queued tasks registered under each id and interrupts ones
        // already running. It is repeated in onStop, so leaving the screen also stops pending
        // sends.
        BackgroundExecutor.cancelAll("setUpdateAccess", true);
        BackgroundExecutor.cancelAll("setAccessGuest", true);
    }

    @Override
    protected void onStop() {
        super.onStop();
        BackgroundExecutor.cancelAll("setUpdateAccess", true);
        BackgroundExecutor.cancelAll("setAccessGuest", true);
    }

    /**
     * Value placed in the "action" parameter by setAccessGuest.
     */
    public String serverActionSetGuestsAccess;

    /**
     * Value placed in the "action" parameter by setUpdateAccess.
     */
    public String serverActionUpdateGuestsAccess;

    /**
     * Value placed in the "action" parameter by setContractorGuest.
     */
    public String serverActionContractorAccess;

    public String serverActionCancelGuestsAccess;

    public String serverActionCancelContractorAccess;


    public String serverKey;

    /**
     * Custom form fields; each field's valueSelected holds its current answer and is what
     * repaintFields draws from.
     */
    public List<ClubField> fields;


    /**
     * Rebuilds every field row from the current answers. clean set to true first clears every
     * answer, giving an empty form; false keeps them, as after a list pick.
     */
    public void repaintFields(boolean clean) {
        parentFieldsLayout.removeAllViews();

        if (fields != null) {
            // A fresh list means lookups by tag never reach views of rows that were just removed.
            mResultViews = new ArrayList<>();
            for (int i = 0; i < fields.size(); i++) {
                if(clean){
                    fields.get(i).valueSelected="";
                }
                View v = createView(fields.get(i));
                // createView gives null for an unknown type, so that field gets no row and no
                // entry in mResultViews.
                if (v!=null) {
                    parentFieldsLayout.addView(v);
                }
            }
        }
    }


    /**
     * Builds one row for a field and registers its input view in mResultViews, which must already
     * exist. Types are matched without regard to case against the ClubFieldType names.
     */
    protected View createView(ClubField field) {
        LayoutInflater layoutInflater = getLayoutInflater();

        if (layoutInflater != null) {

            if (field.type.equalsIgnoreCase(ClubFieldType.TEXT.toString())) {
                RelativeLayout layout = (RelativeLayout) layoutInflater.inflate(R.layout.item_res_text_cell, null);
                setColor(layout);
                final EditViewSFUIDisplayThin editText = (EditViewSFUIDisplayThin) layout.findViewById(R.id.editText);
                editText.setHint(field.name);
                // The field id becomes the tag that getFieldViewById and checkCustomFields use to
                // find this input again.
                editText.setTag(field.id);
                final TextViewSFUIDisplayThin name = (TextViewSFUIDisplayThin) layout.findViewById(R.id.textView);
                name.setText(field.name);

                // Prefills with the stored answer, so a repaint keeps text that was already copied
                // into valueSelected.
                if (!TextUtils.isEmpty(field.valueSelected)) {
                    editText.setText(field.valueSelected);
                }
                mResultViews.add(editText);
                return layout;
            }
            if (field.type.equalsIgnoreCase(ClubFieldType.TEXTAREA.toString())) {
                RelativeLayout layout = (RelativeLayout) layoutInflater.inflate(R.layout.item_res_textarea_cell, null);
                setColor(layout);
                final EditViewSFUIDisplayThin editText = (EditViewSFUIDisplayThin) layout.findViewById(R.id.editText);
                editText.setHint(field.name);
                editText.setTag(field.id);
                final TextViewSFUIDisplayThin name = (TextViewSFUIDisplayThin) layout.findViewById(R.id.textView);
                name.setText(field.name);
                if (!TextUtils.isEmpty(field.valueSelected)) {
                    editText.setText(field.valueSelected);
                }
                mResultViews.add(editText);
                return layout;
            }

            if (field.type.equalsIgnoreCase(ClubFieldType.NUMBER.toString())) {
                // NUMBER reuses the single-line text layout; only the input type differs.
                RelativeLayout layout = (RelativeLayout) layoutInflater.inflate(R.layout.item_res_text_cell, null);
                setColor(layout);
                final EditViewSFUIDisplayThin editText = (EditViewSFUIDisplayThin) layout.findViewById(R.id.editText);
                editText.setHint(field.name);
                editText.setTag(field.id);
                // Signed decimal input, so values such as -12.5 can be typed.
                editText.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_SIGNED | InputType.TYPE_NUMBER_FLAG_DECIMAL);
                final TextViewSFUIDisplayThin name = (TextViewSFUIDisplayThin) layout.findViewById(R.id.textView);
                name.setText(field.name);
                if (!TextUtils.isEmpty(field.valueSelected)) {
                    editText.setText(field.valueSelected);
                }
                mResultViews.add(editText);
                return layout;
            }

            if (field.type.equalsIgnoreCase(ClubFieldType.EMAIL.toString())) {
                RelativeLayout layout = (RelativeLayout) layoutInflater.inflate(R.layout.item_res_text_cell, null);
                setColor(layout);
                final EditViewSFUIDisplayThin editText = (EditViewSFUIDisplayThin) layout.findViewById(R.id.editText);
                editText.setHint(field.name);
                editText.setTag(field.id);
                // EMAIL keeps free text but asks for an email-style keyboard.
                editText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
                final TextViewSFUIDisplayThin name = (TextViewSFUIDisplayThin) layout.findViewById(R.id.textView);
                name.setText(field.name);
                if (!TextUtils.isEmpty(field.valueSelected)) {
                    editText.setText(field.valueSelected);
                }
                mResultViews.add(editText);
                return layout;
            }

            // DATE rows are buttons. The chosen date is stored in valueSelected, formatted by
            // getStringDateFormat, and shown next to the button through the value_selected string.
            if (field.type.equalsIgnoreCase(ClubFieldType.DATE.toString())) {
                RelativeLayout layout = (RelativeLayout) layoutInflater.inflate(R.layout.item_res_button, null);
                setColor(layout);
                final Button button = (Button) layout.findViewById(R.id.sendButton);
                final TextViewSFUIDisplayThin text = (TextViewSFUIDisplayThin) layout.findViewById(R.id.textView);
                if (!TextUtils.isEmpty(field.valueSelected)) {
                    text.setText(String.format(getString(R.string.value_selected), field.valueSelected));
                }
                button.setTag(field.id);
                button.setText(field.name);
                button.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Opened through showTimePickerDialog but with a date listener, so the
                        // result arrives as year, month and day.
                        showTimePickerDialog(new DateDialogFragmentListener() {
                            @Override
                            public void onDateSelected(int years, int monthOfYear, int dayOfMonth) {
                                field.valueSelected = getStringDateFormat(years, monthOfYear, dayOfMonth);
                                text.setText(String.format(getString(R.string.value_selected), field.valueSelected));
                            }
                        });
                    }
                });
                mResultViews.add(button);
                return layout;
            }
            if (field.type.equalsIgnoreCase(ClubFieldType.TIME.toString())) {
                RelativeLayout layout = (RelativeLayout) layoutInflater.inflate(R.layout.item_res_button, null);
                setColor(layout);
                final Button button = (Button) layout.findViewById(R.id.sendButton);
                final TextViewSFUIDisplayThin text = (TextViewSFUIDisplayThin) layout.findViewById(R.id.textView);
                if (!TextUtils.isEmpty(field.valueSelected)) {
                    text.setText(String.format(getString(R.string.value_selected), field.valueSelected));
                }
                button.setTag(field.id);
                button.setText(field.name);
                button.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        showHourPickerDialog(new TimeDialogFragmentListener() {
                            @Override
                            public void onHourSelected(int hourOfDay, int minute) {
                                // TIME stores getStringHourFormat of the picked hour and minute
                                // and shows it the same way as dates.
                                field.valueSelected = getStringHourFormat(hourOfDay, minute);
                                text.setText(String.format(getString(R.string.value_selected), field.valueSelected));
                            }
                        });
                    }
                });
                mResultViews.add(button);
                return layout;
            }

            // SELECT and RADIO behave the same: options come from the comma-separated values, and
            // the pick returns through onActivityResult under REQUEST_FIELD.
            if (field.type.equalsIgnoreCase(ClubFieldType.SELECT.toString()) || field.type.equalsIgnoreCase(ClubFieldType.RADIO.toString())) {
                RelativeLayout layout = (RelativeLayout) layoutInflater.inflate(R.layout.item_res_button, null);
                setColor(layout);
                final Button button = (Button) layout.findViewById(R.id.sendButton);
                button.setTag(field.id);
                button.setText(field.name);

                final TextViewSFUIDisplayThin text = (TextViewSFUIDisplayThin) layout.findViewById(R.id.textView);
                if (!TextUtils.isEmpty(field.valueSelected)) {
                    text.setText(String.format(getString(R.string.value_selected), field.valueSelected));
                }

                button.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Saves typed text before leaving. On return, onActivityResult calls
                        // repaintFields(false), which rebuilds every row from valueSelected, so
                        // unsaved typing would be lost without this step.
                        checkCustomFields(false);
                        // The field id goes with the request so the result can be matched back to
                        // this field.
                        showIntentList(ClubAccessActivity.this, field.values.split(","), field.id, REQUEST_FIELD);
                    }
                });


                mResultViews.add(button);
                return layout;
            }

            // CHECKBOX opens a multi-choice dialog; the answer is stored as a comma-joined list of
            // the chosen options.
            if (field.type.equalsIgnoreCase(ClubFieldType.CHECKBOX.toString())) {
                RelativeLayout layout = (RelativeLayout) layoutInflater.inflate(R.layout.item_res_button, null);
                setColor(layout);
                final Button button = (Button) layout.findViewById(R.id.sendButton);
                button.setTag(field.id);
                button.setText(field.name);

                final TextViewSFUIDisplayThin text = (TextViewSFUIDisplayThin) layout.findViewById(R.id.textView);
                if (!TextUtils.isEmpty(field.valueSelected)) {
                    text.setText(String.format(getString(R.string.value_selected), field.valueSelected));
                }
                button.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        // checkeds[i] is true when option i is in the current answer. For example,
                        // values "A,B,C" with answer "b,C" give false, true, true.
                        String[] s = field.values.split(",");
                        boolean[] checkeds = new boolean[s.length];

                        if (!TextUtils.isEmpty(field.valueSelected)) {
                            String[] selectedValues = field.valueSelected.split(",");
                            for (int i = 0; i < s.length; i++) {
                                checkeds[i] = findOption(s[i], selectedValues);
                            }
                        }

                        showMultiChoiceDialog(s, checkeds, field.name, new MultiChoiceDialogFragment.MultiChoiceFragmentListener() {
                            @Override
                            public void onChoicesSelected(ArrayList<String> choicesSelected) {
                                // Choices are joined with commas and no spaces, so A and C become
                                // "A,C". An empty choice list stores "", and a null list leaves
                                // the answer unchanged.
                                if (choicesSelected != null) {
                                    String selected = "";
                                    for (String item : choicesSelected) {
                                        if (!TextUtils.isEmpty(selected)) {
                                            selected += ",";
                                        }
                                        selected += item;
                                    }
                                    field.valueSelected = selected;
                                    text.setText(String.format(getString(R.string.value_selected), field.valueSelected));
                                }
                            }
                        });
                    }
                });
                mResultViews.add(button);
                return layout;
            }
        }
        // Reached when no inflater is available or the type matches no known kind.
        return null;

    }

    /**
     * Input views in the order the rows were created: edit texts for typed fields and buttons for
     * dialog-driven ones.
     */
    List<View> mResultViews;


    /**
     * Copies typed text into the fields and, when checkMandatory is set, checks required ones.
     * Returns false at the first required field that is empty, after showing a toast with its
     * name.
     */
    protected boolean checkCustomFields(boolean checkMandatory) {
        if (fields == null) {
            return true;
        }

        for (ClubField field : fields) {

            if (field.type.equalsIgnoreCase(ClubFieldType.TEXT.toString())
                    || field.type.equalsIgnoreCase(ClubFieldType.TEXTAREA.toString())
                    || field.type.equalsIgnoreCase(ClubFieldType.NUMBER.toString())
                    || field.type.equalsIgnoreCase(ClubFieldType.EMAIL.toString())
            ) {

                // Only typed fields are read back from views; dialog-driven fields already hold
                // their answer in valueSelected.
                EditViewSFUIDisplayThin editView = (EditViewSFUIDisplayThin) getFieldViewById(field.id);
                // Clears any error marker left on the input before its value is taken again.
                editView.setError(null);
                field.valueSelected = editView.getText().toString();
            }

            if (checkMandatory) {
                // Stops at the first gap. With three fields where the second is required and
                // empty, the toast names the second field, false is returned, and the third
                // field's text is not copied.
                if (field.isRequired()) {
                    if (TextUtils.isEmpty(field.valueSelected)) {
                        showToastMesagge(getString(R.string.empty_field) + " " + field.name);
                        return false;
                    }
                }
            }
        }
        return true;
    }

    /**
     * Finds the first edit text whose tag equals the given id. Buttons carry tags too but never
     * match, so dialog-driven fields are never found here.
     */
    public View getFieldViewById(String tag) {
        if (mResultViews != null) {
            for (View view : mResultViews) {
                if (view instanceof EditViewSFUIDisplayThin) {
                    if (((EditViewSFUIDisplayThin) (view)).getTag().equals(tag)) {
                        return view;
                    }
                }
            }
        }
        return null;
    }

    /**
     * Request code that marks results coming back from the list picker opened for SELECT and RADIO
     * fields.
     */
    private static int REQUEST_FIELD = 901;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled picks and other request codes leave the answers as they are.
        if (resultCode == RESULT_OK) {
            if (requestCode == REQUEST_FIELD) {
                // The picker sends back the field id it was given and the chosen value under these
                // extra keys.
                String id = data.getStringExtra("PARAM_ID_FOR_RESULT");
                String values = data.getStringExtra("VALUES_PARAM");
                if (TextUtils.isEmpty(id)) {
                    return;
                }
                // Every field with that id gets the value, so duplicate ids would all be updated.
                for (int i = 0; i < fields.size(); i++) {
                    if (fields.get(i).id.equals(id)) {
                        fields.get(i).valueSelected = values;
                    }
                }
                // false keeps all answers, including text saved by checkCustomFields before the
                // picker opened.
                repaintFields(false);
            }
        }
    }

    /**
     * Case-insensitive exact match with no trimming: "b" matches "B", but " B" from splitting "A,
     * B" does not.
     */
    private boolean findOption(String s, String[] selected) {
        if (selected == null || selected.length == 0) {
            return false;
        }
        for (int i = 0; i < selected.length; i++) {

            if (selected[i].equalsIgnoreCase(s)) {
                return true;
            }
        }
        return false;
    }

}
