/*
 * Shows a club's contact directory for one action code, which newInstance puts in the arguments
 * and onCreate reads back. init starts a load with an empty filter string, and the filter button
 * starts another with the typed text. Each load goes through getUIContacts, then getContacts,
 * which runs as a background task with id "getContacts" and stores the service result in the
 * contacts field. showContacts then runs on the UI thread: it sorts that list, groups it by
 * upper-cased first letter, and puts a header row before each group in the list given to
 * AlphabeticalAdapter. onDestroy and onDetach cancel any pending load by that same id.
 */
package clubs.zerotwo.com.miclubapp.fragments.main;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ListView;
import android.widget.RelativeLayout;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.activities.directory.ClubDetailContactActivity_;
import clubs.zerotwo.com.miclubapp.adapters.AlphabeticalAdapter;
import clubs.zerotwo.com.miclubapp.adapters.ClubContactComparator;
import clubs.zerotwo.com.miclubapp.fontedViews.EditViewSFUIDisplayThin;
import clubs.zerotwo.com.miclubapp.net.ClubServiceClient;
import clubs.zerotwo.com.miclubapp.view.SideSelector;
import clubs.zerotwo.com.miclubapp.wrappers.ClubListable;
import clubs.zerotwo.com.miclubapp.wrappers.ClubListableType;
import clubs.zerotwo.com.miclubapp.wrappers.directory.ClubContact;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;

import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.api.BackgroundExecutor;

@EFragment(R.layout.fragment_club_contacts)
public class ClubContactsFragment extends ClubBaseFragment {

    /**
     * Filled by the subclass's onViewChanged from the view id of the same name, and cleared again
     * in its onDestroyView.
     */
    @ViewById
    EditViewSFUIDisplayThin filterText;
    @ViewById
    SideSelector sideSelector;
    @ViewById
    ListView listView;
    @ViewById
    RelativeLayout parentLayout;
    @ViewById
    View mServiceProgressView;

    @Bean
    ClubServiceClient service;

    //DATOS PARA EL SERVICIO REST
    List<ClubContact> contacts;

    @Override
    protected void init() {
        super.init();

        // The layout and progress view are stored in the base-class fields before setupClubInfo
        // and the first load run.
        parentClubLayout = parentLayout;
        mProgressView = mServiceProgressView;

        setupClubInfo();

        //Se llaman a los servicios
        getUIContacts("");
    }

    /**
     * Runs on the UI thread and only forwards to getContacts, which moves to a background task, so
     * any thread may call this.
     */
    @UiThread
    public void getUIContacts(String s) {

        //llamada del metodo en segundo plano
        getContacts(s);
    }

    public void callContact(ClubContact contact){
        // Dialing is left to the base-class callPhone with the contact's phone value.
        callPhone(contact.phone);
    }

    private void detailContact(ClubContact contact){
        Intent intent = new Intent(getActivity(), ClubDetailContactActivity_.class);
        // The whole contact and the current action travel as extras, so ClubContact must be
        // storable in an Intent extra.
        intent.putExtra("PARAM_CONTACT_USER",contact);
        intent.putExtra("PARAM_ACTION_CONTACT",action);

        startActivity(intent);
    }


    /**
     * Metodos para obtener los contactos de la url
     */
    @Background(id = "getContacts")
    public void getContacts(String s) {
        // The progress view is hidden again at the start of showContacts.
        showProgressDialog(true);
        try {
            contacts = service.getContacts(action, s);
            // A null result shows the server-error dialog and skips showContacts.
            if (contacts == null) {
                showDialogResponse(getString(R.string.server_error));
            } else {
                showContacts();
            }
        } catch (IllegalStateException e) {
            // An IllegalStateException is only printed; no dialog is shown for it.
            e.printStackTrace();
        } catch (IOException | ClubServiceClient.TimeOutException e) {
            showDialogResponse(getString(R.string.conection_error));
        } catch (ClubServiceClient.ServerDataException e) {
            showDialogResponse(e.getMessage());
        }
    }

    @UiThread
    public void showContacts() {
        // Hiding the progress comes before the null check, so it is cleared even when there is
        // nothing to show.
        showProgressDialog(false);

        if(contacts == null){
            return;
        }

        // Sorting first fixes the section order, because the LinkedHashMap keeps its keys in
        // first-insertion order; for example, the sorted names Alba, Ana, Bruno give keys A then
        // B.
        Collections.sort(contacts, new ClubContactComparator());

        LinkedHashMap<String,List<ClubContact>> ralphaContacts = new LinkedHashMap<>();

        List<ClubListable> templates = new ArrayList<>();

        for(ClubContact contact:contacts){
            // The key is the name's first character upper-cased, so "alba" and "Ana" share the "A"
            // group even when the comparator does not place them next to each other.
            String first = String.valueOf(contact.name.toCharArray()[0]).toUpperCase();

            if (ralphaContacts.containsKey(first)){
                ralphaContacts.get(first).add(contact);
            }else{
                ralphaContacts.put(first, new ArrayList<ClubContact>());
                ralphaContacts.get(first).add(contact);
            }
        }

        // Builds a header row for each letter: its cell type is HEADER and getText1 returns the
        // letter. Every other getter returns null or false, and the setters ignore their input.
        for (final String key : ralphaContacts.keySet()) {
            templates.add(new ClubListable()  {
                @Override
                public boolean isListableAvailable() {
                    return false;
                }

                @Override
                public void setListableAvailable(boolean listableAvailable) {

                }

                @Override
                public int getListCellType() {
                    return ClubListableType.HEADER.getIntValue();
                }

                @Override
                public void setListCellType(int type) {

                }

                @Override
                public String getText1() {
                    return key;
                }

                @Override
                public String getText2() {
                    return null;
                }

                @Override
                public String getText3() {
                    return null;
                }

                @Override
                public void setText3(String text3) {

                }

                @Override
                public String getText4() {
                    return null;
                }

                @Override
                public boolean isButton2Available() {
                    return false;
                }

                @Override
                public String getTextButton2Text() {
                    return null;
                }

                @Override
                public void setButton2Text(String text) {

                }

                @Override
                public String getAvalaibleText() {
                    return null;
                }

                @Override
                public String getReservedText() {
                    return null;
                }

                @Override
                public String getImage() {
                    return null;
                }

                @Override
                public String getTag() {
                    return null;
                }
            });
            // A group's contacts follow its header in the list. With A→[Alba, Ana] and B→[Bruno],
            // the rows are A, Alba, Ana, B, Bruno. Adding them to a List<ClubListable> requires
            // ClubContact to be a ClubListable.
            templates.addAll(ralphaContacts.get(key));
        }

        // Row buttons call back here: the call action goes to callContact and the description
        // action goes to detailContact.
        AlphabeticalAdapter adapter = new AlphabeticalAdapter(getActivity(), templates, colorClub,  new AlphabeticalAdapter.CallableListener() {
            @Override
            public void onContactCall(ClubContact contact){
                callContact(contact);
            }

            @Override
            public void onContactDesc(ClubContact contact) {
                detailContact(contact);
            }
        });

        listView.setAdapter(adapter);
        // The side selector is attached only after the adapter is set, so it sees the new rows.
        sideSelector.setListView(listView);
    }

    /**
     * Este metodo recibe como parametro un action el cual identifica que contactos
     * se traeran.
     * */
    public static ClubContactsFragment_ newInstance(String action){
        // Creates the subclass and stores the action under "action", the key that onCreate reads.
        ClubContactsFragment_ fragment = new ClubContactsFragment_();
        Bundle bundle = new Bundle();
        bundle.putString("action",action);
        fragment.setArguments(bundle);

        return fragment;
    }

    /**
     * Action code sent with every getContacts call and passed on to the detail screen; it stays
     * null when the fragment has no arguments.
     */
    String action;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null){
            action = getArguments().getString("action");
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels tasks queued under "getContacts" and interrupts a running one, so a load does
        // not finish against a destroyed fragment. onDetach does the same.
        BackgroundExecutor.cancelAll("getContacts", true);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        BackgroundExecutor.cancelAll("getContacts", true);
    }

    /**
     * Oculta el teclado y busca los contactos con el texto del filtro.
     */
    @Click
    public void filterButton(){
        // The keyboard is hidden only when a view has focus, because its window token is needed.
        View view = getActivity().getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager)getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
        getUIContacts(filterText.getText().toString());
    }
}
