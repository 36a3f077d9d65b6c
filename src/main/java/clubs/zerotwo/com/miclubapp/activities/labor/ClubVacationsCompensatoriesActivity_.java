/*
 * Subclass that carries out what the annotations on ClubVacationsCompensatoriesActivity declare:
 * resource and service injection, view binding, click wiring and thread switching. onCreate
 * registers this instance with a view-change notifier, and setting the layout then triggers
 * onViewChanged, which finds every view, attaches listeners and finally calls init. The progress
 * and dialog helpers are reposted to the UI thread. getEndDate and setActionServer are queued on a
 * background executor under their ids. IntentBuilder_ starts this screen from a context, a
 * framework fragment or a support fragment.
 */
package clubs.zerotwo.com.miclubapp.activities.labor;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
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

public final class ClubVacationsCompensatoriesActivity_
    extends ClubVacationsCompensatoriesActivity
    implements BeanHolder, HasViews, OnViewChangedListener
{

    /**
     * Holds the listeners registered during creation and tells them when the content view is set.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * Bean registry behind BeanHolder, keyed by class; getBean returns null for a class that was
     * never put.
     */
    private final Map<Class<?> , Object> beans_ = new HashMap<Class<?> , Object>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Makes this activity's notifier the current one, so registrations made in init_ and
        // super.onCreate go to it. The previous notifier is restored before the layout is set.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Setting the layout runs the overridden setContentView, which calls onViewChanged and
        // through it init. This happens only after super.onCreate has finished.
        setContentView(R.layout.activity_club_labor_vacations_compensatories);
    }

    @Override
    public<T extends View> T internalFindViewById(int id) {
        return ((T) findViewById(id));
    }

    /**
     * Fills the string resource fields and obtains the service client before any view exists, so
     * both are ready when init and the click handlers use them.
     */
    private void init_(Bundle savedInstanceState) {
        Resources resources_ = this.getResources();
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        saveVacations = resources_.getString(R.string.action_save_vacations);
        saveCompensatories = resources_.getString(R.string.action_save_compensatories);
        service = ClubServiceClient_.getInstance_(this, null);
    }

    /**
     * Each setContentView variant notifies listeners only after the layout is in place, so view
     * lookups in onViewChanged can succeed.
     */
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

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static ClubVacationsCompensatoriesActivity_.IntentBuilder_ intent(Context context) {
        return new ClubVacationsCompensatoriesActivity_.IntentBuilder_(context);
    }

    public static ClubVacationsCompensatoriesActivity_.IntentBuilder_ intent(android.app.Fragment fragment) {
        return new ClubVacationsCompensatoriesActivity_.IntentBuilder_(fragment);
    }

    public static ClubVacationsCompensatoriesActivity_.IntentBuilder_ intent(androidx.fragment.app.Fragment supportFragment) {
        return new ClubVacationsCompensatoriesActivity_.IntentBuilder_(supportFragment);
    }

    /**
     * Unchecked cast: the requested class must match the one used with putBean for that bean.
     */
    @Override
    public<T> T getBean(Class<T> clazz) {
        return ((T) beans_.get(clazz));
    }

    @Override
    public<T> void putBean(Class<T> clazz, T bean) {
        beans_.put(clazz, bean);
    }

    /**
     * Looks up each bound view by id and attaches click handlers only to views that were found.
     * init is called last, so every field is filled when it runs. The calculate button has no
     * field and is looked up only to attach its listener.
     */
    @Override
    public void onViewChanged(HasViews hasViews) {
        parentLayout = ((RelativeLayout) hasViews.internalFindViewById(R.id.parentLayout));
        mServiceProgressView = hasViews.internalFindViewById(R.id.mServiceProgressView);
        setdays = ((EditText) hasViews.internalFindViewById(R.id.setdays));
        setDate = ((EditText) hasViews.internalFindViewById(R.id.setDate));
        username = ((TextView) hasViews.internalFindViewById(R.id.username));
        textInfo = ((TextView) hasViews.internalFindViewById(R.id.textInfo));
        sendButton = ((Button) hasViews.internalFindViewById(R.id.sendButton));
        setComment = ((EditText) hasViews.internalFindViewById(R.id.setComment));
        endDate = ((TextView) hasViews.internalFindViewById(R.id.endDate));
        View _viewById;
        if (setdays!= null) {
            setdays.setOnClickListener(new OnClickListener() {


                @Override
                public void onClick(View view) {
                    ClubVacationsCompensatoriesActivity_.this.setdays();
                }

            }
            );
        }
        if (sendButton!= null) {
            sendButton.setOnClickListener(new OnClickListener() {


                @Override
                public void onClick(View view) {
                    ClubVacationsCompensatoriesActivity_.this.sendButton();
                }

            }
            );
        }
        if (((_viewById = hasViews.internalFindViewById(R.id.calculateEndDate))!= null)) {
            _viewById.setOnClickListener(new OnClickListener() {


                @Override
                public void onClick(View view) {
                    ClubVacationsCompensatoriesActivity_.this.calculateEndDate();
                }

            }
            );
        }
        if (setDate!= null) {
            setDate.setOnClickListener(new OnClickListener() {


                @Override
                public void onClick(View view) {
                    ClubVacationsCompensatoriesActivity_.this.setDate();
                }

            }
            );
        }
        init();
    }

    /**
     * Reposts to the main thread with no delay, so the background methods getEndDate and
     * setActionServer can show or hide progress. The runnable calls the parent behaviour.
     */
    @Override
    public void showProgressDialog(final boolean show) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ClubVacationsCompensatoriesActivity_.super.showProgressDialog(show);
            }

        }
        , 0);
    }

    /**
     * Same main-thread repost, used by the error paths of the background methods.
     */
    @Override
    protected void showDialogResponse(final String response) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ClubVacationsCompensatoriesActivity_.super.showDialogResponse(response);
            }

        }
        , 0);
    }

    /**
     * Same main-thread repost for toast messages.
     */
    @Override
    protected void showToastMesagge(final String message) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ClubVacationsCompensatoriesActivity_.super.showToastMesagge(message);
            }

        }
        , 0);
    }

    /**
     * Returns at once and runs the parent's getEndDate on the background executor under the id
     * "getEndDate" with delay 0. Any throwable goes to the default uncaught-exception handler
     * rather than ending the task silently.
     */
    @Override
    public void getEndDate() {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("getEndDate", 0, "") {


            @Override
            public void execute() {
                try {
                    ClubVacationsCompensatoriesActivity_.super.getEndDate();
                } catch (final Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    /**
     * Same pattern under the id "setActionServer", which is the id onStop and onDestroy cancel.
     */
    @Override
    public void setActionServer() {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("setActionServer", 0, "") {


            @Override
            public void execute() {
                try {
                    ClubVacationsCompensatoriesActivity_.super.setActionServer();
                } catch (final Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    /**
     * Builds the launch intent for this screen. The fragment constructors take the context from
     * the fragment's activity and remember the fragment, so the result goes back to it.
     */
    public static class IntentBuilder_
        extends ActivityIntentBuilder<ClubVacationsCompensatoriesActivity_ .IntentBuilder_>
    {

        private Fragment fragment_;
        private androidx.fragment.app.Fragment  fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, ClubVacationsCompensatoriesActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            super(fragment.getActivity(), ClubVacationsCompensatoriesActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(androidx.fragment.app.Fragment fragment) {
            super(fragment.getActivity(), ClubVacationsCompensatoriesActivity_.class);
            fragmentSupport_ = fragment;
        }

        /**
         * Starts for a result from the support fragment first, then the framework fragment, then
         * an Activity context. A context that is not an Activity can only start the screen without
         * a result. Earlier options are passed along on every path except the support fragment
         * one.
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
