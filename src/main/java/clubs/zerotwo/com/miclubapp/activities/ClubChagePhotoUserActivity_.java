/*
 * Runs the photo-change screen on top of ClubChagePhotoUserActivity. It wires views, click
 * handlers, string resources and the service client into the parent's fields. onCreate installs
 * its own OnViewChangedNotifier while init_ reads resources and registers this activity, then sets
 * the layout. Each setContentView override fires that notifier, so onViewChanged looks up the
 * views, attaches listeners and finally calls init(). The dialog and toast overrides post to the
 * UI thread through UiThreadExecutor, while isUserChangedPhoto and setPhoto run on
 * BackgroundExecutor. IntentBuilder_ starts the screen from a Context, a platform Fragment or a
 * support Fragment.
 */
package clubs.zerotwo.com.miclubapp.activities;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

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

public final class ClubChagePhotoUserActivity_
    extends ClubChagePhotoUserActivity
    implements HasViews, OnViewChangedListener, BeanHolder
{

    /**
     * Notifier owned by this instance; it only reaches this activity because init_ registers it
     * while this notifier is the current one.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * Bean registry for BeanHolder, keyed by class, with at most one bean per class; putBean with
     * an existing class replaces the earlier bean.
     */
    private final Map<Class<?> , Object> beans_ = new HashMap<Class<?> , Object>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Makes this instance's notifier current so the registration inside init_ lands on it; the
        // previous notifier is restored after super.onCreate, leaving any outer one untouched.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // Runs before super.onCreate, so the action strings, serverKey and service are already set
        // when the parent's onCreate executes.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Setting the layout last triggers notifyViewChanged, so view lookup and init() happen
        // only once the layout exists.
        setContentView(R.layout.activity_club_change_photo_user);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

    private void init_(Bundle savedInstanceState) {
        Resources resources_ = this.getResources();
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        saveUserPhotoAction = resources_.getString(R.string.action_save_user_photo);
        saveEmployeePhotoAction = resources_.getString(R.string.action_save_employee_photo);
        serverKey = resources_.getString(R.string.server_key);
        service = ClubServiceClient_.getInstance_(this, null);
    }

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

    public static ClubChagePhotoUserActivity_.IntentBuilder_ intent(Context context) {
        return new ClubChagePhotoUserActivity_.IntentBuilder_(context);
    }

    public static ClubChagePhotoUserActivity_.IntentBuilder_ intent(Fragment fragment) {
        return new ClubChagePhotoUserActivity_.IntentBuilder_(fragment);
    }

    public static ClubChagePhotoUserActivity_.IntentBuilder_ intent(androidx.fragment.app.Fragment supportFragment) {
        return new ClubChagePhotoUserActivity_.IntentBuilder_(supportFragment);
    }

    @Override
    public<T >T getBean(Class<T> beanClass) {
        // Unchecked cast of the stored bean; returns null when nothing was registered for
        // beanClass.
        return((T) beans_.get(beanClass));
    }

    @Override
    public<T >void putBean(Class<T> beanClass, T bean) {
        beans_.put(beanClass, bean);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Each view is assigned even if the layout lacks its id, so these fields can be null; the
        // listeners below are attached only to views that were found.
        changePhoto = ((Button) hasViews.internalFindViewById(R.id.changePhoto));
        parentLayout = ((RelativeLayout) hasViews.internalFindViewById(R.id.parentLayout));
        imageViewPrev = ((ImageView) hasViews.internalFindViewById(R.id.imageViewPrev));
        // Kept as a plain View because only its visibility is needed, not a concrete widget type.
        mServiceProgressView = hasViews.internalFindViewById(R.id.mServiceProgressView);
        View view_cancelButton = hasViews.internalFindViewById(R.id.cancelButton);
        View view_sendButton = hasViews.internalFindViewById(R.id.sendButton);
        if (changePhoto!= null) {
            changePhoto.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    ClubChagePhotoUserActivity_.this.changePhoto();
                }

            }
            );
        }
        if (view_cancelButton!= null) {
            view_cancelButton.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    ClubChagePhotoUserActivity_.this.cancelButton();
                }

            }
            );
        }
        if (view_sendButton!= null) {
            view_sendButton.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    ClubChagePhotoUserActivity_.this.sendButton();
                }

            }
            );
        }
        // Called after every view field is assigned, so init() in the parent can rely on them.
        init();
    }

    @Override
    public void showProgressDialog(final boolean show) {
        // Posts the parent's method to the UI thread with no delay, so it can be called from the
        // background tasks below.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ClubChagePhotoUserActivity_.super.showProgressDialog(show);
            }

        }
        , 0L);
    }

    @Override
    protected void showDialogResponse(final String message) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ClubChagePhotoUserActivity_.super.showDialogResponse(message);
            }

        }
        , 0L);
    }

    @Override
    protected void showToastMesagge(final String message) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ClubChagePhotoUserActivity_.super.showToastMesagge(message);
            }

        }
        , 0L);
    }

    @Override
    public void isUserChangedPhoto() {
        // Runs the parent's isUserChangedPhoto off the UI thread with no delay; it returns at
        // once, before the work finishes.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("isUserChangedPhoto", 0L, "") {


            @Override
            public void execute() {
                try {
                    ClubChagePhotoUserActivity_.super.isUserChangedPhoto();
                } catch (Throwable e) {
                    // Any Throwable from the task is handed to the thread's default
                    // uncaught-exception handler instead of being dropped inside the executor.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    @Override
    public void setPhoto() {
        // Same background pattern as isUserChangedPhoto: the parent's setPhoto runs asynchronously
        // with zero delay.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("setPhoto", 0L, "") {


            @Override
            public void execute() {
                try {
                    ClubChagePhotoUserActivity_.super.setPhoto();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    public static class IntentBuilder_
        extends ActivityIntentBuilder<ClubChagePhotoUserActivity_.IntentBuilder_> {

        private Fragment fragment_;
        private androidx.fragment.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, ClubChagePhotoUserActivity_.class);
        }

        /**
         * Uses the fragment's host activity as the context, so the fragment must be attached when
         * the builder is created.
         */
        public IntentBuilder_(Fragment fragment) {
            super(fragment.getActivity(), ClubChagePhotoUserActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(androidx.fragment.app.Fragment fragment) {
            super(fragment.getActivity(), ClubChagePhotoUserActivity_.class);
            fragmentSupport_ = fragment;
        }

        /**
         * Picks the launcher in this order: support fragment, platform fragment, activity through
         * ActivityCompat, and otherwise a plain startActivity that delivers no result. The
         * support-fragment path does not pass lastOptions.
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
                        // A non-activity context cannot receive a result, so requestCode is
                        // ignored here.
                        context.startActivity(intent, lastOptions);
                    }
                }
            }
            return new PostActivityStarter(context);
        }

    }

}
