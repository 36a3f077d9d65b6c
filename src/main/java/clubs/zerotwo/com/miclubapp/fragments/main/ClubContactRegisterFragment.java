/*
 * Builds a contact-register screen. On creation it binds views, picks error texts from
 * LabelManager with string-resource fallbacks, sets a default date and attaches an empty list
 * adapter, then loads a per-member configuration in the background that supplies a title and extra
 * form fields. Club members come back from a filter activity and external contacts from a form
 * activity; setAdapter merges both lists for display. Sending validates the input, launches a
 * geolocation activity, and that activity's result triggers setInfoServer, which posts everything
 * and resets the screen once the user confirms the server's message.
 */
package clubs.zerotwo.com.miclubapp.fragments.main;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.activities.ClubFavoriteMemberFilterActivity_;
import clubs.zerotwo.com.miclubapp.activities.ClubGeoCheckActivity_;
import clubs.zerotwo.com.miclubapp.activities.contactRegister.ClubContactRegisterFormActivity_;
import clubs.zerotwo.com.miclubapp.activities.contactRegister.ClubHistoryContactRegisterActivity_;
import clubs.zerotwo.com.miclubapp.adapters.recyclerAdapter.RecyclerFilterAdapter;
import clubs.zerotwo.com.miclubapp.adapters.recyclerAdapter.holders.ClubMemberRegHolder;
import clubs.zerotwo.com.miclubapp.dialogs.AlertMessageDialogFragmentListener;
import clubs.zerotwo.com.miclubapp.dialogs.DateDialogFragmentListener;
import clubs.zerotwo.com.miclubapp.dialogs.TimeDialogFragmentListener;
import clubs.zerotwo.com.miclubapp.localnotifications.LocalNotificationManager;
import clubs.zerotwo.com.miclubapp.managers.LabelManager;
import clubs.zerotwo.com.miclubapp.net.ClubServiceClient;
import clubs.zerotwo.com.miclubapp.wrappers.ClubMember;
import clubs.zerotwo.com.miclubapp.wrappers.ClubServerResponse;
import clubs.zerotwo.com.miclubapp.wrappers.contactRegister.ClubContactRegConfig;
import clubs.zerotwo.com.miclubapp.wrappers.contactRegister.ClubRegisterContactMember;
import clubs.zerotwo.com.miclubapp.wrappers.contactRegister.GuestRegisterParam;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.res.StringRes;
import org.springframework.util.LinkedMultiValueMap;
import org.springframework.util.MultiValueMap;

@EFragment(R.layout.fragment_club_contact_register)
public class ClubContactRegisterFragment extends ClubFormFragment {

    /**
     * Request codes for startActivityForResult. onActivityResult compares against them to tell
     * which activity returned, so the three values must stay distinct.
     */
    private static final int SHOW_FORM_CONTACT = 77780;
    private static final int SHOW_FILTER_MEMBER = 77779;
    private static final int REQUEST_GPS_CHECK = 77778;
    @ViewById
    RelativeLayout parentLayout;
    @ViewById
    View mServiceProgressView;
    @ViewById
    LinearLayout parentFieldsLayout;
    @ViewById
    Button dateHour;
    @ViewById
    EditText place;
    @ViewById
    TextView textLabel;
    @ViewById
    RecyclerView newsList;

    @Bean
    ClubServiceClient service;

    /**
     * External contacts from the form activity. It is created on the first form result, so it can
     * be null until then. setAdapter adds it to a ClubMember list, so ClubRegisterContactMember
     * must be a subtype of ClubMember.
     */
    public ArrayList<ClubRegisterContactMember> externList;
    /**
     * The list handed to the adapter in setupAdapter. setAdapter clears and refills this same
     * instance in place rather than replacing it.
     */
    public ArrayList<ClubMember> memberAdapterList;
    /**
     * Club members chosen in the filter activity. Each non-empty result replaces it whole, and it
     * is passed back to that activity as its input.
     */
    public ArrayList<ClubMember> memberList;
    /**
     * Coordinates from the geolocation activity, reset to 0 when it returns no data.
     */
    double latitude;
    double longitude;
    /**
     * sDate is what dateHour shows. sLocation is read from the place field only in checkFields, so
     * it holds the text from the last send attempt.
     */
    String sDate;
    String sLocation;

    /**
     * The first two start from string resources; init overrides any of the three with a non-empty
     * LabelManager value.
     */
    String sMessageErrorContactMember;
    String sMessageErrorPlace;
    String sMessageUbication;

    @StringRes(R.string.action_set_contact_register)
    String serverActionContactRegister;

    /**
     * Loaded by getLabelsConfig and null until then or after a failed load. Every reader in this
     * class checks it for null first.
     */
    ClubContactRegConfig config;
    RecyclerFilterAdapter<ClubMember, ClubMemberRegHolder> mAdapter;
    /**
     * getLabelsConfig and setInfoServer return at once when this is null.
     */
    ClubMember member;

    /**
     * Runs once the views are bound. It hands the bound layouts to inherited fields and sets every
     * default before the asynchronous config load, so the screen works even if that load fails.
     */
    @AfterViews
    @Override
    protected void init(){
        super.init();
        parentClubLayout = parentLayout;
        mProgressView = mServiceProgressView;
        parentFields = parentFieldsLayout;
        setupClubInfo();
        this.sMessageErrorContactMember = getString(R.string.contacts_not_set);
        this.sMessageErrorPlace = getString(R.string.empty_field);

        LabelManager labels = LabelManager.getInstance();

        String sErrorContactMember = labels.getStringKey(getActivity(), "RegistroContacto", "AgregaAlMenosUnContactoMessage");
        String sErrorPlace = labels.getStringKey(getActivity(), "RegistroContacto", "LugarObligatorioMessage");
        String sGPSPermisions = labels.getStringKey(getActivity(), "RegistroContacto", "SinPermisosUbicacionMessage");

        if(!TextUtils.isEmpty(sErrorContactMember))
            this.sMessageErrorContactMember = sErrorContactMember;
        if(!TextUtils.isEmpty(sErrorPlace))
            this.sMessageErrorPlace = sErrorPlace;
        if(!TextUtils.isEmpty(sGPSPermisions))
            this.sMessageUbication = sGPSPermisions;

        member = mContext.getMemberInfo(null);

        GridLayoutManager layoutManager = new GridLayoutManager
                (getActivity(), 1, GridLayoutManager.VERTICAL, false);
        newsList.setNestedScrollingEnabled(false);
        newsList.setLayoutManager(layoutManager);
        newsList.setHasFixedSize(true);
        // This must exist before setupAdapter, because the adapter is built over this list.
        memberAdapterList = new ArrayList<>();


        // Gives sDate a value from getServerDateHourFormat, so checkFields can pass without the
        // user opening the picker.
        this.sDate = this.getServerDateHourFormat();
        this.dateHour.setText(sDate);
        setupAdapter();
        // This call is posted to the UI thread, and from there it starts the background config
        // load.
        getUILabelConfigs();
    }

    @UiThread
    public void getUILabelConfigs(){
        getLabelsConfig();
    }

    /**
     * Runs off the main thread and returns early when the fragment is detached or no member is
     * known. Connection and timeout errors show a generic connection message and server data
     * errors show the server's text. An IllegalStateException is only printed. The progress view
     * is then hidden and setLabels is posted, which ignores a null config.
     */
    @Background
    public void getLabelsConfig(){
        if (getActivity() == null) return;
        if(member == null) return;

        showProgressDialog(true);
        try {
            config = service.getConfigContactRegister(member.idMember);
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (IOException | ClubServiceClient.TimeOutException e) {
            showDialogResponse(getString(R.string.conection_error));
        } catch (ClubServiceClient.ServerDataException e) {
            showDialogResponse(e.getMessage());
        }
        showProgressDialog(false);
        setLabels();
    }

    @UiThread
    public void setLabels(){
        if(config == null) return;
        if(textLabel != null && !TextUtils.isEmpty(config.registerLabel))
            textLabel.setText(config.registerLabel);

        // Replaces the inherited field list with the configuration's form fields before
        // repainting. The raw cast means no element type is checked here.
        fields = (ArrayList) config.fieldsForm;
        repaintFields();
    }

    /**
     * Rebuilds the displayed rows with selected club members first, then external contacts. It
     * does nothing until setupAdapter has created mAdapter.
     */
    @UiThread
    public void setAdapter(){
        if (mAdapter != null) {
            if(memberAdapterList != null) memberAdapterList.clear();
            if(memberList != null) memberAdapterList.addAll(memberList);
            if(externList != null) memberAdapterList.addAll(externList);
            mAdapter.notifyDataSetChanged();
        }
    }

    @UiThread
    public void setupAdapter(){
        if (getActivity() == null) return;
        mAdapter = new RecyclerFilterAdapter<ClubMember, ClubMemberRegHolder>
                (memberAdapterList,
                        R.layout.item_contact_register_cell, ClubMemberRegHolder.class)
        {
            @Override
            protected void populateViewHolder(ClubMemberRegHolder holder, ClubMember member, int position) {
                holder.setData(colorClub, member, new ClubMemberRegHolder.OnItemListener() {
                    @Override
                    public void onDeleteMember(ClubMember member) {
                        removeMemberAdapter(member);
                    }
                });
            }
        };
        newsList.setAdapter(mAdapter);
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Chooses the list by runtime type: external contacts are removed from externList and anything
     * else from memberList.
     */
    private void removeMemberAdapter(Object item){
        if (item instanceof ClubRegisterContactMember)
            externList.remove(item);
        else
            memberList.remove(item);
        setAdapter();
    }

    /**
     * Checks place and date, then the inherited form fields, then that at least one contact of
     * either kind exists. Only when all pass does it start the GPS check; the post itself happens
     * later, from onActivityResult.
     */
    @Click
    public void sendButton(){
        if(!checkFields()) return;

        if(!checkFieldsForm(true)) return;

        if((memberList == null || memberList.size() == 0) &&
                (externList == null || externList.size() == 0)){
            showDialogResponse(sMessageErrorContactMember);
            return;
        }
        checkGPSPosition();

    }

    /**
     * Stores the place text in sLocation as a side effect. An empty place marks the input with an
     * error, and an empty date shows a dialog.
     */
    private boolean checkFields(){
        sLocation = place.getText().toString();

        if(TextUtils.isEmpty(sLocation)) {
            place.setError(sMessageErrorPlace);
            return false;
        }

        if(TextUtils.isEmpty(sDate)) {
            showDialogResponse(getString(R.string.date_not_set));
            return false;
        }

        return true;
    }

    /**
     * Adds a single Contactos value listing external contacts first (empty id, name, form values),
     * then club members (id, name, no form values). For example, one external contact and two
     * members give three entries; no contacts give [].
     */
    public void setGuestInfo(MultiValueMap<String, Object> parameters){
        List<GuestRegisterParam> guests = new ArrayList<>();
        if(externList != null)
            for(int i = 0; i < externList.size(); i++){
                String fullName =  externList.get(i).memberName ;
                guests.add(new GuestRegisterParam("", fullName,
                        externList.get(i).formParams));
            }
        if(memberList != null)
            for(int i = 0; i < memberList.size(); i++){
                ClubMember member = memberList.get(i);
                guests.add(new GuestRegisterParam(member.idMember, member.memberName, null));
            }
        if(guests.size() >0)
            parameters.add("Contactos", guests.toString());
        else
            parameters.add("Contactos", "[]");
    }

    @Click
    public void addExternButton(){
        Intent showFrom = new Intent(getActivity(), ClubContactRegisterFormActivity_.class);
        // Passes the configuration's contact fields to the form activity. Without a loaded config,
        // the intent carries no FIELDS_PARAM extra.
        if(config != null)
            showFrom.putParcelableArrayListExtra("FIELDS_PARAM", (ArrayList<? extends Parcelable>) config.fieldsContacts);
        startActivityForResult(showFrom, SHOW_FORM_CONTACT);
    }

    @Click
    public void dateHour(){
        // Chains two pickers: the date callback opens the hour picker, and sDate changes only
        // after an hour is also chosen.
        showTimePickerDialog(new DateDialogFragmentListener() {
            @Override
            public void onDateSelected(int mYear, int mMonth, int mDay) {
                final String sEntryDate = getStringDateFormat(mYear, mMonth, mDay);
                showHourPickerDialog(new TimeDialogFragmentListener(){
                    @Override
                    public void onHourSelected(int mHour, int mMinute) {
                        String sHour = getStringHourFormat(mHour, mMinute);
                        // The date string, a space, then the hour string, in the formats of
                        // getStringDateFormat and getStringHourFormat.
                        sDate = sEntryDate + " " + sHour;
                        dateHour.setText(sDate);
                    }
                });


            }
        });
    }

    @Click
    public void addGuessButton(){
        Intent showFavorites =new Intent(getActivity(), ClubFavoriteMemberFilterActivity_.class);
        if(config != null)
            showFavorites.putExtra("TITLE_EXTRA", config.searchLabel);
        showFavorites.putExtra("FILTER_EXTRA", "");
        // Sends the current selection so the filter activity can start from it; its result then
        // replaces memberList.
        showFavorites.putParcelableArrayListExtra("PARAM_LIST_INPUT", memberList);
        startActivityForResult(showFavorites, SHOW_FILTER_MEMBER);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            //Recibir todos los usuarios
            if(requestCode == SHOW_FILTER_MEMBER && data != null)
            {
                ArrayList<ClubMember> list= data.getParcelableArrayListExtra("PARAM_LIST_MEMBERS");
                // An empty or missing list keeps the previous selection instead of clearing it.
                if(list != null && list.size() > 0){
                    memberList   = list;
                    setAdapter();
                }
            }
            if(requestCode == SHOW_FORM_CONTACT){
                // Each form result appends one external contact built from the returned name and
                // field values.
                if(externList == null) externList = new ArrayList<>();
                ArrayList fieldsM = data.getParcelableArrayListExtra("PARAM_VALUES_FIELDS");
                String externName = data.getStringExtra("PARAM_NAME_EXTERN");
                externList.add(new ClubRegisterContactMember(externName, fieldsM));
                setAdapter();
            }
        }
        if(requestCode == REQUEST_GPS_CHECK){
            if(data != null){
                latitude = data.getDoubleExtra("PARAM_LATITUDE", 0);
                longitude = data.getDoubleExtra("PARAM_LONGITUDE", 0);
            }
            else {
                latitude = 0;
                longitude = 0;
            }
            setInfoServer();
        }
    }

    /**
     * The permission message goes with the request, and the outcome comes back under
     * REQUEST_GPS_CHECK.
     */
    public void checkGPSPosition(){
        Intent showGPS =new Intent(getActivity(), ClubGeoCheckActivity_.class);
        showGPS.putExtra("PARAM_MESSAGE_PERMISSONS", sMessageUbication);
        startActivityForResult(showGPS, REQUEST_GPS_CHECK);
    }

    /**
     * Returns the subclass with an empty argument bundle. That subclass's lifecycle overrides are
     * what bind the views and call init.
     */
    public static ClubContactRegisterFragment_ newInstance() {
        ClubContactRegisterFragment_ fragment = new ClubContactRegisterFragment_();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Runs off the main thread. It collects the action, the member id under the context's key,
     * date, place, coordinates, contacts and, when configured, form values into one map and posts
     * it. On a true status it refreshes local notifications and shows the server message; a false
     * status shows nothing. The progress view is hidden after the call returns or after a caught
     * error.
     */
    @Background
    public void setInfoServer(){
        if(member == null) return;
        showProgressDialog(true);
        try{
            MultiValueMap<String, Object> parameters = new LinkedMultiValueMap<>();
            parameters.add("action", serverActionContactRegister);
            parameters.add(mContext.getKeyParamWSUserId(), member.idMember);
            parameters.add("FechaHora", sDate);
            parameters.add("Lugar", sLocation);
            // A double concatenated with an empty string, so with no GPS data both values are sent
            // as 0.0.
            parameters.add("Latitud", latitude+"");
            parameters.add("Longitud", longitude+"");
            setGuestInfo(parameters);
            if(config != null && config.fieldsForm != null){
                parameters.add("CamposFormulario", config.getValuesForm());
            }

            ClubServerResponse resp = service.sendPostAction(getActivity(), parameters);
            if(resp != null && resp.status){
                LocalNotificationManager notificationManager = LocalNotificationManager.getInstance();
                notificationManager.getLocalNotifications(service, getActivity(), false);
                showMessageAndclean(resp.message);
            }
        } catch (IOException | ClubServiceClient.TimeOutException e) {
            showDialogResponse(getString(R.string.conection_error));
        } catch (ClubServiceClient.ServerDataException e) {
            showDialogResponse(e.getMessage());
        }
        showProgressDialog(false);
    }

    /**
     * Clears both contact lists and the place field only when the user confirms; the date and
     * coordinates keep their values.
     */
    private void showMessageAndclean(String response) {
        showMessageOneButton(response, R.string.dialog_ok, new AlertMessageDialogFragmentListener() {
            @Override
            public void doButtonPositive() {
                if(memberList != null)
                    memberList.clear();
                if(externList != null)
                    externList.clear();

                place.setText("");
                setAdapter();
            }

            @Override
            public void doButtonNegative() {
            }
        });
    }

    @Click
    public void showHistory(){
        Intent showHistory =new Intent(getActivity(), ClubHistoryContactRegisterActivity_.class);
        startActivity(showHistory);
    }
}
