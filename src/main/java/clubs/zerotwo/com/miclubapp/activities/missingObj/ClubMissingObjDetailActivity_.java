/*
 * Binds views and resource strings to ClubMissingObjDetailActivity, creates its service client and
 * moves its annotated methods onto the right thread. onCreate registers this object for
 * view-change callbacks; setContentView then fires onViewChanged, which looks up every view,
 * attaches the two button handlers and finally calls init. UI-thread methods are re-posted through
 * UiThreadExecutor and background ones run as BackgroundExecutor tasks, each calling the parent's
 * body. IntentBuilder_ starts the screen from a context or either kind of fragment.
 */
package clubs.zerotwo.com.miclubapp.activities.missingObj;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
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

public final class ClubMissingObjDetailActivity_
    extends ClubMissingObjDetailActivity
        implements BeanHolder, HasViews, OnViewChangedListener {

    /**
     * Collects the listeners registered during init_ and tells them when the content view is set.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * Beans kept by class for getBean and putBean.
     */
    private final Map<Class<?> , Object> beans_ = new HashMap<Class<?> , Object>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Makes this screen's notifier the current one so init_ registers into it, then restores
        // the previous notifier before the layout is set.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Setting the layout triggers notifyViewChanged, so views are bound and init runs only
        // after super.onCreate has finished.
        setContentView(R.layout.activity_club_detail_missing_obj);
    }

    /**
     * Unchecked cast: the caller's expected type must match the view with that id, or a
     * ClassCastException follows at the assignment.
     */
    public <T extends View> T internalFindViewById(int id) {
        return ((T) findViewById(id));
    }

    private void init_(Bundle savedInstanceState) {
        Resources resources_ = this.getResources();
        // Adds this object to the notifier installed in onCreate, so onViewChanged is called once
        // content is set.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // Strings and the service are in place before any view callback, so init and the POST
        // methods can use them.
        serverActionRequestMissingObj = resources_.getString(R.string.action_set_request_missing);
        serverActionSetDeliveryMissingObj = resources_.getString(R.string.action_set_delivery_missing);
        service = ClubServiceClient_.getInstance_(this, null);
    }

    /**
     * Each setContentView overload notifies the listeners, so any way of setting content binds the
     * views again and reruns init.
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
     * Factory methods returning a builder for an intent that targets this class.
     */
    public static IntentBuilder_ intent(Context context) {
        return new IntentBuilder_(context);
    }

    public static IntentBuilder_ intent(android.app.Fragment fragment) {
        return new IntentBuilder_(fragment);
    }

    public static IntentBuilder_ intent(androidx.fragment.app.Fragment supportFragment) {
        return new IntentBuilder_(supportFragment);
    }

    /**
     * Returns null for a class that was never put.
     */
    public <T> T getBean(Class<T> beanClass) {
        return ((T) beans_ .get(beanClass));
    }

    public <T> void putBean(Class<T> beanClass, T bean) {
        beans_ .put(beanClass, bean);
    }

    /**
     * Each field is assigned from its id, and an id missing from the layout leaves that field
     * null. Click handlers are attached only when their view exists.
     */
    public void onViewChanged(HasViews hasViews) {
        parentLayout = ((RelativeLayout) hasViews.internalFindViewById(R.id.parentLayout));
        mServiceProgressView = hasViews.internalFindViewById(R.id.mServiceProgressView);
        image1 = ((ImageView) hasViews.internalFindViewById(R.id.image1));
        progress1 = ((ProgressBar) hasViews.internalFindViewById(R.id.progress1));
        image2 = ((ImageView) hasViews.internalFindViewById(R.id.image2));
        progress2 = ((ProgressBar) hasViews.internalFindViewById(R.id.progress2));
        image3 = ((ImageView) hasViews.internalFindViewById(R.id.image3));
        progress3 = ((ProgressBar) hasViews.internalFindViewById(R.id.progress3));
        image4 = ((ImageView) hasViews.internalFindViewById(R.id.image4));
        progress4 = ((ProgressBar) hasViews.internalFindViewById(R.id.progress4));
        image5 = ((ImageView) hasViews.internalFindViewById(R.id.image5));
        progress5 = ((ProgressBar) hasViews.internalFindViewById(R.id.progress5));
        requestDeliver = ((Button) hasViews.internalFindViewById(R.id.requestDeliver));
        deliverObject = ((Button) hasViews.internalFindViewById(R.id.deliverObject));
        titleObject = ((TextView) hasViews.internalFindViewById(R.id.titleObject));
        dateText = ((TextView) hasViews.internalFindViewById(R.id.dateText));
        parentApplicants = ((LinearLayout) hasViews.internalFindViewById(R.id.parentApplicants));
        parentApplicantsForm = ((LinearLayout) hasViews.internalFindViewById(R.id.parentApplicantsForm));
        View view_requestDeliver = hasViews.internalFindViewById(R.id.requestDeliver);
        if (view_requestDeliver!= null) {
            view_requestDeliver.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    requestDeliver();
                }

            }
            );
        }
        View view_deliverObject = hasViews.internalFindViewById(R.id.deliverObject);
        if (view_deliverObject!= null) {
            view_deliverObject.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    deliverObject();
                }

            }
            );
        }
        // init runs last, after every field and listener is set.
        init();
    }

    /**
     * The parent's background methods call this from a worker thread; posting through
     * UiThreadExecutor runs the parent's dialog code on the UI thread.
     */
    @Override
    public void showProgressDialog(final boolean offsed) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ClubMissingObjDetailActivity_.super.showProgressDialog(offsed);
            }
        }, 0L);
    }

    @Override
    protected  void showDialogResponse(final java.lang.String message) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ClubMissingObjDetailActivity_.super.showDialogResponse(message);
            }
        }, 0L);
    }

    @Override
    protected  void showToastMesagge(final java.lang.String message) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ClubMissingObjDetailActivity_.super.showToastMesagge(message);
            }
        }, 0L);
    }

    /**
     * setInformation is called from the background getConfig, so it is posted to the UI thread
     * before the parent touches views.
     */
    @Override
    public  void setInformation() {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ClubMissingObjDetailActivity_.super.setInformation();
            }
        }, 0L);
    }

    @Override
    public  void paintApplicants() {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ClubMissingObjDetailActivity_.super.paintApplicants();
            }
        }, 0L);
    }

    /**
     * Runs the parent's getConfig as a BackgroundExecutor task; any Throwable goes to the default
     * uncaught exception handler.
     */
    @Override
    public void getConfig() {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("getConfig", 0L, "") {


            @Override
            public void execute() {
                try {
                    ClubMissingObjDetailActivity_.super.getConfig();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    @Override
    public void setRequestObj() {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("setRequestObj", 0L, "") {


            @Override
            public void execute() {
                try {
                    ClubMissingObjDetailActivity_.super.setRequestObj();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    /**
     * idMember here is the applicant id, passed on as the parent's idSocio.
     */
    @Override
    public void setMissingObj(final java.lang.String idMember) {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("setMissingObj", 0L, "") {


            @Override
            public void execute() {
                try {
                    ClubMissingObjDetailActivity_.super.setMissingObj(idMember);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    /**
     * Builds an intent for this screen and remembers the fragment it came from, so results return
     * to that fragment.
     */
    public static class IntentBuilder_ extends ActivityIntentBuilder<ClubMissingObjDetailActivity_.IntentBuilder_> {

        private android.app.Fragment fragment_;
        private androidx.fragment.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, ClubMissingObjDetailActivity_.class);
        }

        public IntentBuilder_(android.app.Fragment fragment) {
            super(fragment.getActivity(), ClubMissingObjDetailActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(androidx.fragment.app.Fragment fragment) {
            super(fragment.getActivity(), ClubMissingObjDetailActivity_.class);
            fragmentSupport_ = fragment;
        }

        /**
         * Prefers the support fragment, then the platform fragment, then an Activity context; the
         * support-fragment call passes no options. A context that is not an Activity starts the
         * screen without a request code, so no result comes back.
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
