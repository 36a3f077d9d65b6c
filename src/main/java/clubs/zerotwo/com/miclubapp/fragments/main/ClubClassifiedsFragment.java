/*
 * Shows classified-ad categories as an image grid and opens the list, filter, personal-list and
 * publishing screens from it. init() reads the member and starts a chain: getClasifiedConfig loads
 * the publishing configuration and then calls getCategoryClassifieds, which loads the categories
 * and calls setGridAdapter to hide the progress view, set the publish buttons and fill the grid.
 * The subclass ClubClassifiedsFragment_ runs the two loads in the background and the other steps
 * on the main thread. Arguments from newInstance, read in onCreate, can ask for one classified to
 * be opened once loading ends.
 */
package clubs.zerotwo.com.miclubapp.fragments.main;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.RelativeLayout;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.activities.classifieds.ClubClassifiedEditActivity_;
import clubs.zerotwo.com.miclubapp.activities.classifieds.ClubClassifiedsActivity_;
import clubs.zerotwo.com.miclubapp.activities.classifieds.ClubUsersClassifiedsActivity_;
import clubs.zerotwo.com.miclubapp.activities.web.ClubWebActivity_;
import clubs.zerotwo.com.miclubapp.adapters.ClubGridImageAdapter;
import clubs.zerotwo.com.miclubapp.fontedViews.EditViewSFUIDisplayThin;
import clubs.zerotwo.com.miclubapp.net.ClubServiceClient;
import clubs.zerotwo.com.miclubapp.wrappers.ClubMember;
import clubs.zerotwo.com.miclubapp.wrappers.classifieds.ClassifiedCategory;
import clubs.zerotwo.com.miclubapp.wrappers.classifieds.ClassifiedConfig;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;

public class ClubClassifiedsFragment extends ClubBaseFragment {

    GridView gridView;

    EditViewSFUIDisplayThin filterText;

    ViewGroup parButtons;

    RelativeLayout parentLayout;

    View mServiceProgressView;

    ClubServiceClient service;

    /**
     * Current member, read in init(); its idMember is sent when the configuration is loaded.
     */
    ClubMember member;
    /**
     * Categories shown in the grid; grid positions index into this list, and it stays null when
     * loading fails.
     */
    List<ClassifiedCategory> mCatClassifieds;
    ClubGridImageAdapter mAdapter;
    /**
     * Publishing configuration, null until a load succeeds; while null, setGridAdapter leaves the
     * buttons as laid out and createClassified opens the editor.
     */
    ClassifiedConfig config;

    /**
     * Set from the arguments in onCreate and cleared by setGridAdapter when the requested
     * classified is opened.
     */
    private boolean showDetail;
    private String idSection;
    private String idElement;

    @Override
    protected void init() {
        super.init();

        // Points the base-class fields at this layout's root and progress view before
        // setupClubInfo and the first showProgressDialog run.
        parentClubLayout = parentLayout;

        mProgressView = mServiceProgressView;

        setupClubInfo();

        member = mContext.getMemberInfo(null);

        getUICategoryClassifieds();


        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                // Clicks are ignored until categories have loaded; the position maps straight into
                // mCatClassifieds because the adapter is built from that same list.
                if(mCatClassifieds != null){
                    ClassifiedCategory category = mCatClassifieds.get(position);
                    showClassifiedsIntent(category.id,"","");
                }
            }
        });

    }

    public void getUICategoryClassifieds(){
        getClasifiedConfig();
    }

    /**
     * Unused criteria are passed as empty strings: a grid click sends only the category, the
     * filter button only the text, and a requested detail the section and element ids.
     */
    private void showClassifiedsIntent(String idCategory,String filterText,String idElement){
        Intent intent = new Intent(getActivity(),ClubClassifiedsActivity_.class);

        intent.putExtra("PARAM_FILTER", filterText);
        intent.putExtra("PARAM_ID_CATEGORY", idCategory);
        intent.putExtra("PARAM_ID_ELEMENT", idElement);
        startActivity(intent);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Hides the progress view whenever a started activity returns a result.
        showProgressDialog(false);
    }

    public void getClasifiedConfig(){
        // A detached fragment has no activity to call the service with, so the chain stops here
        // and no later step runs.
        if(getActivity() == null){
            return;
        }

        showProgressDialog(true);

        try{
            // config is replaced and stored in mContext only when the call returns; on failure it
            // keeps its previous value.
            config = service.getClasifiedConfiguration(getActivity(), member.idMember);

            mContext.setClassifiedConfig(config);

        }catch(IllegalStateException e){
            // An IllegalStateException is only printed, with no dialog, and the chain continues.
            e.printStackTrace();
        }catch (IOException | ClubServiceClient.TimeOutException e){
                showDialogResponse(getString(R.string.conection_error));
        }catch(ClubServiceClient.ServerDataException e){
                showDialogResponse(e.getMessage());
        }

        // Categories are loaded whatever happened above, so a configuration failure still leads to
        // the grid.
        getCategoryClassifieds();
    }


    public void getCategoryClassifieds(){
        if(getActivity() == null){
            return;
        }

        showProgressDialog(true);

        try{
            mCatClassifieds = service.getCategoriesClassified(getActivity());

            // A null list without an exception counts as a server error, and the grid is then left
            // unfilled.
            if(mCatClassifieds == null){
                showDialogResponse(getString(R.string.server_error));
            }

        }catch(IllegalStateException e){
            e.printStackTrace();
        }catch (IOException | ClubServiceClient.TimeOutException e){
                showDialogResponse(getString(R.string.conection_error));
        }catch(ClubServiceClient.ServerDataException e){
                showDialogResponse(e.getMessage());
        }

        // Always reached, so the progress view shown above is hidden again even after an error.
        setGridAdapter();
    }

    public void setGridAdapter(){

        showProgressDialog(false);

        if(config != null){
            // With a null config the button bar keeps its current visibility.
            parButtons.setVisibility(config.isAllowPublish()? View.VISIBLE : View.GONE);
        }

        // Opens the element requested through the fragment arguments only once
        if(showDetail){
            showDetail = false;
            showClassifiedsIntent(idSection,"",idElement);
        }

        // gridView is checked because the view may have been destroyed while the loads ran.
        if(mCatClassifieds != null && gridView != null){

            // The column width comes from getSizeColumn with factor 0.5, and the same value goes
            // to the grid and to the adapter.
            int width = getSizeColumn(0.5f);

            gridView.setColumnWidth(width);
            mAdapter = new ClubGridImageAdapter(getActivity(),mCatClassifieds,colorClub,width,R.layout.item_grid_reservation_cell);

            gridView.setAdapter(mAdapter);
            mAdapter.notifyDataSetChanged();

        }

    }


    public static ClubClassifiedsFragment_ newInstance(HashMap<String,Object> extras)
    {
        ClubClassifiedsFragment_ myFragment = new ClubClassifiedsFragment_();

        // A null map becomes empty, so both lookups below return null.
        if(extras == null){
            extras = new HashMap<>();
        }

        Bundle args = new Bundle();

        // A value that is not a String throws ClassCastException here.
        String idSection = (String)extras.get("idSection");
        String idElement = (String)extras.get("idElement");

        boolean show =  false;

        // Both ids must be non-empty: with only idSection set to "3", show stays false and neither
        // id is stored.
        if(!TextUtils.isEmpty(idSection) && !TextUtils.isEmpty(idElement)){
            show = true;
            args.putString("idSection",idSection);
            args.putString("idElement",idElement);
        }

        args.putBoolean("showDetail",show);

        myFragment.setArguments(args);

        return myFragment;
    }



    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if(getArguments() != null)
        {
            // getBoolean yields false when the key is absent, and the ids are read only when a
            // detail was requested.
            showDetail = getArguments().getBoolean("showDetail");
            if(showDetail){
                idSection = getArguments().getString("idSection");
                idElement = getArguments().getString("idElement");
            }
        }
    }

    /**
     * The lifecycle overrides from here through onStop only delegate to the superclass.
     */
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

    public void filterButton(){

        // Hides the soft keyboard first, if some view holds focus.
        View view = getActivity().getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager)getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }

        // Searches across all categories with the typed text.
        showClassifiedsIntent("",filterText.getText().toString(),"");

    }

    public void showMyClassifieds(){
        startActivity(new Intent(getActivity(), ClubUsersClassifiedsActivity_.class));
    }


    public void createClassified(){

        if(config != null){

            // Type matching ignores case: "url" opens config.url in the web screen, "app" opens
            // the editor, and any other type starts nothing; without a config the editor opens.
            if(config.type.equalsIgnoreCase("url")){
                Intent i = new Intent(getActivity(), ClubWebActivity_.class);
                i.putExtra("PARAM_URL", config.url);
                startActivity(i);
            }else if(config.type.equalsIgnoreCase("app")){
                startActivity(new Intent(getActivity(),ClubClassifiedEditActivity_.class));
            }

        }else{
            startActivity(new Intent(getActivity(),ClubClassifiedEditActivity_.class));
        }
    }

}
