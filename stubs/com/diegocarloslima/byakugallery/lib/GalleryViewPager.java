// Stands in for ByakuGallery's GalleryViewPager (com.diegocarloslima:byakugallery, not on Maven Central): a plain ViewPager.
package com.diegocarloslima.byakugallery.lib;

import android.content.Context;
import android.util.AttributeSet;

import androidx.viewpager.widget.ViewPager;

public class GalleryViewPager extends ViewPager {

    public GalleryViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
