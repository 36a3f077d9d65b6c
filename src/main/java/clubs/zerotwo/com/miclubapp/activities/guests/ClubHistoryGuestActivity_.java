/*
 * Adds view binding, a bean map, main-thread dispatch and an intent builder to
 * ClubHistoryGuestActivity. During onCreate the instance registers itself as a view-change
 * listener while its own notifier is installed. Setting the layout then fires that notifier, so
 * onViewChanged looks up the four views and calls init(). Four display methods run the parent's
 * versions on the main thread through UiThreadExecutor. The static intent() factories return an
 * IntentBuilder_ that starts this activity from a Context, a platform fragment or a support
 * fragment.
 */
package clubs.zerotwo.com.miclubapp.activities.guests;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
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

public final class ClubHistoryGuestActivity_
    extends ClubHistoryGuestActivity
    implements BeanHolder, HasViews, OnViewChangedListener
{

    /**
     * Holds the listener registered in init_; each setContentView overload notifies it, so the
     * views are looked up again whenever the content changes.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * Keyed by class; getBean returns null for any class never passed to putBean.
     */
    private final Map<Class<?> , Object> beans_ = new HashMap<Class<?> , Object> ();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // This instance's notifier is installed before init_ so registerOnViewChangedListener
        // attaches to it. The previous notifier is put back right after super.onCreate, so later
        // registrations go to whatever notifier was active before.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // The layout is set last, after the notifier is restored; the overridden setContentView
        // then calls onViewChanged, so init() runs only once the views exist.
        setContentView(R.layout.activity_club_history_guests);
    }

    @Override
    public<T extends View> T internalFindViewById(int id) {
        // Unchecked cast: a view of another type fails with ClassCastException at the caller's
        // assignment, not here.
        return ((T) findViewById(id));
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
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

    public static ClubHistoryGuestActivity_ .IntentBuilder_ intent(Context context) {
        return new ClubHistoryGuestActivity_ .IntentBuilder_(context);
    }

    public static ClubHistoryGuestActivity_ .IntentBuilder_ intent(android.app.Fragment fragment) {
        return new ClubHistoryGuestActivity_ .IntentBuilder_(fragment);
    }

    public static ClubHistoryGuestActivity_ .IntentBuilder_ intent(androidx.fragment.app.Fragment fragment) {
        return new ClubHistoryGuestActivity_ .IntentBuilder_(fragment);
    }

    @SuppressWarnings("unchecked")
    @Override
    public<T> T getBean(Class<T> beanClass) {
        return ((T) beans_.get(beanClass));
    }

    @Override
    public<T> void putBean(Class<T> beanClass, T bean) {
        beans_.put(beanClass, bean);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // All four fields are assigned before init() runs; an id missing from the layout leaves
        // its field null.
        parentLayout = ((RelativeLayout) hasViews.internalFindViewById(R.id.parentLayout));
        mServiceProgressView = hasViews.internalFindViewById(R.id.mServiceProgressView);
        listView = ((ListView) hasViews.internalFindViewById(R.id.listView));
        textNoData = ((TextView) hasViews.internalFindViewById(R.id.textNoData));
        init();
    }

    @Override
    public void showProgressDialog(boolean show) {
        // Runs the parent's version on the main thread with no delay and an empty task id, so it
        // can be called from a background thread.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ClubHistoryGuestActivity_.super.showProgressDialog(show);
            }


        }
        , 0L);
    }

    @Override
    protected void showDialogResponse(String response) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ClubHistoryGuestActivity_.super.showDialogResponse(response);
            }


        }
        , 0L);
    }

    @Override
    protected void showToastMesagge(String textRes) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ClubHistoryGuestActivity_.super.showToastMesagge(textRes);
            }


        }
        , 0L);
    }

    @Override
    public void setListAdapter() {
        // Setting a list adapter touches the ListView, so this too is moved to the main thread.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ClubHistoryGuestActivity_.super.setListAdapter();
            }


        }
        , 0L);
    }

    public static class IntentBuilder_
        extends ActivityIntentBuilder<ClubHistoryGuestActivity_ .IntentBuilder_>
    {

        private Fragment fragment_;
        private androidx.fragment.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, ClubHistoryGuestActivity_.class);
        }

        public IntentBuilder_(android.app.Fragment fragment) {
            super(fragment.getActivity(), ClubHistoryGuestActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(androidx.fragment.app.Fragment fragment) {
            super(fragment.getActivity(), ClubHistoryGuestActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // The start path is picked in order: support fragment, then platform fragment, then an
            // Activity context. The result goes back to whichever fragment the builder was made
            // from.
            if (fragmentSupport_!= null) {
                fragmentSupport_.startActivityForResult(intent, requestCode);
            } else {
                if (fragment_!= null) {
                    fragment_.startActivityForResult(intent, requestCode, lastOptions);
                } else {
                    if (context instanceof Activity) {
                        ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
                    } else {
                        // A plain Context cannot receive results, so requestCode is dropped and
                        // the activity is only started.
                        context.startActivity(intent, lastOptions);
                    }
                }
            }
            return new PostActivityStarter(context);
        }

    }

}
