/*
 * Subclass of the guest-access document activity that supplies its resources, service client and
 * views, and moves selected methods onto the main thread or a background pool. onCreate installs
 * this instance's view notifier while init_ loads the action strings, gets the service client and
 * registers the activity as listener. The closing setContentView then fires onViewChanged, which
 * binds the views, wires the exit button and calls init(). Dialog, toast, progress and
 * setupInfoData calls are posted to the main thread, while the guest, history and register calls
 * run as background tasks. IntentBuilder_ opens the screen from a Context or either kind of
 * Fragment.
 */
package clubs.zerotwo.com.miclubapp.employees.activities.access2;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.RecyclerView;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.employees.wrappers.access2.ClubAccess2Guest;
import clubs.zerotwo.com.miclubapp.employees.wrappers.access2.ClubAccess2Object;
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

public final class ClubDocumentAccess2GuestActivity_
    extends ClubDocumentAccess2GuestActivity
    implements BeanHolder, HasViews, OnViewChangedListener
{

    /**
     * Each instance has its own notifier; every setContentView overload below fires it, so the
     * views are bound again after each content change.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * Backs the BeanHolder methods: one bean per class key, and putBean with an existing key
     * replaces the earlier bean.
     */
    private final Map<Class<?>, Object> beans_ = new HashMap<Class<?> , Object>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // replaceNotifier returns the notifier that was current, which is put back once the
        // parent's onCreate has run; until then, listener registrations go to this instance's
        // notifier.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // Runs before super.onCreate so the strings and service field are already set if the
        // parent's creation code reads them.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Called after the notifier is restored: it inflates the layout, fires onViewChanged, and
        // through that runs init() only once the views exist.
        setContentView(R.layout.activity_club_access2_document);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

    private void init_(Bundle savedInstanceState) {
        Resources resources_ = this.getResources();
        // Registers with whichever notifier is current at this moment, which is the instance
        // notifier installed in onCreate.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        serverSetEntry2Guest = resources_.getString(R.string.action_set_entry_guest_2);
        serverSetExit2Guest = resources_.getString(R.string.action_set_exit_guest_2);
        serverSetExitObjectGuest = resources_.getString(R.string.action_set_exit_object);
        // The service client comes from ClubServiceClient_.getInstance_ with this activity as
        // context.
        service = ClubServiceClient_.getInstance_(this, null);
    }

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

    public static ClubDocumentAccess2GuestActivity_.IntentBuilder_ intent(Context context) {
        return new ClubDocumentAccess2GuestActivity_.IntentBuilder_(context);
    }

    public static ClubDocumentAccess2GuestActivity_.IntentBuilder_ intent(android.app.Fragment fragment) {
        return new ClubDocumentAccess2GuestActivity_.IntentBuilder_(fragment);
    }

    public static ClubDocumentAccess2GuestActivity_.IntentBuilder_ intent(androidx.fragment.app.Fragment fragment) {
        return new ClubDocumentAccess2GuestActivity_.IntentBuilder_(fragment);
    }

    @Override
    public<T >T getBean(Class<T> clazz) {
        // Unchecked cast; returns null when no bean was stored for the class.
        return ((T) beans_.get(clazz));
    }

    @Override
    public<T >void putBean(Class<T> clazz, T bean) {
        beans_.put(clazz, bean);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // The casts throw ClassCastException if the layout gives one of these ids to a view of
        // another type; a missing id leaves the field null.
        parentLayout = ((RelativeLayout) hasViews.internalFindViewById(R.id.parentLayout));
        mServiceProgressView = hasViews.internalFindViewById(R.id.mServiceProgressView);
        header = hasViews.internalFindViewById(R.id.header);
        parentGeneralFieldsLayout = ((LinearLayout) hasViews.internalFindViewById(R.id.parentGeneralFieldsLayout));
        guestList = ((RecyclerView) hasViews.internalFindViewById(R.id.guestList));
        {
            View view = hasViews.internalFindViewById(R.id.exit);
            // The null check lets a layout without an exit view load without error; a click calls
            // the activity's exit().
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        ClubDocumentAccess2GuestActivity_.this.exit();
                    }

                }
                );
            }
        }
        // init() comes last, so it can use every field bound above.
        init();
    }

    @Override
    public void showProgressDialog(final boolean show) {
        // The parent's implementation is handed to UiThreadExecutor, so background tasks can call
        // this method and the view work still happens on the main thread.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                ClubDocumentAccess2GuestActivity_.super.showProgressDialog(show);
            }
        }
        , 0);
    }

    @Override
    protected void showDialogResponse(final String respuesta) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                ClubDocumentAccess2GuestActivity_.super.showDialogResponse(respuesta);
            }
        }
        , 0);
    }

    @Override
    protected void showToastMesagge(final String mesagge) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                ClubDocumentAccess2GuestActivity_.super.showToastMesagge(mesagge);
            }
        }
        , 0);
    }

    @Override
    public void setupInfoData() {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                ClubDocumentAccess2GuestActivity_.super.setupInfoData();
            }
        }
        , 0);
    }

    @Override
    public void getGuests2() {
        // Returns at once; the parent's getGuests2 runs on a pool thread under task id
        // "getGuests2" with no delay.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("getGuests2", 0, "") {
            @Override
            public void execute() {
                try {
                    ClubDocumentAccess2GuestActivity_.super.getGuests2();
                } catch (Throwable e) {
                    // Anything thrown on the worker goes to the default uncaught-exception
                    // handler, so the executor does not swallow it.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    @Override
    public void getStory2(final String idGuest, final String typeGuest) {
        // The parameters are final so the task can capture them and pass them to the parent method
        // later on the worker thread.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("getStory2", 0, "") {
            @Override
            public void execute() {
                try {
                    ClubDocumentAccess2GuestActivity_.super.getStory2(idGuest, typeGuest);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    @Override
    public void setGuestRegister(final ClubAccess2Guest guest, final String generalFormFields, final boolean entry) {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("setGuestRegister", 0, "") {
            @Override
            public void execute() {
                try {
                    ClubDocumentAccess2GuestActivity_.super.setGuestRegister(guest, generalFormFields, entry);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    @Override
    public void setExitObject(final ClubAccess2Guest guest, final ClubAccess2Object object) {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("setExitObject", 0, "") {
            @Override
            public void execute() {
                try {
                    ClubDocumentAccess2GuestActivity_.super.setExitObject(guest, object);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    /**
     * Holds at most one fragment, set by the matching constructor, so startForResult can return
     * the result to that fragment instead of the host activity.
     */
    public static class IntentBuilder_
        extends ActivityIntentBuilder<ClubDocumentAccess2GuestActivity_.IntentBuilder_>
    {

        private android.app.Fragment fragment_;
        private androidx.fragment.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, ClubDocumentAccess2GuestActivity_.class);
        }

        public IntentBuilder_(android.app.Fragment fragment) {
            // The fragment's host activity becomes the builder's context.
            super(fragment.getActivity(), ClubDocumentAccess2GuestActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(androidx.fragment.app.Fragment fragment) {
            super(fragment.getActivity(), ClubDocumentAccess2GuestActivity_.class);
            fragmentSupport_ = fragment;
        }

        /**
         * Order of precedence: support fragment, then platform fragment, then an Activity context,
         * then a plain start; lastOptions is not passed in the support-fragment branch.
         */
        @Override
        public PostActivityStarter startForResult(int requestCode) {
            if (fragmentSupport_!= null) {
                fragmentSupport_.startActivityForResult(intent, requestCode);
            } else {
                if (fragment_!= null) {
                    fragment_.startActivityForResult(intent, requestCode, lastOptions);
                } else {
                    if (context instanceof Activity) {
                        Activity activity = ((Activity) context);
                        ActivityCompat.startActivityForResult(activity, intent, requestCode, lastOptions);
                    } else {
                        // A context that is not an Activity cannot receive a result, so
                        // requestCode is dropped here.
                        context.startActivity(intent, lastOptions);
                    }
                }
            }
            return new PostActivityStarter(context);
        }

    }

}
