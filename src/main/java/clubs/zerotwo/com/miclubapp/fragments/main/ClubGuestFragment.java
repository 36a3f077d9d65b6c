/*
 * Shows a guest-registration form for the current club member and submits it to the club service.
 * Loading goes from init() through getUIGuests to getFields, which fetches the dynamic form fields
 * and then calls setListAdapter to show a one-row list holding the form. The adapter calls back
 * into the listener methods here to pick dates, hours, list and multi-choice values and to submit.
 * A submit or an add-previous-guest action first passes through a GPS check activity when the
 * club's geo settings ask for it, and onActivityResult resumes the step. The fields list is shared
 * with the adapter, and picked values are written straight into its elements.
 */
package clubs.zerotwo.com.miclubapp.fragments.main;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.activities.ClubGeoCheckActivity_;
import clubs.zerotwo.com.miclubapp.activities.ClubPreviousGuestActivity_;
import clubs.zerotwo.com.miclubapp.activities.guest.ClubGuestMyRegistersActivity_;
import clubs.zerotwo.com.miclubapp.adapters.ClubListMyGuestAdapter;
import clubs.zerotwo.com.miclubapp.dialogs.DateDialogFragmentListener;
import clubs.zerotwo.com.miclubapp.dialogs.MultiChoiceDialogFragment;
import clubs.zerotwo.com.miclubapp.dialogs.TimeDialogFragmentListener;
import clubs.zerotwo.com.miclubapp.managers.LabelManager;
import clubs.zerotwo.com.miclubapp.net.ClubServiceClient;
import clubs.zerotwo.com.miclubapp.wrappers.ClubListElement;
import clubs.zerotwo.com.miclubapp.wrappers.ClubListableGuestType;
import clubs.zerotwo.com.miclubapp.wrappers.ClubMember;
import clubs.zerotwo.com.miclubapp.wrappers.ClubServerResponse;
import clubs.zerotwo.com.miclubapp.wrappers.events.ClubField;
import clubs.zerotwo.com.miclubapp.wrappers.gps.ClubGeoInfo;
import clubs.zerotwo.com.miclubapp.wrappers.gps.ClubGeoServer;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.springframework.util.LinkedMultiValueMap;
import org.springframework.util.MultiValueMap;

public class ClubGuestFragment extends ClubBaseFragment implements ClubListMyGuestAdapter.ClubAddGuestListener {

    /**
     * These views and the service client are assigned by ClubGuestFragment_ before init() runs.
     */
    ListView listView;
    RelativeLayout parentLayout;
    View mServiceProgressView;
    TextView textViewGuest;
    ClubServiceClient service;

    ClubListMyGuestAdapter mAdapter;
    /**
     * serverKey and actionSetGuest are read from string resources by ClubGuestFragment_;
     * actionSetGuest becomes the action parameter when a guest is posted.
     */
    String serverKey;
    //Guest -  query params
    String actionSetGuest;

    /**
     * Guest values kept from onClickAddGuest so addGuest can still read them after the GPS check
     * activity returns.
     */
    String sName;
    String sDoc;
    String sDate;

    ClubMember mMember;
    /**
     * Request codes for startActivityForResult (3, 1, 2 and 901); they must stay distinct because
     * onActivityResult tells results apart only by code.
     */
    private int REQUEST_ADD_GUEST = 3;
    /**
     * Form fields from the server; null until getFields succeeds, and each element's valueSelected
     * is filled in by the pickers below.
     */
    public List<ClubField> fields;
    private int REQUEST_GPS_CHECK_ADD_GUEST = 1;
    private int REQUEST_GPS_CHECK_OLD_GUEST = 2;
    public static int REQUEST_FIELD = 901;

    /**
     * Rows given to the adapter; setListAdapter puts exactly one FORM-type element in it.
     */
    List mListablesFilter;

    /**
     * Called once the views are bound; it needs listView and textViewGuest set, and it loads the
     * form only when a member with a non-empty id is known.
     */
    protected void init() {
        super.init();
        parentClubLayout = parentLayout;
        mProgressView = mServiceProgressView;
        setupClubInfo();
        listView.setItemsCanFocus(true);
        // get the label for guest
        final String labelPersonGuest = LabelManager.getInstance().getStringKey(getActivity(), "Invitados", "TextoMisInvitado");
        if (!TextUtils.isEmpty(labelPersonGuest)) {
            textViewGuest.setText(labelPersonGuest);
        }
        mMember = mContext.getMemberInfo(null);
        // Without a member id nothing is loaded and the list stays empty.
        if (mMember != null && !TextUtils.isEmpty(mMember.idMember)) {
            getUIGuests();
        }
    }

    // runs on the UI thread through ClubGuestFragment_
    public void getUIGuests() {
        getFields();
    }

    // runs in the background through ClubGuestFragment_
    public void getFields() {
        // The isAdded check covers a fragment detached while this task waited, since getActivity
        // and getString need an attached activity.
        if (isAdded()) {
            showProgressDialog(true);
            // Connection and timeout errors show a message, but setListAdapter still runs
            // afterwards, so the form is shown with whatever fields holds, possibly null, and the
            // progress indicator is hidden.
            try {
                fields = service.getGuestDynamicFields(getActivity());
            } catch (IllegalStateException e) {
                e.printStackTrace();
            } catch (IOException e) {
                showDialogResponse(getString(R.string.conection_error));
            } catch (ClubServiceClient.TimeOutException e) {
                showDialogResponse(getString(R.string.conection_error));
            } catch (ClubServiceClient.ServerDataException e) {
            }
            setListAdapter();
        }

    }

    public void showMyGuest() {
        startActivity(new Intent(getActivity(), ClubGuestMyRegistersActivity_.class));
    }

    // runs on the UI thread through ClubGuestFragment_
    public void setListAdapter() {
        // The progress indicator is hidden before the isAdded check, so it is hidden even when no
        // adapter is built.
        showProgressDialog(false);
        mListablesFilter = new ArrayList();
        // The whole form is one row of FORM cell type; the field list is passed to the adapter
        // separately.
        ClubListElement mListTitle = new ClubListElement("form");
        mListTitle.setListCellType(ClubListableGuestType.FORM.getIntValue());
        mListablesFilter.add(mListTitle);
        if (isAdded()) {
            mAdapter = new ClubListMyGuestAdapter(getActivity(), mListablesFilter, colorClub, this, mContext.getLabelGuest(), fields);
            listView.setAdapter(mAdapter);
        }
    }

    /**
     * Returns the ClubGuestFragment_ subclass so the view bindings and thread handling apply; no
     * arguments are set on it.
     */
    public static ClubGuestFragment_ newInstance() {
        ClubGuestFragment_ fragment = new ClubGuestFragment_();
        Bundle args = new Bundle();
        return fragment;
    }

    public ClubGuestFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getArguments();
    }

    // runs in the background through ClubGuestFragment_
    public void addGuest() {
        // All three guest values must be non-empty, or nothing is sent and no message is shown.
        if (!TextUtils.isEmpty(sName) && !TextUtils.isEmpty(sDoc) && !TextUtils.isEmpty(sDate)) {
            mMember = mContext.getMemberInfo(null);
            if (mMember != null && !TextUtils.isEmpty(mMember.idMember)) {
                showProgressDialog(true);
                try {
                    ClubServerResponse response;
                    // Post body: the action from resources, member id, guest name, document
                    // number, entry date and the bracketed list from getValuesForm.
                    MultiValueMap<String, String> postParameters = new LinkedMultiValueMap<String, String>();
                    postParameters.add("action", actionSetGuest);
                    postParameters.add("IDSocio", mContext.getMemberInfo(null).idMember);
                    postParameters.add("Nombre", sName);
                    postParameters.add("NumeroDocumento", sDoc);
                    postParameters.add("FechaIngreso", sDate);
                    postParameters.add("ValoresFormulario", getValuesForm());
                    response = service.sendPostAction(getActivity(), postParameters);
                    // A null response shows nothing; a server data error shows the exception's own
                    // message.
                    if (response != null) {
                        showDialogResponse(response.message);
                    }
                } catch (IOException e) {
                    showDialogResponse(getString(R.string.conection_error));
                } catch (ClubServiceClient.TimeOutException e) {
                    showDialogResponse(getString(R.string.conection_error));
                } catch (ClubServiceClient.ServerDataException e) {
                    showDialogResponse(e.getMessage());
                }
                // After any outcome the progress is hidden and the fields are loaded again, which
                // rebuilds the adapter and its form row.
                showProgressDialog(false);
                getUIGuests();
            }
        }

    }

    /**
     * Joins each field's getDataGuestPost() text with commas inside square brackets: fields giving
     * A and B produce [A,B], and a null or empty list gives []. A comma is added only once
     * response has grown past the opening bracket, so an empty text from the first field means no
     * comma before the second.
     */
    public String getValuesForm() {

        if (fields == null)
            return "[]";

        String response = "[";
        for (ClubField field : fields) {

            if (!response.equals("[")) {
                response = response + ",";
            }

            response += field.getDataGuestPost();
        }

        response += "]";

        return response;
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

    /**
     * Opens the previous-guest screen, going through the GPS check first when the club is
     * geo-referenced; with no context or no geo settings nothing happens.
     */
    @Override
    public void onClickAddOldGuest() {

        ClubGeoServer mGeoGeneral;
        if (mContext == null)
            return;
        mGeoGeneral = mContext.getGeoGeneral();
        if (mGeoGeneral != null) {
            if (mGeoGeneral.isGeoReferenced()) {
                // The check activity gets the club's coordinates, range and message; its answer
                // comes back in onActivityResult under REQUEST_GPS_CHECK_OLD_GUEST.
                ClubGeoInfo geoInfo = new ClubGeoInfo(mGeoGeneral.latitude, mGeoGeneral.longitude, mGeoGeneral.range, mGeoGeneral.message, mGeoGeneral.isGeoReferenced());
                Intent i = new Intent(getActivity(), ClubGeoCheckActivity_.class);
                i.putExtra("PARAM_GEO_OBJ", geoInfo);
                startActivityForResult(i, REQUEST_GPS_CHECK_OLD_GUEST);
            } else {
                addOldGuest();
            }
        }
    }

    private void addOldGuest() {
        Intent intent = new Intent(getActivity(), ClubPreviousGuestActivity_.class);
        startActivityForResult(intent, REQUEST_ADD_GUEST);
    }

    @Override
    public void onClickAddGuest(String name, String doc, String date) {
        ClubGeoServer mGeoGeneral;

        if (mContext == null)
            return;
        // The values are stored before the possible GPS detour so addGuest can read them later;
        // they are stored even when there are no geo settings and nothing else happens.
        sName = name;
        sDoc = doc;
        sDate = date;
        mGeoGeneral = mContext.getGeoGeneral();
        if (mGeoGeneral != null) {
            if (mGeoGeneral.isGeoReferenced()) {
                ClubGeoInfo geoInfo = new ClubGeoInfo(mGeoGeneral.latitude, mGeoGeneral.longitude, mGeoGeneral.range, mGeoGeneral.message, mGeoGeneral.isGeoReferenced());
                Intent i = new Intent(getActivity(), ClubGeoCheckActivity_.class);
                i.putExtra("PARAM_GEO_OBJ", geoInfo);
                startActivityForResult(i, REQUEST_GPS_CHECK_ADD_GUEST);
            } else {
                addGuest();
            }
        }
    }

    @Override
    public void onClickSetDate(final EditText dateText) {

        showTimePickerDialog(new DateDialogFragmentListener() {
            @Override
            public void onDateSelected(int year, int monthOfYear, int dayOfMonth) {
                // getStringDateFormat sets the text format; the picked date goes straight into the
                // EditText and not into any field.
                String dateFormated = getStringDateFormat(year, monthOfYear, dayOfMonth);
                dateText.setText(dateFormated);
            }
        });

    }

    @Override
    public void onDateSelected(final ClubField field, final TextView text) {
        showTimePickerDialog(new DateDialogFragmentListener() {
            @Override
            public void onDateSelected(int year, int monthOfYear, int dayOfMonth) {
                String dateFormated = getStringDateFormat(year, monthOfYear, dayOfMonth);
                // The value is written into the shared field object, then the adapter is told to
                // redraw so the row shows it.
                field.valueSelected = dateFormated;
                text.setText(String.format(getString(R.string.value_selected), field.valueSelected));
                mAdapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    public void onHourSelected(final ClubField field, final TextView text) {
        showHourPickerDialog(new TimeDialogFragmentListener() {
            @Override
            public void onHourSelected(int hour, int minute) {
                String hourSelected = getStringHourFormat(hour, minute);
                field.valueSelected = hourSelected;
                text.setText(String.format(getString(R.string.value_selected), field.valueSelected));
                mAdapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    public void onListSelected(final ClubField field) {
        // Options are the comma-separated values; field.id is passed along with REQUEST_FIELD, and
        // onActivityResult matches the returned PARAM_ID_FOR_RESULT against field ids.
        String[] values = field.values.split(",");
        showIntentList(getActivity(), values, field.id, REQUEST_FIELD);
    }

    @Override
    public void showErrorMessage(ClubField field) {
        showToastMesagge(getString(R.string.empty_field) + " " + field.name);
    }

    @Override
    public void onMultipleOptionSelected(final ClubField field, final TextView text) {
        String[] items = field.values.split(",");
        // Each option starts checked if mAdapter.findOption finds it among the saved choices; with
        // nothing saved, all start unchecked.
        final boolean[] defaultSelections = new boolean[items.length];
        if (!TextUtils.isEmpty(field.valueSelected)) {
            String[] optionsSelected = field.valueSelected.split(",");
            for (int i = 0; i < items.length; i++) {
                defaultSelections[i] = mAdapter.findOption(items[i], optionsSelected);

            }
        }
        showMultiChoiceDialog(items, defaultSelections, field.name, new MultiChoiceDialogFragment.MultiChoiceFragmentListener() {
            @Override
            public void onChoicesSelected(ArrayList<String> choicesSelected) {
                if (choicesSelected != null) {
                    // Choices are joined with commas, so A and C give "A,C"; an empty selection
                    // stores an empty string, while a null list leaves the value as it was.
                    String result = "";
                    for (String item : choicesSelected) {
                        if (!TextUtils.isEmpty(result)) {
                            result += ",";
                        }
                        result += item;
                    }
                    field.valueSelected = result;
                    text.setText(String.format(getString(R.string.value_selected), field.valueSelected));
                }
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Activity activity = getActivity();
        // Only RESULT_OK results are handled, so a cancelled GPS check or list screen changes
        // nothing.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == REQUEST_GPS_CHECK_OLD_GUEST) {
                // The GPS check must also report PARAM_RESULT as true before the guest action goes
                // on.
                boolean result = data.getBooleanExtra("PARAM_RESULT", false);
                if (result) {
                    addOldGuest();
                }
            }
            if (requestCode == REQUEST_GPS_CHECK_ADD_GUEST) {
                boolean result = data.getBooleanExtra("PARAM_RESULT", false);
                if (result) {
                    addGuest();
                }
            }
            if (requestCode == REQUEST_ADD_GUEST) {
                // Coming back from the previous-guest screen reloads the form.
                getUIGuests();
            }
            if (requestCode == REQUEST_FIELD) {
                String idOptionSelected = data.getStringExtra("PARAM_ID_FOR_RESULT");
                String valueOptionSelected = data.getStringExtra("VALUES_PARAM");
                // A result without an option id is dropped; otherwise every field with that id
                // gets the returned value.
                if (TextUtils.isEmpty(idOptionSelected))
                    return;
                for (int i = 0; i < mAdapter.fields.size(); i++) {
                    if (fields.get(i).id.equals(idOptionSelected)) {
                        fields.get(i).valueSelected = valueOptionSelected;
                    }
                }
                mAdapter.notifyDataSetChanged();
            }
        }
    }
}
