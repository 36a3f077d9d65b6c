/*
 * Subclass of ClubResDetailMemberFilterActivity that provides what the parent's annotations ask
 * for. Before the parent's onCreate runs, it loads the server strings and the ClubServiceClient_
 * instance. After the layout is set, it binds views and the filter button, then calls init(). The
 * progress, dialog, toast, setUserReservation and setListAdapter calls are posted to the main
 * thread. getMembers, userCanBeAddedGroup and addMemberFavorite each run as a BackgroundExecutor
 * task whose id equals the method name, which is how the parent's onStop and onDestroy cancel
 * them. IntentBuilder_ opens the screen from a Context or a fragment.
 */
package clubs.zerotwo.com.miclubapp.activities;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;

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

public final class ClubResDetailMemberFilterActivity_
    extends ClubResDetailMemberFilterActivity
    implements BeanHolder, HasViews, OnViewChangedListener
{

    /**
     * Collects listeners registered during init_; each setContentView notifies it, which calls
     * onViewChanged.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * One bean per class for BeanHolder; putBean for the same class overwrites.
     */
    private final Map<Class<?> , Object> beans_ = new HashMap<Class<?> , Object> ();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Swaps in this notifier so registrations made while init_ runs attach to this activity,
        // and restores the previous one once the parent's onCreate is done.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // Must come before super.onCreate so serverKey, serverAddFavorite and service exist when
        // the parent's onCreate runs.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Setting the layout here triggers onViewChanged, so listView, filterText and the other
        // fields are bound before init() uses them.
        setContentView(R.layout.activity_club_reservation_member_filter);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Null when the id is absent from the current layout.
        return findViewById(id);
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
        // Every setContentView overload notifies, so a new layout rebinds all fields and runs
        // init() again, which issues a fresh search.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, android.view.ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static ClubResDetailMemberFilterActivity_.IntentBuilder_ intent(Context context) {
        return new ClubResDetailMemberFilterActivity_.IntentBuilder_(context);
    }

    public static ClubResDetailMemberFilterActivity_.IntentBuilder_ intent(android.app.Fragment supportFragment) {
        return new ClubResDetailMemberFilterActivity_.IntentBuilder_(supportFragment);
    }

    public static ClubResDetailMemberFilterActivity_.IntentBuilder_ intent(androidx.fragment.app.Fragment fragment) {
        return new ClubResDetailMemberFilterActivity_.IntentBuilder_(fragment);
    }

    @Override
    public<T >T getBean(Class<T> beanClass) {
        // Unchecked cast; null when nothing was stored for the class.
        return ((T) beans_.get(beanClass));
    }

    @Override
    public<T >void putBean(Class<T> beanClass, T bean) {
        beans_.put(beanClass, bean);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        filterText = ((EditViewSFUIDisplayThin) hasViews.internalFindViewById(R.id.filterText));
        parentLayout = ((RelativeLayout) hasViews.internalFindViewById(R.id.parentLayout));
        mServiceProgressView = hasViews.internalFindViewById(R.id.mServiceProgressView);
        listView = ((ListView) hasViews.internalFindViewById(R.id.listView));
        // Kept as a plain View, so no cast is made.
        clockContainerLayout = hasViews.internalFindViewById(R.id.clockContainerLayout);
        View view_filterButton = hasViews.internalFindViewById(R.id.filterButton);
        // The click handler is attached only if the layout has the filter button.
        if (view_filterButton!= null) {
            view_filterButton.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    filterButton();
                }

            });
        }
        // init() runs only after all fields and the click handler are set.
        init();
    }

    @Override
    public void showProgressDialog(final boolean status) {
        // Sends the parent's method to the main thread with an empty id and no delay, so
        // background tasks can call it directly.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ClubResDetailMemberFilterActivity_.super.showProgressDialog(status);
            }

        }
        , 0);
    }

    @Override
    protected void showDialogResponse(final String msg) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ClubResDetailMemberFilterActivity_.super.showDialogResponse(msg);
            }

        }
        , 0);
    }

    @Override
    protected void showToastMesagge(final String msg) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ClubResDetailMemberFilterActivity_.super.showToastMesagge(msg);
            }

        }
        , 0);
    }

    @Override
    public void setUserReservation(final ClubMember memberObj) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ClubResDetailMemberFilterActivity_.super.setUserReservation(memberObj);
            }

        }
        , 0);
    }

    @Override
    public void setListAdapter() {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ClubResDetailMemberFilterActivity_.super.setListAdapter();
            }

        }
        , 0);
    }

    @Override
    public void getMembers(final String filterStr) {
        // The id "getMembers" must equal the string passed to BackgroundExecutor.cancelAll in the
        // parent; no delay and an empty serial.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("getMembers", 0, "") {


            @Override
            public void execute() {
                try {
                    ClubResDetailMemberFilterActivity_.super.getMembers(filterStr);
                } catch (Throwable e) {
                    // Any Throwable from the parent method goes to the default uncaught-exception
                    // handler instead of ending inside the executor.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        });
    }

    @Override
    public void userCanBeAddedGroup(final ClubMember memberObj) {
        // Queued under the id "userCanBeAddedGroup".
        BackgroundExecutor.execute(new BackgroundExecutor.Task("userCanBeAddedGroup", 0, "") {


            @Override
            public void execute() {
                try {
                    ClubResDetailMemberFilterActivity_.super.userCanBeAddedGroup(memberObj);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        });
    }

    @Override
    public void addMemberFavorite() {
        // The id "addMemberFavorite" is what the parent's onStop and onDestroy cancel by.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("addMemberFavorite", 0, "") {


            @Override
            public void execute() {
                try {
                    ClubResDetailMemberFilterActivity_.super.addMemberFavorite();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        });
    }

    public static class IntentBuilder_
        extends ActivityIntentBuilder<ClubResDetailMemberFilterActivity_.IntentBuilder_>
    {

        /**
         * Only the constructor used sets one of these; startForResult checks them to choose the
         * launcher.
         */
        private android.app.Fragment fragment_;
        private androidx.fragment.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, ClubResDetailMemberFilterActivity_.class);
        }

        public IntentBuilder_(android.app.Fragment fragment) {
            // The Context comes from the fragment's Activity, which is null while the fragment is
            // detached.
            super(fragment.getActivity(), ClubResDetailMemberFilterActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(androidx.fragment.app.Fragment fragment) {
            super(fragment.getActivity(), ClubResDetailMemberFilterActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Tries the androidx fragment, then the platform fragment, then an Activity context.
            // Any other Context can only start the screen, without a request code, so no result is
            // delivered. lastOptions is not passed on the androidx path.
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
