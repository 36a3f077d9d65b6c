/*
 * Subclass that wires ClubSimpleMemberFilterActivity to its layout and threads: it injects the
 * service client, finds the views, attaches the filter button click, and moves the UI and
 * background methods onto the right threads. In onCreate it installs its own view-change notifier
 * around init_ and super.onCreate, then sets the content view; that call notifies onViewChanged,
 * which binds the fields and finally calls init, so init runs after the intent extras have been
 * read. getMembers is queued on BackgroundExecutor under the id "getMembers", the id the parent
 * cancels in onStop and onDestroy, and the dialog and list methods are posted to the UI thread.
 * The nested IntentBuilder_ starts the activity from a context or either kind of fragment.
 */
package clubs.zerotwo.com.miclubapp.employees.activities;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.fontedViews.EditViewSFUIDisplayThin;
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

public final class ClubSimpleMemberFilterActivity_
    extends ClubSimpleMemberFilterActivity
    implements BeanHolder, HasViews, OnViewChangedListener
{

    /**
     * Notifier owned by this instance; onViewChanged is triggered through it whenever a content
     * view is set.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * Per-activity bean store keyed by class, filled and read through putBean and getBean.
     */
    private final Map<Class<?>, Object> beans_ = new HashMap<Class<?>, Object>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Swapped in around init_ and super.onCreate so the static listener registration attaches
        // to this activity's notifier, then the previous one is put back.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Set last, after the parent has read its extras; this triggers onViewChanged and thus
        // init.
        setContentView(R.layout.activity_club_simple_member_filter);
    }

    @Override
    public<T extends View> T internalFindViewById(int id) {
        // Lets onViewChanged look views up through the HasViews interface.
        return findViewById(id);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // Injects the service client before super.onCreate, so it is ready before any search can
        // run.
        service = ClubServiceClient_.getInstance_(this, null);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Each setContentView variant re-runs the view binding, including init, on the new
        // hierarchy.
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
     * Callers start this subclass rather than the parent, since only it binds the views and
     * injects the service.
     */
    public static ClubSimpleMemberFilterActivity_.IntentBuilder_ intent(Context context) {
        return new ClubSimpleMemberFilterActivity_.IntentBuilder_(context);
    }

    public static ClubSimpleMemberFilterActivity_.IntentBuilder_ intent(android.app.Fragment fragment) {
        return new ClubSimpleMemberFilterActivity_.IntentBuilder_(fragment);
    }

    public static ClubSimpleMemberFilterActivity_.IntentBuilder_ intent(androidx.fragment.app.Fragment supportFragment) {
        return new ClubSimpleMemberFilterActivity_.IntentBuilder_(supportFragment);
    }

    @SuppressWarnings("unchecked")
    @Override
    public<T> T getBean(Class<T> beanClass) {
        // Unchecked cast; returns null when no bean of that class was stored.
        return ((T) beans_.get(beanClass));
    }

    @Override
    public<T> void putBean(Class<T> beanClass, T bean) {
        beans_.put(beanClass, bean);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Each lookup yields null if the layout lacks that id; the casts assume the declared view
        // types.
        filterText = ((EditViewSFUIDisplayThin) hasViews.internalFindViewById(R.id.filterText));
        parentLayout = ((RelativeLayout) hasViews.internalFindViewById(R.id.parentLayout));
        mServiceProgressView = ((View) hasViews.internalFindViewById(R.id.mServiceProgressView));
        textView = ((TextView) hasViews.internalFindViewById(R.id.textView));
        listView = ((ListView) hasViews.internalFindViewById(R.id.listView));
        {
            View view = hasViews.internalFindViewById(R.id.filterButton);
            // The click handler is attached only if the layout has a filter button.
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        filterButton();
                    }

                }
                );
            }
        }
        // Called last so init sees every bound field.
        init();
    }

    public static class IntentBuilder_
        extends ActivityIntentBuilder<ClubSimpleMemberFilterActivity_.IntentBuilder_>
    {

        private android.app.Fragment fragment_;
        private androidx.fragment.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, ClubSimpleMemberFilterActivity_.class);
        }

        public IntentBuilder_(android.app.Fragment fragment) {
            // The fragment's activity is used as the context, so the fragment must be attached
            // when the builder is made.
            super(fragment.getActivity(), ClubSimpleMemberFilterActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(androidx.fragment.app.Fragment fragment) {
            super(fragment.getActivity(), ClubSimpleMemberFilterActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            if (fragmentSupport_!= null) {
                // This path does not pass lastOptions.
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

    @Override
    public void showProgressDialog(final boolean show) {
        // Posts the parent's method to the main thread with no delay, so the background search can
        // call it directly.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
            	ClubSimpleMemberFilterActivity_.super.showProgressDialog(show);
            }
        }
        , 0L);
    }

    @Override
    protected void showDialogResponse(final String responseText) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
            	ClubSimpleMemberFilterActivity_.super.showDialogResponse(responseText);
            }
        }
        , 0L);
    }

    @Override
    protected void showToastMesagge(final String msg) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
            	ClubSimpleMemberFilterActivity_.super.showToastMesagge(msg);
            }
        }
        , 0L);
    }

    @Override
    public void setListAdapter() {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
            	ClubSimpleMemberFilterActivity_.super.setListAdapter();
            }
        }
        , 0L);
    }

    @Override
    public void getMembers(final String filterText) {
        // Task id "getMembers" is what cancelAll uses in onStop and onDestroy; the filter text is
        // captured through the final parameter.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("getMembers", 0L, "") {
            @Override
            public void execute() {
                try {
                	ClubSimpleMemberFilterActivity_.super.getMembers(filterText);
                } catch (Throwable e) {
                    // Any throwable, including unchecked exceptions from the parent, is handed to
                    // the default uncaught-exception handler instead of being lost on the executor
                    // thread.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

}
