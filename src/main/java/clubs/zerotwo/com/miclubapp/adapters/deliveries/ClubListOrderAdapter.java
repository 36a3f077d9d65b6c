/*
 * Binds a list of ClubListable items into header rows and item rows. Item rows use either an image
 * layout or a plain one, chosen once in the constructor. Each row's view type comes from the
 * item's cell type, so the list only recycles a view into a row of the same kind. getView inflates
 * or reuses the cell, then loads the image and shows up to four texts and a tag. Taps on the text
 * area are reported by position to the listener set with setListener.
 */
package clubs.zerotwo.com.miclubapp.adapters.deliveries;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.adapters.ClubAdapter;
import clubs.zerotwo.com.miclubapp.adapters.ClubListHolder;
import clubs.zerotwo.com.miclubapp.view.ClubSimpleImageLoadingListener;
import clubs.zerotwo.com.miclubapp.wrappers.ClubListable;
import clubs.zerotwo.com.miclubapp.wrappers.ClubListableType;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class ClubListOrderAdapter extends ClubAdapter {

    private ClubListOrderListener mListener;
    List<ClubListable> mListables;
    /**
     * True selects the cell layout with an image and false the simple one; the choice applies to
     * every item row.
     */
    boolean typeCellImage;

    public ClubListOrderAdapter(Context context, List listables, String colorClub, boolean typeCell) {
        super(context, colorClub);
        mListables = listables;
        typeCellImage = typeCell;
    }

    @Override
    public int getCount() {
        // A null list gives an empty list view.
        return mListables != null ? mListables.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return mListables != null ? mListables.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        // Must cover every value getItemViewType returns, since the list expects types from 0 up
        // to this count minus one.
        return ClubListableType.getTypes();
    }

    @Override
    public int getItemViewType(int position) {

        // Returning the item's cell type lets the list hand getView only recycled views built for
        // that same type.
        return mListables.get(position).getListCellType();
    }

    @Override
    public View getView(final int position, View view, ViewGroup parent) {

        final ClubListable listable = mListables.get(position);
        int item = listable.getListCellType();
        ClubListHolder holder;
        // To check weather a cell is being recycled
        if (view == null) {

            // Inflate the custom row layout from your XML.
            if(ClubListableType.HEADER.equals(item)){
                view = inflater.inflate(R.layout.item_delivery_header_cell, parent, false);
            }

            // Only header and cell types get a layout here; item rows follow typeCellImage.
            if(ClubListableType.CELL.equals(item)){
                if(typeCellImage) {
                    view = inflater.inflate(R.layout.item_products_cell, parent, false);
                }
                else{
                    view = inflater.inflate(R.layout.item_products_simple_cell, parent, false);
                }
            }

            holder = new ClubListHolder();

            // The club colour is applied once per new cell. The holder keeps the view lookups so
            // recycled cells skip findViewById.
            RelativeLayout parentLayout = (RelativeLayout)view.findViewById(R.id.parentLayoutGroup);
            setColor(parentLayout, colorClub);
            holder.imageView = (ImageView) view.findViewById(R.id.image);
            holder.progressBar = (ProgressBar) view.findViewById(R.id.progress);
            holder.title1 = (TextView) view.findViewById(R.id.title1);
            holder.title2 = (TextView) view.findViewById(R.id.title2);
            holder.title3 = (TextView) view.findViewById(R.id.title3);
            holder.title4 = (TextView) view.findViewById(R.id.title4);
            holder.parentText = (ViewGroup)view.findViewById(R.id.parentLayout);
            holder.tag = (TextView)view.findViewById(R.id.tag);

            view.setTag(holder);

        } else {
            // Get the ViewHolder back to get fast access to the TextViews.

            holder = (ClubListHolder) view.getTag();
        }

        if(mListables != null) {

            // Both views must exist; a layout without an image area skips this block.
            if (holder.imageView != null && holder.progressBar != null) {

                listable.getImage();
                // An empty URL shows the empty thumbnail and hides the progress bar. This also
                // clears any image left over from the item this recycled view showed before.
                if (!TextUtils.isEmpty(listable.getImage())) {

                    // Uses the adapter's image options, and the progress bar goes to the loading
                    // listener.
                    ImageLoader.getInstance().displayImage(listable.getImage(), holder.imageView, options, new ClubSimpleImageLoadingListener(holder.progressBar));
                } else {
                    holder.imageView.setImageResource(R.drawable.thumbail_empty);

                    holder.progressBar.setVisibility(View.GONE);
                }
            }

            // Each optional text hides itself when empty, so it takes no space in the row.
            if (holder.title1 != null) {
                holder.title1.setVisibility(TextUtils.isEmpty(listable.getText1()) ? View.GONE : View.VISIBLE);
                holder.title1.setText(listable.getText1());
            }

            if (holder.title2 != null) {
                holder.title2.setVisibility(TextUtils.isEmpty(listable.getText2()) ? View.GONE : View.VISIBLE);
                holder.title2.setText(listable.getText2());
            }

            if (holder.title3 != null) {
                holder.title3.setVisibility(TextUtils.isEmpty(listable.getText3()) ? View.GONE : View.VISIBLE);
                holder.title3.setText(listable.getText3());
            }

            if (holder.title4 != null) {
                holder.title4.setVisibility(TextUtils.isEmpty(listable.getText4()) ? View.GONE : View.VISIBLE);
                holder.title4.setText(listable.getText4());
            }

            if (holder.tag != null) {
                holder.tag.setVisibility(TextUtils.isEmpty(listable.getTag()) ? View.GONE : View.VISIBLE);
                holder.tag.setText(listable.getTag());
            }

            // Only the text area is clickable. Its listener is set on every bind, so a recycled
            // cell reports its current position.
            if (holder.parentText != null) {

                holder.parentText.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        if (mListener != null)
                            mListener.onClickCell(position);
                    }
                });
            }
        }

        return view;
    }

    /**
     * Until this is set, taps on rows are ignored.
     */
    public void setListener(ClubListOrderListener listener) {
        this.mListener = listener;
    }
}
