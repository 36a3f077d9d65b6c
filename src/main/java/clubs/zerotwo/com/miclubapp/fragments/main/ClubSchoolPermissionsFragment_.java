/*
 * Extends ClubSchoolPermissionsFragment with the view lookup, service creation and thread hand-off
 * that its annotations ask for. onCreate registers this object with its own notifier and creates
 * the service, and onCreateView provides the layout. onViewCreated fires the notifier, and
 * onViewChanged binds the three views, wires the new button and calls init. init's call to
 * getAuths lands on the background override here. Its parent body then calls showProgressDialog,
 * showDialogResponse and setListAdapter, and each of these is re-posted to the main thread.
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

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ClubSchoolPermissionsFragment_
    extends ClubSchoolPermissionsFragment
    implements HasViews, OnViewChangedListener
{

    private View contentView_;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The static registerOnViewChangedListener in init_ adds to the current notifier, so this
        // fragment's notifier is installed around that call and the previous one is restored
        // afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        service = ClubServiceClient_.getInstance_(getActivity(), this);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Gives null outside the window from onCreateView to onDestroyView, so onViewChanged would
        // then bind null views.
        if (contentView_ == null) {
            return null;
        }
        return contentView_.findViewById(id);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            // Inflated only when the parent class returns no view; attachToRoot is false since the
            // fragment system attaches the view itself.
            contentView_ = inflater.inflate(R.layout.fragment_school_permissions, container, false);
        }
        return contentView_;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs onViewChanged, and with it init and a new getAuths load, each time the view is
        // created.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        contentView_ = null;
        listView = null;
        parentLayout = null;
        // A load that finishes after this point sees listView as null, which setListAdapter checks
        // for.
        mServiceProgressView = null;
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        listView = ((ListView) hasViews.internalFindViewById(R.id.listView));
        parentLayout = ((RelativeLayout) hasViews.internalFindViewById(R.id.parentLayout));
        mServiceProgressView = ((View) hasViews.internalFindViewById(R.id.mServiceProgressView));
        View view = hasViews.internalFindViewById(R.id.newAuth);
        // The button is wired only if the layout has R.id.newAuth.
        if (view!= null) {
            view.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    ClubSchoolPermissionsFragment_.this.newAuth();
                }
            }
            );
        }
        init();
    }

    @Override
    public void showProgressDialog(final boolean show) {
        // Posts the parent call to the main thread with no delay, so the background load can call
        // it directly.
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                ClubSchoolPermissionsFragment_.super.showProgressDialog(show);
            }
        }, 0);
    }

    @Override
    protected void showDialogResponse(final String response) {
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                ClubSchoolPermissionsFragment_.super.showDialogResponse(response);
            }
        }, 0);
    }

    @Override
    public void setListAdapter() {
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                ClubSchoolPermissionsFragment_.super.setListAdapter();
            }
        }, 0);
    }

    @Override
    public void getAuths() {
        // The parent body runs on a background thread; anything it throws is passed to the default
        // uncaught-exception handler instead of ending inside the executor.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {

            @Override
            public void execute() {
                try {
                    ClubSchoolPermissionsFragment_.super.getAuths();
                } catch (final Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }
}
