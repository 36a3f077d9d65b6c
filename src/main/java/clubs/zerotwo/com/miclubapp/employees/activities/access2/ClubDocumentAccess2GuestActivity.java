/*
 * Screen where an employee sees the guest found for a document number and records that guest's
 * entries, exits and object exits. On start it reads the configuration, the logged member and the
 * document from the shared Access2ModuleContext, then asks the server for the guest in the
 * background. The reply feeds two parts: a conditional general form built from the configuration's
 * generalFields, and a RecyclerView listing the looked-up guest followed by its companions, each
 * with its own copy of the guest form. Row actions check both forms, serialize the general answers
 * and post an entry or exit action, then update the row in place.
 */
package clubs.zerotwo.com.miclubapp.employees.activities.access2;

import android.content.Intent;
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

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.RecyclerView;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.activities.ClubesActivity;
import clubs.zerotwo.com.miclubapp.adapters.recyclerAdapter.RecyclerFilterAdapter;
import clubs.zerotwo.com.miclubapp.dialogs.DateDialogFragmentListener;
import clubs.zerotwo.com.miclubapp.dialogs.TimeDialogFragmentListener;
import clubs.zerotwo.com.miclubapp.employees.activities.access.ClubStoryActivity_;
import clubs.zerotwo.com.miclubapp.employees.adapters.holders.ClubGuestAccess2Holder;
import clubs.zerotwo.com.miclubapp.employees.wrappers.access.ClubLogGuest;
import clubs.zerotwo.com.miclubapp.employees.wrappers.access.DataFormField;
import clubs.zerotwo.com.miclubapp.employees.wrappers.access2.Access2ModuleContext;
import clubs.zerotwo.com.miclubapp.employees.wrappers.access2.ClubAccess2Configuration;
import clubs.zerotwo.com.miclubapp.employees.wrappers.access2.ClubAccess2Guest;
import clubs.zerotwo.com.miclubapp.employees.wrappers.access2.ClubAccess2Object;
import clubs.zerotwo.com.miclubapp.fontedViews.EditViewSFUIDisplayThin;
import clubs.zerotwo.com.miclubapp.fontedViews.TextViewSFUIDisplayThin;
import clubs.zerotwo.com.miclubapp.net.ClubServiceClient;
import clubs.zerotwo.com.miclubapp.wrappers.ClubMember;
import clubs.zerotwo.com.miclubapp.wrappers.ClubServerResponse;
import clubs.zerotwo.com.miclubapp.wrappers.events.ClubFieldType;
import clubs.zerotwo.com.miclubapp.wrappers.movility.ClubConditionalField;
import clubs.zerotwo.com.miclubapp.wrappers.movility.ClubConditionalParent;
import clubs.zerotwo.com.miclubapp.wrappers.movility.ClubConditionalValue;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.rest.spring.annotations.RestService;
import org.springframework.util.LinkedMultiValueMap;

@EActivity(R.layout.activity_document_access2)
public class ClubDocumentAccess2GuestActivity extends ClubesActivity {

    /**
     * Root layout, passed to the inherited parentClubLayout field in init.
     */
    @ViewById
    RelativeLayout parentLayout;

    /**
     * Progress overlay, passed to the inherited mProgressView field in init.
     */
    @ViewById
    View mServiceProgressView;


    /**
     * List of guests, with the looked-up guest first and its companions after it.
     */
    @ViewById
    RecyclerView guestList;

    /**
     * Title area for the general form, hidden when the configuration has no general fields.
     */
    @ViewById
    View header;

    /**
     * Container holding the views of the general fields now shown; it is cleared and refilled on
     * every repaint.
     */
    @ViewById
    LinearLayout parentGeneralFieldsLayout;

    /**
     * REST client injected by AndroidAnnotations and used for the lookup, history and post calls.
     */
    @RestService
    ClubServiceClient service;

    /**
     * Document number read from Access2ModuleContext in init and sent to verifyDocumentAccess2.
     */
    String numberSearch;

    /**
     * Value of the "action" parameter when setGuestRegister records an entry.
     */
    String serverSetEntry2Guest;
    /**
     * Value of the "action" parameter when setGuestRegister records an exit.
     */
    String serverSetExit2Guest;
    /**
     * Value of the "action" parameter when setExitObject records an object leaving.
     */
    String serverSetExitObjectGuest;

    /**
     * Request code for the objects screen, matched in onActivityResult.
     */
    public static final int REGISTER_OBJECT = 7779;

    /**
     * Input views of the general form, each tagged with its field id so getFieldViewById can find
     * it again; rebuilt from empty by each setupGeneralForm call.
     */
    List<View> mResultViews;
    /**
     * General fields shown on the last repaint, in display order; only these are read, checked and
     * sent.
     */
    public List<ClubConditionalField> fieldsAdded;


    /**
     * Rows for the adapter, rebuilt in setupGuests.
     */
    List<ClubAccess2Guest> guests;
    /**
     * Guest returned for the document number; its guestsList holds the companions shown below it.
     */
    ClubAccess2Guest guestheader;
    ClubMember mMember;
    ClubAccess2Configuration mConfig;
    /**
     * Adapter over guests, kept so later results can call notifyDataSetChanged.
     */
    RecyclerFilterAdapter<ClubAccess2Guest,ClubGuestAccess2Holder> mAdapter;


    /**
     * Runs once the views are bound, so the layout and progress fields are set before
     * setupClubInfo and the lookup use them.
     */
    @AfterViews
    public void init() {
        // The base activity shows its club styling and progress in these inherited fields, so they
        // are set first.
        parentClubLayout = parentLayout;
        mProgressView = mServiceProgressView;
        setupClubInfo(true,null);
        mMember = mContext.getMemberInfo(null);
        // Configuration and document come from the Access2ModuleContext singleton, so the screen
        // that opens this one must store them there first.
        mConfig = Access2ModuleContext.getInstance().getConfig();
        numberSearch = Access2ModuleContext.getInstance().getDocument();
        // Without a configuration, member or document the screen closes, since each of the later
        // calls needs them.
        if (mConfig == null){
            finish();
        }
        if (mMember == null){
            finish();
        }
        if (TextUtils.isEmpty(numberSearch)){
            finish();
        }


        // A vertical divider between guest rows.
        DividerItemDecoration itemDecoration = new DividerItemDecoration(ClubDocumentAccess2GuestActivity.this,
                DividerItemDecoration.VERTICAL);
        guestList.addItemDecoration(itemDecoration);

        getGuests2();




    }



    /**
     * Runs on a background thread. On any caught failure guestheader keeps its earlier value, and
     * setupInfoData returns early while it is still null.
     */
    @Background
    public void getGuests2() {
        showProgressDialog(true);
        try {
            // Only a successful call replaces guestheader.
            guestheader = service.verifyDocumentAccess2(numberSearch);
        } catch (IllegalStateException e) {
            // IllegalStateException is only printed; the user gets no dialog for it.
            e.printStackTrace();
        } catch (IOException | ClubServiceClient.TimeOutException exception) {
            // I/O and timeout failures share one generic connection message, while server data
            // errors show the server's own text.
            showDialogResponse(getString(R.string.conection_error));
        } catch (ClubServiceClient.ServerDataException e) {
            showDialogResponse(e.getMessage());
        }
        showProgressDialog(false);
        // Called after every outcome, success or failure, so the progress indicator is hidden
        // first.
        setupInfoData();
    }


    /**
     * Loads the access history of one invitation in the background and opens the history screen
     * only when there is at least one entry.
     */
    @Background
    public void getStory2(String idInvitation,String type) {
        // The member id is part of the request, so nothing is fetched without a member.
        if (mMember == null){
            return;
        }
        showProgressDialog(true);

        try {

            List<ClubLogGuest> listALlStory =  service.getStoryGuest2(idInvitation,type,mMember.idMember);

            if(listALlStory != null && listALlStory.size() > 0) {
                //show intent story
                Intent i = new Intent(this,ClubStoryActivity_.class);
                // The list goes through the shared context rather than the Intent, and the history
                // screen reads it from there.
                Access2ModuleContext.getInstance().setLogGuest((ArrayList<ClubLogGuest>) listALlStory);
                // An empty or null history opens nothing and shows no message.
                startActivity(i);
            }
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (IOException | ClubServiceClient.TimeOutException exception) {
            showDialogResponse(getString(R.string.conection_error));
        } catch (ClubServiceClient.ServerDataException e) {
            showDialogResponse(e.getMessage());
        }
        showProgressDialog(false);
    }

    /**
     * Builds the form and then the list; both need a looked-up guest and a configuration, so the
     * method returns early when either is missing.
     */
    public void setupInfoData(){
        if (guestheader == null){
            return;
        }

        if (mConfig == null) {
            return;
        }

        // The general form comes before the guest list, so fieldsAdded already exists when a row's
        // entry or exit is checked.
        setupGeneralForm();
        setupGuests();


    }


    //FORMULARIO GENERAL
    private void setupGeneralForm(){
        //REMOVEMOS LAS VISTAS ANTERIORES
        if (parentGeneralFieldsLayout != null) {
            // Old views are removed so a repaint does not stack a second copy of the form.
            parentGeneralFieldsLayout.removeAllViews();
        }
        //INICIAMOS LA VISTAS ANTERIRO DE LOS RESULTADOS
        mResultViews = new ArrayList<>();

        // Collects the fields that passParents lets through; removeAnswerPrevFields uses the list
        // to clear answers of fields that are now hidden.
        List<ClubConditionalField> listToAdd = new ArrayList<>();
        if (mConfig.generalFields != null && mConfig.generalFields.size() > 0){
            header.setVisibility(View.VISIBLE);

            for (ClubConditionalField field : mConfig.generalFields) { //Recolecta cada field y convert them into views
                // Fields are tested in configuration order, and paintChild reads the valueSelected
                // of each parent field. A parent listed earlier therefore has its answer in place
                // before its children are tested.
                if (paintChild(field)) {
                    View pollView = createView(field);
                    parentGeneralFieldsLayout.addView(pollView);
                    listToAdd.add(field);
                }
            }

        }else{
            header.setVisibility(View.GONE);
        }
        // Always called, even with no general fields, so fieldsAdded is never left from an older
        // configuration once the form is built.
        removeAnswerPrevFields(listToAdd);
    }


    //EL CAMPO SE PINTA SI ALGUNO DE SUS PADRES CUMPLE LA CONDICION
    private boolean paintChild(ClubConditionalField field){
        // Fields with no parents are always shown.
        if (field.parents == null || field.parents.size() == 0){
            return true; //EL CAMPO NO TIENE PADRES
        }


        for (ClubConditionalParent parent : field.parents){ //REVISAMOS CADA PADRE LOS PADRES
            boolean status = false;
            ClubConditionalField parentField = childField(parent.id); //OBTENEMOS EL PADRE

            if (parentField != null){
                // A parent that is hidden makes the method return false at once, without checking
                // the remaining parents.
                if (!paintChild(parentField)){ //ha cumplido con la condicion anteirori
                    return false;
                }

                List<ClubConditionalValue> listResponse = parentField.valueSelected; //VALOR SELECCIONADO
                String[] listChildIds = null;
                // Splitting happens only when a comma is present, so a single id is compared whole
                // in the branch below.
                if (parent.idOptionAnswer.contains(",")){
                    listChildIds = parent.idOptionAnswer.split(",");
                }

                // A parent with no answer yet leaves status false, and the loop moves on to the
                // next parent.
                if (listResponse != null && listResponse.size() > 0) {


                    if (listChildIds == null){
                        for (ClubConditionalValue value : listResponse) {
                            if (value.idAnswer.equals(parent.idOptionAnswer)) {
                                status = true;
                                break;
                            }
                        }
                    }else { //LOGICA EN CASO TENGA MAS DE UNA CONDICION
                        // Each id has to match some selected value; status resets to false for
                        // each id, and the first id with no match stops the loop with status
                        // false.
                        status = true;
                        for (int i = 0; i < listChildIds.length; i++) {
                            status = false;
                            for (ClubConditionalValue value : listResponse) {
                                if (listChildIds[i].equals(value.idAnswer)) {
                                    status = true;
                                    break;
                                }
                            }
                            if (!status){
                                break;
                            }
                        }



                    }
                    if (status){
                        return true;
                    }

                }

            }

        }

        // Reached when no parent met its condition or none was found in generalFields.
        return false;
    }

    /**
     * Looks a general field up by id in configuration order and returns the first match, or null
     * when the id is absent or there are no general fields.
     */
    private ClubConditionalField childField(String id){
        if (mConfig.generalFields != null){
            for (ClubConditionalField field : mConfig.generalFields){
                if (field.id.equals(id)){
                    return field;
                }
            }
            return null;
        }
        return null;

    }

    /**
     * Every general field missing from listToAdd is now hidden, so its answer is wiped. A field
     * that appears again later then starts empty, and a hidden answer cannot keep its own children
     * visible. fieldsAdded is then replaced with the shown fields.
     */
    private void removeAnswerPrevFields(List<ClubConditionalField> listToAdd){
        if (mConfig.generalFields != null  && listToAdd != null){
            for (ClubConditionalField field : mConfig.generalFields){
                 boolean status = false;
                for (ClubConditionalField fieldAdd : listToAdd){
                    // The inner loop goes on after a match; status only records whether any id
                    // matched.
                    if (field.id.equals(fieldAdd.id)){
                        status = true;
                    }
                }
                if (!status){ //ES POR QUE SE A RETIRADO
                    field.valueSelected = null;
                    field.valueSelectedString = "";
                }
            }
        }
        fieldsAdded = new ArrayList<>();
        fieldsAdded.addAll(listToAdd);
    }


    /**
     * Copies the current answers from the views into the shown fields without validating them,
     * then rebuilds the form. Radio and checkbox changes call this, so dependent fields appear or
     * disappear right away and typed text survives the rebuild through valueSelectedString.
     */
    private void getDataFieldsAndRepaint(){

        // Nothing to read before the form has been built once.
        if (fieldsAdded == null){
            return;
        }
        for (int i = 0 ; i < fieldsAdded.size() ; i++){ //CHECK ALLL FIELDS
            checkAndGetField(fieldsAdded.get(i),false);
        }

        setupGeneralForm();
    }


    /**
     * Reads the answer of one field from its view into the field object. When isToCheck is true,
     * it also fails a required field whose valueSelectedString is empty, showing a dialog that
     * names the field. Date and time fields have no case here because their picker callbacks write
     * valueSelectedString directly.
     */
    private boolean checkAndGetField(ClubConditionalField field, boolean isToCheck){ //obtiene el valor y revisa si es valido o no

        if (field.type.equalsIgnoreCase(ClubFieldType.TEXT.toString())
                || field.type.equalsIgnoreCase(ClubFieldType.TEXTAREA.toString())
                || field.type.equalsIgnoreCase(ClubFieldType.NUMBER.toString())
                || field.type.equalsIgnoreCase(ClubFieldType.EMAIL.toString()) ){

            // The view is found by its field-id tag; a field with no registered view keeps its
            // stored value.
            EditViewSFUIDisplayThin editText = (EditViewSFUIDisplayThin) getFieldViewById(field.id);
            if (editText != null) {
                // Any earlier error marker on the input is cleared before the value is read again.
                editText.setError(null);
                field.valueSelectedString = editText.getText().toString();
            }
        }
        if (field.type.equalsIgnoreCase(ClubFieldType.SELECT.toString()) || field.type.equalsIgnoreCase(ClubFieldType.RADIO.toString())){
            RadioGroup radioGroup = (RadioGroup) getFieldViewById(field.id);
            if (radioGroup != null) {
                // createView gives each radio button its value's index as id, so the checked id is
                // also the index in field.values. For example, picking the third option returns 2
                // and selects values.get(2). With nothing checked the id is -1, which leaves
                // valueSelected empty.
                int selectedId = radioGroup.getCheckedRadioButtonId();
                field.valueSelected = new ArrayList<>();
                for (int i = 0; i < field.values.size() ; i++) {
                    if (i == selectedId){
                        ClubConditionalValue valueField = field.values.get(i);
                        field.valueSelected.add(valueField);
                        field.valueSelectedString = valueField.name;
                        break;
                    }
                }
            }
        }
        if (field.type.equalsIgnoreCase(ClubFieldType.CHECKBOX.toString())){
            LinearLayout linearLayout = (LinearLayout) getFieldViewById(field.id);
            if (linearLayout != null) {
                field.valueSelected = new ArrayList<>();
                String valuesSelected = "";
                // Checkboxes are added in the same order as field.values, so child i maps to
                // values.get(i). Checking the first and third boxes, named "A" and "C", gives
                // valueSelectedString "A,C".
                for (int i = 0; i < linearLayout.getChildCount(); i++) {
                    CheckBox checkGroup = (CheckBox) linearLayout.getChildAt(i);
                    if (checkGroup.isChecked()) {
                        ClubConditionalValue value = field.values.get(i);
                        field.valueSelected.add(value);
                        if (!TextUtils.isEmpty(valuesSelected)){
                            valuesSelected += ",";
                        }
                        valuesSelected += checkGroup.getText().toString();
                    }
                }
                field.valueSelectedString = valuesSelected;
            }
        }

        // Title fields never fail; for every other type the required check runs only when
        // isToCheck is true.
        if (!field.type.equalsIgnoreCase(ClubFieldType.TITLE.toString())){
            boolean status = false;
            if (isToCheck) {

                if (field.isRequired()){
                    if (TextUtils.isEmpty(field.valueSelectedString)) {
                        status = true;
                    }
                }
            }
            if (status) {
                showDialogResponse(getString(R.string.empty_field) + " " + field.name);
                return false;
            }
        }



        return true;

    }



    /**
     * Inflates the row for one field by its type, fills in its saved answer and registers the
     * input view in mResultViews. Types not matched here return null.
     */
    private View createView(final ClubConditionalField field){

        //REFERENCIAR LA VISTA QUE VAMOS A UTILIZAR
        LayoutInflater inflater = getLayoutInflater();

        // Returns null when no inflater is available, before any view is built.
        if (inflater == null) {
            return null;
        }

        if (field.type.equalsIgnoreCase(ClubFieldType.TITLE.toString())) {

            // Inflated with no parent; setupGeneralForm attaches the row later with addView.
            RelativeLayout titleLayout = (RelativeLayout) inflater.inflate(R.layout.item_poll_title_cell,null);
            setColor(titleLayout);
            Button text = (Button) titleLayout.findViewById(R.id.text1);
            text.setText(field.name);

            // The title's Button is registered too; it carries no tag.
            mResultViews.add(text); //AGREGAMOS EL TEXTO A REVISAR
            return titleLayout;
        }

        if (field.type.equalsIgnoreCase(ClubFieldType.TEXT.toString())) {

            RelativeLayout textLayout = (RelativeLayout) inflater.inflate(R.layout.item_poll_text_cell,null);
            setColor(textLayout);
            EditViewSFUIDisplayThin text = (EditViewSFUIDisplayThin) textLayout.findViewById(R.id.editText);
            // The field id tag is the key getFieldViewById matches on.
            text.setTag(field.id);
            TextViewSFUIDisplayThin title = (TextViewSFUIDisplayThin) textLayout.findViewById(R.id.textView);
            title.setText(field.name);

            // Restores the text saved by getDataFieldsAndRepaint, so a repaint keeps what was
            // typed.
            if (!TextUtils.isEmpty(field.valueSelectedString)) {
                text.setText(field.valueSelectedString);
            }
            mResultViews.add(text); //AGREGAMOS EL TEXTO A REVISAR
            return textLayout;
        }


        if (field.type.equalsIgnoreCase(ClubFieldType.TEXTAREA.toString())) {

            RelativeLayout textLayout = (RelativeLayout) inflater.inflate(R.layout.item_poll_textarea_cell,null);
            setColor(textLayout);
            final EditViewSFUIDisplayThin text = (EditViewSFUIDisplayThin) textLayout.findViewById(R.id.editText);
            text.setTag(field.id);
            TextViewSFUIDisplayThin title = (TextViewSFUIDisplayThin) textLayout.findViewById(R.id.textView);
            title.setText(field.name);

            if (!TextUtils.isEmpty(field.valueSelectedString)) {
                text.setText(field.valueSelectedString);
            }
            mResultViews.add(text); //AGREGAMOS EL TEXTO A REVISAR
            return textLayout;
        }


        if (field.type.equalsIgnoreCase(ClubFieldType.NUMBER.toString())) {

            // Reuses the single-line text row and only changes the keyboard, allowing a sign and
            // decimals.
            RelativeLayout textLayout = (RelativeLayout) inflater.inflate(R.layout.item_poll_text_cell,null);
            setColor(textLayout);
            EditViewSFUIDisplayThin text = (EditViewSFUIDisplayThin) textLayout.findViewById(R.id.editText);
            text.setTag(field.id);
            text.setInputType(InputType.TYPE_NUMBER_FLAG_DECIMAL | InputType.TYPE_NUMBER_FLAG_SIGNED | InputType.TYPE_CLASS_NUMBER);
            TextViewSFUIDisplayThin title = (TextViewSFUIDisplayThin) textLayout.findViewById(R.id.textView);
            title.setText(field.name);

            if (!TextUtils.isEmpty(field.valueSelectedString)) {
                text.setText(field.valueSelectedString);
            }

            mResultViews.add(text); //AGREGAMOS EL TEXTO A REVISAR
            return textLayout;
        }


        if (field.type.equalsIgnoreCase(ClubFieldType.EMAIL.toString())) {

            // Reuses the single-line text row with an email keyboard.
            RelativeLayout textLayout = (RelativeLayout) inflater.inflate(R.layout.item_poll_text_cell,null);
            setColor(textLayout);
            EditViewSFUIDisplayThin text = (EditViewSFUIDisplayThin) textLayout.findViewById(R.id.editText);
            text.setTag(field.id);
            text.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
            TextViewSFUIDisplayThin title = (TextViewSFUIDisplayThin) textLayout.findViewById(R.id.textView);
            title.setText(field.name);

            if (!TextUtils.isEmpty(field.valueSelectedString)) {
                text.setText(field.valueSelectedString);
            }

            mResultViews.add(text); //AGREGAMOS EL TEXTO A REVISAR
            return textLayout;
        }


        // Date fields show a button and a label; the chosen date goes straight into
        // valueSelectedString through the picker callback.
        if (field.type.equalsIgnoreCase(ClubFieldType.DATE.toString())){

            RelativeLayout dateLayout = (RelativeLayout) inflater.inflate(R.layout.item_poll_button,null);
            setColor(dateLayout);
            ( (TextView) dateLayout.findViewById(R.id.name)).setText(field.name);
            Button button = (Button) dateLayout.findViewById(R.id.sendButton);
            final TextView valueSelected =  (TextView) dateLayout.findViewById(R.id.textView);
            if (!TextUtils.isEmpty(field.valueSelectedString)) {
                // When a date was chosen before a repaint, the label shows it again.
                valueSelected.setText(String.format(getString(R.string.value_selected),field.valueSelectedString));
            }
            button.setTag(field.id);
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener captures this field, so the answer lands on the right field
                    // even after other rows are rebuilt.
                    showTimePickerDialog(new DateDialogFragmentListener() {
                        @Override
                        public void onDateSelected(int year, int month, int day) {

                            field.valueSelectedString = getStringDateFormat(year,month,day);

                            valueSelected.setText(String.format(getString(R.string.value_selected),field.valueSelectedString));

                        }
                    });

                }
            });
            mResultViews.add(button); //AGREGAMOS EL TEXTO A REVISAR
            return dateLayout;
        }

        // Time fields work like date fields but open the hour picker and store the formatted time.
        if (field.type.equalsIgnoreCase(ClubFieldType.TIME.toString())){

            RelativeLayout timeLayout = (RelativeLayout) inflater.inflate(R.layout.item_poll_button,null);
            setColor(timeLayout);
            ( (TextView) timeLayout.findViewById(R.id.name)).setText(field.name);
            Button button = (Button) timeLayout.findViewById(R.id.sendButton);
            final TextView valueSelected =  (TextView) timeLayout.findViewById(R.id.textView);
            if (!TextUtils.isEmpty(field.valueSelectedString)) {
                valueSelected.setText(String.format(getString(R.string.value_selected),field.valueSelectedString));
            }
            button.setTag(field.id);
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showHourPickerDialog(new TimeDialogFragmentListener() {
                        @Override
                        public void onHourSelected(int hour, int minute) {

                            field.valueSelectedString = getStringHourFormat(hour,minute);

                            valueSelected.setText(String.format(getString(R.string.value_selected),field.valueSelectedString));

                        }
                    });

                }
            });

            mResultViews.add(button); //AGREGAMOS EL TEXTO A REVISAR

            return timeLayout;
        }

        // SELECT and RADIO share one single-choice group, one RadioButton per value.
        if (field.type.equalsIgnoreCase(ClubFieldType.SELECT.toString()) || field.type.equalsIgnoreCase(ClubFieldType.RADIO.toString())) {

            RelativeLayout radioLayout = (RelativeLayout) inflater.inflate(R.layout.item_poll_single_choice_cell,null);
            setColor(radioLayout);
            RadioGroup radio = (RadioGroup) radioLayout.findViewById(R.id.myRadioGroup);

            if (field.values != null) {
                for (int i = 0; i < field.values.size(); i++) {
                    ClubConditionalValue value = field.values.get(i);
                    RadioButton button = new RadioButton(ClubDocumentAccess2GuestActivity.this);
                    button.setText(value.name);
                    // The id is set to the value's index, which checkAndGetField uses to map the
                    // checked button back to field.values.
                    button.setId(i);
                    radio.addView(button);

                    // Rechecks the option whose idAnswer is among the saved answers, so a repaint
                    // keeps the selection.
                    if (field.valueSelected != null) {
                            for (int j = 0; j < field.valueSelected.size(); j++) {
                                if (field.valueSelected.get(j).idAnswer.equals(field.values.get(i).idAnswer)) {
                                    button.setChecked(true);
                                    break;
                                }

                            }


                    }

                }
            }


            // Added after the saved selection is restored, so restoring it does not fire a
            // repaint.
            radio.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup group, int checkedId) {
                    // Each change repaints the whole form, because the answer can show or hide
                    // dependent fields.
                    getDataFieldsAndRepaint();
                }
            });
            ( (TextView) radioLayout.findViewById(R.id.name)).setText(field.name);
            radio.setTag(field.id);
            mResultViews.add(radio); //AGREGAMOS EL TEXTO A REVISAR
            return radioLayout;
        }

        // One CheckBox per value inside a LinearLayout, in values order.
        if (field.type.equalsIgnoreCase(ClubFieldType.CHECKBOX.toString())) {
            RelativeLayout checkboxLayout = (RelativeLayout) inflater.inflate(R.layout.item_poll_multiple_choice_cell,null);
            setColor(checkboxLayout);
            LinearLayout checkboxGroups = (LinearLayout) checkboxLayout.findViewById(R.id.myCheckGroup);

            if (field.values != null) {
                for (int i = 0; i < field.values.size(); i++) {
                    ClubConditionalValue value = field.values.get(i);
                    CheckBox checkBox = new CheckBox(ClubDocumentAccess2GuestActivity.this);

                    // A click reads all answers and repaints, as radio changes do; setChecked from
                    // the restore below does not trigger it.
                    checkBox.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            getDataFieldsAndRepaint();
                        }
                    });
                    if (field.valueSelected != null) {
                        for (int q = 0; q < field.valueSelected.size(); q++) {
                            if (field.valueSelected.get(q).idAnswer.equals(field.values.get(i).idAnswer)) {
                                checkBox.setChecked(true);
                                break;
                            }
                        }
                    }
                    checkBox.setText(value.name);
                    checkBox.setId(i);
                    checkboxGroups.addView(checkBox);

                }
            }

            ( (TextView) checkboxLayout.findViewById(R.id.name)).setText(field.name);
            // The field id goes on the container, which checkAndGetField looks up to walk the
            // boxes.
            checkboxGroups.setTag(field.id);
            mResultViews.add(checkboxGroups); //AGREGAMOS EL TEXTO A REVISAR
            return checkboxLayout;

        }

        return null;
    }



    /**
     * Returns the first registered text input, radio group or linear layout whose tag equals
     * idField, or null when none matches or the form has not been built.
     */
    public Object getFieldViewById(String idField){
        if (mResultViews != null){

            for (int i = 0 ; i < mResultViews.size() ; i++){
                Object object = mResultViews.get(i);
                if (object instanceof EditViewSFUIDisplayThin){
                    EditViewSFUIDisplayThin editText = (EditViewSFUIDisplayThin) object;
                    if (editText.getTag().equals(idField)){
                        return editText;
                    }
                }
                if (object instanceof  RadioGroup){
                    RadioGroup group = (RadioGroup) object;
                    if (group.getTag().equals(idField)){
                        return group;
                    }
                }
                if (object instanceof  LinearLayout){
                    LinearLayout linearLayout = (LinearLayout) object;
                    if (linearLayout.getTag().equals(idField)){
                        return linearLayout;
                    }
                }
            }
            return null;
        }
        return null;
    }


    /**
     * Reads every shown general field and stops at the first one that fails, so at most one dialog
     * appears. Returns false when the form has not been built.
     */
    private boolean checkGeneralFields(boolean isToCheck){
        if (fieldsAdded == null){
            return false;
        }

        boolean state = true;
        for (int i = 0; i < fieldsAdded.size()  ; i++) {
            ClubConditionalField field = fieldsAdded.get(i);
            if (!checkAndGetField(field,isToCheck)){
                state = false;
                break;
            }
        }

        return state;
    }


    /**
     * Joins the getAccess2Post output of each shown field into a bracketed, comma-separated list.
     * Two fields give "[a,b]", and no shown fields give "[]".
     */
    public String getGeneralValuesForm(){//REVISA LSO DATOS QUE HAY EN EL FORMULARIO

        if (fieldsAdded == null){
            return "[]";
        }
        String infoToSend = "[";

        for (ClubConditionalField field : fieldsAdded){ //CHECK ALLL FIELDS
            // A comma is added only after the first item, so the list gets no leading comma.
            if(!infoToSend.equals("[")){
                infoToSend += ",";
            }
            infoToSend +=  field.getAccess2Post();

        }
        infoToSend += "]";
        return infoToSend;
    }


    /**
     * Builds the rows: the looked-up guest first, then each companion in its guestsList. Each gets
     * a fresh DataFormField copied from the configuration's guestFields, so answers are not shared
     * between guests.
     */
    private void setupGuests(){
        guests = new ArrayList<>();
        // The looked-up guest is always the first row.
        guests.add(guestheader);

        //SE GENERA LA FORMA DEL GUEST UNO
        if (mConfig.guestFields != null ){
            guestheader.formData = new DataFormField();
            guestheader.formData.copyFieldsInData(mConfig.guestFields);
        }
        if (guestheader.guestsList != null) {
            for (ClubAccess2Guest guest : guestheader.guestsList) {
                //SE GENERA EL FORMULARIO
                if (mConfig.guestFields != null ) {
                    guest.formData = new DataFormField();
                    guest.formData.copyFieldsInData(mConfig.guestFields);
                }
                guests.add(guest);
            }
        }
        //SE INICIA EL ADAPTADOR
        mAdapter = new RecyclerFilterAdapter<ClubAccess2Guest, ClubGuestAccess2Holder>(guests, R.layout.item_document_access2, ClubGuestAccess2Holder.class) {
            @Override
            protected void populateViewHolder(final ClubGuestAccess2Holder holder, final ClubAccess2Guest model, int position) {

                // Each row gets the club color, the configuration, its guest and a listener that
                // sends row actions back to this screen.
                holder.setData(ClubDocumentAccess2GuestActivity.this,colorClub,mConfig,model, new ClubGuestAccess2Holder.OnItemListener() {
                    @Override
                    public void onObjectRegisterExit(ClubAccess2Guest guest,ClubAccess2Object object) {
                        setExitObject(guest,object);
                    }

                    @Override
                    public void onGuestAccessExit(ClubAccess2Guest guest) {
                        //TENDRIA QUE CHECHAR EL FORM Y REGISTRAR
                        if (checkGeneralFields(true)) {
                            if (checkFormFields(guest)) {
                                String infoToSend = getGeneralValuesForm();
                                // An exit uses the same request as an entry, with register false.
                                setGuestRegister(model, infoToSend, false);
                            }
                        }
                    }

                    @Override
                    public void onGuestAccessEntry(ClubAccess2Guest guest) {
                        if (checkGeneralFields(true) && checkFormFields(guest)) {
                            String infoToSend = getGeneralValuesForm();
                            setGuestRegister(model, infoToSend, true);
                        }
                    }

                    @Override
                    public void onObjectRegister(ClubAccess2Guest guest) {
                        Intent iObjects = new Intent(ClubDocumentAccess2GuestActivity.this, ClubAccess2ObjectsActivity_.class);
                        // The guest goes through the shared context to the objects screen, and
                        // onActivityResult shows its result.
                        Access2ModuleContext.getInstance().setGuestToAddObjets(guest);
                        startActivityForResult(iObjects, REGISTER_OBJECT);
                    }

                    @Override
                    public void onStory(ClubAccess2Guest guest) {
                        // The history request uses the guest's invitation id and type.
                        getStory2(guest.id,guest.type);
                    }

                    @Override
                    public void onPhotoAccessZoom(ClubAccess2Guest guest) {
                        // A guest with no photo does nothing on zoom.
                        if (!TextUtils.isEmpty(guest.photo)) {
                            startIntentPhotoDetail(guest.photo);
                        }
                    }

                    @Override
                    public void showMessage(String message) {
                        showDialogResponse(message);
                    }
                });

            }


        };
        guestList.setAdapter(mAdapter);
        // Refreshes the rows after the new adapter is set.
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Passes when the guest has no form or checkFields2Message returns null; otherwise shows the
     * name it returned and fails.
     */
    private boolean checkFormFields(ClubAccess2Guest model){

        if (model.formData == null){
            return true;
        }

        String fieldName = model.formData.checkFields2Message();
        if (fieldName == null){
            return true;
        }


        showDialogResponse(getString(R.string.empty_field) + " " +fieldName );
        return false;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The progress indicator is hidden on every return, whatever the result.
        showProgressDialog(false);
        if (resultCode == RESULT_OK) {

            // After the objects screen succeeds, its "message" extra is shown and the rows are
            // redrawn so they pick up changes to the shared guest.
            if (requestCode == REGISTER_OBJECT) {
                String message = data.getStringExtra("message");

                showDialogResponse(message);

                mAdapter.notifyDataSetChanged();
            }



        }
    }


    /**
     * Posts an entry or exit for one guest in the background. It does nothing without a guest id,
     * a type or a member id. On success it records the new state in the guest's lastRegister on
     * the UI thread and redraws the rows.
     */
    @Background
    public void setGuestRegister(ClubAccess2Guest guest , String infoToSend, boolean register){
        if (guest == null){
            return;
        }
        if (TextUtils.isEmpty(guest.id)){
            return;
        }
        if (TextUtils.isEmpty(guest.type)){
            return;
        }
        if (mMember == null){
            return;
        }
        // This reads the member id again from the context, separately from mMember.
        if (TextUtils.isEmpty(mContext.getMemberInfo(null).idMember)) {
            return;
        }

        showProgressDialog(true);
        LinkedMultiValueMap<String,String> request = new LinkedMultiValueMap<>();
        // register true sends the entry action and false sends the exit action.
        String action = (register)?serverSetEntry2Guest:serverSetExit2Guest;
        request.add("action",action);
        request.add("IDUsuario",mMember.idMember);
        request.add("IDInvitacion",guest.id);
        request.add("TipoInvitacion",guest.type);
        // The guest's own answers are added only when its form gives a non-empty value.
        if (guest.formData != null && !TextUtils.isEmpty(guest.formData.getValuesForm()) ) {
            request.add("Respuestas", guest.formData.getValuesForm());
        }
        // The serialized general form, "[]" when no field is shown, goes in its own parameter.
        if (!TextUtils.isEmpty(infoToSend)) {
            request.add("RespuestasGeneral", infoToSend);
        }

        try {

            ClubServerResponse response = service.sendPostAction(this,request);

            if (response != null) {
                if (response.status){
                    showToastMesagge(response.message);
                    // The guest's data and the adapter are changed on the UI thread because this
                    // method runs in the background.
                    runOnUiThread(() -> {
                        // A guest never registered before has no lastRegister, so one is created
                        // before its state is set.
                        if (guest.lastRegister == null) guest.lastRegister = new ClubLogGuest(); // a guest with no register yet
                        guest.lastRegister.setRegister(register);
                        // The flag makes the holder repaint the guest's state on the next bind.
                        guest.checkStatePaint = true;
                        mAdapter.notifyDataSetChanged();
                    });
                }else{
                    // A reply with status false shows the server message; a null reply shows
                    // nothing.
                    showDialogResponse(response.message);
                }

            }
        } catch (IOException | ClubServiceClient.TimeOutException exception) {
            showDialogResponse(getString(R.string.conection_error));
        } catch (ClubServiceClient.ServerDataException e) {
            showDialogResponse(e.getMessage());
        }
        showProgressDialog(false);

    }

    /**
     * Posts the exit of one object carried by a guest. After the server accepts it, the object is
     * removed from the guest locally, so the row updates without a new lookup.
     */
    @Background
    public void setExitObject(ClubAccess2Guest guest, ClubAccess2Object object){
        if (guest == null){
            return;
        }
        if (object == null){
            return;
        }
        if (TextUtils.isEmpty(guest.id)){
            return;
        }
        if (TextUtils.isEmpty(guest.type)){
            return;
        }
        if (mMember == null){
            return;
        }
        if (TextUtils.isEmpty(mContext.getMemberInfo(null).idMember)) {
            return;
        }

        showProgressDialog(true);
        LinkedMultiValueMap<String,String> request = new LinkedMultiValueMap<>();
        String action = serverSetExitObjectGuest;
        request.add("action",action);
        request.add("IDUsuario",mMember.idMember);
        request.add("IDInvitacion",guest.id);
        request.add("TipoInvitacion",guest.type);
        // The object id is sent together with the invitation id and type.
        request.add("IDObjeto",object.id);


        try {

            ClubServerResponse response = service.sendPostAction(this,request);

            if (response != null) {
                if (response.status){
                    showToastMesagge(response.message);
                    runOnUiThread(() -> {
                        // The object is removed only after the server confirms, so a failed call
                        // leaves the row unchanged.
                        guest.removeObject(object);
                        mAdapter.notifyDataSetChanged();
                    });
                }else{
                    showDialogResponse(response.message);
                }

            }
        } catch (IOException | ClubServiceClient.TimeOutException exception) {
            showDialogResponse(getString(R.string.conection_error));
        } catch (ClubServiceClient.ServerDataException e) {
            showDialogResponse(e.getMessage());
        }
        showProgressDialog(false);

    }




    /**
     * Only the default view state is restored; guests and form answers are not kept in the bundle.
     */
    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
    }

    /**
     * Saves nothing beyond what the base class saves.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    /**
     * Bound by name to the exit view in the layout; it closes the screen.
     */
    @Click
    public void exit(){
        finish();
    }

}
