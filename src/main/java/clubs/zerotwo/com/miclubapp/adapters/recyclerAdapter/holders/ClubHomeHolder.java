/*
 * Binds one home-menu module tile in one of two layouts. A module with a name gets a text card
 * with its name, image and unread badge; one without a name gets an image-only card. The other
 * card is hidden, and the visible card gets a click listener that reports the module. Each card
 * has its own image, progress bar and badge, so both branches repeat the same steps on the paired
 * views. The club color is applied to the text card in either case.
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
import clubs.zerotwo.com.miclubapp.wrappers.ClubAppModule;

import com.nostra13.universalimageloader.core.ImageLoader;

public class ClubHomeHolder extends ClubBaseHolder {

    /**
     * Views ending in 2, with parentImage, are used by the image-only branch; the rest are used by
     * the named branch.
     */
    ViewGroup parentText, parentImage, counttestparent, counttestparent2;
    TextView title1, counttest, counttest2;
    ImageView imageView,  imageView2;
    ProgressBar progress, progress2;


    public interface OnItemListener {
        void onHomeItemSelected(ClubAppModule module);
    }

    public ClubHomeHolder(View itemView) {
        super(itemView);

        parentText = (ViewGroup) itemView.findViewById(R.id.card_view_text);
        parentImage = (ViewGroup) itemView.findViewById(R.id.card_view_image);
        counttestparent = (ViewGroup) itemView.findViewById(R.id.counttestparent);
        counttestparent2 = (ViewGroup) itemView.findViewById(R.id.counttestparent2);

        title1 = (TextView) itemView.findViewById(R.id.title1);
        counttest = (TextView) itemView.findViewById(R.id.counttest);
        counttest2 = (TextView) itemView.findViewById(R.id.counttest2);

        imageView = (ImageView) itemView.findViewById(R.id.image);
        imageView2 = (ImageView) itemView.findViewById(R.id.image2);
        progress = (ProgressBar) itemView.findViewById(R.id.progress);
        progress2 = (ProgressBar) itemView.findViewById(R.id.progress2);
    }

    public void setData(final String colorClub, final ClubAppModule modelo,
                        final OnItemListener listener) {
        Utils.setColor(parentText, colorClub);

        // A non-empty name selects the text card. The two setVisibility calls keep exactly one
        // card visible when a holder is reused for a module of the other kind.
        if (!TextUtils.isEmpty(modelo.name)) {
            parentText.setVisibility(View.VISIBLE);
            parentImage.setVisibility(View.GONE);

            title1.setText(modelo.name);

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

            // The badge logic runs only when the module has an id. Id "44" or the module's badge
            // flag enables it, and it then shows only for a nonzero count: countNotReaded 3 shows
            // "3", and 0 hides it. With an empty id the badge visibility is left as it was.
            if (!TextUtils.isEmpty(modelo.id)) {
                if (modelo.id.equals("44") || modelo.isShowBadgeNotifications()) {
                    counttestparent.setVisibility(modelo.countNotReaded == 0 ? View.GONE : View.VISIBLE);
                    counttest.setText("" + modelo.countNotReaded);
                } else {
                    counttestparent.setVisibility(View.GONE);
                }
            }
        } else {
            parentText.setVisibility(View.GONE);
            parentImage.setVisibility(View.VISIBLE);

            if (!TextUtils.isEmpty(modelo.getImage())) {
                ImageLoader.getInstance().displayImage(modelo.getImage(), imageView2 , options,
                        new ClubSimpleImageLoadingListener(progress2));
            } else {
                imageView2.setImageResource(R.drawable.thumbail_empty);
                progress2.setVisibility(View.GONE);
            }

            // The same listener call is attached to the image card, so a tap reports the module
            // whichever layout is shown.
            parentImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onHomeItemSelected(modelo);
                }
            });

            // This is the same badge rule as the text card, applied to the second badge.
            if (!TextUtils.isEmpty(modelo.id)) {
                if (modelo.id.equals("44") || modelo.isShowBadgeNotifications()) {
                    counttestparent2.setVisibility(modelo.countNotReaded == 0 ? View.GONE : View.VISIBLE);
                    counttest2.setText("" + modelo.countNotReaded);
                } else {
                    counttestparent2.setVisibility(View.GONE);
                }
            }
        }
    }
}
