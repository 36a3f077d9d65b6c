/*
 * Wires up ConfirmWaitingListActivity. Before the parent's onCreate it loads the action name and
 * the service client. After setContentView its notifier calls onViewChanged, which binds the
 * views, attaches click handlers and finally calls init. UI methods are reposted to the main
 * thread through UiThreadExecutor, and setWaitingList runs on a background task whose id matches
 * the one the parent cancels in onStop and onDestroy. IntentBuilder_ starts this screen from a
 * context or from either fragment type.
 */
package clubs.zerotwo.com.miclubapp.activities.waitinglist;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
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

public final class ConfirmWaitingListActivity_
    extends ConfirmWaitingListActivity
    implements BeanHolder, HasViews, OnViewChangedListener
{

    /**
     * Per-instance notifier. While init_ runs it is installed as the current one, so this activity
     * registers itself on it.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * Backing store for BeanHolder, keyed by class.
     */
    private final Map<Class<?> , Object> beans_ = new HashMap<Class<?> , Object> ();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Swaps in this instance's notifier so the registration in init_ lands on it. The previous
        // notifier is restored after the parent's onCreate.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Called after the parent's onCreate has read the intent. It triggers onViewChanged and
        // then init, so setWaitingListData already sees the request values.
        setContentView(R.layout.activity_club_confirm_wl);
    }

    @Override
    public<T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

    /**
     * Fills the resource strings and the service client before any view binding or network call
     * needs them.
     */
    private void init_(Bundle savedInstanceState) {
        Resources resources_ = this.getResources();
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        serverKey = resources_.getString(R.string.server_key);
        serverActionSetWaitingList = resources_.getString(R.string.action_set_waiting_list);
        service = ClubServiceClient_.getInstance_(this, null);

    }

    @Override
    public void setContentView(int layoutResID) {
        // Every setContentView overload notifies listeners, so replacing the content binds the
        // views again and reruns init.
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
     * Entry points that return an IntentBuilder_ for this screen.
     */
    public static IntentBuilder_ intent(Context context) {
        return new IntentBuilder_(context);
    }

    public static IntentBuilder_ intent(Fragment fragment) {
        return new IntentBuilder_(fragment);
    }

    public static IntentBuilder_ intent(androidx.fragment.app.Fragment fragment) {
        return new IntentBuilder_(fragment);
    }

    @Override
    @SuppressWarnings("unchecked")
    public<T> T getBean(Class<T> clazz) {
        // Returns null when no bean was stored for the class; the cast is unchecked.
        return ((T) beans_.get(clazz));
    }

    @Override
    public<T> void putBean(Class<T> clazz, T bean) {
        beans_.put(clazz, bean);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Looks up each view by id and casts it to the type the parent fields expect.
        parentLayout = ((RelativeLayout) hasViews.internalFindViewById(R.id.parentLayout));
        mServiceProgressView = ((View) hasViews.internalFindViewById(R.id.mServiceProgressView));
        setInitHour = ((EditText) hasViews.internalFindViewById(R.id.setInitHour));
        setEndHour = ((EditText) hasViews.internalFindViewById(R.id.setEndHour));
        smsParent = ((LinearLayout) hasViews.internalFindViewById(R.id.smsParent));
        setInitDate = ((EditText) hasViews.internalFindViewById(R.id.setInitDate));
        setEndDate = ((EditText) hasViews.internalFindViewById(R.id.setEndDate));
        ePhone = ((EditText) hasViews.internalFindViewById(R.id.ePhone));
        acceptCheck = ((CheckBox) hasViews.internalFindViewById(R.id.acceptCheck));
        waitingListMsg = ((TextView) hasViews.internalFindViewById(R.id.waitingListMsg));
        waitingListAcceptMsg = ((TextView) hasViews.internalFindViewById(R.id.waitingListAcceptMsg));
        {
            // The send button is not kept as a field; it only gets a click listener, and only when
            // it exists in the layout.
            View view = hasViews.internalFindViewById(R.id.send);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        ConfirmWaitingListActivity_.this.send();
                    }

                }
                );
            }
        }
        {
            if (setInitHour!= null) {
                setInitHour.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        ConfirmWaitingListActivity_.this.setInitHour();
                    }

                }
                );
            }
        }
        {
            if (setEndHour!= null) {
                setEndHour.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        ConfirmWaitingListActivity_.this.setEndHour();
                    }

                }
                );
            }
        }
        // Runs last so every view field is bound before init fills the form.
        init();
    }

    @Override
    public void showProgressDialog(final boolean show) {
        // Reposts the parent's method to the main thread with zero delay, so setWaitingList can
        // call it from its background task.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ConfirmWaitingListActivity_.super.showProgressDialog(show);
            }

        }
        , 0L);
    }

    @Override
    protected void showDialogResponse(final String response) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ConfirmWaitingListActivity_.super.showDialogResponse(response);
            }

        }
        , 0L);
    }

    @Override
    protected void showToastMesagge(final String response) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ConfirmWaitingListActivity_.super.showToastMesagge(response);
            }

        }
        , 0L);
    }

    @Override
    public void setWaitingListData() {
        // Also routed to the main thread, because it writes to views.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ConfirmWaitingListActivity_.super.setWaitingListData();
            }

        }
        , 0L);
    }

    @Override
    public void setWaitingList() {
        // Runs the blocking post off the main thread with zero delay. Any Throwable is passed to
        // the default uncaught handler, so a failure is not silently lost.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("setWaitingList", 0L, "") {


            @Override
            public void execute() {
                try {
                    ConfirmWaitingListActivity_.super.setWaitingList();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    /**
     * Builds the intent for this screen and remembers which fragment, if any, should receive the
     * result.
     */
    public static class IntentBuilder_
        extends ActivityIntentBuilder<IntentBuilder_>
    {

        private Fragment fragment_;
        private androidx.fragment.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, ConfirmWaitingListActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            super(fragment.getActivity(), ConfirmWaitingListActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(androidx.fragment.app.Fragment fragment) {
            super(fragment.getActivity(), ConfirmWaitingListActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Starter priority: support fragment, then platform fragment, then an activity
            // context. A non-activity context falls back to startActivity, which ignores the
            // request code.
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
            // Lets the caller chain follow-up calls on the context once the screen is started.
            return new PostActivityStarter(context);
        }

    }

}
