/*
 * Completes ClubMemberFilterActivity by filling in its resource strings and service, binding its
 * views and wiring the filter button, then calling init(). onCreate swaps in this instance's
 * notifier around init_ and super.onCreate, and the setContentView call on
 * activity_club_member_filter then triggers onViewChanged. showProgressDialog, showDialogResponse,
 * showToastMesagge and setListAdapter are posted to the UI thread. getMembers and
 * addMemberFavorite run as BackgroundExecutor tasks whose ids match those the base class cancels
 * in onStop and onDestroy. IntentBuilder_ starts the screen and routes its result to the launching
 * fragment or activity.
 */
package clubs.zerotwo.com.miclubapp.activities.hotel;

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

/**
 * <p>An activity to filter club's member to select member
 */
public final class ClubMemberFilterActivity_ extends ClubMemberFilterActivity implements BeanHolder, HasViews, OnViewChangedListener {

    /**
     * Notifier owned by this instance; init_ registers the activity on it while it is the current
     * notifier.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    /**
     * Class-keyed store behind getBean and putBean; it stays empty unless putBean is called.
     */
    private final Map<Class<?>, Object> beans_ = new HashMap<Class<?>, Object>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Without this swap, registerOnViewChangedListener in init_ would attach to the previously
        // current notifier, and this activity's setContentView would never reach onViewChanged.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        // serverKey, serverAddFavorite and service are set before this call, so the base onCreate
        // code can already use them.
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Last step: loading the layout through the overridden setContentView notifies, which
        // binds the views and calls init().
        setContentView(R.layout.activity_club_member_filter);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // The cast is unchecked: a view of another class throws at the field assignment, and an id
        // that is not in the layout gives null.
        return (T) findViewById(id);
    }

    private void init_(Bundle savedInstanceState) {
        Resources resources_ = this.getResources();
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        serverKey = resources_.getString(R.string.server_key);
        serverAddFavorite = resources_.getString(R.string.server_add_member_favorite);
        service = ClubServiceClient_.getInstance_(this, null);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Each setContentView overload notifies after the hierarchy is set, so every call rebinds
        // the views and runs init() again.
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
     * The Fragment variants record the fragment, so startForResult can return the result to it.
     */
    public static ClubMemberFilterActivity_.IntentBuilder_ intent(Context context) {
        return new ClubMemberFilterActivity_.IntentBuilder_(context);
    }

    public static ClubMemberFilterActivity_.IntentBuilder_ intent(Fragment fragment) {
        return new ClubMemberFilterActivity_.IntentBuilder_(fragment);
    }

    public static ClubMemberFilterActivity_.IntentBuilder_ intent(androidx.fragment.app.Fragment supportFragment) {
        return new ClubMemberFilterActivity_.IntentBuilder_(supportFragment);
    }

    @Override
    public <T> T getBean(Class<T> beanClass) {
        return (T) beans_.get(beanClass);
    }

    @Override
    public <T> void putBean(Class<T> beanClass, T bean) {
        beans_.put(beanClass, bean);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        filterText = hasViews.internalFindViewById(R.id.filterText);
        parentLayout = hasViews.internalFindViewById(R.id.parentLayout);
        mServiceProgressView = hasViews.internalFindViewById(R.id.mServiceProgressView);
        listView = hasViews.internalFindViewById(R.id.listView);
        // The click listener is attached only if the layout has R.id.filterButton; a click calls
        // filterButton(), which goes through this class's getMembers and so searches off the UI
        // thread.
        View view_filterButton = hasViews.internalFindViewById(R.id.filterButton);
        if (view_filterButton != null) {
            view_filterButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ClubMemberFilterActivity_.this.filterButton();
                }
            });
        }
        // Called last, so init() sees filterText, parentLayout, mServiceProgressView and listView
        // already assigned.
        init();
    }

    @Override
    public void showProgressDialog(final boolean show) {
        // Posts the base call to the main thread with zero delay, so the view change happens there
        // even when the background getMembers or addMemberFavorite calls it.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                ClubMemberFilterActivity_.super.showProgressDialog(show);
            }
        }, 0L);
    }

    @Override
    protected void showDialogResponse(final String showMessage) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                ClubMemberFilterActivity_.super.showDialogResponse(showMessage);
            }
        }, 0L);
    }

    @Override
    protected void showToastMesagge(final String resID) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                ClubMemberFilterActivity_.super.showToastMesagge(resID);
            }
        }, 0L);
    }

    @Override
    public void setListAdapter() {
        // setListAdapter touches listView and the adapter, so it is moved to the UI thread even
        // though getMembers calls it from a background task.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                ClubMemberFilterActivity_.super.setListAdapter();
            }
        }, 0L);
    }

    @Override
    public void getMembers(final String memberName) {
        // Task id "getMembers" is the one onStop and onDestroy cancel; a Throwable from the base
        // method goes to the default uncaught-exception handler instead of ending silently on the
        // pool thread.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("getMembers", 0L, "") {
            @Override
            public void execute() {
                try {
                    ClubMemberFilterActivity_.super.getMembers(memberName);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    @Override
    public void addMemberFavorite() {
        // Same form under id "addMemberFavorite", the other id cancelled in onStop and onDestroy.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("addMemberFavorite", 0L, "") {
            @Override
            public void execute() {
                try {
                    ClubMemberFilterActivity_.super.addMemberFavorite();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    /**
     * Intent builder for this screen; the constructor used decides which of the two fragment
     * fields, if any, is set.
     */
    public static class IntentBuilder_ extends ActivityIntentBuilder<ClubMemberFilterActivity_.IntentBuilder_> {

        private Fragment fragment_;

        private androidx.fragment.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, ClubMemberFilterActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            super(fragment.getActivity(), ClubMemberFilterActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(androidx.fragment.app.Fragment fragment) {
            super(fragment.getActivity(), ClubMemberFilterActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // The support fragment is tried first, then the platform fragment, then an Activity
            // context; a context that is not an Activity can only call startActivity, so
            // requestCode is ignored there.
            if (fragmentSupport_ != null) {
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
            // Returned so the caller can add a transition on the same context.
            return new PostActivityStarter(context);
        }
    }
}
