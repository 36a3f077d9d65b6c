/*
 * Extends ClubPQRDetailActivity with the wiring its annotated members rely on. String resources
 * and the shared service client are filled in before the base onCreate runs, view fields are bound
 * once the content view is set, and then the base init() runs. Methods that touch the screen are
 * re-dispatched to the main thread. The network calls getStates, getPQR, setPQR and setRating run
 * as BackgroundExecutor tasks that call the base implementation. The static intent(...) factories
 * return an IntentBuilder_ that starts this activity from a context, a framework fragment or a
 * support fragment.
 */
package clubs.zerotwo.com.miclubapp.activities;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RelativeLayout;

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

public final class ClubPQRDetailActivity_
    extends ClubPQRDetailActivity
    implements BeanHolder, HasViews, OnViewChangedListener
{

    /**
     * Collects listeners registered during init_ and calls them back each time a content view is
     * set, which is how onViewChanged gets to bind views.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * Per-activity store behind getBean and putBean, keyed by class; getBean returns null for a
     * key that was never put.
     */
    private final Map<Class<?>, Object> beans_ = new HashMap<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Makes this activity's notifier the current one so the registerOnViewChangedListener call
        // inside init_ lands on it; the previous notifier is restored right after the base
        // onCreate.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // Runs before super.onCreate so resource strings and the service are already set if the
        // base onCreate uses them.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Setting the layout fires notifyViewChanged, which reaches onViewChanged and through it
        // init(), so the views exist before init() reads them.
        setContentView(R.layout.activity_club_generic_list);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

    private void init_(Bundle savedInstanceState) {
        Resources resources_ = this.getResources();
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        ratingPQRAction = resources_.getString(R.string.action_rating_pqr);
        ratingPQREmployeeAction = resources_.getString(R.string.action_rating_pqr);
        serverKey = resources_.getString(R.string.server_key);
        // Obtains the client through its getInstance_ factory with this activity as context.
        service = ClubServiceClient_.getInstance_(this, null);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Each setContentView overload notifies listeners only after the view is in place, so
        // lookups in onViewChanged see the new hierarchy; setting a content view again rebinds the
        // fields and reruns init().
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

    public static ClubPQRDetailActivity_.IntentBuilder_ intent(Context context) {
        return new ClubPQRDetailActivity_.IntentBuilder_(context);
    }

    public static ClubPQRDetailActivity_.IntentBuilder_ intent(Fragment fragment) {
        return new ClubPQRDetailActivity_.IntentBuilder_(fragment);
    }

    public static ClubPQRDetailActivity_.IntentBuilder_ intent(androidx.fragment.app.Fragment supportFragment) {
        return new ClubPQRDetailActivity_.IntentBuilder_(supportFragment);
    }

    @Override
    public <T> T getBean(Class<T> key) {
        // Unchecked cast: a value stored under a key of a different type would only fail where the
        // caller uses it.
        return (T) beans_.get(key);
    }

    @Override
    public <T> void putBean(Class<T> key, T value) {
        beans_.put(key, value);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // A missing id leaves the matching field null rather than failing here.
        parentLayout = ((RelativeLayout) hasViews.internalFindViewById(R.id.parentLayout));
        mServiceProgressView = ((View) hasViews.internalFindViewById(R.id.mServiceProgressView));
        listView = ((ListView) hasViews.internalFindViewById(R.id.listView));
        // init() runs only after all three view fields are assigned.
        init();
    }

    @Override
    public void showProgressDialog(final boolean show) {
        // Wraps the base call in a Runnable run on the main thread with no delay, so callers on
        // worker threads can use these screen methods directly.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ClubPQRDetailActivity_.super.showProgressDialog(show);
            }

        }
        , 0L);
    }

    @Override
    protected void showDialogResponse(final String response) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ClubPQRDetailActivity_.super.showDialogResponse(response);
            }

        }
        , 0L);
    }

    @Override
    protected void showToastMesagge(final String message) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ClubPQRDetailActivity_.super.showToastMesagge(message);
            }

        }
        , 0L);
    }

    @Override
    public void showStates() {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ClubPQRDetailActivity_.super.showStates();
            }

        }
        , 0L);
    }

    @Override
    public void fillListPQRInfo() {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ClubPQRDetailActivity_.super.fillListPQRInfo();
            }

        }
        , 0L);
    }

    @Override
    public void getStates() {
        // Runs the base getStates on a worker thread under the id getStates, which
        // BackgroundExecutor.cancelAll can target; the caller returns immediately.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("getStates", 0L, "") {


            @Override
            public void execute() {
                try {
                    ClubPQRDetailActivity_.super.getStates();
                } catch (Throwable e) {
                    // Any failure, runtime exceptions included, goes to the default
                    // uncaught-exception handler instead of disappearing inside the executor.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        });
    }

    @Override
    public void getPQR() {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("getPQR", 0L, "") {


            @Override
            public void execute() {
                try {
                    ClubPQRDetailActivity_.super.getPQR();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        });
    }

    @Override
    public void setPQR(final String comment) {
        // comment is final so the worker thread sees the value passed at call time.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("setPQR", 0L, "") {


            @Override
            public void execute() {
                try {
                    ClubPQRDetailActivity_.super.setPQR(comment);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        });
    }

    @Override
    public void setRating(final int tipo, final String comment) {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("setRating", 0L, "") {


            @Override
            public void execute() {
                try {
                    ClubPQRDetailActivity_.super.setRating(tipo, comment);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        });
    }

    /**
     * Fluent builder whose intent targets ClubPQRDetailActivity_, so the wiring above runs when
     * the screen starts.
     */
    public static class IntentBuilder_
        extends ActivityIntentBuilder<ClubPQRDetailActivity_.IntentBuilder_>
    {

        private Fragment fragment_;
        private androidx.fragment.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, ClubPQRDetailActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            // Uses the fragment's host activity as context and keeps the fragment so a result is
            // delivered to it.
            super(fragment.getActivity(), ClubPQRDetailActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(androidx.fragment.app.Fragment fragment) {
            super(fragment.getActivity(), ClubPQRDetailActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Picks the starter in order: support fragment, then framework fragment, then
            // activity, then any other context; in that last case plain startActivity is used, so
            // requestCode has no effect and no result comes back.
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
