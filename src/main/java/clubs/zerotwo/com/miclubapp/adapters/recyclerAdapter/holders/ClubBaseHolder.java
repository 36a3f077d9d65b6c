/*
 * Base recycler holder that gives subclasses shared image-loading options, built when each holder
 * is created, and a club colour field.
 */
package clubs.zerotwo.com.miclubapp.adapters.recyclerAdapter.holders;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import clubs.zerotwo.com.miclubapp.utils.ClubBaseUtils;

import com.nostra13.universalimageloader.core.DisplayImageOptions;

public class ClubBaseHolder extends RecyclerView.ViewHolder {

    protected DisplayImageOptions options = ClubBaseUtils.imageOptions();
    protected String colorClub;

    public ClubBaseHolder(View itemView) {
        super(itemView);
    }
}
