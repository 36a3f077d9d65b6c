/*
 * Home screen of the club app, written as an AndroidAnnotations fragment whose @Background,
 * @UiThread, @ViewById, @Bean and @Click members take effect in the ClubHomeFragment_ subclass. On
 * creation it reads the member and config, asks for a Firebase token when none is stored, and then
 * either runs the logout flow or loads club information from the config cache or the server.
 * getAds then fetches ads on a worker thread and posts the UI work: two self-rotating ad banners,
 * the module grid, the unread badge count, and a chain of one-time prompts. The chain goes second
 * password, then edit profile, diagnostic, score poll, movility, and finally poll or voting. At
 * most one prompt activity is started per pass, and onActivityResult turns an accepted prompt into
 * a section identifier passed to the host activity. clubInformation, adsResponse and the two
 * CountDownTimers are the state shared across these steps.
 */
package clubs.zerotwo.com.miclubapp.fragments.main;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import clubs.zerotwo.com.miclubapp.ClubApplication;
import clubs.zerotwo.com.miclubapp.ClubContext;
import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.activities.ClubSplashActivity_;
import clubs.zerotwo.com.miclubapp.activities.ClubUserChangePhotoListener;
import clubs.zerotwo.com.miclubapp.activities.changePassword.ChangePasswordActivity;
import clubs.zerotwo.com.miclubapp.activities.polls.ClubPollQuestionActivity_;
import clubs.zerotwo.com.miclubapp.activities.submodules.ClubSubModuleActivity_;
import clubs.zerotwo.com.miclubapp.adapters.recyclerAdapter.RecyclerFilterAdapter;
import clubs.zerotwo.com.miclubapp.adapters.recyclerAdapter.holders.ClubHomeHolder;
import clubs.zerotwo.com.miclubapp.dialogs.AlertMessageDialogFragmentListener;
import clubs.zerotwo.com.miclubapp.homedbManager.ModulesWriteDBManager;
import clubs.zerotwo.com.miclubapp.localnotifications.LocalNotificationManager;
import clubs.zerotwo.com.miclubapp.net.ClubServiceClient;
import clubs.zerotwo.com.miclubapp.notifications.BadgeNotificationManager;
import clubs.zerotwo.com.miclubapp.notifications.fcm.FCMNotificationManager;
import clubs.zerotwo.com.miclubapp.paGo.net.IAPaGoServiceClient;
import clubs.zerotwo.com.miclubapp.paGo.utils.PGManager;
import clubs.zerotwo.com.miclubapp.view.ClubSimpleImageLoadingListener;
import clubs.zerotwo.com.miclubapp.wrappers.ClubAppModule;
import clubs.zerotwo.com.miclubapp.wrappers.ClubInformation;
import clubs.zerotwo.com.miclubapp.wrappers.ClubMember;
import clubs.zerotwo.com.miclubapp.wrappers.advertising.ClubAdResponse;
import clubs.zerotwo.com.miclubapp.wrappers.advertising.ClubAdv;
import clubs.zerotwo.com.miclubapp.wrappers.diagnosic.ClubDiagnosic;
import clubs.zerotwo.com.miclubapp.wrappers.general.ConfigContext;
import clubs.zerotwo.com.miclubapp.wrappers.movility.ClubMovility;
import clubs.zerotwo.com.miclubapp.wrappers.poll.ClubPoll;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.InstanceIdResult;
import com.google.firebase.messaging.FirebaseMessaging;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;

import java.io.IOException;
import java.util.List;

public class ClubHomeFragment extends ClubBaseFragment implements BadgeNotificationManager.OnNotificationInteractionListener, ModulesWriteDBManager.OnModulesWriteDBListener {

    /**
     * Request codes that tell onActivityResult which prompt activity returned; each check method
     * starts its activity with exactly one of them.
     */
    private static final int CHECK_POLL_INTENT = 777;
    private static final int CHECK_DIAGNOSIC_INTENT = 778;
    private static final int CHECK_SCORE_POLL_INTENT = 779;
    private static final int CHECK_MOVILITY_INTENT = 780;

    RecyclerView newsList;
    ViewGroup parentLayout;
    ImageView adImage;
    ImageView adHeaderImage;
    ViewGroup adImageParent;
    ViewGroup adHeaderImageParent;

    /**
     * Read in onCreate and read again in setupInfo because the session can change; without a
     * non-empty idMember, checkParametersSystem does nothing.
     */
    ClubMember mMember;
    /**
     * Taken from the "bCloseSession" argument; true sends onCreate into the logout flow instead of
     * loading the home data.
     */
    boolean bCloseSession;

    /**
     * Comes from the config cache or the server; every prompt check returns at once while this is
     * null, so a failed fetch disables the whole prompt chain.
     */
    ClubInformation clubInformation;

    ProgressBar progressAdImage;
    ProgressBar progressAdHeaderImage;

    ConfigContext configContext;
    /**
     * Modules currently bound to the grid; the click handler reads them by position and
     * setNotificationsCount writes badge counts into them.
     */
    List<ClubAppModule> sections;
    /**
     * Rotation timers for the body and header ads; each one's onFinish calls its setup method
     * again, which starts a new timer, so they cycle until onDetach cancels them.
     */
    CountDownTimer currentcountDownTimer;
    CountDownTimer currentcountHeaderTimer;
    /**
     * Only assigned when getAdsClub succeeds; while null, both ad areas are hidden.
     */
    ClubAdResponse adsResponse;
    ClubAdv advCurrent;
    ClubAdv advHeaderCurrent;
    ClubPoll infoPollVoting;
    ClubPoll infoScorePollVoting;
    ClubDiagnosic infoDiagnosic;
    ClubMovility infoMovility;

    /**
     * 0 when a poll was picked and 1 for a voting; sent as PARAM_TYPE and used later to choose
     * section 58 or 70.
     */
    int typePollVoting;
    @ViewById(R.id.serviceProgressView)
    View mServiceProgressView;

    @Bean
    ClubServiceClient service;
    /**
     * Client used by logoutServerPaGo to log out the token kept by PGManager.
     */
    IAPaGoServiceClient IAservice;
    private OnFragmentInteractionListener mListener;
    private ClubUserChangePhotoListener mChangePhotoProfileListener;
    RecyclerFilterAdapter<ClubAppModule, ClubHomeHolder> mAdapter;


    public ClubHomeFragment() {
        // Required empty public constructor
    }

    /**
     * Returns the annotated subclass so the annotations work; the flag travels in the arguments
     * Bundle and is read back in onCreate.
     */
    public static ClubHomeFragment_ newInstance(boolean bCloseSession) {
        ClubHomeFragment_ fragment = new ClubHomeFragment_();
        Bundle args = new Bundle();
        args.putBoolean("bCloseSession", bCloseSession);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            bCloseSession = getArguments().getBoolean("bCloseSession");
        }

        // Shared by both ad images: placeholder while loading, fallback image on an empty URI or a
        // failure, memory and disk caching, and RGB_565 bitmaps, which use 2 bytes per pixel
        // instead of 4.
        options = (new DisplayImageOptions.Builder())
                .showImageOnLoading(R.drawable.thumbail_loading)
                .showImageForEmptyUri(R.drawable.thumbail_photo_empty)
                .showImageOnFail(R.drawable.thumbail_photo_empty)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .considerExifParams(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .build();

        // Member and config must be read before checkParametersSystem below, which depends on
        // both.
        mMember = mContext.getMemberInfo(null);
        configContext = mContext.getContextConfig();
        BadgeNotificationManager.getInstance().addListener(this);
        // Automatic token generation is turned off; checkFireBaseToken asks for a token explicitly
        // and only when none is stored.
        FirebaseMessaging.getInstance().setAutoInitEnabled(false);
        checkFireBaseToken();
        checkParametersSystem();
        // Starts local background work and fetches local notifications before the home data is
        // loaded.
        LocalNotificationManager.getInstance().doBackgroundTask(getActivity());
        LocalNotificationManager.getInstance().getLocalNotifications(service, getActivity(), true);
        // Lets the grid be repainted through onFinishedWriteDBModules whenever module data is
        // written; onDestroy removes both listeners added here.
        ModulesWriteDBManager.getInstance().addListener(this);
    }

    /**
     * With no member or an empty idMember, nothing is loaded: no parameters, no ads, no badges and
     * no prompts.
     */
    public void checkParametersSystem() {
        if (mMember == null || TextUtils.isEmpty(mMember.idMember)) {
            return;
        }

        // Chooses between the logout flow and the normal home load; the two are never both run
        // here.
        if (bCloseSession) {
            callCloseSession();
        } else {
            getSystemParametersHome();
        }

    }

    /**
     * The request is asynchronous; on success the token goes to FCMNotificationManager together
     * with the service client, and on failure it is only logged, so it is requested again on a
     * later onCreate while the stored token is still empty.
     */
    private void checkFireBaseToken() {
        if (!TextUtils.isEmpty(mContext.getFireBaseToken())) { //Already have token
            return;
        }

        FirebaseInstanceId.getInstance().getInstanceId()
                .addOnCompleteListener(new OnCompleteListener<InstanceIdResult>() {
                    @Override
                    public void onComplete(@NonNull Task<InstanceIdResult> task) {
                        if (!task.isSuccessful()) {
                            Log.w("CLUB_TAG", "getInstanceId failed", task.getException());
                            return;
                        }
                        String token = task.getResult().getToken();
                        Log.d("CLUB_TAG", "token received");
                        sendServerFireBaseToken(token);
                    }
                });
    }

    public void sendServerFireBaseToken(final String token) {
        FCMNotificationManager.getInstance().setToken(mContext, getActivity(), token, service);
    }


    /**
     * Gets the context from the Application instead of the field and returns quietly when the
     * fragment is detached. The unread count is loaded for the current member, and exceptions are
     * only printed.
     */
    public void readNotifications() {
        if (null == getActivity()) {
            return;
        }
        ClubApplication app = (ClubApplication) getActivity().getApplication();
        if (null == app) {
            return;
        }

        ClubContext mContext = app.getContext();

        try {
            BadgeNotificationManager.getInstance().loadNotifications(getActivity(), service, mContext.getMemberInfo(null).idMember, false);
        } catch (ClubServiceClient.TimeOutException | ClubServiceClient.ServerDataException | IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Uses the cached information when configContext marks it as read. Otherwise it shows
     * progress, fetches the information and caches it. Errors are printed and clubInformation
     * stays unchanged, yet getAds still runs, so ads and modules appear even when no prompts can
     * be shown.
     */
    public void getSystemParametersHome() {

        if (configContext != null && configContext.isInformationReaded()) {
            clubInformation = configContext.getInformation();
        } else {

            showProgressDialog(true);
            try {
                clubInformation = service.getSystemParameters(getActivity(), mMember.idMember);
                configContext.setInformationReaded(clubInformation);
            } catch (IllegalStateException e) {
                e.printStackTrace();
            } catch (IOException | ClubServiceClient.TimeOutException | ClubServiceClient.ServerDataException e) {
                e.printStackTrace();
            }

        }

        getAds();

    }

    /**
     * Logout order: close the server session, delete the Firebase instance id, remove local alarms
     * and the background task, clear cached config, then log out of PaGo, which ends in
     * removeDataLocal. A ServerDataException is ignored and a connection error only shows a
     * dialog, so a failed server call does not stop the local logout.
     */
    @UiThread
    public void callCloseSession() {
        showProgressDialog(true);
        try {
            if (mMember != null)
                service.closeSession(getActivity(), mMember.idMember);
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (IOException | ClubServiceClient.TimeOutException e) {
            showDialogResponse(getString(R.string.conection_error_dialog));
        } catch (ClubServiceClient.ServerDataException e) {
            //Do nothing
        }
        showProgressDialog(false);
        try {
            FirebaseInstanceId.getInstance().deleteInstanceId();
            Log.d("CLUB_TAG", "Remove Token deleteInstanceId");
        } catch (IOException e) {
            e.printStackTrace();
        }
        LocalNotificationManager.getInstance().removeAllAlarmsAndNotifications(getActivity());
        LocalNotificationManager.getInstance().stopBackgroundTask(getActivity());
        if (configContext != null) {
            configContext.cleanAllInfo();
        }
        logoutServerPaGo();

    }

    @Background
    public void logoutServerPaGo() {
        if (getActivity() == null && !isAdded()) {
            return;
        }

        PGManager pgManager = PGManager.getInstance();
        String iaToken = pgManager.getPG_X_EM(getActivity());
        // An empty or missing token skips both the remote call and the token reset.
        if (!TextUtils.isEmpty(iaToken)) {
            showProgressDialog(true);
            try {
                IAservice.logout(iaToken);
                //Pa'Go logout
            } catch (IAPaGoServiceClient.IAPagoDataException | IAPaGoServiceClient.IAPagoTimeOutException | IOException e) {
                e.printStackTrace();
                showDialogResponse(getString(R.string.pg_server_error));
            }
            showProgressDialog(false);

            pgManager.setPG_X_S_T_K(getActivity(), null);
        }
        removeDataLocal();
    }

    @UiThread
    private void removeDataLocal() {
        mContext.logoutUser(getActivity());
        Intent resultIntent = new Intent(getActivity(), ClubSplashActivity_.class);
        resultIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                Intent.FLAG_ACTIVITY_CLEAR_TOP);
        resultIntent.putExtra("PARAM_SHOW_LOGIN", true);
        startActivity(resultIntent);
        getActivity().finish();
    }

    @Background
    public void getAds() {
        showProgressDialog(true);
        try {
            adsResponse = service.getAdsClub(getActivity(), mMember.idMember);
        } catch (IllegalStateException | ClubServiceClient.TimeOutException | ClubServiceClient.ServerDataException | IOException e) {
            e.printStackTrace();
        }
        setupAds();
        setupHeaderAds();
        setupInfo();

        readNotifications();
        checkSecondPwdIsNeed();
    }

    /**
     * A "S" flag, compared case-insensitively, clears the cached config and opens the password
     * screen asking only for the second password. The return then skips the rest of the chain for
     * this pass.
     */
    private void checkSecondPwdIsNeed() {
        if (clubInformation != null && !TextUtils.isEmpty(clubInformation.changeSecondPwdVoting) && clubInformation.changeSecondPwdVoting.equalsIgnoreCase("S")) {
            mContext.cleanContextConfig();
            Intent locationPickerIntent = new Intent(getActivity(), ChangePasswordActivity.class);
            locationPickerIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                    Intent.FLAG_ACTIVITY_CLEAR_TOP);
            locationPickerIntent.putExtra("PARAM_CHANGE_FIRST_PWD", false);
            locationPickerIntent.putExtra("PARAM_CHANGE_SECOND_PWD", true);

            startActivity(locationPickerIntent);
            return;
        }
        // Any value other than "S", or a null clubInformation, moves the chain on to the
        // edit-profile check.
        checkEditProfileUser(); //Go to edit need
    }

    /**
     * First step of the poll chain. When the context flag is off or no diagnostic exists, it falls
     * through to checkPollScore. Only the first entry of the list is used.
     */
    @UiThread
    private void checkDiagnosic() {
        if (clubInformation == null) {
            return;
        }

        if (!mContext.shouldShowDiagnosicDialog()) {
            checkPollScore();
            return;
        }

        if (clubInformation.diagnosics != null && clubInformation.diagnosics.size() > 0) {
            infoDiagnosic = clubInformation.diagnosics.get(0);
        }

        if (infoDiagnosic == null) {
            checkPollScore();
            return;
        }

        // PARAM_TYPE selects the kind of question screen: 2 here, 3 for a score poll, 4 for
        // movility, and 0 or 1 for a poll or voting.
        Intent intent = new Intent(getActivity(), ClubPollQuestionActivity_.class);
        intent.putExtra("PARAM_TYPE", 2); // 2 is polls Diagnosic
        intent.putExtra("PARAM_IMAGE", infoDiagnosic.image);
        intent.putExtra("PARAM_TEXT_BUTTON", clubInformation.diagnosicLabel);
        startActivityForResult(intent, CHECK_DIAGNOSIC_INTENT);
        // The flag is cleared right after launching, so this prompt is not shown again until the
        // context sets the flag back.
        mContext.setShowDiagnosicDialog(false);
    }

    /**
     * Second step; it falls through to checkMovility under the same rules as checkDiagnosic.
     */
    @UiThread
    private void checkPollScore() {
        if (getActivity() == null) {
            return;
        }

        if (clubInformation == null) {
            return;
        }

        if (!mContext.shouldShowScorePollDialog()) {
            checkMovility();
            return;
        }

        if (clubInformation.scorePolls != null && clubInformation.scorePolls.size() > 0) {
            infoScorePollVoting = clubInformation.scorePolls.get(0);
        }

        if (infoScorePollVoting == null) {
            checkMovility();
            return;
        }

        Intent intent = new Intent(getActivity(), ClubPollQuestionActivity_.class);
        intent.putExtra("PARAM_IMAGE", infoScorePollVoting.pollImage);
        intent.putExtra("PARAM_TYPE", 3); // 3 is Poll score
        intent.putExtra("PARAM_TEXT_BUTTON", clubInformation.pollScoreLabel);
        startActivityForResult(intent, CHECK_SCORE_POLL_INTENT);
        mContext.setShowScorePollDialog(false);
    }

    @UiThread
    private void checkMovility() {
        if (getActivity() == null) {
            return;
        }

        if (clubInformation == null) {
            return;
        }

        if (!mContext.shouldShowMovilityDialog()) {
            checkPollsAndVotings();
            return;
        }

        if (clubInformation.movilityPoll != null && clubInformation.movilityPoll.size() > 0) {
            infoMovility = clubInformation.movilityPoll.get(0);
        }

        if (infoMovility == null) {
            checkPollsAndVotings();
            return;
        }


        Intent intent = new Intent(getActivity(), ClubPollQuestionActivity_.class);
        intent.putExtra("PARAM_IMAGE", infoMovility.image);
        intent.putExtra("PARAM_TYPE", 4); // 4 is movility poll
        intent.putExtra("PARAM_TEXT_BUTTON", clubInformation.movilityLabel);
        startActivityForResult(intent, CHECK_MOVILITY_INTENT);
        mContext.setShowMovilityDialog(false);
    }

    /**
     * Last step; nothing follows it. A poll takes priority over a voting. Example: polls is empty
     * and votings holds [v], so typePollVoting becomes 1 and v is shown with CHECK_POLL_INTENT.
     */
    private void checkPollsAndVotings() {
        if (clubInformation == null) {
            return;
        }

        if (!mContext.shouldShowPollDialog()) {
            return;
        }

        if (clubInformation.polls != null && clubInformation.polls.size() > 0) {
            typePollVoting = 0;
            infoPollVoting = clubInformation.polls.get(0);
        }

        if (infoPollVoting == null) { //Poll was not found
            if (clubInformation.votings != null && clubInformation.votings.size() > 0) {
                typePollVoting = 1;
                infoPollVoting = clubInformation.votings.get(0);
            }
        }

        if (infoPollVoting == null) {
            return;
        }

        Intent intent = new Intent(getActivity(), ClubPollQuestionActivity_.class);
        intent.putExtra("PARAM_TYPE", typePollVoting);
        intent.putExtra("PARAM_IMAGE", infoPollVoting.pollImage);
        intent.putExtra("PARAM_TEXT_BUTTON", clubInformation.pollLabel);
        startActivityForResult(intent, CHECK_POLL_INTENT);
        mContext.setShowPollDialog(false);
    }

    /**
     * A pending edit-profile request replaces the diagnostic and poll prompts for this pass,
     * because goToEditProfile does not continue the chain.
     */
    private void checkEditProfileUser() {
        if (mContext.isEditProfileRequest()) {
            goToEditProfile();
        } else {
            checkDiagnosic();
        }
    }


    @UiThread
    private void goToEditProfile() {
        if (isAdded()) {
            String messageEdit = getString(R.string.edit_profile_message);
            if (!TextUtils.isEmpty(mContext.getLabelEditProfile())) { //Reading text
                messageEdit = mContext.getLabelEditProfile();
            }
            showMessageOneButton(messageEdit, R.string.dialog_ok, new AlertMessageDialogFragmentListener() {
                @Override
                public void doButtonPositive() {
                    if (mListener != null) {
                        mListener.onHomeFragmentItemSelected(83); // profile
                    }
                }

                @Override
                public void doButtonNegative() {
                }
            });
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Activity activity = getActivity();
        if (resultCode == Activity.RESULT_OK) {
            if (configContext != null) {
                configContext.cleanInformationReaded();  //Clean cached club information
            }
            // The selected poll or voting id is stored in the context before its section opens: 70
            // for votings (typePollVoting 1) and 58 for polls.
            if (requestCode == CHECK_POLL_INTENT) {
                if (infoPollVoting != null && mContext != null) {  //Write the id of current voting .. or poll
                    mContext.setCurrentIdPoll(infoPollVoting.id);
                }
                if (typePollVoting == 1) {
                    openFragment(70); // votings
                } else {
                    openFragment(58); // polls
                }
            }

            if (requestCode == CHECK_DIAGNOSIC_INTENT) {
                openFragment(99); // diagnostic
            }

            if (requestCode == CHECK_MOVILITY_INTENT) {
                openFragment(104); // movility
            }

            // Same pattern for the score poll: its id is stored, then section 101 opens.
            if (requestCode == CHECK_SCORE_POLL_INTENT) {
                if (infoScorePollVoting != null && mContext != null) {  //Write the id of current Score Poll
                    mContext.setCurrentIdScorePoll(infoScorePollVoting.id);
                }

                openFragment(101); // score poll
            }
        }
    }

    @Override
    protected void init() {
        super.init();

        parentClubLayout = parentLayout;
        mProgressView = mServiceProgressView;
        setupClubInfo();
        setupHeightImage();
        int spanCount = 2; // 2 columns
        GridLayoutManager mLayoutManager = new GridLayoutManager(getActivity(), spanCount, GridLayoutManager.VERTICAL, false);
        newsList.setNestedScrollingEnabled(false);
        newsList.setLayoutManager(mLayoutManager);
        // Declares that item changes do not change the RecyclerView's own size, so the view can
        // skip re-measuring itself on adapter updates.
        newsList.setHasFixedSize(true);
    }

    /**
     * The header ad fills the screen width at a fixed aspect ratio, for example 1080 px wide gives
     * (int)(1080 × 0.4087) = 441 px high. FIT_XY stretches the image to that box. Any exception is
     * only logged.
     */
    private void setupHeightImage() {
        try {
            if (adHeaderImageParent != null) {

                if (adHeaderImage != null) {
                    DisplayMetrics displaymetrics = new DisplayMetrics();
                    getActivity().getWindowManager()
                            .getDefaultDisplay()
                            .getMetrics(displaymetrics);

                    int width = displaymetrics.widthPixels;
                    adHeaderImage.getLayoutParams().width = width;
                    int modifiedHeight = (int) (width * 0.4087);
                    adHeaderImage.getLayoutParams().height = modifiedHeight;
                    adHeaderImage.setScaleType(ImageView.ScaleType.FIT_XY);
                }

            }
        } catch (Exception e) {
            Log.d("CLUB", e.toString());
        }
    }

    /**
     * Hides the body ad when there is no response, when the response says not to show ads, or when
     * the list is empty. Otherwise it shows the next ad in rotation and schedules the following
     * one.
     */
    @UiThread
    public void setupAds() {

        if (getActivity() == null) {
            return;
        }

        if (adsResponse == null) {
            adImageParent.setVisibility(View.GONE);
            return;
        }

        if (!adsResponse.isShowAd()) { //Should not show ad
            adImageParent.setVisibility(View.GONE);
            return;
        }

        if (adsResponse.adsList == null || adsResponse.adsList.size() == 0) {
            adImageParent.setVisibility(View.GONE);
            return;
        }

        adImageParent.setVisibility(View.VISIBLE);
        // The interval is adsResponse.time in seconds; for example "15" gives 15000 ms. A value
        // that cannot be parsed keeps the 30000 ms default.
        int timeOut = 30000; //Take 30 sec for time out
        try {
            timeOut = Integer.parseInt(adsResponse.time) * 1000;
        } catch (Exception e) {
        }

        // Cancels any running timer first, so repeated calls never leave two rotation timers
        // running at once.
        if (currentcountDownTimer != null) {
            currentcountDownTimer.cancel();
            currentcountDownTimer = null;
        }

        currentcountDownTimer = new CountDownTimer(timeOut, 1000) {

            public void onTick(long millisUntilFinished) {

            }

            public void onFinish() {
                setupAds();
            }
        }.start();

        // Rotation resumes after the id last stored in the context, wrapping at the end. Example
        // with [a, b, c]: a stored "b" shows c, a stored "c" gives index 3, which wraps to a, and
        // an unknown id also shows a.
        String idwriten = mContext.getCurrentIdAd();

        advCurrent = null;
        if (!TextUtils.isEmpty(idwriten)) //Show the ad after the last one shown
        {
            int currentIndex = -1;
            for (int index = 0; index < adsResponse.adsList.size(); index++) {
                if (adsResponse.adsList.get(index).id.equals(idwriten)) {
                    currentIndex = index;
                    break;
                }
            }

            if (currentIndex != -1) {
                currentIndex++;
                if (currentIndex >= adsResponse.adsList.size()) {
                    advCurrent = adsResponse.adsList.get(0); //take the first
                } else {
                    advCurrent = adsResponse.adsList.get(currentIndex);
                }
            } else {
                advCurrent = adsResponse.adsList.get(0); //take the first
            }

            if (advCurrent == null) {
                advCurrent = adsResponse.adsList.get(0); //take the first
            }


        } else {
            advCurrent = adsResponse.adsList.get(0); //take the first
        }

        if (advCurrent == null) {
            return;
        }

        // The chosen id is written back so the next timer tick, or a later visit to the screen,
        // moves on to the following ad.
        mContext.writeCurrentIdAd(advCurrent.id);

        // With no photo URL, only the spinner is hidden and the image view keeps whatever it
        // showed before.
        if (!TextUtils.isEmpty(advCurrent.photo)) {
            ImageLoader.getInstance().displayImage(advCurrent.photo, adImage, options, new ClubSimpleImageLoadingListener(progressAdImage));
        } else {
            progressAdImage.setVisibility(View.GONE);
        }
    }

    @UiThread
    public void setupHeaderAds() {

        if (getActivity() == null) {
            return;
        }

        if (adsResponse == null) {
            adHeaderImageParent.setVisibility(View.GONE);
            return;
        }

        if (adsResponse.adsListHeader == null || adsResponse.adsListHeader.size() == 0) {
            adHeaderImageParent.setVisibility(View.GONE);
            return;
        }

        int timeOut = 30000; //Take 30 sec for time out
        try {
            int timing = Integer.parseInt(mContext.getTimeHeader());
            if (timing == 0) {
                timing = 5;
            }
            timeOut = timing * 1000;
        } catch (Exception e) {
        }

        if (currentcountHeaderTimer != null) {
            currentcountHeaderTimer.cancel();
            currentcountHeaderTimer = null;
        }

        currentcountHeaderTimer = new CountDownTimer(timeOut, 1000) {

            public void onTick(long millisUntilFinished) {

            }

            public void onFinish() {
                setupHeaderAds();
            }
        }.start();

        // Rotation uses its own stored id, so the header and body sequences advance independently.
        String idwriten = mContext.getCurrentIdAdHeader();

        advHeaderCurrent = null;
        if (!TextUtils.isEmpty(idwriten)) //Show the ad after the last one shown
        {

            int currentIndex = -1;
            for (int index = 0; index < adsResponse.adsListHeader.size(); index++) {
                if (adsResponse.adsListHeader.get(index).id.equals(idwriten)) {
                    currentIndex = index;
                    break;
                }
            }

            if (currentIndex != -1) {
                currentIndex++;
                if (currentIndex >= adsResponse.adsListHeader.size()) {
                    advHeaderCurrent = adsResponse.adsListHeader.get(0); //take the first
                } else {
                    advHeaderCurrent = adsResponse.adsListHeader.get(currentIndex);
                }
            } else {
                advHeaderCurrent = adsResponse.adsListHeader.get(0); //take the first
            }

            if (advHeaderCurrent == null) {
                advHeaderCurrent = adsResponse.adsListHeader.get(0); //take the first
            }


        } else {
            advHeaderCurrent = adsResponse.adsListHeader.get(0); //take the first
        }

        if (advHeaderCurrent == null) {
            return;
        }

        mContext.writeCurrentIdAdHeader(advHeaderCurrent.id);

        if (!TextUtils.isEmpty(advHeaderCurrent.photo)) {
            ImageLoader.getInstance().displayImage(advHeaderCurrent.photo, adHeaderImage, options, new ClubSimpleImageLoadingListener(progressAdHeaderImage));
        } else {
            progressAdHeaderImage.setVisibility(View.GONE);
        }
    }

    @UiThread
    public void setupInfo() {
        if (getActivity() == null) {
            return;
        }

        if (mListener != null) {
            mListener.onRefreshModulesApp();
        }
        showProgressDialog(false);
        //Get membe data again because ..can change session
        mMember = mContext.getMemberInfo(null);
        setupClubInfo();
        paintModules();
    }

    /**
     * Builds a new adapter from the context's modules on every call. If the view is not bound yet
     * or the list is empty, it returns and the grid keeps its previous adapter.
     */
    public void paintModules() {
        if (mContext == null || newsList == null) {
            return;
        }
        sections = mContext.getAppCenterModules();
        if (sections == null || sections.size() == 0) {
            return;
        }

        mAdapter = new RecyclerFilterAdapter<ClubAppModule, ClubHomeHolder>(sections,
                R.layout.item_recycler_app_module_cell, ClubHomeHolder.class) {
            @Override
            protected void populateViewHolder(ClubHomeHolder viewHolder, ClubAppModule model, int position) {
                viewHolder.setData(colorClub, model, new ClubHomeHolder.OnItemListener() {
                    @Override
                    public void onHomeItemSelected(ClubAppModule appModule) {
                        // Modules whose allowSubModules is "S" open the submodule screen with
                        // their id. Every other module's id is parsed as a section identifier, so
                        // it must be numeric, or Integer.parseInt throws NumberFormatException.
                        if (!TextUtils.isEmpty(appModule.allowSubModules) && appModule.allowSubModules.equalsIgnoreCase("S")) {
                            Intent myIntent = new Intent(getActivity(), ClubSubModuleActivity_.class);
                            myIntent.putExtra("PARAM_ID_MODULE", appModule.id);
                            startActivity(myIntent);
                            return;
                        }

                        openFragment(Integer.parseInt(sections.get(position).id));
                    }
                });
            }
        };
        newsList.setAdapter(mAdapter);
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Opens the URL of the body ad currently shown; nothing happens before the first ad has been
     * selected.
     */
    @Click(R.id.adImageParent)
    public void adImageParent() {
        if (advCurrent != null) {
            showURL(advCurrent.url);
        }
    }

    @Click(R.id.adHeaderImageParent)
    public void adHeaderImageParent() {
        if (advHeaderCurrent != null) {
            showURL(advHeaderCurrent.url);
        }
    }

    /**
     * Passes photo taps to the host activity, which handles the photo change.
     */
    @Click(R.id.photo)
    public void photoImage() {
        if (mChangePhotoProfileListener != null) {
            mChangePhotoProfileListener.onClickChangePhoto();
        }
    }

    private void openFragment(int identify) {
        if (mListener != null) {
            mListener.onHomeFragmentItemSelected(identify);
        }
    }

    /**
     * Both listeners are set only when the activity implements OnFragmentInteractionListener, and
     * the second cast requires it to implement ClubUserChangePhotoListener too, otherwise it
     * throws ClassCastException.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        if (activity instanceof OnFragmentInteractionListener) {
            mListener = (OnFragmentInteractionListener) activity;
            mChangePhotoProfileListener = (ClubUserChangePhotoListener) activity;
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;

        if (currentcountDownTimer != null) {
            currentcountDownTimer.cancel();
            currentcountDownTimer = null;
        }
        if (currentcountHeaderTimer != null) {
            currentcountHeaderTimer.cancel();
            currentcountHeaderTimer = null;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        BadgeNotificationManager.getInstance().removeListener(this);
        ModulesWriteDBManager.getInstance().removeListener(this);
    }


    @Override
    public void onFinishedLoadNotifications(int countNotReaded) {
        setNotificationsCount(countNotReaded);
    }

    @Override
    public void onFinishedNotificationReads(String applicationIdentifier) {

    }

    /**
     * Does nothing until paintModules has created an adapter. The same count is written into every
     * module, and then the whole grid is refreshed.
     */
    public void setNotificationsCount(int countNotReaded) {
        if (mAdapter == null) {
            return;
        }
        if (sections != null && sections.size() != 0) {
            for (ClubAppModule module : sections) {
                module.countNotReaded = countNotReaded;
            }
        }

        mAdapter.notifyDataSetChanged();

    }

    @Override
    public void onFinishedWriteDBModules() {

        Log.d("CLUBES_SITEOPTION", "home fragment FINISH LISTENER CALL");
        paintModules();

    }

    /**
     * Implemented by activities that contain this fragment to receive
     * the selected home items and module refresh requests.
     */
    public interface OnFragmentInteractionListener {
        /**
         * identify is a numeric section identifier, such as 83 for the profile or 58 for polls.
         */
        void onHomeFragmentItemSelected(int identify);

        /**
         * Called from setupInfo each time the ad load completes while attached.
         */
        void onRefreshModulesApp();
    }

}
