/*
 * Hosts one club submodule screen: the ClubSubmoduleInfo passed in the "submodule" intent extra is
 * matched against ClubSubType names, ignoring case, and the "container" view gets the matching
 * fragment. The MODULE type is different: its idModule text is parsed to an int and sent through
 * onNavigationDrawerItemSelected, which maps numeric ids to fragments, a phone call, a logout
 * prompt or delivery setup. The ClubFragmentSubmoduleActivity_ subclass binds the two annotated
 * views when the layout is set and then calls init. That happens inside onCreate, before any
 * fragment is chosen.
 */
package clubs.zerotwo.com.miclubapp.activities.submodules;

import android.app.FragmentManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.activities.ClubMainNavigationActivity;
import clubs.zerotwo.com.miclubapp.activities.ClubesActivity;
import clubs.zerotwo.com.miclubapp.dialogs.AlertMessageDialogFragmentListener;
import clubs.zerotwo.com.miclubapp.fragments.main.ClubChangePasswordFragment_;
import clubs.zerotwo.com.miclubapp.fragments.main.ClubContactsFragment_;
import clubs.zerotwo.com.miclubapp.fragments.main.ClubDocumentsFragment_;
import clubs.zerotwo.com.miclubapp.fragments.main.ClubEventsFragment_;
import clubs.zerotwo.com.miclubapp.fragments.main.ClubGalleriesFragment_;
import clubs.zerotwo.com.miclubapp.fragments.main.ClubHomeFragment_;
import clubs.zerotwo.com.miclubapp.fragments.main.ClubMemberFragment_;
import clubs.zerotwo.com.miclubapp.fragments.main.ClubNewsFragment_;
import clubs.zerotwo.com.miclubapp.fragments.main.ClubNotificationsFragment;
import clubs.zerotwo.com.miclubapp.fragments.main.ClubNotificationsFragment_;
import clubs.zerotwo.com.miclubapp.fragments.main.ClubPreferencesFragment_;
import clubs.zerotwo.com.miclubapp.fragments.main.ClubReservationsFragment_;
import clubs.zerotwo.com.miclubapp.fragments.main.ClubRestaurantsFragment_;
import clubs.zerotwo.com.miclubapp.fragments.main.ClubWorkingToolsFragment_;
import clubs.zerotwo.com.miclubapp.utils.Utils;
import clubs.zerotwo.com.miclubapp.wrappers.deliveries.DeliveryModuleContext;
import clubs.zerotwo.com.miclubapp.wrappers.notifications.ClubNotification;
import clubs.zerotwo.com.miclubapp.wrappers.submodules.ClubSubType;
import clubs.zerotwo.com.miclubapp.wrappers.submodules.ClubSubmoduleInfo;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

import java.util.HashMap;

/**
 * Implements the notifications listener so that a ClubNotificationsFragment placed in this
 * activity (id 44 below) can report taps back here.
 */
@EActivity
public class ClubFragmentSubmoduleActivity extends ClubesActivity implements
        ClubNotificationsFragment.OnFragmentInteractionListener {

    @ViewById(R.id.mServiceProgressView)
    View mServiceProgressView;

    @ViewById(R.id.parentLayout)
    RelativeLayout parentLayout;

    /**
     * Written only by the setter callback handed to DeliveryModuleContext in the delivery branch.
     */
    private boolean showHome;

    /**
     * Runs from the subclass's onViewChanged once the layout is set, so the base fields below are
     * filled before onCreate picks a fragment.
     */
    @AfterViews
    public void init() {
        // Points the base-class layout and progress fields at this layout's views, so base helpers
        // use the views of this screen.
        parentClubLayout = parentLayout;
        mProgressView = mServiceProgressView;
        setupClubInfo(true, null);
    }

    @SuppressWarnings("unchecked")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Must come before the branches: the subclass binds views and runs init from here, and
        // "container" has to exist before any fragment replace.
        setContentView(R.layout.activity_fragment_submodule);

        // With no submodule, the method returns with the layout set but no fragment, so the
        // container stays empty.
        ClubSubmoduleInfo submodule = getIntent().getParcelableExtra("submodule");
        if (submodule == null) return; // ClubMainNavigationActivity shares this activity's module switch
        String idSection = getIntent().getStringExtra(ClubSubModuleActivity.PARAM_ID_SECTION);
        String idElement = getIntent().getStringExtra(ClubSubModuleActivity.PARAM_ID_ELEMENT);

        FragmentManager fragmentManager = getFragmentManager();

        // A single map is shared by every branch; each branch adds its own keys on top of
        // idSection, idElement and submodule.
        HashMap<String, Object> dataFragment = new HashMap<>();
        dataFragment.put("idSection", idSection);
        dataFragment.put("idElement", idElement);
        dataFragment.put("submodule", submodule);

        // Add data for specified fragment by submodule type
        if (submodule.typeSubModule.equalsIgnoreCase(ClubSubType.NEWS.toString())) {
            dataFragment.put("actionSection", getString(R.string.action_get_content_section));
            dataFragment.put("actionGetNews", getString(R.string.action_news));

            fragmentManager.beginTransaction().replace(R.id.container, ClubNewsFragment_.newInstance(dataFragment)).commit();
        }

        if (submodule.typeSubModule.equalsIgnoreCase(ClubSubType.EVENT.toString())) {
            // The module events context is set up before the fragment is built, and the same value
            // 4 is stored under "module" for the fragment.
            ClubMainNavigationActivity.initModuleEventsContext(4);

            dataFragment.put("module", 4);

            fragmentManager.beginTransaction().replace(R.id.container, ClubEventsFragment_.newInstance(dataFragment)).commit();
        }

        if (submodule.typeSubModule.equalsIgnoreCase(ClubSubType.GALLERY.toString())) {
            fragmentManager.beginTransaction().replace(R.id.container, ClubGalleriesFragment_.newInstance(dataFragment)).commit();
        }

        if (submodule.typeSubModule.equalsIgnoreCase(ClubSubType.FILE.toString())) {
            // The documents fragment takes the submodule and 0 directly and ignores dataFragment.
            fragmentManager.beginTransaction().replace(R.id.container, ClubDocumentsFragment_.newInstance(submodule, 0)).commit();
        }

        if (submodule.typeSubModule.equalsIgnoreCase(ClubSubType.RESERVATION.toString())) {
            // For reservations, the map asks the fragment not to show a detail view and to finish
            // the activity.
            dataFragment.put("showDetail", false);
            dataFragment.put("finishActivity", true);

            fragmentManager.beginTransaction().replace(R.id.container, ClubReservationsFragment_.newInstance(dataFragment)).commit();
        }

        // The empty check keeps parseInt from running on null or "". A MODULE submodule with no id
        // shows nothing.
        if (submodule.typeSubModule.equalsIgnoreCase(ClubSubType.MODULE.toString())
                && !TextUtils.isEmpty(submodule.idModule)) {

            // Text that is not a number, such as "x7", throws NumberFormatException and is caught,
            // so the container stays empty. Exceptions from the selected branch are caught here as
            // well. For example, "44" parses to 44 and opens the notifications fragment.
            try {
                //Check for module Id.
                int nameModule = Integer.parseInt(submodule.idModule);
                onNavigationDrawerItemSelected(nameModule, dataFragment);
            } catch (Exception exc) { }
        }
    }

    /**
     * Select fragment from menu
     * @param idTheme Identifier of selected item
     * @param data Extras to be passed to the fragment
     */
    public void onNavigationDrawerItemSelected(int idTheme, HashMap<String, Object> data) {

        // Each id is tested on its own and unknown ids do nothing. Only ids 102 and 7 and the
        // delivery ids read the data map; the other branches build their fragment without it.
        FragmentManager fragmentManager = getFragmentManager();

        if (idTheme == 102) {
            fragmentManager.beginTransaction().replace(R.id.container,
                    ClubWorkingToolsFragment_.newInstance(data)).commit();
        }

        if (idTheme == 8) {
            fragmentManager.beginTransaction().replace(R.id.container,
                    ClubContactsFragment_.newInstance(getString(R.string.action_contacts))).commit();
        }

        if (idTheme == 10) {
            try {
                // If reading the emergency number or placing the call throws, the user gets a
                // toast instead of a crash.
                callPhone(mContext.getEmergencyPhoneClub());
            } catch (Exception e) {
                showToastMesagge(getString(R.string.exception_phone));
            }
        }

        if (idTheme == 12) {
            fragmentManager.beginTransaction().replace(R.id.container,
                    ClubMemberFragment_.newInstance()).commit();
        }

        if (idTheme == 6) {
            fragmentManager.beginTransaction().replace(R.id.container,
                    ClubDocumentsFragment_.newInstance(0))
                    .commit();
        }

        if (idTheme == 13) {
            fragmentManager.beginTransaction().replace(R.id.container,
                    ClubChangePasswordFragment_.newInstance(false, true, false))
                    .commit();
        }

        if (idTheme == 14) {
            // Opens the confirmation dialog in onCloseSession rather than logging out directly.
            onCloseSession();
        }

        if (idTheme == 9) {
            fragmentManager.beginTransaction().replace(R.id.container,
                    ClubPreferencesFragment_.newInstance())
                    .commit();
        }

        if (idTheme == 44) {
            fragmentManager.beginTransaction().replace(R.id.container,
                    ClubNotificationsFragment_.newInstance())
                    .commit();
        }

        if (idTheme == 7) {
            fragmentManager.beginTransaction().replace(R.id.container,
                    ClubRestaurantsFragment_.newInstance(data)).commit();
        }

        // These four ids share the delivery setup. The id is passed on so DeliveryModuleContext
        // can choose the fragment. It also gets this activity's fragment manager, a progress
        // callback and a setter for showHome.
        if (idTheme == 33
                || idTheme == 98
                || idTheme == 112
                || idTheme == 113) {

            // Initialization context for deliveries.
            DeliveryModuleContext.getInstance().setupDeliveriesFragment(
                    data,
                    idTheme,
                    this,
                    this::showProgressDialog,
                    showHome -> this.showHome = showHome,
                    getFragmentManager());
        }
    }

    /**
     * Closes this activity after the base class has handled the return.
     */
    @Override
    protected void returnFromIntentCall() {
        super.returnFromIntentCall();
        finish();
    }

    public void onCloseSession() {
        // On OK, the container is replaced with ClubHomeFragment_.newInstance(true). On Cancel,
        // the whole activity is closed, not just the dialog.
        showMessageTwoButton(getString(R.string.close_sesion_confirm),
                R.string.dialog_ok, R.string.dialog_cancel,
                new AlertMessageDialogFragmentListener() {

                    @Override
                    public void doButtonPositive() {

                        FragmentManager fragmentManager = getFragmentManager();
                        ClubHomeFragment_ fragment = ClubHomeFragment_.newInstance(true);

                        fragmentManager.beginTransaction().replace(R.id.container, fragment).commit();
                    }

                    @Override
                    public void doButtonNegative() {
                        finish();
                    }
                }
        );
    }

    /**
     * Passes the tapped notification to Utils, which starts the intent for it from this activity.
     */
    @Override
    public void onNotificationSelected(ClubNotification notification) {
        Utils.startIntentNotificationFromApp(this, notification);
    }

}
