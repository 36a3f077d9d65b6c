/*
 * Shows a club's photo galleries grouped into sections and opens a detail screen for a chosen
 * gallery. onCreate reads the arguments and starts a chain: getUISections calls getConfig, which
 * loads the news config and calls getSections, which loads the section list and calls
 * showAppSections, which fills the section bar and calls getGalleries, which loads galleries and
 * calls setListAdapter to display them. The fields section, sections and galleries are shared
 * along that chain and with the click handlers, so each step reads what the previous one stored.
 * When a submodule is passed in, the section bar is hidden, its clicks are ignored, and the list
 * is narrowed to that submodule's gallery sections. ClubGalleriesFragment_ runs the loading steps
 * off the UI thread and the display steps on it.
 */
package clubs.zerotwo.com.miclubapp.fragments.main;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import clubs.zerotwo.com.miclubapp.ClubApplication;
import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.activities.ClubDetailGalleryActivity_;
import clubs.zerotwo.com.miclubapp.adapters.ClubListAdapter;
import clubs.zerotwo.com.miclubapp.net.ClubServiceClient;
import clubs.zerotwo.com.miclubapp.view.SectionScrollButtonClickListener;
import clubs.zerotwo.com.miclubapp.view.SectionScrollView;
import clubs.zerotwo.com.miclubapp.wrappers.ClubGallery;
import clubs.zerotwo.com.miclubapp.wrappers.ClubMember;
import clubs.zerotwo.com.miclubapp.wrappers.ClubSection;
import clubs.zerotwo.com.miclubapp.wrappers.news.ClubNewsConfig;
import clubs.zerotwo.com.miclubapp.wrappers.submodules.ClubSubSec;
import clubs.zerotwo.com.miclubapp.wrappers.submodules.ClubSubmoduleInfo;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ClubGalleriesFragment extends ClubBaseFragment implements SectionScrollButtonClickListener{

    SectionScrollView sectionScrollView;

    ListView listView;

    RelativeLayout parentLayout;

    View mServiceProgressView;

    /**
     * Galleries of the current section as last loaded, after any submodule filtering in
     * setListAdapter; the adapter and the item click handler both index into this list. It is null
     * while a load runs and after one fails.
     */
    List<ClubGallery> galleries;
    /**
     * Section list from the server, with the user's own entry prepended at index 0 by getSections.
     */
    List<ClubSection> sections;
    /**
     * Section whose galleries are shown; when it is null, getGalleries passes a null section id.
     */
    ClubSection section;
    ClubListAdapter mAdapter;
    ClubServiceClient service;
    ClubNewsConfig newsConfig;
    ClubMember member;
    /**
     * True only when newInstance received both an idSection and an idElement; setListAdapter
     * clears it after opening that gallery, so the detail opens at most once.
     */
    private boolean showDetail;

    private String idSection;
    private String idElement;

    ClubSubmoduleInfo submoduleInfo;

    @Override
    protected void init() {
        super.init();
        // Copy the bound views into the inherited layout and progress fields before setupClubInfo
        // runs.
        parentClubLayout=parentLayout;
        mProgressView=mServiceProgressView;

        setupClubInfo();
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // After a failed load galleries is null and taps are ignored. The position lines
                // up with the adapter because setListAdapter reassigns galleries before building
                // the adapter from it.
                if(galleries!=null){
                    ClubGallery gallery = galleries.get(position);
                    if(gallery!=null && gallery.photos!=null){
                        // Analytics gets an empty section name when no section is selected or it
                        // has no name.
                        String sectionName="";
                        if(section!=null && !TextUtils.isEmpty(section.name)){
                            sectionName=section.name;
                        }
                        setAnalyticsViewItem(gallery.idGallery, gallery.name, sectionName, "galleries", "select_content");

                        Intent mIntent = new Intent(getActivity(), ClubDetailGalleryActivity_.class);
                        mIntent.putExtra("GALLERY_DETAIL_PARAM", galleries.get(position));
                        startActivity(mIntent);
                    }
                }

            }
        });
    }

    public void getConfig(){

        // Without an activity nothing is loaded and the chain stops here.
        if(getActivity()==null){return;}
        showProgressDialog(true);
        // Connection, timeout and server-data failures leave newsConfig as it was (null on the
        // first run), and the chain still goes on to getSections, which then uses the default
        // label.
        try {
            newsConfig = service.getConfigNews(getActivity(),member.idMember);
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }catch (IOException re){

        }catch (ClubServiceClient.TimeOutException re){

        }catch (ClubServiceClient.ServerDataException re) {

        }
        getSections();
    }

    public void getSections(){
        showProgressDialog(true);
        try {
            sections = service.getSectionContent(getActivity(), getString(R.string.action_get_gallery_section), member.idMember);
            // A null result ends the chain with an error dialog, so no galleries are requested.
            if(sections==null){
                showDialogResponse(getString(R.string.server_error));
            }else {
                String userSection = getString(R.string.section_content_galleries);

                // The user's entry takes its label from newsConfig.myGalleries when the config
                // loaded and that text is non-empty, otherwise from the string resource.
                if(newsConfig!=null && !TextUtils.isEmpty(newsConfig.myGalleries)){
                    userSection=newsConfig.myGalleries;
                }

                // Prepended with the fixed id SECTION_USER_ID, which getGalleries checks before
                // tagging galleries; onSectionButtonClicked uses button positions as indices into
                // this list, so position 0 selects this entry.
                sections.add(0, new ClubSection("SECTION_USER_ID", userSection, null));
                showAppSections();
            }
        } catch (IllegalStateException e) {
            // An IllegalStateException is only logged, and showAppSections is not reached.
            e.printStackTrace();
        }catch (IOException re){
            showDialogResponse(getString(R.string.conection_error));
        }catch (ClubServiceClient.TimeOutException re){
            showDialogResponse(getString(R.string.conection_error));
        }catch (ClubServiceClient.ServerDataException re) {
            showDialogResponse(re.getMessage());
        }
    }

    public void getGalleries(){
        // Cleared first so a failed load leaves null, not the previous section's list, for
        // setListAdapter and the click handler.
        galleries=null;
        showProgressDialog(true);
        try {
            // The member is read again from the application context here rather than taken from
            // the field set in onCreate.
            ClubMember member=((ClubApplication)getActivity().getApplicationContext()).getContext().getMemberInfo(null);

            // An empty or missing section id is sent as null; choosing the prepended user entry
            // sends SECTION_USER_ID itself.
            if(section!=null && !TextUtils.isEmpty(section.id)){
                galleries = service.getGalleries(member.idMember, section.id);
            }else{
                galleries = service.getGalleries(member.idMember, null);
            }

            // Only for the user entry is each gallery's tagName filled with the name of its own
            // section.
            if(section!=null && section.id.equals("SECTION_USER_ID")){
                setTag();
            }

            if(galleries==null){
                showDialogResponse(getString(R.string.server_not_found));
            }
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }catch (IOException io){
            showDialogResponse(getString(R.string.server_not_found));
        }catch (ClubServiceClient.TimeOutException e){
            showDialogResponse(getString(R.string.server_error_response));
        }catch (ClubServiceClient.ServerDataException e){
            showDialogResponse(e.getMessage());
        }
        // Runs after every outcome, failures included, so the progress indicator is hidden and the
        // list is rebuilt from whatever galleries holds.
        setListAdapter();
    }

    private void setTag(){
        if(galleries!=null){
            for(ClubGallery gallery:galleries){
                // Galleries whose idSection matches no loaded section keep their existing tagName.
                if(!TextUtils.isEmpty(gallery.idSection)){
                    ClubSection s= findSectionById(gallery.idSection);
                    if(s!=null){
                        gallery.tagName=s.name;
                    }
                }
            }
        }
    }

    public void setListAdapter(){
        showProgressDialog(false);
        showSectionScroll();

        // Checked before filtering, so the deep-linked gallery opens even if the submodule filter
        // would drop it. If it is not found, showDetail stays true and a later load can still open
        // it.
        if(showDetail && findGalleryById(idElement)!=null){
            showDetail=false;
            Intent mIntent = new Intent(getActivity(), ClubDetailGalleryActivity_.class);
            mIntent.putExtra("GALLERY_DETAIL_PARAM", findGalleryById(idElement));
            startActivity(mIntent);
        }

        // Keeps the galleries whose idSection equals some secGallery entry, grouped in secGallery
        // order. Example: entries [A, B] with galleries g1(B), g2(A), g3(C) give [g2, g1]; a
        // section listed twice adds its galleries twice.
        if(submoduleInfo!=null && submoduleInfo.secGallery!=null && galleries!=null){
            List<ClubGallery> newGalleries = new ArrayList<>();
            for(ClubSubSec secGallery:submoduleInfo.secGallery){
                for(ClubGallery gallery:galleries){
                    if(gallery.idSection != null && gallery.idSection.equals(secGallery.idGallerySection)){
                        newGalleries.add(gallery);
                    }
                }
            }

            galleries = newGalleries;
        }

        mAdapter = new ClubListAdapter(getActivity(), galleries, colorClub, R.layout.item_cell);
        // listView is null once the view is destroyed; the adapter is still built and kept in
        // mAdapter.
        if(listView!=null){
            listView.setAdapter(mAdapter);
        }
        mAdapter.notifyDataSetChanged();
    }

    private ClubGallery findGalleryById(String idElement) {
        // Returns null for a null or empty list or an empty id; otherwise the first gallery with
        // an equal idGallery wins.
        if(galleries!=null && galleries.size()!=0 && !TextUtils.isEmpty(idElement)) {
            for (ClubGallery gallery : galleries) {
                if (gallery.idGallery.equals(idElement)) {
                    return gallery;
                }
            }
        }
        return null;
    }

    public ClubSection findSectionById(String idSection) {
        // Linear search where the first equal id wins; null when sections is not loaded or nothing
        // matches.
        if(sections==null){return null;}
        for(ClubSection section: sections){
            if(section.id.equals(idSection)){
                return section;
            }
        }
        return null;
    }

    private void showSectionScroll(){
        if(sectionScrollView!=null) {
            // The bar is shown only without a submodule, matching onSectionButtonClicked, which
            // ignores taps in that mode.
            sectionScrollView.setVisibility(submoduleInfo==null?View.VISIBLE:View.GONE);
        }
    }

    public void showAppSections(){
        showProgressDialog(false);
        // Buttons are built from the full list, including the prepended user entry, with this
        // fragment as click listener.
        if(sections!=null && sectionScrollView!=null)
            sectionScrollView.inflateScrollView(sections, getActivity(), this);
        showSectionScroll();
        getGalleries();
    }

    public static ClubGalleriesFragment_ newInstance(HashMap<String, Object> params){
        ClubGalleriesFragment_ fragment = new ClubGalleriesFragment_();

        // A null map is treated as empty, which yields no submodule and showDetail false.
        if(params==null){params = new HashMap<>();}

        Bundle args = new Bundle();
        // Stored even when absent, as a null parcelable, so onCreate reads submoduleInfo as null.
        args.putParcelable("submodule", (ClubSubmoduleInfo) params.get("submodule"));

        String idSectionL = (String) params.get("idSection");
        String idElementL = (String) params.get("idElement");

        boolean showSection = false;

        // Both ids must be non-empty to request a detail; for example, idSection "3" with an empty
        // idElement stores neither id and sets showDetail false.
        if (!TextUtils.isEmpty(idSectionL) && !TextUtils.isEmpty(idElementL)) {
            showSection = true;
            args.putString("idSection", idSectionL);
            args.putString("idElement", idElementL);
        }

        args.putBoolean("showDetail", showSection);

        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Relies on getArguments() being non-null, which newInstance ensures by always setting a
        // Bundle.
        showDetail = getArguments().getBoolean("showDetail");
        submoduleInfo = getArguments().getParcelable("submodule");

        if(showDetail){
            idSection = getArguments().getString("idSection");
            idElement = getArguments().getString("idElement");
            // Preselects the deep-linked section so the first getGalleries call loads it.
            section = new ClubSection(idSection);
        }

        // Read before getUISections because getConfig and getSections use member.idMember.
        member = mContext.getMemberInfo(null);

        getUISections();
    }

    public void getUISections() {
        getConfig();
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
    public void onSectionButtonClicked(int pos) {
        if(submoduleInfo!=null){ return;}
        section = sections.get(pos);
        getGalleries();
    }
}
