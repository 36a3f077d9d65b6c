/*
 * Subclass that wires ClubDocumentsFragment to its views, its service client and its threads.
 * onCreate registers the fragment with its own view notifier and resolves the service;
 * onViewCreated fires that notifier, which binds the views and calls init(). The overrides route
 * calls to threads: getServices runs in the background, while the progress, dialog, toast and
 * adapter methods are posted to the main thread. A load therefore goes from the main thread to a
 * background task and back. onDestroyView clears the view references so late results find them
 * null.
 */
package clubs.zerotwo.com.miclubapp.fragments.main;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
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

public final class ClubDocumentsFragment_
    extends ClubDocumentsFragment
    implements BeanHolder, HasViews, OnViewChangedListener
{

    private View contentView_;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    private final Map<Class<?>, Object> beans_ = new HashMap<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Makes this fragment's notifier current while init_ runs, so the listener registration
        // lands on it; the notifier that was current before is put back afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // Runs before super.onCreate so the service client exists before any base lifecycle code.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Returns null until a content view exists and again after onDestroyView, so view binding
        // then gives null fields.
        return (contentView_ == null)?null:((T) contentView_.findViewById(id));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            // Used only when the base class supplies no view of its own.
            contentView_ = inflater.inflate(R.layout.fragment_club_documents, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing these lets the destroyed view hierarchy be released; the null checks on
        // gridView rely on this.
        contentView_ = null;
        gridView = null;
        parentLayout = null;
        mServiceProgressView = null;
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // The client is given this fragment as its context holder.
        service = ClubServiceClient_.getInstance_(getActivity(), this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Fires onViewChanged below, which binds the views and starts the load; this happens each
        // time the view is recreated.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static ClubDocumentsFragment_.FragmentBuilder_ builder() {
        return new ClubDocumentsFragment_.FragmentBuilder_();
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
        gridView = ((GridView) hasViews.internalFindViewById(R.id.gridView));
        parentLayout = ((RelativeLayout) hasViews.internalFindViewById(R.id.parentLayout));
        mServiceProgressView = ((View) hasViews.internalFindViewById(R.id.mServiceProgressView));
        // Called only after all three views are bound, because init() hands them to the base
        // class.
        init();
    }


    @Override
    public void showProgressDialog(final boolean show) {
        // Posted to the main thread so getServices can show and hide progress from its background
        // task.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                ClubDocumentsFragment_.super.showProgressDialog(show);
            }
        }, 0L);
    }


    @Override
    protected void showDialogResponse(final String error) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                ClubDocumentsFragment_.super.showDialogResponse(error);
            }
        }, 0L);
    }


    @Override
    protected void showToastMesagge(final String toastText) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                ClubDocumentsFragment_.super.showToastMesagge(toastText);
            }
        }, 0L);
    }


    @Override
    public void getUIDocuments() {
        // Posting here and then calling getServices, which moves to a background task, keeps the
        // network call off the main thread.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                ClubDocumentsFragment_.super.getUIDocuments();
            }
        }, 0L);
    }


    @Override
    public void setGridAdapter() {
        // The result is applied on the main thread, because the grid and adapter are view objects.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                ClubDocumentsFragment_.super.setGridAdapter();
            }
        }, 0L);
    }


    @Override
    public void getServices() {
        // Task id "getServices" with no delay; the base method's network request and its error
        // handling run on this worker.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("getServices", 0L, "") {
            @Override
            public void execute() {
                try {
                    ClubDocumentsFragment_.super.getServices();
                } catch (Throwable e) {
                    // Any error the base method does not catch is passed to the default
                    // uncaught-exception handler instead of being swallowed in the executor.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    public static class FragmentBuilder_
        extends FragmentBuilder<ClubDocumentsFragment_.FragmentBuilder_, ClubDocumentsFragment>
    {


        @Override
        public ClubDocumentsFragment build() {
            // Creates this subclass, not the base class, so the wiring above applies to fragments
            // built this way too.
            ClubDocumentsFragment_ fragment_ = new ClubDocumentsFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }

    }

}
