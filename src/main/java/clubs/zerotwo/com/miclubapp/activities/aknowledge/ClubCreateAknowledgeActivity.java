/*
 * Screen where the signed-in member gives an acknowledgement in a category, either to one member
 * or to a group of members. onCreate loads the member, the shared category and the config extra;
 * after the views are bound, init sets up the member list and builds one checkbox per category
 * field. selectType switches between individual mode (0) and group mode (1), and select opens a
 * member picker whose answer comes back in onActivityResult. send checks the choices and, after
 * the user confirms, calls setAcknowledge to post the form. memberList holds the picked group
 * members, and memberAdapterList is the copy the list view shows, which setAdapter refreshes.
 */
package clubs.zerotwo.com.miclubapp.activities.aknowledge;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.activities.ClubFavoriteMemberFilterActivity_;
import clubs.zerotwo.com.miclubapp.activities.ClubesActivity;
import clubs.zerotwo.com.miclubapp.adapters.recyclerAdapter.RecyclerFilterAdapter;
import clubs.zerotwo.com.miclubapp.adapters.recyclerAdapter.holders.ClubMemberRegHolder;
import clubs.zerotwo.com.miclubapp.dialogs.AlertMessageDialogFragmentListener;
import clubs.zerotwo.com.miclubapp.dialogs.SingleChoiceDialogFragment;
import clubs.zerotwo.com.miclubapp.employees.activities.ClubSimpleMemberFilterActivity_;
import clubs.zerotwo.com.miclubapp.net.ClubServiceClient;
import clubs.zerotwo.com.miclubapp.utils.Utils;
import clubs.zerotwo.com.miclubapp.view.ClubSimpleImageLoadingListener;
import clubs.zerotwo.com.miclubapp.wrappers.ClubMember;
import clubs.zerotwo.com.miclubapp.wrappers.ClubServerResponse;
import clubs.zerotwo.com.miclubapp.wrappers.acknowledgesc.AcknowledgeContext;
import clubs.zerotwo.com.miclubapp.wrappers.acknowledgesc.ClubAcknowledgeCategory;
import clubs.zerotwo.com.miclubapp.wrappers.acknowledgesc.ClubAcknowledgeConfig;
import clubs.zerotwo.com.miclubapp.wrappers.acknowledgesc.ClubAcknowledgeField;
import clubs.zerotwo.com.miclubapp.wrappers.acknowledgesc.GroupAknowledgeParam;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.springframework.util.LinkedMultiValueMap;
import org.springframework.util.MultiValueMap;

public class ClubCreateAknowledgeActivity extends ClubesActivity {

    /**
     * Key for the config parcelable, used both in the launching intent and in the saved instance
     * state.
     */
    public static final String CONFIG_DETAIL_PARAM = "CONFIG_DETAIL_PARAM";

    RelativeLayout parentLayout;

    View mServiceProgressView;

    RecyclerView newsList;

    LinearLayout parentFieldsLayout;

    ImageView categoryImage;

    ProgressBar categoryProgress;

    Button select;

    Button selectType;

    Button title;

    EditText editText;

    /**
     * Group members returned by the group picker; both setGroupParams and the shown list are built
     * from it.
     */
    public ArrayList<ClubMember> memberList;
    /**
     * The one list object handed to the adapter; setAdapter refills it in place, so the adapter
     * keeps holding the same instance.
     */
    public ArrayList<ClubMember> memberAdapterList;

    List<View> mResultViews;

    ClubServiceClient service;
    String serverActionSetAcknowlege;


    /**
     * Request codes that let onActivityResult tell the individual picker's result from the group
     * picker's.
     */
    private static final int SHOW_FILTER_MEMBER = 17777;
    private static final int SHOW_FILTER_MEMBER_GROUP = 27777;

    DisplayMetrics displaymetrics;

    ClubAcknowledgeCategory mCategory;
    RecyclerFilterAdapter<ClubMember, ClubMemberRegHolder> mAdapter;
    ClubMember mMember;
    /**
     * Recipient picked in individual mode; selectType resets it to null whenever the type changes.
     */
    ClubMember memberDelivery;
    ClubAcknowledgeConfig mConfig;

    String comment;


    /**
     * 0 means individual and 1 means group, matching the index of the choice in optionsPos.
     */
    int type = 0;

    String[] optionsPos = {"Individual","Grupo"};
    /**
     * Last chosen index, preselected when the type dialog opens again.
     */
    int possel = 0;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mMember = mContext.getMemberInfo(null);
        mCategory = AcknowledgeContext.getInstance().getmCategory();
        mConfig =  getIntent().getParcelableExtra(CONFIG_DETAIL_PARAM);


        // finish only schedules the close, so onCreate still runs to its end when the category or
        // member is missing.
        if(mCategory==null) {
            finish();
        }
        if(mMember==null) {
            finish();
        }

    }


    public void init() {

        // Hands this screen's layout and progress view to the base-class fields before
        // setupClubInfo uses them.
        parentClubLayout = parentLayout;
        mProgressView = mServiceProgressView;
        setupClubInfo(true, null);

        GridLayoutManager layoutManager = new GridLayoutManager(this,
                1,
                GridLayoutManager.VERTICAL, false);

        newsList.setNestedScrollingEnabled(false);
        newsList.setLayoutManager(layoutManager);
        newsList.setHasFixedSize(true);
        // Must exist before setupAdapter, which passes this exact list to the adapter.
        memberAdapterList = new ArrayList<>();

        setupAdapter();
        setupInfoCategory();
    }

    public void setupInfoCategory() {

        if (mCategory != null) {

            displaymetrics = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);

            if (!TextUtils.isEmpty(mCategory.imageDetailBanner)) {
                ImageLoader.getInstance()
                        .displayImage(mCategory.imageDetailBanner,
                                categoryImage, options,
                                new ClubSimpleImageLoadingListener
                                        (categoryProgress));
            } else {
                categoryImage.setImageResource(R.drawable.thumbail_empty);
                categoryProgress.setVisibility(View.GONE);
            }


            // Sizes the banner from the display metrics with the fixed ratio 0.4087.
            Utils.setupHeightImage(categoryImage, displaymetrics, 0.4087);
            repaintFields();

        }

        if(mConfig!=null)
        {

            if(!TextUtils.isEmpty(mConfig.labelAcknowledge))
            {
                title.setText(mConfig.labelAcknowledge);
            }

            setupLabelsSelects();
        }
    }


    // region Setup Component Reconocimiento

    private void setupLabelsSelects()
    {

        // Chooses the picker button label for the current type, falling back to the generic string
        // when the config label is empty; any other type value leaves the text unchanged.
        if (type == 0) {

            if(!TextUtils.isEmpty(mConfig.labelIndividualAcknowledge))
            {
                select.setText(mConfig.labelIndividualAcknowledge);

            }else
            {
                select.setText(getString(R.string.select));
            }
        }

        if (type == 1) {
            if(!TextUtils.isEmpty(mConfig.labelGroupAcknowledge))
            {
                select.setText(mConfig.labelGroupAcknowledge);
            }else
            {
                select.setText(getString(R.string.select));
            }
        }

    }

    /**
     * Rebuilds one checkbox per category field in order, so child i of parentFieldsLayout always
     * matches mCategory.fields index i, which checKFields depends on. When fields is null, the
     * existing views stay as they are.
     */
    public void repaintFields() {


        if (mCategory.fields == null)
            return;

        parentFieldsLayout.removeAllViews();

        mResultViews = new ArrayList<>();

        for (int j = 0; j < mCategory.fields.size(); j++) {

            View view = createView(mCategory.fields.get(j), j);

            if (view != null)
                parentFieldsLayout.addView(view);

        }
    }


    private View createView(final ClubAcknowledgeField field, final int i) {

        CheckBox checkBox=  new CheckBox(this);
            checkBox.setLayoutParams(new ViewGroup.LayoutParams( ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            checkBox.setText(field.text);
            // The view id is the field's index in the category list.
            checkBox.setId(i);

        mResultViews.add(checkBox);
        return checkBox;
    }


    /**
     * Rebuilds valueSelected from the checked boxes by position. The comma-joined text of the
     * checked boxes (for example "A,B" for two checked) is only used to test whether anything was
     * checked. If nothing is checked, it shows a toast and returns false; otherwise it stores the
     * comment text and returns true.
     */
    private boolean checKFields() {

        mCategory.valueSelected = null;
        mCategory.valueSelected = new ArrayList<>();
        String values = "";

        for (int i = 0; i < parentFieldsLayout.getChildCount(); i++) {
            CheckBox checkBox = (CheckBox) parentFieldsLayout.getChildAt(i);

            if(checkBox.isChecked())
            {
                ClubAcknowledgeField fields = mCategory.fields.get(i);
                  mCategory.valueSelected.add(fields);

                if (!TextUtils.isEmpty(values))
                    values += (",");

                values += (checkBox.getText().toString());
            }
        }


        if(TextUtils.isEmpty(values))
        {
            showToastMesagge(getString(R.string.must_select_category));
            return false;
        }


        comment =  editText.getText().toString();
        return true;
    }


    public void selectType() {

        // When a type is chosen, it updates the mode and labels, then clears the previous
        // recipients so a pick made in one mode is not sent in the other.
        SingleChoiceDialogFragment.SingleChoiceFragmentListener lis = new SingleChoiceDialogFragment.SingleChoiceFragmentListener() {
            @Override
            public void onChoicesSelected(String selectedValue, int selectedIndex) {

                possel = selectedIndex;
                type = selectedIndex;

                if(!TextUtils.isEmpty(selectedValue))
                    selectType.setText(selectedValue);

                setupLabelsSelects();

                memberDelivery = null;
                if (memberList != null) {
                    memberList.clear();
                }

                // Copies the now-empty memberList into the shown list, so it clears on screen.
                setAdapter();
            }
        };

        showListChoiceDialog(optionsPos, possel, getString(R.string.select_type), lis);

    }

    public void select() {

        String title =  getString(R.string.select_member_to_create_group);

        if (mConfig != null && !TextUtils.isEmpty(mConfig.labelSearchPartner))
            title = mConfig.labelSearchPartner;

        // Individual mode uses the simple single-member filter. Group mode passes the current
        // memberList to a multi-select filter so earlier picks are carried over.
        if (type == 0) {

            Intent intent = new Intent(this, ClubSimpleMemberFilterActivity_.class);
            intent.putExtra("TITLE_EXTRA", title);
            intent.putExtra("FILTER_EXTRA", "");
            startActivityForResult(intent, SHOW_FILTER_MEMBER);

        } else {

            Intent intent = new Intent(this, ClubFavoriteMemberFilterActivity_.class);
            intent.putExtra("TITLE_EXTRA", title);
            intent.putExtra("FILTER_EXTRA", "");
            intent.putExtra("ALLOW_MULTIPLE_SELECTION_ON_CELL", true);
            intent.putParcelableArrayListExtra("PARAM_LIST_INPUT", memberList);
            startActivityForResult(intent, SHOW_FILTER_MEMBER_GROUP);
        }
    }


    /**
     * Individual mode needs memberDelivery, and group mode needs at least two shown members; for
     * example, one picked member gives the error message and stops. Only after checKFields passes
     * is the confirmation shown, and the positive button starts setAcknowledge.
     */
    public void send() {

        if (type == 0) {
            if (memberDelivery == null) {
                showMessageOneButton(getString(R.string.must_select_member_one),
                        R.string.dialog_ok, null);
                return;
            }
        } else {
            if (memberAdapterList == null || memberAdapterList.size() < 2) {
                showMessageOneButton(getString(R.string.must_select_member),
                        R.string.dialog_ok, null);

                return;
            }
        }

        if (checKFields()) {
            showMessageTwoButton(getString(R.string.confirm_edit_profile_form),
                    R.string.dialog_ok,
                    R.string.dialog_cancel,
                    new AlertMessageDialogFragmentListener() {
                        @Override
                        public void doButtonPositive() {
                            setAcknowledge();
                        }

                        @Override
                        public void doButtonNegative() {

                        }
                    });
        }

    }


    //endregion

    //region WebService save setAcknowledge


    public void setAcknowledge() {


        // Makes a blocking post through service.sendPostAction; the subclass runs this method on a
        // background thread. It relies on checKFields having already filled valueSelected and
        // comment.
        if (mMember == null) {
            return;
        }

        showProgressDialog(true);

        try {
            MultiValueMap<String, Object> map = new LinkedMultiValueMap<>();
            map.add("action", serverActionSetAcknowlege);
            map.add(mContext.getKeyParamWSUserId(), mMember.idMember);
            map.add("Opciones", getValuesForm());

            if (type == 0) {
                // In individual mode the single recipient id is sent; in group mode the whole list
                // is sent instead.
                map.add("IDSocioReconocido", memberDelivery.idMember);
            }else{
                setGroupParams(map);
            }

            map.add("IDCategoriaReconocimiento", mCategory.id);
            map.add("Comentario", comment);

            ClubServerResponse response = service.sendPostAction(this, map);
            // A true status shows the server message, and pressing OK closes the screen; a false
            // status gets no message from this method.
            if (response.status) {
                showMessageOneButton(response.message,
                        R.string.dialog_ok,
                        new AlertMessageDialogFragmentListener() {
                            @Override
                            public void doButtonPositive() {
                                finish();
                            }

                            @Override
                            public void doButtonNegative() {

                            }
                        });

            }



        } catch (IOException | ClubServiceClient.TimeOutException e) {
            // Network and timeout failures show a generic connection error, while server data
            // errors show the server's own message.
            showDialogResponse(getString(R.string.conection_error));
        } catch (ClubServiceClient.ServerDataException e) {
            showDialogResponse(e.getMessage());
        }
        // Reached after success and after either caught exception, so the progress dialog is
        // hidden in those cases.
        showProgressDialog(false);
    }

    /**
     * Builds one GroupAknowledgeParam per picked member and sends the list's toString form, for
     * example "[p1, p2]" built from each element's own toString. With no members, it sends "[]".
     */
    public void setGroupParams(MultiValueMap<String, Object> requestParams)
    {

        List<GroupAknowledgeParam> sended = new ArrayList<>();

        if(memberList!=null)
        {
            for(int i=0; i< memberList.size();i++)
            {
                ClubMember member = memberList.get(i);
                sended.add(new GroupAknowledgeParam(member.idMember,member.memberName));
            }
        }

        if(sended.size()>0) {
            requestParams.add("GrupoReconocimiento", sended.toString());
        }
        else
        {
            requestParams.add("GrupoReconocimiento", "[]");
        }
    }

    /**
     * Builds a bracketed, comma-separated list of getDataPost for each selected field; two
     * selections giving a and b produce "[a,b]". It returns "[]" when the category has no fields.
     */
    public String getValuesForm()
    {
        if (mCategory.fields == null)
            return "[]";

        String values = "[";

        for (ClubAcknowledgeField item: mCategory.valueSelected) {

         if(!values.equals("["))
         values+= (",");

            values+=(item.getDataPost());
        }


        values +=("]");

        return values;

    }

    //endregion

    //region OVERRIDEN

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Hides the progress dialog for any result, including a cancel.
        showProgressDialog(false);

        if (resultCode == RESULT_OK) {

            // group selection
            if (requestCode == SHOW_FILTER_MEMBER_GROUP ) {
                if (data != null) {
                    // A null or empty group result keeps the earlier memberList; a non-empty one
                    // replaces it and refreshes the shown list.
                    List<ClubMember> mapList = data.getParcelableArrayListExtra("PARAM_LIST_MEMBERS");
                    if (mapList != null && mapList.size() > 0) {
                        memberList = (ArrayList<ClubMember>) mapList;
                        setAdapter();
                    }
                }


            }

            if (requestCode == SHOW_FILTER_MEMBER ) {
                // The picked member is stored even when it is null; the button label changes only
                // for a member with a non-empty id.
                ClubMember mem = data.getParcelableExtra("REQUEST_FIELD_EXTRA");
                memberDelivery = mem;
                if (mem != null && !TextUtils.isEmpty(mem.idMember)) {
                    select.setText(memberDelivery.memberName);
                }
            }

        }
    }



    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // Restores the config under the same key that onSaveInstanceState writes.
        mConfig = savedInstanceState.getParcelable(CONFIG_DETAIL_PARAM);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelable(CONFIG_DETAIL_PARAM,mConfig);
    }


    /**
     * Binds the adapter to memberAdapterList. Each row's delete action goes through
     * removeMemberAdapter, so the removal reaches memberList too.
     */
    public void setupAdapter() {

        mAdapter = new RecyclerFilterAdapter<ClubMember, ClubMemberRegHolder>
                (memberAdapterList, R.layout.item_contact_register_cell, ClubMemberRegHolder.class) {

            @Override
            protected void populateViewHolder(ClubMemberRegHolder viewHolder,
                                              ClubMember model, int position) {

                viewHolder.setData(colorClub, model, new ClubMemberRegHolder.OnItemListener() {
                    @Override
                    public void onDeleteMember(ClubMember mem) {
                        removeMemberAdapter(mem);
                    }
                });
            }
        };

        newsList.setAdapter(mAdapter);
        mAdapter.notifyDataSetChanged();

    }


    /**
     * Replaces the shown list's contents with memberList and redraws; it does nothing until
     * setupAdapter has created the adapter.
     */
    public void setAdapter() {

        if (mAdapter != null) {

            if (memberAdapterList != null)
                memberAdapterList.clear();

            if (memberList != null)
                memberAdapterList.addAll(memberList);


            mAdapter.notifyDataSetChanged();

        }
    }

    private void removeMemberAdapter(Object rec) {

        // Removes from the source list and then syncs; removing only from the shown list would be
        // undone by the next setAdapter.
        memberList.remove(rec);
        setAdapter();
    }

    //endregion


}
