/*
 * Screen where an employee links objects to a guest. It can send a set of existing objects, or
 * create a new object from a chosen type and two text fields. init reads the guest and
 * configuration from the shared Access2ModuleContext, then getObjectsGuest fetches the guest's
 * objects off the main thread, and setupInfoData shows them in a RecyclerView on the main thread.
 * btoggle switches between the list and the create form. register and create check input on the
 * main thread and then hand off to background posts. On success the posts update the shared guest,
 * return RESULT_OK with the server message and finish.
 */
package clubs.zerotwo.com.miclubapp.employees.activities.access2;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.RecyclerView;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.activities.ClubesActivity;
import clubs.zerotwo.com.miclubapp.adapters.recyclerAdapter.RecyclerFilterAdapter;
import clubs.zerotwo.com.miclubapp.employees.adapters.holders.ClubAccess2ObjectHolder;
import clubs.zerotwo.com.miclubapp.employees.wrappers.access2.Access2ModuleContext;
import clubs.zerotwo.com.miclubapp.employees.wrappers.access2.ClubAccess2Configuration;
import clubs.zerotwo.com.miclubapp.employees.wrappers.access2.ClubAccess2Guest;
import clubs.zerotwo.com.miclubapp.employees.wrappers.access2.ClubAccess2Object;
import clubs.zerotwo.com.miclubapp.employees.wrappers.access2.ClubAccess2TypeObjects;
import clubs.zerotwo.com.miclubapp.net.ClubServiceClient;
import clubs.zerotwo.com.miclubapp.utils.Utils;
import clubs.zerotwo.com.miclubapp.wrappers.ClubMember;
import clubs.zerotwo.com.miclubapp.wrappers.ClubServerResponse;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.res.StringRes;
import org.springframework.util.LinkedMultiValueMap;
import org.springframework.util.MultiValueMap;

@EActivity(R.layout.activity_club_access2_register_objects)
public class ClubAccess2ObjectsActivity extends ClubesActivity {


    @ViewById
    RelativeLayout parentLayout;

    @ViewById
    View mServiceProgressView;

    @ViewById
    RecyclerView objectList;

    @ViewById
    ViewGroup registerList, registerForm;

    @ViewById
    Button btoggle;

    @ViewById
    EditText setType, field1, field2;

    @ViewById
    Button register, create;

    /**
     * Sent as the "action" parameter of the create and register posts.
     */
    @StringRes(R.string.action_set_access2_create_object) String serverCreateObject;
    @StringRes(R.string.action_set_access2_register_list) String serverRegisterObjects;

    @Bean
    ClubServiceClient service;


    /**
     * Set only from the type picker result; create refuses to run while it is null.
     */
    ClubAccess2TypeObjects objectType;
    /**
     * Comes from the configuration and stays null without one, in which case setType opens no
     * picker.
     */
    List<ClubAccess2TypeObjects> typesObjects;
    /**
     * False shows the list and true shows the form; only btoggle flips it.
     */
    boolean showForm = false;
    ClubMember mMember;
    /**
     * Shared guest read from Access2ModuleContext; every background method returns at once when it
     * is null, without showing progress.
     */
    ClubAccess2Guest guestToAddObjects;
    /**
     * Stays null until a fetch succeeds, and register and setupInfoData do nothing while it is
     * null.
     */
    List<ClubAccess2Object> objects;
    RecyclerFilterAdapter<ClubAccess2Object, ClubAccess2ObjectHolder> mAdapter;

    /**
     * Text captured on the main thread in create(), so createObject reads strings and never the
     * views from its background thread.
     */
    String sField1, sField2;

    /**
     * Request code that ties the picker result back to setType.
     */
    private static final int REQUEST_TYPES = 777;



    @AfterViews
    public void init() {

        // Gives the inherited fields this screen's layout and progress view so inherited helpers
        // act on them.
        parentClubLayout = parentLayout;
        mProgressView = mServiceProgressView;
        setupClubInfo(true, null);

        mMember = mContext.getMemberInfo(null);


        guestToAddObjects = Access2ModuleContext.getInstance().getGuestToAddObjects();
        ClubAccess2Configuration config = Access2ModuleContext.getInstance().getConfig();

        // Without a configuration, the hints and button labels stay as the layout set them.
        if (config != null) {
            typesObjects = config.typeObjects;
            field1.setHint(Utils.getStringText(getString(R.string.serial_object), config.labelField1Object));
            field2.setHint(Utils.getStringText(getString(R.string.color_object), config.labelField2Object));

            register.setText(Utils.getStringText(getString(R.string.object_text), config.labelObjectRegister));
            create.setText(Utils.getStringText(getString(R.string.object_text), config.labelObjectRegister));

        }

        DividerItemDecoration decoration = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
        objectList.addItemDecoration(decoration);

        // Overridden in the subclass to run on a background thread, so init returns without
        // waiting for the network.
        getObjectsGuest();



    }





    @Background
    public void getObjectsGuest () {

        if (guestToAddObjects == null)
            return;

        if (mMember == null)
            return;

        // Progress is shown before the call and hidden after it whatever the outcome; errors
        // become dialogs, and an IllegalStateException is only printed.
        showProgressDialog(true);

        try {
            // On failure objects keeps its earlier value, which is null on the first load.
            objects = service.getObjectsAccess2Guest(guestToAddObjects.id, guestToAddObjects.type, mMember.idMember);
        } catch (IllegalStateException ex) {
            ex.printStackTrace();
        } catch (IOException | ClubServiceClient.TimeOutException ex) {
            showDialogResponse(getString(R.string.conection_error));
        } catch (ClubServiceClient.ServerDataException sDataEx) {
            showDialogResponse(sDataEx.getMessage());
        }
        showProgressDialog(false);


        // Called even after a failure; setupInfoData stops when objects is still null.
        setupInfoData();


    }

    @UiThread
    public void setupInfoData() {

        if (objects == null)
            return;


        // Each call builds a new adapter over the objects list and paints each row with the
        // inherited colorClub.
        mAdapter = new RecyclerFilterAdapter<ClubAccess2Object, ClubAccess2ObjectHolder>(objects, R.layout.item_preferences_cell, ClubAccess2ObjectHolder.class) {
            @Override
            protected void populateViewHolder(ClubAccess2ObjectHolder viewHolder, ClubAccess2Object model, int position) {
                viewHolder.setData(colorClub, model);
            }
        };

        objectList.setAdapter(mAdapter);
        mAdapter.notifyDataSetChanged();
    }

    @Click()
    public void btoggle () {
        showForm = !showForm;
        // The form and the list are always shown one at a time, and the button text names the
        // other view.
        registerForm.setVisibility(showForm?View.VISIBLE:View.GONE);
        registerList.setVisibility(showForm?View.GONE:View.VISIBLE);
        btoggle.setText(getString(showForm?R.string.register_previus_object_access_2:R.string.create_object_access_2));

    }

    @Click()
    public void setType () {


        if (typesObjects != null && typesObjects.size() > 0) {

            // Index i of the array matches index i of typesObjects, so the picker's position maps
            // straight back in onActivityResult.
            String[] types = new String[typesObjects.size()];
            for(int i = 0; i < typesObjects.size(); i++) {
                types[i] = typesObjects.get(i).name;
            }

            // Nothing opens when there are no types, so objectType stays null and create keeps
            // asking for a type.
            showIntentList(this, types, null, REQUEST_TYPES);
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Hides any progress view whatever the result code.
        showProgressDialog(false);

        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQUEST_TYPES:
                    if (typesObjects != null) {
                        // The picker returns the chosen position as a string extra; for example
                        // "2" selects the third type.
                        int pos = Integer.parseInt(data.getStringExtra("PARAM_ID_FOR_RESULT"));
                        objectType = typesObjects.get(pos);
                        setType.setText(objectType.name);
                    }
                    break;
            }
        }
    }

    @Click()
    public void register () {

        if (objects == null)
            return;

        // Builds a comma-separated id list from the checked objects; with objects 5 and 9 checked
        // it becomes "5,9", since a comma is added only once the string is non-empty.
        String idsObjects = "";
        List<ClubAccess2Object> objectsSelected = new ArrayList<>();

        for (ClubAccess2Object o : objects) {
            if (o.isChecked) {
                if (!TextUtils.isEmpty(idsObjects))
                    idsObjects += ",";
                idsObjects += o.id;
                objectsSelected.add(o);
            }
        }

        // With nothing checked, no request is sent and a dialog asks for at least one selection.
        if (objectsSelected.size() > 0)
            registerObjects(idsObjects, objectsSelected);
        else {
            showDialogResponse(getString(R.string.select_one_article_for_register));
        }


    }

    @Click()
    public void create () {

        // Checks run in order: type, then field1, then field2. The first failure stops the method,
        // and the setErrorCheckEditText calls are expected to mark the field with the error.
        if (objectType == null) {
            showDialogResponse(getString(R.string.must_select_type_access_2));
            return;
        }

        sField1 = field1.getText().toString();
        sField2 = field2.getText().toString();

        if (!Utils.setErrorCheckEditText(sField1, field1, getString(R.string.empty_field)))
            return;

        if (!Utils.setErrorCheckEditText(sField2, field2, getString(R.string.empty_field)))
            return;


        createObject();


    }



    @Background
    public void createObject() {

        if (guestToAddObjects == null)
            return;

        if (mMember == null)
            return;


        showProgressDialog(true);

        // LinkedMultiValueMap keeps insertion order, so the parameters are posted in the order
        // they are added.
        MultiValueMap<String, String> mapParamsPost = new LinkedMultiValueMap<>();
        mapParamsPost.add("action", serverCreateObject);
        mapParamsPost.add("IDUsuario", mMember.idMember);
        mapParamsPost.add("IDInvitacion", guestToAddObjects.id);
        mapParamsPost.add("TipoInvitacion", guestToAddObjects.type);
        mapParamsPost.add("Campo1", sField1);
        mapParamsPost.add("Campo2", sField2);
        mapParamsPost.add("IDTipo", objectType.id);


        try {
            ClubServerResponse response = service.sendCreateObject(this, mapParamsPost);

            if (response != null) {
                if (response.status) {

                    // The response data is cast to ClubAccess2Object and added to the shared
                    // guest, so the screen that opened this one sees the new object.
                    guestToAddObjects.addObject((ClubAccess2Object) response.data);

                    // The launching intent is reused as the result and carries the server message
                    // under "message".
                    Intent result = getIntent();
                    getIntent().putExtra("message", response.message);
                    setResult(RESULT_OK, result);
                    // The activity finishes only on success; a false status leaves it open with
                    // the server message shown.
                    finish();

                } else {
                    showDialogResponse(response.message);
                }
            }

        } catch (IOException | ClubServiceClient.TimeOutException ex) {
            showDialogResponse(getString(R.string.conection_error));
        } catch (ClubServiceClient.ServerDataException sDataEx) {
            showDialogResponse(sDataEx.getMessage());
        }
        // Progress is hidden on every path, including after finish or an error dialog.
        showProgressDialog(false);



    }





    @Background
    public void registerObjects(String idsObjects, List<ClubAccess2Object> objectsSelected) {

        if (guestToAddObjects == null)
            return;

        if (mMember == null)
            return;

        showProgressDialog(true);

        MultiValueMap<String, String> mapParamsPost = new LinkedMultiValueMap<>();
        mapParamsPost.add("action", serverRegisterObjects);
        mapParamsPost.add("IDUsuario", mMember.idMember);
        mapParamsPost.add("IDInvitacion", guestToAddObjects.id);
        mapParamsPost.add("TipoInvitacion", guestToAddObjects.type);
        mapParamsPost.add("IDObjetos", idsObjects);


        try {
            ClubServerResponse response = service.sendPostAction(this, mapParamsPost);

            if (response != null) {
                if (response.status) {

                    // Only the objects that were sent are added to the shared guest, and only
                    // after the server confirms.
                    guestToAddObjects.addObjects(objectsSelected);

                    Intent result = getIntent();
                    getIntent().putExtra("message", response.message);
                    setResult(RESULT_OK, result);
                    finish();
                } else {
                    showDialogResponse(response.message);
                }
            }

        } catch (IOException | ClubServiceClient.TimeOutException ex) {
            showDialogResponse(getString(R.string.conection_error));
        } catch (ClubServiceClient.ServerDataException sDataEx) {
            showDialogResponse(sDataEx.getMessage());
        }
        showProgressDialog(false);



    }

    /**
     * Both state overrides only delegate; neither adds fields of this class to the bundle.
     */
    @Override protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
    }

    @Override protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

}
