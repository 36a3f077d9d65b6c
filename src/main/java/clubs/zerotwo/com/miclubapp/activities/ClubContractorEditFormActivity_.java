/*
 * Wires the contractor edit form's views, server strings and service client into
 * ClubContractorEditFormActivity, and moves chosen methods onto the right thread. onCreate
 * installs this activity's own view-change notifier, runs init_ to load strings and register as a
 * listener, then sets the layout. Setting the layout fires onViewChanged, which binds the view
 * fields, attaches click handlers and finally calls the parent's init(). Display methods are
 * handed to the UI thread and network methods to BackgroundExecutor, and each then runs the
 * parent's body. IntentBuilder_ starts the screen from a context or from either kind of fragment.
 */
package clubs.zerotwo.com.miclubapp.activities;

import android.app.Activity;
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

public final class ClubContractorEditFormActivity_
    extends ClubContractorEditFormActivity
    implements BeanHolder, HasViews, OnViewChangedListener
{

    /**
     * Carries view-change events for this instance only; init_ registers the activity on it and
     * each setContentView fires it.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * Bean store for BeanHolder, keyed by class, so it holds one bean per class and a later
     * putBean replaces the earlier one.
     */
    private final Map<Class<?> , Object> beans_ = new HashMap<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The static registration in init_ goes to whichever notifier is current, so this one is
        // installed first. The previous one is put back after super.onCreate, so later
        // registrations elsewhere do not land on this activity's notifier.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // Runs before super.onCreate so the server strings and the service client are already set
        // when the parent's onCreate runs.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Comes last because it triggers onViewChanged, which needs the fields set in init_ and
        // ends by calling init().
        setContentView(R.layout.activity_club_contractor_edit_form);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Lets onViewChanged look views up through the HasViews interface; ids not in the current
        // layout give null.
        return findViewById(id);
    }

    /**
     * Fills the parent's string fields from resources and takes the shared service client; the
     * listener registration goes to the notifier that onCreate has just installed.
     */
    private void init_(Bundle savedInstanceState) {
        Resources resources_ = getResources();
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        this.serverKey = resources_.getString(R.string.server_key);
        this.serverActionSetGuestsAccess = resources_.getString(R.string.action_set_guest_accesss);
        this.serverActionUpdateGuestsAccess = resources_.getString(R.string.action_update_guest_accesss);
        this.serverActionCancelGuestsAccess = resources_.getString(R.string.action_cancel_guest_accesss);
        this.serverActionCancelContractorAccess = resources_.getString(R.string.action_cancel_contractor_accesss);
        this.serverActionContractorAccess = resources_.getString(R.string.action_set_contractor_accesss);
        this.serverActionUpdateContractorAccess = resources_.getString(R.string.action_update_contractor_accesss);
        service = ClubServiceClient_.getInstance_(this, null);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Every content change re-runs onViewChanged, so views are rebound and init() is called
        // again on each setContentView call.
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
     * Entry point for starting this screen: the builder's intent targets this subclass rather than
     * the parent, so the view binding and thread routing here take effect.
     */
    public static ClubContractorEditFormActivity_.IntentBuilder_ intent(Context context) {
        return new ClubContractorEditFormActivity_.IntentBuilder_(context);
    }

    public static ClubContractorEditFormActivity_.IntentBuilder_ intent(android.app.Fragment fragment) {
        return new ClubContractorEditFormActivity_.IntentBuilder_(fragment);
    }

    public static ClubContractorEditFormActivity_.IntentBuilder_ intent(androidx.fragment.app.Fragment supportFragment) {
        return new ClubContractorEditFormActivity_.IntentBuilder_(supportFragment);
    }

    @SuppressWarnings("unchecked")
    @Override
    public <T> T getBean(Class<T> beanClass) {
        // The unchecked cast holds as long as putBean is the only writer, since putBean pairs each
        // class with an instance of that class; a class never stored gives null.
        return ((T) beans_.get(beanClass));
    }

    @Override
    public <T> void putBean(Class<T> beanClass, T bean) {
        beans_.put(beanClass, bean);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Lookups return null for ids absent from the layout; those fields are then left null and
        // their click listeners are skipped below.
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
        comment = ((EditViewSFUIDisplayThin) hasViews.internalFindViewById(R.id.comment));
        parentFields = ((LinearLayout) hasViews.internalFindViewById(R.id.parentFields));
        checkSocialSecurity = ((CheckBox) hasViews.internalFindViewById(R.id.checkSocialSecurity));
        // The send button is needed only for its click handler, so it is held in a local variable
        // rather than a field.
        View view_sendGuestButton = hasViews.internalFindViewById(R.id.sendGuestButton);
        if (setEntryDate!= null) {
            setEntryDate.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    ClubContractorEditFormActivity_.this.setEntryDate();
                }

            }
            );
        }
        if (setExitDate!= null) {
            setExitDate.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    ClubContractorEditFormActivity_.this.setExitDate();
                }

            }
            );
        }
        if (setDocumentType!= null) {
            setDocumentType.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    ClubContractorEditFormActivity_.this.setDocumentType();
                }

            }
            );
        }
        if (setGuestType!= null) {
            setGuestType.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    ClubContractorEditFormActivity_.this.setGuestType();
                }

            }
            );
        }
        if (view_sendGuestButton!= null) {
            view_sendGuestButton.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    ClubContractorEditFormActivity_.this.sendGuestButton();
                }

            }
            );
        }
        // The parent's init() runs only after every view field is bound, so it can use them.
        init();
    }

    @Override
    public void showProgressDialog(final boolean show) {
        // Empty id and zero delay: the parent's body is posted to the main thread with no delay,
        // so a background task can call this to update views; the other UI wrappers below follow
        // the same pattern.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ClubContractorEditFormActivity_.super.showProgressDialog(show);
            }

        }, 0L);
    }

    @Override
    protected void showDialogResponse(final String resp) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ClubContractorEditFormActivity_.super.showDialogResponse(resp);
            }

        }, 0L);
    }

    @Override
    protected void showToastMesagge(final String message) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ClubContractorEditFormActivity_.super.showToastMesagge(message);
            }

        }, 0L);
    }

    @Override
    public void repaintFields(final boolean editable) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ClubContractorEditFormActivity_.super.repaintFields(editable);
            }

        }, 0L);
    }

    @Override
    public void getUIFields() {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ClubContractorEditFormActivity_.super.getUIFields();
            }

        }, 0L);
    }

    @Override
    public void setUpInfoGuest() {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ClubContractorEditFormActivity_.super.setUpInfoGuest();
            }

        }, 0L);
    }

    @Override
    public void setContractorGuest() {
        // Runs the parent's body on a BackgroundExecutor thread under the id setContractorGuest,
        // so the caller returns at once and cancelAll with that id can stop it.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("setContractorGuest", 0L, "") {


            @Override
            public void execute() {
                try {
                    ClubContractorEditFormActivity_.super.setContractorGuest();
                } catch (Throwable exception) {
                    // Anything the parent lets escape, unchecked exceptions included, is passed to
                    // the process-wide default uncaught-exception handler.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), exception);
                }
            }

        });
    }

    @Override
    public void setAccessGuest(final boolean isUpdate) {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("setAccessGuest", 0L, "") {


            @Override
            public void execute() {
                try {
                    ClubContractorEditFormActivity_.super.setAccessGuest(isUpdate);
                } catch (Throwable exception) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), exception);
                }
            }

        });
    }

    @Override
    public void setUpdateAccess(final String idInvitation) {
        // Both setUpdateAccess overloads use the same task id, so cancelling by that id stops
        // either one.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("setUpdateAccess", 0L, "") {


            @Override
            public void execute() {
                try {
                    ClubContractorEditFormActivity_.super.setUpdateAccess(idInvitation);
                } catch (Throwable exception) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), exception);
                }
            }

        });
    }

    @Override
    public void getFields() {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("getFields", 0L, "") {


            @Override
            public void execute() {
                try {
                    ClubContractorEditFormActivity_.super.getFields();
                } catch (Throwable exception) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), exception);
                }
            }

        });
    }

    @Override
    public void setUpdateAccess() {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("setUpdateAccess", 0L, "") {


            @Override
            public void execute() {
                try {
                    ClubContractorEditFormActivity_.super.setUpdateAccess();
                } catch (Throwable exception) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), exception);
                }
            }

        });
    }

    public static class IntentBuilder_
        extends ActivityIntentBuilder<ClubContractorEditFormActivity_.IntentBuilder_>
    {

        /**
         * At most one of the two fragment fields is set, chosen by the constructor used; both null
         * means the activity is started from the plain context.
         */
        private android.app.Fragment fragment_;
        private androidx.fragment.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, ClubContractorEditFormActivity_.class);
        }

        public IntentBuilder_(android.app.Fragment fragment) {
            // The fragment's activity becomes the context, so a fragment not yet attached to an
            // activity gives a null context here.
            super(fragment.getActivity(), ClubContractorEditFormActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(androidx.fragment.app.Fragment fragment) {
            super(fragment.getActivity(), ClubContractorEditFormActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Precedence is support fragment, then platform fragment, then an Activity context. A
            // non-Activity context cannot receive a result, so it starts the screen plainly and
            // requestCode is dropped. The support-fragment path passes no launch options.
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
            // The returned starter is built on the builder's context, which for the fragment
            // constructors is the fragment's activity.
            return new PostActivityStarter(context);
        }

    }

}
