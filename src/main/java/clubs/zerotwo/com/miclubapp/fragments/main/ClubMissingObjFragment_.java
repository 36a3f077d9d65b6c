/*
 * Subclass used at runtime: it binds the layout's views and click handlers and reruns init each
 * time the view is created. It also sends the UI-annotated methods to the main thread and the
 * fetch methods to background tasks. onCreate registers this fragment as the listener,
 * onViewCreated triggers the binding, and onDestroyView clears the view fields. Because getConfig
 * calls getCategory and getCategory calls setGridAdapter through these overrides, each step runs
 * on its proper thread.
 */
package clubs.zerotwo.com.miclubapp.fragments.main;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.GridView;
import android.widget.RelativeLayout;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.fontedViews.EditViewSFUIDisplayThin;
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

public final class ClubMissingObjFragment_
    extends ClubMissingObjFragment
    implements BeanHolder, HasViews, OnViewChangedListener
{

    private View contentView_;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    private final Map<Class<?>, Object> beans_ = new HashMap<Class<?>, Object>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Makes this fragment's notifier current while init_ runs, so the listener registration in
        // init_ lands on it, and then restores the previous notifier.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // The service client is set here, before super.onCreate and before any view exists, so it
        // is ready when init starts the fetches.
        service = ClubServiceClient_.getInstance_(getActivity(), this);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Returns null both before the view is created and after onDestroyView, so onViewChanged
        // binds null fields in those states.
        if (contentView_ == null) {
            return null;
        }
        return contentView_.findViewById(id);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        // Falls back to inflating the fragment's layout when the parent class supplies no view.
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.fragment_club_missing_obj, container, false);
        }
        return contentView_;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs onViewChanged, which binds the views and calls init; this happens each time the
        // view is created again.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing the view fields is what lets setGridAdapter detect a destroyed view when a late
        // fetch finishes.
        contentView_ = null;
        gridView = null;
        parentLayout = null;
        mServiceProgressView = null;
        publish = null;
        showMyPublish = null;
        parButtons = null;
        filterText = null;
    }

    public static ClubMissingObjFragment_.FragmentBuilder_ builder() {
        return new ClubMissingObjFragment_.FragmentBuilder_();
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T> T getBean(Class<T> key) {
        // One bean instance is kept per class key; putting the same key again replaces the earlier
        // value.
        return (T) beans_.get(key);
    }

    @Override
    public <T> void putBean(Class<T> key, T value) {
        beans_.put(key, value);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Each lookup may return null when the id is missing from the layout; the click listeners
        // below are attached only to views that were found.
        gridView = ((GridView) hasViews.internalFindViewById(R.id.gridView));
        parentLayout = ((RelativeLayout) hasViews.internalFindViewById(R.id.parentLayout));
        mServiceProgressView = ((View) hasViews.internalFindViewById(R.id.mServiceProgressView));
        publish = ((Button) hasViews.internalFindViewById(R.id.publish));
        showMyPublish = ((Button) hasViews.internalFindViewById(R.id.showMyPublish));
        parButtons = ((ViewGroup) hasViews.internalFindViewById(R.id.parButtons));
        filterText = ((EditViewSFUIDisplayThin) hasViews.internalFindViewById(R.id.filterText));
        {
            View view = hasViews.internalFindViewById(R.id.filterButton);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        ClubMissingObjFragment_.this.filterButton();
                    }
                });
            }
        }
        if (publish!= null) {
            publish.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    ClubMissingObjFragment_.this.publish();
                }
            });
        }
        if (showMyPublish!= null) {
            showMyPublish.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    ClubMissingObjFragment_.this.showMyPublish();
                }
            });
        }
        // init runs only after every field has been bound and every listener attached, because it
        // reads the buttons and the grid directly.
        init();
    }

    @Override
    public void showProgressDialog(final boolean show) {
        // Each of these wrappers passes the call to the parent method on the main thread through
        // UiThreadExecutor, so the background fetches can call them directly.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ClubMissingObjFragment_.super.showProgressDialog(show);
            }
        }, 0);
    }

    @Override
    protected void showDialogResponse(final String response) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ClubMissingObjFragment_.super.showDialogResponse(response);
            }
        }, 0);
    }

    @Override
    protected void showToastMesagge(final String response) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ClubMissingObjFragment_.super.showToastMesagge(response);
            }
        }, 0);
    }

    @Override
    public void getUICategoryClassifieds() {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ClubMissingObjFragment_.super.getUICategoryClassifieds();
            }
        }, 0);
    }

    @Override
    public void setGridAdapter() {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ClubMissingObjFragment_.super.setGridAdapter();
            }
        }, 0);
    }

    @Override
    public void getConfig() {
        // Runs the parent getConfig as a background task, so init returns at once while the
        // network call proceeds.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("getConfig", 0, "") {


            @Override
            public void execute() {
                try {
                    ClubMissingObjFragment_.super.getConfig();
                } catch (Throwable e) {
                    // Any failure that escapes the parent method, including from the member id or
                    // the service, is passed to the thread's default uncaught-exception handler.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    @Override
    public void getCategory() {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("getCategory", 0, "") {


            @Override
            public void execute() {
                try {
                    ClubMissingObjFragment_.super.getCategory();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    /**
     * The builder creates the subclass with the builder's own arguments and adds none of the keys
     * that newInstance sets, so the pending-detail flag is false unless a caller adds it to the
     * arguments.
     */
    public static class FragmentBuilder_
        extends FragmentBuilder<ClubMissingObjFragment_.FragmentBuilder_, ClubMissingObjFragment>
    {


        @Override
        public ClubMissingObjFragment build() {
            ClubMissingObjFragment_ fragment = new ClubMissingObjFragment_();
            fragment.setArguments(args);
            return fragment;
        }
    }
}
