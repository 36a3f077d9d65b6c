/*
 * Adds view binding, resource loading and thread routing to the contractor history screen through
 * the AndroidAnnotations helper types. During onCreate a fresh OnViewChangedNotifier is made
 * current, so the registration in init_ lands on this instance's notifier, and the previous
 * notifier is restored once super.onCreate returns. Setting the layout then fires that notifier.
 * The notifier calls onViewChanged, which looks up the views, attaches click listeners and finally
 * calls init, so init runs only after the view fields are assigned. Selected superclass methods
 * are overridden to run their bodies on the main thread or on BackgroundExecutor, and
 * IntentBuilder_ starts the screen from a Context or either kind of Fragment.
 */
package clubs.zerotwo.com.miclubapp.activities;

import android.app.Activity;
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
import clubs.zerotwo.com.miclubapp.wrappers.access.ClubAccessContractor;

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

public final class ClubContractorPreviousActivity_ extends ClubContractorPreviousActivity
    implements BeanHolder, HasViews, OnViewChangedListener
{

    /**
     * Per-instance notifier that collects the listeners registered while it is current; each of
     * the three setContentView overrides fires it.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * Bean registry keyed by class; putBean replaces any earlier entry for the same class.
     */
    private final Map<Class<?>, Object> beans_ = new HashMap<Class<?> , Object>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // replaceNotifier returns whichever notifier was current before, so it can be put back
        // after super.onCreate and nesting with other activities is preserved.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // init_ runs before super.onCreate, so the action strings and service are already set when
        // the superclass onCreate runs.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // This goes through the override below, so onViewChanged and then init run as part of this
        // call.
        setContentView(R.layout.activity_club_access_previous_guest);
    }

    @Override
    public<T extends View> T internalFindViewById(int id) {
        // Unchecked cast: a mismatched T surfaces as a ClassCastException at the caller's
        // assignment, and an id absent from the layout gives null.
        return ((T) findViewById(id));
    }

    private void init_(Bundle savedInstanceState) {
        // Reads the server key and every server action name from string resources once per
        // creation and obtains the service client.
        Resources resources_ = this.getResources();
        // Registers with whichever notifier is current, which onCreate has just set to
        // onViewChangedNotifier_.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        this.serverKey = resources_.getString(R.string.server_key);
        this.serverActionSetGuestsAccess = resources_.getString(R.string.action_set_guest_accesss);
        this.serverActionUpdateGuestsAccess = resources_.getString(R.string.action_update_guest_accesss);
        this.serverActionCancelGuestsAccess = resources_.getString(R.string.action_cancel_guest_accesss);
        this.serverActionCancelContractorAccess = resources_.getString(R.string.action_cancel_contractor_accesss);
        this.serverActionContractorAccess = resources_.getString(R.string.action_set_contractor_accesss);
        this.serverActionMemberPreviousContractorsAccess = resources_.getString(R.string.action_access_previous_contractor_member);
        this.actionRemoveHistoryContractor = resources_.getString(R.string.action_remove_previous_contractor_member);
        this.serverActionSetContractorAccess = resources_.getString(R.string.action_set_contractor_accesss);
        // Service client instance bound to this activity as its context.
        this.service = ClubServiceClient_.getInstance_(this, null);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Notifying only after the layout is attached lets onViewChanged find views in the new
        // hierarchy.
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
     * Static entry points; the Fragment overloads keep the fragment so startForResult can deliver
     * the result to it instead of to its activity.
     */
    public static ClubContractorPreviousActivity_ .IntentBuilder_ intent(Context context) {
        return new ClubContractorPreviousActivity_.IntentBuilder_(context);
    }

    public static ClubContractorPreviousActivity_ .IntentBuilder_ intent(android.app.Fragment fragment) {
        return new ClubContractorPreviousActivity_.IntentBuilder_(fragment);
    }

    public static ClubContractorPreviousActivity_ .IntentBuilder_ intent(androidx.fragment.app.Fragment fragment) {
        return new ClubContractorPreviousActivity_.IntentBuilder_(fragment);
    }

    @Override
    public <T> T getBean(Class<T> beanClass) {
        // Returns null for a class that was never put.
        return ((T)(beans_.get(beanClass)));
    }

    @Override
    public <T> void putBean(Class<T> beanClass, T bean) {
        beans_.put(beanClass, bean);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Each lookup may return null when the layout lacks that id; the casts fail if the view
        // has a different type.
        parentLayout = ((RelativeLayout) hasViews.internalFindViewById(R.id.parentLayout));
        mServiceProgressView = hasViews.internalFindViewById(R.id.mServiceProgressView);
        listView = ((ListView) hasViews.internalFindViewById(R.id.listView));
        setEntryDate = ((EditViewSFUIDisplayThin) hasViews.internalFindViewById(R.id.setEntryDate));
        setExitDate = ((EditViewSFUIDisplayThin) hasViews.internalFindViewById(R.id.setExitDate));
        setSearch = ((EditViewSFUIDisplayThin) hasViews.internalFindViewById(R.id.setSearch));
        View bSearchView = hasViews.internalFindViewById(R.id.bSearch);
        View bSendView = hasViews.internalFindViewById(R.id.bSend);
        // Listeners are attached only to views that were found, so a layout without one of these
        // ids does not throw here.
        if (setEntryDate!= null) {
            setEntryDate.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    ClubContractorPreviousActivity_.this.setEntryDate();
                }
            });
        }
        if (setExitDate!= null) {
            setExitDate.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    ClubContractorPreviousActivity_.this.setExitDate();
                }
            });
        }
        if (bSearchView!= null) {
            bSearchView.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    ClubContractorPreviousActivity_.this.bSearch();
                }
            });
        }
        if (bSendView!= null) {
            bSendView.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    ClubContractorPreviousActivity_.this.bSend();
                }
            });
        }
        // Called last, after every view field and listener is set, so init can use them directly.
        init();
    }

    @Override
    public void showProgressDialog(final boolean show) {
        // Queues the superclass call on the main thread with zero delay, so code on background
        // threads can call it to update the progress view.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ClubContractorPreviousActivity_. super.showProgressDialog(show);
            }
        }
        , 0);
    }

    @Override
    protected void showDialogResponse(final String response) {
        // Same main-thread routing for the response dialog; the final parameter lets the Runnable
        // capture it.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ClubContractorPreviousActivity_. super.showDialogResponse(response);
            }
        }
        , 0);
    }

    @Override
    protected void showToastMesagge(final String response) {
        // Toast display routed to the main thread the same way, with the message captured for the
        // Runnable.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ClubContractorPreviousActivity_. super.showToastMesagge(response);
            }
        }
        , 0);
    }

    @Override
    public void repaintFields(final boolean clean) {
        // Field repainting touches views, so it is posted to the main thread.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ClubContractorPreviousActivity_. super.repaintFields(clean);
            }
        }
        , 0);
    }

    @Override
    public void setListAdapter() {
        // Adapter assignment is posted to the main thread because list views are updated there.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ClubContractorPreviousActivity_. super.setListAdapter();
            }
        }
        , 0);
    }

    @Override
    public void setContractorGuest() {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("setContractorGuest", 0, "") {


            @Override
            public void execute() {
                try {
                    BackgroundExecutor.execute(new BackgroundExecutor.Task("setContractorGuest", 0, "") {


                        @Override
                        public void execute() {
                            try {
                                ClubContractorPreviousActivity_. super.setContractorGuest();
                            } catch (Throwable e) {
                                Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                            }
                        }
                    });
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    @Override
    public void setAccessGuest(final boolean finishActivity) {
        // The superclass body runs on a BackgroundExecutor thread under the task id
        // "setAccessGuest", which cancelAll can match. Anything it throws is passed to the default
        // uncaught exception handler and does not vanish with the worker thread.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("setAccessGuest", 0, "") {


            @Override
            public void execute() {
                try {
                    ClubContractorPreviousActivity_. super.setAccessGuest(finishActivity);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    @Override
    public void setUpdateAccess(final String idGuestInvitation) {
        // Background run of the update; idGuestInvitation is final so the task can capture it.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("setUpdateAccess", 0, "") {


            @Override
            public void execute() {
                try {
                    ClubContractorPreviousActivity_. super.setUpdateAccess(idGuestInvitation);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    @Override
    public void getPreviousGuestFilter(final String filter) {
        // Filtered lookup runs off the main thread under the id "getPreviousGuestFilter".
        BackgroundExecutor.execute(new BackgroundExecutor.Task("getPreviousGuestFilter", 0, "") {


            @Override
            public void execute() {
                try {
                    ClubContractorPreviousActivity_. super.getPreviousGuestFilter(filter);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    @Override
    public void getHistoryGuest(final ClubAccessContractor contractorGuest) {
        // History request for the given contractor runs in the background; the object is captured
        // by reference, not copied.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("getHistoryGuest", 0, "") {


            @Override
            public void execute() {
                try {
                    ClubContractorPreviousActivity_. super.getHistoryGuest(contractorGuest);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    @Override
    public void removeGuest(final String idGuestInvitation) {
        // Removal runs in the background under the id "removeGuest"; errors go to the default
        // handler like the other tasks.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("removeGuest", 0, "") {


            @Override
            public void execute() {
                try {
                    ClubContractorPreviousActivity_. super.removeGuest(idGuestInvitation);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    /**
     * Builder for the Intent that opens ClubContractorPreviousActivity_. It holds at most one of
     * the two fragment kinds, depending on which constructor was used.
     */
    public static class IntentBuilder_
            extends ActivityIntentBuilder<ClubContractorPreviousActivity_ .IntentBuilder_>
    {

        private android.app.Fragment fragment_;
        private androidx.fragment.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, ClubContractorPreviousActivity_.class);
        }

        public IntentBuilder_(android.app.Fragment fragment) {
            // The fragment's host activity serves as the Context for building the Intent.
            super(fragment.getActivity(), ClubContractorPreviousActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(androidx.fragment.app.Fragment fragment) {
            super(fragment.getActivity(), ClubContractorPreviousActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // The result target is chosen in priority order: support fragment, then platform
            // fragment, then an Activity context through ActivityCompat. For example, a builder
            // made from an androidx Fragment calls that fragment's startActivityForResult, so its
            // onActivityResult receives requestCode.
            if (fragmentSupport_!= null) {
                fragmentSupport_.startActivityForResult(intent, requestCode);
            } else {
                if (fragment_!= null) {
                    fragment_.startActivityForResult(intent, requestCode, lastOptions);
                } else {
                    if (context instanceof Activity) {
                        ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
                    } else {
                        // A Context that is not an Activity cannot receive results, so the
                        // activity is started plainly and requestCode is dropped.
                        context.startActivity(intent, lastOptions);
                    }
                }
            }
            // Returns a helper tied to the same context for any follow-up call after the start.
            return new PostActivityStarter(context);
        }

    }

}
