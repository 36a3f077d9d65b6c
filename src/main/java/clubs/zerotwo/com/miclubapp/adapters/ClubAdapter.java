/*
 * Base for list and grid adapters. It holds an inflater for the given context, shared image
 * display options and the club colour that subclasses apply to each cell through setColor.
 */
package clubs.zerotwo.com.miclubapp.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import clubs.zerotwo.com.miclubapp.utils.ClubBaseUtils;
import clubs.zerotwo.com.miclubapp.utils.Utils;

import com.nostra13.universalimageloader.core.DisplayImageOptions;

public abstract class ClubAdapter extends BaseAdapter {

    protected LayoutInflater inflater;
    protected DisplayImageOptions options = ClubBaseUtils.imageOptions();
    protected String colorClub;

    public ClubAdapter(Context context, String colorClub) {
        inflater = LayoutInflater.from(context);
        this.colorClub = colorClub;
    }

    /**
     * Does nothing for a null layout. Subclasses may override it, for example with an empty body
     * that skips colouring.
     */
    protected void setColor(ViewGroup parentLayout, String colorClub) {
        if (parentLayout != null)
            Utils.setColor(parentLayout, colorClub);
    }
}
