/*
 * Grid adapter that turns each item of an untyped list into a cell showing the item's image,
 * loaded asynchronously with a progress bar, or a placeholder when the item has none. Cells are
 * inflated from the given layout, optionally forced to a fixed height, and reused through a holder
 * kept in the view tag.
 */
package clubs.zerotwo.com.miclubapp.adapters;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.view.ClubSimpleImageLoadingListener;
import clubs.zerotwo.com.miclubapp.wrappers.ClubListable;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class ClubGridAdapter extends ClubAdapter {

    /**
     * Items must implement ClubListable, since getView casts each one. A null list counts as empty
     * in getCount.
     */
    List listables;
    /**
     * Height in pixels given to each new cell; 0 keeps the layout's own height.
     */
    int heigthColumn;
    int resLayout;

    public ClubGridAdapter(Context context, List listables, String colorClub, int heigthColumn, int resLayout) {
        super(context, colorClub);
        this.listables = listables;
        this.heigthColumn = heigthColumn;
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
        // Needs a non-null list and a position below getCount.
        return listables.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        ClubGridImageHolder holder;
        // Height and holder are set only on new cells; a recycled view already carries both.
        if (view == null) {
            view = inflater.inflate(resLayout, viewGroup, false);
            if (heigthColumn != 0) {
                view.getLayoutParams().height = heigthColumn;
            }
            holder = new ClubGridImageHolder();
            holder.imageView = (ImageView) view.findViewById(R.id.image);
            holder.progressBar = (ProgressBar) view.findViewById(R.id.progress);
            view.setTag(holder);
        } else {
            holder = (ClubGridImageHolder) view.getTag();
        }

        ClubListable listable = (ClubListable) listables.get(position);
        // Both branches set the image, so a recycled cell never keeps the previous item's picture.
        // The loader is given the cell's progress bar for a remote image.
        if (!TextUtils.isEmpty(listable.getImage())) {
            ImageLoader.getInstance().displayImage(listable.getImage(), holder.imageView, options, new ClubSimpleImageLoadingListener(holder.progressBar));
        } else {
            holder.imageView.setImageResource(R.drawable.thumbail_empty);
            holder.progressBar.setVisibility(View.GONE);
        }
        return view;
    }
}
