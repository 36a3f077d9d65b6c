/*
 * Adds the runtime wiring for the handicap-list screen. onCreate makes this instance's
 * view-changed notifier current during super.onCreate and then sets the submodule layout. Each
 * setContentView overload fires that notifier, so listeners registered in the meantime can bind
 * their views. init_ has nothing to set up here. The progress, dialog and toast helpers are
 * re-posted to the main thread, and IntentBuilder_ starts the activity from a context or from
 * either kind of fragment.
 */
package clubs.zerotwo.com.miclubapp.activities.fedegolf;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.app.ActivityCompat;

import clubs.zerotwo.com.miclubapp.R;

import java.util.HashMap;
import java.util.Map;

import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.bean.BeanHolder;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ClubFedegolfListHandicapActivity_
    extends ClubFedegolfListHandicapActivity
    implements BeanHolder, HasViews
{

    /**
     * Collects the listeners registered while it is current, and is fired after each layout
     * change.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * Class-keyed bean store; getBean returns null for any key that was never put.
     */
    private final Map<Class<?>, Object> beans_ = new HashMap<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Swaps this notifier in so that registrations made during init_ and super.onCreate attach
        // to it; the previous notifier is restored right after.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // The layout is set after the previous notifier is restored, yet it still fires this
        // instance's notifier through the override below.
        setContentView(R.layout.activity_fragment_submodule);
    }

    private void init_(Bundle savedInstanceState) {
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Fired only after super has installed the layout, so that listeners can find their views
        // in it.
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

    public static ClubFedegolfListHandicapActivity_.IntentBuilder_ intent(Context context) {
        return new ClubFedegolfListHandicapActivity_.IntentBuilder_(context);
    }

    public static ClubFedegolfListHandicapActivity_.IntentBuilder_ intent(Fragment fragment) {
        return new ClubFedegolfListHandicapActivity_.IntentBuilder_(fragment);
    }

    public static ClubFedegolfListHandicapActivity_.IntentBuilder_ intent(androidx.fragment.app.Fragment fragment) {
        return new ClubFedegolfListHandicapActivity_.IntentBuilder_(fragment);
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T> T getBean(Class<T> key) {
        return (T) beans_.get(key);
    }

    @Override
    public <T> void putBean(Class<T> key, T value) {
        beans_.put(key, value);
    }

    @Override
    public void showProgressDialog(final boolean show) {
        // Posts to the main thread with no delay, so these helpers can also be called from a
        // background thread.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ClubFedegolfListHandicapActivity_.super.showProgressDialog(show);
            }

        }, 0);
    }

    @Override
    protected void showDialogResponse(final String response) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ClubFedegolfListHandicapActivity_.super.showDialogResponse(response);
            }

        }, 0);
    }

    @Override
    protected void showToastMesagge(final String response) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ClubFedegolfListHandicapActivity_.super.showToastMesagge(response);
            }

        }, 0);
    }

    /**
     * View lookup that listeners use through HasViews; it searches this activity's current layout.
     */
    @Override
    public <T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

    /**
     * Builds the intent for this subclass so that its wiring runs when the screen opens.
     */
    public static class IntentBuilder_
        extends ActivityIntentBuilder<ClubFedegolfListHandicapActivity_.IntentBuilder_>
    {

        private Fragment fragment_;
        private androidx.fragment.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, ClubFedegolfListHandicapActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            // Uses the fragment's host activity as the context, and stores the fragment so that
            // startForResult can route through it.
            super(fragment.getActivity(), ClubFedegolfListHandicapActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(androidx.fragment.app.Fragment fragment) {
            super(fragment.getActivity(), ClubFedegolfListHandicapActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Order of choice: an androidx fragment, then a platform fragment, then an Activity
            // context. A plain context can only start the activity, so requestCode is unused and
            // no result is delivered.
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
