/*
 * Offers a guest-access menu with up to two entries, a family group and an individual one, built
 * from the inherited mAccessParameters. init binds the views and calls getUIAccessParameters, and
 * each time initAccessContext runs, setMenuItems clears and rebuilds the menu. Tapping an entry
 * opens ClubAccessInitFormActivity_ with form type 1 for the group or 0 for the individual entry.
 * When the guest geo settings are georeferenced, ClubGeoCheckActivity_ runs first instead, and
 * onActivityResult opens the form only if it reports the user inside. The two request codes tell
 * onActivityResult which entry started the check.
 */
package clubs.zerotwo.com.miclubapp.fragments.main;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.activities.ClubAccessInitFormActivity_;
import clubs.zerotwo.com.miclubapp.activities.ClubGeoCheckActivity_;
import clubs.zerotwo.com.miclubapp.view.ClubSimpleImageLoadingListener;
import clubs.zerotwo.com.miclubapp.wrappers.gps.ClubGeoInfo;
import clubs.zerotwo.com.miclubapp.wrappers.gps.ClubGeoServer;

import com.nostra13.universalimageloader.core.ImageLoader;

public class ClubGroupGuestFragment extends ClubAccessBaseFragment{

    RelativeLayout parentLayout;

    View mServiceProgressView;

    LinearLayout menuView;

    /**
     * Sets an empty argument Bundle, so getArguments() is non-null but carries no values.
     */
    public static ClubGroupGuestFragment_ newInstance(){
        ClubGroupGuestFragment_ fragment = new ClubGroupGuestFragment_();

        Bundle args = new Bundle();
        fragment.setArguments(args);

        return fragment;
    }

    /**
     * Request codes passed to the geo check; distinct values let onActivityResult open the
     * matching form.
     */
    private int REQUEST_GPS_CHECK_GROUP = 1;
    private int REQUEST_GPS_CHECK_INDIVIDUAL = 2;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getArguments();
    }

    @Override
    protected void init() {
        super.init();
        // Copy the bound views into the inherited layout and progress fields before setupClubInfo
        // runs.
        parentClubLayout=parentLayout;
        mProgressView=mServiceProgressView;

        setupClubInfo();
        getUIAccessParameters();
    }

    @Override
    protected void initAccessContext() {
        // super runs first, so the menu is rebuilt only after the inherited setup has finished.
        super.initAccessContext();
        setMenuItems();
    }

    public void setMenuItems(){
        // Progress is hidden up front, also when mAccessParameters is null and no entry is added.
        showProgressDialog(false);
        if(menuView!=null) {
            // Cleared so repeated calls replace the entries instead of appending duplicates.
            menuView.removeAllViews();
        }
        if(mAccessParameters!=null){

            // Captured once for both click listeners, so taps use the geo settings present when
            // the menu was built.
            final ClubGeoServer geoGues = mAccessParameters.geoGuest;

            // Only the exact flag "S" shows the entry; a missing activity or menu view also skips
            // it.
            if(mAccessParameters.avalaibleFamilyGroup.equals("S") && getActivity()!=null && menuView!=null){
                // Inflated without a parent and added to menuView at the end of this block.
                LinearLayout menuBtnContent = (LinearLayout) getActivity().getLayoutInflater().inflate(R.layout.item_group_guest_cell, null);
                setColor(menuBtnContent);

                TextView textViewTitle = (TextView) menuBtnContent.findViewById(R.id.title1);
                ImageView iconCategory = (ImageView) menuBtnContent.findViewById(R.id.image);
                ProgressBar progressBar = (ProgressBar) menuBtnContent.findViewById(R.id.progress);

                // With an empty name the title is left as inflated.
                if(!TextUtils.isEmpty(mAccessParameters.familyGroupName)) {
                    textViewTitle.setText(mAccessParameters.familyGroupName);
                }

                // With an icon URL the loader fills the image and its listener gets the progress
                // bar; otherwise a placeholder is set and the bar hidden.
                if(!TextUtils.isEmpty(mAccessParameters.familyGroupIcon)) {
                    ImageLoader.getInstance().displayImage(mAccessParameters.familyGroupIcon, iconCategory, options, new ClubSimpleImageLoadingListener(progressBar));
                }else {
                    iconCategory.setImageResource(R.drawable.thumbail_empty);
                    progressBar.setVisibility(View.GONE);
                }

                menuBtnContent.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // With georeferenced settings the position is checked first, and the
                        // answer comes back through onActivityResult under
                        // REQUEST_GPS_CHECK_GROUP.
                        if(geoGues!=null && geoGues.isGeoReferenced()){
                            ClubGeoInfo geoObj = new ClubGeoInfo(geoGues.latitude, geoGues.longitude, geoGues.range, geoGues.message, geoGues.isGeoReferenced());
                            Intent mIntent = new Intent(getActivity(), ClubGeoCheckActivity_.class);
                            mIntent.putExtra("PARAM_GEO_OBJ", geoObj);
                            startActivityForResult(mIntent, REQUEST_GPS_CHECK_GROUP);
                        }else {
                            showInitGroupFormActivity();
                        }
                    }
                });
                this.menuView.addView(menuBtnContent);
            }

            // Built the same way as the group entry, with the individual name and icon and the
            // other request code.
            if(mAccessParameters.avalaibleIndividual.equals("S") && getActivity()!=null && menuView!=null){
                LinearLayout menuBtnContent = (LinearLayout) getActivity().getLayoutInflater().inflate(R.layout.item_group_guest_cell, null);
                setColor(menuBtnContent);

                TextView textViewTitle = (TextView) menuBtnContent.findViewById(R.id.title1);
                ImageView iconCategory = (ImageView) menuBtnContent.findViewById(R.id.image);
                ProgressBar progressBar = (ProgressBar) menuBtnContent.findViewById(R.id.progress);

                if(!TextUtils.isEmpty(mAccessParameters.individualName)) {
                    textViewTitle.setText(mAccessParameters.individualName);
                }

                if(!TextUtils.isEmpty(mAccessParameters.individualIcon)) {
                    ImageLoader.getInstance().displayImage(mAccessParameters.individualIcon, iconCategory, options, new ClubSimpleImageLoadingListener(progressBar));
                }else {
                    iconCategory.setImageResource(R.drawable.thumbail_empty);
                    progressBar.setVisibility(View.GONE);
                }

                menuBtnContent.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(geoGues!=null && geoGues.isGeoReferenced()){
                            ClubGeoInfo geoObj = new ClubGeoInfo(geoGues.latitude, geoGues.longitude, geoGues.range, geoGues.message, geoGues.isGeoReferenced());
                            Intent mIntent = new Intent(getActivity(), ClubGeoCheckActivity_.class);
                            mIntent.putExtra("PARAM_GEO_OBJ", geoObj);
                            startActivityForResult(mIntent, REQUEST_GPS_CHECK_INDIVIDUAL);
                        }else {
                            showInitIndividualFormActivity();
                        }
                    }
                });
                this.menuView.addView(menuBtnContent);
            }

        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Progress is hidden for every result, including canceled checks and unrelated request
        // codes.
        showProgressDialog(false);

        // A form opens only when the check returned RESULT_OK and PARAM_RESULT true; a missing
        // extra counts as false.
        if (resultCode == Activity.RESULT_OK) {
            if(requestCode == REQUEST_GPS_CHECK_GROUP) {
                boolean isIn = data.getBooleanExtra("PARAM_RESULT", false);
                if(isIn){
                    showInitGroupFormActivity();
                }
            }

            if(requestCode == REQUEST_GPS_CHECK_INDIVIDUAL) {
                boolean isIn = data.getBooleanExtra("PARAM_RESULT", false);
                if(isIn){
                    showInitIndividualFormActivity();
                }
            }

        }
    }

    private void showInitIndividualFormActivity(){
        Intent mIntent = new Intent(getActivity(), ClubAccessInitFormActivity_.class);
        // Form type 0 selects the individual form; showInitGroupFormActivity passes 1.
        mIntent.putExtra("ARG_ACCESS_TYPE_FORM", 0);
        startActivity(mIntent);
    }

    private void showInitGroupFormActivity(){
        Intent mIntent = new Intent(getActivity(), ClubAccessInitFormActivity_.class);
        mIntent.putExtra("ARG_ACCESS_TYPE_FORM", 1);
        startActivity(mIntent);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }
}
