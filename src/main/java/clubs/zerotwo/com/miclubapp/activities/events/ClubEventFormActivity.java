/*
 * Shows a sign-up form for one club event, builds one row per field the event defines, and posts
 * the answers to the club server. init reads the event and module id from the launching intent,
 * and repaintFields turns each field into a row through createView. Each field's answer lives in
 * its valueSelected. Date, time and checkbox dialogs write it straight away, list screens write it
 * in onActivityResult, and checkFields copies typed text into it. setEvent sends the form and then
 * either hands the returned amount to PayManager for payment or opens the user's events screen.
 * The participant can be switched to a beneficiary picked from a server list.
 */
package clubs.zerotwo.com.miclubapp.activities.events;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.activities.ClubMainNavigationActivity;
import clubs.zerotwo.com.miclubapp.activities.ClubesActivity;
import clubs.zerotwo.com.miclubapp.dialogs.DateDialogFragmentListener;
import clubs.zerotwo.com.miclubapp.dialogs.MultiChoiceDialogFragment;
import clubs.zerotwo.com.miclubapp.dialogs.TimeDialogFragmentListener;
import clubs.zerotwo.com.miclubapp.fontedViews.EditViewSFUIDisplayThin;
import clubs.zerotwo.com.miclubapp.fontedViews.TextViewSFUIDisplayThin;
import clubs.zerotwo.com.miclubapp.net.ClubServiceClient;
import clubs.zerotwo.com.miclubapp.wrappers.ClubMember;
import clubs.zerotwo.com.miclubapp.wrappers.ClubServerResponse;
import clubs.zerotwo.com.miclubapp.wrappers.events.ClubEvents;
import clubs.zerotwo.com.miclubapp.wrappers.events.ClubField;
import clubs.zerotwo.com.miclubapp.wrappers.events.ClubFieldType;
import clubs.zerotwo.com.miclubapp.wrappers.events.EventAction;
import clubs.zerotwo.com.miclubapp.wrappers.events.EventManager;
import clubs.zerotwo.com.miclubapp.wrappers.events.EventsModuleContext;
import clubs.zerotwo.com.miclubapp.wrappers.pay.PayManager;
import clubs.zerotwo.com.miclubapp.wrappers.pay.PayPostParams;
import clubs.zerotwo.com.miclubapp.wrappers.pay.PayResponse;
import clubs.zerotwo.com.miclubapp.wrappers.reservations.beneficiaries.ClubReservationBeneficiary;
import clubs.zerotwo.com.miclubapp.wrappers.reservations.beneficiaries.ClubReservationMember;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.springframework.util.LinkedMultiValueMap;
import org.springframework.util.MultiValueMap;

public class ClubEventFormActivity extends ClubesActivity {

    /**
     * Intent and saved-state key for the parcelled event; onSaveInstanceState reuses it so a
     * restored screen reads the event the same way.
     */
    public static final String EVENT_DETAIL_PARAM = "EVENT_DETAIL_PARAM";

    public static final String PARAM_ID_MODULE = "PARAM_ID_MODULE";

    /**
     * Event being filled in; its fields list holds each answer in valueSelected and is what gets
     * sent and saved.
     */
    ClubEvents mEvent;

    /**
     * Both stay null when EventsModuleContext has no instance, and setEvent then returns without
     * sending anything.
     */
    EventAction eventAction;
    EventManager mEventManager;
    EventsModuleContext eventContext;
    int idModule;

    TextView nameEvent,nameParticipant;
    TextView tDate;

    RelativeLayout parentLayout;
    LinearLayout parentFieldsLayout;
    Button changeParticipantMember;

    View mServiceProgressView;

    ClubServiceClient service;

    ClubMember mMember;

    /**
     * Beneficiaries from the last server fetch, kept in server order so a picked list position
     * indexes straight back into them.
     */
    List<ClubReservationBeneficiary> mMemberBeneficiaries;
    /**
     * Null while the member signs up for themselves. When set, its id is sent as the beneficiary
     * and its name heads the payment message.
     */
    ClubReservationBeneficiary beneficiarySelected;
    /**
     * Request codes that onActivityResult uses to tell a beneficiary pick from a select/radio
     * field pick.
     */
    public static int REQUEST_BENEFECIARY = 900;

    /**
     * Input or button of each row built by the last repaint. getFieldViewById searches it to read
     * typed text back.
     */
    List<View> mResultViews;
    public static int REQUEST_FIELD = 901;

    /**
     * Copies this screen's layout and progress views into the inherited fields before
     * setupClubInfo and any progress call run. The module id falls back to 4 when the intent has
     * no PARAM_ID_MODULE extra.
     */
    void init() {

        parentClubLayout = parentLayout;
        mProgressView = mServiceProgressView;

        setupClubInfo(true,null);

        mEvent = getIntent().getParcelableExtra(EVENT_DETAIL_PARAM);

        mMember = mContext.getMemberInfo(null);

        idModule = getIntent().getIntExtra(PARAM_ID_MODULE, 4);

        eventContext = EventsModuleContext.getInstance();
        if (eventContext != null){
            eventAction = eventContext.getEventAction(idModule);
            mEventManager = eventContext.getEventManager(idModule);
        }

        setupEvent();
    }

    /**
     * Closes the screen when there is no event or no member, so later code can use both without
     * null checks; otherwise fills the header and builds the fields.
     */
    private void setupEvent() {

        if (mEvent == null) {
            finish();
            return;
        }

        if (mMember == null) {
            finish();
            return;
        }

        nameEvent.setText(mEvent.title);
        // The participant line starts with the member's own name. A beneficiary pick replaces it
        // later.
        nameParticipant.setText(String.format(getString(R.string.name_participant),mMember.memberName));

        tDate.setText(mEvent.date);

        repaintFields();
    }

    /**
     * Rebuilds every row from the event's current field values, so it is called again after a list
     * pick and after state restore. mResultViews is replaced only when fields exist. Fields whose
     * type createView does not recognise get no row.
     */
    private void repaintFields(){

        if (mEvent == null) return;

        parentFieldsLayout.removeAllViews();

        if (mEvent.fields != null){
            mResultViews = new ArrayList<>();

            for (int i = 0; i < mEvent.fields.size(); i++) {
                View cellView = createView(mEvent.fields.get(i));
                if (cellView != null){
                    parentFieldsLayout.addView(cellView);
                }
            }

        }
    }

    /**
     * Picks a row layout by comparing the field type, ignoring case, with each ClubFieldType name.
     * Text-like rows tag their input with the field id and prefill it from valueSelected. Date,
     * time, select, radio and checkbox rows use a button that opens a picker and show the current
     * choice in a label. Each built row adds its input or button to mResultViews. An unmatched
     * type returns null.
     */
    private View createView(final ClubField field){

        LayoutInflater inflater = this.getLayoutInflater();
        if (inflater != null) {

            if (field.type.equalsIgnoreCase(ClubFieldType.TITLE.toString())) {
                RelativeLayout view = (RelativeLayout) inflater.inflate(R.layout.item_poll_title_cell, null);
                setColor(view);

                Button titleTextView = (Button) view.findViewById(R.id.text1);

                titleTextView.setText(field.name);

                // Title rows register their button too, but getFieldViewById only matches edit
                // texts, so a title is never read back as an answer.
                mResultViews.add(titleTextView);

                return view;

            } else if (field.type.equalsIgnoreCase(ClubFieldType.TEXT.toString())) {
                RelativeLayout view = (RelativeLayout) inflater.inflate(R.layout.item_res_text_cell, null);
                setColor(view);

                EditViewSFUIDisplayThin mEditText = (EditViewSFUIDisplayThin) view.findViewById(R.id.editText);
                mEditText.setHint(field.name);
                mEditText.setTag(field.id);

                TextViewSFUIDisplayThin mView = (TextViewSFUIDisplayThin) view.findViewById(R.id.textView);
                mView.setText(field.name);

                if (!TextUtils.isEmpty(field.valueSelected)) {
                    mEditText.setText(field.valueSelected);
                }

                mResultViews.add(mEditText);

                return view;

            } else if (field.type.equalsIgnoreCase(ClubFieldType.TEXTAREA.toString())) {
                RelativeLayout view = (RelativeLayout) inflater.inflate(R.layout.item_res_textarea_cell, null);
                setColor(view);

                EditViewSFUIDisplayThin mEditText = (EditViewSFUIDisplayThin) view.findViewById(R.id.editText);
                mEditText.setHint(field.name);
                mEditText.setTag(field.id);

                TextViewSFUIDisplayThin mView = (TextViewSFUIDisplayThin) view.findViewById(R.id.textView);
                mView.setText(field.name);

                if (!TextUtils.isEmpty(field.valueSelected)) {
                    mEditText.setText(field.valueSelected);
                }

                mResultViews.add(mEditText);

                return view;

            } else if (field.type.equalsIgnoreCase(ClubFieldType.NUMBER.toString())) {
                RelativeLayout view = (RelativeLayout) inflater.inflate(R.layout.item_res_text_cell, null);
                setColor(view);

                EditViewSFUIDisplayThin mEditText = (EditViewSFUIDisplayThin) view.findViewById(R.id.editText);
                mEditText.setHint(field.name);
                mEditText.setTag(field.id);

                // Lets number fields take a sign and a decimal point, so values such as -2.5 can
                // be typed.
                mEditText.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_SIGNED | InputType.TYPE_NUMBER_FLAG_DECIMAL);

                TextViewSFUIDisplayThin mView = (TextViewSFUIDisplayThin) view.findViewById(R.id.textView);
                mView.setText(field.name);

                if (!TextUtils.isEmpty(field.valueSelected)) {
                    mEditText.setText(field.valueSelected);
                }

                mResultViews.add(mEditText);

                return view;

            }else if (field.type.equalsIgnoreCase(ClubFieldType.EMAIL.toString())) {
                RelativeLayout view = (RelativeLayout) inflater.inflate(R.layout.item_res_text_cell, null);
                setColor(view);

                EditViewSFUIDisplayThin mEditText = (EditViewSFUIDisplayThin) view.findViewById(R.id.editText);
                mEditText.setHint(field.name);
                mEditText.setTag(field.id);

                mEditText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);

                TextViewSFUIDisplayThin mView = (TextViewSFUIDisplayThin) view.findViewById(R.id.textView);
                mView.setText(field.name);

                if (!TextUtils.isEmpty(field.valueSelected)) {
                    mEditText.setText(field.valueSelected);
                }

                mResultViews.add(mEditText);

                return view;

            } else if (field.type.equalsIgnoreCase(ClubFieldType.DATE.toString())) {
                RelativeLayout view = (RelativeLayout) inflater.inflate(R.layout.item_res_button, null);
                setColor(view);

                final Button titleButton = (Button) view.findViewById(R.id.sendButton);
                final TextViewSFUIDisplayThin textView = (TextViewSFUIDisplayThin) view.findViewById(R.id.textView);

                if (!TextUtils.isEmpty(field.valueSelected)) {
                    textView.setText(String.format(getString(R.string.value_selected),field.valueSelected));
                }

                titleButton.setTag(field.id);
                titleButton.setText(field.name);
                titleButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        // The picked date is stored in the field straight away, so checkFields
                        // needs no view lookup for date rows.
                        showTimePickerDialog(new DateDialogFragmentListener() {
                            @Override
                            public void onDateSelected(int year, int month, int day) {
                                //convert date
                                field.valueSelected = getStringDateFormat(year,month,day);
                                textView.setText(String.format(getString(R.string.value_selected),field.valueSelected));
                            }
                        });
                    }
                });

                mResultViews.add(titleButton);
                return view;

            } else if (field.type.equalsIgnoreCase(ClubFieldType.TIME.toString())) {
                RelativeLayout view = (RelativeLayout) inflater.inflate(R.layout.item_res_button, null);
                setColor(view);

                final Button titleButton = (Button) view.findViewById(R.id.sendButton);
                final TextViewSFUIDisplayThin textView = (TextViewSFUIDisplayThin) view.findViewById(R.id.textView);

                if (!TextUtils.isEmpty(field.valueSelected)) {
                    textView.setText(String.format(getString(R.string.value_selected),field.valueSelected));
                }

                titleButton.setTag(field.id);
                titleButton.setText(field.name);
                titleButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        // Same as the date row: the formatted hour goes into valueSelected as soon
                        // as it is picked.
                        showHourPickerDialog(new TimeDialogFragmentListener() {
                            @Override
                            public void onHourSelected(int hour, int minute) {
                                //convert time
                                field.valueSelected = getStringHourFormat(hour,minute);
                                textView.setText(String.format(getString(R.string.value_selected),field.valueSelected));
                            }
                        });
                    }
                });

                mResultViews.add(titleButton);
                return view;

            } else if (field.type.equalsIgnoreCase(ClubFieldType.SELECT.toString()) || field.type.equalsIgnoreCase(ClubFieldType.RADIO.toString())) {
                RelativeLayout view = (RelativeLayout) inflater.inflate(R.layout.item_res_button, null);
                setColor(view);

                final Button titleButton = (Button) view.findViewById(R.id.sendButton);
                titleButton.setTag(field.id);
                titleButton.setText(field.name);

                final TextViewSFUIDisplayThin textView = (TextViewSFUIDisplayThin) view.findViewById(R.id.textView);
                if (!TextUtils.isEmpty(field.valueSelected)) {
                    textView.setText(String.format(getString(R.string.value_selected),field.valueSelected));
                }

                titleButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Copies typed text into the fields first, because the list result calls
                        // repaintFields. That rebuilds every row from valueSelected, and unsaved
                        // typing would otherwise be lost.
                        checkFields(false);
                        // The options come from the comma-separated values string, and the field
                        // id goes along so onActivityResult knows which field to update.
                        showIntentList(ClubEventFormActivity.this, field.values.split(","), field.id ,REQUEST_FIELD);
                    }
                });

                mResultViews.add(titleButton);
                return view;
            }  else if (field.type.equalsIgnoreCase(ClubFieldType.CHECKBOX.toString())) {
                RelativeLayout view = (RelativeLayout) inflater.inflate(R.layout.item_res_button, null);
                setColor(view);

                final Button titleButton = (Button) view.findViewById(R.id.sendButton);
                titleButton.setTag(field.id);
                titleButton.setText(field.name);

                final TextViewSFUIDisplayThin textView = (TextViewSFUIDisplayThin) view.findViewById(R.id.textView);
                if (!TextUtils.isEmpty(field.valueSelected)) {
                    textView.setText(String.format(getString(R.string.value_selected),field.valueSelected));
                }

                titleButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Pre-ticks the dialog from the current answer. For example, values
                        // "A,B,C" with valueSelected "b" give [false, true, false], because
                        // findOption ignores case.
                        final String[] options = field.values.split(",");

                        final boolean selectedItems[] = new boolean[options.length];

                        if (!TextUtils.isEmpty(field.valueSelected)) {
                            String[] valuesSelected = field.valueSelected.split(",");
                            for (int i = 0; i < options.length; i++) {
                                selectedItems[i] = findOption(options[i], valuesSelected);
                            }
                        }

                        showMultiChoiceDialog(options, selectedItems, field.name, new MultiChoiceDialogFragment.MultiChoiceFragmentListener() {
                            @Override
                            public void onChoicesSelected(ArrayList<String> selectedOptions) {

                                // A null result leaves the previous answer untouched.
                                if (selectedOptions == null) return;

                                // Joins the picks with commas, so ["A","C"] becomes "A,C". Picking
                                // nothing stores an empty string, which fails the required check
                                // in checkFields.
                                String optionsString = "";
                                for (String option :selectedOptions) {
                                    if (!TextUtils.isEmpty(optionsString)) {
                                        optionsString += ",";
                                    }
                                    optionsString += option;
                                }

                                field.valueSelected = optionsString;
                                textView.setText(String.format(getString(R.string.value_selected),field.valueSelected));
                            }
                        });
                    }
                });

                mResultViews.add(titleButton);
                return view;
            }
        }
        return null;
    }

    /**
     * Case-insensitive membership test. A null or empty array means nothing was chosen and gives
     * false.
     */
    private boolean findOption(String option, String [] options) {

        if (options == null || options.length == 0) return false;

        for (int i = 0; i < options.length; i++) {
            if (options[i].equalsIgnoreCase(option)){
                return  true;
            }
        }
        return false;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Hides the progress shown by getBeneficiaries, which stays on until the list screen comes
        // back.
        showProgressDialog(false);

        if (resultCode == Activity.RESULT_OK) {

            if (requestCode == REQUEST_BENEFECIARY){
                if (mMemberBeneficiaries != null) {
                    // The returned id is the position in the names array built by
                    // showBeneficiaries, which has the same order as mMemberBeneficiaries. It must
                    // parse as an int.
                    int index = Integer.parseInt(data.getStringExtra("PARAM_ID_FOR_RESULT"));

                    beneficiarySelected = mMemberBeneficiaries.get(index);
                    if (beneficiarySelected != null) {
                        nameParticipant.setText(String.format(getString(R.string.name_participant), beneficiarySelected.name));
                        // Shows the button that lets the user switch back to signing up as the
                        // member.
                        changeParticipantMember.setVisibility(View.VISIBLE);
                    }
                }
            }

            if (requestCode == REQUEST_FIELD){
                String fieldId = data.getStringExtra("PARAM_ID_FOR_RESULT");
                String values = data.getStringExtra("VALUES_PARAM");

                if (TextUtils.isEmpty(fieldId)) return;

                // Every field with a matching id gets the value, then the repaint shows it in that
                // field's label.
                for (int i = 0; i < mEvent.fields.size(); i++) {

                    if (mEvent.fields.get(i).id.equals(fieldId)){
                        mEvent.fields.get(i).valueSelected = values;
                    }
                }

                repaintFields();
            }
        }
    }

    /**
     * Fetching beneficiaries also opens the pick list when the fetch succeeds.
     */
    public void changeParticipant(){
        getBeneficiaries();
    }

    /**
     * Undoes a beneficiary pick: clears it, hides this button and shows the member's own name
     * again.
     */
    public void changeParticipantMember(){

        if(mMember == null) return;

        changeParticipantMember.setVisibility(View.GONE);
        beneficiarySelected = null;
        nameParticipant.setText(String.format(getString(R.string.name_participant), mMember.memberName));
    }

    /**
     * Sends only after checkFields has copied all typed text and passed the required-field checks.
     */
    public void sendButton(){
        if(checkFields(true)){
            setEvent();
        }
    }

    /**
     * Posts the member, the event, an optional beneficiary and the event's serialised form
     * answers. A successful response either starts payment or returns to the events list. A failed
     * status shows nothing and only hides the progress.
     */
    public void setEvent(){

        if (mMember == null) return;
        if (mEvent == null) return;
        if (eventAction == null) return;

        showProgressDialog(true);

        try {
            MultiValueMap<String, Object> postBody = new LinkedMultiValueMap<>();
            postBody.add("action", eventAction.actionSetEventForm);
            postBody.add("IDSocio", mMember.idMember);
            postBody.add("IDEvento", mEvent.idEvent);

            if (beneficiarySelected != null){
                postBody.add("IDSocioBeneficiario", beneficiarySelected.id);
            }

            // getValuesForm reads the field values, so this depends on checkFields having filled
            // in the typed answers first.
            postBody.add("ValoresFormulario", mEvent.getValuesForm());

            ClubServerResponse eResponse = service.sendPostPayEventAction(ClubEventFormActivity.this, postBody);

            if (eResponse.status) {

                PayResponse response = (PayResponse) eResponse.data;

                // Payment starts only when the event allows it and the server returned an amount
                // above zero. A free or unpaid sign-up goes straight to the events screen.
                if (mEvent.isAllowPay() && response != null && response.valueTotal > 0) {
                    startPayActivity(response);
                } else {

                    Intent myEventsIntent = new Intent(ClubEventFormActivity.this, ClubMainNavigationActivity.class);
                    // Clearing the top brings back an existing navigation screen instead of
                    // stacking a new one on this form.
                    myEventsIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    myEventsIntent.putExtra(ClubMainNavigationActivity.PARAM_LAUNCH_ACTIVITY,ClubMainNavigationActivity.MY_EVENTS_LAUNCH_ACTIVITY);
                    myEventsIntent.putExtra(ClubMainNavigationActivity.EVENT_MODULE, idModule);
                    startActivity(myEventsIntent);

                    finish();
                }
            }

        } catch (IOException e) {
            showDialogResponse(getString(R.string.conection_error));
        } catch (ClubServiceClient.TimeOutException e) {
            showDialogResponse(getString(R.string.conection_error));
        } catch (ClubServiceClient.ServerDataException e) {
            showDialogResponse(e.getMessage());
        }

        // Runs after every path, including success and the handled exceptions.
        showProgressDialog(false);
    }

    /**
     * Puts all payment state into the PayManager singleton before opening the navigation screen in
     * pay mode. The pay screen reads that state when it starts, so the order must stay as it is.
     */
    private void startPayActivity(PayResponse request) {

        if (request == null) return;
        if (eventAction == null) return;

        // The payer name shown is the beneficiary's when one was picked, otherwise the member's.
        String title = mMember.memberName;

        if (beneficiarySelected != null){
            title = beneficiarySelected.name;
        }

        String fieldsPayMessage = "";

        if (mEvent.fields != null) {
            for (ClubField field : mEvent.fields) {
                // One "name:value" line per field, for example a field "Size" with answer "M" adds
                // "Size:M" plus a newline. Title fields are included as well.
                fieldsPayMessage += field.name + ":" + field.valueSelected + "\n";
            }
        }

        String messagePay = String.format(getString(R.string.event_final_text), mEvent.title,title,fieldsPayMessage, mEvent.messagePayInscription);

        //Create Params
        MultiValueMap<String, Object> postBody = new LinkedMultiValueMap<>();
        postBody.add("action", eventAction.actionSetPayTypeEvent);

        // Ties the payment to the registration the server just created.
        postBody.add("IDEventoRegistro", request.id);

        MultiValueMap<String, Object> params = new LinkedMultiValueMap<>();
        params.add("IDModulo", idModule);

        HashMap<String, String> extraParams = null;
        if (request.paramPost != null){
            extraParams = new HashMap<>();

            // Copied into a HashMap, so a repeated key keeps only its last value. The map stays
            // null when the response has no extra parameters.
            for (PayPostParams pay:request.paramPost) {
                extraParams.put(pay.key,pay.value);
            }
        }

        PayManager.getInstance().initPay(mEvent.payTypes,messagePay + "\n",""+request.valueTotal, postBody,extraParams, ClubMainNavigationActivity.MY_EVENTS_LAUNCH_ACTIVITY,request.iapago, params);

        Intent intent = new Intent(this, ClubMainNavigationActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra(ClubMainNavigationActivity.PARAM_LAUNCH_ACTIVITY, ClubMainNavigationActivity.PAY_LAUNCH_ACTIVITY);
        startActivity(intent);

        finish();
    }

    /**
     * Copies each text, textarea, number and email input into its field and clears any error shown
     * on it. With withError set, it also stops at the first required non-title field left empty,
     * shows a toast and returns false. Fields after that one are not copied on that pass. With
     * withError false it only copies and always returns true.
     */
    private boolean checkFields(boolean withError){

        if (mEvent.fields == null) return true;

        for (ClubField field : mEvent.fields) {

            if (field.type.equalsIgnoreCase(ClubFieldType.TEXT.toString()) ||
                    field.type.equalsIgnoreCase(ClubFieldType.TEXTAREA.toString()) ||
                    field.type.equalsIgnoreCase(ClubFieldType.NUMBER.toString()) ||
                    field.type.equalsIgnoreCase(ClubFieldType.EMAIL.toString())) {

                EditViewSFUIDisplayThin mEditText = (EditViewSFUIDisplayThin) getFieldViewById(field.id);

                mEditText.setError(null);
                field.valueSelected = mEditText.getText().toString();
            }

            if (!field.type.equalsIgnoreCase(ClubFieldType.TITLE.toString())) {

                if (withError) {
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
     * Returns the first edit text whose tag equals the field id, or null. Button rows are never
     * matched, so their answers are read from valueSelected.
     */
    public View getFieldViewById(String id) {

        if (mResultViews != null) {
            for (View view : mResultViews) {
                if (view instanceof EditViewSFUIDisplayThin) {
                    if (((EditViewSFUIDisplayThin) view).getTag().equals(id)) {
                        return view;
                    }
                }
            }
        }

        return null;
    }

    public void getBeneficiaries(){

        if (mMember == null) return;

        showProgressDialog(true);

        try {
            // Asks the server for the member's beneficiaries for event sign-up, with the two
            // trailing filters left empty.
            ClubReservationMember response = service.getBeneficiaries(mMember.idMember,"evento","","");

            if (response != null && response.beneficiaries != null) {
                mMemberBeneficiaries = response.beneficiaries;
                showBeneficiaries();
            }else {
                showDialogResponse(getString(R.string.server_not_found));
            }

        } catch (IOException e) {
            showDialogResponse(getString(R.string.conection_error));
        } catch (ClubServiceClient.TimeOutException e) {
            showDialogResponse(getString(R.string.conection_error));
        } catch (ClubServiceClient.ServerDataException e) {
            showDialogResponse(e.getMessage());
        }

    }


    /**
     * Does nothing when there are no beneficiaries. Otherwise it opens a list of names in server
     * order with no field id, so the result comes back under REQUEST_BENEFECIARY.
     */
    public void showBeneficiaries(){

        if (mMemberBeneficiaries == null || mMemberBeneficiaries.size() <= 0) return;

        String[] membersString = new String[mMemberBeneficiaries.size()];

        for (int i = 0; i < mMemberBeneficiaries.size(); i++) {
            membersString[i] = mMemberBeneficiaries.get(i).name;
        }

        showIntentList(this,membersString,null,REQUEST_BENEFECIARY);
    }


    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        // Copies typed text into the event first, so the parcelled event keeps unsent input. This
        // is skipped when no rows were ever built.
        if (mResultViews != null) checkFields(false);
        outState.putParcelable(EVENT_DETAIL_PARAM, mEvent);
        outState.putInt(PARAM_ID_MODULE, idModule);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);

        // Rebuilds the rows from the restored event, so typed text saved above reappears through
        // valueSelected.
        mEvent = savedInstanceState.getParcelable(EVENT_DETAIL_PARAM);
        idModule = savedInstanceState.getInt(PARAM_ID_MODULE);
        repaintFields();
    }

}
