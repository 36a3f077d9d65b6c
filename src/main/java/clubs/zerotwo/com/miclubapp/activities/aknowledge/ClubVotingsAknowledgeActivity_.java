/*
 * Subclass of ClubVotingsAknowledgeActivity that injects the service client, binds the layout's
 * views and pushes several UI methods onto the main thread. onCreate registers this activity with
 * its own view-change notifier, and every setContentView override fires that notifier, which calls
 * onViewChanged to look up the views and then run init(). The nested IntentBuilder_ starts the
 * activity from a Context or from either kind of Fragment.
 */
package clubs.zerotwo.com.miclubapp.activities.aknowledge;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.RecyclerView;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.net.ClubServiceClient_;

import java.util.HashMap;
import java.util.Map;

import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.bean.BeanHolder;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ClubVotingsAknowledgeActivity_
        extends ClubVotingsAknowledgeActivity
        implements BeanHolder, HasViews, OnViewChangedListener {

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * Beans are keyed by class; getBean returns null for a class never put, and its cast is
     * unchecked.
     */
    private final Map<Class<?>, Object> beans_ = new HashMap<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // replaceNotifier makes this notifier the current one and returns the previous one, so the
        // registration inside init_ attaches to this activity; restoring afterwards leaves the
        // previous notifier as it was.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Inflating the layout after super.onCreate makes the overridden setContentView notify the
        // listener, so view fields are bound and init() runs only once views exist; each later
        // setContentView call rebinds them and runs init() again.
        setContentView(R.layout.activity_club_aknowledge_list);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // The service field is set before super.onCreate and before init() runs from
        // onViewChanged.
        service = ClubServiceClient_.getInstance_(this, null);
    }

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

    public static ClubVotingsAknowledgeActivity_.IntentBuilder_ intent(Context context) {
        return new ClubVotingsAknowledgeActivity_.IntentBuilder_(context);
    }

    public static ClubVotingsAknowledgeActivity_.IntentBuilder_ intent(Fragment fragment) {
        return new ClubVotingsAknowledgeActivity_.IntentBuilder_(fragment);
    }

    public static ClubVotingsAknowledgeActivity_.IntentBuilder_ intent(androidx.fragment.app.Fragment supportFragment) {
        return new ClubVotingsAknowledgeActivity_.IntentBuilder_(supportFragment);
    }

    @Override
    public <T> T getBean(Class<T> key) {
        return (T) beans_.get(key);
    }

    @Override
    public <T> void putBean(Class<T> key, T value) {
        beans_.put(key, value);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {

        // Each cast throws ClassCastException if the layout's view under that id has another type;
        // an id missing from the layout leaves its field null.
        parentLayout = ((RelativeLayout) hasViews.internalFindViewById(R.id.parentLayout));
        mServiceProgressView = ((View) hasViews.internalFindViewById(R.id.mServiceProgressView));
        nameCategory = ((TextView) hasViews.internalFindViewById(R.id.nameCategory));
        countCategory = ((TextView) hasViews.internalFindViewById(R.id.countCategory));
        title = ((Button) hasViews.internalFindViewById(R.id.title));
        categoryImage = ((ImageView) hasViews.internalFindViewById(R.id.categoryImage));
        categoryProgress = ((ProgressBar) hasViews.internalFindViewById(R.id.categoryProgress));
        aknowledgeList = ((RecyclerView) hasViews.internalFindViewById(R.id.aknowledgeList));
        // init() is called only after every view field above has been assigned.
        init();
    }


    @Override
    public void showProgressDialog(final boolean show) {
        // The call is handed to the main-thread executor with an empty id and zero delay, so
        // callers on worker threads can use it to touch views.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                // The qualified super call reaches the base implementation; calling
                // showProgressDialog here would re-enter this override and post again without end.
                ClubVotingsAknowledgeActivity_.super.showProgressDialog(show);
            }
        }, 0L);
    }

    @Override
    protected void showDialogResponse(final String message) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                ClubVotingsAknowledgeActivity_.super.showDialogResponse(message);
            }
        }, 0L);
    }

    @Override
    protected void showToastMesagge(final String message) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                ClubVotingsAknowledgeActivity_.super.showToastMesagge(message);
            }
        }, 0L);
    }

    @Override
    public void setupInfoCategory() {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                ClubVotingsAknowledgeActivity_.super.setupInfoCategory();
            }
        }, 0L);
    }

    public static class IntentBuilder_
            extends ActivityIntentBuilder<ClubVotingsAknowledgeActivity_.IntentBuilder_> {

        private Fragment fragment_;
        private androidx.fragment.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, ClubVotingsAknowledgeActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            // The fragment's host activity serves as the context, and the fragment is kept so
            // startForResult can launch through it and the result returns to that fragment.
            super(fragment.getActivity(), ClubVotingsAknowledgeActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(androidx.fragment.app.Fragment fragment) {
            super(fragment.getActivity(), ClubVotingsAknowledgeActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Launch target is chosen in order: support fragment, then platform fragment, then an
            // Activity context; for any other context the request code is dropped and no result
            // comes back.
            if (fragmentSupport_!= null) {
                // This branch passes no launch options, unlike the platform-fragment and Activity
                // branches, which pass lastOptions.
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
            // The returned starter wraps the builder's context whichever branch launched the
            // activity.
            return new PostActivityStarter(context);
        }

    }

}
