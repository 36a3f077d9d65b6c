/*
 * Shows the reservation stored in mContext and lets the user reconfirm or cancel it, or edit its
 * guests, assistants and extra services. init hands the layout views to the base class and reads
 * the reservation. When one is present, it fetches the service characteristics before
 * setupReservationInfo sets up buttons and text and copies the guest lists. Each edit button opens
 * another activity for a result; onActivityResult finishes on success or restores the copied guest
 * lists, then sets the screen up again. Reconfirm and delete go through confirmation dialogs, post
 * form parameters with sendPostAction, and show the server's message, which closes the screen when
 * accepted.
 */
package clubs.zerotwo.com.miclubapp.activities;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.activities.reservations.edit.ClubResGroupEditGuestActivity_;
import clubs.zerotwo.com.miclubapp.activities.reservations.services.ClubReservationGuestServicesActivity;
import clubs.zerotwo.com.miclubapp.activities.reservations.services.ClubReservationGuestServicesActivity_;
import clubs.zerotwo.com.miclubapp.dialogs.AlertMessageDialogFragmentListener;
import clubs.zerotwo.com.miclubapp.dialogs.AlertMessageThreeDialogFragmentListener;
import clubs.zerotwo.com.miclubapp.fontedViews.TextViewSFUIDisplayThin;
import clubs.zerotwo.com.miclubapp.localnotifications.LocalNotificationManager;
import clubs.zerotwo.com.miclubapp.net.ClubServiceClient;
import clubs.zerotwo.com.miclubapp.utils.Utils;
import clubs.zerotwo.com.miclubapp.wrappers.reservations.ClubReservation;
import clubs.zerotwo.com.miclubapp.wrappers.reservations.ClubReservationMember;
import clubs.zerotwo.com.miclubapp.wrappers.reservations.services.ServiceCharacteristics;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.androidannotations.api.BackgroundExecutor;
import org.springframework.util.LinkedMultiValueMap;
import org.springframework.util.MultiValueMap;

public class ClubReservationDetailActivity extends ClubesActivity
{
    /**
     * Distinct request codes so onActivityResult can tell which editor returned.
     */
    private static final int REQUEST_EDIT_GUEST = 12345;
    private static final int REQUEST_EDIT_ASSISTANT = 77777;
    private static final int REQUEST_EDIT_SERVICES = 78374;
    /**
     * Values sent as the "action" parameter; none is assigned in this class, so they must be set
     * before reconfirm or remove runs.
     */
    String serverRemoveReservaton;
    String serverRemoveGuestReservaton;
    String serverReconfirmReservaton;
    RelativeLayout parentLayout;
    View mServiceProgressView;
    ImageView logoClub;
    Button editServicesButton;
    Button reconfirmReservationButton;
    Button sendButton;
    Button editGuestButton;
    Button editAssistantButton;
    TextViewSFUIDisplayThin textView;

    /**
     * Reservation shown on this screen; when it is null, setupReservationInfo does nothing and the
     * buttons keep their layout defaults.
     */
    ClubReservation mService;

    /**
     * New lists copied from the reservation in setupReservationInfo, sharing the same member
     * objects; put back into mService when a guest edit returns without RESULT_OK.
     */
    public List<ClubReservationMember> guestMemberList;
    public List<ClubReservationMember> guestExternList;

    ClubServiceClient service;
    /**
     * Stays null if the first fetch fails; setupCharacteristicsMembers then skips all
     * characteristic setup.
     */
    List<ServiceCharacteristics> serviceCharacteristics;

    void init()
    {
        // The base class gets this layout's container, logo and progress view before setupClubInfo
        // runs.
        parentClubLayout = parentLayout;
        parentClubLogo = logoClub;
        mProgressView = mServiceProgressView;

        // Datos del club que realiza la operation
        setupClubInfo(true, null);

        // Read from the shared app context, where another screen stores the reservation the user
        // picked.
        mService = mContext.getCurrentDetailReservation();

        if (mService != null)
        {
            // Find the characteristics of this reservation
            getCharacteristics();
        }
    }

    public void getCharacteristics()
    {
        // The request runs on the calling thread between the two progress calls; a failure is
        // swallowed, keeping any earlier characteristics, and the screen is still set up.
        showProgressDialog(true);
        try
        {
            // Keyed by the reservation id, the selected element's id, the selected date and the
            // owning member's id.
            serviceCharacteristics = service.getCharacteristicsServiceReservation(mService.id, mService.elementSelected.id, mService.dateSelected, mService.memberReservation.idMember);
        } catch (IOException | ClubServiceClient.TimeOutException | ClubServiceClient.ServerDataException e)
        {
            // There was an error or there arent characteristics to this pending reservation
        }
        showProgressDialog(false);

        setupReservationInfo();
    }

    public void setupReservationInfo()
    {
        if (mService != null)
        {
            editServicesButton.setVisibility(mService.allowEditAditionals ? View.VISIBLE : View.GONE);
            editAssistantButton.setVisibility(mService.allowEditAssistant ? View.VISIBLE : View.GONE);
            // The reconfirm button is shown only when the server allows reconfirmation.
            reconfirmReservationButton.setVisibility(!mService.allowReconfirmationButton ? View.GONE : View.VISIBLE);

            if (!TextUtils.isEmpty(mService.labelGuestEdit))
                editGuestButton.setText(mService.labelGuestEdit);

            if (!TextUtils.isEmpty(mService.labelReConfirmButton))
                reconfirmReservationButton.setText(mService.labelReConfirmButton);

            // A guest in someone else's group cannot edit guests or assistants; the send button
            // becomes a refuse action.
            if (mService.isInGroup)
            {
                editGuestButton.setVisibility(View.GONE);
                editAssistantButton.setVisibility(View.GONE);
                sendButton.setText(getString(R.string.refuse_guest));
            }

            // Re-run after every activity result, so the copies are refreshed each time; a null
            // source list leaves the previous copy in place.
            if (mService.guestMemberList != null)
            {
                guestMemberList = new ArrayList<>();
                guestMemberList.addAll(mService.guestMemberList);
            }

            if (mService.guestExternList != null)
            {
                guestExternList = new ArrayList<>();
                guestExternList.addAll(mService.guestExternList);
            }

            // Applied after the group label, so a server-supplied delete label wins even for group
            // guests.
            if (!TextUtils.isEmpty(mService.buttonDeleteReservation))
                sendButton.setText(mService.buttonDeleteReservation);

            setupCharacteristicsMembers();

            textView.setText(mService.getLongDescriptor(mContext, getResources(), R.string.reservation_final_text));
        }
    }

    /**
     * Applies the characteristics to every guest in both lists and to the owner; with a null or
     * empty list nothing changes.
     */
    private void setupCharacteristicsMembers()
    {
        if (serviceCharacteristics != null && serviceCharacteristics.size() != 0)
        {
            if (mService.guestExternList != null)
            {
                for (ClubReservationMember clubReservationMember : mService.guestExternList)
                {
                    clubReservationMember.initCharacteristicsToGuest(serviceCharacteristics);
                }
            }
            if (mService.guestMemberList != null)
            {
                for (ClubReservationMember clubReservationMember : mService.guestMemberList)
                {
                    clubReservationMember.initCharacteristicsToGuest(serviceCharacteristics);
                }
            }

            mService.initServicesForOwnerReservation(serviceCharacteristics);
        }
    }

    public void reconfirmReservationButton()
    {
        // Reconfirmation is keyed by idReservation, so without it there is nothing to send.
        if (mContext == null || mService == null || TextUtils.isEmpty(mService.idReservation)) return;

        String mMessage = getString(R.string.reconfirm_reservation_button);
        // If the server gave no custom label, the default text is used; for a label "Confirm",
        // sure_action is formatted with "Confirm".
        String label = !TextUtils.isEmpty(mService.labelReConfirmButton) ? mService.labelReConfirmButton : mMessage;

        showMessageTwoButton(String.format(getString(R.string.sure_action), label), R.string.dialog_ok, R.string.dialog_cancel, new AlertMessageDialogFragmentListener()
        {
            @Override
            public void doButtonPositive()
            {
                reconfirmReservation(mService.idReservation);
            }

            @Override
            public void doButtonNegative()
            {

            }
        });
    }

    public void reconfirmReservation(String idReservation)
    {
        showProgressDialog(true);

        // LinkedMultiValueMap keeps parameters in insertion order; IDSocio is the logged-in
        // member's id.
        MultiValueMap<String, String> paramsReserva = new LinkedMultiValueMap<>();
        paramsReserva.add("IDReserva", idReservation);
        paramsReserva.add("action", serverReconfirmReservaton);
        paramsReserva.add("IDSocio", mContext.getMemberInfo(null).idMember);

        try
        {
            // A null message shows no dialog; the progress is hidden and the screen stays open.
            String message = service.sendPostAction(this, paramsReserva).message;
            if (message != null)
            {
                showMessageOneButton(message, R.string.dialog_ok, new AlertMessageDialogFragmentListener()
                {
                    @Override
                    public void doButtonPositive()
                    {
                        finish();
                    }

                    @Override
                    public void doButtonNegative()
                    {

                    }
                });
            }
        } catch (IOException | ClubServiceClient.TimeOutException e)
        {
            // Connection and timeout failures show a generic message, while server data errors
            // show the server's own text.
            showDialogResponse(getString(R.string.conection_error));
        } catch (ClubServiceClient.ServerDataException e)
        {
            showDialogResponse(e.getMessage());
        }

        showProgressDialog(false);
    }

    public void editServicesButton()
    {
        Intent intent = new Intent(this, ClubReservationGuestServicesActivity_.class);

        // Tells the services screen it is editing an existing reservation rather than creating
        // one.
        intent.putExtra(ClubReservationGuestServicesActivity.PARAM_FROM_EDITION, true);

        startActivityForResult(intent, REQUEST_EDIT_SERVICES);
    }

    public void sendButton()
    {
        // This guard checks mService.id, while the removal request itself sends idReservation.
        if (mContext == null || mService == null || TextUtils.isEmpty(mService.id)) return;

        final String messageConfirmRemoveReservation;
        if (mService.isInGroup)
        {
            messageConfirmRemoveReservation = getString(R.string.confirm_delete_guest_reservation);
        }else{
            messageConfirmRemoveReservation = getString(R.string.confirm_delete_reservation);
        }

        // With per-user deletion allowed, positive deletes for everyone (forMe false), negative
        // deletes only for this member (forMe true) and neutral cancels; either choice still asks
        // for a second confirmation.
        if(mService.allowDeleteReservationForMe)
        {
            showMessageThreeButton(
                    Utils.getStringText(getString(R.string.confirm_delete_reservation_for_all_or_for_me), mService.messageDeleteReservationForMe),
                    Utils.getStringText(getString(R.string.label_delete_reservation_for_others), mService.labelDeleteForOthers),
                    Utils.getStringText(getString(R.string.label_delete_reservation_for_me), mService.labelDeleteForMe),
                    getString(R.string.dialog_cancel),
                    new AlertMessageThreeDialogFragmentListener()
            {
                @Override
                public void doButtonPositive()
                {
                    sendMessageConfirmReservation(messageConfirmRemoveReservation, false);
                }

                @Override
                public void doButtonNegative()
                {
                    sendMessageConfirmReservation(messageConfirmRemoveReservation, true);
                }

                @Override
                public void doButtonNeutral()
                {

                }
            });
        }else{
            sendMessageConfirmReservation(messageConfirmRemoveReservation, false);
        }
    }

    /**
     * Second confirmation; forMe is final so the dialog listener can capture it.
     */
    private void sendMessageConfirmReservation(String messageConfirmRemoveReservation, final boolean forMe)
    {
        showMessageTwoButton(messageConfirmRemoveReservation, R.string.dialog_ok, R.string.dialog_cancel, new AlertMessageDialogFragmentListener()
        {
            @Override
            public void doButtonPositive()
            {
                removeReservation(forMe);
            }

            @Override
            public void doButtonNegative()
            {

            }
        });
    }

    /**
     * Drops the scheduled local notification for this reservation, then reloads the notification
     * list through the service.
     */
    private void deleteLocalNotification()
    {
        mContext.removeLocalReservationNotification(mService.idReservation);
        //update local notification list if needed
        LocalNotificationManager.getInstance().getLocalNotifications(service, this, false);
    }

    public void editGuestButton()
    {
        if (mContext == null || mService == null) return;

        Intent intent;
        // An empty type opens the detail guest editor and "Capitan" (any case) opens the group
        // editor; any other value opens nothing.
        if (TextUtils.isEmpty(mService.typeEditGuestAction))
        {
            intent = new Intent(this, ClubResDetailEditGuestActivity_.class);
            startActivityForResult(intent, REQUEST_EDIT_GUEST);
        } else if (mService.typeEditGuestAction.equalsIgnoreCase("Capitan"))
        {
            intent = new Intent(this, ClubResGroupEditGuestActivity_.class);
            startActivityForResult(intent, REQUEST_EDIT_GUEST);
        }
    }

    public void editAssistantButton()
    {
        if (mContext == null || mService == null) return;

        Intent intent = new Intent(this, ClubResDetailEditAssistantActivity_.class);

        // Copies the selected assistants into a new list; with none selected, a null list is put
        // in the extra.
        ArrayList mTmp = null;
        if (mService.mSelectedAssistant != null)
        {
            mTmp = new ArrayList<>();
            mTmp.addAll(mService.mSelectedAssistant);
        }
        intent.putParcelableArrayListExtra("PARAM_TMP_ASSISTANTS", mTmp);

        startActivityForResult(intent, REQUEST_EDIT_ASSISTANT);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        // A guest edit with RESULT_OK closes the screen; otherwise the lists copied before editing
        // go back into mService and characteristics are reapplied.
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == REQUEST_EDIT_GUEST)
        {
            if (resultCode == Activity.RESULT_OK)
                finish();
            else
            {
                mService.guestExternList = guestExternList;
                mService.guestMemberList = guestMemberList;
                // Actualizamos las caracteristicas y/o servicios de la reservacion basado en las nuevas caracteristicas
                setupCharacteristicsMembers();
            }
        }

        // Assistant edits close the screen only on success; any other result just sets the screen
        // up again below.
        if (requestCode == REQUEST_EDIT_ASSISTANT && resultCode == Activity.RESULT_OK)
            finish();

        if (requestCode == REQUEST_EDIT_SERVICES && resultCode == Activity.RESULT_OK)
        {
            mIsStateAlreadySaved = false;
            showMessageOneButton(getString(R.string.success_edit_reservation), R.string.dialog_ok, new AlertMessageDialogFragmentListener()
            {
                @Override
                public void doButtonPositive()
                {
                    finish();
                }

                @Override
                public void doButtonNegative()
                {

                }
            });
        }

        // Runs for every result, even after finish() was called, re-copying the guest lists from
        // mService.
        setupReservationInfo();
    }

    /**
     * Group guests are removed by their guest reservation id, owners by their member id;
     * EliminarParaMi is sent only when per-user deletion is allowed, e.g. removeForMe true gives
     * "S".
     */
    public void removeReservation(boolean removeForMe)
    {
        showProgressDialog(true);

        MultiValueMap<String, String> paramsReserva = new LinkedMultiValueMap<>();
        paramsReserva.add("IDReserva", mService.idReservation);

        if (mService.isInGroup)
        {
            paramsReserva.add("action", serverRemoveGuestReservaton);
            paramsReserva.add("IDReservaGeneralInvitado", mService.idGuestReservation);
        } else
        {
            paramsReserva.add("action", serverRemoveReservaton);
            paramsReserva.add("IDSocio", mContext.getMemberInfo(null).idMember);
        }

        if(mService.allowDeleteReservationForMe)
        {
            paramsReserva.add("EliminarParaMi", removeForMe ? "S" : "N");
        }

        try
        {
            final String message = service.sendPostAction(this, paramsReserva).message;
            if (message != null)
            {
                showMessageOneButton(message, R.string.dialog_ok, new AlertMessageDialogFragmentListener()
                {
                    @Override
                    public void doButtonPositive()
                    {
                        // Only the owner's reservation has a local notification to remove; the
                        // screen closes either way.
                        if (!mService.isInGroup)
                        {
                            deleteLocalNotification();
                        }
                        finish();
                    }

                    @Override
                    public void doButtonNegative()
                    {

                    }
                });
            }
        } catch (IOException | ClubServiceClient.TimeOutException e)
        {
            showDialogResponse(getString(R.string.conection_error));
        } catch (ClubServiceClient.ServerDataException e)
        {
            showDialogResponse(e.getMessage());
        }

        showProgressDialog(false);
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        // Cancels BackgroundExecutor tasks with id "removeReservation" and interrupts running
        // ones; the same call is made in onStop.
        BackgroundExecutor.cancelAll("removeReservation", true);
    }

    @Override
    protected void onStop()
    {
        super.onStop();
        BackgroundExecutor.cancelAll("removeReservation", true);
    }
}
