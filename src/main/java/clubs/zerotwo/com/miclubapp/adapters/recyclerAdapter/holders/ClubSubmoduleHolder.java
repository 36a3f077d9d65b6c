/*
 * Draws a submodule tile in one of two layouts, chosen by whether the module has a name: a text
 * card with a title and image, or a card with only an image. Only the visible card gets the image
 * load, the click listener and the unread badge. The other card is hidden, so a recycled row never
 * shows both. Both cards send taps to onHomeItemSelected with the bound module.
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
import clubs.zerotwo.com.miclubapp.wrappers.submodules.ClubSubmoduleInfo;

import com.nostra13.universalimageloader.core.ImageLoader;

public class ClubSubmoduleHolder extends ClubBaseHolder{
    public interface OnItemListener{
        void onHomeItemSelected(ClubSubmoduleInfo module);
    }

    /**
     * Each layout has its own badge container, badge text, image and progress bar. The views
     * ending in 2 belong to the image-only card.
     */
    ViewGroup parentText, parentImage, counttestparent, counttestparent2;
    TextView title1, counttest, counttest2;
    ImageView imageView, imageView2;
    ProgressBar progress, progress2;
    public ClubSubmoduleHolder(View itemView){
        super(itemView);

        this.parentText     = (ViewGroup) itemView.findViewById(R.id.card_view_text);
        this.parentImage    = (ViewGroup) itemView.findViewById(R.id.card_view_image);
        this.counttestparent   = (ViewGroup) itemView.findViewById(R.id.counttestparent);
        this.counttestparent2   = (ViewGroup) itemView.findViewById(R.id.counttestparent2);
        this.title1         = (TextView) itemView.findViewById(R.id.title1);
        this.counttest         = (TextView) itemView.findViewById(R.id.counttest);
        this.counttest2         = (TextView) itemView.findViewById(R.id.counttest2);

        this.imageView      = (ImageView) itemView.findViewById(R.id.image);
        this.imageView2      = (ImageView) itemView.findViewById(R.id.image2);

        this.progress      = (ProgressBar) itemView.findViewById(R.id.progress);
        this.progress2      = (ProgressBar) itemView.findViewById(R.id.progress2);
    }

    public void setData(String colorClub, final ClubSubmoduleInfo module, final OnItemListener listener){
        // Only the text card is tinted, even when the image-only card is the one shown.
        Utils.setColor(parentText, colorClub);

        // A null or empty name selects the image-only card.
        if(TextUtils.isEmpty(module.name)){
            this.parentText.setVisibility(View.GONE);
            this.parentImage.setVisibility(View.VISIBLE);

            // With no image URL, the placeholder is shown and the spinner is hidden directly,
            // since no load is started for it.
            if(!TextUtils.isEmpty(module.getImage())){
                ImageLoader.getInstance().
                        displayImage(module.getImage(), this.imageView2, this.options, new ClubSimpleImageLoadingListener(progress2));
            }else {
                this.imageView2.setImageResource(R.drawable.thumbail_empty);
                this.progress2.setVisibility(View.GONE);
            }

            this.parentImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    listener.onHomeItemSelected(module);
                }
            });

            // The badge appears only for module id "44" with a non-zero countNotReaded. For
            // example, 3 shows "3" and 0 hides the badge. Any other id, or an empty one, hides the
            // badge, so a recycled row drops a count left over from an earlier bind.
            if(!TextUtils.isEmpty(module.idModule)) {
                if (module.idModule.equals("44")) {
                    this.counttestparent2.setVisibility(module.countNotReaded == 0 ? View.GONE : View.VISIBLE);
                    this.counttest2.setText(module.countNotReaded + "");
                } else
                    this.counttestparent2.setVisibility(View.GONE);
            } else
                this.counttestparent2.setVisibility(View.GONE);
        }else{
            // The text card follows the same steps as the branch above, but it sets the title and
            // uses the views without the 2 suffix.
            this.parentText.setVisibility(View.VISIBLE);
            this.parentImage.setVisibility(View.GONE);

            this.title1.setText(module.name);


            if(!TextUtils.isEmpty(module.getImage())){
                ImageLoader.getInstance().
                        displayImage(module.getImage(), this.imageView, this.options, new ClubSimpleImageLoadingListener(progress));
            }else {
                this.imageView.setImageResource(R.drawable.thumbail_empty);
                this.progress.setVisibility(View.GONE);
            }

            this.parentText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    listener.onHomeItemSelected(module);
                }
            });

            // The same badge rule is applied to the text card's own badge.
            if(!TextUtils.isEmpty(module.idModule)) {
                if (module.idModule.equals("44")) {
                    this.counttestparent.setVisibility(module.countNotReaded == 0 ? View.GONE : View.VISIBLE);
                    this.counttest.setText(module.countNotReaded + "");
                } else
                    this.counttestparent.setVisibility(View.GONE);
            } else
                this.counttestparent.setVisibility(View.GONE);
        }
    }
}
