/*
 * Subclass of ClubMyEventsDetailActivity that binds the parent's view fields, sets up its service
 * client and attaches the download and remove click handlers. onCreate installs this activity's
 * notifier while the parent onCreate runs, then sets the layout. Setting the layout fires
 * onViewChanged, which fills the view fields, attaches the click handlers and then calls init().
 * The progress, dialog and toast overrides post the parent's version to the UI thread, and
 * removeEvent runs the parent's version as a background task. IntentBuilder_ builds the launch
 * intent from a Context or from either kind of Fragment.
 */
package clubs.zerotwo.com.miclubapp.activities.events;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.net.ClubServiceClient_;

import java.util.HashMap;
import java.util.Map;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.bean.BeanHolder;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ClubMyEventsDetailActivity_
    extends ClubMyEventsDetailActivity
    implements BeanHolder, HasViews, OnViewChangedListener
{

    /**
     * Owned by this instance; registered listeners (this activity, added in init_) are called each
     * time notifyViewChanged fires from a setContentView overload.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * Per-activity cache keyed by class, filled only through putBean; getBean returns null for any
     * class never put.
     */
    private final Map<Class<?>, Object> beans_ = new HashMap<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Makes this activity's notifier the current one, so the registerOnViewChangedListener
        // call in init_ attaches to it. The previous notifier is restored once super.onCreate
        // returns.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // Runs before super.onCreate, so the service field is already set when the parent's
        // onCreate code runs.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Goes through the setContentView override below, so the view fields stay null until this
        // line binds them and calls init().
        setContentView(R.layout.activity_club_my_events_detail);
    }

    @Override
    public<T extends View> T internalFindViewById(int id) {
        // Lookup used by onViewChanged; gives null when the current layout has no view with that
        // id.
        return findViewById(id);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // Service client obtained with this activity as context and null as the second argument.
        service = ClubServiceClient_.getInstance_(this, null);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Notifies only after the parent has inflated the layout, so the lookups in onViewChanged
        // can find the views. The other two overloads follow the same order.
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

    public static ClubMyEventsDetailActivity_.IntentBuilder_ intent(Context context) {
        return new ClubMyEventsDetailActivity_.IntentBuilder_(context);
    }

    public static ClubMyEventsDetailActivity_.IntentBuilder_ intent(android.app.Fragment fragment) {
        return new ClubMyEventsDetailActivity_.IntentBuilder_(fragment);
    }

    public static ClubMyEventsDetailActivity_.IntentBuilder_ intent(androidx.fragment.app.Fragment supportFragment) {
        return new ClubMyEventsDetailActivity_.IntentBuilder_(supportFragment);
    }

    @SuppressWarnings("unchecked")
    @Override
    public<T> T getBean(Class<T> clazz) {
        return (T) beans_.get(clazz);
    }

    @Override
    public<T> void putBean(Class<T> clazz, T bean) {
        beans_.put(clazz, bean);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // A view id absent from the layout leaves its field null. A view of a different type
        // throws ClassCastException here.
        parentLayout = ((ViewGroup) hasViews.internalFindViewById(R.id.parentLayout));
        parentQR = ((ViewGroup) hasViews.internalFindViewById(R.id.parentQR));
        mServiceProgressView = ((View) hasViews.internalFindViewById(R.id.mServiceProgressView));
        title1 = ((TextView) hasViews.internalFindViewById(R.id.title1));
        text1 = ((TextView) hasViews.internalFindViewById(R.id.text1));
        text2 = ((TextView) hasViews.internalFindViewById(R.id.text2));
        text3 = ((TextView) hasViews.internalFindViewById(R.id.text3));
        image = ((ImageView) hasViews.internalFindViewById(R.id.image));
        progress = ((ProgressBar) hasViews.internalFindViewById(R.id.progress));
        {
            View view = hasViews.internalFindViewById(R.id.downloadButton);
            // The click handler is attached only when the button exists in the layout; otherwise
            // the parent's downloadButton is never triggered from it.
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        ClubMyEventsDetailActivity_.this.downloadButton();
                    }

                }
                );
            }
        }
        {
            View view = hasViews.internalFindViewById(R.id.removeButton);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        ClubMyEventsDetailActivity_.this.removeButton();
                    }

                }
                );
            }
        }
        // Called last so init() can rely on every bound field and click handler.
        init();
    }

    @Override
    public void showProgressDialog(final boolean show) {
        // Posts the parent's implementation to the UI thread with zero delay, so background code
        // such as removeEvent can call it. The empty string is the task id.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                ClubMyEventsDetailActivity_.super.showProgressDialog(show);
            }
        }
        , 0);
    }

    @Override
    protected void showDialogResponse(final String message) {
        // Same posting to the UI thread as showProgressDialog, carrying the message into the
        // runnable.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                ClubMyEventsDetailActivity_.super.showDialogResponse(message);
            }
        }
        , 0);
    }

    @Override
    protected void showToastMesagge(final String popMessage) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                ClubMyEventsDetailActivity_.super.showToastMesagge(popMessage);
            }
        }
        , 0);
    }

    @Override
    public void removeEvent() {
        // Runs the parent's removeEvent as a task with id "removeEvent", zero delay and empty
        // serial. Under that id, BackgroundExecutor.cancelAll("removeEvent", ...) can cancel it.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("removeEvent", 0, "") {


            @Override
            public void execute() {
                try {
                    ClubMyEventsDetailActivity_.super.removeEvent();
                } catch (Throwable e) {
                    // Any failure on the worker thread goes to the default uncaught-exception
                    // handler instead of being dropped silently.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    public static class IntentBuilder_
        extends ActivityIntentBuilder<ClubMyEventsDetailActivity_.IntentBuilder_>
    {

        private android.app.Fragment fragment_;
        private androidx.fragment.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, ClubMyEventsDetailActivity_.class);
        }

        /**
         * The fragment's activity becomes the context. The fragment itself is kept so that
         * startForResult delivers the result back to it.
         */
        public IntentBuilder_(android.app.Fragment fragment) {
            super(fragment.getActivity(), ClubMyEventsDetailActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(androidx.fragment.app.Fragment fragment) {
            super(fragment.getActivity(), ClubMyEventsDetailActivity_.class);
            fragmentSupport_ = fragment;
        }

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
                        // A context that is not an Activity cannot receive a result, so the
                        // activity is started plainly and requestCode is dropped.
                        context.startActivity(intent, lastOptions);
                    }
                }
            }
            return new PostActivityStarter(context);
        }

    }

}
