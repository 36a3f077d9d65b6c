/*
 * Lets an employee search delivery records by a text tag, pick one from the result list, edit its
 * company, date, hour, courier name and document, and post the edit to the server. filterButton
 * checks the tag and calls getDeliveries, which runs on a background thread, fills deliveryMen and
 * hands it to setListAdapter on the UI thread. Tapping a row stores it in deliveryMenSelected, and
 * showInterfazSearch(false) swaps the search panel for the edit panel, prefilled from that row.
 * setDeliveryMen checks the form and asks for confirmation, then setDeliveryMenAction posts the
 * values; once the server's message is acknowledged, the form is reset and the same search runs
 * again. The picked date and hour are kept in sdate and shour, not read back from their text
 * fields.
 */
package clubs.zerotwo.com.miclubapp.employees.fragments;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.RecyclerView;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.adapters.recyclerAdapter.RecyclerFilterAdapter;
import clubs.zerotwo.com.miclubapp.adapters.recyclerAdapter.holders.ClubListableHolder;
import clubs.zerotwo.com.miclubapp.dialogs.AlertMessageDialogFragmentListener;
import clubs.zerotwo.com.miclubapp.dialogs.DateDialogFragmentListener;
import clubs.zerotwo.com.miclubapp.dialogs.TimeDialogFragmentListener;
import clubs.zerotwo.com.miclubapp.fragments.main.ClubBaseFragment;
import clubs.zerotwo.com.miclubapp.net.ClubServiceClient;
import clubs.zerotwo.com.miclubapp.wrappers.ClubListable;
import clubs.zerotwo.com.miclubapp.wrappers.ClubMember;
import clubs.zerotwo.com.miclubapp.wrappers.ClubServerResponse;
import clubs.zerotwo.com.miclubapp.wrappers.deliverymen.DeliveryMen;

import java.io.IOException;
import java.util.List;

import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.res.StringRes;
import org.springframework.util.LinkedMultiValueMap;
import org.springframework.util.MultiValueMap;

@EFragment(R.layout.fragment_club_delivery_men_employee)
public class ClubDeliveryMenEmployeeFragment extends ClubBaseFragment {

    @ViewById(R.id.parentLayout)
    ViewGroup parentLayout;

    @ViewById(R.id.mServiceProgressView)
    View mServiceProgressView;

    @ViewById(R.id.searchParent)
    View searchParent;

    @ViewById(R.id.resultParent)
    View resultParent;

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

    @ViewById(R.id.searchText)
    EditText searchText;

    @Bean
    ClubServiceClient service;

    /**
     * Last fetched list; null before any search, and reset to null at the start of every fetch.
     */
    List<DeliveryMen> deliveryMen;
    /**
     * Row the user tapped; setDeliveryMenAction sends nothing while it is null, and nothing here
     * sets it back to null.
     */
    DeliveryMen deliveryMenSelected;

    /**
     * Read once in init; both network methods return at once when it is null.
     */
    ClubMember member;

    @StringRes(R.string.action_save_delivery_men)
    String saveDeliveryMan;

    RecyclerFilterAdapter<DeliveryMen, ClubListableHolder> mAdapter;

    /**
     * Search text of the last accepted filter; getDeliveries reuses it when reloading after a
     * save.
     */
    String sTag;
    String sname;
    /**
     * Set only by the date picker or by selecting a row; validation checks this string, not the
     * text in setDate.
     */
    String sdate;
    String shour;
    /**
     * These two and sdocument are copied from their text fields only at validation time in
     * setDeliveryMen.
     */
    String scompany;
    String sdocument;

    /**
     * Called after the views are bound; gives the base class its root layout and progress view
     * through parentClubLayout and mProgressView.
     */
    @Override
    protected void init() {
        super.init();
        parentClubLayout = parentLayout;
        mProgressView = mServiceProgressView;

        member = mContext.getMemberInfo(null);

        setupClubInfo();

        RecyclerView.ItemDecoration dividerItemDecoration = new DividerItemDecoration(getActivity(),
                DividerItemDecoration.VERTICAL);
        list.addItemDecoration(dividerItemDecoration);
    }

    /**
     * Runs off the UI thread, so it reports through showProgressDialog, showDialogResponse and
     * setListAdapter rather than touching views itself.
     */
    @Background
    public void getDeliveries() {

        // Without a member no request is made, no progress is shown and the list is left as it
        // was.
        if(member == null)
            return;

        showProgressDialog(true);
        // Clearing first means a failed request leaves null, so setListAdapter empties the list
        // instead of keeping the previous rows.
        deliveryMen = null;
        try {

            deliveryMen = service.getDeliveryMenList(getString(R.string.action_delivery_get_search), member.idMember,
                    sTag);
        } catch (IOException | ClubServiceClient.TimeOutException e) {
            showDialogResponse(getString(R.string.conection_error));
        } catch (ClubServiceClient.ServerDataException e) {
            showDialogResponse(e.getMessage());
        }

        // Both catch branches fall through to here, so the progress view is hidden and the list
        // refreshed after a success or a failure alike.
        showProgressDialog(false);
        setListAdapter();
    }

    @UiThread
    public void setListAdapter() {

        // A null or empty result removes the adapter, so the list shows nothing.
        if(deliveryMen == null || deliveryMen.size() == 0) {
            list.setAdapter(null);
            return;
        }

        // Fills formatText for each record from a format string whose arguments go in the order
        // company, date, hour, name, document.
        for(DeliveryMen delivery : deliveryMen) {
            delivery.formatText = String.format(getString(R.string.delivery_men_company_text), delivery.company,
                    delivery.date, delivery.hour, delivery.name, delivery.document);
        }

        // A new adapter is built for every fetch; a row tap records the selection and opens the
        // edit panel.
        mAdapter = new RecyclerFilterAdapter<DeliveryMen, ClubListableHolder>(deliveryMen, R.layout.item_delivery_men,
                ClubListableHolder.class) {
            @Override
            protected void populateViewHolder(ClubListableHolder viewHolder, DeliveryMen model, int position) {
                viewHolder.setData(colorClub, model, new ClubListableHolder.OnItemListener() {
                    @Override
                    public void onItemSelected(ClubListable select) {
                        deliveryMenSelected = (DeliveryMen) select;
                        showInterfazSearch(false);
                    }
                });
            }
        };
        list.setAdapter(mAdapter);
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Returns the subclass, because only it binds the views, injects fields and runs the annotated
     * methods on their threads.
     */
    public static ClubDeliveryMenEmployeeFragment_ newInstance(){
        return new ClubDeliveryMenEmployeeFragment_();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * The chosen day is formatted by getStringDateFormat, stored in sdate and shown in the field.
     */
    @Click(R.id.setDate)
    public void setDate() {

        showTimePickerDialog(new DateDialogFragmentListener() {
            @Override
            public void onDateSelected(int year, int month, int day) {
                sdate = getStringDateFormat(year, month, day);
                setDate.setText(sdate);
            }
        });
    }

    @Click(R.id.setHour)
    public void setHour() {

        showHourPickerDialog(new TimeDialogFragmentListener() {
            @Override
            public void onHourSelected(int hourOfDay, int minute) {
                shour = getStringHourFormat(hourOfDay, minute);
                setHour.setText(shour);
            }
        });
    }

    /**
     * Checks company, name, document, date and hour in that order, marks the first empty one and
     * stops; only a complete form reaches the confirmation dialog, whose cancel button does
     * nothing.
     */
    @Click(R.id.setDeliveryMen)
    public void setDeliveryMen() {

        scompany = nameCompany.getText().toString();
        if (TextUtils.isEmpty(scompany)) {
            nameCompany.setError(getString(R.string.empty_field));
            return;
        }

        sname = nameDelivery.getText().toString();
        if (TextUtils.isEmpty(sname)) {
            nameDelivery.setError(getString(R.string.empty_field));
            return;
        }

        sdocument = documentDelivery.getText().toString();
        if (TextUtils.isEmpty(sdocument)) {
            documentDelivery.setError(getString(R.string.empty_field));
            return;
        }

        if (TextUtils.isEmpty(sdate)) {
            setDate.setError(getString(R.string.empty_field));
            return;
        }

        if (TextUtils.isEmpty(shour)) {
            setHour.setError(getString(R.string.empty_field));
            return;
        }

        showMessageTwoButton(getString(R.string.dialog_confirm_delivery_men), R.string.dialog_ok, R.string.dialog_cancel,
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

    /**
     * Runs off the UI thread; without a member or a selected row it returns before showing
     * progress.
     */
    @Background
    public void setDeliveryMenAction() {

        if(member == null)
            return;

        if(deliveryMenSelected == null)
            return;

        showProgressDialog(true);
        try {

            // The action name comes from a string resource, the user id goes under the key
            // mContext supplies, and IDDomicilio ties the edit to the selected record.
            MultiValueMap<String, Object> params = new LinkedMultiValueMap<>();
            params.add("action", saveDeliveryMan);
            params.add(mContext.getKeyParamWSUserId(), member.idMember);
            params.add("Empresa", scompany);
            params.add("Fecha", sdate);
            params.add("Hora", shour);
            params.add("NombreDomiciliario", sname);
            params.add("DocumentoDomiciliario", sdocument);
            params.add("IDDomicilio", deliveryMenSelected.id);

            ClubServerResponse response = service.sendPostAction(getActivity(), params);

            // A success dialog appears only when the server returns a non-empty message; otherwise
            // only the progress view is hidden.
            if (response != null && !TextUtils.isEmpty(response.message)) {
                showMessageOneButton(response.message, R.string.dialog_ok,
                        new AlertMessageDialogFragmentListener() {
                            @Override
                            public void doButtonPositive() {
                                // showInterfazSearch refills the form from the still-set
                                // selection, then cleanUI blanks it; both are handed to the UI
                                // thread in this order, so the form ends up empty.
                                showInterfazSearch(true);
                                cleanUI();

                                // Reloads with the stored sTag so the list reflects the saved
                                // change.
                                getDeliveries();
                            }

                            @Override
                            public void doButtonNegative() {

                            }
                        });
            }

        } catch (IOException | ClubServiceClient.TimeOutException e) {
            showDialogResponse(getString(R.string.conection_error));
        } catch (ClubServiceClient.ServerDataException e) {
            showDialogResponse(e.getMessage());
        }

        showProgressDialog(false);
    }

    /**
     * Toggles which panel is visible and, whenever a row has been selected, refills the form from
     * it, when going back to search as well.
     */
    @UiThread
    public void showInterfazSearch(boolean showSearch) {

        searchParent.setVisibility(showSearch ? View.VISIBLE : View.GONE);
        resultParent.setVisibility(showSearch ? View.GONE : View.VISIBLE);

        if(deliveryMenSelected != null) {
            nameCompany.setText(deliveryMenSelected.company);
            sdate = deliveryMenSelected.date;
            setDate.setText(deliveryMenSelected.date);
            shour = deliveryMenSelected.hour;
            setHour.setText(deliveryMenSelected.hour);
            nameDelivery.setText(deliveryMenSelected.name);
            documentDelivery.setText(deliveryMenSelected.document);
        }
    }

    @UiThread
    public void cleanUI() {

        // sdate and shour are cleared so that validation asks for fresh picks; the other form
        // strings are read again at the next validation.
        sdate = shour = "";
        nameDelivery.setText("");
        documentDelivery.setText("");
        nameCompany.setText("");
        setDate.setText("");
        setHour.setText("");
    }

    @Click(R.id.setback)
    public void setback() {
        // Goes back to the search panel and keeps the form contents and the selection.
        showInterfazSearch(true);
    }

    @Click(R.id.filterButton)
    public void filterButton() {
        // Clears the error from an earlier attempt; an empty tag then blocks the search.
        searchText.setError(null);
        sTag = searchText.getText().toString();
        if(TextUtils.isEmpty(sTag)) {
            searchText.setError(getString(R.string.empty_field));
            return;
        }

        getDeliveries();
    }
}
