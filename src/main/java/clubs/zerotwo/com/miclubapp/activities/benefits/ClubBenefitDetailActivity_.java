/*
 * Wraps ClubBenefitDetailActivity with the AndroidAnnotations runtime: it sets the benefit detail
 * layout, binds its views to the parent's fields, attaches click handlers for the gallery, call
 * and map buttons, and moves dialog calls onto the UI thread. onCreate registers this activity
 * with its own notifier, runs the parent's onCreate and then sets the layout. Each setContentView
 * overload fires the notifier, and onViewChanged binds the views and calls the parent's init()
 * last. A nested builder creates the Intent that opens this screen and starts it from an activity,
 * a plain context or either kind of fragment.
 */
package clubs.zerotwo.com.miclubapp.activities.benefits;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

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

public final class ClubBenefitDetailActivity_
    extends ClubBenefitDetailActivity
    implements BeanHolder, HasViews, OnViewChangedListener {

    /**
     * Notifier whose only listener is this activity; it is fired after each content change.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * Class-keyed store behind getBean and putBean, holding one object per class.
     */
    private final Map<Class<?>, Object> beans_ = new HashMap<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Swapping in this notifier first makes the registration in init_ target it; the former
        // notifier is put back before the layout is set.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Setting the layout fires onViewChanged, which is where the parent's init() actually
        // runs; before this line no view field is assigned.
        setContentView(R.layout.activity_club_detail_benefit);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

    private void init_(Bundle savedInstanceState) {
        // Registration is the only setup here; unlike the votings screen, this one gets no service
        // client.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }


    @Override
    public void setContentView(int layoutResID) {
        // Each overload notifies after the content changes, so a later layout swap rebinds the
        // fields and runs init() again.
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

    public static ClubBenefitDetailActivity_.IntentBuilder_ intent(Context context) {
        return new ClubBenefitDetailActivity_.IntentBuilder_(context);
    }

    public static ClubBenefitDetailActivity_.IntentBuilder_ intent(Fragment fragment) {
        return new ClubBenefitDetailActivity_.IntentBuilder_(fragment);
    }

    public static ClubBenefitDetailActivity_.IntentBuilder_ intent(androidx.fragment.app.Fragment supportFragment) {
        return new ClubBenefitDetailActivity_.IntentBuilder_(supportFragment);
    }

    @Override
    public <T> T getBean(Class<T> key) {
        // Returns null when nothing was stored under that class.
        return (T) beans_.get(key);
    }

    @Override
    public <T> void putBean(Class<T> key, T value) {
        beans_.put(key, value);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // A lookup yields null for an id the layout lacks, and the field then stays null.
        parentLayout = ((RelativeLayout) hasViews.internalFindViewById(R.id.parentLayout));
        mServiceProgressView = ((View) hasViews.internalFindViewById(R.id.mServiceProgressView));
        image = ((ImageView) hasViews.internalFindViewById(R.id.image));
        progressImage = ((ProgressBar) hasViews.internalFindViewById(R.id.progressImage));
        title1 = ((TextView) hasViews.internalFindViewById(R.id.title1));
        title2 = ((TextView) hasViews.internalFindViewById(R.id.title2));
        title3 = ((TextView) hasViews.internalFindViewById(R.id.title3));
        phone = ((TextView) hasViews.internalFindViewById(R.id.phone));
        webpage = ((TextView) hasViews.internalFindViewById(R.id.webpage));
        tag = ((TextView) hasViews.internalFindViewById(R.id.tag));
        body = ((WebView) hasViews.internalFindViewById(R.id.body));
        // Click targets are looked up but not stored; only their actions matter.
        View view_showPhotos = hasViews.internalFindViewById(R.id.showPhotos);

        View view_button1 = hasViews.internalFindViewById(R.id.button1);

        View view_button2 = hasViews.internalFindViewById(R.id.button2);

        // A listener is attached only when the view exists, so a layout without one of these
        // buttons still works; each listener forwards to the parent method of the same name.
        if (view_showPhotos!= null) {
            view_showPhotos.setOnClickListener(new android.view.View.OnClickListener() {
                @Override
                public void onClick(android.view.View view) {
                    showPhotos();
                }
            });
        }
        if (view_button1!= null) {
            view_button1.setOnClickListener(new android.view.View.OnClickListener() {
                @Override
                public void onClick(android.view.View view) {
                    button1();
                }
            });
        }
        if (view_button2!= null) {
            view_button2.setOnClickListener(new android.view.View.OnClickListener() {
                @Override
                public void onClick(android.view.View view) {
                    button2();
                }
            });
        }

        // Called after the fields and listeners are in place, because the parent fills the views
        // and calls finish() when the intent carries no benefit.
        init();
    }


    @Override
    public void showProgressDialog(final boolean show) {
        // Runs the parent's version on the UI thread with no delay, so it can be called from any
        // thread.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                ClubBenefitDetailActivity_.super.showProgressDialog(show);
            }
        }, 0L);
    }

    @Override
    protected void showDialogResponse(final String message) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                ClubBenefitDetailActivity_.super.showDialogResponse(message);
            }
        }, 0L);
    }

    @Override
    protected void showToastMesagge(final String message) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                ClubBenefitDetailActivity_.super.showToastMesagge(message);
            }
        }, 0L);
    }

    /**
     * Fluent builder for the Intent that opens the benefit detail screen.
     */
    public static class IntentBuilder_
            extends ActivityIntentBuilder<ClubBenefitDetailActivity_.IntentBuilder_> {

        private Fragment fragment_;
        private androidx.fragment.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, ClubBenefitDetailActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            super(fragment.getActivity(), ClubBenefitDetailActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(androidx.fragment.app.Fragment fragment) {
            // Keeps the support fragment so the result returns to it; the context is its host
            // activity.
            super(fragment.getActivity(), ClubBenefitDetailActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            if (fragmentSupport_!= null) {
                fragmentSupport_.startActivityForResult(intent, requestCode);
            } else {
                if (fragment_ != null) {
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
