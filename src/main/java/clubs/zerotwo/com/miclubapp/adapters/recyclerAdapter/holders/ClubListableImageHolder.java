/*
 * Recycler holder that shows a listable item as up to four texts, a tag and a remote image. Views
 * are found once, in the constructor. setData then binds one item: it colours parentLayout with
 * the club colour, loads or clears the image, and routes taps on parentLayout to OnItemListener
 * with that item. Calling setData again on a recycled holder overwrites all of these.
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
import clubs.zerotwo.com.miclubapp.wrappers.ClubListable;

import com.nostra13.universalimageloader.core.ImageLoader;

public class ClubListableImageHolder extends ClubBaseHolder {

    ViewGroup parentText;
    TextView title1, title2, title3, title4, tag;
    ImageView imageView;
    ProgressBar progress;

    /**
     * Receives the tapped item itself rather than its position.
     */
    public interface OnItemListener {
        void onItemSelected(ClubListable listable);
    }

    public ClubListableImageHolder(View itemView) {
        super(itemView);

        parentText = (ViewGroup) itemView.findViewById(R.id.parentLayout);
        title1 = (TextView) itemView.findViewById(R.id.title1);
        title2 = (TextView) itemView.findViewById(R.id.title2);
        title3 = (TextView) itemView.findViewById(R.id.title3);
        title4 = (TextView) itemView.findViewById(R.id.title4);
        tag = (TextView) itemView.findViewById(R.id.tag);
        imageView = (ImageView) itemView.findViewById(R.id.image);
        progress = (ProgressBar) itemView.findViewById(R.id.progress);
    }

    public void setData(final String colorClub, final ClubListable modelo,
                        final OnItemListener listener) {
        Utils.setColor(parentText, colorClub);

        setText(title1, modelo.getText1());
        setText(title2, modelo.getText2());
        setText(title3, modelo.getText3());
        setText(title4, modelo.getText4());
        setText(tag, modelo.getTag());

        // Layouts without an image view skip this step.
        if (imageView != null) {
            if (!TextUtils.isEmpty(modelo.getImage())) {
                // The progress bar is handed to the loading listener. When there is no URL, the
                // placeholder is set and the progress bar is hidden directly.
                ImageLoader.getInstance().displayImage(modelo.getImage(), imageView, options,
                        new ClubSimpleImageLoadingListener(progress));
            } else {
                // Setting the placeholder also replaces any earlier image on a recycled holder.
                imageView.setImageResource(R.drawable.thumbail_empty);
                if (progress != null) progress.setVisibility(View.GONE);
            }
        }

        // Only parentLayout takes the tap, not the whole item view, and the listener may be null.
        parentText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onItemSelected(modelo);
                }
            }
        });
    }

    // Each cell layout holds only some of the texts
    private void setText(TextView textView, String text) {
        if (textView == null) return;
        textView.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
        textView.setText(text);
    }
}
