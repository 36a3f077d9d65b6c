/*
 * Fills a news list row from a ClubNews item. The date, title, introduction, like and comment
 * counts and tag are shown as text, and the picture is loaded through the shared ImageLoader. The
 * like and comment controls change their visibility and icons according to settings the caller
 * passes in. Taps on the whole row and on the like control go to OnItemListener with the bound
 * item. Every image load uses the inherited display options and reports to the same progress bar.
 */
package clubs.zerotwo.com.miclubapp.adapters.recyclerAdapter.holders;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.utils.Utils;
import clubs.zerotwo.com.miclubapp.view.ClubSimpleImageLoadingListener;
import clubs.zerotwo.com.miclubapp.wrappers.news.ClubNews;

import com.nostra13.universalimageloader.core.ImageLoader;

public class ClubNewsListHolder extends ClubBaseHolder {
    public interface OnItemListener{
        void onSelectNews(ClubNews news);
        void onLikeUnlikeNews(ClubNews news);
    }

    ImageView imageView, likeImage, commentsImage;
    ProgressBar progressBar;
    TextView title1, title2, title3, title4, title5, tag;
    ViewGroup parentLayout;
    View like, comments;
    public ClubNewsListHolder(View itemView) {
        super(itemView);


        this.imageView = (ImageView) itemView.findViewById(R.id.image);
        this.likeImage = (ImageView) itemView.findViewById(R.id.likeImage);
        this.commentsImage = (ImageView) itemView.findViewById(R.id.commentImage);
        this.progressBar = (ProgressBar) itemView.findViewById(R.id.progress);

        this.title1 = (TextView) itemView.findViewById(R.id.title1);
        this.title2 = (TextView) itemView.findViewById(R.id.title2);
        this.title3 = (TextView) itemView.findViewById(R.id.title3);
        this.title4 = (TextView) itemView.findViewById(R.id.title4);
        this.title5 = (TextView) itemView.findViewById(R.id.title5);
        this.tag = (TextView) itemView.findViewById(R.id.tag);

        this.like = itemView.findViewById(R.id.likeParent);
        this.comments = itemView.findViewById(R.id.commentParent);

        this.parentLayout = (ViewGroup) itemView.findViewById(R.id.parentLayout);
    }

    /**
     * imageType picks the picture's scale mode, and allowLike and allowComments hide the matching
     * controls. The three icon URLs replace the built-in heart icons when they are given.
     */
    public void setData(String            colorClub,
                        final ClubNews    news,
                        String            imageType,                        
                        boolean           allowLike,            
                        boolean           allowComments,            
                        String            likeIconURL,
                        String            unlikeIconURL,            
                        String            commentIconURL,           
                        final OnItemListener   listener
                        ){

        if(!TextUtils.isEmpty(news.date))
            this.title1.setText(news.date);

        if(!TextUtils.isEmpty(news.title))
            this.title2.setText(news.title);

        if(!TextUtils.isEmpty(news.introduction))
            this.title3.setText(news.introduction);

        // The counts are always written, even when zero, because appending an empty string turns
        // any value into text.
        this.title4.setText(news.likesCount + "");
        this.title5.setText(news.commentsCount + "");

        if(!TextUtils.isEmpty(news.tagName))
            this.tag.setText(news.tagName);

        // Only these two labels, compared without regard to case, change the scale mode. Any other
        // value keeps whatever scale type the view already had.
        if(!TextUtils.isEmpty(imageType)){
            if(imageType.equalsIgnoreCase("Ajustada"))
                this.imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            if(imageType.equalsIgnoreCase("Expandida"))
                this.imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        }

        this.like.setVisibility(allowLike ? View.VISIBLE : View.GONE);
        this.comments.setVisibility(allowComments ? View.VISIBLE : View.GONE);

        // Remote icons are used only when both the like and unlike URLs are set. For example,
        // hasMakeLike() false picks unlikeIconURL and true picks likeIconURL. Otherwise the filled
        // or outline heart drawable is used in the same way.
        if(!TextUtils.isEmpty(likeIconURL) && !TextUtils.isEmpty(unlikeIconURL)){
            String url = !news.hasMakeLike() ? unlikeIconURL : likeIconURL;

            ImageLoader.getInstance().
                    displayImage(url, this.likeImage, this.options, new ClubSimpleImageLoadingListener(progressBar));
        }else
            likeImage.setImageResource(news.hasMakeLike() ? R.drawable.ic_heart_fill : R.drawable.ic_heart);

        // With no comment icon URL, the comment image is left as it is.
        if(!TextUtils.isEmpty(commentIconURL)){
            ImageLoader.getInstance().
                    displayImage(commentIconURL, this.commentsImage, this.options, new ClubSimpleImageLoadingListener(progressBar));
        }

        // picture3 is preferred and picture1 is the fallback. If both are empty, the placeholder
        // is shown and the spinner is hidden directly, since no load is started.
        String URL = "";
        if(!TextUtils.isEmpty(news.picture3))
            URL = news.picture3;
        else
            URL = news.picture1;

        if(!TextUtils.isEmpty(URL)){
            ImageLoader.getInstance().
                    displayImage(URL, this.imageView, this.options, new ClubSimpleImageLoadingListener(progressBar));
        }else{
            this.imageView.setImageResource(R.drawable.thumbail_empty);
            this.progressBar.setVisibility(View.GONE);
        }

        // The listeners are attached again on each bind so that they capture the news item now
        // shown.
        parentLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onSelectNews(news);
            }
        });
        this.like.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onLikeUnlikeNews(news);
            }
        });

        Utils.setColor(parentLayout, colorClub);
    }

}
