/*
 * Subclass that wires the annotated candidate detail screen at run time. In onCreate it registers
 * itself for view changes, fills the string resource and service fields, and then sets the layout.
 * Setting the layout triggers onViewChanged, which looks up views, attaches click handlers and
 * calls init. Methods meant for the UI thread are overridden to post the parent body through
 * UiThreadExecutor. Background methods run the parent body on BackgroundExecutor and pass any
 * Throwable to the default uncaught-exception handler. IntentBuilder_ starts the screen from a
 * Context or either kind of fragment.
 */
package clubs.zerotwo.com.miclubapp.activities.candidates;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.RecyclerView;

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

public final class ClubCandidatesDetailActivity_
    extends ClubCandidatesDetailActivity
    implements BeanHolder, HasViews, OnViewChangedListener
{

    /**
     * Collects this activity as a listener during init_ and notifies it whenever content is set.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * Class-keyed store behind getBean and putBean; getBean returns null for a class never put.
     */
    private final Map<Class<?> , Object> beans_ = new HashMap<Class<?> , Object>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Makes this instance's notifier the current one, so registerOnViewChangedListener in
        // init_ registers with it; the previous notifier is restored once super.onCreate returns.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // Runs before super.onCreate, so the service and string fields are filled before any
        // parent code runs.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Set after super.onCreate, so mMember and candidate are already read when onViewChanged
        // calls init.
        setContentView(R.layout.activity_club_candidates);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

    private void init_(Bundle savedInstanceState) {
        Resources resources_ = this.getResources();
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        serverSendCommentCandidate = resources_.getString(R.string.server_send_comment_candidate_action);
        // Client used by getConfig and sendCommentServer.
        service = ClubServiceClient_.getInstance_(this, null);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Each setContentView overload notifies, so any later call binds the views again and runs
        // init again.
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

    public static ClubCandidatesDetailActivity_ .IntentBuilder_ intent(Context context) {
        return new ClubCandidatesDetailActivity_ .IntentBuilder_(context);
    }

    public static ClubCandidatesDetailActivity_ .IntentBuilder_ intent(Fragment fragment) {
        return new ClubCandidatesDetailActivity_ .IntentBuilder_(fragment);
    }

    public static ClubCandidatesDetailActivity_ .IntentBuilder_ intent(androidx.fragment.app.Fragment supportFragment) {
        return new ClubCandidatesDetailActivity_ .IntentBuilder_(supportFragment);
    }

    @Override
    public <T >T getBean(Class<T> beanClass) {
        return((T) beans_ .get(beanClass));
    }

    @Override
    public <T >void putBean(Class<T> beanClass, T bean) {
        beans_ .put(beanClass, bean);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // An id missing from the layout yields null, and the field stays null.
        parentLayout = ((RelativeLayout) hasViews.internalFindViewById(R.id.parentLayout));
        mServiceProgressView = hasViews.internalFindViewById(R.id.mServiceProgressView);
        summary = ((TextView) hasViews.internalFindViewById(R.id.summary));
        send = ((Button) hasViews.internalFindViewById(R.id.send));
        title = ((Button) hasViews.internalFindViewById(R.id.title));
        benefiaciesList = ((RecyclerView) hasViews.internalFindViewById(R.id.benefiaciesList));
        View view_showDocument = hasViews.internalFindViewById(R.id.showDocument);
        // The listener is attached only if the view exists, so a layout without these ids skips
        // it.
        if (send!= null) {
            send.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    ClubCandidatesDetailActivity_.this.send();
                }
            });
        }
        if (view_showDocument!= null) {
            view_showDocument.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    ClubCandidatesDetailActivity_.this.showDocument();
                }
            });
        }
        // Called last, after every view field is bound and the listeners are attached.
        init();
    }

    @Override
    public void showProgressDialog(boolean show) {
        // Posts the parent body to the main thread with no delay, so getConfig and
        // sendCommentServer can call it from their background threads.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ClubCandidatesDetailActivity_.super.showProgressDialog(show);
            }

        }
        , 0);
    }

    @Override
    protected void showDialogResponse(String showDialogResponse) {
        // Lets sendCommentServer show error dialogs from its background thread.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ClubCandidatesDetailActivity_.super.showDialogResponse(showDialogResponse);
            }

        }
        , 0);
    }

    @Override
    protected void showToastMesagge(String showToastMesagge) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ClubCandidatesDetailActivity_.super.showToastMesagge(showToastMesagge);
            }

        }
        , 0);
    }

    @Override
    public void getUIConfig() {
        // The posted body calls getConfig, which this class sends on to a background thread, so
        // the network call never runs on the main thread.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ClubCandidatesDetailActivity_.super.getUIConfig();
            }

        }
        , 0);
    }

    @Override
    public void setupConfigInfo() {
        // getConfig calls this from its background thread; the posted body then updates the labels
        // on the main thread.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ClubCandidatesDetailActivity_.super.setupConfigInfo();
            }

        }
        , 0);
    }

    @Override
    public void setupInfoCandidate() {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ClubCandidatesDetailActivity_.super.setupInfoCandidate();
            }

        }
        , 0);
    }

    @Override
    public void getConfig() {
        // Runs the parent getConfig as a task named "getConfig" with no delay. Runtime errors not
        // caught inside the parent body go to the default uncaught-exception handler.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("getConfig", 0, "") {


            @Override
            public void execute() {
                try {
                    ClubCandidatesDetailActivity_.super.getConfig();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    @Override
    public void sendCommentServer() {
        // The same pattern, so the form post never blocks the main thread.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("sendCommentServer", 0, "") {


            @Override
            public void execute() {
                try {
                    ClubCandidatesDetailActivity_.super.sendCommentServer();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    public static class IntentBuilder_
        extends ActivityIntentBuilder<ClubCandidatesDetailActivity_ .IntentBuilder_>
    {

        private Fragment fragment_;
        private androidx.fragment.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, ClubCandidatesDetailActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            // The fragment's activity is the context; the fragment is kept so startForResult can
            // start from it and the result goes back to that fragment.
            super(fragment.getActivity(), ClubCandidatesDetailActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(androidx.fragment.app.Fragment fragment) {
            super(fragment.getActivity(), ClubCandidatesDetailActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Order of choice: support fragment, then framework fragment, then an Activity
            // context. Any other context starts without a request code.
            if (fragmentSupport_!= null) {
                fragmentSupport_.startActivityForResult(intent, requestCode);
            } else {
                if (fragment_!= null) {
                    fragment_.startActivityForResult(intent, requestCode, lastOptions);
                } else {
                    if (context instanceof Activity) {
                        ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
                    } else {
                        // A non-Activity context cannot receive results, so requestCode is dropped
                        // here.
                        context.startActivity(intent, lastOptions);
                    }
                }
            }
            // Returned whichever branch was taken, built from the same context.
            return new PostActivityStarter(context);
        }

    }

}
