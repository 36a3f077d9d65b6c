/*
 * Completes the edit form activity by binding its views, wiring click handlers and choosing
 * threads for its work. onCreate installs this activity's view-change notifier, loads the server
 * action strings and the service client, and then sets the layout. Setting the layout fires
 * onViewChanged, which looks up every view, attaches the handlers and only then calls init. Calls
 * that touch views are sent to the UI thread, and the getFields call and the contractor, access
 * and update calls run as background tasks. IntentBuilder_ builds the intent that starts this
 * activity, optionally for a result, from a context or either kind of fragment.
 */
package clubs.zerotwo.com.miclubapp.activities;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.core.app.ActivityCompat;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.fontedViews.EditViewSFUIDisplayThin;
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

public final class ClubAccessEditFormActivity_
    extends ClubAccessEditFormActivity
    implements BeanHolder, HasViews, OnViewChangedListener
{


    /**
     * This collects the view-change listeners registered during init_; setContentView notifies
     * them.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // This activity's notifier is swapped in for init_ and super.onCreate, so listeners
        // registered then attach to it. The previous notifier is restored afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // The layout is set after super.onCreate. That fires onViewChanged, so init runs only once
        // every view field has been assigned.
        setContentView(R.layout.activity_club_access_edit_form);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

    private void init_(Bundle savedInstanceState) {
        Resources resources_ = this.getResources();
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // The server key and action names come from string resources and are set before
        // super.onCreate, so they are available before any view or network code runs.
        serverKey = resources_.getString(R.string.server_key);
        serverActionSetGuestsAccess = resources_.getString(R.string.action_set_guest_accesss);
        serverActionUpdateGuestsAccess = resources_.getString(R.string.action_update_guest_accesss);
        serverActionCancelGuestsAccess = resources_.getString(R.string.action_cancel_guest_accesss);
        serverActionCancelContractorAccess = resources_.getString(R.string.action_cancel_contractor_accesss);
        serverActionContractorAccess = resources_.getString(R.string.action_set_contractor_accesss);
        // The service client is obtained with a null second argument.
        service = ClubServiceClient_.getInstance_(this, null);
    }

    /**
     * Beans are keyed by their class; getBean returns null for a class that was never put.
     */
    private final Map<Class<?>, Object> beans_ = new HashMap<Class<?>, Object>();

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Every setContentView variant notifies the listeners, so setting content again reruns
        // onViewChanged and therefore init, including a new getFields request.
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
     * The intent factories all return a builder targeting this class, so the activity is started
     * with its view binding in place.
     */
    public static ClubAccessEditFormActivity_ .IntentBuilder_ intent(Context context) {
        return new ClubAccessEditFormActivity_ .IntentBuilder_(context);
    }

    public static ClubAccessEditFormActivity_ .IntentBuilder_ intent(Fragment fragment) {
        return new ClubAccessEditFormActivity_ .IntentBuilder_(fragment);
    }

    public static ClubAccessEditFormActivity_ .IntentBuilder_ intent(androidx.fragment.app.Fragment supportFragment) {
        return new ClubAccessEditFormActivity_ .IntentBuilder_(supportFragment);
    }

    @Override
    public<T> T getBean(Class<T> clazz) {
        // The stored object is cast without a check, so putBean is the only thing guaranteeing
        // that it matches the class key.
        return ((T) beans_.get(clazz));
    }

    @Override
    public<T> void putBean(Class<T> clazz, T bean) {
        beans_.put(clazz, bean);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // A view missing from the layout comes back as null. The click handlers below are attached
        // only to views that were found.
        mServiceProgressView = hasViews.internalFindViewById(R.id.mServiceProgressView);
        parentLayout = ((RelativeLayout) hasViews.internalFindViewById(R.id.parentLayout));
        setEntryDate = ((EditViewSFUIDisplayThin) hasViews.internalFindViewById(R.id.setEntryDate));
        setExitDate = ((EditViewSFUIDisplayThin) hasViews.internalFindViewById(R.id.setExitDate));
        setDocumentType = ((EditViewSFUIDisplayThin) hasViews.internalFindViewById(R.id.setDocumentType));
        setGuestType = ((EditViewSFUIDisplayThin) hasViews.internalFindViewById(R.id.setGuestType));
        name = ((EditViewSFUIDisplayThin) hasViews.internalFindViewById(R.id.name));
        lastName = ((EditViewSFUIDisplayThin) hasViews.internalFindViewById(R.id.lastName));
        numDocument = ((EditViewSFUIDisplayThin) hasViews.internalFindViewById(R.id.numDocument));
        email = ((EditViewSFUIDisplayThin) hasViews.internalFindViewById(R.id.email));
        car = ((EditViewSFUIDisplayThin) hasViews.internalFindViewById(R.id.car));
        checkSocialSecurity = ((CheckBox) hasViews.internalFindViewById(R.id.checkSocialSecurity));
        parentFields = ((LinearLayout) hasViews.internalFindViewById(R.id.parentFields));
        // The send button is not kept in a field; it is used only to attach its click handler.
        View view_sendGuestButton = hasViews.internalFindViewById(R.id.sendGuestButton);
        if (setEntryDate!= null) {
            setEntryDate.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ClubAccessEditFormActivity_.this.setEntryDate();
                }
            });
        }
        if (setExitDate!= null) {
            setExitDate.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ClubAccessEditFormActivity_.this.setExitDate();
                }
            });
        }
        if (setDocumentType!= null) {
            setDocumentType.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ClubAccessEditFormActivity_.this.setDocumentType();
                }
            });
        }
        if (setGuestType!= null) {
            setGuestType.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ClubAccessEditFormActivity_.this.setGuestType();
                }
            });
        }
        if (view_sendGuestButton!= null) {
            view_sendGuestButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ClubAccessEditFormActivity_.this.sendGuestButton();
                }
            });
        }
        // init is called last so that the inherited code and the form see fully assigned views.
        init();
    }

    @Override
    public void showProgressDialog(final boolean show) {
        // Progress updates are handed to the main thread, since getFields calls showProgressDialog
        // from its background task.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                ClubAccessEditFormActivity_.super.showProgressDialog(show);
            }
        }, 0);

    }

    @Override
    protected void showDialogResponse(final String message) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                ClubAccessEditFormActivity_.super.showDialogResponse(message);
            }
        }, 0);

    }

    @Override
    protected void showToastMesagge(final String message) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                ClubAccessEditFormActivity_.super.showToastMesagge(message);
            }
        }, 0);

    }

    @Override
    public void repaintFields(final boolean isDeleteViews) {
        // Repainting the dynamic fields changes views, so it is sent to the main thread even when
        // called from setUpInfoGuest.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                ClubAccessEditFormActivity_.super.repaintFields(isDeleteViews);
            }
        }, 0);

    }

    @Override
    public void getUIFields() {
        // The load chain is: init calls getUIFields on the UI thread, which calls getFields, which
        // runs in the background. When the service returns, the results come back to the UI thread
        // through showProgressDialog and setUpInfoGuest.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                ClubAccessEditFormActivity_.super.getUIFields();
            }
        }, 0);

    }

    @Override
    public void setUpInfoGuest() {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                ClubAccessEditFormActivity_.super.setUpInfoGuest();
            }
        }, 0);

    }

    @Override
    public void setContractorGuest() {
        // Any Throwable from the task is passed to the default uncaught-exception handler, the
        // same place it would reach if it escaped on a plain thread.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("setContractorGuest", 0, "") {
            @Override
            public void execute() {
                try {
                    ClubAccessEditFormActivity_.super.setContractorGuest();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });

    }

    @Override
    public void setAccessGuest(final boolean isActivityPage) {
        // The isActivityPage flag is captured as final so it can be used inside the background
        // task.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("setAccessGuest", 0, "") {
            @Override
            public void execute() {
                try {
                    ClubAccessEditFormActivity_.super.setAccessGuest(isActivityPage);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });

    }

    @Override
    public void setUpdateAccess(final String idGuest) {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("setUpdateAccess", 0, "") {
            @Override
            public void execute() {
                try {
                    ClubAccessEditFormActivity_.super.setUpdateAccess(idGuest);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });

    }

    @Override
    public void getFields() {
        // The service call runs off the main thread; the UI work that follows it is sent back
        // through the UI-thread overrides above.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("getFields", 0, "") {
            @Override
            public void execute() {
                try {
                    ClubAccessEditFormActivity_.super.getFields();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });

    }

    public static class IntentBuilder_
        extends ActivityIntentBuilder<ClubAccessEditFormActivity_ .IntentBuilder_>
    {

        /**
         * At most one of the two fragment references is set, depending on which constructor was
         * used; startForResult checks them in order.
         */
        private Fragment fragment_;
        private androidx.fragment.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, ClubAccessEditFormActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            // The fragment's activity serves as the context, so the fragment should be attached
            // when the builder is created.
            super(fragment.getActivity(), ClubAccessEditFormActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(androidx.fragment.app.Fragment fragment) {
            super(fragment.getActivity(), ClubAccessEditFormActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // The support fragment takes precedence, and its call does not pass lastOptions. Next
            // comes the platform fragment, then an Activity context. Any other context starts the
            // activity with no request code, so no result comes back.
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
            // The returned starter wraps the same context the intent was built with.
            return new PostActivityStarter(context);
        }

    }

}
