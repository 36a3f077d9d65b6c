/*
 * Binds one comment row: the user name, comment text, date and the commenter's photo, with the
 * club color applied to the row container. Each text is set only when non-empty. The photo loads
 * through ImageLoader while its progress bar shows, and a placeholder appears when there is no
 * photo URL.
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
import clubs.zerotwo.com.miclubapp.wrappers.news.ClubCommentNews;

import com.nostra13.universalimageloader.core.ImageLoader;

public class ClubCommentsListHolder extends ClubBaseHolder {

    ImageView imageView;
    TextView userName, userComment, date;
    ViewGroup parentLayout;
    ProgressBar progressBar;

    public ClubCommentsListHolder(View itemView) {
        super(itemView);

        imageView = (ImageView) itemView.findViewById(R.id.image);
        progressBar = (ProgressBar) itemView.findViewById(R.id.progress);
        date = (TextView) itemView.findViewById(R.id.date);
        userName = (TextView) itemView.findViewById(R.id.userName);
        userComment = (TextView) itemView.findViewById(R.id.userComment);
        parentLayout = (ViewGroup) itemView.findViewById(R.id.parentLayout);
    }

    public interface OnItemListener {
        void onSelectComment(ClubCommentNews article);
    }

    public void setData(final String colorClub, final ClubCommentNews comment, final OnItemListener listener) {

        // An empty field skips the setText call, so the TextView keeps whatever text it already
        // holds.
        if (!TextUtils.isEmpty(comment.name)) {
            userName.setText(comment.name);

        }
        if (!TextUtils.isEmpty(comment.comment)) {
            userComment.setText(comment.comment);
        }

        if (!TextUtils.isEmpty(comment.date)) {
            date.setText(comment.date);
        }

        // The progress bar goes to ClubSimpleImageLoadingListener with the request; without a URL
        // it is hidden directly, since no load will run.
        if (!TextUtils.isEmpty(comment.photo)) {


            ImageLoader.getInstance().displayImage(comment.photo, imageView, options,
                    new ClubSimpleImageLoadingListener(progressBar));
        } else {
            imageView.setImageResource(R.drawable.thumbail_empty);
            progressBar.setVisibility(View.GONE);
        }

        // The club color is applied last, after all content is set.
        Utils.setColor(parentLayout, colorClub);
    }
}
