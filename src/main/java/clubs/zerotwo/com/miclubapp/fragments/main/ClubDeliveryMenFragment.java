/*
 * Lets a signed-in member register a delivery person's visit (company, date, hour, name and
 * document) and lists the member's pending deliveries. Loading hops threads three times:
 * getUIMyDeliveries runs on the main thread, getMyDeliveries fetches on a background thread, and
 * setListAdapter binds the result back on the main thread. Saving follows a similar path:
 * setDeliveryMen validates and asks for confirmation on the main thread, setDeliveryMenAction
 * posts to the server in the background, and the reply dialog's OK button clears the form and
 * reloads the list. The picked date and hour are held in sdate and shour as well as in their text
 * fields, so cleanUI must reset both.
 */
package clubs.zerotwo.com.miclubapp.fragments.main;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.RecyclerView;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.activities.deliverymen.ClubDeliveryMenHistoryActivity_;
import clubs.zerotwo.com.miclubapp.adapters.recyclerAdapter.RecyclerFilterAdapter;
import clubs.zerotwo.com.miclubapp.adapters.recyclerAdapter.holders.ClubListableHolder;
import clubs.zerotwo.com.miclubapp.dialogs.AlertMessageDialogFragmentListener;
import clubs.zerotwo.com.miclubapp.dialogs.DateDialogFragmentListener;
import clubs.zerotwo.com.miclubapp.dialogs.TimeDialogFragmentListener;
import clubs.zerotwo.com.miclubapp.net.ClubServiceClient;
import clubs.zerotwo.com.miclubapp.wrappers.ClubListable;
import clubs.zerotwo.com.miclubapp.wrappers.ClubMember;
import clubs.zerotwo.com.miclubapp.wrappers.ClubServerResponse;
import clubs.zerotwo.com.miclubapp.wrappers.deliverymen.DeliveryMen;

import java.io.IOException;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.res.StringRes;
import org.springframework.util.LinkedMultiValueMap;
import org.springframework.util.MultiValueMap;

public class ClubDeliveryMenFragment extends ClubBaseFragment {

    @ViewById(R.id.parentLayout)
    ViewGroup parentLayout;

    @ViewById(R.id.mServiceProgressView)
    View mServiceProgressView;

    @ViewById(R.id.list)
    RecyclerView list;

    @ViewById(R.id.nameCompany)
    EditText nameCompany;

    @ViewById(R.id.setDate)
    EditText setDate;

    @ViewById(R.id.setHour)
    EditText setHour;

    @ViewById(R.id.nameDelivery)
    EditText nameDelivery;

    @ViewById(R.id.documentDelivery)
    EditText documentDelivery;

    /**
     * Stays null when getMemberInfo returns nothing; both server calls then return at once,
     * without showing progress.
     */
    ClubMember member;

    @Bean
    ClubServiceClient service;

    /**
     * Written by getMyDeliveries on a background thread and read by setListAdapter on the main
     * thread; a failed fetch leaves its previous value in place.
     */
    List<DeliveryMen> deliveryMen;

    RecyclerFilterAdapter<DeliveryMen, ClubListableHolder> mAdapter;

    @StringRes(R.string.action_save_delivery_men)
    String saveDeliveryMan;

    /**
     * Form values copied at save time; sdate and shour are set only by the picker callbacks, never
     * read back from their text fields.
     */
    String sdate, scompany, shour, sname, sdocument;

    @AfterViews
    protected void init(){
        super.init();
        // Points the inherited layout and progress fields at this screen's views before
        // setupClubInfo and the first fetch run.
        parentClubLayout = parentLayout;
        mProgressView = mServiceProgressView;

        member = mContext.getMemberInfo(null);

        setupClubInfo();

        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(getActivity(),
                DividerItemDecoration.VERTICAL);
        list.addItemDecoration(dividerItemDecoration);

         // Starts loading the pending list as soon as the views are bound.
         getUIMyDeliveries();
    }

    @UiThread
    public void getUIMyDeliveries(){
        getMyDeliveries();
    }

    @Background
    public void getMyDeliveries(){
        // Without a member there is no id to query with, so nothing is fetched and the progress
        // view is never shown.
        if(member == null) return;
        showProgressDialog(true);
        try {
            // Asks for this member's pending deliveries with an empty third argument; on any of
            // the three exceptions the list keeps its earlier value and execution falls through to
            // hide progress and rebind.
            deliveryMen = service.getDeliveryMenList(getString(R.string.action_delivery_get_pendings),
                    member.idMember, "");
        } catch (IOException ioe) {
        } catch (ClubServiceClient.TimeOutException toe) {
        } catch (ClubServiceClient.ServerDataException sde) {
        }
        showProgressDialog(false);

        // Runs after a failure too, so an earlier successful list is bound again.
        setListAdapter();
    }

    @UiThread
    public void setListAdapter() {
        // With no results the current adapter and its rows are left as they are.
        if(deliveryMen == null || deliveryMen.size() == 0) return;

        // Fills each row's display text from the string template in the order company, date, hour,
        // name, document; the loop variable shadows the field of the same name.
        for(DeliveryMen deliveryMen :deliveryMen) {
            deliveryMen.formatText = String.format(getString(R.string.delivery_men_company_text),
                    deliveryMen.company, deliveryMen.date, deliveryMen.hour, deliveryMen.name,
                    deliveryMen.document);
        }

        // A new adapter is built on every load; each row gets the club colour and its model, and
        // selecting a row does nothing.
        mAdapter = new RecyclerFilterAdapter<DeliveryMen, ClubListableHolder>(deliveryMen,
                R.layout.item_delivery_men, ClubListableHolder.class) {

            @Override
            protected void populateViewHolder(ClubListableHolder viewHolder, DeliveryMen model,
                    int position) {

                viewHolder.setData(colorClub, model, new ClubListableHolder.OnItemListener(){

                    @Override
                    public void onItemSelected(ClubListable clubListable) {
                    }
                });
            }
        };

        list.setAdapter(mAdapter);
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Returns the subclass that carries the annotation wiring, with no arguments set.
     */
    public static ClubDeliveryMenFragment_ newInstance(){
        return new ClubDeliveryMenFragment_();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Click(R.id.setDate)
    public void setDate(){
        // Opens the date picker; the chosen date is formatted by getStringDateFormat and stored
        // both in sdate and in the field's text.
        showTimePickerDialog(new DateDialogFragmentListener() {
            @Override
            public void onDateSelected(int year, int month, int day) {
                sdate = getStringDateFormat(year, month, day);
                setDate.setText(sdate);
            }
        });
    }

    @Click(R.id.setHour)
    public void setHour(){
        // The chosen time is formatted by getStringHourFormat and stored both in shour and in the
        // field's text.
        showHourPickerDialog(new TimeDialogFragmentListener() {
            @Override
            public void onHourSelected(int hour, int minute) {
                shour = getStringHourFormat(hour, minute);
                setHour.setText(shour);
            }
        });

    }

    @Click(R.id.setDeliveryMen)
    public void setDeliveryMen(){
        // Checks company, then date, then hour, stopping at the first empty one and marking its
        // field with an error; name and document may be empty.
        scompany = nameCompany.getText().toString();
        if(TextUtils.isEmpty(scompany)){
            nameCompany.setError(getString(R.string.empty_field));
            return;
        }

        if(TextUtils.isEmpty(sdate)) {
            setDate.setError(getString(R.string.empty_field));
            return;
        }

        if(TextUtils.isEmpty(shour)) {
            setHour.setError(getString(R.string.empty_field));
            return;
        }

        sname = nameDelivery.getText().toString();
        sdocument = documentDelivery.getText().toString();

        // Nothing is sent until the member confirms; the negative button just closes the dialog.
        showMessageTwoButton(getString(R.string.dialog_confirm_delivery_men), R.string.dialog_ok,
                                R.string.dialog_cancel,
                                new AlertMessageDialogFragmentListener() {
            @Override
            public void doButtonPositive() {
                setDeliveryMenAction();
            }

            @Override
            public void doButtonNegative() {

            }
        });
    }

    @Background
    public void setDeliveryMenAction() {
        if(member == null) return;
        showProgressDialog(true);
        try {
            // Sends the action name from string resources, the member id under the key the context
            // supplies, the five form values, and IDDomicilio with a null value.
            MultiValueMap<String, String> params = new LinkedMultiValueMap<String, String>();
            params.add("action", saveDeliveryMan);
            params.add(mContext.getKeyParamWSUserId(), member.idMember);
            params.add("Empresa", scompany);
            params.add("Fecha", sdate);
            params.add("Hora", shour);
            params.add("NombreDomiciliario", sname);
            params.add("DocumentoDomiciliario", sdocument);
            params.add("IDDomicilio", null);

            ClubServerResponse response = service.sendPostAction(getActivity(), params);

            // A reply without a message shows no dialog, so the form is neither cleared nor
            // reloaded.
            if(response != null && !TextUtils.isEmpty(response.message)) {
                showMessageOneButton(response.message, R.string.dialog_ok, new AlertMessageDialogFragmentListener() {
                    @Override
                    public void doButtonPositive() {
                        // Both calls are posted to the main thread; the reload fetches again in
                        // the background.
                        cleanUI();
                        getUIMyDeliveries();
                    }
                    @Override
                    public void doButtonNegative() {
                    }
                });
            }
        } catch (IOException ioe) {
            // Network and timeout failures show the generic connection message, while a server
            // data error shows the server's own text.
            showDialogResponse(getString(R.string.conection_error));
        } catch (ClubServiceClient.TimeOutException toe) {
            showDialogResponse(getString(R.string.conection_error));
        } catch (ClubServiceClient.ServerDataException sde) {
            showDialogResponse(sde.getMessage());
        }
        // Reached on success and on every caught failure, after the matching dialog has been
        // requested.
        showProgressDialog(false);
    }

    @UiThread
    public void cleanUI() {
        // Clears the stored date and hour as well as the text, so the next save fails validation
        // until both are picked again.
        sdate = "";
        shour = "";
        nameDelivery.setText("");
        documentDelivery.setText("");
        nameCompany.setText("");
        setDate.setText("");
        setHour.setText("");
    }

    @Click(R.id.showMyDeliveryMen)
    public void showMyDeliveryMen(){
        // Opens the history screen with no extras.
        Intent intent = new Intent(getActivity(), ClubDeliveryMenHistoryActivity_.class);
        startActivity(intent);
    }

}
