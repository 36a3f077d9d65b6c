/*
 * Wraps the base school-permission activity so that its views, string resources and service client
 * are filled in before its own logic runs, and so that its long calls run on the right thread.
 * onCreate installs a private view notifier, fills the resources and the service in init_, runs
 * the base onCreate, then sets the layout. Setting the layout fires onViewChanged, which binds
 * every view, attaches the click handlers and finally calls init. Dialog, progress and toast
 * helpers are routed to the main thread and the three server calls to a background executor, while
 * IntentBuilder_ starts the activity from a context or from either fragment type.
 */
package clubs.zerotwo.com.miclubapp.activities.permissions;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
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

public final class SchoolEditPermissionActivity_
    extends SchoolEditPermissionActivity
    implements BeanHolder, HasViews, OnViewChangedListener
{

    /**
     * Notifier owned by this instance; every setContentView overload fires it, so onViewChanged
     * rebinds the views after each layout change.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * Bean registry for the BeanHolder interface, keyed by class; it starts empty and only putBean
     * adds to it.
     */
    private final Map<Class<?> , Object> beans_ = new HashMap<Class<?> , Object>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The notifier must be current before init_ runs, because init_ registers this activity on
        // whichever notifier is installed at that moment; the previous one is kept so it can be
        // put back.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        // Puts the earlier notifier back, so registrations made elsewhere later do not land on
        // this activity's notifier.
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Setting the layout last means onViewChanged, and through it init, run only after the
        // base onCreate has finished.
        setContentView(R.layout.activity_school_permissions);
    }

    @Override
    public<T extends View> T internalFindViewById(int id) {
        // Lookup used by onViewChanged through the HasViews interface; it returns null when the id
        // is absent from the current layout.
        return findViewById(id);
    }

    /**
     * Fills the fields the base class reads before any view exists: the server key, the set and
     * edit authorization action names, and the service client bound to this activity.
     */
    private void init_(Bundle savedInstanceState) {
        Resources resources_ = this.getResources();
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        serverKey = resources_.getString(R.string.server_key);
        serverSetAuth = resources_.getString(R.string.action_set_school_auth);
        serverEditAuth = resources_.getString(R.string.action_edit_school_auth);
        service = ClubServiceClient_.getInstance_(this, null);    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Rebinds after the base call, so the new layout is already attached when the views are
        // looked up.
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

    public static SchoolEditPermissionActivity_.IntentBuilder_ intent(Context context) {
        return new SchoolEditPermissionActivity_.IntentBuilder_(context);
    }

    public static SchoolEditPermissionActivity_.IntentBuilder_ intent(Fragment fragment) {
        return new SchoolEditPermissionActivity_.IntentBuilder_(fragment);
    }

    public static SchoolEditPermissionActivity_.IntentBuilder_ intent(androidx.fragment.app.Fragment fragment) {
        return new SchoolEditPermissionActivity_.IntentBuilder_(fragment);
    }

    @Override
    public<T >T getBean(Class<T> clazz) {
        // Unchecked cast; returns null when no bean was stored for the class.
        return((T) beans_ .get(clazz));
    }

    @Override
    public<T >void putBean(Class<T> clazz, T bean) {
        beans_ .put(clazz, bean);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Views are bound before the listeners and init, so init sees them; any id missing from
        // the layout leaves its field null.
        name1 = ((TextView) hasViews.internalFindViewById(R.id.name1));
        name2 = ((TextView) hasViews.internalFindViewById(R.id.name2));
        grade = ((TextView) hasViews.internalFindViewById(R.id.grade));
        setInitDate = ((EditText) hasViews.internalFindViewById(R.id.setInitDate));
        setEndDate = ((EditText) hasViews.internalFindViewById(R.id.setEndDate));
        name = ((EditText) hasViews.internalFindViewById(R.id.name));
        document = ((EditText) hasViews.internalFindViewById(R.id.document));
        checkMonday = ((CheckBox) hasViews.internalFindViewById(R.id.checkMonday));
        checkTuesday = ((CheckBox) hasViews.internalFindViewById(R.id.checkTuesday));
        checkWednesday = ((CheckBox) hasViews.internalFindViewById(R.id.checkWednesday));
        checkThursday = ((CheckBox) hasViews.internalFindViewById(R.id.checkThursday));
        checkFriday = ((CheckBox) hasViews.internalFindViewById(R.id.checkFriday));
        users = ((LinearLayout) hasViews.internalFindViewById(R.id.users));
        parentLayout = ((RelativeLayout) hasViews.internalFindViewById(R.id.parentLayout));
        sendAuth = ((Button) hasViews.internalFindViewById(R.id.sendAuth));
        deleteAuth = ((Button) hasViews.internalFindViewById(R.id.deleteAuth));
        editAuth = ((Button) hasViews.internalFindViewById(R.id.editAuth));
        changePhoto = ((Button) hasViews.internalFindViewById(R.id.changePhoto));
        mServiceProgressView = ((ProgressBar) hasViews.internalFindViewById(R.id.mServiceProgressView));
        imageViewPrev = ((ImageView) hasViews.internalFindViewById(R.id.imageViewPrev));
        progressPhoto = ((ProgressBar) hasViews.internalFindViewById(R.id.progressPhoto));
        // Each click listener is attached only when its view was found, so a layout without one of
        // these ids simply has no handler for it.
        if (setInitDate!= null) {
            setInitDate.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    SchoolEditPermissionActivity_.this.setInitDate();
                }
            });
        }
        if (setEndDate!= null) {
            setEndDate.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    SchoolEditPermissionActivity_.this.setEndDate();
                }
            });
        }
        if (sendAuth!= null) {
            sendAuth.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    SchoolEditPermissionActivity_.this.sendAuth();
                }
            });
        }
        if (deleteAuth!= null) {
            deleteAuth.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    SchoolEditPermissionActivity_.this.deleteAuth();
                }
            });
        }
        if (editAuth!= null) {
            editAuth.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    SchoolEditPermissionActivity_.this.editAuth();
                }
            });
        }
        if (changePhoto!= null) {
            changePhoto.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    SchoolEditPermissionActivity_.this.changePhoto();
                }
            });
        }
        // Runs the base setup once all fields and listeners exist; because it is called from here,
        // it runs again whenever a setContentView overload is called.
        init();
    }

    @Override
    public void showProgressDialog(final boolean show) {
        // Hands the base progress toggle to the main-thread executor with no delay, so the
        // background server calls below can call it.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                SchoolEditPermissionActivity_.super.showProgressDialog(show);
            }
        }, 0);
    }

    @Override
    protected void showDialogResponse(final String message) {
        // Same main-thread hand-off for the response dialog, with the message captured for the
        // later run.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                SchoolEditPermissionActivity_.super.showDialogResponse(message);
            }
        }, 0);
    }

    @Override
    protected void showToastMesagge(final String message) {
        // Same main-thread hand-off for the toast.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                SchoolEditPermissionActivity_.super.showToastMesagge(message);
            }
        }, 0);
    }

    @Override
    public void verifySecondPwd(final String pwd, final int action) {
        // Queued on the background executor under the id verifySecondPwd with no delay; the base
        // body then runs off the main thread, which is why the UI helpers above are routed back.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("verifySecondPwd", 0, "") {


            @Override
            public void execute() {
                try {
                    SchoolEditPermissionActivity_.super.verifySecondPwd(pwd, action);
                } catch (Throwable e) {
                    // Any throwable, checked or not, is passed to the thread's default handler
                    // instead of being lost inside the executor.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    @Override
    public void setAuthorization(final String action) {
        // Same background hand-off as verifySecondPwd; the action string is captured because the
        // task runs later.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("setAuthorization", 0, "") {


            @Override
            public void execute() {
                try {
                    SchoolEditPermissionActivity_.super.setAuthorization(action);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    @Override
    public void deleteAuthorization() {
        // Same background hand-off, with no arguments to capture.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("deleteAuthorization", 0, "") {


            @Override
            public void execute() {
                try {
                    SchoolEditPermissionActivity_.super.deleteAuthorization();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    /**
     * Builder returned by the intent methods; it remembers which kind of caller it came from, so
     * the result is delivered back to that caller.
     */
    public static class IntentBuilder_
        extends ActivityIntentBuilder<SchoolEditPermissionActivity_.IntentBuilder_>
    {

        private androidx.fragment.app.Fragment fragmentSupport_;
        private Fragment fragment_;

        public IntentBuilder_(Context context) {
            super(context, SchoolEditPermissionActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            // The fragment's host activity supplies the context for the intent.
            super(fragment.getActivity(), SchoolEditPermissionActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(androidx.fragment.app.Fragment fragment) {
            super(fragment.getActivity(), SchoolEditPermissionActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Order of choice: support fragment, then platform fragment, then an activity context;
            // the support fragment path passes no launch options.
            if (fragmentSupport_!= null) {
                fragmentSupport_.startActivityForResult(intent, requestCode);
            } else {
                if (fragment_!= null) {
                    fragment_.startActivityForResult(intent, requestCode, lastOptions);
                } else {
                    if (context instanceof Activity) {
                        ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
                    } else {
                        // A context that is not an activity cannot receive a result, so the
                        // activity is started plainly and the request code goes unused.
                        context.startActivity(intent, lastOptions);
                    }
                }
            }
            return new PostActivityStarter(context);
        }

    }

}
