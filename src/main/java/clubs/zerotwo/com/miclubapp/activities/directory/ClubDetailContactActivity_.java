/*
 * Extends ClubDetailContactActivity to wire it to the AndroidAnnotations runtime. onCreate
 * installs its own view-change notifier while init_ loads the rating action strings and the
 * service client, then setContentView inflates the layout and fires onViewChanged, which binds the
 * three views and calls init. Overrides send UI methods to the main thread through
 * UiThreadExecutor and the network methods getComments and setRating to BackgroundExecutor, so the
 * parent's blocking service calls stay off the main thread while their UI updates return to it.
 * IntentBuilder_ starts the screen from a Context or from either kind of Fragment.
 */
package clubs.zerotwo.com.miclubapp.activities.directory;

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
import clubs.zerotwo.com.miclubapp.wrappers.directory.ClubContact;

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

public final class ClubDetailContactActivity_
    extends ClubDetailContactActivity
    implements BeanHolder, HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    private final Map<Class<?> , Object> beans_ = new HashMap<Class<?> , Object>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The swap makes registration inside init_ land on this activity's notifier; the previous
        // notifier is restored once super.onCreate returns.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Must stay last: its override fires onViewChanged, which calls init, and init needs the
        // service and strings set by init_ and the views just inflated.
        setContentView(R.layout.activity_detail_contact);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

    private void init_(Bundle savedInstanceState) {
        Resources resources_ = this.getResources();
        // Registers on the notifier installed in onCreate, i.e. onViewChangedNotifier_.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        ratingContactAction = resources_.getString(R.string.action_rating_contact);
        ratingContactMemberAction = resources_.getString(R.string.action_rating_contact_member);
        serverKey = resources_.getString(R.string.server_key);
        service = ClubServiceClient_.getInstance_(this, null);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Every setContentView variant notifies, so replacing the content view rebinds the views
        // and runs init again, which reloads the comments.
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

    public static ClubDetailContactActivity_ .IntentBuilder_ intent(Context context) {
        return new ClubDetailContactActivity_ .IntentBuilder_(context);
    }

    public static ClubDetailContactActivity_ .IntentBuilder_ intent(android.app.Fragment fragment) {
        return new ClubDetailContactActivity_ .IntentBuilder_(fragment);
    }

    public static ClubDetailContactActivity_ .IntentBuilder_ intent(androidx.fragment.app.Fragment fragment) {
        return new ClubDetailContactActivity_ .IntentBuilder_(fragment);
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T> T getBean(Class<T> beanClass) {
        // Returns null for any class never passed to putBean.
        return (T) beans_.get(beanClass);
    }

    @Override
    public <T> void putBean(Class<T> beanClass, T bean) {
        beans_.put(beanClass, bean);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        listView = (ListView) hasViews.internalFindViewById(R.id.listView);
        parentLayout = (RelativeLayout) hasViews.internalFindViewById(R.id.parentLayout);
        mServiceProgressView = hasViews.internalFindViewById(R.id.mServiceProgressView);
        // Called only after all three views are looked up, so init's use of parentLayout and
        // mServiceProgressView sees the bound views.
        init();
    }

    @Override
    public void showProgressDialog(final boolean show) {
        // The parent's progress helper touches views, so it is handed to the main thread with no
        // delay, letting background code such as getComments call it.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                ClubDetailContactActivity_ .super.showProgressDialog(show);
            }
        }, 0L);
    }

    @Override
    protected void showDialogResponse(final String response) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                ClubDetailContactActivity_ .super.showDialogResponse(response);
            }
        }, 0L);
    }

    @Override
    protected void showToastMesagge(final String response) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                ClubDetailContactActivity_ .super.showToastMesagge(response);
            }
        }, 0L);
    }

    @Override
    public void fillListComments() {
        // getComments runs on a background thread and ends by calling fillListComments, so this
        // hop makes the adapter get created and set on the main thread.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                ClubDetailContactActivity_ .super.fillListComments();
            }
        }, 0L);
    }

    @Override
    public void getComments() {
        // The parent's comment load makes a blocking service call, so it is queued on a background
        // thread.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("getComments", 0L, "") {
            @Override
            public void execute() {
                try {
                    ClubDetailContactActivity_ .super.getComments();
                } catch (Throwable e) {
                    // Any Throwable from the background work goes to the thread's default
                    // uncaught-exception handler instead of being lost inside the executor.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    @Override
    public void setRating(final int rating, final String comment, final ClubContact contact) {
        // The rating post also blocks on the network; its dialogs reach the main thread through
        // the overrides above.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("setRating", 0L, "") {
            @Override
            public void execute() {
                try {
                    ClubDetailContactActivity_ .super.setRating(rating, comment, contact);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    public static class IntentBuilder_
        extends ActivityIntentBuilder<ClubDetailContactActivity_ .IntentBuilder_>
    {

        private Fragment fragment_;
        private androidx.fragment.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, ClubDetailContactActivity_ .class);
        }

        public IntentBuilder_(android.app.Fragment fragment) {
            // The fragment's activity serves as the intent's context, and the fragment is kept so
            // startForResult can deliver the result to it.
            super(fragment.getActivity(), ClubDetailContactActivity_ .class);
            fragment_ = fragment;
        }

        public IntentBuilder_(androidx.fragment.app.Fragment fragment) {
            super(fragment.getActivity(), ClubDetailContactActivity_ .class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Checked in order: support fragment, then platform fragment, then an Activity
            // context; any other context falls back to startActivity, where requestCode is
            // dropped.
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
            // Returned in every branch, built on the builder's context.
            return new PostActivityStarter(context);
        }

    }

}
