/*
 * Binds one labor module tile using two cards. A module with a name shows a text card with its
 * name and image; a module without one shows only an image card. The visible card gets a click
 * listener that passes the module back. The hidden card's content is left untouched.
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
import clubs.zerotwo.com.miclubapp.wrappers.labor.LaborModule;

import com.nostra13.universalimageloader.core.ImageLoader;

public class ClubLaborHolder extends ClubBaseHolder {

    /**
     * parentImage, imageView2 and progress2 serve the image-only card; parentText, title1,
     * imageView and progress serve the named card.
     */
    ViewGroup parentText, parentImage;
    TextView title1;
    ImageView imageView,  imageView2;
    ProgressBar progress, progress2;


    public interface OnItemListener {
        void onHomeItemSelected(LaborModule module);
    }

    public ClubLaborHolder(View itemView) {
        super(itemView);

        parentText = (ViewGroup) itemView.findViewById(R.id.card_view_text);
        parentImage = (ViewGroup) itemView.findViewById(R.id.card_view_image);

        title1 = (TextView) itemView.findViewById(R.id.title1);

        imageView = (ImageView) itemView.findViewById(R.id.image);
        imageView2 = (ImageView) itemView.findViewById(R.id.image2);
        progress = (ProgressBar) itemView.findViewById(R.id.progress);
        progress2 = (ProgressBar) itemView.findViewById(R.id.progress2);
    }

    public void setData(final String colorClub, final LaborModule modelo,
                        final OnItemListener listener) {
        // The club color goes to the text card even when that card is about to be hidden.
        Utils.setColor(parentText, colorClub);

        // Both visibilities are set in each branch, so exactly one card shows when the holder is
        // reused for a module of the other kind.
        if (!TextUtils.isEmpty(modelo.name)) {
            parentText.setVisibility(View.VISIBLE);
            parentImage.setVisibility(View.GONE);

            title1.setText(modelo.name);

            // Without an image URL the placeholder is set and the spinner hidden, since no load
            // will hide it.
            if (!TextUtils.isEmpty(modelo.getImage())) {

                ImageLoader.getInstance().displayImage(modelo.getImage(), imageView, options,
                        new ClubSimpleImageLoadingListener(progress));
            } else {
                imageView.setImageResource(R.drawable.thumbail_empty);
                progress.setVisibility(View.GONE);
            }

            parentText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onHomeItemSelected(modelo);
                }
            });

        } else {
            parentText.setVisibility(View.GONE);
            parentImage.setVisibility(View.VISIBLE);

            // The image card follows the same rule with its own image view and progress bar.
            if (!TextUtils.isEmpty(modelo.getImage())) {
                ImageLoader.getInstance().displayImage(modelo.getImage(), imageView2 , options,
                        new ClubSimpleImageLoadingListener(progress2));
            } else {
                imageView2.setImageResource(R.drawable.thumbail_empty);
                progress2.setVisibility(View.GONE);
            }

            // Each bind sets a new handler holding the current module; the listener argument must
            // be non-null for a tap to succeed.
            parentImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onHomeItemSelected(modelo);
                }
            });
        }
    }
}
