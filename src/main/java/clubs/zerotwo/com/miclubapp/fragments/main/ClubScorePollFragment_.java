/*
 * Wraps ClubScorePollFragment so that it works with the Android fragment lifecycle. onCreate
 * injects the service client and registers for view callbacks. onCreateView inflates the
 * score-poll layout when the parent supplies no view, and onViewCreated then triggers
 * onViewChanged, which binds listView, parentLayout and mServiceProgressView before calling
 * init(). The overridden UI methods re-post their parent calls to the main thread, while getConfig
 * and getScorePoll run the parent's code on a background executor. onDestroyView drops every view
 * reference, so a recreated view is bound afresh.
 */
package clubs.zerotwo.com.miclubapp.fragments.main;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RelativeLayout;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.net.ClubServiceClient_;

import java.util.HashMap;
import java.util.Map;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.bean.BeanHolder;
import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ClubScorePollFragment_
    extends ClubScorePollFragment
    implements BeanHolder, HasViews, OnViewChangedListener
{

    /**
     * Root view from onCreateView. internalFindViewById searches only inside it, and it is null
     * before creation and after onDestroyView.
     */
    private View contentView_;
    /**
     * Per-instance notifier that holds the listeners registered during onCreate and fires them
     * once the view exists.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * Storage for BeanHolder, keyed by class. getBean returns null for a class never stored, and
     * putBean replaces an earlier entry for the same class.
     */
    private final Map<Class<?>, Object> beans_ = new HashMap<Class<?>, Object> ();

    public ClubScorePollFragment_() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The static current notifier is swapped so the registration in init_ lands on this
        // fragment's notifier. It is restored afterwards so that objects created later do not
        // register here.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public<T extends View> T internalFindViewById(int id) {
        // Returns null when no view exists, so lookups made too early or too late leave fields
        // null instead of throwing.
        return ((contentView_ == null)?null:contentView_.findViewById(id));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A view from the parent wins; the layout is inflated only when the parent returns null.
        // attachToRoot is false because the fragment manager attaches the view itself.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.fragment_club_working_tools_score_poll, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        contentView_ = null;
        listView = null;
        parentLayout = null;
        mServiceProgressView = null;
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // The service is assigned before super.onCreate, so parent code that runs during creation
        // can already use it.
        service = ClubServiceClient_.getInstance_(getActivity(), this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The listeners fire only after the parent's own onViewCreated has finished.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static ClubScorePollFragment_ .FragmentBuilder_ builder() {
        return new ClubScorePollFragment_ .FragmentBuilder_();
    }

    @SuppressWarnings("unchecked")
    public <T> T getBean(Class<T> beanClass) {
        return ((T) beans_.get(beanClass));
    }

    public <T> void putBean(Class<T> beanClass, T bean) {
        beans_.put(beanClass, bean);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        listView = ((ListView) hasViews.internalFindViewById(R.id.listView));
        parentLayout = ((RelativeLayout) hasViews.internalFindViewById(R.id.parentLayout));
        mServiceProgressView = hasViews.internalFindViewById(R.id.mServiceProgressView);
        // init runs only after all three fields are assigned; an id that is absent from the layout
        // leaves its field null.
        init();
    }

    @Override
    public void showProgressDialog(final boolean show) {
        // Each of the five UI overrides wraps the parent call in a Runnable posted to the main
        // thread. This lets the background methods below touch views, and the caller does not wait
        // for the parent method to run.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                ClubScorePollFragment_.super.showProgressDialog(show);
            }
        }, 0);
    }

    @Override
    protected void showDialogResponse(final String msg) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                ClubScorePollFragment_.super.showDialogResponse(msg);
            }
        }, 0);
    }

    @Override
    protected void showToastMesagge(final String msg) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                ClubScorePollFragment_.super.showToastMesagge(msg);
            }
        }, 0);
    }

    @Override
    public void getUIScorePolls() {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                ClubScorePollFragment_.super.getUIScorePolls();
            }
        }, 0);
    }

    @Override
    public void setListAdapter() {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                ClubScorePollFragment_.super.setListAdapter();
            }
        }, 0);
    }

    @Override
    public void getConfig() {
        // The parent's getConfig runs off the main thread. Any Throwable is handed to the
        // process-wide default handler, so it is not silently lost inside the executor.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("getConfig", 0, "") {
            @Override
            public void execute() {
                try {
                    ClubScorePollFragment_.super.getConfig();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    @Override
    public void getScorePoll() {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("getScorePoll", 0, "") {
            @Override
            public void execute() {
                try {
                    ClubScorePollFragment_.super.getScorePoll();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    public static class FragmentBuilder_
        extends FragmentBuilder<ClubScorePollFragment_ .FragmentBuilder_, ClubScorePollFragment>
    {


        @Override
        public ClubScorePollFragment build() {
            // Builds the subclass, not the parent, so injection and view binding happen, then
            // attaches whatever arguments were set on the builder.
            ClubScorePollFragment_ fragment_ = new ClubScorePollFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }

    }

}
