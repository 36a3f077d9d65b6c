/*
 * Subclass that wires ConfirmAddGroupActivity at runtime. onCreate fills the string resource and
 * the service bean, then setting the layout fires a view-changed notification whose handler binds
 * the views, attaches the send click and calls init. The progress, dialog and toast helpers are
 * moved onto the UI thread and addGroup onto a background task, which lets addGroup call those
 * helpers from off the main thread.
 */
package clubs.zerotwo.com.miclubapp.activities.groupSpaces;

import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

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

public final class ConfirmAddGroupActivity_
    extends ConfirmAddGroupActivity
    implements BeanHolder, HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * Beans stored through putBean, keyed by class; getBean returns null for a class never put.
     */
    private final Map<Class<?> , Object> beans_ = new HashMap<Class<?> , Object> ();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // This activity's notifier is current only around init_ and the parent's onCreate, so the
        // listener registered inside init_ lands on it; the previous notifier is restored before
        // the layout is set.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Set after super.onCreate so the overridden setContentView below notifies onViewChanged,
        // which runs init with the views bound.
        setContentView(R.layout.activity_confirm_add_group);
    }

    @Override
    public<T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

    private void init_(Bundle savedInstanceState) {
        Resources resources_ = this.getResources();
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        serverActionAddGroup = resources_.getString(R.string.action_add_group_reservation);
        service = ClubServiceClient_.getInstance_(this, null);

    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Every setContentView overload notifies, so views are rebound and init runs again
        // whenever the layout is replaced.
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

    @Override
    @SuppressWarnings("unchecked")
    public<T> T getBean(Class<T> clazz) {
        return ((T) beans_.get(clazz));
    }

    @Override
    public<T> void putBean(Class<T> clazz, T bean) {
        beans_.put(clazz, bean);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Ids missing from the layout leave these fields null; only the click listener is guarded
        // against that.
        parentLayout = ((RelativeLayout) hasViews.internalFindViewById(R.id.parentLayout));
        mServiceProgressView = hasViews.internalFindViewById(R.id.mServiceProgressView);
        {
            View view = hasViews.internalFindViewById(R.id.send);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        ConfirmAddGroupActivity_.this.send();
                    }

                }
                );
            }
        }
        // Runs last so init sees parentLayout and mServiceProgressView already bound.
        init();
    }

    @Override
    public void showProgressDialog(final boolean show) {
        // Handed to the main thread with an empty id and no delay, since addGroup calls this from
        // its background task.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ConfirmAddGroupActivity_.super.showProgressDialog(show);
            }

        }
        , 0L);
    }

    @Override
    protected void showDialogResponse(final String response) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ConfirmAddGroupActivity_.super.showDialogResponse(response);
            }

        }
        , 0L);
    }

    @Override
    protected void showToastMesagge(final String response) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ConfirmAddGroupActivity_.super.showToastMesagge(response);
            }

        }
        , 0L);
    }

    @Override
    public void addGroup() {
        // Queued with id addGroup, no delay and no serial key, so the parent's body runs on an
        // executor thread.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("addGroup", 0L, "") {


            @Override
            public void execute() {
                try {
                    ConfirmAddGroupActivity_.super.addGroup();
                } catch (Throwable e) {
                    // Any error escaping the task goes to the default uncaught-exception handler
                    // instead of being lost on the executor thread.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }
}
