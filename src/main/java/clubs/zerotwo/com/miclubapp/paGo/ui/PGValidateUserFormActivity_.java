/*
 * Adds view binding, click wiring, service injection and thread routing to
 * PGValidateUserFormActivity. In onCreate it makes its own notifier the current one, registers
 * itself, injects the service client and runs the base onCreate, then puts the previous notifier
 * back. The later setContentView fires the notifier, and onViewChanged then binds the layout
 * views, attaches the two click handlers and calls init(). The show* overrides hand the base call
 * to the main thread, and validateUser runs the base validation on a background thread.
 * IntentBuilder_ builds and starts the intent for this activity.
 */
package clubs.zerotwo.com.miclubapp.paGo.ui;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.fontedViews.EditViewSFUIDisplayThin;
import clubs.zerotwo.com.miclubapp.paGo.net.IAPaGoServiceClient_;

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

public final class PGValidateUserFormActivity_
    extends PGValidateUserFormActivity
    implements BeanHolder, HasViews, OnViewChangedListener
{


    /**
     * Fired by all three setContentView overloads, so onViewChanged runs once per content change
     * rather than once per creation.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * Backs getBean and putBean, with at most one bean per class key.
     */
    private final Map<Class<?> , Object> beans_ = new HashMap<Class<?>, Object> ();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Keeps the previous notifier, so it can be put back once this activity's listener has
        // been registered on its own notifier.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // Runs before super.onCreate, so the base onCreate already sees IAservice set.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Comes after the base onCreate and the notifier restore, so views are bound and init()
        // runs only after the base class is set up.
        setContentView(R.layout.activity_pago_validateform);
    }

    @Override
    public<T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        this.IAservice = IAPaGoServiceClient_.getInstance_(this, null);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(android.view.View view, android.view.ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(android.view.View view) {
        super.setContentView(view);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static IntentBuilder_ intent(Context context) {
        return new IntentBuilder_(context);
    }

    public static IntentBuilder_ intent(Fragment supportFragment) {
        return new IntentBuilder_(supportFragment);
    }

    public static IntentBuilder_ intent(android.app.Fragment fragment) {
        return new IntentBuilder_(fragment);
    }

    @Override
    public<T>
    T getBean(Class<T> clazz) {
        // Unchecked cast of a map lookup, which yields null when no bean was put for that class.
        return((T) beans_.get(clazz));
    }

    @Override
    public<T>
    void putBean(Class<T> clazz, T bean) {
        // A second put for the same class replaces the first bean.
        beans_.put(clazz, bean);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Each lookup gives null when the layout has no view with that id, and a cast fails if the
        // view has another type.
        mServiceProgressView = hasViews.internalFindViewById(R.id.mServiceProgressView);
        parentLayout = ((RelativeLayout) hasViews.internalFindViewById(R.id.parentLayout));
        numDocument = ((EditViewSFUIDisplayThin) hasViews.internalFindViewById(R.id.numDocument));
        eDocumentType = ((TextView) hasViews.internalFindViewById(R.id.eDocumentType));
        View view_sendButton = hasViews.internalFindViewById(R.id.sendButton);
        View view_typeDocument = hasViews.internalFindViewById(R.id.typeDocument);
        // The null checks let a layout without the send or type views skip the listener instead of
        // failing.
        if (view_sendButton!= null) {
            view_sendButton.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    sendButton();
                }

            }
            );
        }
        if (view_typeDocument!= null) {
            view_typeDocument.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    typeDocument();
                }

            }
            );
        }
        // Called after all fields are assigned, and again on any later setContentView call.
        init();
    }

    /**
     * A static helper to build the intent in a generated way
     * with more context and readable code than using the Intent
     * constructor.
     * It also ensure that you will always have to call the right
     * Activity and never the wrong one.
     * It the most simple form the IntentBuilder will help you to
     * use the Extra of an Intent as parameters of your Activity.
     * It will also generate helpers to start your Activity
     * from a requiresResult context" via startForResult methods.
     */
    public static class IntentBuilder_
        extends ActivityIntentBuilder<PGValidateUserFormActivity_.IntentBuilder_>
    {

        private Fragment fragmentSupport_;
        private android.app.Fragment fragment_;

        public IntentBuilder_(Context context) {
            super(context, PGValidateUserFormActivity_.class);
        }

        public IntentBuilder_(android.app.Fragment fragment) {
            super(fragment.getActivity(), PGValidateUserFormActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(Fragment fragment) {
            super(fragment.getActivity(), PGValidateUserFormActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Picks the launcher in order: support fragment, platform fragment, Activity context,
            // then any other context. The support fragment path does not pass lastOptions.
            if (fragmentSupport_!= null) {
                fragmentSupport_.startActivityForResult(intent, requestCode);
            } else {
                if (fragment_!= null) {
                    fragment_.startActivityForResult(intent, requestCode, lastOptions);
                } else {
                    if (context instanceof Activity) {
                        Activity activity = ((Activity) context);
                        ActivityCompat.startActivityForResult(activity, intent, requestCode, lastOptions);
                    } else {
                        // A non-Activity context, such as an application context, starts the
                        // activity without a result, so requestCode is dropped.
                        context.startActivity(intent, lastOptions);
                    }
                }
            }
            return new PostActivityStarter(context);
        }

    }

    @Override
    public void showProgressDialog(final boolean progress) {
        // Runs the base call on the main thread, so the background validateUser can show progress
        // safely.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                PGValidateUserFormActivity_.super.showProgressDialog(progress);
            }

        }
        , 0L);
    }

    @Override
    protected void showDialogResponse(final String response) {
        // Like showProgressDialog, the response dialog is raised on the main thread whatever
        // thread calls it.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                PGValidateUserFormActivity_.super.showDialogResponse(response);
            }

        }
        , 0L);
    }

    @Override
    protected void showToastMesagge(final String response) {
        // Toasts are also passed to the main thread.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                PGValidateUserFormActivity_.super.showToastMesagge(response);
            }

        }
        , 0L);
    }

    @Override
    public void validateUser() {
        // Returns at once; the base validateUser runs later on a background executor thread with
        // no delay.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {
            @Override
            public void execute() {
                try {
                    PGValidateUserFormActivity_.super.validateUser();
                } catch (Throwable e) {
                    // Any throwable from the validation goes to the default uncaught handler, not
                    // silently ending the task.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

}
