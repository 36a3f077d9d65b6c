/*
 * Extends the notifications fragment to bind its list, layout and progress view from
 * fragment_club_notifications, supply its service client and move methods onto the right thread.
 * onCreate registers the fragment for view-change callbacks and sets service before the parent's
 * onCreate, which may start a fetch. onViewCreated then fires onViewChanged to look up the views
 * and call init(). Display methods and getUINotifications are posted to the main thread, while
 * setReadNotification and getNotifications run on BackgroundExecutor. A refresh therefore moves
 * from the main thread to a worker and back for showNotitications.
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

public final class ClubNotificationsFragment_ extends ClubNotificationsFragment
implements BeanHolder, HasViews, OnViewChangedListener
{

    /**
     * This notifier is current only during onCreate; later it calls onViewChanged for the listener
     * registered then.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    private View contentView_;
    private final Map<Class<?>, Object> beans_ = new HashMap<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // service must be set before super.onCreate, because the parent's onCreate can call
        // getUINotifications, which leads to getNotifications using service.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        // Restores the previous notifier so registrations made elsewhere afterwards do not attach
        // to this fragment.
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public<T extends View> T internalFindViewById(int id) {
        View view = contentView_;
        // Before onCreateView or after onDestroyView there is no root, so lookups return null.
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
            // The layout is inflated only when the parent supplies no view. attachToRoot is false
            // because the fragment manager attaches it.
            contentView_ = inflater.inflate(R.layout.fragment_club_notifications, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        contentView_ = null;
        // Clearing listView lets showNotitications detect a destroyed view and skip building the
        // adapter.
        listView = null;
        parentLayout = null;
        mServiceProgressView = null;
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        service = ClubServiceClient_.getInstance_(getActivity(), this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binding happens after super.onViewCreated, once contentView_ exists.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static ClubNotificationsFragment_.FragmentBuilder_ builder() {
        return new ClubNotificationsFragment_.FragmentBuilder_();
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
        // init() sets the click listener on listView, so it runs only after the lookups.
        init();
    }

    @Override
    public void showProgressDialog(final boolean show) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                ClubNotificationsFragment_.super.showProgressDialog(show);
            }
        }, 0L);
    }

    @Override
    protected void showDialogResponse(final String response) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                ClubNotificationsFragment_.super.showDialogResponse(response);
            }
        }, 0L);
    }

    @Override
    protected void showToastMesagge(final String response) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                ClubNotificationsFragment_.super.showToastMesagge(response);
            }
        }, 0L);
    }

    @Override
    public void showNotitications() {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                ClubNotificationsFragment_.super.showNotitications();
            }
        }, 0L);
    }

    @Override
    public void getUINotifications() {
        // Runs the parent on the main thread. The parent then calls getNotifications, which this
        // class sends to a worker, so the caller returns at once.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                ClubNotificationsFragment_.super.getUINotifications();
            }
        }, 0L);
    }

    @Override
    public void setReadNotification() {
        // Sends the read request off the main thread. On its error paths, the dialogs and the
        // reload that onFinishedNotificationReads triggers go back to the main thread through the
        // overrides above.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("setReadNotification", 0L, "") {
            @Override
            public void execute() {
                try {
                    ClubNotificationsFragment_.super.setReadNotification();
                } catch (final Throwable e) {
                    // Unchecked failures reach the default uncaught-exception handler on the
                    // worker instead of vanishing.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    @Override
    public void getNotifications() {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("getNotifications", 0L, "") {
            @Override
            public void execute() {
                try {
                    ClubNotificationsFragment_.super.getNotifications();
                } catch (final Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    public static class FragmentBuilder_
    extends FragmentBuilder<ClubNotificationsFragment_.FragmentBuilder_, ClubNotificationsFragment>
    {


        @Override
        public ClubNotificationsFragment build() {
            // Builds this subclass, with the builder's arguments, so the threading and binding
            // apply.
            ClubNotificationsFragment_ fragment_ = new ClubNotificationsFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }
    }

}
