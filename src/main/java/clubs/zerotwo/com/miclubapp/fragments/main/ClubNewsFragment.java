/*
 * Shows a club news list, either for one of three news modules or for a dashboard submodule.
 * onCreate reads the arguments and starts a chain: getConfig loads the config and derives display
 * settings; getSections fetches the sections and prepends the user's own section; showAppSections
 * fills the scroll bar and calls getNews; setListAdapter refills the adapter's list. Tapping an
 * item opens the detail screen through the NewModuleContext singleton. Likes are posted in the
 * background, then counts are updated on the UI thread. member must be set before the section and
 * news requests, and mAdapter must exist before setListAdapter runs.
 */
package clubs.zerotwo.com.miclubapp.fragments.main;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.analytics.FirebaseAnalytics;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.activities.ClubNewsDetailActivity_;
import clubs.zerotwo.com.miclubapp.adapters.recyclerAdapter.RecyclerFilterAdapter;
import clubs.zerotwo.com.miclubapp.adapters.recyclerAdapter.holders.ClubNewsListHolder;
import clubs.zerotwo.com.miclubapp.net.ClubServiceClient;
import clubs.zerotwo.com.miclubapp.view.SectionScrollButtonClickListener;
import clubs.zerotwo.com.miclubapp.view.SectionScrollView;
import clubs.zerotwo.com.miclubapp.wrappers.ClubMember;
import clubs.zerotwo.com.miclubapp.wrappers.ClubSection;
import clubs.zerotwo.com.miclubapp.wrappers.news.ClubNews;
import clubs.zerotwo.com.miclubapp.wrappers.news.ClubNewsConfig;
import clubs.zerotwo.com.miclubapp.wrappers.news.NewModuleContext;
import clubs.zerotwo.com.miclubapp.wrappers.submodules.ClubSubSec;
import clubs.zerotwo.com.miclubapp.wrappers.submodules.ClubSubmoduleInfo;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;
import org.springframework.util.LinkedMultiValueMap;
import org.springframework.util.MultiValueMap;

@EFragment
public class ClubNewsFragment extends ClubBaseFragment implements SectionScrollButtonClickListener {

    /**
     * Request code used both to start the detail activity and to recognise its result in
     * onActivityResult.
     */
    private static final int SHOW_DETAIL_NEW = 17779;

    String actionSection;

    /**
     * Selects which of the three config variants (action_news, action_news2, action_news3)
     * applies, and is sent as the news request action.
     */
    String actionGetNews;

    ClubMember member;

    String typeImage;

    ClubSubmoduleInfo submoduleInfo;

    @Bean
    ClubServiceClient service;

    @ViewById(R.id.sectionScrollView)
    SectionScrollView sectionScrollView;

    @ViewById(R.id.listView)
    RecyclerView listView;

    @ViewById(R.id.parentLayout)
    RelativeLayout parentLayout;

    @ViewById(R.id.mServiceProgressView)
    View mServiceProgressView;

    RecyclerFilterAdapter<ClubNews, ClubNewsListHolder> mAdapter;


    /**
     * The list instance given to the adapter. cleanAddList clears and refills this same object
     * instead of reassigning it, and the adapter is then notified.
     */
    List<ClubNews> news;
    /**
     * Server sections with the user section at index 0. onSectionButtonClicked indexes into it by
     * button position, so its order must match what inflateScrollView received.
     */
    List<ClubSection> sections;

    ClubNewsConfig newsConfig;

    // New Detail
    private boolean showComments;
    /**
     * Like and comment flags and icon paths, filled by setupConfigTypes and passed to every row at
     * bind time. An empty actionLike makes setActionLike do nothing.
     */
    private boolean showLike;
    private String pathLike;
    private String pathUnlike;
    private String pathComments;
    private String actionLike;

    /**
     * Currently selected section. Null means news from all sections; it is set from a deep link in
     * onCreate or by a section button.
     */
    private ClubSection section;

    /**
     * One-shot deep-link flag. setListAdapter clears it only after the requested item was found
     * and its detail opened.
     */
    private boolean showDetail;
    private String idSection;
    private String idElement;

    @Override
    protected void init() {
        super.init();
        this.parentClubLayout = parentLayout;
        this.mProgressView = mServiceProgressView;
        setupClubInfo();
        setupAdapter();
    }

    private void setupAdapter() {
        news = new ArrayList<>();
        mAdapter = new RecyclerFilterAdapter<ClubNews, ClubNewsListHolder>(news, R.layout.item_cell_news_collapsed, ClubNewsListHolder.class) {

            @Override
            protected void populateViewHolder(ClubNewsListHolder holder, final ClubNews item, final int position) {
                // Config values are read each time a row binds, so changes show after the next
                // notifyDataSetChanged.
                holder.setData(colorClub, item, typeImage, showLike, showComments, pathLike, pathUnlike, pathComments, new ClubNewsListHolder.OnItemListener() {
                    @Override
                    public void onSelectNews(ClubNews item) {

                        if(item != null) {

                            String sectionName = "";
                            if(section != null && !TextUtils.isEmpty(section.name)) {
                                sectionName = section.name;
                            }
                            // The section name is empty when no section is selected or it has no
                            // name.
                            setAnalyticsViewItem(item.idNews, item.title, sectionName, "news", FirebaseAnalytics.Event.SELECT_CONTENT);

                            // Passes the row position and the whole displayed list, so the detail
                            // screen opens at the same index within the currently filtered list.
                            setIntentNews(position, ClubNewsFragment.this.news);
                        }
                    }

                    @Override
                    public void onLikeUnlikeNews(ClubNews item) {
                        if(item != null) {
                            setActionLike(item, position);
                        }
                    }
                });
            }
        };
        listView.setAdapter(mAdapter);


    }

    /**
     * The list, config and module go through the NewModuleContext singleton; only the start index
     * travels as an intent extra. The singleton is therefore filled before startActivityForResult.
     */
    private void setIntentNews(int indexSelect, List<ClubNews> newsPosition) {

        Intent intentNews = new Intent(getActivity(), ClubNewsDetailActivity_.class);

        // PENDING: esto es mejor pasarlo como Parcel... como se debe

        NewModuleContext.getInstance().setNewsList(newsPosition);
        NewModuleContext.getInstance().setNewsConfig(newsConfig);
        NewModuleContext.getInstance().setModuleSelected(actionGetNews);
        intentNews.putExtra("NEW_DETAIL_PARAM_INDEX", indexSelect);

        startActivityForResult(intentNews, SHOW_DETAIL_NEW);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Redraws the rows on every return from the detail screen, whatever resultCode is, so
        // changes made to the shared ClubNews objects become visible.
        if(requestCode == SHOW_DETAIL_NEW) {
            // Regresar del detalle de la noticia
            if (mAdapter != null) {
                mAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Stops if the fragment is no longer attached. Config failures are swallowed, leaving
     * newsConfig null unless an earlier load set it, in which case setupConfigTypes uses defaults
     * or that older value. The chain then always continues to getSections on the same background
     * thread.
     */
    @Background
    public void getConfig() {
        if(getActivity() == null || !isAdded()) {
            return;
        }
        member = mContext.getMemberInfo(null);
        showProgressDialog(true);
        try {
            newsConfig = service.getConfigNews(getActivity(), member.idMember);
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (IOException e) {

        } catch (ClubServiceClient.TimeOutException e) {

        } catch (ClubServiceClient.ServerDataException e) {

        }
        setupConfigTypes();
        getSections();
    }

    /**
     * Resets everything to defaults, then overrides values from the config variant matching
     * actionGetNews. For example, with action_news2 and an empty imageType2, typeImage stays
     * "Expandida" and showLike comes from allowLikeNews2. The icon paths are shared by all three
     * variants. actionGetNews must be non-null whenever newsConfig is non-null.
     */
    private void setupConfigTypes() {

        // DEFAULT
        typeImage = "Expandida";
        showLike = false;
        showComments = false;
        pathLike = "";
        pathUnlike = "";
        pathComments = "";
        actionLike = "";

        if (newsConfig != null) {

            // GARBAGE - ACTION GET NEWS TYPE
            if (actionGetNews.equals(getString(R.string.action_news))) {
                if (!TextUtils.isEmpty(newsConfig.imageType)) {
                    typeImage = newsConfig.imageType;
                }
                showLike = newsConfig.allowAction(newsConfig.allowLikeNews);
                showComments = newsConfig.allowAction(newsConfig.allowIconCommentsNews);
                actionLike = getString(R.string.action_set_like_news);
            }
            if (actionGetNews.equals(getString(R.string.action_news2))) {
                if (!TextUtils.isEmpty(newsConfig.imageType2)) {
                    typeImage = newsConfig.imageType2;
                }
                showLike = newsConfig.allowAction(newsConfig.allowLikeNews2);
                showComments = newsConfig.allowAction(newsConfig.allowIconCommentsNews2);
                actionLike = getString(R.string.action_set_like_news2);
            }
            if (actionGetNews.equals(getString(R.string.action_news3))) {
                if (!TextUtils.isEmpty(newsConfig.imageType3)) {
                    typeImage = newsConfig.imageType3;
                }
                showLike = newsConfig.allowAction(newsConfig.allowLikeNews3);
                showComments = newsConfig.allowAction(newsConfig.allowIconCommentsNews3);
                actionLike = getString(R.string.action_set_like_news3);
            }

            if(!TextUtils.isEmpty(newsConfig.likeImage)) {
                pathLike = newsConfig.likeImage;
            }
            if(!TextUtils.isEmpty(newsConfig.unlikeImage)) {
                pathUnlike = newsConfig.unlikeImage;
            }
            if(!TextUtils.isEmpty(newsConfig.commentsImage)) {
                pathComments = newsConfig.commentsImage;
            }
        }
    }

    @UiThread
    public void getUISections() {
        // Runs on the UI thread only to start the background getConfig chain.
        getConfig();
    }

    @Background
    public void getSections() {
        if(getActivity() == null || !isAdded()) {
            return;
        }
        // Cleared first, so a failed request leaves sections null, and findSectionById returns
        // null instead of using stale data.
        sections = null;
        showProgressDialog(true);
        try {
            sections = service.getSectionContent(getActivity(), actionSection, member.idMember);
            if (sections == null) {
                showDialogResponse(getString(R.string.server_not_found));
            } else {
                String userSection = getString(R.string.section_content_mynews);
                if(newsConfig != null) {
                    if (actionGetNews.equals(getString(R.string.action_news)) && !TextUtils.isEmpty(newsConfig.myNeWS)) {
                        userSection = newsConfig.myNeWS;
                    }
                    if (actionGetNews.equals(getString(R.string.action_news2)) && !TextUtils.isEmpty(newsConfig.myNeWS2)) {
                        userSection = newsConfig.myNeWS2;
                    }
                    if (actionGetNews.equals(getString(R.string.action_news3)) && !TextUtils.isEmpty(newsConfig.myNeWS3)) {
                        userSection = newsConfig.myNeWS3;
                    }
                }
                // The synthetic user section is inserted at index 0, so button 0 selects it. Its
                // name defaults to section_content_mynews unless the matching myNeWS variant is
                // set.
                sections.add(0, new ClubSection("SECTION_USER_ID", userSection, null));
                showAppSections();
            }
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (IOException e) {
            showDialogResponse(getString(R.string.server_not_found));
        } catch (ClubServiceClient.TimeOutException e) {
            showDialogResponse(getString(R.string.conection_error));
        } catch (ClubServiceClient.ServerDataException e) {
            showDialogResponse(e.getMessage());
        }
    }

    /**
     * Requests the selected section's news, or all news when no section id is set. setListAdapter
     * is called even after a failure, so a null result empties the list and hides the progress
     * view.
     */
    @Background
    public void getNews() {
        showProgressDialog(true);
        List<ClubNews> newsApi = null;
        try {

            if(section != null && !TextUtils.isEmpty(section.id)) {
                newsApi = service.getNews(actionGetNews, member.idMember, section.id);
            } else {
                newsApi = service.getNews(actionGetNews, member.idMember, null);
            }

            // Etiquetas de sección para la sección del usuario
            if(section != null && section.id.equals("SECTION_USER_ID")) {
                setTagNewsUser(newsApi);
            }

            if (newsApi == null) {
                showDialogResponse(getString(R.string.server_not_found));
            }
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (IOException e) {
            showDialogResponse(getString(R.string.server_not_found));
        } catch (ClubServiceClient.TimeOutException e) {
            showDialogResponse(getString(R.string.server_error_response));
        } catch (ClubServiceClient.ServerDataException e) {
            showDialogResponse(e.getMessage());
        }
        setListAdapter(newsApi);
    }

    /**
     * Looks up each item's idSection in sections and copies the section name into tagName. Items
     * with an empty or unknown idSection keep their existing tag.
     */
    private void setTagNewsUser(List<ClubNews> newsApi) {
        if(newsApi != null) {
            for (ClubNews newNews : newsApi) {
                if (!TextUtils.isEmpty(newNews.idSection)) {
                    ClubSection sectionNEW = findSectionById(newNews.idSection);
                    if (sectionNEW != null) {
                        newNews.tagName = sectionNEW.name;
                    }
                }
            }
        }
    }


    // Solo si no hay submodule info [DASHBOARD]
    private void showSectionScroll() {
        if (sectionScrollView != null) {
            // The scroll bar shows only outside a submodule; in a submodule, news is filtered by
            // its configured sections instead.
            sectionScrollView.setVisibility(submoduleInfo == null ? View.VISIBLE : View.GONE);
        }
    }


    /**
     * Handles three cases: a pending deep link, a submodule filter, or the plain list. The deep
     * link fires only when idElement is in the result; otherwise showDetail stays true and the
     * next load tries again.
     */
    @UiThread
    public void setListAdapter(List<ClubNews> newsApi) {

        showProgressDialog(false);
        showSectionScroll();

        // Forzar el "SHOW DETAIL NEW"
        if(showDetail && findNewById(idElement, newsApi) != null) {
            showDetail = false;
            cleanAddList(newsApi);
            mAdapter.notifyDataSetChanged();
            setIntentNews(findNewPositionById(idElement, newsApi), newsApi);
        } else {

            if(submoduleInfo != null && submoduleInfo.secNews != null && newsApi != null) {

                // The outer loop runs over the submodule sections, so results are grouped in that
                // order. For example, with secNews [A, B] and news [n1 in B, n2 in A, n3 in C],
                // the result is [n2, n1] and n3 is dropped.
                List<ClubNews> secFilterNews = new ArrayList<>();
                for (ClubSubSec secNEW : submoduleInfo.secNews) {
                    for (ClubNews newNews : newsApi) {
                        if (newNews.idSection != null && newNews.idSection.equals(secNEW.idNewSection)) {
                            secFilterNews.add(newNews);
                        }
                    }
                }

                cleanAddList(secFilterNews);

            } else {

                cleanAddList(newsApi);
            }

            mAdapter.notifyDataSetChanged();
        }

    }

    /**
     * Null input empties the list, so failed loads show no stale items.
     */
    private void cleanAddList(List<ClubNews> secFilterNews) {
        if(news != null) {
            news.clear();
            if (secFilterNews != null) {
                news.addAll(secFilterNews);
            }
        }
    }

    @UiThread
    public void setLikeLogic(ClubNews itemNew, int position) {
        try {
            itemNew.showLike = itemNew.hasMakeLike() ? "N" : "S";
            if(itemNew.likesCount != null) {
                itemNew.likesCount = itemNew.hasMakeLike() ? itemNew.likesCount + 1 : itemNew.likesCount - 1;
            }
            mAdapter.notifyDataSetChanged();
        } catch (Exception e) {}
    }

    /**
     * Does nothing without a member or when the current module has no like action. HacerLike is
     * computed from the state before the change, and the row is updated only when the server
     * reports success. The progress view is hidden after success or any of the caught errors.
     */
    @Background
    public void setActionLike(ClubNews itemNew, int position) {
        if(member == null) {
            return;
        }
        if(TextUtils.isEmpty(actionLike)) {
            return;
        }
        showProgressDialog(true);
        try {
            MultiValueMap<String, Object> params = new LinkedMultiValueMap();
            params.add("action", actionLike);
            params.add(mContext.getKeyParamWSUserId(), member.idMember);
            params.add("IDNoticia", itemNew.idNews);
            params.add("HacerLike", itemNew.hasMakeLike() ? "N" : "S");

            if(service.sendPostAction(getActivity(), params).status) {
                setLikeLogic(itemNew, position);
            }
        } catch (IOException | ClubServiceClient.TimeOutException e) {
            showDialogResponse(getString(R.string.conection_error));
        } catch (ClubServiceClient.ServerDataException e) {
            showDialogResponse(e.getMessage());
        }
        showProgressDialog(false);
    }

    /**
     * Returns the index of the first matching id, or 0 when nothing matches or the inputs are
     * empty. Callers cannot tell "not found" from the first item, so setListAdapter checks
     * findNewById first. Example: ids [a, b, c] with "c" gives 2.
     */
    private int findNewPositionById(String idForce, List<ClubNews> newsApi) {
        if(newsApi != null && newsApi.size() != 0 && !TextUtils.isEmpty(idForce)) {
            for(int idN=0; idN<newsApi.size(); idN++) {
                ClubNews item = newsApi.get(idN);
                if(item.idNews.equals(idForce)) {
                    return idN;
                }
            }
        }
        return 0;
    }

    private ClubNews findNewById(String idForce, List<ClubNews> newsApi) {
        if(newsApi != null && newsApi.size() != 0 && !TextUtils.isEmpty(idForce)) {
            for(ClubNews item : newsApi) {
                if(item.idNews.equals(idForce)) {
                    return item;
                }
            }
        }
        return null;
    }

    /**
     * Returns the first section with the given id, or null when nothing matches or sections has
     * not loaded.
     */
    public ClubSection findSectionById(String idForce) {
        if(sections == null) {
            return null;
        }
        for(ClubSection section : sections) {
            if(section.id.equals(idForce)) {
                return section;
            }
        }
        return null;
    }

    @UiThread
    public void showAppSections() {
        // Hides the progress view before getNews shows it again. The buttons report clicks back to
        // onSectionButtonClicked.
        showProgressDialog(false);
        if (sections != null && sectionScrollView != null) {
            sectionScrollView.inflateScrollView(sections, getActivity(), this);
        }
        showSectionScroll();
        getNews();
    }

    /**
     * buttonIndex maps straight into sections, so index 0 is the user section.
     */
    @Override
    public void onSectionButtonClicked(int buttonIndex) {
        // Solo si no hay submodule info [DASHBOARD]
        if (submoduleInfo != null) {
            return;
        }
        section = sections.get(buttonIndex);
        getNews();
    }

    /**
     * A null map is treated as empty. Detail mode is enabled only when both idSection and
     * idElement are non-empty; for example, idSection "5" with an empty idElement gives showDetail
     * false and neither value is stored. It returns the ClubNews subclass so that annotation
     * wiring applies.
     */
    public static ClubNewsFragment_ newInstance(HashMap<String, Object> params) {
        ClubNewsFragment_ fragment = new ClubNewsFragment_();

        if(params == null) {
            params = new HashMap<>();
        }

        Bundle args = new Bundle();
        args.putString("actionSection", (String) params.get("actionSection"));
        args.putString("actionGetNews", (String) params.get("actionGetNews"));
        args.putParcelable("submodule", (ClubSubmoduleInfo) params.get("submodule"));


        String idSection = (String) params.get("idSection");
        String idElement = (String) params.get("idElement");

        boolean showDetail = false;
        if(!TextUtils.isEmpty(idSection) && !TextUtils.isEmpty(idElement)) {
            args.putString("idSection", idSection);
            args.putString("idElement", idElement);
            showDetail = true;
        }
        args.putBoolean("showDetail", showDetail);

        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments, nothing is read and no loading starts.
        if (getArguments() != null) {
            actionGetNews = getArguments().getString("actionGetNews");
            actionSection = getArguments().getString("actionSection");
            // Submodulo activo si se encontro información para la navegación
            showDetail = getArguments().getBoolean("showDetail");
            submoduleInfo = getArguments().getParcelable("submodule");

            if(showDetail) {
                idSection = getArguments().getString("idSection");
                idElement = getArguments().getString("idElement");
                // PENDING: Forzar la sección de la noticia si este es el caso!
                section = new ClubSection(idSection);
            }

            member = mContext.getMemberInfo(null);
            getUISections();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

}
