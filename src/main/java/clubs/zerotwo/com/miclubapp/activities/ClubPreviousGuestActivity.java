/*
 * Shows a member's previous guests and lets the member invite one again for a chosen date, drop
 * one from the history, or open one guest's visit history. After the views are bound, init() sets
 * labels, loads the member and starts getGuests on a worker thread. Its result in mGuests goes to
 * setListAdapter on the main thread, whose row callbacks trigger addGuest, removeGuest or
 * getHistoryGuest. addGuest and removeGuest post a form through the service client and then call
 * getGuests again so the list matches the server. The picked date is kept in sDate and must be set
 * before an invitation is sent.
 */
package clubs.zerotwo.com.miclubapp.activities;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.activities.guests.ClubHistoryGuestActivity_;
import clubs.zerotwo.com.miclubapp.adapters.ClubPreviousGuestListAdapter;
import clubs.zerotwo.com.miclubapp.dialogs.AlertMessageDialogFragmentListener;
import clubs.zerotwo.com.miclubapp.dialogs.DateDialogFragmentListener;
import clubs.zerotwo.com.miclubapp.fontedViews.EditViewSFUIDisplayThin;
import clubs.zerotwo.com.miclubapp.managers.LabelManager;
import clubs.zerotwo.com.miclubapp.net.ClubServiceClient;
import clubs.zerotwo.com.miclubapp.wrappers.ClubGuestMember;
import clubs.zerotwo.com.miclubapp.wrappers.ClubMember;
import clubs.zerotwo.com.miclubapp.wrappers.ClubServerResponse;
import clubs.zerotwo.com.miclubapp.wrappers.guests.ClubHistoryGuest;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.res.StringRes;
import org.androidannotations.api.BackgroundExecutor;
import org.springframework.util.LinkedMultiValueMap;
import org.springframework.util.MultiValueMap;

@EActivity(R.layout.activity_club_previous_guest)
public class ClubPreviousGuestActivity extends ClubesActivity {

    @ViewById(R.id.mServiceProgressView)
    View mServiceProgressView;

    @ViewById(R.id.listView)
    ListView listView;

    @ViewById(R.id.parentLayout)
    RelativeLayout parentLayout;

    @Bean
    ClubServiceClient service;

    @StringRes(R.string.server_key)
    String serverKey;

    /**
     * Action names sent as the action form field by addGuest and removeGuest.
     */
    @StringRes(R.string.action_set_guest)
    String actionSetGuest;
    @StringRes(R.string.action_remove_history_guest)
    String actionRemoveHistoryGuest;

    /**
     * Logged-in member; init() stops without loading the list when it is null or has an empty id.
     */
    ClubMember mMember;
    /**
     * Written by getGuests on a worker thread and read on the main thread by setListAdapter and
     * the row callbacks, which index it by row position.
     */
    List<ClubGuestMember> mGuests;
    ClubPreviousGuestListAdapter mAdapter;

    @ViewById(R.id.set_date)
    EditViewSFUIDisplayThin setDate;

    /**
     * Date chosen in the picker, formatted by getStringDateFormat; while it is empty,
     * validateFields blocks an invitation.
     */
    String sDate;

    @AfterViews
    void init() {

        // Hands the layout and progress view to the base activity, whose progress and dialog
        // helpers use them.
        this.parentClubLayout = parentLayout;
        this.mProgressView = mServiceProgressView;

        LabelManager lManager=LabelManager.getInstance();
        String key;

        // LabelManager texts replace the title and the date hint only when a non-empty text is
        // found; otherwise the layout values stay.
        key=lManager.getStringKey(this,"Invitados","TextoInvitadoAnterior");
        if (!TextUtils.isEmpty(key)){
            setTitle(key);
        }

        key=lManager.getStringKey(this,"Invitados","HintFechaInvitado");
        if (!TextUtils.isEmpty(key)){
            setDate.setHint(key);
        }

        setupClubInfo(true,null);

        mMember = mContext.getMemberInfo(null);
        if (mMember == null || TextUtils.isEmpty(mMember.idMember)) {
            return;
        }

        getGuests();
    }

    @Background(id = "getGuests")
    public void getGuests() {
        showProgressDialog(true);
        // Every failure is swallowed, so mGuests keeps its previous value: a failed first load
        // leaves it null and the list empty, while a failed reload keeps showing the old list.
        try {
            mGuests = this.service.getPreviousGuestMember(this, mMember.idMember);
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (IOException e) {

        } catch (ClubServiceClient.TimeOutException e) {

        } catch (ClubServiceClient.ServerDataException e) {

        }
        // Runs after success and failure alike; setListAdapter runs on the main thread and also
        // hides the progress view.
        setListAdapter();
    }

    @UiThread
    public void setListAdapter() {

        showProgressDialog(false);

        // Null clears the list and skips building an adapter.
        if (mGuests == null) {
            listView.setAdapter(null);
            return;
        }
        // A new adapter is built on every load, so row positions match the current mGuests.
        mAdapter = new ClubPreviousGuestListAdapter(this, mGuests, colorClub, R.layout.item_previous_guest_cell, new ClubPreviousGuestListAdapter.ClubPreviousGuestListener() {
            @Override
            public void onClickFavorite(int position) {

                // The guest object is captured before the dialog opens, so removal acts on the
                // guest that was tapped even if mGuests is replaced meanwhile.
                final ClubGuestMember guestMember = mGuests.get(position);
                String message = String.format(getString(R.string.confirm_history_member), guestMember.name);
                showMessageTwoButton(message, R.string.dialog_ok, R.string.dialog_cancel, new AlertMessageDialogFragmentListener() {
                    @Override
                    public void doButtonPositive() {
                        removeGuest(guestMember.idMemberGuest);
                    }

                    @Override
                    public void doButtonNegative() {

                    }
                });
            }

            @Override
            public void onClickCheck(int position) {

                // Without a chosen date no confirmation dialog opens; validateFields marks the
                // date field instead.
                if (!validateFields()) {
                    return;
                }

                final ClubGuestMember guestMember = mGuests.get(position);
                String message = String.format(getString(R.string.confirm_guest_invitation), guestMember.name);
                showMessageTwoButton(message, R.string.dialog_ok, R.string.dialog_cancel, new AlertMessageDialogFragmentListener() {
                    @Override
                    public void doButtonPositive() {

                        // Reinvites using the guest's stored name and document number, with the
                        // date picked on this screen.
                        addGuest(guestMember.name, guestMember.docNumber,sDate);
                    }

                    @Override
                    public void doButtonNegative() {

                    }
                });
            }


            @Override
            public void onClickHistory(int position) {
                ClubGuestMember member = mGuests.get(position);
                getHistoryGuest(member);
            }
        });
        listView.setAdapter(mAdapter);
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Shares the getGuests id, so the cancelAll calls in onStop and onDestroy also cancel a
     * pending history lookup.
     */
    @Background(id = "getGuests")
    public void getHistoryGuest(ClubGuestMember member) {

        showProgressDialog(true);
        try {
            List<ClubHistoryGuest> mHistoryGuest = this.service.getHistoryGuestV1(this, mMember.idMember, member.idMemberGuest);

            // A null or empty history hides the progress view and shows a no-results dialog
            // instead of opening the history screen; the return skips the final
            // showProgressDialog(false).
            if (mHistoryGuest == null || mHistoryGuest.size() == 0) {
                showProgressDialog(false);
                showDialogResponse(getString(R.string.not_results));
                return;
            }

            Intent intent = new Intent(this, ClubHistoryGuestActivity_.class);
            // The history list is passed as parcelable extras under the key PARAM_HISTORY_GUESTS.
            intent.putParcelableArrayListExtra("PARAM_HISTORY_GUESTS", (ArrayList) mHistoryGuest);
            startActivity(intent);

        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (IOException e) {
            showDialogResponse(getString(R.string.conection_error));
        } catch (ClubServiceClient.TimeOutException e) {
            showDialogResponse(getString(R.string.conection_error));
        } catch (ClubServiceClient.ServerDataException e) {
            showDialogResponse(e.getMessage());
        }

        showProgressDialog(false);
    }

    @Background(id = "addGuest")
    public void addGuest(String name, String docNumber,String date) {
        showProgressDialog(true);
        try {
            // Form keys sent: IDSocio for the member, Nombre and NumeroDocumento for the guest,
            // FechaIngreso for the entry date.
            MultiValueMap<String, String> formData = new LinkedMultiValueMap<String, String>();
            formData.add("action", actionSetGuest);
            formData.add("IDSocio", mContext.getMemberInfo(null).idMember);
            formData.add("Nombre", name);
            formData.add("NumeroDocumento", docNumber);
            formData.add("FechaIngreso", date);

            ClubServerResponse response = this.service.sendPostAction(this, formData);
            // A null response shows nothing; a ServerDataException shows its own message, while IO
            // and timeout errors show the generic connection error.
            if (response != null) {
                showDialogResponse(response.message);
            }
        } catch (IOException e) {
            showDialogResponse(getString(R.string.conection_error));
        } catch (ClubServiceClient.TimeOutException e) {
            showDialogResponse(getString(R.string.conection_error));
        } catch (ClubServiceClient.ServerDataException e) {
            showDialogResponse(e.getMessage());
        }
        // After any outcome the progress view is hidden and the list reloaded; getGuests
        // dispatches to the background version, so this starts a new task.
        showProgressDialog(false);
        getGuests();
    }

    @Background(id = "removeGuest")
    public void removeGuest(String guestId) {
        showProgressDialog(true);
        try {
            MultiValueMap<String, String> formData = new LinkedMultiValueMap<String, String>();
            formData.add("action", actionRemoveHistoryGuest);
            formData.add("IDSocio", mContext.getMemberInfo(null).idMember);
            // The guest id is the idMemberGuest of the row the user confirmed.
            formData.add("IDSocioInvitado", guestId);
            ClubServerResponse response = this.service.sendPostAction(this, formData);
            if (response != null) {
                showDialogResponse(response.message);
            }
        } catch (IOException e) {
            showDialogResponse(getString(R.string.conection_error));
        } catch (ClubServiceClient.TimeOutException e) {
            showDialogResponse(getString(R.string.conection_error));
        } catch (ClubServiceClient.ServerDataException e) {
            showDialogResponse(e.getMessage());
        }
        showProgressDialog(false);
        getGuests();
    }

    public boolean validateFields() {

        // Only presence is checked; the date's format comes from getStringDateFormat in the picker
        // callback.
        if (TextUtils.isEmpty(sDate)) {
            setDate.setError(getString(R.string.invalid_field));
            setDate.requestFocus();
            return false;
        }
        return true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels tasks by id and interrupts them if running; the getGuests id also covers
        // getHistoryGuest. onStop does the same, so leaving the screen stops these loads.
        BackgroundExecutor.cancelAll("addGuest", true);
        BackgroundExecutor.cancelAll("getGuests", true);
    }

    @Override
    protected void onStop() {
        super.onStop();
        BackgroundExecutor.cancelAll("addGuest", true);
        BackgroundExecutor.cancelAll("getGuests", true);
    }

    @Click({R.id.set_date})
    public void setDate(){
        // The picker callback sets sDate and the visible field together, so what validateFields
        // checks matches what the user sees.
        showTimePickerDialog(new DateDialogFragmentListener() {
            @Override
            public void onDateSelected(int year, int month, int dayOfMonth) {
                sDate=getStringDateFormat(year,month,dayOfMonth);
                setDate.setText(sDate);
            }
        });
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
}
