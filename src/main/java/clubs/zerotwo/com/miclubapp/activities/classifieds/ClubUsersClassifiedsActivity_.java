/*
 * Binds this screen's views and click handlers and moves its work onto suitable threads, using the
 * AndroidAnnotations runtime. onCreate registers this activity as a view listener and builds the
 * service; setContentView then fires onViewChanged, which looks up views, wires the three tabs and
 * the create button, and finally calls init. getClassified runs on a background thread, while
 * progress, dialogs, toasts, setListAdapter and onTabSelected are posted to the UI thread. Because
 * the parent's getClassified reaches those through overridable calls, its network request runs off
 * the main thread while its view updates do not. IntentBuilder_ starts this screen from a context
 * or from either fragment type.
 */
package clubs.zerotwo.com.miclubapp.activities.classifieds;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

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

public final class ClubUsersClassifiedsActivity_
    extends ClubUsersClassifiedsActivity
    implements BeanHolder, HasViews, OnViewChangedListener
{

    /**
     * Per-instance notifier; onCreate installs it briefly so that init_ registers this activity
     * with it and not with another screen's notifier.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * Bean cache keyed by class, accessed only through getBean and putBean.
     */
    private final Map<Class<?> , Object> beans_ = new HashMap<Class<?> , Object>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Swaps in this activity's notifier for registration, then restores the previous one once
        // super.onCreate has run.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Called after super.onCreate; it triggers onViewChanged, so view binding and init happen
        // only once the base class is created.
        setContentView(R.layout.activity_club_user_classified);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // Must be set before setContentView, because init, reached through onViewChanged, starts a
        // fetch that uses service.
        service = ClubServiceClient_.getInstance_(this, null);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Every setContentView variant notifies, so replacing the content rebinds the views and
        // runs init again.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams lp) {
        super.setContentView(view, lp);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static IntentBuilder_ intent(Context context) {
        return new IntentBuilder_(context);
    }

    public static IntentBuilder_ intent(Fragment fragment) {
        return new IntentBuilder_(fragment);
    }

    public static IntentBuilder_ intent(androidx.fragment.app.Fragment supportFragment) {
        return new IntentBuilder_(supportFragment);
    }

    @Override
    public <T> T getBean(Class<T> beanClass) {
        // Unchecked cast; a class that was never put returns null.
        return ((T) beans_.get(beanClass));
    }

    @Override
    public <T> void putBean(Class<T> beanClass, T bean) {
        beans_.put(beanClass, bean);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Each lookup is cast to the type the layout is expected to hold; an id missing from the
        // layout yields null, and that view's click listener is then skipped.
        parentLayout = ((RelativeLayout) hasViews.internalFindViewById(R.id.parentLayout));
        mServiceProgressView = hasViews.internalFindViewById(R.id.mServiceProgressView);
        listView = ((ListView) hasViews.internalFindViewById(R.id.listView));
        bTab1 = ((LinearLayout) hasViews.internalFindViewById(R.id.bTab1));
        tTab1 = ((TextView) hasViews.internalFindViewById(R.id.tTab1));
        bTab2 = ((LinearLayout) hasViews.internalFindViewById(R.id.bTab2));
        tTab2 = ((TextView) hasViews.internalFindViewById(R.id.tTab2));
        bTab3 = ((LinearLayout) hasViews.internalFindViewById(R.id.bTab3));
        tTab3 = ((TextView) hasViews.internalFindViewById(R.id.tTab3));
        View _bCreateClassified = hasViews.internalFindViewById(R.id.bCreateClassified);
        if (bTab1!= null) {
            bTab1 .setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    ClubUsersClassifiedsActivity_.this.bTab1();
                }

            }
            );
        }
        if (bTab2!= null) {
            bTab2 .setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    ClubUsersClassifiedsActivity_.this.bTab2();
                }

            }
            );
        }
        if (bTab3!= null) {
            bTab3 .setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    ClubUsersClassifiedsActivity_.this.bTab3();
                }

            }
            );
        }
        if (_bCreateClassified!= null) {
            _bCreateClassified.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    ClubUsersClassifiedsActivity_.this.bCreateClassified();
                }

            }
            );
        }
        // Runs last, after every view field and listener is in place, because init immediately
        // colors the tabs and touches the list.
        init();
    }

    @Override
    public void showProgressDialog(final boolean flag) {
        // Posted to the UI thread because the background fetch calls it.
        UiThreadExecutor.runTask("", new Runnable() {


                @Override
                public void run() {
                    ClubUsersClassifiedsActivity_.super.showProgressDialog(flag);
                }

            }
            , 0L);
    }

    @Override
    protected void showDialogResponse(final String message) {
        // Same UI-thread hop, so getClassified can report errors from its worker thread.
        UiThreadExecutor.runTask("", new Runnable() {


                @Override
                public void run() {
                    ClubUsersClassifiedsActivity_.super.showDialogResponse(message);
                }

            }
            , 0L);
    }

    @Override
    protected void showToastMesagge(final String message) {
        UiThreadExecutor.runTask("", new Runnable() {


                @Override
                public void run() {
                    ClubUsersClassifiedsActivity_.super.showToastMesagge(message);
                }

            }
            , 0L);
    }

    @Override
    public void setListAdapter(final String type) {
        // Adapter and ListView changes go to the UI thread, since getClassified reaches this
        // through onTabSelected from a background thread.
        UiThreadExecutor.runTask("", new Runnable() {


                @Override
                public void run() {
                    ClubUsersClassifiedsActivity_.super.setListAdapter(type);
                }

            }
            , 0L);
    }

    @Override
    public void onTabSelected(final String id) {
        // Posted to the UI thread because it sets tab colors and then calls setListAdapter.
        UiThreadExecutor.runTask("", new Runnable() {


                @Override
                public void run() {
                    ClubUsersClassifiedsActivity_.super.onTabSelected(id);
                }

            }
            , 0L);
    }

    @Override
    public void getClassified() {
        // Runs the parent fetch on a background thread with no delay; any Throwable goes to the
        // default uncaught handler instead of being lost inside the executor.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("getClassified", 0L, "") {


                @Override
                public void execute() {
                    try {
                        ClubUsersClassifiedsActivity_.super.getClassified();
                    } catch (Throwable e) {
                        Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                    }
                }

            }
        );
    }

    /**
     * Builds intents that target this activity, remembering a framework or support fragment when
     * one is given.
     */
    public static class IntentBuilder_
        extends ActivityIntentBuilder<IntentBuilder_>
    {

        private androidx.fragment.app.Fragment fragmentSupport_;
        private Fragment fragment_;

        public IntentBuilder_(Context context) {
            super(context, ClubUsersClassifiedsActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            super(fragment.getActivity(), ClubUsersClassifiedsActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(androidx.fragment.app.Fragment fragment) {
            super(fragment.getActivity(), ClubUsersClassifiedsActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Starts from the support fragment first, then the framework fragment, then an
            // Activity context. A plain context cannot receive a result, so it only starts the
            // activity.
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
