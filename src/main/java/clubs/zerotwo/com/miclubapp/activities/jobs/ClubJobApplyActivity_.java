/*
 * Extends the apply form to connect it to the AndroidAnnotations runtime: it injects the service
 * client, binds every @ViewById field after the layout is set, and connects the two click
 * handlers. It then calls init only once all views are bound. It also moves the UI helpers onto
 * the main thread and setJob onto a background executor, so the parent's request code can call
 * both from one place. The nested builder creates launch intents and starts the activity for a
 * result from an activity, a framework fragment or a support fragment.
 */
package clubs.zerotwo.com.miclubapp.activities.jobs;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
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

public final class ClubJobApplyActivity_
    extends ClubJobApplyActivity
    implements BeanHolder, HasViews, OnViewChangedListener
{

    /**
     * This notifier receives the listener registered in init_ and is fired by each setContentView
     * override.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * Bean registry for BeanHolder; getBean returns null for a class that was never put.
     */
    private final Map<Class<?> , Object> beans_ = new HashMap<Class<?> , Object>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The activity's own notifier is installed while init_ registers listeners and the
        // parent's onCreate runs, then the previous one is restored. That keeps the registrations
        // from leaking into another component's notifier.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // The layout is set only after the notifier is restored. Setting it fires onViewChanged,
        // so views are bound and init runs inside onCreate.
        setContentView(R.layout.activity_club_job_apply);
    }

    /**
     * HasViews lookup used by onViewChanged; it resolves against this activity's content.
     */
    @Override
    public <T extends View> T internalFindViewById(int viewId) {
        return findViewById(viewId);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // The service field is filled before any view callback can reach setJob.
        service = ClubServiceClient_.getInstance_(this, null);
    }

    /**
     * Each setContentView variant notifies listeners after the content changes, so a later call
     * rebinds all views and runs init again.
     */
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

    /**
     * Entry points for the IntentBuilder_; each overload records where startForResult should
     * launch from.
     */
    public static ClubJobApplyActivity_ .IntentBuilder_ intent(Context context) {
        return new ClubJobApplyActivity_ .IntentBuilder_(context);
    }

    public static ClubJobApplyActivity_ .IntentBuilder_ intent(Fragment fragment) {
        return new ClubJobApplyActivity_ .IntentBuilder_(fragment);
    }

    public static ClubJobApplyActivity_ .IntentBuilder_ intent(androidx.fragment.app.Fragment supportFragment) {
        return new ClubJobApplyActivity_ .IntentBuilder_(supportFragment);
    }

    /**
     * The unchecked cast trusts that putBean stored an instance of the class it was keyed under.
     */
    @Override
    public <T >T getBean(Class<T> beanClass) {
        return ((T) beans_.get(beanClass));
    }

    @Override
    public<T > void putBean(Class<T> beanClass, T bean) {
        beans_.put(beanClass, bean);
    }

    /**
     * Binds each view field by id; a missing id leaves its field null.
     */
    @Override
    public void onViewChanged(HasViews hasViews) {
        this.parentLayout = ((RelativeLayout) hasViews.internalFindViewById(R.id.parentLayout));
        this.mServiceProgressView = hasViews.internalFindViewById(R.id.mServiceProgressView);
        this.eName = ((EditText) hasViews.internalFindViewById(R.id.eName));
        this.email = ((EditText) hasViews.internalFindViewById(R.id.email));
        this.phone = ((EditText) hasViews.internalFindViewById(R.id.phone));
        this.title1 = ((TextView) hasViews.internalFindViewById(R.id.title1));
        this.text1 = ((TextView) hasViews.internalFindViewById(R.id.text1));
        this.introJob = ((TextView) hasViews.internalFindViewById(R.id.introJob));
        this.contactDataName = ((TextView) hasViews.internalFindViewById(R.id.contactDataName));
        this.tFile = ((TextView) hasViews.internalFindViewById(R.id.tFile));
        this.namemember = ((TextView) hasViews.internalFindViewById(R.id.namemember));
        this.regards = ((TextView) hasViews.internalFindViewById(R.id.regards));
        this.pphone = ((LinearLayout) hasViews.internalFindViewById(R.id.pphone));
        this.pemail = ((LinearLayout) hasViews.internalFindViewById(R.id.pemail));
        this.pFile = ((LinearLayout) hasViews.internalFindViewById(R.id.pFile));
        View view_loadCurriculum = hasViews.internalFindViewById(R.id.loadCurriculum);
        View view_apply = hasViews.internalFindViewById(R.id.apply);
        // A click listener is attached only when the view exists in the layout, so a layout
        // without the button raises no error.
        if (view_loadCurriculum!= null) {
            view_loadCurriculum.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    ClubJobApplyActivity_ .this.loadCurriculum();
                }

            }
            );
        }
        if (view_apply!= null) {
            view_apply.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    ClubJobApplyActivity_ .this.apply();
                }

            }
            );
        }
        // init comes last because it and setupConfigModule read the fields bound above.
        init();
    }

    @Override
    public void showProgressDialog(final boolean show) {
        // Posts to the main thread with an empty task id and no delay, so setJob can toggle
        // progress from its background thread.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ClubJobApplyActivity_ .super.showProgressDialog(show);
            }

        }
        , 0);
    }

    /**
     * Dialogs are created through the main thread for the same reason; setJob calls this from its
     * worker thread.
     */
    @Override
    protected void showDialogResponse(final String m) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ClubJobApplyActivity_ .super.showDialogResponse(m);
            }

        }
        , 0);
    }

    @Override
    protected void showToastMesagge(final String m) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ClubJobApplyActivity_ .super.showToastMesagge(m);
            }

        }
        , 0);
    }

    @Override
    public void setJob() {
        // The parent's setJob body runs on the library's background executor under the id
        // "setJob", with no delay and an empty serial key.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("setJob", 0, "") {


            @Override
            public void execute() {
                try {
                    ClubJobApplyActivity_ .super.setJob();
                } catch (Throwable e) {
                    // Any throwable goes to the default uncaught-exception handler instead of
                    // ending silently inside the executor task.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    /**
     * Builds the launch intent and picks where a result is delivered, keeping whichever fragment
     * it was created from.
     */
    public static class IntentBuilder_
        extends ActivityIntentBuilder<ClubJobApplyActivity_ .IntentBuilder_>
    {

        private Fragment fragment_;
        private androidx.fragment.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, ClubJobApplyActivity_ .class);
        }

        public IntentBuilder_(Fragment fragment) {
            super(fragment.getActivity(), ClubJobApplyActivity_ .class);
            fragment_ = fragment;
        }

        public IntentBuilder_(androidx.fragment.app.Fragment fragment) {
            super(fragment.getActivity(), ClubJobApplyActivity_ .class);
            fragmentSupport_ = fragment;
        }

        /**
         * Priority is the support fragment, then the framework fragment, then an activity context.
         * A non-activity context gets a plain start, since it cannot receive a result. Only the
         * framework-fragment and activity paths pass the stored options.
         */
        @Override
        public PostActivityStarter startForResult(int requestCode) {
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
