/*
 * Process-wide holder that builds the club context once at startup and sets up the shared image
 * loader with default settings. It also keeps an access context, which is not set in onCreate, so
 * getAccessContext returns null until setAccessContext stores one.
 */
package clubs.zerotwo.com.miclubapp;

import android.app.Application;

import clubs.zerotwo.com.miclubapp.wrappers.access.ClubAccessContext;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

public class ClubApplication extends Application {

    private ClubContext mContext;
    private ClubAccessContext mAccessContext;

    @Override
    public void onCreate() {
        super.onCreate();
        mContext = new ClubContext(this);
        ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
    }

    public ClubContext getContext() {
        return mContext;
    }

    public ClubAccessContext getAccessContext() {
        return mAccessContext;
    }

    public void setAccessContext(ClubAccessContext accessContext) {
        this.mAccessContext = accessContext;
    }
}
