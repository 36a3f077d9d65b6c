/*
 * Subclass of ClubAccessDetailGuestActivity that supplies its resources, layout, view binding and
 * threading through the AndroidAnnotations runtime. onCreate registers the view-change listener
 * and loads the server strings and the service client, runs the base onCreate, and then sets the
 * detail layout. That layout call notifies onViewChanged. onViewChanged looks up the views,
 * attaches click handlers for the date fields and the send button, and calls init last, so init
 * always sees bound views. UI methods, setListAdapter among them, are queued on the main thread,
 * while the three access requests run on BackgroundExecutor with failures sent to the default
 * uncaught-exception handler.
 */
package clubs.zerotwo.com.miclubapp.activities;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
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

public final class ClubAccessDetailGuestActivity_ extends ClubAccessDetailGuestActivity
    implements BeanHolder, HasViews, OnViewChangedListener
{

    /**
     * Holds the listener registered in init_. setContentView notifies this instance directly, so
     * it still works after onCreate puts the previous notifier back.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    private final Map<Class<?>, Object> beans_ = new HashMap<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The swap makes the registration in init_ attach to this instance's notifier. It is
        // undone right after super.onCreate.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // The layout is set after the notifier swap is undone. It still reaches onViewChanged,
        // because setContentView calls onViewChangedNotifier_ itself.
        setContentView(R.layout.activity_club_access_detail_guest);
    }

    @Override
    @SuppressWarnings("unchecked")
    public<T extends View> T internalFindViewById(int id) {
        return ((T) findViewById(id));
    }

    private void init_(Bundle savedInstanceState) {
        Resources resources_ = this.getResources();
        // Registration only needs the swapped-in notifier, so here it can come before the resource
        // loads.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        serverKey = resources_.getString(R.string.server_key);
        serverActionSetGuestsAccess = resources_.getString(R.string.action_set_guest_accesss);
        serverActionUpdateGuestsAccess = resources_.getString(R.string.action_update_guest_accesss);
        serverActionCancelGuestsAccess = resources_.getString(R.string.action_cancel_guest_accesss);
        serverActionCancelContractorAccess = resources_.getString(R.string.action_cancel_contractor_accesss);
        serverActionContractorAccess = resources_.getString(R.string.action_set_contractor_accesss);
        // The base class's service field gets the client from ClubServiceClient_.getInstance_ with
        // this activity as the Context.
        service = ClubServiceClient_.getInstance_(this, null);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Notifying after each layout change rebinds the view fields and runs init again.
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

    public static ClubAccessDetailGuestActivity_ .IntentBuilder_ intent(Context context) {
        return new ClubAccessDetailGuestActivity_ .IntentBuilder_(context);
    }

    public static ClubAccessDetailGuestActivity_ .IntentBuilder_ intent(android.app.Fragment fragment) {
        return new ClubAccessDetailGuestActivity_ .IntentBuilder_(fragment);
    }

    public static ClubAccessDetailGuestActivity_ .IntentBuilder_ intent(androidx.fragment.app.Fragment supportFragment) {
        return new ClubAccessDetailGuestActivity_ .IntentBuilder_(supportFragment);
    }

    @Override
    @SuppressWarnings("unchecked")
    public<T> T getBean(Class<T> beanClass) {
        return ((T) beans_.get(beanClass));
    }

    @Override
    public<T> void putBean(Class<T> beanClass, T bean) {
        beans_.put(beanClass, bean);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // A missing id gives null. The date and send listeners below are attached only to views
        // that exist.
        parentLayout = ((RelativeLayout) hasViews.internalFindViewById(R.id.parentLayout));
        mServiceProgressView = hasViews.internalFindViewById(R.id.mServiceProgressView);
        listView = ((ListView) hasViews.internalFindViewById(R.id.listView));
        setEntryDate = ((EditViewSFUIDisplayThin) hasViews.internalFindViewById(R.id.setEntryDate));
        setExitDate = ((EditViewSFUIDisplayThin) hasViews.internalFindViewById(R.id.setExitDate));
        // The send button is kept only as a local, since it is needed just to attach the click
        // handler.
        View bSend = hasViews.internalFindViewById(R.id.bSend);
        if (setEntryDate!= null) {
            setEntryDate.setOnClickListener(new View.OnClickListener() {

                public void onClick(View view) {
                    // Clicking the date field opens the picker instead of taking typed text; the
                    // chosen date is written back into this field.
                    ClubAccessDetailGuestActivity_.this.setEntryDate();
                }

            });
        }
        if (setExitDate!= null) {
            setExitDate.setOnClickListener(new View.OnClickListener() {

                public void onClick(View view) {
                    ClubAccessDetailGuestActivity_.this.setExitDate();
                }

            });
        }
        if (bSend!= null) {
            bSend.setOnClickListener(new View.OnClickListener() {

                public void onClick(View view) {
                    // The send click leads to checkFields and then setUpdateAccess, which runs in
                    // the background through the override below.
                    ClubAccessDetailGuestActivity_.this.bSend();
                }

            });
        }
        // init runs after every field is assigned, so its use of listView, setEntryDate and
        // setExitDate finds bound views when the layout contains them.
        init();
    }

    @Override
    public void showProgressDialog(final boolean showDialog) {
        // Queued on the main thread with no delay, so a background task can show or hide the
        // progress dialog.
        UiThreadExecutor.runTask("", new Runnable() {

            public void run() {
                ClubAccessDetailGuestActivity_.super.showProgressDialog(showDialog);
            }

        }, 0L);
    }

    @Override
    protected void showDialogResponse(final String sDialaogResponse) {
        UiThreadExecutor.runTask("", new Runnable() {

            public void run() {
                ClubAccessDetailGuestActivity_.super.showDialogResponse(sDialaogResponse);
            }

        }, 0L);
    }

    @Override
    protected void showToastMesagge(final String sResponse) {
        UiThreadExecutor.runTask("", new Runnable() {

            public void run() {
                ClubAccessDetailGuestActivity_.super.showToastMesagge(sResponse);
            }

        }, 0L);
    }

    @Override
    public void repaintFields(final boolean saveAccess) {
        UiThreadExecutor.runTask("", new Runnable() {

            public void run() {
                ClubAccessDetailGuestActivity_.super.repaintFields(saveAccess);
            }

        }, 0L);
    }

    @Override
    public void setListAdapter() {
        // Overridden so that list rebuilding, which touches views, is queued on the main thread.
        // This covers both the call from init and the one from onActivityResult.
        UiThreadExecutor.runTask("", new Runnable() {

            public void run() {
                ClubAccessDetailGuestActivity_.super.setListAdapter();
            }

        }, 0L);
    }

    @Override
    public void setContractorGuest() {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("setContractorGuest", 0L, "") {

            public void execute() {
                try {
                    ClubAccessDetailGuestActivity_.super.setContractorGuest();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        });
    }

    @Override
    public void setAccessGuest(final boolean fromView) {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("setAccessGuest", 0L, "") {

            public void execute() {
                try {
                    ClubAccessDetailGuestActivity_.super.setAccessGuest(fromView);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        });
    }

    @Override
    public void setUpdateAccess(final String idGuestAccess) {
        // bSend calls this on the main thread. The network request runs off it under the id
        // "setUpdateAccess", and bSend returns before the request finishes.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("setUpdateAccess", 0L, "") {

            public void execute() {
                try {
                    ClubAccessDetailGuestActivity_.super.setUpdateAccess(idGuestAccess);
                } catch (Throwable e) {
                    // A failure in the update request goes to the default uncaught-exception
                    // handler.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        });
    }

    /**
     * Builder for an Intent that targets ClubAccessDetailGuestActivity_. The stored fragment
     * decides where the result is delivered.
     */
    public static class IntentBuilder_
            extends ActivityIntentBuilder<ClubAccessDetailGuestActivity_.IntentBuilder_> {

        private Fragment fragment_;
        private androidx.fragment.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, ClubAccessDetailGuestActivity_.class);
        }

        public IntentBuilder_(android.app.Fragment fragment) {
            // The fragment's activity serves as the Context, and the fragment is kept for routing
            // the result.
            super(fragment.getActivity(), ClubAccessDetailGuestActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(androidx.fragment.app.Fragment fragment) {
            super(fragment.getActivity(), ClubAccessDetailGuestActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // The routing tries the support fragment, then the platform fragment, then an Activity
            // Context. A non-Activity Context falls through to startActivity, which carries no
            // request code, so no result is delivered.
            if (fragmentSupport_!= null) {
                fragmentSupport_ .startActivityForResult(intent, requestCode);
            } else {
                if (fragment_!= null) {
                    fragment_ .startActivityForResult(intent, requestCode, lastOptions);
                } else {
                    if (context instanceof Activity) {
                        ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
                    } else {
                        context.startActivity(intent, lastOptions);
                    }
                }
            }
            // The returned starter wraps the same Context that was used to build the Intent.
            return new PostActivityStarter(context);
        }

    }

}
