/*
 * Subclass created by newInstance and by its builder, supplying the threading and view wiring for
 * ClubPollsFragment. Methods marked @Background are run on BackgroundExecutor, and @UiThread
 * methods plus the dialog helpers are queued on UiThreadExecutor, each then calling the parent's
 * body. onCreate registers this instance with a notifier and sets the service. onViewCreated then
 * triggers onViewChanged, which looks up the views, attaches the button listeners and calls init.
 */
package clubs.zerotwo.com.miclubapp.fragments.main;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.net.ClubServiceClient_;
import clubs.zerotwo.com.miclubapp.wrappers.poll.ClubPollResponse;

import java.util.HashMap;
import java.util.Map;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.bean.BeanHolder;
import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ClubPollsFragment_
    extends ClubPollsFragment
    implements BeanHolder, HasViews, OnViewChangedListener
{

    /**
     * Holds the listener registered in init_ so onViewCreated can notify it once the layout
     * exists.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    private View contentView_;
    /**
     * Per-fragment store for BeanHolder, keyed by class; putBean fills it and getBean reads it.
     */
    private final Map<Class<?> , Object> beans_ = new HashMap<Class<?> , Object> ();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The notifier is swapped in only around init_ and the parent onCreate, so the
        // registration in init_ reaches this fragment's notifier; the previous one is then
        // restored. init_ must run before super.onCreate because that call starts the loading that
        // uses service.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View>T internalFindViewById(int id) {
        if (contentView_ == null) {
            return null;
        }
        return ((T) contentView_.findViewById(id));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Keeps any view the parent supplies. Otherwise it inflates the polls layout without
        // attaching it, because the container attaches the returned view.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.fragment_club_polls, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        contentView_ = null;
        // Clears every view field together with contentView_ so no destroyed view is kept;
        // onCreateView and onViewChanged fill them again when a new view is created.
        listView = null;
        parentLayout = null;
        mServiceProgressView = null;
        parVoting = null;
        showResults = null;
        refreshList = null;
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // The service is obtained with this fragment passed as its bean holder.
        service = ClubServiceClient_.getInstance_(getActivity(), this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Notifies only after the base class has finished, so onViewChanged sees the complete view
        // tree.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static ClubPollsFragment_.FragmentBuilder_ builder() {
        return new ClubPollsFragment_.FragmentBuilder_();
    }

    @SuppressWarnings("unchecked")
    @Override
    public<T >T getBean(Class<T> clazz) {
        return ((T) beans_.get(clazz));
    }

    @Override
    public<T >void putBean(Class<T> clazz, T bean) {
        beans_.put(clazz, bean);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Views are bound by id and each button gets a listener only when it is present. init runs
        // last so it sees the bound views.
        listView = ((ListView) hasViews.internalFindViewById(R.id.listView));
        parentLayout = ((RelativeLayout) hasViews.internalFindViewById(R.id.parentLayout));
        mServiceProgressView = ((View)hasViews.internalFindViewById(R.id.mServiceProgressView));
        parVoting = ((ViewGroup) hasViews.internalFindViewById(R.id.parVoting));
        showResults = ((Button) hasViews.internalFindViewById(R.id.showResults));
        refreshList = ((Button) hasViews.internalFindViewById(R.id.refreshList));
        if (refreshList!= null) {
            refreshList.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    ClubPollsFragment_.this.refreshList();
                }
            });
        }
        if (showResults!= null) {
            showResults.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    ClubPollsFragment_.this.showResults();
                }
            });
        }
        init();
    }

    @Override
    public void showProgressDialog(final boolean show) {
        // Queues the parent's implementation on the main thread with no delay, so the background
        // methods can call it directly.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ClubPollsFragment_.super.showProgressDialog(show);
            }
        }, 0L);
    }

    @Override
    protected void showDialogResponse(final String response) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ClubPollsFragment_.super.showDialogResponse(response);
            }
        }, 0L);
    }

    @Override
    protected void showToastMesagge(final String response) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ClubPollsFragment_.super.showToastMesagge(response);
            }
        }, 0L);
    }

    /**
     * Queued on the main thread, so a call from onCreate runs only after onCreate has returned.
     */
    @Override
    public void getUIPolls() {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ClubPollsFragment_.super.getUIPolls();
            }
        }, 0L);
    }

    @Override
    public void setListAdapter() {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ClubPollsFragment_.super.setListAdapter();
            }
        }, 0L);
    }

    @Override
    public void verifySecondPwd(final String pwd, final ClubPollResponse pollResponse) {
        // Runs the parent's body on a BackgroundExecutor worker. Any Throwable, including runtime
        // errors, is passed to the default uncaught-exception handler.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("verifySecondPwd", 0L, "") {


            @Override
            public void execute() {
                try {
                    ClubPollsFragment_.super.verifySecondPwd(pwd, pollResponse);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    @Override
    public void getConfigVoting() {
        // Same background pattern; the parent's body itself calls getPolls, which queues a
        // separate task.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("getConfigVoting", 0L, "") {


            @Override
            public void execute() {
                try {
                    ClubPollsFragment_.super.getConfigVoting();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    @Override
    public void getPolls() {
        // Same background pattern for the list load, which ends by queuing setListAdapter on the
        // main thread.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("getPolls", 0L, "") {


            @Override
            public void execute() {
                try {
                    ClubPollsFragment_.super.getPolls();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    /**
     * A fluent builder for {@link ClubPollsFragment}.
     */
    public static class FragmentBuilder_
        extends FragmentBuilder<ClubPollsFragment_.FragmentBuilder_, ClubPollsFragment>
    {


        /**
         * Creates the subclass so the threading and view wiring apply, and attaches the builder's
         * arguments, from which onCreate reads typePollReq, showDetail and idElement.
         */
        @Override
        public ClubPollsFragment build() {
            ClubPollsFragment_ fragment_ = new ClubPollsFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }

    }

}
