/*
 * Subclass of ClubAccess2ObjectsActivity that supplies what the parent's annotations ask for.
 * Before super.onCreate, init_ loads the two action strings and the service client. After
 * setContentView, onViewChanged binds every view, attaches the click handlers and calls init().
 * Network methods are moved onto BackgroundExecutor and view methods onto the main thread. The
 * result is that a fetch started in init runs off the main thread and hands back to the main
 * thread to build the list. It also provides an intent builder that launches this screen for a
 * result.
 */
package clubs.zerotwo.com.miclubapp.employees.activities.access2;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.RecyclerView;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.employees.wrappers.access2.ClubAccess2Object;
import clubs.zerotwo.com.miclubapp.net.ClubServiceClient_;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.bean.BeanHolder;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ClubAccess2ObjectsActivity_
    extends ClubAccess2ObjectsActivity
    implements BeanHolder, HasViews, OnViewChangedListener
{

    /**
     * Fires onViewChanged after each setContentView; init_ registers this activity on it.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * One bean per class; an unknown class gives null.
     */
    private final Map<Class<?> , Object> beans_ = new HashMap<Class<?> , Object>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Current notifier is swapped for the duration of super.onCreate so the registration in
        // init_ targets this activity's notifier.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Setting the layout here triggers onViewChanged, so views, listeners and init() all come
        // after super.onCreate.
        setContentView(R.layout.activity_club_access2_register_objects);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

    private void init_(Bundle savedInstanceState) {
        // Runs before super.onCreate, so the strings and the service are set before the parent's
        // onCreate and before init() needs them.
        Resources resources_ = this.getResources();
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        serverCreateObject = resources_.getString(R.string.action_set_access2_create_object);
        serverRegisterObjects = resources_.getString(R.string.action_set_access2_register_list);
        // The service must be set before init() starts getObjectsGuest, which calls into it.
        service = ClubServiceClient_.getInstance_(this, null);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Notifies after inflation so the lookups in onViewChanged find the views.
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
     * Each factory wraps its argument in a builder that launches this class.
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

    @Override
    @SuppressWarnings("unchecked")
    public<T >T getBean(Class<T> beanClass) {
        return ((T) beans_.get(beanClass));
    }

    @Override
    public<T >void putBean(Class<T> beanClass, T bean) {
        beans_.put(beanClass, bean);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Views are bound first, then listeners are attached, then init() runs, so click handlers
        // and init see filled fields.
        parentLayout = hasViews.internalFindViewById(R.id.parentLayout);
        mServiceProgressView = hasViews.internalFindViewById(R.id.mServiceProgressView);
        objectList = ((RecyclerView) hasViews.internalFindViewById(R.id.objectList));
        registerList = ((ViewGroup) hasViews.internalFindViewById(R.id.registerList));
        registerForm = ((ViewGroup) hasViews.internalFindViewById(R.id.registerForm));
        btoggle = ((Button) hasViews.internalFindViewById(R.id.btoggle));
        setType = ((EditText) hasViews.internalFindViewById(R.id.setType));
        field1 = ((EditText) hasViews.internalFindViewById(R.id.field1));
        field2 = ((EditText) hasViews.internalFindViewById(R.id.field2));
        register = ((Button) hasViews.internalFindViewById(R.id.register));
        create = ((Button) hasViews.internalFindViewById(R.id.create));
        // A view missing from the layout gets no listener instead of failing; the same check
        // guards each button below.
        if ((btoggle) != null) {
            btoggle.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    // Clicks call the parent methods marked @Click on the main thread, where they
                    // read the views directly.
                    ClubAccess2ObjectsActivity_.this.btoggle();
                }

            });
        }
        if ((setType) != null) {
            setType.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    ClubAccess2ObjectsActivity_.this.setType();
                }

            });
        }
        if ((register) != null) {
            register.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    ClubAccess2ObjectsActivity_.this.register();
                }

            });
        }
        if ((create) != null) {
            create.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    ClubAccess2ObjectsActivity_.this.create();
                }

            });
        }
        // Called last, once every view and listener is in place.
        init();
    }

    @Override
    public void showProgressDialog(final boolean show) {
        // Posts to UiThreadExecutor with no delay, so showProgressDialog and the two message
        // methods below can be called from background tasks.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ClubAccess2ObjectsActivity_.super.showProgressDialog(show);
            }
        }, 0);
    }

    @Override
    protected void showDialogResponse(final String response) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ClubAccess2ObjectsActivity_.super.showDialogResponse(response);
            }
        }, 0);
    }

    @Override
    protected void showToastMesagge(final String msWelcome) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ClubAccess2ObjectsActivity_.super.showToastMesagge(msWelcome);
            }
        }, 0);
    }

    @Override
    public void setupInfoData() {
        // getObjectsGuest calls this from its background thread, and posting here keeps adapter
        // creation and setAdapter on the main thread.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ClubAccess2ObjectsActivity_.super.setupInfoData();
            }
        }, 0);
    }

    @Override
    public void getObjectsGuest() {
        // Queued on BackgroundExecutor, so the caller returns at once. Any throwable from the
        // parent body goes to the default uncaught exception handler instead of being dropped by
        // the executor.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("getObjectsGuest", 0, "") {
            @Override
            public void execute() {
                try {
                    ClubAccess2ObjectsActivity_.super.getObjectsGuest();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    @Override
    public void createObject() {
        // Same background hand-off; sField1 and sField2 were already captured on the main thread
        // before this is queued.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("createObject", 0, "") {
            @Override
            public void execute() {
                try {
                    ClubAccess2ObjectsActivity_.super.createObject();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    @Override
    public void registerObjects(final String idsObjects, final List<ClubAccess2Object> objectsSelected) {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("registerObjects", 0, "") {
            @Override
            public void execute() {
                try {
                    ClubAccess2ObjectsActivity_.super.registerObjects(idsObjects, objectsSelected);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    /**
     * Builds the launch intent for this screen and routes startForResult to a fragment when one
     * was given.
     */
    public static class IntentBuilder_
        extends ActivityIntentBuilder<IntentBuilder_>
    {

        private android.app.Fragment fragment_;
        private androidx.fragment.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, ClubAccess2ObjectsActivity_.class);
        }

        public IntentBuilder_(android.app.Fragment fragment) {
            super(fragment.getActivity(), ClubAccess2ObjectsActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(androidx.fragment.app.Fragment fragment) {
            super(fragment.getActivity(), ClubAccess2ObjectsActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Support fragment first, then framework fragment, then an Activity context, so the
            // result reaches the component that asked for it.
            if (fragmentSupport_!= null) {
                fragmentSupport_.startActivityForResult(intent, requestCode);
            } else {
                if (fragment_!= null) {
                    fragment_.startActivityForResult(intent, requestCode, lastOptions);
                } else {
                    if (context instanceof Activity) {
                        ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
                    } else {
                        // A context that is not an Activity cannot get a result back, so the
                        // request code is dropped here.
                        context.startActivity(intent, lastOptions);
                    }
                }
            }
            // Wraps the launching context for calls chained after the start.
            return new PostActivityStarter(context);
        }

    }

}
