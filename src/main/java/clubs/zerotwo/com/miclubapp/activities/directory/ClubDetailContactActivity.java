/*
 * Shows one directory contact with its comments and lets the member rate it. init reads the
 * contact and an action string from the launching intent, points the base class's layout and
 * progress fields at this screen's views, then loads comments. getComments picks a service call by
 * comparing the action with two string resources, stores the result on the contact and hands off
 * to fillListComments, which builds the adapter. The adapter calls back through
 * ClubSendRatingListener to rate, call or email, and setRating posts the rating and closes the
 * screen once the member confirms the server's reply.
 */
package clubs.zerotwo.com.miclubapp.activities.directory;

import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.activities.ClubesActivity;
import clubs.zerotwo.com.miclubapp.adapters.ClubContactsAdapter;
import clubs.zerotwo.com.miclubapp.dialogs.AlertMessageDialogFragmentListener;
import clubs.zerotwo.com.miclubapp.net.ClubServiceClient;
import clubs.zerotwo.com.miclubapp.wrappers.directory.ClubContact;
import clubs.zerotwo.com.miclubapp.wrappers.directory.ClubContactComment;

import java.io.IOException;
import java.util.List;

import org.springframework.util.LinkedMultiValueMap;
import org.springframework.util.MultiValueMap;

public class ClubDetailContactActivity extends ClubesActivity
        implements ClubContactsAdapter.ClubSendRatingListener {
    /**
     * Intent extra key for the Parcelable ClubContact that init reads.
     */
    public static final String PARAM_CONTACT_USER = "PARAM_CONTACT_USER";
    /**
     * Intent extra key for the action string, which chooses whether the contact's id or idMember
     * is used for loading comments and rating.
     */
    public static final String PARAM_ACTION_CONTACT = "PARAM_ACTION_CONTACT";


    ClubServiceClient service;

    ListView listView;
    ClubContactsAdapter mAdapter;

    RelativeLayout parentLayout;
    View mServiceProgressView;

    /**
     * Sent as the "action" parameter when rating a contact loaded with R.string.action_contacts.
     */
    String ratingContactAction;

    /**
     * Sent as the "action" parameter when rating a contact loaded with
     * R.string.action_contacts_member.
     */
    String ratingContactMemberAction;

    String serverKey;

    String action;
    ClubContact contact;

    public void init() {
        contact=getIntent().getParcelableExtra(PARAM_CONTACT_USER);
        action=getIntent().getStringExtra(PARAM_ACTION_CONTACT);
        // Repointing the base-class fields makes its layout and progress helpers act on this
        // screen's views, so this must come before setupClubInfo and any showProgressDialog call.
        parentClubLayout=parentLayout;
        mProgressView=mServiceProgressView;
        setupClubInfo(true, null);
        getComments();
    }

    public void getComments(){
        // With no action nothing loads, the progress indicator is never shown and the list gets no
        // adapter.
        if(TextUtils.isEmpty(action))
            return;
        showProgressDialog(true);
        // If the action matches neither resource, null is stored in contact.comments, replacing
        // any comments the parcelled contact carried.
        List<ClubContactComment> comments=null;
        try {
            if (action.equals(getString(R.string.action_contacts)))
                comments = service.getContactComments(this, contact.id);
            else if (action.equals(getString(R.string.action_contacts_member)))
                comments = service.getContactMemberComments(this, contact.idMember);
            // Reached only on success; after a caught error the contact keeps the comments it
            // arrived with.
            contact.comments=comments;
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch(IOException | ClubServiceClient.TimeOutException ee){
            showDialogResponse(getString(R.string.conection_error));
        } catch (ClubServiceClient.ServerDataException e) {
            showDialogResponse(e.getMessage());
        }
        // Runs after success and after each caught error, so the progress indicator is hidden and
        // the list is rebuilt either way.
        fillListComments();

    }

    public void fillListComments(){
        showProgressDialog(false);
        if(listView==null){
            listView.setAdapter(null);
            return;
        }
        if(contact!=null) {
            // These club-wide texts and the mandatory-comment flag come from mContext and tell the
            // adapter how to label and validate the rating cell.
            String ratingText=mContext.getRatingText();
            String dirCommenText=mContext.getDirCommenText();
            boolean mandatoryDirComment=mContext.isMandatoryDirComment();
            mAdapter = new ClubContactsAdapter(this, colorClub, contact, ratingText,
                    dirCommenText, mandatoryDirComment);
            listView.setAdapter(mAdapter);
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onClickRatingCell(float rating, String comment, ClubContact contact) {
        // The rating bar's float is truncated by the cast, so 3.5 is sent as 3.
        setRating((int)rating, comment, contact);
    }

    @Override
    public void onClickCall(String phone) {
        callPhone(phone);
    }

    @Override
    public void onClickEmail(String email) {
        if(TextUtils.isEmpty(email))
            return;
        setEmailIntent(getString(R.string.email_subject),
                getString(R.string.email_message), email);
    }

    public void setRating(int rating, String comment, ClubContact contact) {
        // Returns without feedback when there is no member info, because IDSocio cannot be filled.
        if(mContext==null || mContext.getMemberInfo(null)==null)
            return;
        showProgressDialog(true);
        try {
            // Stays empty if the action matches neither resource, and then no contact id is added
            // either.
            String url="";
            MultiValueMap params = new LinkedMultiValueMap<>();
            if (action.equals(getString(R.string.action_contacts))) {
                url = ratingContactAction;
                params.add("IDDirectorio", contact.id);
            } else if (action.equals(getString(R.string.action_contacts_member))) {
                url = ratingContactMemberAction;
                params.add("IDDirectorioSocio", contact.idMember);
            }
            // For a directory contact the form holds IDDirectorio, action, IDSocio, Comentario and
            // Calificacion, e.g. Calificacion "4".
            params.add("action",url);
            params.add("IDSocio", mContext.getMemberInfo(null).idMember);
            params.add("Comentario", comment);
            params.add("Calificacion", "" + rating);
            String message = service.sendPostAction(this, params).message;
            // A null message leaves the screen open with nothing shown; otherwise the OK button
            // closes the screen.
            if (message != null){
                showMessageOneButton(message, R.string.dialog_ok
                        , new AlertMessageDialogFragmentListener() {
                            @Override
                            public void doButtonPositive() {
                                finish();
                            }
                            @Override
                            public void doButtonNegative() {

                            }
                        });
            }
        } catch(IOException | ClubServiceClient.TimeOutException ee){
            showDialogResponse(getString(R.string.conection_error));
        } catch (ClubServiceClient.ServerDataException e) {
            showDialogResponse(e.getMessage());
        }
        // Also reached after a caught network or server error, hiding the progress indicator.
        showProgressDialog(false);
    }


}
