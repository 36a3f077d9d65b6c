/*
 * Extends ClubBenefitsActivity to inject the service client, bind layout views into the parent's
 * fields, and move chosen parent methods onto the main thread or a background task. onCreate makes
 * this activity's view notifier current while init_ registers the listener and the parent onCreate
 * runs, then restores the previous notifier and sets the layout. Setting the layout fires
 * onViewChanged, which looks up the views, attaches the filter button click and only then calls
 * the parent's init. getBenefits runs on a background task, while the progress, dialog, toast and
 * list adapter calls are posted to the main thread whichever thread calls them. The static
 * IntentBuilder_ starts this activity from a Context or from either kind of Fragment.
 */
package clubs.zerotwo.com.miclubapp.activities.benefits;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RelativeLayout;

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

public final class ClubBenefitsActivity_
    extends ClubBenefitsActivity
    implements BeanHolder, HasViews, OnViewChangedListener
{

    /**
     * Collects the listeners registered in init_ and calls them each time a content view is set.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * Backs getBean and putBean, keyed by class: a second putBean for the same class replaces the
     * first, and getBean returns null for a class never put.
     */
    private final Map<Class<?>, Object> beans_ = new HashMap<Class<?>, Object>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The listener registration in init_ goes to whichever notifier is current, so this one is
        // swapped in first and the previous one kept to be put back.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // The service client is assigned here, before the parent onCreate runs.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Because setContentView notifies listeners, this call binds the views and runs init() as
        // the last step of onCreate.
        setContentView(R.layout.activity_club_benefits);
    }

    @SuppressWarnings("unchecked")
    public<T extends View> T internalFindViewById(int id) {
        // The caller's target type picks T; an id missing from the layout gives null, and a view
        // of another type fails with ClassCastException where the result is assigned.
        return ((T) findViewById(id));
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        service = ClubServiceClient_.getInstance_(this, null);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Notifying after super means the new views already exist when onViewChanged looks them
        // up.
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

    public static ClubBenefitsActivity_.IntentBuilder_ intent(Context context) {
        return new ClubBenefitsActivity_.IntentBuilder_(context);
    }

    public static ClubBenefitsActivity_.IntentBuilder_ intent(Fragment fragment) {
        return new ClubBenefitsActivity_.IntentBuilder_(fragment);
    }

    public static ClubBenefitsActivity_.IntentBuilder_ intent(androidx.fragment.app.Fragment supportFragment) {
        return new ClubBenefitsActivity_.IntentBuilder_(supportFragment);
    }

    @SuppressWarnings("unchecked")
    public<T> T getBean(Class<T> beanClass) {
        return ((T) beans_.get(beanClass));
    }

    public<T> void putBean(Class<T> beanClass, T bean) {
        beans_.put(beanClass, bean);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Each field comes from the layout by id; an id the layout lacks leaves its field null.
        parentLayout = hasViews.internalFindViewById(R.id.parentLayout);
        mServiceProgressView = hasViews.internalFindViewById(R.id.mServiceProgressView);
        listView = ((ListView) hasViews.internalFindViewById(R.id.listView));
        filterText = ((EditViewSFUIDisplayThin) hasViews.internalFindViewById(R.id.filterText));
        View view_filterButton = hasViews.internalFindViewById(R.id.filterButton);
        // The click listener is only attached when the layout has a filter button.
        if (view_filterButton!= null) {
            view_filterButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ClubBenefitsActivity_.this.filterButton();
                }
            });
        }
        // Runs after every field above is assigned, so init can use the bound views.
        init();
    }

    @Override
    public void showProgressDialog(final boolean show) {
        // Posts the parent call to the main thread with no delay, so a background task can show or
        // hide progress through this method.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                ClubBenefitsActivity_.super.showProgressDialog(show);
            }
        }, 0);
    }

    @Override
    protected void showDialogResponse(final String message) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                ClubBenefitsActivity_.super.showDialogResponse(message);
            }
        }, 0);
    }

    @Override
    protected void showToastMesagge(final String message) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                ClubBenefitsActivity_.super.showToastMesagge(message);
            }
        }, 0);
    }

    @Override
    public void setListAdapter() {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                // The parent's list adapter work touches the list view, so it is sent to the main
                // thread like the dialog calls.
                ClubBenefitsActivity_.super.setListAdapter();
            }
        }, 0);
    }

    @Override
    public void getBenefits(final String idCategory, final String filter) {
        // The parent getBenefits runs on the background executor; this method returns before the
        // request finishes.
        BackgroundExecutor.Task task_ = new BackgroundExecutor.Task("getBenefits", 0L, "") {
            @Override
            public void execute() {
                try {
                    ClubBenefitsActivity_.super.getBenefits(idCategory, filter);
                } catch (Throwable e) {
                    // A failure in the background call is handed to the default uncaught-exception
                    // handler instead of being lost inside the executor.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        };
        BackgroundExecutor.execute(task_);
    }

    public static class IntentBuilder_
        extends ActivityIntentBuilder<ClubBenefitsActivity_.IntentBuilder_>
    {

        private Fragment fragment_;
        private androidx.fragment.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, ClubBenefitsActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            // The fragment's activity serves as the context, and the fragment is kept so a result
            // can be delivered to it.
            super(fragment.getActivity(), ClubBenefitsActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(androidx.fragment.app.Fragment fragment) {
            super(fragment.getActivity(), ClubBenefitsActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Prefers the support fragment, then the platform fragment, then an Activity context;
            // a plain Context cannot receive a result, so it just starts the activity and
            // requestCode is not used.
            if (fragmentSupport_!= null) {
                // This path passes no options, so lastOptions is ignored for support fragments.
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
