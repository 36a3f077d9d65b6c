/*
 * Image-loader listener that shows a progress bar while an image loads and hides it when loading
 * completes, fails or is cancelled. Any other callback keeps the base class's empty behaviour.
 */
package clubs.zerotwo.com.miclubapp.view;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ProgressBar;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

public class ClubSimpleImageLoadingListener extends SimpleImageLoadingListener {

    /**
     * May be null; showProgress then does nothing, so the listener also works without a bar.
     */
    private final ProgressBar progressBar;

    public ClubSimpleImageLoadingListener(ProgressBar progressBar) {
        this.progressBar = progressBar;
    }

    private void showProgress(boolean show) {
        if (progressBar != null)
            progressBar.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onLoadingStarted(String imageUri, View view) {
        showProgress(true);
    }

    @Override
    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
        showProgress(false);
    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        showProgress(false);
    }

    @Override
    public void onLoadingCancelled(String imageUri, View view) {
        showProgress(false);
    }
}
