/*
 * Feeds a navigation drawer list whose first row is the signed-in member's profile and whose other
 * rows are app modules, shifted down by one. Each getView call inflates the matching layout and
 * paints it with colours from the "NavigationBar" style entry and the club colour. It then binds
 * either the member's photo and name, or a module's name and unread badge. The unread count is
 * held here and changes only through the constructor or setCountNotificationNotReaded. A tap on
 * the photo is passed to the hosting activity, which also serves as the photo-change listener.
 */
package clubs.zerotwo.com.miclubapp.adapters;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import clubs.zerotwo.com.miclubapp.ClubApplication;
import clubs.zerotwo.com.miclubapp.ClubContext;
import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.activities.ClubUserChangePhotoListener;
import clubs.zerotwo.com.miclubapp.activities.NavigationDrawerFragment;
import clubs.zerotwo.com.miclubapp.fontedViews.ClubViewComponent;
import clubs.zerotwo.com.miclubapp.fontedViews.style.ClubStyle;
import clubs.zerotwo.com.miclubapp.view.ClubSimpleImageLoadingListener;
import clubs.zerotwo.com.miclubapp.wrappers.ClubAppModule;
import clubs.zerotwo.com.miclubapp.wrappers.ClubMember;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.Hashtable;
import java.util.List;

public class NavigationDrawerAdapter extends BaseAdapter {

    private LayoutInflater inflater;
    private List<ClubAppModule> sections;
    ClubContext mContext;
    private DisplayImageOptions options;
    NavigationDrawerFragment.NavigationDrawerCallbacks mCallbacks;
    ClubUserChangePhotoListener mChangePhotoProfileListener;
    ClubStyle mStyle;
    String colorClub;
    Activity mActivity;
    /**
     * Shown as the badge on modules that take one; zero hides the badge.
     */
    int notificationsNotReadedCount;

    public NavigationDrawerAdapter(Context context, List<ClubAppModule> modules, NavigationDrawerFragment.NavigationDrawerCallbacks callbacks, ClubStyle style, int notificationsNotReadedCount) {

        inflater = LayoutInflater.from(context);
        sections = modules;
        ClubApplication app = (ClubApplication)context.getApplicationContext();
        mContext = app.getContext();
        colorClub = mContext.getColorApp(app);
        mStyle = style;
        this.notificationsNotReadedCount = notificationsNotReadedCount;
        // The context must be an Activity that also implements ClubUserChangePhotoListener;
        // anything else throws ClassCastException here.
        mActivity = (Activity)context;
        mChangePhotoProfileListener = (ClubUserChangePhotoListener)mActivity;

        // Profile photo options: a placeholder while loading, and the empty-photo image for a
        // missing URL or a failed load. Images are cached in memory and on disk, oriented from
        // EXIF data, and decoded as RGB_565 bitmaps at 2 bytes per pixel instead of 4.
        this.options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.thumbail_loading)      // resource or drawable
                .showImageForEmptyUri(R.drawable.thumbail_photo_empty)  // resource or drawable
                .showImageOnFail(R.drawable.thumbail_photo_empty)       // resource or drawable
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .considerExifParams(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .build();

        mCallbacks = callbacks;
    }

    /**
     * Only stores the count; rows show it once the list redraws them, for example after
     * notifyDataSetChanged.
     */
    public void setCountNotificationNotReaded(int count)
    {
        this.notificationsNotReadedCount = count;
    }

    @Override
    public int getCount() {
        // One extra row holds the member header, so 3 modules give 4 rows. A null module list
        // gives 0 rows, which means the header is not shown either.
        return sections != null ? sections.size() + 1 : 0;
    }

    @Override
    public Object getItem(int position) {
        // Rows have no separate model object, so the position itself serves as both item and id.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View Convertview, ViewGroup container) {

        // Convertview is never reused: each call inflates a new layout. That way a header view can
        // never be handed to a module row or the reverse, at the cost of inflating on every
        // scroll.
        View view = null;
        ViewHolder viewHolder;
        if(position != 0){
            view = inflater.inflate(R.layout.navigation_drawer_cell, container, false);
            RelativeLayout parentLayout = (RelativeLayout) view.findViewById(R.id.parentLayout);

            Hashtable<String, Object> bcgDrawer = mStyle.getKeyStyle("NavigationBar");
            // The style entry holds a colour resource id; unboxing throws NullPointerException if
            // the key is missing.
            int resource = (int)bcgDrawer.get("bcg_drawer");
            // Context.getColor exists from API 23 on; older devices use the Resources variant.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                parentLayout.setBackgroundColor(mActivity.getColor(resource));
            } else {
                parentLayout.setBackgroundColor(mActivity.getResources().getColor(resource));
            }

            // Walks the whole cell so every nested ClubViewComponent gets the club colour.
            setColor(parentLayout);
            viewHolder = new ViewHolder();
            viewHolder.tittle = (TextView) view.findViewById(R.id.text);
            viewHolder.countparent = (LinearLayout)view.findViewById(R.id.counttestparent);
            viewHolder.counttext = (TextView)view.findViewById(R.id.counttest);
        } else {

            view = inflater.inflate(R.layout.navigation_drawer_first_cell, container, false);
            RelativeLayout parentLayout = (RelativeLayout) view.findViewById(R.id.parentLayout);
            viewHolder = new ViewHolder();
            viewHolder.tittle = (TextView) view.findViewById(R.id.memberName);
            viewHolder.image = (CircleImageView) view.findViewById(R.id.photoImage);
            viewHolder.progress = (ProgressBar) view.findViewById(R.id.progressPhoto);

            Hashtable<String, Object> bcgDrawer = mStyle.getKeyStyle("NavigationBar");
            int resource = (int)bcgDrawer.get("bcg_drawer");
            // A second colour resource from the same style entry, used for the ring around the
            // photo.
            int maskPhoto = (int)bcgDrawer.get("mask_photo_user_drawer");
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                viewHolder.image.setBorderColor(mActivity.getColor(maskPhoto));
                parentLayout.setBackgroundColor(mActivity.getColor(resource));
            } else {
                viewHolder.image.setBorderColor(mActivity.getResources().getColor(maskPhoto));
                parentLayout.setBackgroundColor(mActivity.getResources().getColor(resource));
            }

            setColor(parentLayout);
        }

        if(position != 0) {

            // Module rows are offset by the header, so position 1 reads sections[0].
            ClubAppModule module = sections.get(position - 1);

            // A module with an empty id leaves the badge container as the layout inflated it.
            if (!TextUtils.isEmpty(module.id)) {
                // Module "44" always gets the badge, as does any module flagged for it. For
                // example, a count of 5 shows "5" and a count of 0 hides the container.
                if (module.id.equals("44") || module.isShowBadgeNotifications()) {
                    viewHolder.countparent.setVisibility(notificationsNotReadedCount == 0 ? View.GONE : View.VISIBLE);
                    viewHolder.counttext.setText("" + notificationsNotReadedCount);
                }
                else{
                    viewHolder.countparent.setVisibility(View.GONE);
                }
            }

            // A nameless module hides its title instead of showing empty text.
            if (TextUtils.isEmpty(module.name)) {
                viewHolder.tittle.setVisibility(View.GONE);
            } else {

                viewHolder.tittle.setText(module.name);

            }
        }
        else{

            // Without member info the header keeps the layout's defaults: no photo click handler
            // and no name.
            ClubMember member = mContext.getMemberInfo(null);
            if(member != null) {

                viewHolder.image.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        if(mChangePhotoProfileListener != null){
                            mChangePhotoProfileListener.onClickChangePhoto();
                        }
                    }
                });

                if (!TextUtils.isEmpty(member.photoUrl)) {

                    // The progress bar is handed to the loading listener along with the target
                    // image view.
                    ImageLoader.getInstance().displayImage(member.photoUrl, viewHolder.image, options, new ClubSimpleImageLoadingListener(viewHolder.progress));
                } else {
                    // Without a URL nothing loads, so the spinner is hidden straight away.
                    viewHolder.progress.setVisibility(View.GONE);
                }

                if (!TextUtils.isEmpty(member.memberName)) {

                    viewHolder.tittle.setText(member.memberName);
                }
            }
        }

        return view;
    }

    private void setColor(ViewGroup parent) {

        // A depth-first walk over every descendant: a view that is both a ClubViewComponent and a
        // ViewGroup is coloured and then searched.
        for (int i = 0; i < parent.getChildCount(); i++) {

            final View v = parent.getChildAt(i);

            if (v instanceof ClubViewComponent) {
                ((ClubViewComponent) v).setClubColor(colorClub);
            }

            if (v instanceof ViewGroup) {

                setColor((ViewGroup) v);
            }
        }
    }

    /**
     * Holds the views found in one freshly inflated cell. Module rows fill tittle, counttext and
     * countparent, while the header fills tittle, image and progress. The holder is never stored
     * as a tag.
     */
    static class ViewHolder {

        TextView tittle;
        TextView counttext;
        LinearLayout countparent;

        CircleImageView image;
        ProgressBar progress;
    }
}
