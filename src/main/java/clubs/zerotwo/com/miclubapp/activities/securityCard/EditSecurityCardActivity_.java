/*
 * Subclass of the security-card activity that reads its two string resources and creates the
 * service before the parent's onCreate, then sets the layout. The layout change fires
 * onViewChanged, which finds the views, binds the send and changePhoto clicks and calls init.
 * Dialog, toast and progress calls are moved to the UI thread, and setPhoto runs on a background
 * executor, which is why the parent's upload code can block on the network. The nested builder
 * creates and starts intents for this activity from a context or a fragment.
 */
package clubs.zerotwo.com.miclubapp.activities.securityCard;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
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

public final class EditSecurityCardActivity_
    extends EditSecurityCardActivity
    implements BeanHolder, HasViews, OnViewChangedListener
{

    /**
     * Receives the listener registered in init_ and notifies it from each setContentView overload.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * Lookup of beans by class; returns null for classes never stored.
     */
    private final Map<Class<?> , Object> beans_ = new HashMap<Class<?> , Object> ();

    @Override

    public void onCreate(Bundle savedInstanceState) {
        // The notifier is current only around init_ and super.onCreate, then the one found before
        // is put back.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Triggers onViewChanged, so view fields and init are ready once onCreate returns.
        setContentView(R.layout.activity_school_security_card);
    }

    @Override

    public <T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

    private void init_(Bundle savedInstanceState) {
        Resources resources_ = this.getResources();
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // Assigned before super.onCreate so the inherited code sees them already set.
        serverKey = resources_.getString(R.string.server_key);
        serverSetSecurityPhoto = resources_.getString(R.string.action_set_security_photo);
        service = ClubServiceClient_.getInstance_(this, null);
    }

    @Override

    public void setContentView(int layoutResID) {
        // All three overloads notify after the content is replaced, so view fields always track
        // the current layout.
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

    public static EditSecurityCardActivity_ .IntentBuilder_ intent(Context context) {
        return new EditSecurityCardActivity_ .IntentBuilder_(context);
    }

    public static EditSecurityCardActivity_ .IntentBuilder_ intent(android.app.Fragment fragment) {
        return new EditSecurityCardActivity_ .IntentBuilder_(fragment);
    }

    public static EditSecurityCardActivity_ .IntentBuilder_ intent(androidx.fragment.app.Fragment supportFragment) {
        return new EditSecurityCardActivity_ .IntentBuilder_(supportFragment);
    }

    public<T >
    T getBean(Class<T> beanClass) {
        // The map holds only what putBean stored, so the cast matches the class used as key.
        return((T) beans_.get(beanClass));
    }

    public<T >
    void putBean(Class<T> beanClass, T bean) {
        beans_.put(beanClass, bean);
    }

    @Override

    public void onViewChanged(HasViews hasViews) {
        // Views absent from the layout leave their fields null; a view of another type fails the
        // cast.
        parentLayout = ((RelativeLayout) hasViews.internalFindViewById(R.id.parentLayout));
        changePhoto = ((Button) hasViews.internalFindViewById(R.id.changePhoto));
        mServiceProgressView = ((ProgressBar) hasViews.internalFindViewById(R.id.mServiceProgressView));
        imageViewPrev = ((ImageView) hasViews.internalFindViewById(R.id.imageViewPrev));
        progressPhoto = ((ProgressBar) hasViews.internalFindViewById(R.id.progressPhoto));
        // The send view is not kept in a field; it is looked up only to attach its click handler.
        View view_ = hasViews.internalFindViewById(R.id.send);
        // Skipping the listener for a missing view avoids a NullPointerException when a layout
        // lacks it.
        if (view_!= null) {
            view_.setOnClickListener(new View.OnClickListener() {


                public void onClick(View view) {
                    EditSecurityCardActivity_.this.send();
                }

            }
            );
        }
        if (changePhoto!= null) {
            changePhoto.setOnClickListener(new View.OnClickListener() {


                public void onClick(View view) {
                    EditSecurityCardActivity_.this.changePhoto();
                }

            }
            );
        }
        // Runs last, after the fields init reads and the click handlers are in place.
        init();
    }

    public void showProgressDialog(final boolean show) {
        // setPhoto calls this from a background thread, so the call is posted to the UI thread
        // with no delay.
        UiThreadExecutor.runTask("", new Runnable() {


            public void run() {
                // Calling the parent directly avoids posting this override again.
                EditSecurityCardActivity_.super.showProgressDialog(show);
            }

        }, 0);
    }

    protected void showDialogResponse(final String message) {
        UiThreadExecutor.runTask("", new Runnable() {


            public void run() {
                EditSecurityCardActivity_.super.showDialogResponse(message);
            }

        }, 0);
    }

    protected void showToastMesagge(final String message) {
        UiThreadExecutor.runTask("", new Runnable() {


            public void run() {
                EditSecurityCardActivity_.super.showToastMesagge(message);
            }

        }, 0);
    }

    public void setPhoto() {
        // Moves the upload off the UI thread; the parent's setPhoto may block on the service call.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("setPhoto", 0, "") {


            public void execute() {
                try {
                    EditSecurityCardActivity_ .super.setPhoto();
                } catch (Throwable e) {
                    // Exceptions not caught in setPhoto reach the default uncaught-exception
                    // handler rather than disappearing in the executor.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    public static class IntentBuilder_
        extends ActivityIntentBuilder<EditSecurityCardActivity_ .IntentBuilder_>
    {

        /**
         * At most one of these is set, matching the constructor used.
         */
        private android.app.Fragment fragment_;
        private androidx.fragment.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, EditSecurityCardActivity_.class);
        }

        public IntentBuilder_(android.app.Fragment fragment) {
            super(fragment.getActivity(), EditSecurityCardActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(androidx.fragment.app.Fragment fragment) {
            super(fragment.getActivity(), EditSecurityCardActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override

        public PostActivityStarter startForResult(int requestCode) {
            // A support fragment takes precedence, then a platform fragment, then an activity
            // context, so results go back to the caller that built the intent.
            if (fragmentSupport_!= null) {
                fragmentSupport_.startActivityForResult(intent, requestCode);
            } else {
                if (fragment_!= null) {
                    fragment_.startActivityForResult(intent, requestCode, lastOptions);
                } else {
                    if (context instanceof Activity) {
                        ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
                    } else {
                        // Plain start with the options only; no result returns to a non-activity
                        // context.
                        context.startActivity(intent, lastOptions);
                    }
                }
            }
            // Wraps the starting context for any follow-up calls after launch.
            return new PostActivityStarter(context);
        }

    }

}
