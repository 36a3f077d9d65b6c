/*
 * Splash screen that loads labels and system parameters from the service. It then either goes
 * straight to the version check or first shows a promo image and waits for the splash time. The
 * version check compares the server's version code with 40 and may show an update dialog. Only
 * when no update is needed, or an optional update is declined, does the flow move on to routing.
 * Routing opens the login screen when no credentials are stored. Otherwise it refreshes the member
 * and opens either the password-change screen or main navigation, finishing the splash in each
 * case.
 */
package clubs.zerotwo.com.miclubapp.activities;

import android.app.ActionBar;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.activities.changePassword.ChangePasswordActivity;
import clubs.zerotwo.com.miclubapp.dialogs.AlertMessageDialogFragmentListener;
import clubs.zerotwo.com.miclubapp.net.ClubServiceClient;
import clubs.zerotwo.com.miclubapp.wrappers.ClubInformation;
import clubs.zerotwo.com.miclubapp.wrappers.ClubMember;
import clubs.zerotwo.com.miclubapp.wrappers.ClubSplashApp;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.IOException;

public class ClubSplashActivity extends ClubesActivity {

    RelativeLayout parentLayout;
    ImageView imagePromo;

    View mServiceProgressView;

    ClubServiceClient service;

    ClubInformation infoClub;
    ClubSplashApp splash;
    ClubMember member;
    private DisplayImageOptions options;
    /**
     * The `true` default is always overwritten in `init`, where a missing extra yields `false`.
     */
    private boolean showLoginWithoutTime = true;

    /**
     * Fallback delay in milliseconds, used when the configured splash time is zero.
     */
    public static final int SPLASH_TIME_OUT = 4000;

    public static final String PARAM_SHOW_LOGIN = "PARAM_SHOW_LOGIN";

    public void init() {

        parentClubLayout = parentLayout;
        mProgressView = mServiceProgressView;

        showLoginWithoutTime = getIntent().getBooleanExtra(PARAM_SHOW_LOGIN,false);

        // Placeholder drawables cover the loading, empty-URL and failed states. Memory and disk
        // caching plus RGB_565 decoding apply to the promo image.
        options = new DisplayImageOptions.Builder().showImageOnLoading( R.drawable.splash_loading).
                showImageForEmptyUri( R.drawable.splash_empty).
                showImageOnFail( R.drawable.splash_empty).
                cacheInMemory(true).
                cacheOnDisk(true).
                considerExifParams(true).bitmapConfig(
                Bitmap.Config.RGB_565).build();

        setupClubInfo(false, null);

        ActionBar actionBar = getActionBar();
        if (actionBar != null) {
            actionBar.setDisplayShowTitleEnabled(false);
            actionBar.hide();
        }

        getSystemParameters();
        mContext.reStartFlagsForShowPolls(true);
    }

    public void getSystemParameters() {
        // The progress dialog is hidden in `showPromoImage`.
        showProgressDialog(true);
        // Errors only produce a dialog or a stack trace; the flow below continues either way, and
        // `infoClub` and `splash` may stay null.
        try {
            service.getLabelsApp(ClubSplashActivity.this);
            infoClub = service.getSystemParameters(ClubSplashActivity.this, null);
            splash = mContext.getNextSplash();

        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (IOException | ClubServiceClient.TimeOutException e) {
            showDialogResponse(getString(R.string.conection_error_dialog));
        } catch (ClubServiceClient.ServerDataException e) {
            showDialogResponse(e.getMessage());
        }


        if(showLoginWithoutTime){
            checkVersionApp();
        }else{
            showPromoImage();
        }
    }

    public void showPromoImage(){

        showProgressDialog(false);

        // If the first fetch gave no splash, it is asked for once more; a splash with an empty
        // photo leaves the view on its placeholder.
        String photo = "";
        if(splash == null){
            ClubSplashApp splashInfo = mContext.getNextSplash();
            if(splashInfo != null && !TextUtils.isEmpty(splashInfo.photo)){
                photo = splashInfo.photo;
            }
        }else{
            photo = splash.photo;
        }

        if(!TextUtils.isEmpty(photo)){
            ImageLoader.getInstance().displayImage(photo, imagePromo, options);
        }

        // Navigation is scheduled at once and does not wait for the image to load.
        showLogin(); // Continue

    }

    void showLogin() {
        // The configured time is in seconds. Example: 3 gives 3000 ms, and 0 falls back to 4000
        // ms.
        int time = mContext.getTimeSplash() * 1000;

        if(time == 0){

            time = SPLASH_TIME_OUT;
        }

        // The handler posts to the looper of the thread running this method.
        new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        checkVersionApp();
                    }
                }, time
        );
    }

    private void checkVersionApp() {

        String msgUpdate = mContext.getVersionMessage();
        String URLUpdate = mContext.getVersionURL();
        String versionUpdateRequired = mContext.isVersionAppUpdateRequired();

        // A missing or unparsable server code leaves 0, which never triggers an update.
        int versionServer = 0;
        try {
            versionServer = Integer.parseInt(mContext.getVersionCode());
        } catch (Exception e) {
        }

        if (TextUtils.isEmpty(msgUpdate)) {
            msgUpdate = getString(R.string.update_required);
        }

        if (TextUtils.isEmpty(URLUpdate)) {
            URLUpdate = getString(R.string.url_store);
        }

        // Example: a server code of "41" sets update, and it becomes required only when the flag
        // equals "S". A code of "40" goes straight to login.
        boolean required = false;
        boolean update = false;

        // 40 is the version of this build
        if (40 < versionServer) {
            update = true;

            if (!TextUtils.isEmpty(versionUpdateRequired)) {
                required = versionUpdateRequired.equals("S");
            }
        }

        if(update){
            final String url = URLUpdate;
            final boolean neverUpdate = required;
            showMessageTwoButton(msgUpdate, R.string.dialog_update_ok, R.string.dialog_update_cancel,
                    new AlertMessageDialogFragmentListener() {
                        @Override
                        public void doButtonPositive() {
                            // After opening the store URL, the check runs again, so the dialog
                            // shows again while the server version is still newer.
                            showURL(url);
                            checkVersionApp();
                        }

                        @Override
                        public void doButtonNegative() {
                            // A required update loops back to the dialog; an optional one can be
                            // skipped to login.
                            showRequiredVersion(neverUpdate);
                        }
                    }
            );
        }else{

            showIntentLogin();

        }
    }


    private void showRequiredVersion(boolean required) {
        if (required) {
            checkVersionApp();
        } else {
            showIntentLogin();
        }
    }


    void showIntentLogin() {
        if (mContext.hasStoredCredentials(getApplicationContext())) {
            refreshMemberInfo();
        } else {
            setuptLogicIntentMain();
        }
    }

    public void refreshMemberInfo() {

        // The member is fetched only when a member id is stored. On failure it stays null, which
        // leads to main navigation.
        if (!TextUtils.isEmpty(mContext.getIdDBMember())) {
            try {

                member = service.getInfoMember(ClubSplashActivity.this, mContext.getIdDBMember());

            } catch (IOException | ClubServiceClient.TimeOutException | ClubServiceClient.ServerDataException e) {
                showDialogResponse(getString(R.string.conection_error));
            }
        }

        setuptLogicIntentMain();
    }


    private void setuptLogicIntentMain() {

        if (mContext.hasStoredCredentials(getApplicationContext())) {

            if (member != null) {
                boolean needChangePassword = false;
                boolean needChangeSecondPassword = false;

                // A change is needed only when the server flags it and the local flag says it was
                // not yet done. The extras carry the raw server flags, not these computed values.
                if (member.isChangePasswordNeed()) {
                    if (!mContext.isChangedPassword()) {
                        needChangePassword = true;
                    }
                }

                if (member.isSecondChangePasswordNeed()) {
                    if (!mContext.isChangedSecondPassword()) {
                        needChangeSecondPassword = true;
                    }
                }

                if (needChangePassword || needChangeSecondPassword) {

                    Intent intent = new Intent(this, ChangePasswordActivity.class);
                    // Clearing the top of the stack, starting a new task and calling `finish` keep
                    // the splash from staying in the back stack.
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.putExtra("PARAM_CHANGE_FIRST_PWD", member.isChangePasswordNeed());
                    intent.putExtra("PARAM_CHANGE_SECOND_PWD", member.isSecondChangePasswordNeed());
                    startActivity(intent);
                    finish();

                } else {
                    gotoMainActivity();
                }
            } else {
                gotoMainActivity();
            }

        } else {
            // Login data is cleared before the login screen opens when no credentials are stored.
            mContext.cleanDataLogin(this);
            Intent intent = new Intent(this, ClubLoginActivity_.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
            finish();
        }
    }

    private void gotoMainActivity() {
        Intent intent = new Intent(this, ClubMainNavigationActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
        finish();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        System.out.print("Destroy");
    }

    @Override
    protected void onStop() {
        super.onStop();
        System.out.print("Stop");
    }
}
