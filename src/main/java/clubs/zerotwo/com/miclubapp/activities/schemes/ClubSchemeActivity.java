/*
 * Routes an incoming deep-link URI. If the intent carries data and mContext reports stored
 * credentials, it reads the module, submodule, section and detail query parameters. It turns the
 * module name into a numeric index and forwards all of them as extras to the main navigation
 * activity. Otherwise it opens the splash screen instead. Either way it starts exactly one
 * activity and finishes itself, so it does not stay on the back stack.
 */
package clubs.zerotwo.com.miclubapp.activities.schemes;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import clubs.zerotwo.com.miclubapp.activities.ClubMainNavigationActivity;
import clubs.zerotwo.com.miclubapp.activities.ClubSplashActivity_;
import clubs.zerotwo.com.miclubapp.activities.ClubesActivity;

/**
 * All routing happens in onCreate; the class adds only the module-name lookup to what it inherits.
 */
public class ClubSchemeActivity extends ClubesActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Runs before the intent is read, since Android requires onCreate overrides to call
        // through to the superclass.
        super.onCreate(savedInstanceState);
        Uri data = getIntent().getData();
        // Both checks must pass for the link to be honoured; a launch without a URI, or without
        // stored credentials, takes the splash branch and the link's parameters are dropped.
        if (data != null && mContext.hasStoredCredentials(getApplicationContext())) {
            // getQueryParameter returns null for an absent key, so any missing parameter is
            // forwarded as a null extra rather than an empty string.
            String submodule = data.getQueryParameter("submodule");
            String section = data.getQueryParameter("section");
            String detail = data.getQueryParameter("detail");
            // The index is sent as a String, not an int, so the receiver must read it as a string;
            // for example module=events_2 gives the text "76", and a missing or unknown module
            // gives "0".
            String moduleIndex = "" + getIndexModule(data.getQueryParameter("module"));
            Intent intent = new Intent(this, ClubMainNavigationActivity.class);
            intent.putExtra(ClubMainNavigationActivity.ID_APP_MODULE, moduleIndex);
            intent.putExtra(ClubMainNavigationActivity.ID_ELEMENT, detail);
            intent.putExtra(ClubMainNavigationActivity.ID_SECTION, section);
            intent.putExtra(ClubMainNavigationActivity.ID_SUBMODULE, submodule);
            intent.putExtra(ClubMainNavigationActivity.PARAM_LAUNCH_ACTIVITY, ClubMainNavigationActivity.NOTIFICATION_QR_ACTIVITY);
            // CLEAR_TOP removes any activities above an existing instance of the target in its
            // task, so a deep link does not stack a second copy on top of one already open.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            // Finishing right after the start keeps this routing activity out of the back stack,
            // so Back does not return to a blank screen.
            finish();
        } else {
            Intent intent = new Intent(this, ClubSplashActivity_.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            finish();
        }
    }

    // Maps the deep link's module name to the app module index; 0 when unknown.
    private int getIndexModule(String mod) {

        // A null or empty name is caught here, before any equalsIgnoreCase call is made on it.
        if (TextUtils.isEmpty(mod)) return 0;
        // Matching is case-insensitive and exact, not prefix-based: "NEWS" gives 3, while "news_2"
        // only matches further down and gives 66. Each name is tested once, so the order of checks
        // does not change any result.
        if (mod.equalsIgnoreCase("news")) return 3;
        if (mod.equalsIgnoreCase("card_id")) return 12;
        if (mod.equalsIgnoreCase("home")) return 11;
        if (mod.equalsIgnoreCase("events")) return 4;
        if (mod.equalsIgnoreCase("events_2")) return 76;
        if (mod.equalsIgnoreCase("restaurants")) return 7;
        if (mod.equalsIgnoreCase("reservations")) return 2;
        if (mod.equalsIgnoreCase("gallery")) return 5;
        if (mod.equalsIgnoreCase("club")) return 6;
        if (mod.equalsIgnoreCase("directory")) return 8;
        if (mod.equalsIgnoreCase("guests")) return 1;
        if (mod.equalsIgnoreCase("config")) return 9;
        if (mod.equalsIgnoreCase("emergency")) return 10;
        if (mod.equalsIgnoreCase("change_pass")) return 13;
        if (mod.equalsIgnoreCase("pqr")) return 15;
        if (mod.equalsIgnoreCase("auth_guests")) return 25;
        if (mod.equalsIgnoreCase("auth_contractors")) return 26;
        if (mod.equalsIgnoreCase("billing")) return 27;
        if (mod.equalsIgnoreCase("fedegolf")) return 30;
        if (mod.equalsIgnoreCase("fedegolf_card")) return 31;
        if (mod.equalsIgnoreCase("food_delivery")) return 33;
        if (mod.equalsIgnoreCase("exchage_requests")) return 34;
        if (mod.equalsIgnoreCase("permissions")) return 35;
        if (mod.equalsIgnoreCase("hotel")) return 43;
        if (mod.equalsIgnoreCase("qr_code_reader")) return 45;
        if (mod.equalsIgnoreCase("notifications")) return 44;
        if (mod.equalsIgnoreCase("web_view_module_1")) return 55;
        if (mod.equalsIgnoreCase("web_view_module_2")) return 56;
        if (mod.equalsIgnoreCase("schedule")) return 29;
        if (mod.equalsIgnoreCase("mailing")) return 59;
        if (mod.equalsIgnoreCase("polls")) return 58;
        if (mod.equalsIgnoreCase("club_1")) return 67;
        if (mod.equalsIgnoreCase("club_2")) return 68;
        if (mod.equalsIgnoreCase("voting")) return 70;
        if (mod.equalsIgnoreCase("news_2")) return 66;
        if (mod.equalsIgnoreCase("pre_exit")) return 71;
        if (mod.equalsIgnoreCase("benefits")) return 72;
        if (mod.equalsIgnoreCase("missing_objects")) return 78;
        if (mod.equalsIgnoreCase("personal_documents")) return 73;
        if (mod.equalsIgnoreCase("job_vacancies")) return 80;
        if (mod.equalsIgnoreCase("news_3")) return 81;
        if (mod.equalsIgnoreCase("about_us")) return 82;
        if (mod.equalsIgnoreCase("user_profile")) return 83;
        if (mod.equalsIgnoreCase("doors")) return 84;
        if (mod.equalsIgnoreCase("valet_parking")) return 85;
        if (mod.equalsIgnoreCase("self_diagnose")) return 99;
        if (mod.equalsIgnoreCase("contact_register")) return 100;
        if (mod.equalsIgnoreCase("food_delivery_2")) return 98;
        if (mod.equalsIgnoreCase("food_delivery_3")) return 112;
        if (mod.equalsIgnoreCase("food_delivery_4")) return 113;
        if (mod.equalsIgnoreCase("working_tools")) return 102;
        if (mod.equalsIgnoreCase("routes")) return 103;
        if (mod.equalsIgnoreCase("scored_polls")) return 101;
        if (mod.equalsIgnoreCase("faqs")) return 105;
        if (mod.equalsIgnoreCase("mobility")) return 104;
        if (mod.equalsIgnoreCase("reminders")) return 106;
        if (mod.equalsIgnoreCase("acknowledge")) return 108;
        if (mod.equalsIgnoreCase("ia_pago")) return 116;
        if (mod.equalsIgnoreCase("pasalapagina")) return 115;
        if (mod.equalsIgnoreCase("candidates")) return 117;
        if (mod.equalsIgnoreCase("labor")) return 118;
        if (mod.equalsIgnoreCase("vaccination")) return 119;
        if (mod.equalsIgnoreCase("qr_code_reader_1")) return 120;
        if (mod.equalsIgnoreCase("delivery_men")) return 121;
        if (mod.equalsIgnoreCase("guests_2")) return 122;
        if (mod.equalsIgnoreCase("fedegolf_scores")) return 125;
        if (mod.equalsIgnoreCase("job_vacancies_2")) return 124;
        // An unrecognised name returns the same 0 as an empty one, so the receiver cannot tell a
        // missing module from an unknown one.
        return 0;

    }
}
