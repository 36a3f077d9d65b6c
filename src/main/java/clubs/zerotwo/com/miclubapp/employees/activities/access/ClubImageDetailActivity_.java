/*
 * Wires ClubImageDetailActivity to its layout and to the main thread. onCreate makes its own
 * view-change notifier current while init_ registers this activity as a listener, then restores
 * the previous notifier and sets the activity_club_image_access layout. Setting the layout fires
 * onViewChanged, which binds the progress view, parent layout, image and image progress bar, and
 * then calls init. Dialog, toast and progress calls are re-posted to the main thread with no
 * delay. IntentBuilder_ starts the activity from a context or from either kind of fragment.
 */
package clubs.zerotwo.com.miclubapp.employees.activities.access;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.core.app.ActivityCompat;

import clubs.zerotwo.com.miclubapp.R;

import java.util.HashMap;
import java.util.Map;

import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.bean.BeanHolder;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ClubImageDetailActivity_
    extends ClubImageDetailActivity
    implements BeanHolder, HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * Per-class bean map for BeanHolder; it is empty until putBean is called.
     */
    private final Map<Class<?> , Object> beans_ = new HashMap<Class<?> , Object>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // Registration must happen while onViewChangedNotifier_ is current, hence between the two
        // replaceNotifier calls.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // The layout is set after the previous notifier is restored; this still reaches
        // onViewChanged because setContentView notifies onViewChangedNotifier_ directly.
        setContentView(R.layout.activity_club_image_access);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // This is an unchecked cast; a mismatched view type fails with a ClassCastException where
        // the result is assigned.
        return ((T) findViewById(id));
    }

    private void init_(Bundle savedInstanceState) {
        // Only the listener registration happens here; no resources or service client are loaded
        // before onCreate.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Each overload notifies, so replacing the content view rebinds the fields and calls init
        // again.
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

    public static ClubImageDetailActivity_.IntentBuilder_ intent(Context context) {
        return new ClubImageDetailActivity_.IntentBuilder_(context);
    }

    public static ClubImageDetailActivity_.IntentBuilder_ intent(Fragment supportFragment) {
        return new ClubImageDetailActivity_.IntentBuilder_(supportFragment);
    }

    public static ClubImageDetailActivity_.IntentBuilder_ intent(androidx.fragment.app.Fragment fragment) {
        return new ClubImageDetailActivity_.IntentBuilder_(fragment);
    }

    @Override
    public<T >
    T getBean(Class<T> clazz) {
        T result = ((T) this.beans_.get(clazz));
        return result;
    }

    @Override
    public <T >
    void putBean(Class<T> clazz, T bean) {
        this.beans_.put(clazz, bean);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Views are bound before init is called; an id absent from the layout leaves its field
        // null.
        mServiceProgressView = hasViews.internalFindViewById(R.id.mServiceProgressView);
        parentLayout = ((RelativeLayout) hasViews.internalFindViewById(R.id.parentLayout));
        imagePromo = ((ImageView) hasViews.internalFindViewById(R.id.imagePromo));
        progressPhoto = ((ProgressBar) hasViews.internalFindViewById(R.id.progressPhoto));
        init();
    }

    @Override
    public void showProgressDialog(final boolean show) {
        // Runs the base method on the main thread with no delay, even when it is called from a
        // background thread.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ClubImageDetailActivity_.super.showProgressDialog(show);
            }
        }
        , 0);
    }

    @Override
    protected void showDialogResponse(final String msg) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ClubImageDetailActivity_.super.showDialogResponse(msg);
            }
        }
        , 0);
    }

    @Override
    protected void showToastMesagge(final String msg) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ClubImageDetailActivity_.super.showToastMesagge(msg);
            }
        }
        , 0);
    }

    /**
     * Intent builder for this activity; the fragment constructors take the context from
     * fragment.getActivity().
     */
    public static class IntentBuilder_
        extends ActivityIntentBuilder<ClubImageDetailActivity_.IntentBuilder_>
    {

        private Fragment fragment_;
        private androidx.fragment.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, ClubImageDetailActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            super(fragment.getActivity(), ClubImageDetailActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(androidx.fragment.app.Fragment fragment) {
            super(fragment.getActivity(), ClubImageDetailActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Prefers the support fragment, then the framework fragment, then an Activity context
            // for a result; a plain Context just starts the activity and drops the request code.
            // No options are passed on the support-fragment path.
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
