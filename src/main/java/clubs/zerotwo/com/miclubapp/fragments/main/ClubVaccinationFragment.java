/*
 * Shows up to three vaccination buttons, each shown or hidden and labelled from a configuration
 * fetched for the current member. init points the base-class view fields at this layout, reads the
 * member and, only if the member has a non-empty id, starts the load: getUIConfig calls
 * getVaccineConfig, which fetches in the background and then calls setConfigInfo to update the
 * buttons. Before launching its activity, each button stores the configuration in
 * VaccineModuleContext. Returning from the is-vaccinated screen reloads the configuration, so that
 * button's yes/no text refreshes.
 */
package clubs.zerotwo.com.miclubapp.fragments.main;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.activities.vaccine.ClubIsVaccineUserActivity_;
import clubs.zerotwo.com.miclubapp.activities.vaccine.ClubRegisterDateVaccineActivity_;
import clubs.zerotwo.com.miclubapp.activities.vaccine.ClubRegisterVaccineActivity_;
import clubs.zerotwo.com.miclubapp.net.ClubServiceClient;
import clubs.zerotwo.com.miclubapp.utils.Utils;
import clubs.zerotwo.com.miclubapp.wrappers.ClubMember;
import clubs.zerotwo.com.miclubapp.wrappers.vaccination.ClubVaccineConfiguration;
import clubs.zerotwo.com.miclubapp.wrappers.vaccination.VaccineModuleContext;

import java.io.IOException;

import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;

public class ClubVaccinationFragment extends ClubBaseFragment {
    /**
     * Request code that onActivityResult checks to recognise a return from the is-vaccinated
     * activity.
     */
    private static final int IS_VACCINE_ACTIVITY = 0x302;
    @ViewById(R.id.parentLayout)
    ViewGroup parentLayout;

    @ViewById(R.id.mServiceProgressView)
    View mServiceProgressView;

    @ViewById(R.id.bAreVaccine)
    Button bAreVaccine;

    @ViewById(R.id.bRegisterVaccine)
    Button bRegisterVaccine;

    @ViewById(R.id.bRegisterDateVaccination)
    Button bRegisterDateVaccination;

    @Bean
    ClubServiceClient service;

    /**
     * Set in init. configuration stays null until a fetch succeeds, and it keeps its previous
     * value when a later fetch fails.
     */
    ClubMember mMember;
    ClubVaccineConfiguration configuration;

    @Override
    protected void init() {
        super.init();
        // The base-class progress and dialog helpers work on these fields, so they must point at
        // this layout's views.
        parentClubLayout = parentLayout;
        mProgressView = mServiceProgressView;
        setupClubInfo();
        mMember = mContext.getMemberInfo(null);
        // Without a member id no request is made, and the buttons keep their layout defaults.
        if (mMember != null && !TextUtils.isEmpty(mMember.idMember))
            getUIConfig();
    }

    @UiThread
    public void getUIConfig() {
        getVaccineConfig();
    }

    @Background
    public void getVaccineConfig() {
        // For each caught exception the method reports the error (IllegalStateException is only
        // printed, with no dialog) and falls through. The spinner is then hidden, and
        // setConfigInfo runs with whatever configuration holds.
        showProgressDialog(true);
        try {
            configuration = service.getConfigVaccine(mMember.idMember);
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (IOException | ClubServiceClient.TimeOutException e) {
            showDialogResponse(getString(R.string.conection_error));
        } catch (ClubServiceClient.ServerDataException e) {
            showDialogResponse(e.getMessage());
        }
        showProgressDialog(false);
        setConfigInfo();
    }

    @UiThread
     public void setConfigInfo() {
        // Null means no fetch has succeeded yet, so the buttons are left as laid out.
        if (configuration == null)
            return;

        bAreVaccine.setVisibility(configuration.showIsVaccine() ? View.VISIBLE : View.GONE);
        bRegisterDateVaccination.setVisibility(configuration.showRegisterDateVaccine() ? View.VISIBLE : View.GONE);
        bRegisterVaccine.setVisibility(configuration.showRegisterVaccine() ? View.VISIBLE : View.GONE);

        if (!TextUtils.isEmpty(configuration.labelIsVaccine)) {
            // The yes and no words come from Utils.getStringText, given the localized default and
            // the configured label. For example, label "Vaccinated?" with isUserVaccine true gives
            // two lines: "Vaccinated?" and then the yes text.
            String yes = Utils.getStringText(getString(R.string.yes), configuration.yesLabel);
            String no = Utils.getStringText(getString(R.string.no), configuration.noLabel);
            bAreVaccine.setText(configuration.labelIsVaccine + "\n" + (configuration.isUserVaccine() ? yes: no));
        }

        if (!TextUtils.isEmpty(configuration.labelRegisterDateVaccine)) {
            bRegisterDateVaccination.setText(configuration.labelRegisterDateVaccine);
        }

        if (!TextUtils.isEmpty(configuration.labelRegisterVaccine)) {
            bRegisterVaccine.setText(configuration.labelRegisterVaccine);
        }


    }

    /**
     * Android recreates fragments through a public no-argument constructor.
     */
    public ClubVaccinationFragment() { }


    /**
     * Returns the wrapping subclass, whose lifecycle hooks inject the service and bind the views;
     * a plain instance would get neither.
     */
    public static ClubVaccinationFragment_ newInstance() {
        return new ClubVaccinationFragment_();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getArguments();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Click(R.id.bAreVaccine)
    public void bAreVaccine() {
        Intent i = new Intent(getActivity(), ClubIsVaccineUserActivity_.class);
        // The configuration reaches the activity through VaccineModuleContext, not the Intent, and
        // it may be null if no fetch has succeeded.
        VaccineModuleContext.getInstance().setVaccineConfig(configuration);
        startActivityForResult(i, IS_VACCINE_ACTIVITY);
    }

    @Click(R.id.bRegisterVaccine)
    public void bRegisterVaccine() {
        Intent i = new Intent(getActivity(), ClubRegisterVaccineActivity_.class);
        VaccineModuleContext.getInstance().setVaccineConfig(configuration);
        startActivity(i);
    }

    @Click(R.id.bRegisterDateVaccination)
    public void bRegisterDateVaccination() {
        Intent i = new Intent(getActivity(), ClubRegisterDateVaccineActivity_.class);
        VaccineModuleContext.getInstance().setVaccineConfig(configuration);
        startActivity(i);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the is-vaccinated request reloads, whatever its resultCode; results for other
        // request codes are ignored.
        if (requestCode == IS_VACCINE_ACTIVITY)
            getUIConfig();
    }
}
