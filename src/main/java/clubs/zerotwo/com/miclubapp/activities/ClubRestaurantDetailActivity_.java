/*
 * Subclass of the restaurant screen that binds its views, supplies bean storage and starts the
 * screen through an intent builder. In `onCreate`, it registers itself with its own
 * `OnViewChangedNotifier` while that notifier is current. After `super.onCreate`, it sets the
 * layout, which fires `onViewChanged`. That callback looks up each view field by id and then calls
 * `init`, so `init` always sees bound views. The dialog and toast overrides move their work onto
 * the UI thread.
 */
package clubs.zerotwo.com.miclubapp.activities;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.core.app.ActivityCompat;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.fontedViews.TextViewSFUIDisplayThin;

import java.util.HashMap;
import java.util.Map;

import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.bean.BeanHolder;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ClubRestaurantDetailActivity_
    extends ClubRestaurantDetailActivity
    implements BeanHolder, HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    private final Map<Class<?>, Object> beans_ = new HashMap<Class<?>, Object>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Its own notifier is made current only around `init_` and `super.onCreate`, then the
        // previous one is put back. The listener registration therefore attaches to this
        // activity's notifier.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // The layout is set after `super.onCreate`. Through the `setContentView` override, this
        // triggers the view binding and then `init`.
        setContentView(R.layout.activity_club_restaurant_detail);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Unchecked cast to whatever type the caller expects; a wrong type fails with
        // ClassCastException at the caller.
        return ((T) findViewById(id));
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    /**
     * Every `setContentView` overload notifies listeners, so any content change rebinds the fields
     * and runs `init` again.
     */
    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    /**
     * The overloads differ only in what the builder later uses to start the activity.
     */
    public static ClubRestaurantDetailActivity_.IntentBuilder_ intent(Context context) {
        return new ClubRestaurantDetailActivity_.IntentBuilder_(context);
    }

    public static ClubRestaurantDetailActivity_.IntentBuilder_ intent(Fragment fragment) {
        return new ClubRestaurantDetailActivity_.IntentBuilder_(fragment);
    }

    public static ClubRestaurantDetailActivity_.IntentBuilder_ intent(androidx.fragment.app.Fragment supportFragment) {
        return new ClubRestaurantDetailActivity_.IntentBuilder_(supportFragment);
    }

    @Override
    public <T> T getBean(Class<T> key) {
        // Returns null for a class that was never stored.
        return ((T) beans_.get(key));
    }

    @Override
    public <T> void putBean(Class<T> key, T value) {
        beans_.put(key, value);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Each id must exist in the current layout; a missing id leaves the field null, and `init`
        // then fails when it uses it.
        parentLayout = ((RelativeLayout) hasViews.internalFindViewById(R.id.parentLayout));
        title1 = ((TextViewSFUIDisplayThin) hasViews.internalFindViewById(R.id.title1));
        title2 = ((TextViewSFUIDisplayThin) hasViews.internalFindViewById(R.id.title2));
        title3 = ((TextViewSFUIDisplayThin) hasViews.internalFindViewById(R.id.title3));
        body = ((WebView) hasViews.internalFindViewById(R.id.body));
        parentImages = ((LinearLayout) hasViews.internalFindViewById(R.id.parentImages));
        init();
    }

    @Override
    public void showProgressDialog(final boolean show) {
        // Hands the call to the UI thread with zero delay, so callers on worker threads can safely
        // touch the UI. The qualified `super` call reaches the parent version and avoids
        // re-entering this override.
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                ClubRestaurantDetailActivity_.super.showProgressDialog(show);
            }

        }, 0L);
    }

    @Override
    protected void showDialogResponse(final String response) {
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                ClubRestaurantDetailActivity_.super.showDialogResponse(response);
            }

        }, 0L);
    }

    @Override
    protected void showToastMesagge(final String response) {
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                ClubRestaurantDetailActivity_.super.showToastMesagge(response);
            }

        }, 0L);
    }

    public static class IntentBuilder_
        extends ActivityIntentBuilder<ClubRestaurantDetailActivity_.IntentBuilder_>
    {

        private Fragment fragment_;
        private androidx.fragment.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, ClubRestaurantDetailActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            // The fragment's host activity is used as the context, so the fragment must be
            // attached when the builder is created.
            super(fragment.getActivity(), ClubRestaurantDetailActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(androidx.fragment.app.Fragment fragment) {
            super(fragment.getActivity(), ClubRestaurantDetailActivity_.class);
            fragmentSupport_ = fragment;
        }

        /**
         * Launch preference order: support fragment, framework fragment, activity, plain context.
         * Only the fragment paths deliver the result back to the fragment. With a non-activity
         * context, the request code is ignored and a plain `startActivity` is used.
         */
        @Override
        public PostActivityStarter startForResult(int requestCode) {
            if (fragmentSupport_!= null) {
                fragmentSupport_.startActivityForResult(intent, requestCode);
            } else {
                if (fragment_!= null) {
                    fragment_.startActivityForResult(intent, requestCode, lastOptions);
                } else {
                    if (context instanceof Activity) {
                        ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
                    } else {
                        context.startActivity(intent, lastOptions);
                    }
                }
            }
            return new PostActivityStarter(context);
        }

    }

}
