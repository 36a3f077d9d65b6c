/*
 * Lists poll responses, one row per poll. Each row shows the poll name, an icon telling whether
 * the poll was answered, and an image loaded through Universal Image Loader. Rows are recycled
 * through ClubPollCellHolder tags. getItem returns null, so callers work with positions.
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
import clubs.zerotwo.com.miclubapp.wrappers.poll.ClubPollResponse;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class ClubPollsAdapter extends ClubAdapter {

    List<ClubPollResponse> mPolls;

    public ClubPollsAdapter(Context context, String colorClub, List<ClubPollResponse> surwayResponses) {
        super(context, colorClub);
        this.mPolls = surwayResponses;
    }

    @Override
    public int getCount() {
        // A null or empty list yields zero rows, so the list shows nothing.
        if (mPolls != null && mPolls.size() > 0)
            return mPolls.size();
        else
            return 0;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ClubPollCellHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_poll, parent, false);
            setColor((RelativeLayout) convertView.findViewById(R.id.parentLayout), colorClub);

            holder = new ClubPollCellHolder();

            holder.title = (TextView) convertView.findViewById(R.id.title1);
            holder.status = (ImageView) convertView.findViewById(R.id.imageView);
            holder.icon = (ImageView) convertView.findViewById(R.id.image);
            holder.progressBar = (ProgressBar) convertView.findViewById(R.id.progress);

            convertView.setTag(holder);
        } else {
            holder = (ClubPollCellHolder) convertView.getTag();
        }

        ClubPollResponse poll = mPolls.get(position);
        holder.title.setText(poll.name);
        // Answered polls show the gray check icon; unanswered ones show the platform's info icon.
        holder.status.setImageResource(poll.isAnswered() ? R.drawable.yes_icon_gray : android.R.drawable.ic_menu_info_details);

        // Both image views must be in the layout. A non-empty image URL is loaded into the icon,
        // with the progress bar handed to ClubSimpleImageLoadingListener; otherwise a placeholder
        // is shown and the bar is hidden.
        if (holder.icon != null && holder.progressBar != null){
            if (!TextUtils.isEmpty(poll.getImage()))
                ImageLoader.getInstance().displayImage(poll.getImage(), holder.icon, options, new ClubSimpleImageLoadingListener(holder.progressBar));
            else {
                holder.icon.setImageResource(R.drawable.thumbail_empty);
                holder.progressBar.setVisibility(View.GONE);
            }
        }

        return convertView;
    }

    @Override
    public int getItemViewType(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        return 1;
    }


    /**
     * Views of one poll row, kept as the row's tag.
     */
    class ClubPollCellHolder {
        TextView title;
        ImageView status;
        ImageView icon;
        ProgressBar progressBar;
    }
}
