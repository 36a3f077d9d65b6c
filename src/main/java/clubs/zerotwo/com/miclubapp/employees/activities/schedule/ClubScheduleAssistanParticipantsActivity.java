/*
 * Lets an employee record attendance for the reservations listed in the launching intent. init
 * reads the ClubScheduleHour list from the extras, clears the container and starts
 * getReservations. That method loads each reservation on a background thread into mReservations,
 * then hands them to setInfoReservation, which builds one card per reservation with a member
 * checkbox, a comment box, one checkbox per guest and a send button. Pressing send calls
 * setPresenceAction, which posts the member's flag, the comment and a JSON array of guest flags to
 * the server. The guests' assistReservation flags are shared state: set when a card is built,
 * changed by checkbox clicks and read when sending.
 */
package clubs.zerotwo.com.miclubapp.employees.activities.schedule;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.activities.ClubesActivity;
import clubs.zerotwo.com.miclubapp.dialogs.AlertMessageDialogFragmentListener;
import clubs.zerotwo.com.miclubapp.employees.wrappers.schedule.ClubScheduleHour;
import clubs.zerotwo.com.miclubapp.fontedViews.EditViewSFUIDisplayThin;
import clubs.zerotwo.com.miclubapp.fontedViews.TextViewSFUIDisplayThin;
import clubs.zerotwo.com.miclubapp.net.ClubServiceClient;
import clubs.zerotwo.com.miclubapp.wrappers.reservations.ClubMyReservation;
import clubs.zerotwo.com.miclubapp.wrappers.reservations.ClubMyReservationGuest;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.res.StringRes;
import org.androidannotations.api.BackgroundExecutor;
import org.springframework.util.LinkedMultiValueMap;
import org.springframework.util.MultiValueMap;

@EActivity(R.layout.activity_register_presence_club_pqrs)
public class ClubScheduleAssistanParticipantsActivity extends ClubesActivity {

    /**
     * Intent extra key; its value must be a parcelable ArrayList of ClubScheduleHour.
     */
    public static final String ID_RESERVATION_PARAM = "ID_RESERVATION_PARAM";
    private int REQUEST_TYPES = 2;

    @ViewById(R.id.parentLayout)RelativeLayout parentLayout;
    @ViewById(R.id.mServiceProgressView)View mServiceProgressView;
    @ViewById(R.id.parentReservations)LinearLayout parentReservations;

    /**
     * Resource strings; action is the server action name sent with the attendance post.
     */
    @StringRes(R.string.server_key) String serverKey;
    @StringRes(R.string.action_set_res_participants) String action;

    @Bean ClubServiceClient service;

    /**
     * reservationsIdsHours comes from the intent, and mReservations collects the loaded
     * reservations in the same order.
     */
    ArrayList<ClubScheduleHour> reservationsIdsHours;
    List<ClubMyReservation> mReservations;

    @AfterViews
    protected void init() {
        // Copies the bound views into fields inherited from ClubesActivity.
        parentClubLayout = parentLayout;
        mProgressView = mServiceProgressView;
        reservationsIdsHours = getIntent().getParcelableArrayListExtra(ID_RESERVATION_PARAM);
        setupClubInfo(true,null);
        // The container is cleared and mReservations is recreated, so running init again does not
        // add duplicate cards.
        if (parentReservations != null) parentReservations.removeAllViews();
        if (reservationsIdsHours != null && reservationsIdsHours.size() > 0) {
            mReservations = new ArrayList<>();
            // With a null or empty list nothing is loaded and the screen stays empty.
            getReservations();
        }

    }

    /**
     * The id "getReservationsById" is the one onDestroy cancels.
     */
    @Background(id = "getReservationsById")
    public void getReservations() {
        showProgressDialog(true);
        try {
            // Fetches one reservation per request, in order; if one request throws, the loop ends,
            // but the reservations already loaded are still shown because the catch blocks fall
            // through to setInfoReservations.
            for (int i = 0; i < reservationsIdsHours.size(); i++) {
                ClubScheduleHour res = reservationsIdsHours.get(i);
                // The last argument is the idMember of the current user from
                // mContext.getMemberInfo(null).
                ClubMyReservation mReservation = service.getReservationEmployeeById(this, res.idMember, res.idReservation, mContext.getMemberInfo(null).idMember);
                // posRes keeps the list index for the card header; for example the third entry (i
                // = 2) shows "Reserva 3".
                mReservation.posRes = i;
                mReservations.add(mReservation);
            }
        }
        catch (IOException e) {
            showDialogResponse(getString(R.string.conection_error));
        }
        catch (ClubServiceClient.TimeOutException e) {
            showDialogResponse(getString(R.string.conection_error));
        }
        catch (ClubServiceClient.ServerDataException e) {
            showDialogResponse(e.getMessage());
        }
        setInfoReservations();
        showProgressDialog(false);
    }

    /**
     * Called on the background thread; each setInfoReservation call is posted to the main thread
     * by the subclass.
     */
    public void setInfoReservations() {
        if (mReservations == null) {return;}
        if (mReservations.size() == 0) {return;}
        for (ClubMyReservation mReservation:mReservations) {
            setInfoReservation(mReservation);
        }
    }

    @UiThread
    public void setInfoReservation(final ClubMyReservation mReservation) {
        showProgressDialog(false);
        if (mReservation == null) {return;}
        final LayoutInflater inflater = getLayoutInflater();
        // Inflating with a null parent means the root's layout_ attributes from the XML are not
        // applied.
        RelativeLayout mParent = (RelativeLayout) inflater.inflate(R.layout.item_res_presence_reservation, null);
        setColor(mParent);
        TextView title3 = mParent.findViewById(R.id.title3);
        final CheckBox checkboxMember = mParent.findViewById(R.id.checkUser);
        final EditViewSFUIDisplayThin setComment = mParent.findViewById(R.id.setComment);
        LinearLayout parentReservation = mParent.findViewById(R.id.parentGuest);
        TextView reservationText = mParent.findViewById(R.id.reservationTextHeader);
        TextView guestText = mParent.findViewById(R.id.title1);

        // The header is set only when the reservation has an id; otherwise the layout's default
        // text stays.
        if (!TextUtils.isEmpty(mReservation.idReservation)) reservationText.setText("Reserva " + (mReservation.posRes + 1));
        if (!TextUtils.isEmpty(mReservation.nameMember)) title3.setText(mReservation.nameMember);

        Button sendButton = mParent.findViewById(R.id.sendbutton);

        // The checkbox and comment are read when send is pressed, not when the card is built.
        sendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String comment = setComment.getText().toString();
                boolean assistReservation = checkboxMember.isChecked();
                setPresenceAction(mReservation, assistReservation, comment);
            }
        });

        if (mReservation.guests != null && mReservation.guests.size() > 0) {
            for (final ClubMyReservationGuest guest : mReservation.guests) {
                RelativeLayout mParentGuest = (RelativeLayout) inflater.inflate(R.layout.item_res_presence_cell, null);
                setColor(mParentGuest);
                TextViewSFUIDisplayThin title3Guest = mParentGuest.findViewById(R.id.title3);
                final CheckBox assistCheckbox = mParentGuest.findViewById(R.id.checkbox);
                // Guests start as attended in both the checkbox and the model, so an untouched
                // guest is sent as "S".
                assistCheckbox.setChecked(true);
                guest.assistReservation = true;

                // Keeps the model flag in step with the checkbox, because setPresenceAction reads
                // the model rather than the view.
                assistCheckbox.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        guest.assistReservation = assistCheckbox.isChecked();
                    }
                });

                if (!TextUtils.isEmpty(guest.nameMemberGuest))
                    title3Guest.setText(guest.nameMemberGuest);
                // When both names are present, the extern name replaces the member name.
                if (!TextUtils.isEmpty(guest.nameExternGuest))
                    title3Guest.setText(guest.nameExternGuest);

                parentReservation.addView(mParentGuest);
            }
        } else {
            // Without guests the guest heading is hidden.
            guestText.setVisibility(View.GONE);
        }

        parentReservations.addView(mParent);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Interrupts a reservation load still running; a presence post already started is not
        // cancelled.
        BackgroundExecutor.cancelAll("getReservationsById",true);
    }

    @Background(id = "setPresenceAction")
    public void setPresenceAction(ClubMyReservation mReservation, boolean assistReservation, String sComment) {
        if (mReservation == null) {return;}
        showProgressDialog(true);
        try {

            // LinkedMultiValueMap keeps the parameters in the order they are added.
            MultiValueMap<String, String> postParameters = new LinkedMultiValueMap<>();
            postParameters.add("action", action);
            postParameters.add("IDSocio", mReservation.idMember);

            // IDUsuario is left out when there is no member info.
            if (mContext.getMemberInfo(null) != null) {
                postParameters.add("IDUsuario", mContext.getMemberInfo(null).idMember);
            }

            postParameters.add("IDReservaGeneral", mReservation.idReservation);
            postParameters.add("ReservaCumplidaSocio", (assistReservation?"S":"N"));

            // JSON array with the attendance of each guest
            String invitados = "[";

            if (mReservation.guests != null) {

                // Example with two guests:
                // [{"IDReservaGeneralInvitado":"7","ReservaCumplidaInvitado":"S"},{"IDReservaGeneralInvitado":"9","ReservaCumplidaInvitado":"N"}];
                // with null guests the value is "[]".
                for (int i = 0; i < mReservation.guests.size();i++) {
                    ClubMyReservationGuest guest = mReservation.guests.get(i);

                    // A comma goes before every element except the first, so the array has no
                    // trailing comma.
                    if (i != 0) {invitados = invitados + ",";}

                    String assist = guest.assistReservation?"S":"N";
                   invitados = invitados + "{\"IDReservaGeneralInvitado\":\"" + guest.idGuestReservation + "\"," +
                            "\"ReservaCumplidaInvitado\":\"" + assist +"\""+
                            "}";
                }
            }

            invitados = invitados + "]";

            postParameters.add("Invitados", invitados);
            postParameters.add("Observacion", sComment);

            // The server's message is shown only when it is not null, in a one-button dialog whose
            // callbacks do nothing.
            String message = service.sendPostAction(this, postParameters).message;

            if (message != null) {
                showMessageOneButton(message, R.string.dialog_ok, new AlertMessageDialogFragmentListener() {
                    @Override
                    public void doButtonPositive() {
                    }

                    @Override
                    public void doButtonNegative() {

                    }
                });
            }

        }
        catch (IOException e) {
            showDialogResponse(getString(R.string.conection_error));
        }
        catch (ClubServiceClient.TimeOutException e) {
            showDialogResponse(getString(R.string.conection_error));
        }
        catch (ClubServiceClient.ServerDataException e) {
            showDialogResponse(e.getMessage());
        }
        // Runs after success or a caught failure, so the progress view is hidden either way.
        showProgressDialog(false);
    }

}
