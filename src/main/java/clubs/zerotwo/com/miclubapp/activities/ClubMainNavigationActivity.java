/*
 * Hosts the side drawer and a single fragment container, and turns module ids into screens. On a
 * fresh start only, onCreate binds the shared views, sets up the drawer, shows home and acts on
 * the launch extras. launchFromIntent and openModule turn notification or deep-link extras into
 * either a separate activity or a module id. onNavigationDrawerItemSelected maps that id to a
 * fragment placed in the container, to a sub-module activity, or to the parent class. The fragment
 * callbacks at the end feed back into the same dispatch.
 */
package clubs.zerotwo.com.miclubapp.activities;

import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.ViewGroup;

import androidx.drawerlayout.widget.DrawerLayout;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.activities.events.ClubEventsMemberActivity;
import clubs.zerotwo.com.miclubapp.activities.events.ClubEventsMemberActivity_;
import clubs.zerotwo.com.miclubapp.activities.deliveries.ClubOrderStoryUserActivity;
import clubs.zerotwo.com.miclubapp.activities.deliveries.ClubOrderStoryUserActivity_;
import clubs.zerotwo.com.miclubapp.activities.exchanges.ClubExchangesMemberActivity_;
import clubs.zerotwo.com.miclubapp.activities.hotel.ClubHotelMemberReservationsActivity_;
import clubs.zerotwo.com.miclubapp.activities.pay.*;
import clubs.zerotwo.com.miclubapp.activities.submodules.ClubFragmentSubmoduleActivity;
import clubs.zerotwo.com.miclubapp.activities.submodules.ClubSubModuleActivity;
import clubs.zerotwo.com.miclubapp.activities.submodules.ClubSubModuleActivity_;
import clubs.zerotwo.com.miclubapp.dialogs.AlertMessageDialogFragmentListener;
import clubs.zerotwo.com.miclubapp.employees.fragments.*;
import clubs.zerotwo.com.miclubapp.fragments.main.*;
import clubs.zerotwo.com.miclubapp.paGo.ui.*;
import clubs.zerotwo.com.miclubapp.wrappers.ClubAppModule;
import clubs.zerotwo.com.miclubapp.wrappers.events.EventsModuleContext;

import java.util.HashMap;

/**
 * Main screen: the side menu, the home grid and the module screens.
 * The module switch is shared with ClubFragmentSubmoduleActivity (ids it does not handle here).
 */
public class ClubMainNavigationActivity extends ClubFragmentSubmoduleActivity implements
        NavigationDrawerFragment.NavigationDrawerCallbacks,
        ClubHomeFragment.OnFragmentInteractionListener,
        ClubUserChangePhotoListener,
        ClubMovilityFragment.OnFragmentInteractionListener,
        ClubDiagnosicFragment.OnFragmentInteractionListener,
        ClubEditProfileFragment.OnFragmentInteractionListener,
        ClubWebViewFragment.OnFragmentInteractionListener,
        ClubScheduleFragment.OnFragmentInteractionListener {

    /**
     * Intent extra keys read by launchFromIntent and openModule.
     */
    public static final String PARAM_LAUNCH_ACTIVITY = "PARAM_LAUNCH_ACTIVITY";
    public static final String ID_APP_MODULE = "ID_APP_MODULE";
    public static final String ID_SUBMODULE = "ID_SUBMODULE";
    public static final String ID_ELEMENT = "ID_ELEMENT";
    public static final String ID_SECTION = "ID_SECTION";
    public static final String SHOW_HOME = "SHOW_HOME";
    public static final String DELIVERY_MODULE = "DELIVERY_MODULE";
    public static final String EVENT_MODULE = "EVENT_MODULE";

    /**
     * Values for PARAM_LAUNCH_ACTIVITY; an absent or unknown value does nothing.
     */
    public static final int NOTIFICATION_QR_ACTIVITY = 1;
    public static final int MY_RESERVATIONS_LAUNCH_ACTIVITY = 2;
    public static final int MY_EVENTS_LAUNCH_ACTIVITY = 3;
    public static final int MY_DELIVERIES_LAUNCH_ACTIVITY = 4;
    public static final int MY_DELIVERIES = 5;
    public static final int MY_EXCHANGES_LAUNCH_ACTIVITY = 6;
    public static final int MY_SCHOOL_AUTHS = 7;
    public static final int MEMBER_CARD = 8;
    public static final int PAY_LAUNCH_ACTIVITY = 9;
    public static final int HOTEL_RESERVATION_CANCELED = 10;
    public static final int DIALOG_HOTEL_RESERVATION_TIME_OUT = 11;
    public static final int DIALOG_RESERVATION_TIMEOUT = 12;
    public static final int STRATEGY_MULTIPLE = 13;

    /**
     * Found in onCreate; onBackPressed, onRefreshModulesApp and onChangeProfileSelected all use
     * it.
     */
    NavigationDrawerFragment mNavigationDrawerFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_club_main_navigation);

        // Filled before setupClubInfo runs, as on the login screen.
        parentClubLayout = (ViewGroup) findViewById(R.id.parentLayout);
        mProgressView = findViewById(R.id.mServiceProgressView);
        setupClubInfo(true, null);

        mNavigationDrawerFragment = (NavigationDrawerFragment) getFragmentManager().findFragmentById(R.id.navigation_drawer);
        // The drawer fragment comes from the layout, so it must exist after setContentView; setUp
        // links it to the drawer layout.
        mNavigationDrawerFragment.setUp(R.id.navigation_drawer, (DrawerLayout) findViewById(R.id.drawer_layout));

        // Skipped on recreation, so a restored fragment is not replaced and the launch extras are
        // not acted on twice.
        if (savedInstanceState == null) {
            showHome();
            launchFromIntent(getIntent());
        }
    }

    private void launchFromIntent(Intent intent) {
        // Defaults to 0, which matches no branch, so a plain start only shows home.
        int launch = intent.getIntExtra(PARAM_LAUNCH_ACTIVITY, 0);
        HashMap<String, Object> data = new HashMap<>();

        if (launch == NOTIFICATION_QR_ACTIVITY) {
            openModule(intent.getStringExtra(ID_APP_MODULE), intent.getStringExtra(ID_SUBMODULE),
                    intent.getStringExtra(ID_SECTION), intent.getStringExtra(ID_ELEMENT));
        } else if (launch == MY_RESERVATIONS_LAUNCH_ACTIVITY) {
            // These launch types each open their own activity over the home screen that was shown
            // just before.
            startActivity(new Intent(this, ClubReservationsMemberActivity_.class));
        } else if (launch == MY_EVENTS_LAUNCH_ACTIVITY) {
            // Example: with no EVENT_MODULE extra the module is 4, whose action names carry no
            // suffix; the events context is set before the activity starts.
            int module = intent.getIntExtra(EVENT_MODULE, 4);
            initModuleEventsContext(module);
            startActivity(new Intent(this, ClubEventsMemberActivity_.class).putExtra(ClubEventsMemberActivity.PARAM_ID_MODULE, module));
        } else if (launch == MY_DELIVERIES_LAUNCH_ACTIVITY || launch == MY_DELIVERIES) {
            int module = intent.getIntExtra(DELIVERY_MODULE, 0);
            if (intent.getBooleanExtra(SHOW_HOME, false)) {
                // With SHOW_HOME the module opens in place, using 33 when no module was given;
                // otherwise the order history opens with the module id, which may be 0.
                onNavigationDrawerItemSelected(module == 0 ? 33 : module, data);
            } else {
                startActivity(new Intent(this, ClubOrderStoryUserActivity_.class).putExtra(ClubOrderStoryUserActivity.PARAM_ID_MODULE, module));
            }
        } else if (launch == MY_EXCHANGES_LAUNCH_ACTIVITY) {
            startActivity(new Intent(this, ClubExchangesMemberActivity_.class));
        } else if (launch == MY_SCHOOL_AUTHS) {
            // School authorizations and the member card reuse the drawer dispatch; 12 is not in
            // this class's switch, so the parent class handles it.
            onNavigationDrawerItemSelected(35, data);
        } else if (launch == MEMBER_CARD) {
            onNavigationDrawerItemSelected(12, data);
        } else if (launch == PAY_LAUNCH_ACTIVITY) {
            startActivity(new Intent(this, ClubStartPayActivity_.class));
        } else if (launch == HOTEL_RESERVATION_CANCELED) {
            startActivity(new Intent(this, ClubHotelMemberReservationsActivity_.class));
        } else if (launch == DIALOG_HOTEL_RESERVATION_TIME_OUT) {
            // Only a message dialog over the home screen; no module opens.
            showDialogResponse(getString(R.string.reservation_time_out_message));
        } else if (launch == DIALOG_RESERVATION_TIMEOUT) {
            // Both reservation cases open module 2 and differ only in the state text passed under
            // mReservationState.
            data.put("mReservationState", getString(R.string.reservation_timeout_state));
            onNavigationDrawerItemSelected(2, data);
        } else if (launch == STRATEGY_MULTIPLE) {
            data.put("mReservationState", getString(R.string.reservation_continue_state));
            onNavigationDrawerItemSelected(2, data);
        }
    }

    // Opens a module, sub-module, section or element given by a notification or a deep link
    private void openModule(String idModule, String idSubmodule, String idSection, String idElement) {
        // Without a module id nothing opens.
        if (TextUtils.isEmpty(idModule)) {
            return;
        }
        // Any sub-module id hands all four ids to the sub-module screen and skips the in-place
        // dispatch.
        if (!TextUtils.isEmpty(idSubmodule)) {
            Intent intent = new Intent(this, ClubSubModuleActivity_.class);
            intent.putExtra(ClubSubModuleActivity.PARAM_ID_MODULE, idModule);
            intent.putExtra(ClubSubModuleActivity.PARAM_ID_SUBMODULE, idSubmodule);
            intent.putExtra(ClubSubModuleActivity.PARAM_ID_SECTION, idSection);
            intent.putExtra(ClubSubModuleActivity.PARAM_ID_ELEMENT, idElement);
            startActivity(intent);
            return;
        }
        HashMap<String, Object> data = new HashMap<>();
        data.put("idSection", idSection);
        data.put("idElement", idElement);
        // A non-numeric module id is dropped silently. Example: "3" opens news with idSection and
        // idElement in the data map, while "abc" does nothing.
        try {
            onNavigationDrawerItemSelected(Integer.parseInt(idModule), data);
        } catch (NumberFormatException ignored) {
        }
    }

    /**
     * Points the shared EventsModuleContext at the action names for one events module; both calls
     * in this class make it before the events screen opens. Example: 76 gives names such as
     * action_events2 and action_events_config2, and any other id gives the names without a suffix.
     */
    public static void initModuleEventsContext(int idModule) {
        String n = idModule == 76 ? "2" : "";
        EventsModuleContext.getInstance().setEventActions(idModule,
                "action_events_config" + n,
                "action_events" + n,
                "action_events_employee" + n,
                "action_set_event_form" + n,
                "action_set_pay_type_event" + n,
                "action_member_events" + n,
                "action_delete_event_member" + n,
                "action_validate_event_pay" + n,
                "action_get_event_section" + n);
    }

    private void show(Fragment fragment) {
        // Replaces the container's fragment without adding to the back stack, so onBackPressed
        // handles the return to home itself.
        getFragmentManager().beginTransaction().replace(R.id.container, fragment).commit();
    }

    private void showHome() {
        // false here; the flag is true only after a confirmed session close.
        show(ClubHomeFragment_.newInstance(false));
    }

    @Override
    public void onNavigationDrawerItemSelected(int idTheme, HashMap<String, Object> data) {
        // Module configuration wins over the switch: any id whose module allows sub-modules ("S",
        // in any case) opens the sub-module screen instead.
        ClubAppModule module = mContext.getAppModule("" + idTheme);
        if (module != null && "S".equalsIgnoreCase(module.allowSubModules)) {
            Intent intent = new Intent(this, ClubSubModuleActivity_.class);
            intent.putExtra(ClubSubModuleActivity.PARAM_ID_MODULE, module.id);
            startActivity(intent);
            return;
        }

        // For ids 15, 25, 59, 85, 121 and 122, decides whether the employee or the member fragment
        // is shown.
        boolean employee = "Empleado".equalsIgnoreCase(mContext.getUserType());

        // Several cases add keys to the caller's data map before passing it on, so the map given
        // here is changed.
        switch (idTheme) {
            // 11 is home, the same fragment the back key returns to.
            case 11: showHome(); break;
            case 1: show(ClubGuestFragment_.newInstance()); break;
            case 2: show(ClubReservationsFragment_.newInstance(data)); break;
            case 3:
                // Ids 3, 66 and 81 share one news fragment and differ only in the two action
                // strings it receives.
                data.put("actionSection", getString(R.string.action_get_content_section));
                data.put("actionGetNews", getString(R.string.action_news));
                show(ClubNewsFragment_.newInstance(data));
                break;
            case 66:
                data.put("actionSection", getString(R.string.action_get_content_section2));
                data.put("actionGetNews", getString(R.string.action_news2));
                show(ClubNewsFragment_.newInstance(data));
                break;
            case 81:
                data.put("actionSection", getString(R.string.action_get_content_section3));
                data.put("actionGetNews", getString(R.string.action_news3));
                show(ClubNewsFragment_.newInstance(data));
                break;
            case 4:
            case 76:
                // Sets the shared events actions first, then passes the id as module.
                initModuleEventsContext(idTheme);
                data.put("module", idTheme);
                show(ClubEventsFragment_.newInstance(data));
                break;
            case 5: show(ClubGalleriesFragment_.newInstance(data)); break;
            case 15:
                // The module's configured name becomes the title, or null when the module is not
                // in the context.
                data.put("title", module != null ? module.name : null);
                show(employee ? ClubPQREmployeeFragment_.newInstance(data) : ClubPQRFragment_.newInstance(data));
                break;
            case 25: show(employee ? ClubDocumentAccessFragment_.newInstance() : ClubGroupGuestFragment_.newInstance()); break;
            // 122 builds the employee fragment through its builder and 25 through newInstance;
            // members get the group guest fragment in both cases.
            case 122: show(employee ? ClubDocumentAccess2Fragment_.builder().build() : ClubGroupGuestFragment_.newInstance()); break;
            case 26: show(ClubContractorFragment_.newInstance()); break;
            case 27: show(ClubBillingsFragment_.newInstance(data)); break;
            case 29: show(ClubScheduleFragment_.newInstance()); break;
            case 30: show(ClubHandicapFragment.newInstance()); break;
            case 31: show(ClubFedegolfCardFragment.newInstance()); break;
            case 32: show(ClubClassifiedsFragment.newInstance(data)); break;
            case 125: show(ClubFedegolfGamesFragment_.newInstance(data)); break;
            case 34: show(ClubExchangesFragment_.newInstance(data)); break;
            case 35: show(ClubSchoolPermissionsFragment.newInstance()); break;
            case 43: show(ClubHotelFragment_.newInstance(data)); break;
            case 45:
            case 120:
                // Ids 45 and 120 share the QR fragment, which receives the id under moduleId.
                data.put("moduleId", idTheme);
                show(ClubQRFragment_.newInstance(data));
                break;
            case 55:
            // The web view receives the id as a string.
            case 56: show(ClubWebViewFragment_.newInstance("" + idTheme)); break;
            case 58:
            case 70:
                // 70 selects voting and 58 a poll.
                data.put("typePollReq", idTheme == 70 ? ClubPollsFragment.TYPE_VOTING : ClubPollsFragment.TYPE_POLL);
                show(ClubPollsFragment_.newInstance(data));
                break;
            case 59: show(employee ? ClubMailEmployeeFragment_.builder().build() : ClubMailExpandableFragment_.newInstance(data)); break;
            // Ids 67 and 68 show document lists of type 1 and 2.
            case 67: show(ClubDocumentsFragment_.newInstance(null, 1)); break;
            case 68: show(ClubDocumentsFragment_.newInstance(null, 2)); break;
            case 71: show(ClubPreExitFragment_.newInstance()); break;
            case 72: show(ClubBenefitsFragment_.newInstance(data)); break;
            case 78: show(ClubMissingObjFragment_.newInstance(data)); break;
            case 80:
            case 124: show(ClubJobsFragment_.newInstance(data)); break;
            case 82: show(ClubAboutUsFragment_.newInstance()); break;
            case 83: show(ClubEditProfileFragment_.newInstance()); break;
            case 84: show(ClubDoorsFragment_.newInstance()); break;
            // Only the employee valet fragment receives the data map.
            case 85: show(employee ? ClubValetParkingEmployeeFragment_.newInstance(data) : ClubValetParkingFragment_.newInstance()); break;
            case 99: show(ClubDiagnosicFragment_.newInstance()); break;
            case 100: show(ClubContactRegisterFragment_.newInstance()); break;
            case 101: show(ClubScorePollFragment_.newInstance(data)); break;
            case 103: show(ClubRoutesFragment_.newInstance()); break;
            case 104: show(ClubMovilityFragment_.newInstance()); break;
            case 105: show(ClubFaqsFragment_.builder().build()); break;
            case 106: show(ClubRemindersFragment_.newInstance()); break;
            case 108: show(ClubAcknowledgeFragment_.newInstance()); break;
            case 115: show(ClubPasalapaginaFragment_.newInstance()); break;
            case 116: show(PGCardsListFragment_.newInstance(data)); break;
            case 117: show(ClubCandidatesFragment_.newInstance()); break;
            case 118: show(ClubLaborFragment_.newInstance()); break;
            case 119: show(ClubVaccinationFragment_.newInstance()); break;
            case 121: show(employee ? ClubDeliveryMenEmployeeFragment_.newInstance() : ClubDeliveryMenFragment_.newInstance()); break;
            // 102, 8, 10, 12, 6, 13, 14, 9, 44, 7, 33, 98, 112, 113
            default: super.onNavigationDrawerItemSelected(idTheme, data);
        }
    }

    @Override
    public void onCloseSession() {
        // Asks first. Only the positive button acts, showing home with its flag set to true;
        // cancel leaves the screen as it is.
        showMessageTwoButton(getString(R.string.close_sesion_confirm), R.string.dialog_ok, R.string.dialog_cancel,
                new AlertMessageDialogFragmentListener() {
                    @Override
                    public void doButtonPositive() {
                        show(ClubHomeFragment_.newInstance(true));
                    }

                    @Override
                    public void doButtonNegative() {
                    }
                });
    }

    // The main screen stays after the emergency call
    @Override
    protected void returnFromIntentCall() {
    }

    @Override
    public void onBackPressed() {
        // Back closes an open drawer first, then returns any other screen to home, and only from
        // home falls through to the default behavior.
        if (mNavigationDrawerFragment.isDrawerOpen()) {
            mNavigationDrawerFragment.closeDrawer();
        } else if (!(getFragmentManager().findFragmentById(R.id.container) instanceof ClubHomeFragment)) {
            showHome();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onHomeFragmentItemSelected(int identify) {
        // Uses a fresh map each time, since some cases write into it.
        onNavigationDrawerItemSelected(identify, new HashMap<String, Object>());
    }

    @Override
    public void onRefreshModulesApp() {
        mNavigationDrawerFragment.refreshModules();
    }

    @Override
    public void onClickChangePhoto() {
        startActivity(new Intent(this, ClubChagePhotoUserActivity_.class));
    }

    @Override
    public void onCallHome(boolean force) {
        // force is not used; home is shown in every case.
        showHome();
    }

    @Override
    public void onChangeProfileSelected(boolean requestNewData) {
        // requestNewData is not used; only the drawer modules are reloaded.
        mNavigationDrawerFragment.refreshModules();
    }

    @Override
    public void onOpenOnTrackURL(String url) {
        showURL(url);
    }

    @Override
    public void onElementSelected(String idService) {
        HashMap<String, Object> data = new HashMap<>();
        // The selected service id reaches the reservations fragment as idReservation.
        data.put("idReservation", idService);
        onNavigationDrawerItemSelected(2, data);
    }
}
