/*
 * Adds the runtime wiring for the handicap-detail screen. onCreate registers this activity as a
 * view-changed listener and obtains the service client before super.onCreate runs. setContentView
 * then inflates the layout and fires onViewChanged, which binds the three views and calls init.
 * The network call in getHandicapDetail is moved onto a BackgroundExecutor task. Every method that
 * touches views or dialogs is re-posted to the main thread, because the inherited fetch calls them
 * from that background task.
 */
package clubs.zerotwo.com.miclubapp.activities.fedegolf;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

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

public final class ClubFedegolfHandicapDetailActivity_
    extends ClubFedegolfHandicapDetailActivity
    implements BeanHolder, HasViews, OnViewChangedListener
{

    /**
     * This instance's own notifier; each setContentView override fires it, which reaches
     * onViewChanged.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * Bean store keyed by class; it stays empty until putBean is called.
     */
    private final Map<Class<?>, Object> beans_ = new HashMap<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Makes this notifier current, so the registration in init_ and any made during
        // super.onCreate attach to it; the previous notifier is put back afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // Runs before super.onCreate and before the layout is set, so service is already assigned
        // when init starts a request.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Setting the layout is what triggers view binding and init; nothing is bound before this
        // line.
        setContentView(R.layout.activity_club_handicap_detail);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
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

    public static ClubFedegolfHandicapDetailActivity_.IntentBuilder_ intent(Context context) {
        return new ClubFedegolfHandicapDetailActivity_.IntentBuilder_(context);
    }

    public static ClubFedegolfHandicapDetailActivity_.IntentBuilder_ intent(Fragment fragment) {
        return new ClubFedegolfHandicapDetailActivity_.IntentBuilder_(fragment);
    }

    public static ClubFedegolfHandicapDetailActivity_.IntentBuilder_ intent(androidx.fragment.app.Fragment fragment) {
        return new ClubFedegolfHandicapDetailActivity_.IntentBuilder_(fragment);
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T> T getBean(Class<T> key) {
        // Returns null for a key never stored; the unchecked cast holds because putBean's
        // signature ties each value to its key's type.
        return (T) beans_.get(key);
    }

    @Override
    public <T> void putBean(Class<T> key, T value) {
        beans_.put(key, value);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // These fields must be assigned before init runs, because init copies parentLayout and
        // mServiceProgressView into the base-class fields.
        parentLayout = ((LinearLayout) hasViews.internalFindViewById(R.id.parentLayout));
        body = ((WebView) hasViews.internalFindViewById(R.id.body));
        mServiceProgressView = ((ProgressBar) hasViews.internalFindViewById(R.id.mServiceProgressView));
        init();
    }

    @Override
    public void showProgressDialog(final boolean show) {
        // Posted to the main thread with no delay, so the fetch running on the background thread
        // can call it.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ClubFedegolfHandicapDetailActivity_.super.showProgressDialog(show);
            }

        }, 0);
    }

    @Override
    protected void showDialogResponse(final String response) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ClubFedegolfHandicapDetailActivity_.super.showDialogResponse(response);
            }

        }, 0);
    }

    @Override
    protected void showToastMesagge(final String response) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ClubFedegolfHandicapDetailActivity_.super.showToastMesagge(response);
            }

        }, 0);
    }

    @Override
    public void setupHandicapInfo() {
        // The WebView must be touched on the main thread, while the inherited getHandicapDetail
        // calls this method from the background task.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ClubFedegolfHandicapDetailActivity_.super.setupHandicapInfo();
            }

        }, 0);
    }

    // Runs in background under the id cancelled in onStop/onDestroy
    @Override
    public void getHandicapDetail(final String idMember, final String codeUser) {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("getHandicapDetail", 0L, "") {


            @Override
            public void execute() {
                try {
                    ClubFedegolfHandicapDetailActivity_.super.getHandicapDetail(idMember, codeUser);
                } catch (Throwable e) {
                    // Anything the fetch throws beyond the exceptions it handles itself goes to
                    // the process's default uncaught-exception handler, so it does not vanish on
                    // the executor thread.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        });
    }

    /**
     * Launch helper; the intent targets this subclass, so the wiring above runs when the screen
     * opens.
     */
    public static class IntentBuilder_
        extends ActivityIntentBuilder<ClubFedegolfHandicapDetailActivity_.IntentBuilder_>
    {

        private Fragment fragment_;
        private androidx.fragment.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, ClubFedegolfHandicapDetailActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            // A fragment supplies its host activity as the context, and the fragment itself is
            // kept so that a result can return to it.
            super(fragment.getActivity(), ClubFedegolfHandicapDetailActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(androidx.fragment.app.Fragment fragment) {
            super(fragment.getActivity(), ClubFedegolfHandicapDetailActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // The starter is chosen in this order: an androidx fragment, then a platform fragment,
            // then an Activity context. A non-Activity context can only start the activity, so
            // requestCode is dropped and no result comes back.
            if (fragmentSupport_!= null) {
                fragmentSupport_.startActivityForResult(intent, requestCode);
            } else {
                if (fragment_ == null) {
                    if (context instanceof Activity) {
                        ActivityCompat.startActivityForResult(((Activity) context),intent, requestCode, lastOptions);
                    } else {
                        context.startActivity(intent, lastOptions);
                    }
                } else {
                    fragment_.startActivityForResult(intent, requestCode, lastOptions);
                }
            }
            return new PostActivityStarter(context);
        }

    }

}
