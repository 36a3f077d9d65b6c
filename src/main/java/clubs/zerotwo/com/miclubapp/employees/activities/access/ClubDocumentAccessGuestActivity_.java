/*
 * Subclass that wires ClubDocumentAccessGuestActivity to the activity_club_document_access layout,
 * its string resources and its threads. onCreate installs this instance's view-change notifier,
 * runs init_ to load three resource strings and inject the service client, calls super.onCreate,
 * restores the old notifier and finally sets the content view, which makes onViewChanged bind the
 * views, hook up the exit button and call init. Three methods are queued on BackgroundExecutor
 * under task ids equal to their names, and five are posted to the main thread, so background work
 * in the parent can call the UI ones directly. IntentBuilder_ launches the activity from a context
 * or a fragment.
 */
package clubs.zerotwo.com.miclubapp.employees.activities.access;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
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

public final class ClubDocumentAccessGuestActivity_
    extends ClubDocumentAccessGuestActivity
    implements BeanHolder, HasViews, OnViewChangedListener
{

    /**
     * Notifier private to this activity; every setContentView variant fires it.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * Bean map keyed by class, backing the getBean and putBean methods.
     */
    private final Map<Class<?>, Object> beans_ = new HashMap<Class<?>, Object>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // Runs before super.onCreate, so the resource strings and service are already set when the
        // parent's onCreate executes.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // The content view is set last; this is what runs onViewChanged and therefore init.
        setContentView(R.layout.activity_club_document_access);
    }

    @Override
    public<T extends View> T internalFindViewById(int id) {
        // Lets onViewChanged find views through the HasViews interface.
        return findViewById(id);
    }

    private void init_(Bundle savedInstanceState) {
        Resources resources_ = this.getResources();
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // The three server strings are read from resources once here and not reassigned in this
        // class.
        serverKey = resources_.getString(R.string.server_key);
        serverSetEntryGuest = resources_.getString(R.string.action_set_entry_guest);
        serverSetExitGuest = resources_.getString(R.string.action_set_exit_guest);
        // The service client is injected here, apart from the view binding.
        service = ClubServiceClient_.getInstance_(this, null);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Rebinds the views and calls init again whenever the content view changes.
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
     * Callers start this subclass through the builder, since the parent alone has no view binding
     * or injection.
     */
    public static ClubDocumentAccessGuestActivity_.IntentBuilder_ intent(Context context) {
        return new ClubDocumentAccessGuestActivity_.IntentBuilder_(context);
    }

    public static ClubDocumentAccessGuestActivity_.IntentBuilder_ intent(android.app.Fragment fragment) {
        return new ClubDocumentAccessGuestActivity_.IntentBuilder_(fragment);
    }

    public static ClubDocumentAccessGuestActivity_.IntentBuilder_ intent(androidx.fragment.app.Fragment supportFragment) {
        return new ClubDocumentAccessGuestActivity_.IntentBuilder_(supportFragment);
    }

    @SuppressWarnings("unchecked")
    @Override
    public<T> T getBean(Class<T> beanClass) {
        // Unchecked cast; null when nothing is stored for that class.
        return ((T) beans_.get(beanClass));
    }

    @Override
    public<T> void putBean(Class<T> beanClass, T bean) {
        beans_.put(beanClass, bean);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Views are found by id and cast; a missing id yields null.
        parentLayout = ((RelativeLayout) hasViews.internalFindViewById(R.id.parentLayout));
        mServiceProgressView = ((View) hasViews.internalFindViewById(R.id.mServiceProgressView));
        parentAuths = ((LinearLayout) hasViews.internalFindViewById(R.id.parentAuths));
        {
            View view = hasViews.internalFindViewById(R.id.exit);
            // exit is bound only when the layout has that view.
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        exit();
                    }

                }
                );
            }
        }
        // init runs after all the views above are assigned.
        init();
    }

    public static class IntentBuilder_
        extends ActivityIntentBuilder<ClubDocumentAccessGuestActivity_.IntentBuilder_>
    {

        private android.app.Fragment fragment_;
        private androidx.fragment.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, ClubDocumentAccessGuestActivity_.class);
        }

        public IntentBuilder_(android.app.Fragment fragment) {
            // Uses the fragment's activity as context, so the fragment needs to be attached.
            super(fragment.getActivity(), ClubDocumentAccessGuestActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(androidx.fragment.app.Fragment fragment) {
            super(fragment.getActivity(), ClubDocumentAccessGuestActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            if (fragmentSupport_!= null) {
                // lastOptions is not passed on this path.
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

    @Override
    public void showProgressDialog(final boolean show) {
        // Runs the parent's version on the main thread with zero delay, so it can be called from
        // any thread.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
            	ClubDocumentAccessGuestActivity_.super.showProgressDialog(show);
            }
        }
        , 0L);
    }

    @Override
    protected void showDialogResponse(final String responseText) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
            	ClubDocumentAccessGuestActivity_.super.showDialogResponse(responseText);
            }
        }
        , 0L);
    }

    @Override
    protected void showToastMesagge(final String msg) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
            	ClubDocumentAccessGuestActivity_.super.showToastMesagge(msg);
            }
        }
        , 0L);
    }

    @Override
    public void cleanReservationsList() {
        // Same main-thread posting, used for the list reset and, below, the adapter method.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
            	ClubDocumentAccessGuestActivity_.super.cleanReservationsList();
            }
        }
        , 0L);
    }

    @Override
    public void setListAdapter() {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
            	ClubDocumentAccessGuestActivity_.super.setListAdapter();
            }
        }
        , 0L);
    }

    @Override
    public void getFields() {
        // Queued under id "getFields", so a cancelAll with that id can stop it.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("getFields", 0L, "") {
            @Override
            public void execute() {
                try {
                	ClubDocumentAccessGuestActivity_.super.getFields();
                } catch (Throwable e) {
                    // Throwables are forwarded to the default uncaught-exception handler rather
                    // than dropped on the executor thread.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    @Override
    public void getGuestDocument() {
        // Queued under id "getGuestDocument", with the same error forwarding.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("getGuestDocument", 0L, "") {
            @Override
            public void execute() {
                try {
                	ClubDocumentAccessGuestActivity_.super.getGuestDocument();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    @Override
    public void setGuestRegister(final String idGuest, final String typeGuest, final String sTypeVehicle, final String formFields, final boolean entry) {
        // All five arguments are final so the task can capture them; every call uses the task id
        // "setGuestRegister", so pending calls share that id.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("setGuestRegister", 0L, "") {
            @Override
            public void execute() {
                try {
                	ClubDocumentAccessGuestActivity_.super.setGuestRegister(idGuest, typeGuest, sTypeVehicle, formFields, entry);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

}
