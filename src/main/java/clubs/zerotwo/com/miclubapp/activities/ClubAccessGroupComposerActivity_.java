/*
 * Subclass that carries out the annotations of the guest composer. onCreate installs a private
 * view notifier and registers itself on it, loads server strings and the service client, then
 * calls setContentView. Each setContentView fires onViewChanged, which binds the views, attaches
 * the click handlers and finally calls init. Display helpers such as repaintGuestLayout are sent
 * to the main thread through UiThreadExecutor. The three network calls run on BackgroundExecutor,
 * and any Throwable they raise goes to the default handler. IntentBuilder_ launches this activity
 * from a context or from either fragment type.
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
import android.widget.TextView;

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

public final class ClubAccessGroupComposerActivity_ extends ClubAccessGroupComposerActivity
    implements BeanHolder, HasViews, OnViewChangedListener
{

    /**
     * Notifier owned by this activity; onViewChanged is registered only with it, so only this
     * activity's setContentView calls trigger binding.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * Bean store keyed by class; getBean returns null for a class that was never put.
     */
    private final Map<Class<?>, Object> beans_ = new HashMap<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The swap must come before init_, because registerOnViewChangedListener adds to whichever
        // notifier is current. The previous one is restored once super.onCreate returns.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Runs after registration, so its notifyViewChanged reaches onViewChanged and, through it,
        // init.
        setContentView(R.layout.activity_club_access_composer);
    }

    /**
     * Lets onViewChanged find views via the HasViews interface using the activity's own
     * findViewById.
     */
    @Override
    public <T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

    /**
     * Loads the server key, the action names and the service client before super.onCreate, so the
     * base class already has them when it starts.
     */
    private void init_(Bundle savedInstanceState) {
        Resources resources_ = this.getResources();
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        serverKey = resources_.getString(R.string.server_key);
        serverActionSetGuestsAccess = resources_.getString(R.string.action_set_guest_accesss);
        serverActionUpdateGuestsAccess = resources_.getString(R.string.action_update_guest_accesss);
        serverActionCancelGuestsAccess = resources_.getString(R.string.action_cancel_guest_accesss);
        serverActionCancelContractorAccess = resources_.getString(R.string.action_cancel_contractor_accesss);
        serverActionContractorAccess = resources_.getString(R.string.action_set_contractor_accesss);
        service = ClubServiceClient_.getInstance_(this, null);
    }

    /**
     * Every setContentView overload ends with a notify, so swapping layouts binds the views again
     * and calls init again.
     */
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

    /**
     * Starting point for launching the activity, as in intent(context).startForResult(code).
     */
    public static ClubAccessGroupComposerActivity_.IntentBuilder_ intent(Context context) {
        return new ClubAccessGroupComposerActivity_.IntentBuilder_(context);
    }

    public static ClubAccessGroupComposerActivity_.IntentBuilder_ intent(android.app.Fragment fragment) {
        return new ClubAccessGroupComposerActivity_.IntentBuilder_(fragment);
    }

    public static ClubAccessGroupComposerActivity_.IntentBuilder_ intent(androidx.fragment.app.Fragment supportFragment) {
        return new ClubAccessGroupComposerActivity_.IntentBuilder_(supportFragment);
    }

    @Override
    public <T> T getBean(Class<T> key) {
        // Unchecked cast; it holds because putBean stores each value under its own class.
        return (T) beans_.get(key);
    }

    @Override
    public <T> void putBean(Class<T> key, T value) {
        beans_.put(key, value);
    }

    /**
     * Views that are absent from the layout come back null; each listener below is attached only
     * when its view was found.
     */
    @Override
    public void onViewChanged(HasViews hasViews) {
        mServiceProgressView = hasViews.internalFindViewById(R.id.mServiceProgressView);
        parentGuest = ((LinearLayout) hasViews.internalFindViewById(R.id.parentGuest));
        parentLayout = ((RelativeLayout) hasViews.internalFindViewById(R.id.parentLayout));
        setEntryDate = ((EditViewSFUIDisplayThin) hasViews.internalFindViewById(R.id.setEntryDate));
        setExitDate = ((EditViewSFUIDisplayThin) hasViews.internalFindViewById(R.id.setExitDate));
        setDocumentType = ((EditViewSFUIDisplayThin) hasViews.internalFindViewById(R.id.setDocumentType));
        setGuestType = ((TextView) hasViews.internalFindViewById(R.id.setGuestType));
        checkChildText = ((TextView) hasViews.internalFindViewById(R.id.checkChildText));
        name = ((EditViewSFUIDisplayThin) hasViews.internalFindViewById(R.id.name));
        lastName = ((EditViewSFUIDisplayThin) hasViews.internalFindViewById(R.id.lastName));
        numDocument = ((EditViewSFUIDisplayThin) hasViews.internalFindViewById(R.id.numDocument));
        email = ((EditViewSFUIDisplayThin) hasViews.internalFindViewById(R.id.email));
        childLayout = ((LinearLayout) hasViews.internalFindViewById(R.id.childLayout));
        checkChild = ((CheckBox) hasViews.internalFindViewById(R.id.checkChild));
        // These two buttons are looked up only to attach their click handlers and are not kept in
        // fields.
        View view_addGuestButton = hasViews.internalFindViewById(R.id.addGuestButton);
        View view_confirmGuest = hasViews.internalFindViewById(R.id.confirmGuest);
        if (checkChild!= null) {
            checkChild.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    checkChild();
                }

            });
        }

        if (setEntryDate!= null) {
            setEntryDate.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    setEntryDate();
                }

            });
        }

        if (setExitDate!= null) {
            setExitDate.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    setExitDate();
                }

            });
        }

        if (setDocumentType!= null) {
            setDocumentType.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    setDocumentType();
                }

            });
        }

        if (setGuestType!= null) {
            setGuestType.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    setGuestType();
                }

            });
        }

        if (view_addGuestButton!= null) {
            view_addGuestButton.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    addGuestButton();
                }

            });
        }

        if (view_confirmGuest!= null) {
            view_confirmGuest.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    confirmGuest();
                }

            });
        }

        // Called last so every bound field and listener is in place before init reads
        // mAccessContext and fills the form.
        init();
    }

    @Override
    public void showProgressDialog(final boolean show) {
        // The call is queued to the main thread with no delay, so it may run after the calling
        // method has returned.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ClubAccessGroupComposerActivity_.super.showProgressDialog(show);
            }

        }
        , 0);
    }

    @Override
    protected void showDialogResponse(final String show) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ClubAccessGroupComposerActivity_.super.showDialogResponse(show);
            }

        }
        , 0);
    }

    @Override
    protected void showToastMesagge(final String m) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ClubAccessGroupComposerActivity_.super.showToastMesagge(m);
            }

        }
        , 0);
    }

    @Override
    public void repaintFields(final boolean clean) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ClubAccessGroupComposerActivity_.super.repaintFields(clean);
            }

        }
        , 0);
    }

    /**
     * Because the redraw is queued, a remove or add followed by this call shows the new list on a
     * later main-thread pass, not straight away.
     */
    @Override
    public void repaintGuestLayout() {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ClubAccessGroupComposerActivity_.super.repaintGuestLayout();
            }

        }
        , 0);
    }

    @Override
    public void setContractorGuest() {
        // Runs the superclass network call on a background thread instead of the caller's.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("setContractorGuest", 0, "") {


            @Override
            public void execute() {
                try {
                    ClubAccessGroupComposerActivity_.super.setContractorGuest();
                } catch (Throwable e) {
                    // A Throwable from the call is handed to the default uncaught-exception
                    // handler, so it is not silently dropped by the executor.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    @Override
    public void setAccessGuest(final boolean close) {
        // confirmGuest reaches here, so the send happens off the main thread and close is captured
        // for the task.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("setAccessGuest", 0, "") {


            @Override
            public void execute() {
                try {
                    ClubAccessGroupComposerActivity_.super.setAccessGuest(close);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    @Override
    public void setUpdateAccess(final String invitation) {
        // Same background pattern, with the invitation value captured for the task.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("setUpdateAccess", 0, "") {


            @Override
            public void execute() {
                try {
                    ClubAccessGroupComposerActivity_.super.setUpdateAccess(invitation);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    /**
     * Holds at most one fragment, set by the constructor used, and startForResult uses it to pick
     * how to launch.
     */
    public static class IntentBuilder_
        extends ActivityIntentBuilder<ClubAccessGroupComposerActivity_.IntentBuilder_>
    {

        private android.app.Fragment fragment_;
        private androidx.fragment.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, ClubAccessGroupComposerActivity_.class);
        }

        public IntentBuilder_(android.app.Fragment fragment) {
            // Uses the fragment's activity as the context, so the fragment must already be
            // attached.
            super(fragment.getActivity(), ClubAccessGroupComposerActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(androidx.fragment.app.Fragment fragment) {
            super(fragment.getActivity(), ClubAccessGroupComposerActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Tried in order: support fragment, then platform fragment, then an Activity context.
            // The support path passes no launch options.
            if (fragmentSupport_!= null) {
                fragmentSupport_.startActivityForResult(intent, requestCode);
            } else {
                if (fragment_!= null) {
                    fragment_.startActivityForResult(intent, requestCode, lastOptions);
                } else {
                    if (context instanceof Activity) {
                        ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
                    } else {
                        // A context that is not an Activity has no way to get a result back, so
                        // the request code is dropped and a plain start is made.
                        context.startActivity(intent, lastOptions);
                    }
                }
            }
            return new PostActivityStarter(context);
        }

    }

}
