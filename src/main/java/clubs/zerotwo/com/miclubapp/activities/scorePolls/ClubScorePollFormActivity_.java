/*
 * Subclass of the score-poll form activity that fills its string resource and service fields
 * before the parent's onCreate runs, then sets the layout. Setting the layout triggers
 * onViewChanged, which looks up the views, attaches the send and back click handlers and finally
 * calls init. The dialog, toast and repaint calls are reposted to the UI thread, and setPoll is
 * moved onto a background executor. The nested builder makes an intent for this activity from a
 * context or either fragment type and can start it for a result.
 */
package clubs.zerotwo.com.miclubapp.activities.scorePolls;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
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

public final class ClubScorePollFormActivity_
    extends ClubScorePollFormActivity
    implements BeanHolder, HasViews, OnViewChangedListener
{

    /**
     * Collects the listeners registered while it is the current notifier; each setContentView
     * overload calls notifyViewChanged on it so onViewChanged runs after the content changes.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * Beans keyed by their class; getBean returns null for a class never put, and putBean with the
     * same class replaces the earlier bean.
     */
    private final Map<Class<?> , Object> beans_ = new HashMap<Class<?> , Object> ();

    @Override

    public void onCreate(Bundle savedInstanceState) {
        // Makes this activity's notifier current so the registration in init_ lands on it; the
        // previous notifier is restored right after super.onCreate so later registrations
        // elsewhere are not captured here.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Set last, so the views exist before onViewChanged runs init.
        setContentView(R.layout.activity_club_score_poll_form);
    }

    @Override

    public <T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

    private void init_(Bundle savedInstanceState) {
        Resources resources_ = this.getResources();
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // Filled before super.onCreate, so the parent's onCreate and init can already use these
        // fields.
        serverActionSetScorePoll = resources_.getString(R.string.action_set_score_poll);
        service = ClubServiceClient_.getInstance_(this, null);
    }

    @Override

    public void setContentView(int layoutResID) {
        // Notifying only after super has set the content lets the view lookups see the new
        // hierarchy.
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

    public static ClubScorePollFormActivity_ .IntentBuilder_ intent(Context context) {
        return new ClubScorePollFormActivity_ .IntentBuilder_(context);
    }

    public static ClubScorePollFormActivity_ .IntentBuilder_ intent(android.app.Fragment fragment) {
        return new ClubScorePollFormActivity_ .IntentBuilder_(fragment);
    }

    public static ClubScorePollFormActivity_ .IntentBuilder_ intent(androidx.fragment.app.Fragment supportFragment) {
        return new ClubScorePollFormActivity_ .IntentBuilder_(supportFragment);
    }

    public<T >
    T getBean(Class<T> beanClass) {
        return((T) beans_.get(beanClass));
    }

    public<T >
    void putBean(Class<T> beanClass, T bean) {
        beans_.put(beanClass, bean);
    }

    @Override

    public void onViewChanged(HasViews hasViews) {
        // An id missing from the layout leaves its field null, and a view of another type makes
        // the cast throw ClassCastException.
        parentFieldsLayout = ((LinearLayout) hasViews.internalFindViewById(R.id.parentFieldsLayout));
        title = ((Button) hasViews.internalFindViewById(R.id.title));
        backButton = ((Button) hasViews.internalFindViewById(R.id.backButton));
        mServiceProgressView = hasViews.internalFindViewById(R.id.mServiceProgressView);
        resultTetx = ((TextView) hasViews.internalFindViewById(R.id.resultTetx));
        parentLayoutres = ((ViewGroup) hasViews.internalFindViewById(R.id.parentLayoutres));
        sendButton = ((Button) hasViews.internalFindViewById(R.id.sendButton));
        parentLayout = ((RelativeLayout) hasViews.internalFindViewById(R.id.parentLayout));
        // Listeners are attached only to buttons that were found, so a layout without one of them
        // does not fail here.
        if (sendButton!= null) {
            sendButton.setOnClickListener(new View.OnClickListener() {


                public void onClick(View view) {
                    ClubScorePollFormActivity_.this.sendButton();
                }

            }
            );
        }
        if (backButton!= null) {
            backButton.setOnClickListener(new View.OnClickListener() {


                public void onClick(View view) {
                    ClubScorePollFormActivity_.this.backButton();
                }

            }
            );
        }
        // Called after every view field is assigned and the listeners are attached, so init can
        // rely on them.
        init();
    }

    public void showProgressDialog(final boolean show) {
        // Posts the call to the UI thread with no delay, so background code such as setPoll can
        // call it.
        UiThreadExecutor.runTask("", new Runnable() {


            public void run() {
                // Calls the parent directly; calling this override again would only post another
                // task.
                ClubScorePollFormActivity_.super.showProgressDialog(show);
            }

        }, 0);
    }

    protected void showDialogResponse(final String message) {
        UiThreadExecutor.runTask("", new Runnable() {


            public void run() {
                ClubScorePollFormActivity_.super.showDialogResponse(message);
            }

        }, 0);
    }

    protected void showToastMesagge(final String message) {
        UiThreadExecutor.runTask("", new Runnable() {


            public void run() {
                ClubScorePollFormActivity_.super.showToastMesagge(message);
            }

        }, 0);
    }

    public void repaintFields() {
        UiThreadExecutor.runTask("", new Runnable() {


            public void run() {
                ClubScorePollFormActivity_.super.repaintFields();
            }

        }, 0);
    }

    public void setPoll() {
        // Runs the parent's setPoll off the UI thread with no delay; any Throwable is handed to
        // the thread's default uncaught-exception handler rather than lost in the executor.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("setPoll", 0, "") {


            public void execute() {
                try {
                    ClubScorePollFormActivity_ .super.setPoll();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    public static class IntentBuilder_
        extends ActivityIntentBuilder<ClubScorePollFormActivity_ .IntentBuilder_>
    {

        /**
         * Only one of these two fields is set, by whichever fragment constructor was used; both
         * stay null for the context constructor.
         */
        private android.app.Fragment fragment_;
        private androidx.fragment.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, ClubScorePollFormActivity_.class);
        }

        public IntentBuilder_(android.app.Fragment fragment) {
            super(fragment.getActivity(), ClubScorePollFormActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(androidx.fragment.app.Fragment fragment) {
            super(fragment.getActivity(), ClubScorePollFormActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override

        public PostActivityStarter startForResult(int requestCode) {
            // Starting is tried in this order: support fragment, then platform fragment, then an
            // activity context, so the result is delivered to the fragment when one was given.
            if (fragmentSupport_!= null) {
                fragmentSupport_.startActivityForResult(intent, requestCode);
            } else {
                if (fragment_!= null) {
                    fragment_.startActivityForResult(intent, requestCode, lastOptions);
                } else {
                    if (context instanceof Activity) {
                        ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
                    } else {
                        // A context that is not an activity cannot receive a result, so
                        // requestCode is not used on this path.
                        context.startActivity(intent, lastOptions);
                    }
                }
            }
            return new PostActivityStarter(context);
        }

    }

}
