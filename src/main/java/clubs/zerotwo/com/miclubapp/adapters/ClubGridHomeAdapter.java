/*
 * Fills a grid of home-screen modules, inflating a new cell for every position from one of two
 * layouts depending on whether the module has a name. Each cell gets the club colour, an optional
 * fixed height, the module image or an empty thumbnail, and a title. An unread-count badge is
 * shown for one module only, using the count stored through setNotificationsNotRead.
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
import clubs.zerotwo.com.miclubapp.wrappers.ClubAppModule;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class ClubGridHomeAdapter extends ClubAdapter {


    List<ClubAppModule> listables;
    int heigthColumn;
    int resLayout;
    /**
     * Unread count for the badge; storing it does not refresh the grid, so it appears on the next
     * getView.
     */
    int notificationsNotRead;

    int resLayoutImage;

    public ClubGridHomeAdapter(Context context, List<ClubAppModule> listables, String colorClub, int heigthColumn, int resLayout, int resLayoutImage) {
        super(context, colorClub);
        this.heigthColumn = heigthColumn;
        this.listables = listables;
        this.resLayout = resLayout;
        this.resLayoutImage = resLayoutImage;
    }

    public void setNotificationsNotRead(int countunRead) {
        notificationsNotRead = countunRead;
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

    /**
     * The recycled view argument is ignored and a new view and holder are built on every call, so
     * a cell never carries state over from another position.
     */
    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {


        ClubAppModule row = listables.get(position);

        View newView;
        // Modules with a non-empty name use resLayout; those without a name use resLayoutImage.
        if (!TextUtils.isEmpty(row.name)){
            newView = inflater
                    .inflate(resLayout, viewGroup, false);
        }else {
            newView = inflater
                    .inflate(resLayoutImage, viewGroup, false);
        }

        RelativeLayout parentLayout = (RelativeLayout) newView.findViewById(R.id.parentLayout);
        RelativeLayout parentRow = (RelativeLayout) newView.findViewById(R.id.parentImageLayout);

        setColor(parentLayout, colorClub);



        // A height of 0 keeps the layout's own height for the image container.
        if (heigthColumn != 0) {
            parentRow.getLayoutParams().height = heigthColumn;
        }

        ClubListHolder holder = new ClubListHolder();

        holder.imageView = (ImageView) newView.findViewById(R.id.image);
        holder.progressBar = (ProgressBar) newView.findViewById(R.id.progress);
        holder.title1 = (TextView) newView.findViewById(R.id.title1);
        // The badge container and its count text are kept in the holder's parentLayout and title2
        // slots.
        holder.parentLayout = (ViewGroup) newView.findViewById(R.id.counttestparent);
        holder.title2 = (TextView) newView.findViewById(R.id.counttest);


        newView.setTag(holder);


        if (row != null) {
            if (!TextUtils.isEmpty(row.getImage())) {
                ImageLoader.getInstance().displayImage(row.getImage(), holder.imageView, options, new ClubSimpleImageLoadingListener(holder.progressBar));
            } else {
                holder.imageView.setImageResource(R.drawable.thumbail_empty);
                holder.progressBar.setVisibility(View.GONE);
            }

            if (holder.title1 != null) {
                holder.title1.setVisibility(TextUtils.isEmpty(row.getText1()) ? View.GONE : View.VISIBLE);
                holder.title1.setText(row.getText1());
            }
            if (holder.parentLayout != null) {

                // Only the module whose id is the string "44" can show the badge, and only when
                // the unread count is nonzero; every other module hides it. For example, a count
                // of 3 shows "3" and a count of 0 hides the badge.
                if (row.id.equals("44")) {
                    holder.parentLayout.setVisibility(notificationsNotRead == 0 ? View.GONE : View.VISIBLE);
                    holder.title2.setText(String.valueOf(notificationsNotRead));
                } else {
                    holder.parentLayout.setVisibility(View.GONE);
                }
            }

        }


        return newView;
    }
}
