/*
 * Binds one acknowledgement category card. It applies the club color to the card and the
 * category's text color to the name and count labels, shows the vote count, loads the banner image
 * with a progress spinner and sizes the image from the display metrics. Taps on the card go to the
 * listener. The image options come from ClubBaseHolder, and every bind replaces the click listener
 * with one that holds the current model.
 */
package clubs.zerotwo.com.miclubapp.adapters.recyclerAdapter.holders;

import android.graphics.Color;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.utils.Utils;
import clubs.zerotwo.com.miclubapp.view.ClubSimpleImageLoadingListener;
import clubs.zerotwo.com.miclubapp.wrappers.acknowledgesc.ClubAcknowledgeCategory;

import com.nostra13.universalimageloader.core.ImageLoader;

public class ClubAcknowledgeCategoryHolder extends ClubBaseHolder {

    ViewGroup parentText;
    TextView title1, counttest;
    ImageView imageView;
    ProgressBar progress;

    DisplayMetrics displaymetrics;


    public interface OnItemListener {
        void onHomeItemSelected(ClubAcknowledgeCategory module);
    }

    public ClubAcknowledgeCategoryHolder(View itemView) {
        super(itemView);

        parentText = (ViewGroup) itemView.findViewById(R.id.parentLayout);
        title1 = (TextView) itemView.findViewById(R.id.nameCategory);
        counttest = (TextView) itemView.findViewById(R.id.countCategory);

        imageView = (ImageView) itemView.findViewById(R.id.categoryImage);
        progress = (ProgressBar) itemView.findViewById(R.id.categoryProgress);
    }

    public void setData(final String colorClub, final ClubAcknowledgeCategory modelo, DisplayMetrics displaymetrics,
                        final OnItemListener listener) {
        Utils.setColor(parentText, colorClub);

        // Both labels use textColor. If it doesn't parse, Color.parseColor throws before either
        // label is set, and the catch leaves both unchanged.
        try {
            if (!TextUtils.isEmpty(modelo.textColor)) {
                counttest.setTextColor(Color.parseColor(modelo.textColor));
                title1.setTextColor(Color.parseColor(modelo.textColor));
            }
        } catch (Exception e) { }

        // Concatenating with an empty string turns the vote count into text; for example, 7
        // becomes "7".
        counttest.setText(""+modelo.votes);

        // With no banner URL a placeholder is shown and the spinner hidden; otherwise the progress
        // bar is handed to the loading listener for the request.
        if (!TextUtils.isEmpty(modelo.imageBanner)) {

            ImageLoader.getInstance().displayImage(modelo.imageBanner, imageView , options,
                    new ClubSimpleImageLoadingListener(progress));
        } else {
            imageView.setImageResource(R.drawable.thumbail_empty);
            progress.setVisibility(View.GONE);
        }

        // Utils.setupHeightImage gets the metrics and the 0.312 factor, and it runs whether or not
        // a banner exists.
        Utils.setupHeightImage(imageView, displaymetrics, 0.312);

        // The click handler holds the model from this bind, and listener must be non-null for a
        // tap to succeed.
        parentText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onHomeItemSelected(modelo);
            }
        });
    }
}
