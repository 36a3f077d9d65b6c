/*
 * Extends ClubRemindersFragment with the view binding, bean injection and thread hand-off that its
 * annotations ask for. onCreate registers this object with its own OnViewChangedNotifier and
 * creates the service client, and onCreateView supplies the layout. onViewCreated then fires the
 * notifier, so onViewChanged looks up the views, wires the refresh button and only then calls
 * init. showProgressDialog, showDialogResponse, showToastMesagge, getUIAlarms and setListAdapter
 * re-run their parent versions on the main thread, while getNotificationsAlarms runs its parent
 * version on a background task. onDestroyView clears every view reference that onViewChanged set.
 */
package clubs.zerotwo.com.miclubapp.fragments.main;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.net.ClubServiceClient_;

import java.util.HashMap;
import java.util.Map;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.bean.BeanHolder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ClubRemindersFragment_ extends ClubRemindersFragment
implements BeanHolder, HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    private View contentView_;
    /**
     * Backing store for getBean and putBean; this fragment is passed as the holder to
     * ClubServiceClient_.getInstance_.
     */
    private final Map<Class<?>, Object> beans_ = new HashMap<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // registerOnViewChangedListener is static and adds to whichever notifier is current, so
        // this one is swapped in around init_ and the previous one is put back afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public<T extends View> T internalFindViewById(int id) {
        // Null before onCreateView and after onDestroyView, so lookups in those windows give null
        // views; the cast to T is unchecked.
        View view = contentView_;
        if (view == null) {
            return null;
        }
        return ((T) view.findViewById(id));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        contentView_ = view;
        if (contentView_ == null) {
            // The layout is inflated only when the parent class returns no view; attachToRoot is
            // false because the fragment system adds the returned view to the container itself.
            contentView_ = inflater.inflate(R.layout.fragment_club_reminders, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Tasks that finish after the view is gone see null fields rather than views of a
        // discarded layout.
        contentView_ = null;
        listView = null;
        parentLayout = null;
        mServiceProgressView = null;
        textLabel = null;
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        service = ClubServiceClient_.getInstance_(getActivity(), this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Calls onViewChanged, and through it init, again each time the view is recreated.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public <T> T getBean(Class<T> key) {
        return (T) beans_.get(key);
    }

    @Override
    public <T> void putBean(Class<T> key, T value) {
        beans_.put(key, value);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        listView = ((ListView) hasViews.internalFindViewById(R.id.listView));
        parentLayout = ((RelativeLayout) hasViews.internalFindViewById(R.id.parentLayout));
        mServiceProgressView = hasViews.internalFindViewById(R.id.mServiceProgressView);
        textLabel = ((TextView) hasViews.internalFindViewById(R.id.textLabel));
        {
            View view = hasViews.internalFindViewById(R.id.refresh);
            // The refresh button is optional: a layout without R.id.refresh just gets no click
            // handler.
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        ClubRemindersFragment_.this.refresh();
                    }
                });
            }
        }
        // init runs last, after all four view fields and the click handler are in place.
        init();
    }

    @Override
    public void showProgressDialog(final boolean show) {
        // UiThreadExecutor queues the parent call on the main thread with no delay, so code on a
        // background thread can call this directly; the four overrides below follow the same
        // pattern.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                ClubRemindersFragment_.super.showProgressDialog(show);
            }
        }, 0L);
    }

    @Override
    protected void showDialogResponse(final String response) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                ClubRemindersFragment_.super.showDialogResponse(response);
            }
        }, 0L);
    }

    @Override
    protected void showToastMesagge(final String response) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                ClubRemindersFragment_.super.showToastMesagge(response);
            }
        }, 0L);
    }

    @Override
    public void getUIAlarms() {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                ClubRemindersFragment_.super.getUIAlarms();
            }
        }, 0L);
    }

    @Override
    public void setListAdapter() {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                ClubRemindersFragment_.super.setListAdapter();
            }
        }, 0L);
    }

    @Override
    public void getNotificationsAlarms() {
        // The task id lets BackgroundExecutor.cancelAll with "getNotificationsAlarms" stop it;
        // anything thrown goes to the default uncaught-exception handler, the same one an uncaught
        // exception on that thread would reach.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("getNotificationsAlarms", 0L, "") {
            @Override
            public void execute() {
                try {
                    ClubRemindersFragment_.super.getNotificationsAlarms();
                } catch (final Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }
}
