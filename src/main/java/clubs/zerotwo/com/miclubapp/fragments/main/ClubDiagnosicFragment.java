/*
 * Shows a self-diagnosis questionnaire fetched from the club server and posts the member's answers
 * back. onCreate starts a background fetch that keeps the first diagnosis returned, then
 * repaintFirstField builds views on the UI thread. createView turns each ClubPointField into an
 * input view and registers the control in mResultViews, and checkEmptyField later finds it by
 * field id and copies its state back into the field. When not all questions are allowed, the first
 * answer is sent alone first and may end the flow; otherwise every field is shown together.
 * setAnswerDiagnosic serialises all fields with getValuesForm, optionally for a chosen
 * beneficiary, then sends the user home through the attached activity's listener.
 */
package clubs.zerotwo.com.miclubapp.fragments.main;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.activities.diagnosic.ClubHistoryDiagnosicActivity_;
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
import clubs.zerotwo.com.miclubapp.wrappers.diagnosic.ClubDiagnosic;
import clubs.zerotwo.com.miclubapp.wrappers.diagnosic.ClubPointField;
import clubs.zerotwo.com.miclubapp.wrappers.diagnosic.ClubPointValue;
import clubs.zerotwo.com.miclubapp.wrappers.events.ClubFieldType;
import clubs.zerotwo.com.miclubapp.wrappers.reservations.beneficiaries.ClubReservationBeneficiary;
import clubs.zerotwo.com.miclubapp.wrappers.reservations.beneficiaries.ClubReservationMember;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.res.StringRes;
import org.springframework.util.LinkedMultiValueMap;
import org.springframework.util.MultiValueMap;

//Principal Fragmento del ClubDiagnosico.
//Es el Fichero principal para poder poner las respuestas de un Diagnostico
public class ClubDiagnosicFragment extends ClubBaseFragment {

    /**
     * Request code passed to showIntentList when picking a participant; onActivityResult only
     * handles a result whose code matches this value.
     */
    public static int REQUEST_BENEFECIARY = 900;

    /* Servicio de instancia */
    @Bean
    ClubServiceClient service;

    /* DIAGNOSTICO */
    ClubDiagnosic diagnosic;

    /**
     * Input controls created by createView, in creation order; getFieldViewById searches them by
     * tag. The list is replaced whenever the first question is redrawn, and also when the
     * remaining questions replace it in first-question mode.
     */
    List<View> mResultViews;

    /**
     * Text of the confirmation shown before sending the first answer: the confirm_answer string,
     * unless the label manager supplies a non-empty override.
     */
    String sendFirstMessage;

    //Miembro
    ClubMember member;

    //Reservations
    List<ClubReservationBeneficiary> mMemberBeneficiaries;
    /**
     * Beneficiary picked in the participant list; it is only sent when isMemberSelected is false.
     * Both start unset, so a submission without any pick goes out for the member alone.
     */
    ClubReservationBeneficiary beneficiarySelected;
    boolean isMemberSelected;

    /**
     * Activity callback set in onAttach, used by callHome to leave this screen.
     */
    private OnFragmentInteractionListener mListener;

    /* STRINGS */
    @StringRes(R.string.action_diagnosic_register)
    String serverActionSetDiagnosic;

	/*Vistas principales*/
    @ViewById(R.id.parentLayout)
    RelativeLayout parentLayout;
    /**
     * Row showing the current participant and the change button, visible only when the diagnosis
     * allows member partners.
     */
    @ViewById(R.id.parentPartners)
    ViewGroup parentPartners;
    /*
        Vista para mostrar Barra de espera
     */
    @ViewById(R.id.serviceProgress)
    View mServiceProgressView;

    /* Vista para poner el Titulo de la actividad */
    @ViewById(R.id.title)
    TextView title;

    /**
     * Button that submits only the first question; shown when the diagnosis does not allow all
     * questions at once.
     */
    @ViewById(R.id.sendFirst)
    View sendFirst;
    @ViewById(R.id.sendButton)
    View sendButton;

    /**
     * Holds the views of fields 1 onward; field 0 always lives in parentFirstQuestion instead.
     */
    @ViewById(R.id.parentFieldsLayout)
    LinearLayout parentFieldsLayout;
    @ViewById(R.id.parentFirstQuestion)
    LinearLayout parentFirstQuestion;


    /* Vistas del TEXTO DEL PARTICIPANTE */
    @ViewById(R.id.nameParticipant)
    TextView nameParticipant;

    /**
     * Runs the base setup, then points the base class's layout and progress references at this
     * screen's views so showProgressDialog and club colouring act on them.
     */
    @Override
    protected void init() {
        super.init();
        parentClubLayout = parentLayout;
        mProgressView = mServiceProgressView;

        setupClubInfo();

        /* CONFIRMACION MENSAJE */
        sendFirstMessage = getString(R.string.confirm_answer);

        // A non-empty label stored under these keys replaces the default confirmation text.
        String confirmFirstMessage = LabelManager.getInstance().getStringKey(getActivity(), "Autodiagnostico", "PrimeraPreguntaConfirmMessage");
        if (!TextUtils.isEmpty(confirmFirstMessage))
            sendFirstMessage = confirmFirstMessage;

		//Retrieve Member Information
        member = mContext.getMemberInfo(null);

    }

    /* Obtener los campos del diagnostico */
    @Background
    public void getUIDiagnosicField() {
        // Runs the blocking fetch off the main thread; the fetch itself switches back to the UI
        // thread for drawing through repaintFirstField.
        getDiagnosicField();
    }

    /**
     * Blocking network call that loads the diagnosis for the current member. It returns quietly if
     * the fragment is detached or no member has been loaded.
     */
    public void getDiagnosicField() {

        if (getActivity() == null)
            return;

        if (!isAdded())
            return;

        if (member==null)
            return;

        showProgressDialog(true);
        // Get diagnostic from server
        ClubServiceClient service = this.service;
        try {
            // Only the first diagnosis of the list is used; an empty or null list leaves any
            // previous diagnosic unchanged.
            List<ClubDiagnosic> result = service.getDiagnosic(getActivity(),member.idMember);

            if (result != null && result.size() > 0) {
                this.diagnosic = result.get(0);
            }

        } catch (IllegalStateException e1) {
            // An IllegalStateException only gets a stack trace; no dialog is shown for it.
            e1.printStackTrace();
        } catch (ClubServiceClient.TimeOutException e1) {
            showDialogResponse(getString(R.string.conection_error));
        } catch (IOException e1) {
            showDialogResponse(getString(R.string.conection_error));
        } catch (ClubServiceClient.ServerDataException e1) {
            // Server data errors carry a message meant for the user, so it is shown as is.
            showDialogResponse(e1.getMessage());
        }
        //Pintamos diagnostico
        repaintFirstField();
    }

    //Cambio de participante
    @Click(R.id.changeParticipant)
    public void changeParticipant() {
        //Obtenemos beneficiarios del Miembro
        getBeneficiaries();
    }

    /**
     * Fetches the member's beneficiaries for the participant picker and opens the list when they
     * arrive. A null response or a null list shows the server_not_found message instead.
     */
    public void getBeneficiaries() {

        if (getActivity() == null)
            return;

        if (!isAdded())
            return;

        if (member==null)
            return;

        showProgressDialog(true);
        try {
            // The progress shown above is hidden later in onActivityResult once the picker
            // returns.
            ClubReservationMember info = service.getBeneficiaries(member.idMember,"autodiagnostico", "", "");
            if (info!=null && info.beneficiaries!=null) {
                mMemberBeneficiaries = info.beneficiaries;
                showBeneficiaries();
            }
            else  showDialogResponse(getString(R.string.server_not_found));

        } catch (ClubServiceClient.TimeOutException e) {
            showDialogResponse(getString(R.string.conection_error));
        } catch (IOException e) {
            showDialogResponse(getString(R.string.conection_error));
        } catch (ClubServiceClient.ServerDataException e) {
            showDialogResponse(e.getMessage());
        }
    }

    /**
     * Builds the picker labels with the member at position 0 and beneficiaries shifted by one. For
     * example, two beneficiaries give an array of three names, with the member first. Nothing is
     * shown when there are no beneficiaries.
     */
    public void showBeneficiaries() {

        if (member == null)
            return;

        if (mMemberBeneficiaries == null)
            return;

        if (mMemberBeneficiaries.size() <= 0)
            return;

        String[] beneficiariesNames = new String[mMemberBeneficiaries.size() + 1];
        beneficiariesNames[0] = member.memberName;

        for (int i = 0; i < mMemberBeneficiaries.size(); i++)
            beneficiariesNames[i+1] = mMemberBeneficiaries.get(i).name;

        showIntentList(getActivity(),beneficiariesNames,null,REQUEST_BENEFECIARY);
    }

    //Resultado de la seleccion de participante
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        // The progress is hidden before checking the result code, so a cancelled picker also
        // clears it.
        super.onActivityResult(requestCode, resultCode, data);

		//Ocultamos progress
        showProgressDialog(false);

		//Request Ok?
        if (resultCode!= Activity.RESULT_OK)
            return;

        //Request Participante
        if (requestCode==REQUEST_BENEFECIARY && mMemberBeneficiaries!=null) {

            // The picker returns the chosen position as a string; it is parsed back into an index
            // into the array built by showBeneficiaries.
            String response = data.getStringExtra("PARAM_ID_FOR_RESULT");
            int index = Integer.parseInt(response);

            //Miembro Seleccionado ?
            if (index == 0) {
                // Position 0 is the member. For example, with [member, Ana, Luis], picking 2
                // selects mMemberBeneficiaries.get(1), Luis.
                isMemberSelected = true;

                if (member!=null) {
                    nameParticipant.setText(String.format(getString(R.string.name_diagnosic_participant), member.memberName));
                }
            }
            else {
                isMemberSelected = false;
                // The earlier beneficiarySelected is kept when the member is picked;
                // isMemberSelected alone decides what setAnswerDiagnosic sends.
                beneficiarySelected = mMemberBeneficiaries.get(index - 1);

                if (beneficiarySelected!=null) {
                    nameParticipant.setText(String.format(getString(R.string.name_diagnosic_participant), beneficiarySelected.name));
                }
            }
        }
    }

    /* Pintamos Primera Pregunta */
    @UiThread
    public void repaintFirstField() {

        // Runs on the UI thread after the background fetch, so the fragment may have been detached
        // in between.
        if (!isAdded())
            return;

        // Hidden before the null check so the spinner also goes away when loading failed.
        showProgressDialog(false);

        if(diagnosic==null) return;

        //Get Title Diagnosic
        if (!TextUtils.isEmpty(diagnosic.name))
            title.setText(diagnosic.name);

        //Aseguramos Parent Layout
        if (parentFirstQuestion!=null) {
            // Cleared before drawing so that a repeated fetch does not stack a second copy of the
            // first question.
            parentFirstQuestion.removeAllViews();
            parentFirstQuestion.setVisibility(View.VISIBLE);
        }

        // Starts a fresh registry; the first field's control becomes entry 0.
        mResultViews = new ArrayList<>();

        // Field 0 is always drawn apart from the rest, in parentFirstQuestion.
        if (diagnosic.fields != null && !diagnosic.fields.isEmpty() && diagnosic.fields.get(0)!=null) {
            View firstFieldView = createView(diagnosic.fields.get(0));

            //Add
            parentFirstQuestion.addView(firstFieldView);
        }

        //All Questions ??
        if (diagnosic.isAllowAllQuestions()) {
            // In all-questions mode the remaining fields are drawn at once and the first question
            // stays visible. Otherwise only the first question and its own send button appear.
            repaintFields();
        }
        else
        if (sendFirst!=null) sendFirst.setVisibility(View.VISIBLE);

        //Partners ??
        if (diagnosic.isAllowMemberPartners()) {
            // The participant label starts with the member's name; changeParticipant can switch
            // it.
            parentPartners.setVisibility(View.VISIBLE);

            // This line reads member.memberName without the null check used in onActivityResult.
            nameParticipant.setText(String.format(getString(R.string.name_diagnosic_participant), member.memberName));
        }
        else
            parentPartners.setVisibility(View.GONE);
    }

    /* Pintamos Campos Diagnosticos */
    @UiThread
    public void repaintFields() {

        // In first-question mode this is reached from the confirmation dialog, after the first
        // answer was read into the field object.
        showProgressDialog(false);

        //Comprobamos Diagnosticos
        if (diagnosic.fields == null)
            return;

        //Primera pregunta
        if (!diagnosic.isAllowAllQuestions()) {

            // In first-question mode the first question is removed because its answer is already
            // stored in the field. checkFields then skips index 0, since its view is gone.
            if (parentFirstQuestion!=null) {
                parentFirstQuestion.removeAllViews();
                parentFirstQuestion.setVisibility(View.GONE);
            }

            if (sendFirst!=null) sendFirst.setVisibility(View.GONE);

            //Eliminamos todo las vistas
            mResultViews = new ArrayList<>();
        }

        //Aseguramos Parent Layout
        if (parentFieldsLayout!=null) {
            parentFieldsLayout.removeAllViews();
            parentFieldsLayout.setVisibility(View.VISIBLE);
        }

        //Aseguramos Button visible
        sendButton.setVisibility(View.VISIBLE);

        // Starts at 1 because field 0 is drawn by repaintFirstField. A field whose type createView
        // does not handle yields null and is skipped.
        for (int i = 1; i<diagnosic.fields.size(); i++) {

            //Creamos Vista del Campo
            View fielView = createView(diagnosic.fields.get(i));

            if (fielView!=null)
                parentFieldsLayout.addView(fielView);
        }
    }

    /**
     * Reads and validates only field 0. After confirmation it either submits at once, if the
     * chosen option ends the diagnosis, or reveals the remaining questions.
     */
    @Click(R.id.sendFirst)
    public void sendFirst() {

        // The anonymous listener below reuses this same field object, which already holds the
        // answer read by checkEmptyField.
        final ClubPointField firstField = diagnosic.fields.get(0);

        //Is Empty Field ??
        if (checkEmptyField(firstField, true)) {

            // Nothing happens if the required first answer is empty, because checkEmptyField
            // already showed a toast.
            showMessageTwoButton(sendFirstMessage, R.string.dialog_ok, R.string.dialog_cancel, new AlertMessageDialogFragmentListener() {
                @Override
                public void doButtonPositive() {

                    // A true result sends the whole form now; the remaining fields still carry
                    // whatever values they held.
                    if (checkAndFinishAnswer(firstField))
                        setAnswerDiagnosic();
                    else
                        repaintFields();
                }

                @Override
                public void doButtonNegative() {

                }
            });
        }
    }


    //See History
    @Click(R.id.history)
    public void showHistory() {
        // Opens the history screen through the generated activity subclass.
        startActivity(new Intent(getActivity(), ClubHistoryDiagnosicActivity_.class));
    }

    /**
     * Validates every visible field, shows the toast for the first empty required one, and only
     * then asks for confirmation before submitting.
     */
    @Click(R.id.sendButton)
    public void sendButton() {

        //Ok Button
        if (checkFields(true)) {
            // Uses the default confirm_answer text, not the label override used for the first
            // question.
            showMessageTwoButton(getString(R.string.confirm_answer), R.string.dialog_ok, R.string.dialog_cancel, new AlertMessageDialogFragmentListener() {
                @Override
                public void doButtonPositive() {
                    setAnswerDiagnosic();
                }

                @Override
                public void doButtonNegative() {

                }
            });
        }
    }

    /**
     * Only choice fields can end the diagnosis early; the decision is delegated to the field's own
     * checkHasFinishAnswer. Text, date, time and other types always return false.
     */
    private boolean checkAndFinishAnswer(ClubPointField field) {

        if (field.type.equalsIgnoreCase(ClubFieldType.SELECT.toString()) ||
            field.type.equalsIgnoreCase(ClubFieldType.RADIO.toString()) ||
            field.type.equalsIgnoreCase(ClubFieldType.CHECKBOX.toString())) {
            return field.checkHasFinishAnswer();
        }

        return false;
    }

    /**
     * Copies the on-screen state of a field's control into the field, then checks required fields.
     * It returns false only when showMessage is set, the field is required and not a title, and
     * valueSelectedString is empty.
     */
    private boolean checkEmptyField(ClubPointField field, boolean showMessage) {

        if (field.type.equalsIgnoreCase(ClubFieldType.TEXT.toString()) || field.type.equalsIgnoreCase(ClubFieldType.TEXTAREA.toString()) || field.type.equalsIgnoreCase(ClubFieldType.NUMBER.toString()) || field.type.equalsIgnoreCase(ClubFieldType.EMAIL.toString())) {
            // Looked up by field id in mResultViews, so the field's view must have been created by
            // createView.
            EditViewSFUIDisplayThin editView = (EditViewSFUIDisplayThin) getFieldViewById(field.id);
            // Clears any error shown earlier on the edit view before reading its text.
            editView.setError(null);
            field.valueSelectedString = editView.getText().toString();
        }

        if (field.type.equalsIgnoreCase(ClubFieldType.SELECT.toString()) || field.type.equalsIgnoreCase(ClubFieldType.RADIO.toString())) {
            RadioGroup group = (RadioGroup) getFieldViewById(field.id);

            if (group != null) {
                // createView gave each radio button its option index as id, so the checked id maps
                // straight to field.values. For example, picking the third option gives id 2. With
                // nothing checked the id is -1, so no option matches and valueSelectedString keeps
                // its earlier value.
                int id = group.getCheckedRadioButtonId();

                field.valueSelected = new ArrayList<>();

                for (int i = 0; i < field.values.size(); i++)
                    if (i == id) {
                        ClubPointValue value = field.values.get(i);
                        field.valueSelected.add(value);
                        field.valueSelectedString = value.name;
                        break;
                    }
            }
        }

        // Checkbox children were added in the same order as field.values, so child i is option i.
        if (field.type.equalsIgnoreCase(ClubFieldType.CHECKBOX.toString())) {
            LinearLayout group = (LinearLayout) getFieldViewById(field.id);
            field.valueSelected = new ArrayList<>();

            String valStr = "";
            for (int i = 0; i<group.getChildCount(); i++) {

                CheckBox box = (CheckBox)group.getChildAt(i);

                if (box.isChecked()) {
                    ClubPointValue value = field.values.get(i);
                    field.valueSelected.add(value);

                    // Joins the checked labels with commas, no spaces: for example "Fever,Cough".
                    if (!TextUtils.isEmpty(valStr))
                        valStr = valStr+",";

                    valStr += box.getText().toString();
                }
            }

            field.valueSelectedString = valStr;
        }

        // Title fields carry no answer, so they are never required.
        if (!field.type.equalsIgnoreCase(ClubFieldType.TITLE.toString()) && showMessage  && field.isRequired()) {
            if (TextUtils.isEmpty(field.valueSelectedString)) {
                showToastMesagge(getString(R.string.empty_field) + " " + field.name);
                return false;
            }
        }

        return true;
    }

    /* Obtenemos el Objeto View de un Campo en concreto */
    public Object getFieldViewById(String idField) {

        // A linear search matching the view tag set by createView against the field id. Only edit
        // views, radio groups and linear layouts are matched; the date, time and title buttons
        // that are also registered never match.
        if (mResultViews!=null) {
            for (int i = 0; i<mResultViews.size(); i++) {
                Object result = mResultViews.get(i);

                if (result instanceof EditViewSFUIDisplayThin)
                    if (((EditViewSFUIDisplayThin)result).getTag().equals(idField))
                        return result;

                if (result instanceof RadioGroup)
                    if (((RadioGroup)result).getTag().equals(idField))
                        return result;

                if (result instanceof LinearLayout)
                    if (((LinearLayout)result).getTag().equals(idField))
                        return result;

            }
        }

        return null;
    }

    /* Crea las Vistas por Pregunta */
    private View createView(final ClubPointField field) {

        // Method to inflate xml resource into view and assign it to inflater
        LayoutInflater inflater = getActivity().getLayoutInflater();

        // Each supported type inflates a row without a parent, applies the club colours and
        // registers its input control in mResultViews. Text-like controls are prefilled from
        // valueSelectedString so a redraw keeps typed answers.
        if (inflater != null) {
            // Test if the Field is a TITLE
            if (field.type.equalsIgnoreCase(ClubFieldType.TITLE.toString())) {
                // A title row has no input; its button is registered but carries no tag.
                RelativeLayout v = (RelativeLayout) inflater.inflate(R.layout.item_poll_title_cell, null);

                //Change Colors
                setColor(v);

                final Button buttonView = (Button) v.findViewById(R.id.text1);
                buttonView.setText(field.name);

                mResultViews.add(buttonView);

                return v;
            }

            if (field.type.equalsIgnoreCase(ClubFieldType.TEXT.toString())) {
                RelativeLayout v = (RelativeLayout) inflater.inflate(R.layout.item_poll_text_cell, null);

                //Change Colors
                setColor(v);

                final EditViewSFUIDisplayThin editView = (EditViewSFUIDisplayThin) v.findViewById(R.id.editText);
                editView.setTag(field.id);

                TextViewSFUIDisplayThin textView = (TextViewSFUIDisplayThin) v.findViewById(R.id.textView);

                textView.setText(field.name);

                if (!TextUtils.isEmpty(field.valueSelectedString))
                    editView.setText(field.valueSelectedString);

                mResultViews.add(editView);

                return v;
            }

            if (field.type.equalsIgnoreCase(ClubFieldType.TEXTAREA.toString())) {
                RelativeLayout v = (RelativeLayout) inflater.inflate(R.layout.item_poll_textarea_cell, null);

                //Change Colors
                setColor(v);

                final EditViewSFUIDisplayThin editView = (EditViewSFUIDisplayThin) v.findViewById(R.id.editText);
                editView.setTag(field.id);

                TextViewSFUIDisplayThin textView = (TextViewSFUIDisplayThin) v.findViewById(R.id.textView);

                textView.setText(field.name);

                if (!TextUtils.isEmpty(field.valueSelectedString))
                    editView.setText(field.valueSelectedString);

                mResultViews.add(editView);

                return v;
            }

            // Uses the same layout as plain text, but the keyboard accepts signed decimal numbers.
            if (field.type.equalsIgnoreCase(ClubFieldType.NUMBER.toString())) {
                RelativeLayout v = (RelativeLayout) inflater.inflate(R.layout.item_poll_text_cell, null);

                //Change Colors
                setColor(v);

                final EditViewSFUIDisplayThin editView = (EditViewSFUIDisplayThin) v.findViewById(R.id.editText);
                editView.setTag(field.id);
                editView.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_SIGNED | InputType.TYPE_NUMBER_FLAG_DECIMAL);

                TextViewSFUIDisplayThin textView = (TextViewSFUIDisplayThin) v.findViewById(R.id.textView);

                textView.setText(field.name);
                if (!TextUtils.isEmpty(field.valueSelectedString))
                    editView.setText(field.valueSelectedString);

                mResultViews.add(editView);

                return v;
            }

            // Uses the plain text layout with an email keyboard.
            if (field.type.equalsIgnoreCase(ClubFieldType.EMAIL.toString())) {
                RelativeLayout v = (RelativeLayout) inflater.inflate(R.layout.item_poll_text_cell, null);

                //Change Colors
                setColor(v);

                final EditViewSFUIDisplayThin editView = (EditViewSFUIDisplayThin) v.findViewById(R.id.editText);
                editView.setTag(field.id);
                editView.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);

                TextViewSFUIDisplayThin textView = (TextViewSFUIDisplayThin) v.findViewById(R.id.textView);

                textView.setText(field.name);

                if (!TextUtils.isEmpty(field.valueSelectedString))
                    editView.setText(field.valueSelectedString);

                mResultViews.add(editView);

                return v;
            }

            // Date and time have no control state to read back. The picker callback writes
            // valueSelectedString directly into the field, and checkEmptyField only checks that
            // string.
            if (field.type.equalsIgnoreCase(ClubFieldType.DATE.toString())) {
                RelativeLayout v = (RelativeLayout) inflater.inflate(R.layout.item_poll_button, null);

                //Change Colors
                setColor(v);

                TextView name = (TextView) v.findViewById(R.id.name);
                name.setText(field.name);

                final Button buttonView = (Button) v.findViewById(R.id.sendButton);
                final TextView text = (TextView) v.findViewById(R.id.textView);

                if (!TextUtils.isEmpty(field.valueSelectedString))
                    text.setText(String.format(getString(R.string.value_selected), field.valueSelectedString));

                buttonView.setTag(field.id);

                buttonView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //Date Picker
                        showTimePickerDialog(new DateDialogFragmentListener() {

                            @Override
                            public void onDateSelected(int year, int month, int day) {

                                field.valueSelectedString = getStringDateFormat(year, month, day);

                                text.setText(String.format(getString(R.string.value_selected), field.valueSelectedString));
                            }
                        });
                    }
                });

                mResultViews.add(buttonView);

                return v;
            }

            // Works like the date row, but uses the hour picker and getStringHourFormat.
            if (field.type.equalsIgnoreCase(ClubFieldType.TIME.toString())) {
                RelativeLayout v = (RelativeLayout) inflater.inflate(R.layout.item_poll_button, null);

                //Change Colors
                setColor(v);

                TextView name = (TextView) v.findViewById(R.id.name);
                name.setText(field.name);

                final Button buttonView = (Button) v.findViewById(R.id.sendButton);

                final TextView text = (TextView) v.findViewById(R.id.textView);

                if (!TextUtils.isEmpty(field.valueSelectedString))
                    text.setText(String.format(getString(R.string.value_selected), field.valueSelectedString));

                buttonView.setTag(field.id);

                buttonView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //Time Picker
                        showHourPickerDialog(new TimeDialogFragmentListener() {
                            @Override
                            public void onHourSelected(int hour, int minute) {
                                field.valueSelectedString = getStringHourFormat(hour, minute);
                                text.setText(String.format(getString(R.string.value_selected), field.valueSelectedString));
                            }
                        });
                    }
                });

                mResultViews.add(buttonView);

                return v;
            }

            // Select and radio fields share the single-choice layout; each option's id is its
            // index, which checkEmptyField relies on.
            if (field.type.equalsIgnoreCase(ClubFieldType.SELECT.toString()) || field.type.equalsIgnoreCase(ClubFieldType.RADIO.toString())) {
                RelativeLayout v = (RelativeLayout) inflater.inflate(R.layout.item_poll_single_choice_cell, null);

                //Change Colors
                setColor(v);

                final RadioGroup group = (RadioGroup) v.findViewById(R.id.myRadioGroup);

                RadioButton checkBox;

                if (field.values != null)
                    for (int i = 0; i < field.values.size(); i++) {
                        ClubPointValue mValue = field.values.get(i);

                        checkBox = new RadioButton(getActivity());
                        checkBox.setText(mValue.name);
                        checkBox.setId(i);

                        group.addView(checkBox);
                    }

                //Set Number View & Set Options
                TextView name = (TextView) v.findViewById(R.id.name);
                name.setText(field.name);
                group.setTag(field.id);

                mResultViews.add(group);

                return v;
            }

            // Each option becomes a CheckBox with id i, added in the same order as field.values.
            if (field.type.equalsIgnoreCase(ClubFieldType.CHECKBOX.toString())) {
                RelativeLayout v = (RelativeLayout) inflater.inflate(R.layout.item_poll_multiple_choice_cell, null);

                //Change Colors
                setColor(v);

                final LinearLayout group = (LinearLayout) v.findViewById(R.id.myCheckGroup);

                CheckBox checkBox;

                if (field.values != null)
                    for (int i = 0; i < field.values.size(); i++) {
                        ClubPointValue mValue = field.values.get(i);

                        checkBox = new CheckBox(getActivity());
                        checkBox.setText(mValue.name);
                        checkBox.setId(i);

                        group.addView(checkBox);
                    }

                //Set Number View
                TextView name = (TextView) v.findViewById(R.id.name);
                name.setText(field.name);

                group.setTag(field.id);

                mResultViews.add(group);

                return v;
            }

        }

        // Unknown types and a missing inflater both return null; repaintFields skips null,
        // repaintFirstField does not check.
        return null;
    }

    /**
     * Returns false on the first field that fails checkEmptyField, so only one toast is shown.
     * Every field checked before it has already had its value copied from the screen.
     */
    private boolean checkFields(boolean showMessage) {

        //Comprobamos Diagnosticos
        if (diagnosic == null || diagnosic.fields == null)
            return false;

        //All Questions?
        int index = 0;
        // In first-question mode field 0 was validated by sendFirst and its view removed, so
        // checking starts at 1.
        if (!diagnosic.isAllowAllQuestions())
            index++;

        for (int i = index; i<diagnosic.fields.size(); i++)
            if (!checkEmptyField(diagnosic.fields.get(i), showMessage))
                return false;

        return true;
    }

    /**
     * Returns the generated subclass that performs the annotation injection, with an empty
     * argument bundle.
     */
    public static ClubDiagnosicFragment_ newInstance() {
        ClubDiagnosicFragment_ fragment = new ClubDiagnosicFragment_();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    public ClubDiagnosicFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getArguments();

        // Starts the diagnosis fetch as soon as the fragment is created; the background method
        // hands drawing back to the UI thread.
        getUIDiagnosicField();
    }

    /**
     * Blocking submission, run off the main thread. It posts the diagnosis id, the user id under
     * the key the context provides, the serialised answers and, when a beneficiary was picked, its
     * id.
     */
    @Background
    public void setAnswerDiagnosic() {

        if (getActivity() == null)
            return;

        if (!isAdded())
            return;

        if (member ==null)
            return;

        showProgressDialog(true);
        try {
            MultiValueMap<String, String> nameValuePairs = new LinkedMultiValueMap<String, String>();

            nameValuePairs.add("action", serverActionSetDiagnosic);
            // diagnosic is read without a null check; this method is only reached from buttons
            // shown after a diagnosis was drawn.
            nameValuePairs.add("IDDiagnostico", diagnosic.id);
            nameValuePairs.add(mContext.getKeyParamWSUserId(),member.idMember);
            nameValuePairs.add("Respuestas", getValuesForm());

            //Partner ?
            if (!isMemberSelected && beneficiarySelected != null)
                nameValuePairs.add("IDBeneficiario", beneficiarySelected.id);

            // A response with a false status shows no dialog; the progress is only hidden at the
            // end.
            ClubServerResponse result = service.sendPostAction(getActivity(), nameValuePairs);
            if (result != null && result.status) {

                //Obtener las noticias y notificaciones
                LocalNotificationManager.getInstance().getLocalNotifications(service,getActivity(), false);

                showMessageAndGoHome(result.message);
            }

        } catch (ClubServiceClient.TimeOutException e) {
            showDialogResponse(getString(R.string.conection_error));
        } catch (IOException e) {
            showDialogResponse(getString(R.string.conection_error));
        } catch (ClubServiceClient.ServerDataException e) {
            // Server data errors also end on the home screen after their message is shown, unlike
            // connection errors.
            showMessageAndGoHome(e.getMessage());
        }

        showProgressDialog(false);
    }

    /**
     * The home callback runs only on the positive button; the negative handler does nothing.
     */
    private void showMessageAndGoHome(String message) {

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

    //Register
    public String getValuesForm() {

        //No NULL Fields
        if (diagnosic.fields == null)
            return "[]";

        // Builds a bracketed, comma-separated list from each field's own post data. For example,
        // two fields returning A and B give "[A,B]". The comma is skipped while the text is still
        // just "[", so an empty first entry gets no comma after it.
        String values = "[";

        for (ClubPointField field : diagnosic.fields) {

            if (!values.equals("["))
                values = values + ",";

            values = values + field.getDataDiagnosicPost();
        }

        values = values + "]";

        return values;
    }

    /**
     * The argument is ignored; the listener is always told true.
     */
    public void callHome(boolean isFromSuccess) {
        if (mListener != null)
            mListener.onCallHome(true);
    }

    @Override
    public void onAttach(Activity activity) {
        // The host activity must implement OnFragmentInteractionListener; otherwise attaching
        // fails with a RuntimeException that names the activity.
        super.onAttach(activity);
        try {
            mListener = (OnFragmentInteractionListener) activity;
        } catch (ClassCastException e) {
            throw new RuntimeException(activity.toString() + " must implement OnFragmentInteractionListener");
        }
    }

    /**
     * Implemented by the host activity to handle the return to its home screen after a submission.
     */
    public interface OnFragmentInteractionListener {
        void onCallHome(boolean isFromSuccess);
    }
}
