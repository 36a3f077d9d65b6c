/*
 * Wraps the golf reservation screen: it fills the parent's resource strings, the service client
 * and view fields, attaches click handlers, and decides which thread each overridden call runs on.
 * onCreate installs this instance's notifier so that init_ registers with it, then sets the
 * layout, which fires onViewChanged to bind views and finally call init(). Overrides that touch
 * the UI queue the parent call on the main thread through UiThreadExecutor. Overrides that do
 * service work run the parent call as a BackgroundExecutor task and pass any Throwable to the
 * default uncaught handler. IntentBuilder_ starts the screen from a Context, a framework Fragment
 * or a support Fragment.
 */
package clubs.zerotwo.com.miclubapp.activities;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.core.app.ActivityCompat;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.fontedViews.EditViewSFUIDisplayThin;
import clubs.zerotwo.com.miclubapp.fontedViews.TextViewSFUIDisplayThin;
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

public final class ClubReservationGolfActivity_
    extends ClubReservationGolfActivity
    implements BeanHolder, HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    private final Map<Class<?> , Object> beans_ = new HashMap<Class<?> , Object>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The swap makes the registerOnViewChangedListener call inside init_ attach to this
        // activity's own notifier. The previous notifier is put back after super.onCreate, so
        // listeners registered elsewhere are not collected here.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // This runs after the notifier is restored, and the override below calls
        // notifyViewChanged. View fields, click handlers and init() therefore exist only after
        // this line, not during super.onCreate.
        setContentView(R.layout.activity_club_reservation_golf);
    }

    @Override
    public<T extends View> T internalFindViewById(int id) {
        // Delegates to Activity.findViewById, which returns null for an id missing from the
        // current layout. onViewChanged relies on that null for its checks before attaching
        // listeners.
        return findViewById(id);
    }

    private void init_(Bundle savedInstanceState) {
        Resources resources_ = this.getResources();
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // These strings and the service client are set before super.onCreate, so the parent's
        // onCreate can already read them.
        serverKey = resources_.getString(R.string.server_key);
        serverSetTurnAction = resources_.getString(R.string.server_set_turn);
        serverReleaseTurnAction = resources_.getString(R.string.server_release_turn);
        service = ClubServiceClient_.getInstance_(this, null);
        service = ClubServiceClient_.getInstance_(this, null);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // All three setContentView overloads notify the listener, so views are rebound and init()
        // runs again whenever the content view is replaced.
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
     * Entry points for building the launch intent; each returns a fresh builder bound to the given
     * caller.
     */
    public static ClubReservationGolfActivity_ .IntentBuilder_ intent(Context context) {
        return new ClubReservationGolfActivity_ .IntentBuilder_(context);
    }

    public static ClubReservationGolfActivity_ .IntentBuilder_ intent(Fragment fragment) {
        return new ClubReservationGolfActivity_ .IntentBuilder_(fragment);
    }

    public static ClubReservationGolfActivity_ .IntentBuilder_ intent(androidx.fragment.app.Fragment supportFragment) {
        return new ClubReservationGolfActivity_ .IntentBuilder_(supportFragment);
    }

    @Override
    @SuppressWarnings("unchecked")
    public<T extends Object> T getBean(Class<T> beanClass) {
        // Returns null when no bean was stored for that class. The map holds one bean per class,
        // and putBean replaces any earlier one.
        return ((T) beans_.get(beanClass));
    }

    @Override
    public<T extends Object> void putBean(Class<T> beanClass, T bean) {
        beans_.put(beanClass, bean);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Each cast assumes the view with that id has this type; a different type in the layout
        // throws ClassCastException here.
        parentLayout = ((RelativeLayout) hasViews.internalFindViewById(R.id.parentLayout));
        textView = ((TextViewSFUIDisplayThin) hasViews.internalFindViewById(R.id.textView));
        setDate = ((EditViewSFUIDisplayThin) hasViews.internalFindViewById(R.id.setDate));
        setGolfCourse = ((EditViewSFUIDisplayThin) hasViews.internalFindViewById(R.id.setGolfCourse));
        mServiceProgressView = hasViews.internalFindViewById(R.id.mServiceProgressView);
        logoClub = ((ImageView) hasViews.internalFindViewById(R.id.logoClub));
        // The send button is kept only in this local; it is used just to attach the click handler
        // below.
        View view_sendButton = hasViews.internalFindViewById(R.id.sendButton);
        // Handlers are attached only when the view exists in the layout; a missing id leaves that
        // action with no handler.
        if (setDate!= null) {
            setDate.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    ClubReservationGolfActivity_.this.setDate();
                }

            }
            );
        }
        if (setGolfCourse!= null) {
            setGolfCourse.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    ClubReservationGolfActivity_.this.setGolfCourse();
                }

            }
            );
        }
        if (view_sendButton!= null) {
            view_sendButton.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    ClubReservationGolfActivity_.this.sendButton();
                }

            }
            );
        }
        // init() comes last, so it can use every bound field and listener.
        init();
    }

    @Override
    public void showProgressDialog(final boolean show) {
        // The parent call is queued on the main thread, so background tasks may call this. It can
        // run after this method has returned, so callers must not expect the dialog state to have
        // changed yet.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ClubReservationGolfActivity_.super.showProgressDialog(show);
            }

        }, 0L);
    }

    @Override
    protected void showDialogResponse(final String message) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ClubReservationGolfActivity_.super.showDialogResponse(message);
            }

        }, 0L);
    }

    @Override
    protected void showToastMesagge(final String message) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ClubReservationGolfActivity_.super.showToastMesagge(message);
            }

        }, 0L);
    }

    /**
     * Turn results reach the parent's handler on the main thread, even when a background task
     * reports them.
     */
    @Override
    public void setReservationTurn(final String token) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ClubReservationGolfActivity_.super.setReservationTurn(token);
            }

        }, 0L);
    }

    @Override
    public void releaseReservationTurn() {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ClubReservationGolfActivity_.super.releaseReservationTurn();
            }

        }, 0L);
    }

    @Override
    public void showGolfCourses() {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ClubReservationGolfActivity_.super.showGolfCourses();
            }

        }, 0L);
    }

    @Override
    public void makeTurn(final String token) {
        // The parent's makeTurn runs off the main thread with no delay. The id string names the
        // task for the executor.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("setTurn", 0L, "") {


            @Override
            public void execute() {
                try {
                    ClubReservationGolfActivity_.super.makeTurn(token);
                } catch (Throwable e) {
                    // Failures in the background task go to the process-wide uncaught handler
                    // instead of being lost inside the executor.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        });
    }

    @Override
    public void linkedReservations(final String idService, final Integer idBundle) {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("linkedReservations", 0L, "") {


            @Override
            public void execute() {
                try {
                    ClubReservationGolfActivity_.super.linkedReservations(idService, idBundle);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        });
    }

    @Override
    public void releaseTurn() {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("releaseTurn", 0L, "") {


            @Override
            public void execute() {
                try {
                    ClubReservationGolfActivity_.super.releaseTurn();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        });
    }

    @Override
    public void getReservations(final String idService, final String itemId) {
        // This task's id differs from the method name, so anything that refers to this work by id
        // must use this string.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("getReservationsById", 0L, "") {


            @Override
            public void execute() {
                try {
                    ClubReservationGolfActivity_.super.getReservations(idService, itemId);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        });
    }

    /**
     * Fetching courses runs in the background; showing them goes through the main-thread
     * showGolfCourses override above.
     */
    @Override
    public void getGolfCourses() {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("getGolfCourses", 0L, "") {


            @Override
            public void execute() {
                try {
                    ClubReservationGolfActivity_.super.getGolfCourses();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        });
    }

    /**
     * Builds the intent for this screen and picks how to start it for a result, depending on which
     * constructor created it.
     */
    public static class IntentBuilder_
        extends ActivityIntentBuilder<ClubReservationGolfActivity_ .IntentBuilder_>
    {

        /**
         * At most one of these two fragment fields is set, by the constructor that received it;
         * the Context constructor sets neither.
         */
        private Fragment fragment_;
        private androidx.fragment.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, ClubReservationGolfActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            // The fragment's host activity becomes the intent's context, so the fragment must be
            // attached for getActivity to return it.
            super(fragment.getActivity(), ClubReservationGolfActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(androidx.fragment.app.Fragment fragment) {
            super(fragment.getActivity(), ClubReservationGolfActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Order of preference: support fragment, then framework fragment, then an Activity
            // context. The result goes to whichever of these started the screen.
            if (fragmentSupport_!= null) {
                fragmentSupport_.startActivityForResult(intent, requestCode);
            } else {
                if (fragment_!= null) {
                    fragment_.startActivityForResult(intent, requestCode, lastOptions);
                } else {
                    if (context instanceof Activity) {
                        ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
                    } else {
                        // A context that is not an Activity cannot receive results, so the screen
                        // is started plainly and requestCode is not used.
                        context.startActivity(intent, lastOptions);
                    }
                }
            }
            return new PostActivityStarter(context);
        }

    }

}
