/*
 * Subclass of ClubFavoriteMemberFilterActivity that supplies the base screen's views, resources,
 * service and threading at runtime. onCreate makes its own notifier current and registers itself.
 * It then reads the favorite action string into serverAddFavorite and sets service before the base
 * onCreate runs. After the previous notifier is put back, setting the layout triggers
 * onViewChanged, which binds the views, attaches the filter and clear click handlers and calls
 * init(). getMembers and addMemberFavorite run as background tasks whose ids match those the base
 * cancels in onStop and onDestroy, while the methods that touch views are sent to the main thread.
 * The nested builder starts the screen from a Context or either kind of Fragment.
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
import android.widget.TextView;

import androidx.core.app.ActivityCompat;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.fontedViews.EditViewSFUIDisplayThin;
import clubs.zerotwo.com.miclubapp.net.ClubServiceClient_;
import clubs.zerotwo.com.miclubapp.wrappers.ClubMember;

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

public final class ClubFavoriteMemberFilterActivity_
    extends ClubFavoriteMemberFilterActivity
    implements BeanHolder, HasViews, OnViewChangedListener
{

    /**
     * Holds only the listeners registered during init_, while it is the current notifier.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    private final Map<Class<?>, Object> beans_ = new HashMap<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The previous notifier is restored after the base onCreate, so later registrations go
        // back to it.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        setContentView(R.layout.activity_favorite_general_member_filter);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

    private void init_(Bundle savedInstanceState) {
        Resources resources_ = this.getResources();
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // Read before super.onCreate, so serverAddFavorite is set by the time init() or a favorite
        // tap uses it.
        serverAddFavorite = resources_.getString(R.string.server_add_member_favorite);
        service = ClubServiceClient_.getInstance_(this, null);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Notifies only after inflation, so onViewChanged can find the views by id.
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
     * Builder that launches this subclass, giving the base class its views, service and threading.
     */
    public static ClubFavoriteMemberFilterActivity_.IntentBuilder_ intent(Context context) {
        return new ClubFavoriteMemberFilterActivity_.IntentBuilder_(context);
    }

    public static ClubFavoriteMemberFilterActivity_.IntentBuilder_ intent(Fragment fragment) {
        return new ClubFavoriteMemberFilterActivity_.IntentBuilder_(fragment);
    }

    public static ClubFavoriteMemberFilterActivity_.IntentBuilder_ intent(androidx.fragment.app.Fragment supportFragment) {
        return new ClubFavoriteMemberFilterActivity_.IntentBuilder_(supportFragment);
    }

    /**
     * Unchecked cast; a missing key gives null.
     */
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
        // Each cast throws ClassCastException if the layout holds another view type under that id.
        filterText = ((EditViewSFUIDisplayThin) hasViews.internalFindViewById(R.id.filterText));
        parentLayout = ((RelativeLayout) hasViews.internalFindViewById(R.id.parentLayout));
        mServiceProgressView = hasViews.internalFindViewById(R.id.mServiceProgressView);
        listView = ((ListView) hasViews.internalFindViewById(R.id.listView));
        textView = ((TextView) hasViews.internalFindViewById(R.id.textView));
        View view_filterButton = hasViews.internalFindViewById(R.id.filterButton);
        View view_removeFilter = hasViews.internalFindViewById(R.id.removeFilter);
        // Click handlers are attached only when the layout contains those buttons.
        if (view_filterButton!= null) {
            view_filterButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ClubFavoriteMemberFilterActivity_.this.filterButton();
                }
            });
        }
        if (view_removeFilter!= null) {
            view_removeFilter.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ClubFavoriteMemberFilterActivity_.this.removeFilter();
                }
            });
        }
        // init() runs last, after views and click handlers exist; it may start the first
        // background load.
        init();
    }

    @Override
    public void showProgressDialog(final boolean show) {
        // The base call runs on the main thread with zero delay, and the caller does not wait for
        // it; the other main-thread overrides below work the same way.
        UiThreadExecutor.runTask("", new Runnable() {


            public void run() {
                ClubFavoriteMemberFilterActivity_
                    .super.showProgressDialog(show);
            }

        }
        , 0L);
    }

    @Override
    protected void showDialogResponse(final String message) {
        UiThreadExecutor.runTask("", new Runnable() {


            public void run() {
                ClubFavoriteMemberFilterActivity_
                    .super.showDialogResponse(message);
            }

        }
        , 0L);
    }

    @Override
    protected void showToastMesagge(final String message) {
        UiThreadExecutor.runTask("", new Runnable() {


            public void run() {
                ClubFavoriteMemberFilterActivity_
                    .super.showToastMesagge(message);
            }

        }
        , 0L);
    }

    /**
     * Routed to the main thread because setUser refreshes the adapter; a call from the checkbox
     * listener is therefore also deferred.
     */
    @Override
    public void setUser(final ClubMember memberObj) {
        UiThreadExecutor.runTask("", new Runnable() {


            public void run() {
                ClubFavoriteMemberFilterActivity_
                    .super.setUser(memberObj);
            }

        }
        , 0L);
    }

    /**
     * Called at the end of the background getMembers, so moving it to the main thread lets it
     * change listView.
     */
    @Override
    public void setListAdapter() {
        UiThreadExecutor.runTask("", new Runnable() {


            public void run() {
                ClubFavoriteMemberFilterActivity_
                    .super.setListAdapter();
            }

        }
        , 0L);
    }

    @Override
    public void getMembers(final String filter) {
        // Runs the blocking service call off the main thread; the id "getMembers" is what the base
        // cancelAll calls target.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("getMembers", 0L, "") {
            public void execute() {
                try {
                    ClubFavoriteMemberFilterActivity_
                        .super.getMembers(filter);
                } catch (Throwable e) {
                    // Any Throwable is handed to the default uncaught handler, so it is not
                    // silently lost on the worker thread.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    @Override
    public void addMemberFavorite() {
        // Runs the network post under the id "addMemberFavorite", which the base cancels in onStop
        // and onDestroy.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("addMemberFavorite", 0L, "") {
            public void execute() {
                try {
                    ClubFavoriteMemberFilterActivity_
                        .super.addMemberFavorite();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    public static class IntentBuilder_
        extends ActivityIntentBuilder<ClubFavoriteMemberFilterActivity_.IntentBuilder_>
    {

        /**
         * fragmentSupport_ holds the framework Fragment and fragment_ the androidx one, whatever
         * the names suggest.
         */
        private Fragment fragmentSupport_;
        private androidx.fragment.app.Fragment fragment_;

        public IntentBuilder_(Context context) {
            super(context, ClubFavoriteMemberFilterActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            super(fragment.getActivity(), ClubFavoriteMemberFilterActivity_.class);
            fragmentSupport_ = fragment;
        }

        public IntentBuilder_(androidx.fragment.app.Fragment fragment) {
            super(fragment.getActivity(), ClubFavoriteMemberFilterActivity_.class);
            fragment_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Tries the androidx fragment first, then the framework fragment, then an Activity
            // context; a plain Context is only started, without requestCode.
            if (fragment_!= null) {
                fragment_.startActivityForResult(intent, requestCode);
            } else {
                if (fragmentSupport_ != null) {
                    fragmentSupport_.startActivityForResult(intent, requestCode, lastOptions);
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
