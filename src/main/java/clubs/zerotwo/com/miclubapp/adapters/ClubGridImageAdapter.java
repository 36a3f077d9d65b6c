/*
 * Fills a grid whose cells each hold two image containers, loading the same item image into both
 * and showing one at a time according to the item's available text. Cells are recycled through
 * ClubGridImageHolder. The column height and club colour are therefore applied only when a cell is
 * first inflated, while the images, title and container visibility are bound again on every call.
 */
package clubs.zerotwo.com.miclubapp.adapters;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.view.ClubSimpleImageLoadingListener;
import clubs.zerotwo.com.miclubapp.wrappers.ClubListable;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class ClubGridImageAdapter extends ClubAdapter {


    /**
     * Untyped list; each element is cast to ClubListable in getView.
     */
    List listables;
    int heigthColumn;
    int resLayout;

    public ClubGridImageAdapter(Context context, List listables, String colorClub, int heigthColumn, int resLayout) {
        super(context, colorClub);
        this.heigthColumn = heigthColumn;
        this.listables = listables;
        this.resLayout = resLayout;
    }

    @Override
    public int getCount() {
        if (listables != null) {
            return listables.size();
        }
        return 0;
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {


        ClubGridImageHolder holder = null;
        if (view == null) {

            view = inflater
                    .inflate(resLayout, viewGroup, false);

            RelativeLayout parentLayout = (RelativeLayout) view.findViewById(R.id.parentLayout);
            RelativeLayout parentRow = (RelativeLayout) view.findViewById(R.id.parentImageLayout1);
            RelativeLayout parentRow2 = (RelativeLayout) view.findViewById(R.id.parentImageLayout2);

            setColor(parentLayout, colorClub);

            // The height applies to both containers, and 0 keeps the layout heights. Only new
            // views reach this step, so a recycled cell keeps the height it was inflated with.
            if (heigthColumn != 0) {
                parentRow.getLayoutParams().height = heigthColumn;
                parentRow2.getLayoutParams().height = heigthColumn;
            }

            holder = new ClubGridImageHolder();

            holder.imageView = (ImageView) view.findViewById(R.id.image);
            holder.progressBar = (ProgressBar) view.findViewById(R.id.progress);
            holder.imageView2 = (ImageView) view.findViewById(R.id.image2);
            holder.progressBar2 = (ProgressBar) view.findViewById(R.id.progress2);
            holder.title1 = (TextView) view.findViewById(R.id.title1);
            // The two containers are kept in the holder so the visibility toggle below can reach
            // them on recycled views.
            holder.parentImage = parentRow;
            holder.parentImage2 = parentRow2;


            view.setTag(holder);
        } else {
            holder = (ClubGridImageHolder) view.getTag();
        }

        final ClubListable listable = (ClubListable) listables.get(position);
        // For a null item the recycled view keeps its previous content.
        if (listable != null) {
            // Each image gets its own loader listener, so each progress bar is handled on its own.
            if (!TextUtils.isEmpty(listable.getImage())) {
                ImageLoader.getInstance().displayImage(listable.getImage(), holder.imageView, options, new ClubSimpleImageLoadingListener(holder.progressBar));
                ImageLoader.getInstance().displayImage(listable.getImage(), holder.imageView2, options, new ClubSimpleImageLoadingListener(holder.progressBar2));
            } else {
                holder.imageView.setImageResource(R.drawable.thumbail_empty);
                holder.progressBar.setVisibility(View.GONE);
                holder.imageView2.setImageResource(R.drawable.thumbail_empty);
                holder.progressBar2.setVisibility(View.GONE);
            }

            if (holder.title1 != null) {
                holder.title1.setVisibility(TextUtils.isEmpty(listable.getText1()) ? View.GONE : View.VISIBLE);
                holder.title1.setText(listable.getText1());
            }


            // An available text of "S" in any case shows the second container and hides the first;
            // any other non-empty text does the reverse, and an empty text also shows the first.
            // For example "s" shows the second container and "N" shows the first.
            if (!TextUtils.isEmpty(listable.getAvalaibleText())) {
                holder.parentImage.setVisibility(listable.getAvalaibleText().equalsIgnoreCase("S") ? View.GONE : View.VISIBLE);
                holder.parentImage2.setVisibility(listable.getAvalaibleText().equalsIgnoreCase("S") ? View.VISIBLE : View.GONE);
            } else {
                holder.parentImage.setVisibility(View.VISIBLE);
                holder.parentImage2.setVisibility(View.GONE);
            }

        }


        return view;
    }
}
