/*
 * Drives the hotel reservation form for one room and date range that `hotelManager` already holds.
 * `init` binds this screen's views to the inherited layout, progress and timer fields, reads the
 * hotel configuration and paints the summary, the guest form and the dynamic fields. The person
 * heading the reservation is the logged-in member by default. It can be replaced by a member or
 * guest returned from a picker screen, or by values typed into the guest form. Companions, crib,
 * nanny and the additional-guest flag are kept in `hotelManager`, which `send` and `createParams`
 * read when the reservation is submitted.
 */
package clubs.zerotwo.com.miclubapp.activities.hotel;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.dialogs.AlertMessageDialogFragmentListener;
import clubs.zerotwo.com.miclubapp.fontedViews.EditViewSFUIDisplayThin;
import clubs.zerotwo.com.miclubapp.fontedViews.TextViewSFUIDisplayThin;
import clubs.zerotwo.com.miclubapp.wrappers.ClubListable;
import clubs.zerotwo.com.miclubapp.wrappers.ClubMember;
import clubs.zerotwo.com.miclubapp.wrappers.hotel.ClubHotelConfiguration;
import clubs.zerotwo.com.miclubapp.wrappers.hotel.ClubHotelField;
import clubs.zerotwo.com.miclubapp.wrappers.hotel.ClubHotelGuess;

import java.util.ArrayList;
import java.util.List;

import org.springframework.util.LinkedMultiValueMap;
import org.springframework.util.MultiValueMap;

public class ClubHotelReservationActivity extends HotelReservationTurnActivity {

    /**
     * Request codes that tell `onActivityResult` which picker returned: 7 and 8 replace the
     * reservation header, while 9 and 10 add a companion.
     */
    private static final int REQUEST_HEADER_GUEST_RESERVATION = 7;
    private static final int REQUEST_HEADER_MEMBER_RESERVATION = 8;
    private static final int REQUEST_MEMBER_RESERVATION = 9;
    private static final int REQUEST_GUEST_RESERVATION = 10;
    RelativeLayout parentLayout;
    View mServiceProgressView;
    TextView timerTextView;
    View clockContainerLayout;
    /**
     * HEADER *
     */
    RadioButton memberRadio;
    RadioButton guestRadio;
    TextView hotelText;
    EditText memberEditText;
    Button selectGuest;
    LinearLayout parentGuestFields;
    EditText commentsEdit;
    LinearLayout parentFieldsLayout;
    /**
     * GUEST FORM *
     */
    TextView textGuestForm;
    /**
     * ADITIONAL *
     */
    View allowAdditionalParent;
    Button addGuests;

    /**
     * RESUMING
     */
    TextView hotelResumeText;
    CheckBox YesAdd;
    LinearLayout parentGuest;
    CheckBox nanny;
    CheckBox crib;

    /**
     * GUEST FORM
     */
    LinearLayout parentGuestForm;
    /**
     * Holds the edit view of each guest form field in the same order as `config.formFieldsGuest`.
     * `checkFormGuestFields` pairs them by index, so both lists must stay aligned.
     */
    List<View> mResultViews;
    /**
     * MANAGER DATA *
     */
    ClubHotelConfiguration config;
    /**
     * Text shown in `memberEditText` when the guest option is selected.
     */
    String sGuestName;

    /**
     * The inherited view fields are assigned first, and `config` is read before `showReservation`
     * uses it. `showReservation` runs only with a logged-in member, because
     * `checkMemberOption(true)` reads `mMember.memberName`.
     */
    @Override
    public void init() {
        super.init();
        parentClubLayout = parentLayout;
        mProgressView = mServiceProgressView;
        mTimerTextView = timerTextView;
        parentFields = parentFieldsLayout;
        // Settings info
        hotelManager.setTurnTimerActivity(this);
        config = hotelManager.getConfigHotel();

        // Initialization
        setupClubInfo(true, null);
        if (mMember != null) {
            showReservation();
        }

        // Both radios route to `checkMemberOption`, with the guest radio passing the inverse.
        // `checkMemberOption` sets both radios itself; `CompoundButton` notifies listeners only on
        // a real state change, so the two calls settle instead of looping.
        memberRadio.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                checkMemberOption(isChecked);
            }
        });

        guestRadio.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                checkMemberOption(!isChecked);
            }
        });

        // Toggling the additional-guest flag repaints the companion list, so the UI reflects the
        // new manager state.
        YesAdd.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                hotelManager.setbAditionalGuest(isChecked);
                setupGuestUI();
            }
        });

        crib.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                hotelManager.setbCrib(isChecked);
            }
        });

        nanny.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                hotelManager.setbNanny(isChecked);
            }
        });
    }

    /**
     * Rebuilds the guest form from scratch. `mResultViews` is recreated only when form fields
     * exist. If they do not, it keeps its earlier value, which is null before the first paint, and
     * `checkFormGuestFields` then rejects the form.
     */
    public void paintGuestFields() {
        parentGuestFields.removeAllViews();
        if (config.formFieldsGuest != null) {
            mResultViews = new ArrayList<>();
            for (int i = 0; i < config.formFieldsGuest.size(); i++) {
                View v = createView(config.formFieldsGuest.get(i));
                if (v != null) {
                    parentGuestFields.addView(v);
                }
            }
        }
    }

    /**
     * The field name serves as tag, hint and label. A previously entered `valueSelected` is put
     * back, so typed values survive a repaint. This method always returns a view and appends it to
     * `mResultViews`.
     */
    private View createView(ClubHotelField item) {
        RelativeLayout v = (RelativeLayout) getLayoutInflater().inflate(R.layout.item_hotel_text_cell, null);
        setColor(v);
        EditViewSFUIDisplayThin editView = (EditViewSFUIDisplayThin) v.findViewById(R.id.editText);
        editView.setTag(item.field);
        editView.setHint(item.field);
        TextViewSFUIDisplayThin textView = (TextViewSFUIDisplayThin) v.findViewById(R.id.textView);
        textView.setText(item.field);
        if (!TextUtils.isEmpty(item.valueSelected)) {
            editView.setText(item.valueSelected);
        }
        mResultViews.add(editView);
        return v;
    }

    /**
     * Fills the summary text with the season and the entry and exit dates. Each optional control
     * is shown only when its config flag allows it, and configured labels replace the defaults
     * only when they are non-empty.
     */
    private void showReservation() {
        painClock();
        checkMemberOption(true);
        hotelResumeText.setText(String.format(getString(R.string.hotel_resume), hotelManager.getParams().season, hotelManager.getsEntryDate(), hotelManager.getsExitDate()));

        if (config != null) {
            boolean allowAditionalOption = hotelManager.getRoom().isAllowAditional();
            boolean isAllowAditionalButton = config.isAllowAditionalButton();
            // Both the room and the configuration must allow additional guests. For example, a
            // room that allows them with the config button off still hides the section.
            allowAdditionalParent.setVisibility((allowAditionalOption && isAllowAditionalButton) ? View.VISIBLE : View.GONE);
            guestRadio.setVisibility(config.isAllowGuest() ? View.VISIBLE : View.GONE);
            nanny.setVisibility(config.isAllowNannyButton() ? View.VISIBLE : View.GONE);
            crib.setVisibility(config.isAllowButtonCrib() ? View.VISIBLE : View.GONE);
            commentsEdit.setVisibility(config.isAllowComments() ? View.VISIBLE : View.GONE);
            if (!TextUtils.isEmpty(config.labelCompanion)) {
                addGuests.setText(config.labelCompanion);
            }

            if (!TextUtils.isEmpty(config.memberLabelReservation)) {
                hotelText.setText(config.memberLabelReservation);
            }

            if (!TextUtils.isEmpty(config.guestLabelReservation)) {
                textGuestForm.setText(config.guestLabelReservation);
                selectGuest.setText(config.guestLabelReservation);
            }

            //Painting fields
            paintGuestFields();
            // The dynamic reservation fields are handed to the inherited list before
            // `repaintFields` draws them.
            fields = (ArrayList) config.fields;
            repaintFields();
        }
    }

    /**
     * Choosing member makes the logged-in member the header and hides both the picker and the
     * form. Choosing guest does not reset the header; it only shows either the typed form or the
     * picker, depending on `isAllowGuestForm`.
     */
    private void checkMemberOption(boolean isMember) {
        if (isMember) {
            hotelManager.setHeaderReservation(mMember);
            selectGuest.setText(getString(R.string.hotel_select_guest));
            selectGuest.setVisibility(View.GONE);
            parentGuestForm.setVisibility(View.GONE);
        } else {
            if (config.isAllowGuestForm()) {
                parentGuestForm.setVisibility(View.VISIBLE);
                selectGuest.setVisibility(View.GONE);
                memberEditText.setVisibility(View.GONE);
            } else {
                parentGuestForm.setVisibility(View.GONE);
                selectGuest.setVisibility(View.VISIBLE);
                memberEditText.setVisibility(View.VISIBLE);
            }
        }

        memberRadio.setChecked(isMember);
        guestRadio.setChecked(!isMember);
        memberEditText.setHint(getString(R.string.select_guest));
        // This line needs a non-null `mMember` whenever the member option is chosen.
        memberEditText.setText(isMember ? mMember.memberName : sGuestName);
    }

    /**
     * When external guests are allowed, a dialog lets the user choose a club member (positive
     * button) or an external guest (negative button). Otherwise the guest picker opens directly.
     * Both paths use the header request codes.
     */
    public void selectGuest() {
        if (config.isAllowGuestExternalOption()) {
            showMessageTwoButton(getString(R.string.reservation_guess_type), R.string.reservation_guess_member_type, R.string.reservation_guess_extern_type, new AlertMessageDialogFragmentListener() {
                @Override
                public void doButtonPositive() {
                    Intent intent = new Intent(ClubHotelReservationActivity.this, ClubMemberFilterActivity_.class);
                    startActivityForResult(intent, REQUEST_HEADER_MEMBER_RESERVATION);
                }

                @Override
                public void doButtonNegative() {
                    Intent intent;
                    intent = new Intent(ClubHotelReservationActivity.this, ClubGuestHotelActivity_.class);
                    startActivityForResult(intent, REQUEST_HEADER_GUEST_RESERVATION);
                }
            });
        } else {
            Intent intent = new Intent(ClubHotelReservationActivity.this, ClubGuestHotelActivity_.class);
            startActivityForResult(intent, REQUEST_HEADER_GUEST_RESERVATION);
        }
    }

    /**
     * Mirrors `selectGuest` but uses the companion request codes, so the returned person is added
     * to the guest list instead of replacing the header.
     */
    public void addGuests() {
        if (config.isAllowGuestExternalOption()) {
            showMessageTwoButton(getString(R.string.reservation_guess_type), R.string.reservation_guess_member_type, R.string.reservation_guess_extern_type, new AlertMessageDialogFragmentListener() {
                @Override
                public void doButtonPositive() {
                    Intent intent = new Intent(ClubHotelReservationActivity.this, ClubMemberFilterActivity_.class);
                    startActivityForResult(intent, REQUEST_MEMBER_RESERVATION);
                }

                @Override
                public void doButtonNegative() {
                    Intent intent;
                    intent = new Intent(ClubHotelReservationActivity.this, ClubGuestHotelActivity_.class);
                    startActivityForResult(intent, REQUEST_GUEST_RESERVATION);
                }
            });
        } else {
            Intent intent = new Intent(ClubHotelReservationActivity.this, ClubGuestHotelActivity_.class);
            startActivityForResult(intent, REQUEST_GUEST_RESERVATION);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    /**
     * Stops the turn timer before leaving, and returns `RESULT_OK` with the intent this screen was
     * started with.
     */
    @Override
    public void onBackPressed() {
        hotelManager.stopTimer();
        setResult(RESULT_OK, getIntent());
        finish();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Each branch requires `RESULT_OK`, so a cancelled picker leaves the header and companions
     * unchanged. Members arrive under `VALUE_MEMBER_PARAM` and guests under `VALUE_GUEST_PARAM`.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);

        if (requestCode == REQUEST_HEADER_MEMBER_RESERVATION && resultCode == RESULT_OK) {
            ClubMember member = intent.getParcelableExtra("VALUE_MEMBER_PARAM");
            hotelManager.setHeaderReservation(member);
            setupHeaderUI();
        }
        if (requestCode == REQUEST_HEADER_GUEST_RESERVATION && resultCode == RESULT_OK) {
            ClubHotelGuess guest = intent.getParcelableExtra("VALUE_GUEST_PARAM");
            hotelManager.setHeaderReservation(guest);
            setupHeaderUI();
        }

        if (requestCode == REQUEST_MEMBER_RESERVATION && resultCode == RESULT_OK) {
            ClubMember member = intent.getParcelableExtra("VALUE_MEMBER_PARAM");
            setupAddGuest(member);
        }
        if (requestCode == REQUEST_GUEST_RESERVATION && resultCode == RESULT_OK) {
            ClubHotelGuess guest = intent.getParcelableExtra("VALUE_GUEST_PARAM");
            setupAddGuest(guest);
        }
    }

    /**
     * Shows whichever header the manager holds. A guest shows first and last name joined by a
     * space, so "A" and "B" become "A B". The picker button is relabelled to offer a change.
     */
    private void setupHeaderUI() {
        Object result = hotelManager.getHeaderReservation();
        if (result == null) {
            return;
        }

        if (result instanceof ClubMember) {
            ClubMember member = (ClubMember) result;
            memberEditText.setText(member.memberName);
        }

        if (result instanceof ClubHotelGuess) {
            ClubHotelGuess guest = (ClubHotelGuess) result;
            memberEditText.setText(guest.name + " " + guest.lastName);
        }

        selectGuest.setText(getString(R.string.hotel_change_guest));
    }

    /**
     * The manager's capacity check runs before the companion is stored. When the room is full, the
     * dialog quotes `getMaxNumInRoom` instead of adding the companion.
     */
    private void setupAddGuest(Object result) {
        if (hotelManager.calcaulateCapacity()) {
            hotelManager.setClubObjReservation(result);
            setupGuestUI();
        } else {
            // Msg maximo de personas
            showDialogResponse(String.format(getString(R.string.error_maximum_hotel_guests), hotelManager.getMaxNumInRoom() + ""));
        }
    }

    /**
     * Redraws the companion list from the manager each time. Every entry must implement
     * `ClubListable`, since its `getText3` is the row label. A row's remove button drops that
     * exact object and redraws the list.
     */
    public void setupGuestUI() {
        parentGuest.removeAllViews();
        if (hotelManager.getGuests() == null) {
            return;
        }
        if (hotelManager.getGuests().size() == 0) {
            return;
        }
        for (final Object guest : hotelManager.getGuests()) {
            ClubListable listable = (ClubListable) guest;
            RelativeLayout v = (RelativeLayout) getLayoutInflater().inflate(R.layout.item_hotel_guest_added_cell, null);
            setColor(v);
            TextViewSFUIDisplayThin textView1 = (TextViewSFUIDisplayThin) v.findViewById(R.id.title1);
            textView1.setText(listable.getText3());
            View img2 = v.findViewById(R.id.button1);
            img2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    hotelManager.removeObjReservation(guest);
                    setupGuestUI();
                }
            });
            parentGuest.addView(v);
        }
    }

    /**
     * There are three paths. A guest with the typed form must pass form validation. A guest chosen
     * from the picker must already be picked. A member header submits directly.
     */
    public void send() {

        if (guestRadio.isChecked()) {

            if (config.isAllowGuestForm()) {

                if (checkFormGuestFields()) {
                    setHotelReservation();
                }

            } else {

                Object result = hotelManager.getHeaderReservation();

                // Reference comparison: after `checkMemberOption(true)` the header is `mMember`
                // itself, so a guest choice counts only once a picker has replaced it.
                if (result instanceof ClubHotelGuess || (result instanceof ClubMember && result != mMember)) {

                    setHotelReservation();

                } else {
                    showMessageOneButton(getString(R.string.must_select_guest), R.string.dialog_ok, null);
                }
            }
        } else {
            setHotelReservation();
        }
    }

    /**
     * Dynamic fields are validated only when the configuration defines at least one. A failed
     * check stops the request before `setReservation`.
     */
    private void setHotelReservation() {

        if (config != null) {
            if (config.fields != null) {
                if (config.fields.size() > 0) {
                    if (!checkFields(true)) {
                        return;
                    }
                }
            }
        }

        setReservation();
    }

    /**
     * Stops at the first empty field and shows a toast naming it. Values accepted before that
     * point are already written into `config.formFieldsGuest`, where `createParams` reads them
     * later.
     */
    private boolean checkFormGuestFields() {
        if (mResultViews == null) {
            return false;
        }
        for (int i = 0; i < mResultViews.size(); i++) {
            View item = mResultViews.get(i);
            ClubHotelField element = config.formFieldsGuest.get(i);
            EditViewSFUIDisplayThin edit = (EditViewSFUIDisplayThin) item.findViewById(R.id.editText);
            edit.setError(null);
            String value = edit.getText().toString();
            if (TextUtils.isEmpty(value)) {
                showToastMesagge(getString(R.string.empty_field) + " " + element.field);
                return false;
            } else {
                element.valueSelected = value;
            }
        }
        return true;
    }

    /**
     * Builds the save request. The header part depends on the chosen mode. With the guest form,
     * each form field is sent under its own name. A field named "Nombre" (any case) also becomes
     * the header guest, with an empty last name. Otherwise the member or guest header sets
     * `IDBeneficiario` or `IDInvitadoHotel` and leaves the other blank.
     */
    @Override
    protected MultiValueMap<String, Object> createParams() {
        MultiValueMap<String, Object> task1Params = new LinkedMultiValueMap<>();
        task1Params.add("action", saveReservation);
        // `IDSocio` is always the logged-in member, whoever heads the reservation.
        task1Params.add("IDSocio", mContext.getMemberInfo(null).idMember);
        task1Params.add("IDHabitacion", hotelManager.getRoom().id);
        task1Params.add("IDTemporadaAlta", hotelManager.getParams().idSeason);
        task1Params.add("Temporada", hotelManager.getParams().season);
        Object headerObject = hotelManager.getHeaderReservation();
        if (config.isAllowGuestForm() && guestRadio.isChecked()) {
            task1Params.add("CabezaReserva", "Invitado");
            for (ClubHotelField item : config.formFieldsGuest) {
                task1Params.add(item.field, item.valueSelected);
                if (item.field.equalsIgnoreCase("Nombre")) {
                    hotelManager.setHeaderReservation(new ClubHotelGuess(item.valueSelected, ""));
                }
            }
        } else {
            if (headerObject instanceof ClubMember) {
                ClubMember member = (ClubMember) headerObject;
                task1Params.add("CabezaReserva", "Socio");
                task1Params.add("IDInvitadoHotel", "");
                task1Params.add("IDBeneficiario", member.idMember);
            }
            if (headerObject instanceof ClubHotelGuess) {
                ClubHotelGuess guess = (ClubHotelGuess) headerObject;
                task1Params.add("CabezaReserva", "Invitado");
                task1Params.add("IDInvitadoHotel", guess.id);
                task1Params.add("IDBeneficiario", "");
            }
        }

        task1Params.add("FechaInicio", hotelManager.getsEntryDate());
        task1Params.add("FechaFin", hotelManager.getsExitDate());

        // Boolean options are sent as "S" or "N".
        task1Params.add("Ninera", hotelManager.isbNanny() ? "S" : "N");
        task1Params.add("Corral", hotelManager.isbCrib() ? "S" : "N");
        // The header counts as one person, so two companions give "3".
        task1Params.add("NumeroPersonas", (1 + hotelManager.getGuests().size()) + "");
        task1Params.add("Adicional", hotelManager.isbAditionalGuest() ? "S" : "N");
        task1Params.add("AcompananteSocio", hotelManager.getFormatGuests());
        task1Params.add("Observaciones", commentsEdit.getText().toString());

        // `CamposReserva` is sent only when dynamic fields exist, matching the check in
        // `setHotelReservation`.
        if (config.fields != null) {
            if (config.fields.size() > 0) {
                task1Params.add("CamposReserva", config.getValuesForm());
            }
        }
        return task1Params;
    }
}
