/*
 * Adds the wiring for ClubCertifiedsActivity that the AndroidAnnotations runtime needs. onCreate
 * first injects the action string and the service client, then sets the layout. Setting the layout
 * triggers onViewChanged, which binds the form views, attaches click handlers for the send button,
 * type field and date field, and calls the parent's init(). The dialog, toast and progress methods
 * are posted to the main thread. setCertifieds runs the parent's network submission as the
 * background task "setCertifieds", the same name the parent cancels on stop and destroy.
 * IntentBuilder_ builds the launching Intent and picks which component starts it.
 */
package clubs.zerotwo.com.miclubapp.activities.labor;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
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

public final class ClubCertifiedsActivity_
    extends ClubCertifiedsActivity
    implements BeanHolder, HasViews, OnViewChangedListener
{

    /**
     * Only this activity is registered with this notifier, in init_. It fires after each
     * setContentView overload.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * Backs getBean and putBean. Nothing in this class adds entries.
     */
    private final Map<Class<?> , Object> beans_ = new HashMap<Class<?> , Object> ();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The notifier is swapped in around init_ and super.onCreate, so the listener registration
        // in init_ lands on this instance's notifier. The previous one is restored afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Setting the layout here triggers onViewChanged, so the fields and init() are ready only
        // after saveCertifieds and service have been assigned.
        setContentView(R.layout.activity_club_labor_certifieds);
    }

    private void init_(Bundle savedInstanceState) {
        Resources resources_ = getResources();
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // Fills the action name that setCertifieds sends as "action". It is read from resources
        // once per onCreate.
        saveCertifieds = resources_.getString(R.string.action_save_labor_certifieds);
        // Gives the parent the client it uses in setCertifieds to post the request.
        service = ClubServiceClient_.getInstance_(this, null);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Notifies only after the views exist, so the lookups in onViewChanged can find them.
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

    public static ClubCertifiedsActivity_ .IntentBuilder_ intent(Context context) {
        return new ClubCertifiedsActivity_ .IntentBuilder_(context);
    }

    public static ClubCertifiedsActivity_ .IntentBuilder_ intent(Fragment supportFragment) {
        return new ClubCertifiedsActivity_ .IntentBuilder_(supportFragment);
    }

    public static ClubCertifiedsActivity_ .IntentBuilder_ intent(androidx.fragment.app.Fragment fragment) {
        return new ClubCertifiedsActivity_ .IntentBuilder_(fragment);
    }

    /**
     * Both bean methods work on beans_. getBean returns null for any class that was never put.
     */
    @Override
    public < T > T getBean(Class<T> beanClass) {
        return ((T) beans_.get(beanClass));
    }

    @Override
    public < T > void putBean(Class<T> beanClass, T bean) {
        beans_.put(beanClass, bean);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // This is an unchecked cast to whatever type the caller expects, and a wrong type fails at
        // that assignment.
        return ((T) findViewById(id));
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Any id missing from the layout leaves its field null. Only the click-listener blocks
        // check for null.
        parentLayout = ((RelativeLayout) hasViews.internalFindViewById(R.id.parentLayout));
        mServiceProgressView = hasViews.internalFindViewById(R.id.mServiceProgressView);
        setCertifiedType = ((EditText) hasViews.internalFindViewById(R.id.setCertifiedType));
        setToName = ((EditText) hasViews.internalFindViewById(R.id.setToName));
        setDate = ((EditText) hasViews.internalFindViewById(R.id.setDate));
        setComment = ((EditText) hasViews.internalFindViewById(R.id.setComment));
        username = ((TextView) hasViews.internalFindViewById(R.id.username));
        {
            // The sendButton view is not stored in a field. It is only used to attach the handler
            // that runs validation and the confirmation dialog.
            View view = hasViews.internalFindViewById(R.id.sendButton);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        ClubCertifiedsActivity_.this.sendButton();
                    }

                }
                );
            }
        }
        {
            // The type field doubles as a button: tapping it calls the parent's
            // setCertifiedType(), which lists the configured types.
            View view = hasViews.internalFindViewById(R.id.setCertifiedType);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        ClubCertifiedsActivity_.this.setCertifiedType();
                    }

                }
                );
            }
        }
        {
            View view = hasViews.internalFindViewById(R.id.setDate);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        ClubCertifiedsActivity_.this.setDate();
                    }

                }
                );
            }
        }
        // init() runs after all fields are bound, since it writes username and hands parentLayout
        // and mServiceProgressView to inherited fields.
        init();
    }

    @Override
    public void showProgressDialog(final boolean show) {
        // This posts to the main thread with delay 0. The parent's setCertifieds calls
        // showProgressDialog while running on the background thread started below.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                // The qualified super call reaches the parent's implementation directly and avoids
                // re-entering this override.
                ClubCertifiedsActivity_. super .showProgressDialog(show);
            }

        }
        , 0);
    }

    @Override
    protected void showDialogResponse(final String message) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ClubCertifiedsActivity_. super .showDialogResponse(message);
            }

        }
        , 0);
    }

    @Override
    protected void showToastMesagge(final String message) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ClubCertifiedsActivity_. super .showToastMesagge(message);
            }

        }
        , 0);
    }

    @Override
    public void setCertifieds() {
        // The id "setCertifieds" must match the name the parent passes to
        // BackgroundExecutor.cancelAll in onStop and onDestroy, or the task could not be
        // cancelled.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("setCertifieds", 0, "") {


            @Override
            public void execute() {
                try {
                    ClubCertifiedsActivity_. super .setCertifieds();
                } catch (Throwable e) {
                    // Exceptions the parent does not catch are handed to the default
                    // uncaught-exception handler, so they are not lost on the executor thread.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    /**
     * At most one fragment field is set, depending on the constructor. That fragment then starts
     * the activity and receives the result.
     */
    public static class IntentBuilder_
        extends ActivityIntentBuilder<ClubCertifiedsActivity_ .IntentBuilder_>
    {

        private Fragment fragment_;
        private androidx.fragment.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, ClubCertifiedsActivity_.class);
        }

        public IntentBuilder_(androidx.fragment.app.Fragment fragment) {
            // The Intent is built from the fragment's host activity, so the fragment has to be
            // attached at this point.
            super(fragment.getActivity(), ClubCertifiedsActivity_.class);
            fragmentSupport_ = fragment;
        }

        public IntentBuilder_(Fragment fragment) {
            super(fragment.getActivity(), ClubCertifiedsActivity_.class);
            fragment_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // The starter is tried in this order: support fragment, then platform fragment, then
            // an Activity context. A context that is not an Activity starts the activity without
            // requestCode, so no result is delivered.
            if (fragmentSupport_ != null) {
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
