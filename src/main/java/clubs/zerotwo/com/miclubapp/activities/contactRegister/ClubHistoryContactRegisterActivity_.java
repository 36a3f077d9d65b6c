/*
 * Runtime subclass of the history activity, driven by AndroidAnnotations. onCreate first registers
 * the view listener and obtains the service client, then sets the layout. That fires
 * onViewChanged, which binds the views, wires the refresh button and calls init.
 * getHistoryContactRegister is wrapped as a named BackgroundExecutor task. setAdapter and the
 * dialog helpers are posted to the main thread, so the fetch can call them from its worker thread.
 * IntentBuilder_ launches the activity from a context or either kind of fragment.
 */
package clubs.zerotwo.com.miclubapp.activities.contactRegister;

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

public final class ClubHistoryContactRegisterActivity_
    extends ClubHistoryContactRegisterActivity
    implements BeanHolder, HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    private final Map<Class<?> , Object> beans_ = new HashMap<Class<?> , Object>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Temporarily makes this activity's notifier the current one so init_ registers on it,
        // then restores the previous notifier.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Setting the layout triggers onViewChanged and thus init, which starts the first fetch.
        setContentView(R.layout.activity_club_diagnosic_history);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // The service is assigned before super.onCreate and the layout, so it already exists when
        // init starts the fetch.
        service = ClubServiceClient_.getInstance_(this, null);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Each setContentView overload notifies, so the views are bound again on any content
        // change.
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

    public static ClubHistoryContactRegisterActivity_ .IntentBuilder_ intent(Context context) {
        return new ClubHistoryContactRegisterActivity_ .IntentBuilder_(context);
    }

    public static ClubHistoryContactRegisterActivity_ .IntentBuilder_ intent(Fragment fragment) {
        return new ClubHistoryContactRegisterActivity_ .IntentBuilder_(fragment);
    }

    public static ClubHistoryContactRegisterActivity_ .IntentBuilder_ intent(androidx.fragment.app.Fragment supportFragment) {
        return new ClubHistoryContactRegisterActivity_ .IntentBuilder_(supportFragment);
    }

    public <T> T getBean(Class<T> beanClass) {
        // Unchecked cast; returns null for any class never stored through putBean.
        return ((T) beans_.get(beanClass));
    }

    public <T> void putBean(Class<T> beanClass, T bean) {
        beans_.put(beanClass, bean);
    }

    public void onViewChanged(HasViews hasViews) {
        // Each lookup is cast to the field's type; ids missing from the layout leave the fields
        // null.
        parentLayout = ((RelativeLayout) hasViews.internalFindViewById(R.id.parentLayout));
        mServiceProgressView = hasViews.internalFindViewById(R.id.mServiceProgressView);
        listView = ((ListView) hasViews.internalFindViewById(R.id.listView));
        textLabel = ((TextView) hasViews.internalFindViewById(R.id.textLabel));
        {
            View view = hasViews.internalFindViewById(R.id.refresh);
            // The refresh handler is attached only if the layout has that view.
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        ClubHistoryContactRegisterActivity_.this.refresh();
                    }

                }
                );
            }
        }
        // init runs after all the views are bound, so listView and textLabel are ready when it
        // uses them.
        init();
    }

    public static class IntentBuilder_
        extends ActivityIntentBuilder<ClubHistoryContactRegisterActivity_.IntentBuilder_>
    {

        private Fragment fragment_;
        private androidx.fragment.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, ClubHistoryContactRegisterActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            super(fragment.getActivity(), ClubHistoryContactRegisterActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(androidx.fragment.app.Fragment fragment) {
            super(fragment.getActivity(), ClubHistoryContactRegisterActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Launch order: support fragment, then platform fragment, then an Activity context,
            // otherwise a plain start without a result. The support-fragment branch omits
            // lastOptions.
            if (fragmentSupport_!= null) {
                fragmentSupport_.startActivityForResult(intent, requestCode);
            } else {
                if (fragment_!= null) {
                    fragment_.startActivityForResult(intent, requestCode, lastOptions);
                } else {
                    if (context instanceof Activity) {
                        ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
                    } else {
                        // A non-Activity context cannot deliver a result, so the request code goes
                        // unused.
                        context.startActivity(intent, lastOptions);
                    }
                }
            }
            return new PostActivityStarter(context);
        }

    }

    @Override
    public void showProgressDialog(final boolean type) {
        // showProgressDialog is called from the background fetch, so the base call is posted to
        // the main thread.
        UiThreadExecutor.runTask("", new Runnable() {


            public void run() {
                ClubHistoryContactRegisterActivity_ .super.showProgressDialog(type);
            }

        }, 0L);
    }

    @Override
    protected void showDialogResponse(final String response) {
        // Called from the fetch's error path on the worker thread, so it is posted to the main
        // thread as well.
        UiThreadExecutor.runTask("", new Runnable() {


            public void run() {
                ClubHistoryContactRegisterActivity_ .super.showDialogResponse(response);
            }

        }, 0L);
    }

    @Override
    protected void showToastMesagge(final String message) {
        UiThreadExecutor.runTask("", new Runnable() {


            public void run() {
                ClubHistoryContactRegisterActivity_ .super.showToastMesagge(message);
            }

        }, 0L);
    }

    @Override
    public void setAdapter() {
        // The fetch calls setAdapter from its worker thread; posting moves the list and view
        // updates onto the main thread.
        UiThreadExecutor.runTask("", new Runnable() {


            public void run() {
                ClubHistoryContactRegisterActivity_ .super.setAdapter();
            }

        }, 0L);
    }

    @Override
    public void getHistoryContactRegister() {
        // The task id matches the name that onStop and onDestroy pass to cancelAll, and it runs
        // with no delay.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("getHistoryContactRegister", 0L, "") {


            public void execute() {
                try {
                    ClubHistoryContactRegisterActivity_ .super.getHistoryContactRegister();
                } catch (final Throwable e) {
                    // Any throwable, including ones outside the three exceptions the base method
                    // catches, is passed to the default uncaught-exception handler instead of
                    // being lost on the worker thread.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        });
    }

}
