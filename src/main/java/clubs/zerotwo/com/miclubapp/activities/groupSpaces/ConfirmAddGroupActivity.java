/*
 * Asks the member to confirm joining another member's group reservation. The send button triggers
 * addGroup, which on a background thread posts the join action with the member, reservation owner
 * and reservation ids. It then returns RESULT_OK and closes on a non-null reply, or shows an error
 * dialog.
 */
package clubs.zerotwo.com.miclubapp.activities.groupSpaces;

import android.view.View;
import android.widget.RelativeLayout;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.activities.ClubesActivity;
import clubs.zerotwo.com.miclubapp.net.ClubServiceClient;
import clubs.zerotwo.com.miclubapp.wrappers.ClubServerResponse;

import java.io.IOException;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.res.StringRes;
import org.springframework.util.LinkedMultiValueMap;
import org.springframework.util.MultiValueMap;

/**
 * Confirma unirse a la reserva de grupo de otro socio en un espacio con cupos
 */
@EActivity(R.layout.activity_confirm_add_group)
public class ConfirmAddGroupActivity extends ClubesActivity {

    /**
     * Intent extra keys the caller fills with the reservation owner's member id and the
     * reservation id; both are posted as they are, null when missing.
     */
    public static final String PARAM_ID_MEMBER_RESERVATION = "PARAM_ID_MEMBER_RESERVATION";
    public static final String PARAM_ID_RESERVATION = "PARAM_ID_RESERVATION";

    @ViewById
    RelativeLayout parentLayout;
    @ViewById
    View mServiceProgressView;
    @Bean
    ClubServiceClient service;
    /**
     * Resource string sent as the action field of the post.
     */
    @StringRes(R.string.action_add_group_reservation)
    String serverActionAddGroup;

    @AfterViews
    void init() {
        parentClubLayout = parentLayout;
        mProgressView = mServiceProgressView;
        setupClubInfo(true, null);
    }

    @Click
    void send() {
        addGroup();
    }

    @Background(id = "addGroup")
    public void addGroup() {
        showProgressDialog(true);
        try {
            MultiValueMap<String, Object> values = new LinkedMultiValueMap<>();
            values.add("action", serverActionAddGroup);
            values.add("IDSocio", mContext.getMemberInfo(null).idMember);
            values.add("IDSocioReserva", getIntent().getStringExtra(PARAM_ID_MEMBER_RESERVATION));
            values.add("IDReserva", getIntent().getStringExtra(PARAM_ID_RESERVATION));
            ClubServerResponse response = service.sendPostAction(this, values);
            if (response != null) {
                // Hands back the launching intent so the caller receives the same extras with the
                // OK result.
                setResult(RESULT_OK, getIntent());
                finish();
            } else {
                // A null reply counts as a server error and leaves the screen open for another
                // try.
                showDialogResponse(getString(R.string.server_error));
            }
        } catch (IOException | ClubServiceClient.TimeOutException e) {
            showDialogResponse(getString(R.string.conection_error));
        } catch (ClubServiceClient.ServerDataException e) {
            showDialogResponse(e.getMessage());
        }
        // Runs after success and after each of the three caught failures, hiding the progress
        // view; on success finish has already been requested.
        showProgressDialog(false);
    }
}
