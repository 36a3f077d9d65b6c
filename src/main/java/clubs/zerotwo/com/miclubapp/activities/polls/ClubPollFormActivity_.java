/*
 * Wraps the poll form activity so that its string resources, service client and views are filled
 * in before its logic runs, and routes its work to the right threads. onCreate installs a private
 * view notifier, fills the resources and the service in init_, runs the base onCreate and then
 * sets the layout, which fires onViewChanged to bind views, hook the send button and call init.
 * repaintFields, showProgressDialog and the dialog and toast helpers go through the main-thread
 * executor, while setPoll runs on a background executor. Because setPoll calls showProgressDialog
 * and dialogs, those calls come back through the overrides here.
 */
package clubs.zerotwo.com.miclubapp.activities.polls;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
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

public final class ClubPollFormActivity_
    extends ClubPollFormActivity
    implements BeanHolder, HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    private final Map<Class<?> , Object> beans_ = new HashMap<Class<?> , Object>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Installed before init_ because init_ registers this activity with whichever notifier is
        // current; the previous one is put back once the base onCreate returns.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Setting the layout after the base onCreate means init runs only once the base setup is
        // done.
        setContentView(R.layout.activity_club_poll_form);
    }

    @Override
    public<T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

    /**
     * Fills the server key and both action names the base setPoll chooses between, plus the
     * service client bound to this activity.
     */
    private void init_(Bundle savedInstanceState) {
        Resources resources_ = this.getResources();
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        serverKey = resources_.getString(R.string.server_key);
        serverActionSetPoll = resources_.getString(R.string.action_set_poll);
        serverActionSetVoting = resources_.getString(R.string.action_set_voting);
        service = ClubServiceClient_.getInstance_(this, null);    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Rebinds after the new layout is attached; every setContentView overload does the same.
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

    public static ClubPollFormActivity_.IntentBuilder_ intent(Context context) {
        return new ClubPollFormActivity_.IntentBuilder_(context);
    }

    public static ClubPollFormActivity_.IntentBuilder_ intent(Fragment fragment) {
        return new ClubPollFormActivity_.IntentBuilder_(fragment);
    }

    public static ClubPollFormActivity_.IntentBuilder_ intent(androidx.fragment.app.Fragment fragment) {
        return new ClubPollFormActivity_.IntentBuilder_(fragment);
    }

    @Override
    public<T >T getBean(Class<T> clazz) {
        // Unchecked cast; null when nothing was stored for the class.
        return((T) beans_ .get(clazz));
    }

    @Override
    public<T >void putBean(Class<T> clazz, T bean) {
        beans_ .put(clazz, bean);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        parentFieldsLayout = ((LinearLayout) hasViews.internalFindViewById(R.id.parentFieldsLayout));
        title = ((Button) hasViews.internalFindViewById(R.id.title));
        mServiceProgressView = ((View) hasViews.internalFindViewById(R.id.mServiceProgressView));
        parentLayout = ((RelativeLayout) hasViews.internalFindViewById(R.id.parentLayout));
        // The send button has no field, so it is looked up only to attach its click handler, and
        // gets none when the id is missing.
        View view_sendButton = hasViews.internalFindViewById(R.id.sendButton);
        if (view_sendButton!= null) {
            view_sendButton.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    ClubPollFormActivity_.this.sendButton();
                }
            });
        }
        // Called last so init finds all views bound; it runs again if the layout is set again.
        init();
    }

    @Override
    public void showProgressDialog(final boolean show) {
        // Hands the base toggle to the main-thread executor with no delay, so setPoll can call it
        // from its background thread.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ClubPollFormActivity_.super.showProgressDialog(show);
            }
        }, 0);
    }

    @Override
    protected void showDialogResponse(final String message) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ClubPollFormActivity_.super.showDialogResponse(message);
            }
        }, 0);
    }

    @Override
    protected void showToastMesagge(final String message) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ClubPollFormActivity_.super.showToastMesagge(message);
            }
        }, 0);
    }

    @Override
    public void repaintFields() {
        // The base repaint is reached only through two nested main-thread tasks, so a call from
        // setupPoll or elsewhere paints on the main thread.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                UiThreadExecutor.runTask("", new Runnable() {


                    @Override
                    public void run() {
                        ClubPollFormActivity_.super.repaintFields();
                    }
                }, 0);
            }
        }, 0);
    }

    @Override
    public void setPoll() {
        // Queued under the id setPoll with no delay, so the network request in the base method
        // runs off the main thread.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("setPoll", 0, "") {


            @Override
            public void execute() {
                try {
                    ClubPollFormActivity_.super.setPoll();
                } catch (Throwable e) {
                    // Any throwable from the base body goes to the thread's default handler
                    // instead of vanishing inside the executor.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    /**
     * Builder returned by the intent methods; it keeps the fragment it came from, so the result
     * goes back to that fragment.
     */
    public static class IntentBuilder_
        extends ActivityIntentBuilder<ClubPollFormActivity_.IntentBuilder_>
    {

        private androidx.fragment.app.Fragment fragmentSupport_;
        private Fragment fragment_;

        public IntentBuilder_(Context context) {
            super(context, ClubPollFormActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            super(fragment.getActivity(), ClubPollFormActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(androidx.fragment.app.Fragment fragment) {
            super(fragment.getActivity(), ClubPollFormActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Support fragment first, then platform fragment, then an activity context; the
            // support fragment path passes no launch options.
            if (fragmentSupport_!= null) {
                fragmentSupport_.startActivityForResult(intent, requestCode);
            } else {
                if (fragment_!= null) {
                    fragment_.startActivityForResult(intent, requestCode, lastOptions);
                } else {
                    if (context instanceof Activity) {
                        ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
                    } else {
                        // A context that is not an activity cannot receive a result, so the form
                        // is started plainly and the request code goes unused.
                        context.startActivity(intent, lastOptions);
                    }
                }
            }
            return new PostActivityStarter(context);
        }

    }

}
