/*
 * Looks up a visitor by a document number passed in the launching intent and lists the matching
 * guest or school authorisation records, each row with controls to register an entry or exit with
 * the club server. Loading runs in background tasks: getGuestDocument asks the server to verify
 * the document, then getFields fetches an optional entry form, and setListAdapter builds the rows
 * on the UI thread from the shared mResponse and fieldsform. Each row keeps its own form data and
 * vehicle choice on its ClubDocumentAccess object, and the button handlers read these when they
 * call setGuestRegister. A registration that returns a message clears the list and reloads it
 * through the same chain. onStop and onDestroy cancel pending background work by task id.
 */
package clubs.zerotwo.com.miclubapp.employees.activities.access;

import android.content.Intent;
import android.text.Html;
import android.text.InputType;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.activities.ClubesActivity;
import clubs.zerotwo.com.miclubapp.dialogs.AlertMessageDialogFragmentListener;
import clubs.zerotwo.com.miclubapp.dialogs.DateDialogFragmentListener;
import clubs.zerotwo.com.miclubapp.dialogs.TimeDialogFragmentListener;
import clubs.zerotwo.com.miclubapp.employees.wrappers.access.ClubAccessResponse;
import clubs.zerotwo.com.miclubapp.employees.wrappers.access.ClubDocumentAccess;
import clubs.zerotwo.com.miclubapp.employees.wrappers.access.ClubLogGuest;
import clubs.zerotwo.com.miclubapp.employees.wrappers.access.DataFormField;
import clubs.zerotwo.com.miclubapp.employees.wrappers.access.SchoolStudent;
import clubs.zerotwo.com.miclubapp.employees.wrappers.access2.Access2ModuleContext;
import clubs.zerotwo.com.miclubapp.fontedViews.EditViewSFUIDisplayThin;
import clubs.zerotwo.com.miclubapp.fontedViews.ShapeButtonSFUIDisplayThin;
import clubs.zerotwo.com.miclubapp.fontedViews.TextViewSFUIDisplayThin;
import clubs.zerotwo.com.miclubapp.net.ClubServiceClient;
import clubs.zerotwo.com.miclubapp.view.ClubSimpleImageLoadingListener;
import clubs.zerotwo.com.miclubapp.wrappers.access.ClubAccessVehicleType;
import clubs.zerotwo.com.miclubapp.wrappers.events.ClubField;
import clubs.zerotwo.com.miclubapp.wrappers.events.ClubFieldType;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.res.StringRes;
import org.androidannotations.api.BackgroundExecutor;
import org.springframework.util.LinkedMultiValueMap;
import org.springframework.util.MultiValueMap;

/**
 * Guest access screen; the AndroidAnnotations-generated subclass wires the views, string resources
 * and the background and UI-thread methods declared with the annotations below.
 */
@SuppressWarnings("ALL")
@EActivity(R.layout.document_access_guests_screen)
public class ClubDocumentAccessGuestActivity extends ClubesActivity {

    /**
     * Intent extra key holding the document number to look up; when it is missing or empty, init
     * loads nothing.
     */
    public static final String PARAM_DOCUMENT = "PARAM DOCUMENT";

    @ViewById(R.id.clubLogoService)
    RelativeLayout parentLayout;

    @ViewById(R.id.service_progress)
    View mServiceProgressView;

    @ViewById(R.id.parentAuths)
    LinearLayout parentAuths;

    @StringRes(R.string.serverGetAccessGuests)
    String serverKey;
    @StringRes(R.string.serverGuestEntry)
    String serverSetEntryGuest;
    @StringRes(R.string.serverGuestExit)
    String serverSetExitGuest;

    ClubServiceClient service;

    String sDocument;

    ClubAccessResponse mResponse;

    /**
     * When true, pressing OK on the message after a successful registration closes the screen;
     * calculateSingleGuestAndExit recomputes it each time the list is built.
     */
    boolean exitConfirm;
    /**
     * When true, rows act as an accept/cancel prompt: enter registers the direction deduced from
     * the log, and exit just closes the screen.
     */
    boolean showAuthRegister;

    /**
     * Form fields fetched from the server; null when none were received or the fetch failed, in
     * which case rows get no form and checkFormFields passes.
     */
    List<ClubField> fieldsform;

    /**
     * Used for load errors, so pressing OK on a failed lookup closes the screen.
     */
    AlertMessageDialogFragmentListener listenerMessage = new AlertMessageDialogFragmentListener() {

        @Override
        public void doButtonPositive() {
            finish();
        }

        @Override
        public void doButtonNegative() {
        }
    };

    @AfterViews
    void init() {
        // Hands this layout's header and progress views to the inherited fields before
        // setupClubInfo and any showProgressDialog call.
        parentClubLayout = parentLayout;
        mProgressView = mServiceProgressView;
        setupClubInfo(true, null);
        sDocument = getIntent().getStringExtra(PARAM_DOCUMENT);
        if (!TextUtils.isEmpty(sDocument))
            getGuestDocument();
    }

    /**
     * Shares the id of getGuestDocument, so the cancelAll calls in onStop and onDestroy reach this
     * task too; it runs at the end of getGuestDocument.
     */
    @Background(id = "getGuestDocument")
    public void getFields() {
        showProgressDialog(true);
        // Errors are swallowed, so a failed fetch leaves fieldsform as it was and the rows are
        // still drawn, only without a form.
        try {
            fieldsform = service.getFieldsEntryEmployee(this);
        } catch (IOException | ClubServiceClient.TimeOutException |
                ClubServiceClient.ServerDataException e) {
        }
        showProgressDialog(false);
        setListAdapter();
    }
    //Calculamos si el registro solo tiene un usuario para no
    // mostrar dialog y regresar a la pantalla principal
    private void calculateSingleGuestAndExit() {
        // Both guards leave the flags at their previous values, which start out false.
        if (mResponse == null) return;
        if (mContext == null) return;

        // Accept/cancel mode applies only with auto-register on and a normal guest present without
        // a school guest; a school guest always turns it off.
        if (mContext.isAutoRegister()) {
            if (mResponse.schoolGuest != null)
                showAuthRegister = false;
            else if (mResponse.normalGuest != null)
                showAuthRegister = true;
            else showAuthRegister = false;
        } else {
            showAuthRegister = false;
        }

        // Example: a school authorisation with one student keeps exitConfirm true, so the screen
        // closes once that student's exit is acknowledged; with two students, or a normal guest
        // whose guests list holds at least one entry, it stays open for the remaining rows.
        exitConfirm = true;
        if (mResponse.normalGuest != null && mResponse.normalGuest.guests != null && mResponse.normalGuest.guests.size() > 0) {
            exitConfirm = false;
        } else if (mResponse.schoolGuest != null && mResponse.schoolGuest.students != null && mResponse.schoolGuest.students.size() > 1) {
            exitConfirm = false;
        }
    }

    @Background(id = "getGuestDocument")
    public void getGuestDocument() {
        showProgressDialog(true);
        try {
            // On an exception mResponse keeps its previous value, which during a reload after a
            // registration is the old response, so the old rows are drawn again.
            mResponse = service.verifyDocument(this, sDocument);
            if (mResponse == null)
                showMessageOneButton(getString(R.string.server_not_found), R.string.dialog_ok, listenerMessage);

        } catch (IOException | ClubServiceClient.TimeOutException e) {
            showMessageOneButton(getString(R.string.conection_error), R.string.dialog_ok, listenerMessage);
        } catch (ClubServiceClient.ServerDataException e) {
            showMessageOneButton(e.getMessage(), R.string.dialog_ok, listenerMessage);
        }
        // The form fetch runs even after a failed lookup; it ends in setListAdapter, which draws
        // nothing while mResponse is null.
        getFields();
        showProgressDialog(false);
    }

    @UiThread
    public void cleanReservationsList() {
        // The UiThread annotation moves the removal onto the main thread. It must run before a
        // reload because setListAdapter only adds rows.
        parentAuths.removeAllViews();
    }


    @Background(id = "setGuestRegister")
    public void setGuestRegister(String idGuest, String guestType, String sTypeAccess, String
            sFormValues, boolean isEntry) {
        // Missing invitation id, type or member info return silently, before any progress is
        // shown.
        if (TextUtils.isEmpty(idGuest)) return;
        if (TextUtils.isEmpty(guestType)) return;
        if (mContext.getMemberInfo(null) == null) return;
        if (TextUtils.isEmpty(mContext.getMemberInfo(null).idMember)) return;
        showProgressDialog(true);
        MultiValueMap<String, String> sendValues = new LinkedMultiValueMap<String, String>();
        // The action value comes from two string resources, one for entry and one for exit; the
        // other keys are the form field names the server reads.
        sendValues.add("action", isEntry ? serverSetEntryGuest : serverSetExitGuest);
        sendValues.add("IDUsuario", mContext.getMemberInfo(null).idMember);
        sendValues.add("IDInvitacion", idGuest);
        sendValues.add("TipoInvitacion", guestType);
        // A null access type skips the mechanism entirely, as school student rows pass null. An
        // empty one means vehicle access is enabled but no option was picked, so the request is
        // refused with a prompt; createViewUser replaces a null sTypeVehicle with an empty string,
        // so a normal row with nothing picked ends here.
        if (mContext.isAllowVehicleAccessType() && sTypeAccess != null) {
            if (TextUtils.isEmpty(sTypeAccess)) {
                showMessageOneButton(getString(R.string.must_select_type_access), R.string.dialog_ok, null);
                showProgressDialog(false);
                return;
            } else sendValues.add("Mecanismo", sTypeAccess);
        }
        // Empty answers, which findFormFields returns for a row without a form, leave the
        // Respuestas key out.
        if (!TextUtils.isEmpty(sFormValues)) {
            sendValues.add("Respuestas", sFormValues);
        }
        try {
            String message = service.sendPostAction(this, sendValues).message;
            // A null message counts as no result: the list stays as it is and only the spinner is
            // hidden.
            if (message != null) {
                // Clears the rows before the reload below, since setListAdapter appends without
                // removing old rows.
                cleanReservationsList();

                showMessageOneButton(message, R.string.dialog_ok, new AlertMessageDialogFragmentListener() {

                    @Override
                    public void doButtonPositive() {
                        // exitConfirm is read when OK is pressed, after the reload below may
                        // already have recalculated it.
                        if (exitConfirm) finish();
                    }

                    @Override
                    public void doButtonNegative() {

                    }
                });
                // Reloads the document so the rows and the log-based button styles reflect the new
                // entry or exit.
                getGuestDocument();
            }
        } catch (IOException | ClubServiceClient.TimeOutException e) {
            showDialogResponse(getString(R.string.conection_error));
        } catch (ClubServiceClient.ServerDataException e) {
            showDialogResponse(e.getMessage());
        }
        showProgressDialog(false);
    }

    @UiThread
    public void setListAdapter() {
        showProgressDialog(false);
        if (mResponse == null) return;
        // Flags are recalculated before any row builder reads them.
        calculateSingleGuestAndExit();
        // A response may carry both kinds; normal guest rows are added first, then the school
        // block.
        if (mResponse.normalGuest != null) setupNormalAccessView();
        if (mResponse.schoolGuest != null) setupSchoolAccessView();
    }

    private void setupNormalAccessView() {
        LayoutInflater inflater = getLayoutInflater();
        // The first row is the normal guest record itself, followed by one row for each entry in
        // its guests list, all built by the same method.
        View schoolView = createViewUser(inflater, mResponse.normalGuest);
        parentAuths.addView(schoolView);
        if (mResponse.normalGuest.guests != null)
            for (final ClubDocumentAccess access : mResponse.normalGuest.guests) {
                View view = createViewUser(inflater, access);
                parentAuths.addView(view);
            }
    }

    private View createViewUser(LayoutInflater inflater, final ClubDocumentAccess access) {
        RelativeLayout detailView = (RelativeLayout) inflater.inflate(R.layout.item_document_access, null);
        ShapeButtonSFUIDisplayThin enterButton = (ShapeButtonSFUIDisplayThin) detailView.findViewById(R.id.enter);
        ShapeButtonSFUIDisplayThin exitButton = (ShapeButtonSFUIDisplayThin) detailView.findViewById(R.id.exit);
        final ShapeButtonSFUIDisplayThin storyButton = (ShapeButtonSFUIDisplayThin) detailView.findViewById(R.id.story);
        final RadioGroup v = (RadioGroup) detailView.findViewById(R.id.typeVehicleAccess);

        final LinearLayout parentFieldsLayout = (LinearLayout) detailView.findViewById(R.id.parentFieldsLayout);

        // Each row gets its own DataFormField, filled from fieldsform by copyFieldsInData, which
        // checkFormFields and findFormFields later read for this row.
        if (fieldsform != null) {
            access.formFieldData = new DataFormField();
            access.formFieldData.copyFieldsInData(fieldsform);
            repaintFields(parentFieldsLayout, access);
        }
        // Adds one radio button per vehicle type listed for this guest; the chosen label, not an
        // id, is stored in sTypeVehicle and sent as Mecanismo.
        if (mContext.isAllowVehicleAccessType()) {
            if (access.accessVehicleTypes != null) {
                for (ClubAccessVehicleType type : access.accessVehicleTypes) {
                    RadioButton button = new RadioButton(this);
                    button.setText(type.name);
                    v.addView(button);
                }
                v.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(RadioGroup group, int checkedId) {
                        // This will get the radiobutton that has changed in its check state
                        RadioButton checkedRadioButton = (RadioButton) group.findViewById(checkedId);
                        // Stores the text of the selected vehicle type
                        access.sTypeVehicle = checkedRadioButton.getText().toString();
                    }
                });
            }
        }
        // Computed once for the button styling; it also hides the story button when the log is
        // empty. The enter handler recomputes it from the same list.
        final boolean findCheckEntryLog = findCheckEntryLog(access.logGuest, storyButton);
        if (access.sTypeVehicle == null) access.sTypeVehicle = "";
        // In accept/cancel mode the labels change and the strong-style toggling below is skipped.
        if (showAuthRegister) {
            enterButton.setText("Aceptar");
            exitButton.setText("Cancelar");
        }

        final ImageView photoImage = (ImageView) detailView.findViewById(R.id.photoImage);
        final ProgressBar progressPhoto = (ProgressBar) detailView.findViewById(R.id.progressPhoto);
        RelativeLayout parent = (RelativeLayout) detailView.findViewById(R.id.photoParent);

        // Without a photo URL the spinner is hidden and the photo area gets no click handler.
        if (!TextUtils.isEmpty(access.photo)) {
            ImageLoader.getInstance().displayImage(access.photo, photoImage, options, new ClubSimpleImageLoadingListener(progressPhoto));
            parent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startIntentPhotoDetail(access.photo);
                }
            });
        } else progressPhoto.setVisibility(View.GONE);



        enterButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View viewEnter) {
                // Validation runs before either action, so a row whose form is incomplete sends
                // nothing.
                if (!checkFormFields(access)) return;
                String sFormValues = findFormFields(access);
                // In accept/cancel mode the direction comes from the log: an entry when the latest
                // record is not an entry, an exit otherwise.
                if (showAuthRegister) {
                    setGuestRegister(access.idGuest, access.typeGuest, access.sTypeVehicle, sFormValues, findCheckEntryLog(access.logGuest, storyButton));
                } else {
                    setGuestRegister(access.idGuest, access.typeGuest, access.sTypeVehicle, sFormValues, true);
                }
            }
        });

        exitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View viewEnter) {
                if (!checkFormFields(access)) return;
                String sFormValues = findFormFields(access);
                // Cancel closes the screen without contacting the server, but only after the form
                // check passes.
                if (showAuthRegister) {
                    finish();
                } else {
                    setGuestRegister(access.idGuest, access.typeGuest, access.sTypeVehicle, sFormValues, false);
                }
            }
        });

        storyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View viewEnter) {
                showLogStory(access.logGuest);
            }
        });

        TextView title1 = (TextView) detailView.findViewById(R.id.title1);
        setColor(detailView);
        // The button matching the expected next action gets the strong club-colour style. Example:
        // a latest log record with entry "S" gives false, so exit is highlighted.
        if (!showAuthRegister) {
            enterButton.toggleStrongStyle(findCheckEntryLog, colorClub);
            exitButton.toggleStrongStyle(!findCheckEntryLog, colorClub);
        }

        // Lines are joined with br tags and rendered through Html.fromHtml; the name and document
        // always appear, and each later part only when its value is non-empty.
        String title = "<b>" + access.guestName + "</b>" + "<br>" +
                "<b>" + access.guestTypeDocument + ":</b>" + access.guestDocument;

        if (!TextUtils.isEmpty(access.typeMember))
            title += "<br><b>" + access.typeMember + ":</b>" + access.name;
        if(!TextUtils.isEmpty(access.entryDate))
        title += "<br>" +
                "<b>Entrada:</b>" + access.entryDate;
        if (!TextUtils.isEmpty(access.exitDate)) title += "<br>" +
                "<b>Salida:</b>" + access.exitDate;
        if (!TextUtils.isEmpty(access.comments)) title += "<br>" +
                "<b>Comentarios:</b>" + access.comments;

        title1.setText(Html.fromHtml(title));
        return detailView;
    }


    private boolean checkFormFields(ClubDocumentAccess access) {
        if (fieldsform != null) {
            // When fieldsform exists, a row must have formFieldData; without it the check fails
            // and no message is shown.
            if (access.formFieldData == null) return false;
            if (!access.formFieldData.checkFields()) {
                showMessageOneButton(getString(R.string.must_register_all_fields), R.string.dialog_ok, null);
                return false;
            }
        }
        return true;
    }

    private String findFormFields(ClubDocumentAccess access) {
        // An empty string signals that there are no answers, which makes setGuestRegister omit
        // Respuestas.
        if (access.formFieldData != null) {
            return access.formFieldData.getValuesForm();
        }
        return "";
    }

    public void repaintFields(LinearLayout parentLayout, ClubDocumentAccess access) {
        // Only the layout is cleared here. The view each field returns for reading answers is
        // appended to mResultViews in field order, and a field of unknown type adds nothing to
        // either.
        parentLayout.removeAllViews();
        if (access.formFieldData.mFields != null) {
            for (int pos = 0; pos < access.formFieldData.mFields.size(); pos++) {
                View vField = createFormView(access.formFieldData.mFields.get(pos), access.formFieldData.mResultViews);
                if (vField != null) {
                    parentLayout.addView(vField);
                }
            }
        }
    }



    private void setupSchoolAccessView() {
        LayoutInflater inflater = getLayoutInflater();
        RelativeLayout schoolView = (RelativeLayout) inflater.inflate(R.layout.item_school_parent_access, null);
        TextView title1 = (TextView) schoolView.findViewById(R.id.title1);

        final ImageView photoImage = (ImageView) schoolView.findViewById(R.id.photoImage);
        final ProgressBar progressPhoto = (ProgressBar) schoolView.findViewById(R.id.progressPhoto);
        RelativeLayout parent = (RelativeLayout) schoolView.findViewById(R.id.photoParent);

        setColor(schoolView);
        final String photo = mResponse.schoolGuest.photo;
        if (!TextUtils.isEmpty(photo)) {
            ImageLoader.getInstance().displayImage(photo, photoImage, options, new ClubSimpleImageLoadingListener(progressPhoto));
            parent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startIntentPhotoDetail(photo);
                }
            });
        } else progressPhoto.setVisibility(View.GONE);

        // setDefaultValues runs on the response object before its fields are concatenated into the
        // header text.
        mResponse.schoolGuest.setDefaultValues();
        // Unlike normal rows, every header line is printed even when its value is empty.
        title1.setText(Html.fromHtml("<b>" + mResponse.schoolGuest.name + "</b><br>" +
                mResponse.schoolGuest.documentType + ":" + mResponse.schoolGuest.document + "<br>" +
                "<b>Autorizado por:</b>" + mResponse.schoolGuest.authorizedBy +
                "<br><b>Entrada:</b>" + mResponse.schoolGuest.initDate + "\n" +
                "<br><b>Salida:</b>" + mResponse.schoolGuest.endDate + "\n" +
                "<br><b>Observaciones:</b>" + mResponse.schoolGuest.comments + "\n"));
        parentAuths.addView(schoolView);
        // Each student row offers only exit and history; exit passes a null access type and empty
        // answers, so neither Mecanismo nor Respuestas is sent.
        if (mResponse.schoolGuest.students != null)
            for (final SchoolStudent student : mResponse.schoolGuest.students) {
                RelativeLayout studentView = (RelativeLayout) inflater.inflate(R.layout.item_school_alumn_access, null);
                ShapeButtonSFUIDisplayThin exitButton = (ShapeButtonSFUIDisplayThin) studentView.findViewById(R.id.exit);
                ShapeButtonSFUIDisplayThin storyButton = (ShapeButtonSFUIDisplayThin) studentView.findViewById(R.id.story);

                exitButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View viewEnter) {
                        setGuestRegister(student.id, student.typeGuest, null, "", false);
                    }
                });

                storyButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View viewEnter) {
                        showLogStory(student.logGuest);
                    }
                });

                TextView studentTitle1 = (TextView) studentView.findViewById(R.id.title1);
                setColor(studentView);

                // student.logGuest is read without a null check, so each student must come with a
                // non-null log list; an empty list hides the history button.
                if (studentView != null && student.logGuest.size() == 0)
                    storyButton.setVisibility(View.GONE);


                studentTitle1.setText(Html.fromHtml("<b>" + student.name + "</b><br>" +
                        student.docType + " " + student.document + "<br>" +
                        "<b>" + student.course + "</b><br><b>Observaciones:</b>" + student.comments + "\n"));

                final ImageView photoImage1 = (ImageView) studentView.findViewById(R.id.photoImage);
                final ProgressBar progressPhoto1 = (ProgressBar) studentView.findViewById(R.id.progressPhoto);
                RelativeLayout parent1 = (RelativeLayout) studentView.findViewById(R.id.photoParent);
                final String photoStudent = student.photo;
                if (!TextUtils.isEmpty(photoStudent)) {
                    ImageLoader.getInstance().displayImage(photoStudent, photoImage1, options, new ClubSimpleImageLoadingListener(progressPhoto1));
                    parent1.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            startIntentPhotoDetail(photoStudent);
                        }
                    });
                } else progressPhoto1.setVisibility(View.GONE);

                parentAuths.addView(studentView);
            }
    }

    /**
     * Matches field.type case-insensitively against the ClubFieldType names and inflates a
     * matching row. Each input view is tagged with field.id and added to mResultViews; the title
     * button is added untagged.
     */
    private View createFormView(final ClubField field, final List<View> mResultViews) {

        LayoutInflater inflater = getLayoutInflater();
        if (inflater == null) return null;

        if (field.type.equalsIgnoreCase(ClubFieldType.TITLE.toString())) {
            RelativeLayout detailView = (RelativeLayout) inflater.inflate(R.layout.item_poll_title_cell, null);
            setColor(detailView);
            Button viewUser = (Button) detailView.findViewById(R.id.text1);
            viewUser.setText(field.name);
            mResultViews.add(viewUser);
            return detailView;
        } else if (field.type.equalsIgnoreCase(ClubFieldType.TEXT.toString())) {
            RelativeLayout detailView = (RelativeLayout) inflater.inflate(R.layout.item_poll_text_cell, null);
            setColor(detailView);
            EditViewSFUIDisplayThin editText = (EditViewSFUIDisplayThin) detailView.findViewById(R.id.editText);
            editText.setTag(field.id);
            TextViewSFUIDisplayThin textView = (TextViewSFUIDisplayThin) detailView.findViewById(R.id.textView);
            textView.setText(field.name);
            // Prefills from valueSelected, so a rebuilt form shows a value chosen earlier.
            if (!TextUtils.isEmpty(field.valueSelected))
                editText.setText(field.valueSelected);
            mResultViews.add(editText);
            return detailView;
        } else if (field.type.equalsIgnoreCase(ClubFieldType.TEXTAREA.toString())) {
            RelativeLayout detailView = (RelativeLayout) inflater.inflate(R.layout.item_poll_textarea_cell, null);
            setColor(detailView);
            EditViewSFUIDisplayThin editText = (EditViewSFUIDisplayThin) detailView.findViewById(R.id.editText);
            editText.setTag(field.id);
            TextViewSFUIDisplayThin textView = (TextViewSFUIDisplayThin) detailView.findViewById(R.id.textView);
            textView.setText(field.name);
            if (!TextUtils.isEmpty(field.valueSelected))
                editText.setText(field.valueSelected);
            mResultViews.add(editText);
            return detailView;
        } else if (field.type.equalsIgnoreCase(ClubFieldType.NUMBER.toString())) {
            RelativeLayout detailView = (RelativeLayout) inflater.inflate(R.layout.item_poll_text_cell, null);
            setColor(detailView);
            EditViewSFUIDisplayThin editText = (EditViewSFUIDisplayThin) detailView.findViewById(R.id.editText);
            editText.setTag(field.id);
            // Number fields use a keyboard type that allows signed decimals.
            editText.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_SIGNED | InputType.TYPE_NUMBER_FLAG_DECIMAL);
            TextViewSFUIDisplayThin textView = (TextViewSFUIDisplayThin) detailView.findViewById(R.id.textView);
            textView.setText(field.name);
            if (!TextUtils.isEmpty(field.valueSelected))
                editText.setText(field.valueSelected);
            mResultViews.add(editText);
            return detailView;
        } else if (field.type.equalsIgnoreCase(ClubFieldType.EMAIL.toString())) {
            RelativeLayout detailView = (RelativeLayout) inflater.inflate(R.layout.item_poll_text_cell, null);
            setColor(detailView);
            final EditViewSFUIDisplayThin editText = (EditViewSFUIDisplayThin) detailView.findViewById(R.id.editText);
            editText.setTag(field.id);
            editText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
            TextViewSFUIDisplayThin textView = (TextViewSFUIDisplayThin) detailView.findViewById(R.id.textView);
            textView.setText(field.name);
            if (!TextUtils.isEmpty(field.valueSelected))
                editText.setText(field.valueSelected);
            mResultViews.add(editText);
            return detailView;
        } else if (field.type.equalsIgnoreCase(ClubFieldType.DATE.toString())) {
            RelativeLayout detailView = (RelativeLayout) inflater.inflate(R.layout.item_poll_button, null);
            setColor(detailView);
            TextView name = (TextView) detailView.findViewById(R.id.name);
            name.setText(field.name);
            Button v = (Button) detailView.findViewById(R.id.sendButton);
            final TextView textView = (TextView) detailView.findViewById(R.id.textView);
            if (!TextUtils.isEmpty(field.valueSelected))
                textView.setText(String.format(getString(R.string.value_selected), field.valueSelected));
            // Date and time rows keep their answer in field.valueSelected rather than in a view;
            // the tagged button is what goes into mResultViews.
            v.setTag(field.id);
            v.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    showTimePickerDialog(new DateDialogFragmentListener() {

                        @Override
                        public void onDateSelected(int year, int month, int day) {
                            // The picked date is formatted, stored on the field and echoed in the
                            // label under the button.
                            field.valueSelected = getStringDateFormat(year, month, day);
                            textView.setText(String.format(getString(R.string.value_selected), field.valueSelected));
                        }
                    });
                }
            });
            mResultViews.add(v);
            return detailView;

        } else if (field.type.equalsIgnoreCase(ClubFieldType.TIME.toString())) {
            RelativeLayout detailView = (RelativeLayout) inflater.inflate(R.layout.item_poll_button, null);
            setColor(detailView);
            TextView name = (TextView) detailView.findViewById(R.id.name);
            name.setText(field.name);
            Button v = (Button) detailView.findViewById(R.id.sendButton);
            final TextView textView = (TextView) detailView.findViewById(R.id.textView);
            if (!TextUtils.isEmpty(field.valueSelected))
                textView.setText(String.format(getString(R.string.value_selected), field.valueSelected));

            v.setTag(field.id);
            v.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    showHourPickerDialog(new TimeDialogFragmentListener() {
                        @Override
                        public void onHourSelected(int hour, int min) {
                            // Same pattern as the date row: the picked hour and minute are
                            // formatted and stored on the field.
                            field.valueSelected = getStringHourFormat(hour, min);
                            textView.setText(String.format(getString(R.string.value_selected), field.valueSelected));
                        }
                    });
                }
            });
            mResultViews.add(v);
            return detailView;
        } else if (field.type.equalsIgnoreCase(ClubFieldType.SELECT.toString()) ||
                field.type.equalsIgnoreCase(ClubFieldType.RADIO.toString())) {
            RelativeLayout detailView = (RelativeLayout) inflater.inflate(R.layout.item_poll_single_choice_cell, null);
            setColor(detailView);
            RadioGroup radioGroup = (RadioGroup) detailView.findViewById(R.id.myRadioGroup);

            // Options come from the comma-separated values string, and each button's id is its
            // index. Example: values "A,B,C" give ids 0, 1 and 2; a trailing comma adds no option,
            // because String.split drops trailing empty strings.
            String[] options = field.values.split(",");
            for (int x = 0; x < options.length; x++) {
                RadioButton rb = new RadioButton(this); // dynamically creating RadioButton and adding to RadioGroup.
                rb.setText(options[x]);
                rb.setId(x);
                radioGroup.addView(rb);
            }
            TextView name = (TextView) detailView.findViewById(R.id.name);
            name.setText(field.name);
            radioGroup.setTag(field.id);
            mResultViews.add(radioGroup);
            return detailView;
        } else if (field.type.equalsIgnoreCase(ClubFieldType.CHECKBOX.toString())) {
            RelativeLayout detailView = (RelativeLayout) inflater.inflate(R.layout.item_poll_multiple_choice_cell, null);
            setColor(detailView);
            LinearLayout checkGroup = (LinearLayout) detailView.findViewById(R.id.myCheckGroup);
            // Checkboxes follow the same index-id scheme inside a plain LinearLayout, so several
            // can be checked at once; the group's tag carries field.id.
            String[] options = field.values.split(",");
            for (int x = 0; x < options.length; x++) {
                CheckBox rb = new CheckBox(this); // dynamically creating CheckBox and adding to the check group.
                rb.setText(options[x]);
                rb.setId(x);
                checkGroup.addView(rb);
            }
            TextView name = (TextView) detailView.findViewById(R.id.name);
            name.setText(field.name);
            checkGroup.setTag(field.id);
            mResultViews.add(checkGroup);
            return detailView;
        }
        // Unknown types return null, which repaintFields skips.
        return null;
    }

    // Returns true when the next action should be an entry, based on the latest log record
    private boolean findCheckEntryLog(List<ClubLogGuest> logGuests, ShapeButtonSFUIDisplayThin storyButton) {
        // A missing or empty log means no record exists yet, so entry is expected and the story
        // button is hidden.
        boolean checkIsEntry = true;
        if (logGuests == null || logGuests.size() <= 0) {
            storyButton.setVisibility(View.GONE);
            return checkIsEntry;
        }
        // Scans for the latest record, starting from the first one. A record's date is its
        // entryDate when entry is "S" in any case and its exitDate otherwise; a record replaces
        // the current one when hourIsAfterDocument(current, candidate) is true.
        ClubLogGuest lastGuest = logGuests.get(0);
        for (ClubLogGuest logGuest : logGuests) {
            String fecha1 = lastGuest.entry.equalsIgnoreCase("S") ? lastGuest.entryDate : lastGuest.exitDate;
            String fecha2 = logGuest.entry.equalsIgnoreCase("S") ? logGuest.entryDate : logGuest.exitDate;
            if (hourIsAfterDocument(fecha1, fecha2)) {
                lastGuest = logGuest;
            }
        }
        // Example: if the latest record has entry "S", false is returned and exit is expected; any
        // other flag value means entry is expected.
        checkIsEntry = !lastGuest.entry.equalsIgnoreCase("S");
        return checkIsEntry;
    }


    public void showLogStory(List<ClubLogGuest> logStories) {
        // A null log opens nothing. Otherwise the list goes through the Access2ModuleContext
        // singleton rather than the intent, and the raw cast needs an ArrayList at runtime or it
        // throws.
        if (logStories == null) return;
        Intent intent = new Intent(this, ClubStoryActivity_.class);
        Access2ModuleContext.getInstance().setLogGuest((ArrayList) logStories);
        startActivity(intent);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels with interruption both the load chain, including getFields, which shares its id,
        // and any pending registration.
        BackgroundExecutor.cancelAll("getGuestDocument", true);
        BackgroundExecutor.cancelAll("setGuestRegister", true);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Stopping also cancels, so a load cut short here can leave mResponse null; onRestart
        // retries in that case.
        BackgroundExecutor.cancelAll("getGuestDocument", true);
        BackgroundExecutor.cancelAll("setGuestRegister", true);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Reloads only when no response was kept and a document exists; a list already built is
        // left as it was.
        if (mResponse == null && !TextUtils.isEmpty(sDocument)) {
            getGuestDocument();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    public void exit() {
        finish();
    }
}
