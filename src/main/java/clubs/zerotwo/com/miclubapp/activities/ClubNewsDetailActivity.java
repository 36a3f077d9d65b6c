/*
 * Shows a swipeable detail view of the news items held by NewModuleContext, one pager page per
 * item, opening at the index passed in the launching intent. init copies the list and config.
 * setupConfigTypes then picks the like and comment action names and visibility flags for the
 * selected news module, and setupNewsInfo attaches CustomPagerAdapter to the ViewPager. Like and
 * comment taps post to ClubServiceClient and update the ClubNews object in memory on success. They
 * then call setCommentsAdapter, which makes the pager rebuild every page from that updated state.
 * Comments for a page are requested when it is first shown and again whenever it is selected.
 */
package clubs.zerotwo.com.miclubapp.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.adapters.recyclerAdapter.RecyclerFilterAdapter;
import clubs.zerotwo.com.miclubapp.adapters.recyclerAdapter.holders.ClubCommentsListHolder;
import clubs.zerotwo.com.miclubapp.fontedViews.TextViewSFUIDisplayThin;
import clubs.zerotwo.com.miclubapp.net.ClubServiceClient;
import clubs.zerotwo.com.miclubapp.view.ClubSimpleImageLoadingListener;
import clubs.zerotwo.com.miclubapp.wrappers.ClubMember;
import clubs.zerotwo.com.miclubapp.wrappers.news.ClubCommentNews;
import clubs.zerotwo.com.miclubapp.wrappers.news.ClubNews;
import clubs.zerotwo.com.miclubapp.wrappers.news.ClubNewsConfig;
import clubs.zerotwo.com.miclubapp.wrappers.news.NewModuleContext;

import com.fenritor.activities.GalleryPagerActivity;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.IOException;
import java.util.ArrayList;

import org.springframework.util.LinkedMultiValueMap;
import org.springframework.util.MultiValueMap;

public class ClubNewsDetailActivity extends ClubesActivity {

    /**
     * Builds each page from newsList and the outer activity's flags (showComments, showLike,
     * pathLike, pathUnlike). Because getItemPosition always returns POSITION_NONE, every
     * notifyDataSetChanged discards and re-inflates all pages, which is how new like counts and
     * comments reach the screen.
     */
    public class CustomPagerAdapter extends PagerAdapter {

        private Context visualContext;

        public CustomPagerAdapter(Context context) {
            visualContext = context;
        }

        /**
         * Returns null without adding a view when the list is empty or the item at position is
         * null. Otherwise it inflates item_news_detail, binds it to newsList.get(position), adds
         * it to collection and returns the layout itself as the page key checked by
         * isViewFromObject.
         */
        @Override
        public Object instantiateItem(ViewGroup collection, int position) {

            if (newsList == null) {
                return null;
            }
            if (newsList.size() == 0) {
                return null;
            }

            ViewGroup layout = (ViewGroup) LayoutInflater.from(visualContext).inflate(R.layout.item_news_detail, collection, false);

            LinearLayout parentLayout = (LinearLayout) layout.findViewById(R.id.parentLayout);
            final RecyclerView listView = (RecyclerView) layout.findViewById(R.id.listView);

            setColor(parentLayout);

            final ViewGroup imageView2 = (ViewGroup) layout.findViewById(R.id.imageView2);
            final TextViewSFUIDisplayThin title = (TextViewSFUIDisplayThin) layout.findViewById(R.id.title1);
            final TextViewSFUIDisplayThin title2 = (TextViewSFUIDisplayThin) layout.findViewById(R.id.title2);
            final WebView body = (WebView) layout.findViewById(R.id.body);
            final ImageView imageView = (ImageView) layout.findViewById(R.id.image);
            final ProgressBar progressBar = (ProgressBar) layout.findViewById(R.id.progress);
            final View sendButton = layout.findViewById(R.id.sendButton);
            final NestedScrollView scrollView = (NestedScrollView) layout.findViewById(R.id.scrollView2);
            final ViewGroup likeParent = (ViewGroup) layout.findViewById(R.id.likeParent);
            final ViewGroup commentsparents = (ViewGroup) layout.findViewById(R.id.commentsparents);

            final EditText eComments = (EditText) layout.findViewById(R.id.eComments);
            final View commentButton = layout.findViewById(R.id.commentButton);

            final ImageView likeImage = (ImageView) layout.findViewById(R.id.likeImage);
            final TextView title4 = (TextView) layout.findViewById(R.id.title4);

            // Hidden sections use GONE so they take no space; their buttons still get listeners
            // below but cannot be tapped.
            sendButton.setVisibility(showComments ? View.VISIBLE : View.GONE);
            commentsparents.setVisibility(showComments ? View.VISIBLE : View.GONE);
            likeParent.setVisibility(showLike ? View.VISIBLE : View.GONE);

            // The image gets the same minimum width and height, so it reserves at least a square
            // of that size before the picture arrives.
            int def = dpFromPx(getWidthScreenPx());
            imageView.setMinimumWidth(def);
            imageView.setMinimumHeight(def);

            final ClubNews clubNews = newsList.get(position);
            if (clubNews == null) return null;

            sendButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The flag is read when the page is rebuilt after the fetch, so the rebuilt
                    // page scrolls down to the comment list.
                    clubNews.scrollToComments = true;
                    getCommentNews(clubNews);
                }
            });

            commentButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Only an empty field is ignored; text made only of spaces is still posted.
                    String comment = eComments.getText().toString();
                    if (TextUtils.isEmpty(comment))
                        return;
                    setActionComments(clubNews, comment);
                }
            });


            likeParent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    setActionLike(clubNews);
                }
            });

            // With a picture URL the image loads asynchronously and the progress bar is handed to
            // the listener. Tapping the image area opens the gallery with that single URL at index
            // 0 and one empty caption.
            if (!TextUtils.isEmpty(clubNews.picture1)) {
                ImageLoader.getInstance().displayImage(clubNews.picture1, imageView, options, new ClubSimpleImageLoadingListener(progressBar));
                imageView2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        String[] imageUrls = {
                                clubNews.picture1
                        };
                        String[] textsImage = {
                                ""
                        };
                        Intent goGallery = new Intent(ClubNewsDetailActivity.this, GalleryPagerActivity.class);
                        goGallery.putExtra("IMAGES_PARAMETER", imageUrls);
                        goGallery.putExtra("TEXTS_PARAMETER", textsImage);
                        goGallery.putExtra("INDEX_PARAMETER", 0);
                        goGallery.putExtra("TITLE_PARAMETER", getString(R.string.title_activity_club_news_detail));
                        startActivity(goGallery);
                    }
                });
            } else {
                // Without a picture the placeholder drawable is shown and the spinner hidden at
                // once, since no load listener will hide it.
                imageView.setImageResource(R.drawable.thumbail_empty);
                progressBar.setVisibility(View.GONE);
            }

            if (!TextUtils.isEmpty(clubNews.title))
                title.setText(clubNews.title);

            if (!TextUtils.isEmpty(clubNews.date))
                title2.setText(clubNews.date);
            // The HTML body is loaded with JavaScript enabled and an empty base URL; when body is
            // empty the WebView keeps no content.
            if (!TextUtils.isEmpty(clubNews.body)) {
                WebSettings settings = body.getSettings();
                settings.setJavaScriptEnabled(true);
                body.loadDataWithBaseURL("", clubNews.body, "text/html", "UTF-8", "");
            }

            if (showLike) {
                // Concatenating with "" turns the count into text, e.g. 5 becomes "5"; a null
                // count is shown as "null".
                title4.setText("" + clubNews.likesCount);
                // Remote like icons are used only when both pathLike and pathUnlike are set;
                // otherwise a bundled heart drawable is chosen from hasMakeLike().
                if (TextUtils.isEmpty(pathLike) || TextUtils.isEmpty(pathUnlike)) {
                    int likeImg = clubNews.hasMakeLike() ?
                            R.drawable.ic_heart_fill : R.drawable.ic_heart;
                    likeImage.setImageResource(likeImg);
                } else {
                    String likeImg = clubNews.hasMakeLike() ?
                            pathLike : pathUnlike;
                    ImageLoader.getInstance().displayImage(likeImg, likeImage, options, new ClubSimpleImageLoadingListener(progressBar));
                }
            }

            if (showComments) {
                commentsparents.setVisibility(View.VISIBLE);
                // The comment list gets an adapter only when comments exist; with none, the
                // RecyclerView is left without one.
                if (clubNews.comments != null && clubNews.comments.size() > 0) {
                    RecyclerFilterAdapter adapter = new RecyclerFilterAdapter<ClubCommentNews, ClubCommentsListHolder>(
                            clubNews.comments, R.layout.item_list_comments_recyclerview, ClubCommentsListHolder.class) {
                        @Override
                        protected void populateViewHolder(ClubCommentsListHolder holder, ClubCommentNews item, int position) {
                            // Each holder receives the club color and a selection listener whose
                            // callback does nothing.
                            holder.setData(colorClub, item, new ClubCommentsListHolder.OnItemListener() {
                                @Override
                                public void onSelectComment(ClubCommentNews comment) {
                                }
                            });
                        }
                    };
                    listView.setAdapter(adapter);
                    adapter.notifyDataSetChanged();
                    if (clubNews.scrollToComments) {
                        final NestedScrollView finalScroll = scrollView;
                        // Scroll down to the comments once the body has been laid out
                        body.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                            @Override
                            public void onGlobalLayout() {
                                // The position is read inside the layout callback because the
                                // list's y offset is only known after layout. fling(0) halts any
                                // running fling before the smooth scroll. The listener removes
                                // itself and clears scrollToComments, so later page rebuilds do
                                // not jump again.
                                float y = listView.getY();
                                finalScroll.fling(0);
                                finalScroll.smoothScrollTo(0, (int) y);
                                body.getViewTreeObserver().removeOnGlobalLayoutListener(this);

                                clubNews.scrollToComments = false;
                            }
                        });

                    }
                }
            }

            collection.addView(layout);
            return layout;
        }

        @Override
        public void destroyItem(ViewGroup collection, int position, Object view) {
            // The page key is the layout that was added, so it can be removed from the container
            // directly.
            collection.removeView((View) view);
        }

        @Override
        public int getCount() {
            // The adapter is only created after init has checked that newsList is not null.
            return newsList.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return visualContext.getString(R.string.title_section1);
        }

        @Override
        public int getItemPosition(Object object) {
            return POSITION_NONE;
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            return arg0 == arg1;
        }
    }

    /**
     * Intent extra and saved-state key for the index of the page shown first.
     */
    public static final String NEW_DETAIL_PARAM_INDEX = "NEW_DETAIL_PARAM_INDEX";
    ProgressBar mServiceProgressView;
    ViewPager viewPager;
    CustomPagerAdapter pagerAdapter;
    ArrayList<ClubNews> newsList;
    NewModuleContext newsModuleContext;
    ClubNewsConfig newsConfig;
    ClubServiceClient service;
    int indexNews;
    /**
     * Module name taken from NewModuleContext and compared against three action string resources
     * in setupConfigTypes.
     */
    String actionGetNews;
    String actionGetComments;
    String actionSetComments;
    private String actionLike;
    /**
     * Both flags default to false and stay false when newsConfig is null or no module name
     * matches.
     */
    boolean showComments;
    boolean showLike;
    ClubMember member;
    /**
     * Remote like and unlike icon URLs; they stay null unless newsConfig supplies nonempty values.
     */
    private String pathLike;
    private String pathUnlike;

    public void init() {
        // viewPager and mServiceProgressView must already refer to views here, since they are
        // copied into inherited fields before setupClubInfo runs.
        parentClubLayout = viewPager;
        mProgressView = mServiceProgressView;

        setupClubInfo(true, null);

        member = mContext.getMemberInfo(null);

        newsModuleContext = NewModuleContext.getInstance();
        if (newsModuleContext != null) {

            // The cast requires getNewsList to return an ArrayList; any other List type throws
            // ClassCastException.
            newsList = (ArrayList<ClubNews>) newsModuleContext.getNewsList();
            newsConfig = newsModuleContext.getNewsConfig();
            actionGetNews = newsModuleContext.getModuleSelected();
        }

        // Defaults to 0 when the extra is missing; setupNewsInfo needs it to be a valid index into
        // newsList.
        indexNews = getIntent().getIntExtra(NEW_DETAIL_PARAM_INDEX, 0);

        // Without a list neither the action config nor the pager is set up, so the pager stays
        // empty.
        if (newsList != null) {
            setupConfigTypes();
            setupInitialInfo();
        }
    }

    public void setupInitialInfo() {
        setupNewsInfo();
    }

    public void getCommentNews(ClubNews clubNews) {

        // Comments load only when a config exists and comments are enabled for this module.
        if (newsConfig == null) return;

        if (showComments) {
            // The service call returns its result directly, so the progress dialog is shown and
            // hidden around it. The pages are rebuilt only after the fetched comments have been
            // passed to addCommentsPage.
            showProgressDialog(true);
            getCommentNewsServer(clubNews, true);
            showProgressDialog(false);
            setCommentsAdapter();
        }
    }

    public void setActionComments(ClubNews clubNews, String newComment) {

        // Needs member info and a configured comment action; otherwise the tap does nothing.
        if (member == null) return;

        if (TextUtils.isEmpty(actionSetComments))
            return;

        showProgressDialog(true);

        try {
            MultiValueMap<String, String> params = new LinkedMultiValueMap<String, String>();
            // The post carries the action name, the member id under the key from
            // getKeyParamWSUserId, the news id and the comment text. The comment is added to the
            // page only when the response status is true.
            params.add("action", actionSetComments);
            params.add(mContext.getKeyParamWSUserId(), member.idMember);
            params.add("IDNoticia", clubNews.idNews);
            params.add("Comentario", newComment);
            if (service.sendPostAction(ClubNewsDetailActivity.this, params).status) {
                setCommentNews(clubNews, newComment);
            }
        } catch (IOException e) {
            // Network and timeout failures show the generic connection error, and server data
            // errors show the server's message. In every handled case the progress dialog is
            // hidden afterwards.
            showDialogResponse(getString(R.string.conection_error));
        } catch (ClubServiceClient.TimeOutException e) {
            showDialogResponse(getString(R.string.conection_error));
        } catch (ClubServiceClient.ServerDataException e) {
            showDialogResponse((e.getMessage()));
        }

        showProgressDialog(false);
    }

    public void setLikeLogic(ClubNews clubNews) {
        try {
            // showLike is reassigned first ("N" when hasMakeLike() returned true, "S" otherwise),
            // and then hasMakeLike() is called again. The count therefore moves in the direction
            // of whatever it returns after that change, e.g. 4 becomes 5 when it now returns true.
            // Pages are rebuilt only when a count exists, and any exception is swallowed, leaving
            // whatever was already assigned.
            clubNews.showLike = clubNews.hasMakeLike() ? "N" : "S";
            if (clubNews.likesCount != null) {
                clubNews.likesCount = clubNews.hasMakeLike() ? (clubNews.likesCount + 1) : (clubNews.likesCount - 1);
                setCommentsAdapter();
            }
        } catch (Exception e) {

        }
    }

    public void setActionLike(ClubNews clubNews) {

        if (member == null) return;

        if (TextUtils.isEmpty(actionLike))
            return;

        showProgressDialog(true);
        try {
            MultiValueMap<String, String> params = new LinkedMultiValueMap<String, String>();
            params.add("action", actionLike);
            params.add(mContext.getKeyParamWSUserId(), member.idMember);
            params.add("IDNoticia", clubNews.idNews);
            // "HacerLike" gets "N" when hasMakeLike() is true and "S" otherwise, the same value
            // setLikeLogic stores in showLike after a successful response.
            params.add("HacerLike", clubNews.hasMakeLike() ? "N" : "S");
            if (service.sendPostAction(ClubNewsDetailActivity.this, params).status) {
                setLikeLogic(clubNews);
            }
        } catch (IOException e) {
            showDialogResponse(getString(R.string.conection_error));
        } catch (ClubServiceClient.TimeOutException e) {
            showDialogResponse(getString(R.string.conection_error));
        } catch (ClubServiceClient.ServerDataException e) {
            showDialogResponse((e.getMessage()));
        }
        showProgressDialog(false);
    }

    public void setCommentNews(ClubNews clubNews, String newComment) {
        // "id_" + 77777 yields the id "id_77777", and the date comes from
        // getServerDateFormat(null). After the comment is added, scrollToComments makes the
        // rebuilt page scroll down to it.
        ClubCommentNews clubComments = new ClubCommentNews("id_" + 77777, clubNews.idNews, newComment, member.idMember, member.memberName, member.photoUrl, getServerDateFormat(null));
        clubNews.AddCommentUser(clubComments);
        clubNews.scrollToComments = true;
        setCommentsAdapter();
    }

    public void getCommentNewsServer(ClubNews clubNews, boolean showErrors) {
        if (member == null) return;
        try {
            // The current page number is sent as text, e.g. 2 becomes "2", and whatever the
            // service returns is passed to addCommentsPage.
            clubNews.addCommentsPage(service.getCommentNews(actionGetComments, member.idMember, clubNews.idNews, clubNews.currentPage + ""));
        } catch (IllegalStateException e) {
            // Network and timeout failures are ignored silently, and server data errors are shown
            // only when showErrors is true.
            e.printStackTrace();
        } catch (IOException e) {
        } catch (ClubServiceClient.TimeOutException e) {
        } catch (ClubServiceClient.ServerDataException e) {
            if (showErrors)
                showDialogResponse((e.getMessage()));
        }
    }

    public void setCommentsAdapter() {
        // Does nothing before setupNewsInfo has created the adapter; afterwards every page is
        // rebuilt because of POSITION_NONE.
        if (pagerAdapter != null)
            pagerAdapter.notifyDataSetChanged();
    }

    private void setupConfigTypes() {
        // With no config the action names stay null and both flags stay false, so likes and
        // comments do nothing. When a config exists, actionGetNews must be non-null, since equals
        // is called on it.
        if (newsConfig != null) {
            // Each block matches one news module resource and selects that module's like,
            // get-comments and set-comments actions plus its own allow flags. If none matches, the
            // fields keep their defaults.
            if (actionGetNews.equals(getString(R.string.action_news))) {
                actionLike = getString(R.string.action_set_like_news);
                actionGetComments = getString(R.string.action_get_comments_news);
                actionSetComments = getString(R.string.action_set_comments_news);
                showComments = newsConfig.allowAction(newsConfig.allowCommentsNews);
                showLike = newsConfig.allowAction(newsConfig.allowLikeNews);
            }

            if (actionGetNews.equals(getString(R.string.action_news2))) {
                actionLike = getString(R.string.action_set_like_news2);
                actionGetComments = getString(R.string.action_get_comments_news2);
                actionSetComments = getString(R.string.action_set_comments_news2);
                showComments = newsConfig.allowAction(newsConfig.allowCommentsNews2);
                showLike = newsConfig.allowAction(newsConfig.allowLikeNews2);
            }

            if (actionGetNews.equals(getString(R.string.action_news3))) {
                actionLike = getString(R.string.action_set_like_news3);
                actionGetComments = getString(R.string.action_get_comments_news3);
                actionSetComments = getString(R.string.action_set_comments_news3);
                showComments = newsConfig.allowAction(newsConfig.allowCommentsNews3);
                showLike = newsConfig.allowAction(newsConfig.allowLikeNews3);
            }

            // Icon paths are copied only when nonempty, so both must be present for the remote
            // icons to be used.
            if (!TextUtils.isEmpty(newsConfig.likeImage))
                pathLike = newsConfig.likeImage;

            if (!TextUtils.isEmpty(newsConfig.unlikeImage))
                pathUnlike = newsConfig.unlikeImage;
        }
    }

    public void setupNewsInfo() {
        pagerAdapter = new CustomPagerAdapter(this);
        viewPager.setAdapter(pagerAdapter);
        // Jumps to indexNews without animation and then loads that page's comments directly. This
        // call is needed because the page-change listener is registered afterwards and does not
        // fire for the initial item.
        viewPager.setCurrentItem(indexNews, false);
        getCommentNews(newsList.get(indexNews));
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i2) {

            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }

            @Override
            public void onPageSelected(int position) {
                // Every page selection calls getCommentNews again for the selected item.
                ClubNews clubNews = newsList.get(position);
                getCommentNews(clubNews);
            }
        });
    }

    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saves indexNews, which holds the starting index; swiping between pages does not update
        // it.
        outState.putInt(NEW_DETAIL_PARAM_INDEX, indexNews);
    }

    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // Restores indexNews; this affects only code that reads indexNews after this call.
        indexNews = savedInstanceState.getInt(NEW_DETAIL_PARAM_INDEX);
    }
}
