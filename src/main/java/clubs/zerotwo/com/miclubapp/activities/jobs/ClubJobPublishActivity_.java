/*
 * Adds the wiring for ClubJobPublishActivity that the AndroidAnnotations runtime needs. onCreate
 * injects the service client and sets the layout. Setting the layout triggers onViewChanged, which
 * binds every view field, attaches click handlers and then calls the parent's init(). Methods that
 * touch the UI are overridden to post the parent's version to the main thread through
 * UiThreadExecutor, while setJob runs the parent's version on a BackgroundExecutor task. The
 * nested IntentBuilder_ builds the launching Intent and decides whether a support fragment, a
 * platform fragment or the context starts the activity.
 */
package clubs.zerotwo.com.miclubapp.activities.jobs;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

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

public final class ClubJobPublishActivity_
    extends ClubJobPublishActivity
    implements BeanHolder, HasViews, OnViewChangedListener
{

    /**
     * Notifies its registered listeners after each setContentView overload installs a layout. Only
     * this activity is registered, in init_.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * Backs getBean and putBean, keyed by class. It starts empty and nothing in this class fills
     * it.
     */
    private final Map<Class<?> , Object> beans_ = new HashMap<Class<?> , Object> ();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The notifier is swapped in before init_, so the registerOnViewChangedListener call there
        // attaches this activity to this instance's notifier and not to whichever one was current.
        // The previous notifier is restored after super.onCreate.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // The layout is set last so that onViewChanged, and through it init(), runs only after
        // init_ has already injected service.
        setContentView(R.layout.activity_club_job_publish);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // The parent's network calls go through this field, so it has to be set before
        // onViewChanged calls init().
        service = ClubServiceClient_.getInstance_(this, null);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Each overload notifies only after super has installed the views, so the findViewById
        // lookups in onViewChanged can see them.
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
     * Each overload returns a builder tied to its caller: a context, a platform fragment or a
     * support fragment.
     */
    public static ClubJobPublishActivity_ .IntentBuilder_ intent(Context context) {
        return new ClubJobPublishActivity_ .IntentBuilder_(context);
    }

    public static ClubJobPublishActivity_ .IntentBuilder_ intent(Fragment supportFragment) {
        return new ClubJobPublishActivity_ .IntentBuilder_(supportFragment);
    }

    public static ClubJobPublishActivity_ .IntentBuilder_ intent(androidx.fragment.app.Fragment fragment) {
        return new ClubJobPublishActivity_ .IntentBuilder_(fragment);
    }

    @Override
    public < T > T getBean(Class<T> beanClass) {
        // This is an unchecked cast. A class that was never put returns null, and a mismatched
        // type fails only where the caller assigns the result.
        return ((T) beans_.get(beanClass));
    }

    @Override
    public < T > void putBean(Class<T> beanClass, T bean) {
        beans_.put(beanClass, bean);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return ((T) findViewById(id));
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // If an id is missing from the layout, its field is left null. The listener blocks below
        // check for null before attaching, but these assignments do not.
        parentLayout = ((RelativeLayout) hasViews.internalFindViewById(R.id.parentLayout));
        mainScroll = ((ScrollView) hasViews.internalFindViewById(R.id.mainScroll));
        mServiceProgressView = hasViews.internalFindViewById(R.id.mServiceProgressView);
        register = ((Button) hasViews.internalFindViewById(R.id.register));
        eName = ((EditText) hasViews.internalFindViewById(R.id.eName));
        publishCompany = ((CheckBox) hasViews.internalFindViewById(R.id.publishCompany));
        position = ((EditText) hasViews.internalFindViewById(R.id.position));
        city = ((EditText) hasViews.internalFindViewById(R.id.city));
        positionName = ((EditText) hasViews.internalFindViewById(R.id.positionName));
        email = ((EditText) hasViews.internalFindViewById(R.id.email));
        setInitDate = ((EditText) hasViews.internalFindViewById(R.id.setInitDate));
        setEndDate = ((EditText) hasViews.internalFindViewById(R.id.setEndDate));
        setIndustry = ((EditText) hasViews.internalFindViewById(R.id.setIndustry));
        setContractType = ((EditText) hasViews.internalFindViewById(R.id.setContractType));
        eDescription = ((EditText) hasViews.internalFindViewById(R.id.eDescription));
        eComments = ((EditText) hasViews.internalFindViewById(R.id.eComments));
        {
            // The setIndustry field is both bound above and made clickable here, so tapping it
            // calls the parent's setIndustry() method. The contract type and date fields below
            // follow the same pattern.
            View view = hasViews.internalFindViewById(R.id.setIndustry);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        ClubJobPublishActivity_.this.setIndustry();
                    }

                }
                );
            }
        }
        {
            View view = hasViews.internalFindViewById(R.id.setContractType);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        ClubJobPublishActivity_.this.setContractType();
                    }

                }
                );
            }
        }
        {
            View view = hasViews.internalFindViewById(R.id.setInitDate);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        ClubJobPublishActivity_.this.setInitDate();
                    }

                }
                );
            }
        }
        {
            View view = hasViews.internalFindViewById(R.id.setEndDate);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        ClubJobPublishActivity_.this.setEndDate();
                    }

                }
                );
            }
        }
        {
            View view = hasViews.internalFindViewById(R.id.register);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        ClubJobPublishActivity_.this.register();
                    }

                }
                );
            }
        }
        // init() runs only after every field and listener above is bound, so it can use any of
        // them.
        init();
    }

    @Override
    public void showProgressDialog(final boolean show) {
        // With delay 0 the parent's method is handed to the main thread. This lets the parent call
        // it from the background thread that setJob uses.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                // The qualified super call reaches the parent's implementation directly. Calling
                // showProgressDialog here would re-enter this override and post again without end.
                ClubJobPublishActivity_. super .showProgressDialog(show);
            }

        }
        , 0);
    }

    @Override
    protected void showDialogResponse(final String message) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ClubJobPublishActivity_. super .showDialogResponse(message);
            }

        }
        , 0);
    }

    @Override
    protected void showToastMesagge(final String message) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ClubJobPublishActivity_. super .showToastMesagge(message);
            }

        }
        , 0);
    }

    @Override
    public void setupJobInformation() {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ClubJobPublishActivity_. super .setupJobInformation();
            }

        }
        , 0);
    }

    @Override
    public void showIndustries() {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ClubJobPublishActivity_. super .showIndustries();
            }

        }
        , 0);
    }

    @Override
    public void showContractTypes() {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ClubJobPublishActivity_. super .showContractTypes();
            }

        }
        , 0);
    }

    @Override
    public void setJob() {
        // The parent's setJob runs on a BackgroundExecutor thread under the id "setJob". The id is
        // what BackgroundExecutor.cancelAll uses to find the task.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("setJob", 0, "") {


            @Override
            public void execute() {
                try {
                    ClubJobPublishActivity_. super .setJob();
                } catch (Throwable e) {
                    // An exception on the executor thread is passed to the default
                    // uncaught-exception handler, so it surfaces the same way as any uncaught
                    // error.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    /**
     * Only one fragment field is set, depending on which constructor ran. When one is set, that
     * fragment starts the activity and receives its result.
     */
    public static class IntentBuilder_
        extends ActivityIntentBuilder<ClubJobPublishActivity_ .IntentBuilder_>
    {

        private Fragment fragment_;
        private androidx.fragment.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, ClubJobPublishActivity_.class);
        }

        public IntentBuilder_(androidx.fragment.app.Fragment fragment) {
            // The Intent is built from the fragment's host activity, so the fragment must be
            // attached when the builder is created.
            super(fragment.getActivity(), ClubJobPublishActivity_.class);
            fragmentSupport_ = fragment;
        }

        public IntentBuilder_(Fragment fragment) {
            super(fragment.getActivity(), ClubJobPublishActivity_.class);
            fragment_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // The starter is chosen in this order: support fragment, then platform fragment, then
            // an Activity context. The support-fragment branch passes no options bundle. A context
            // that is not an Activity starts the activity without requestCode, so no result comes
            // back.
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
