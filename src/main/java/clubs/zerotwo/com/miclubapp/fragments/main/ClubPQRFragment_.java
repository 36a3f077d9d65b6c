/*
 * Wraps ClubPQRFragment with view binding, service lookup and thread switching from the
 * AndroidAnnotations runtime. onCreate registers this fragment with its own view-change notifier
 * and loads the service and action string. onCreateView inflates fragment_club_pqrs, and
 * onViewCreated fires onViewChanged, which binds the views, hooks the create button and only then
 * calls init. getPQRs is moved to a background task, while getUIPQRs, setListAdapter and the
 * dialog, toast and progress calls are posted to the UI thread. As a result, the blocking fetch
 * stays off the main thread and every view update runs on it.
 */
package clubs.zerotwo.com.miclubapp.fragments.main;

import android.content.res.Resources;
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
import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ClubPQRFragment_
    extends ClubPQRFragment
    implements BeanHolder, HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    private View contentView_;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The private notifier is active only while init_ runs, so registerOnViewChangedListener
        // attaches this fragment to it; the previous notifier is restored afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Before the view exists or after it is destroyed, lookups return null instead of
        // throwing.
        if (contentView_ == null) {
            return null;
        }
        return ((T) contentView_.findViewById(id));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Uses a view from the superclass when it supplies one; otherwise it inflates the PQR
        // layout.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.fragment_club_pqrs, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops every view reference so the destroyed hierarchy is not kept; the next
        // onViewChanged binds them again.
        contentView_ = null;
        listView = null;
        parentLayout = null;
        mServiceProgressView = null;
        textView3 = null;
    }

    private void init_(Bundle savedInstanceState) {
        // Runs inside onCreate, when getActivity is available for resources and the service.
        Resources resources_ = this.getActivity().getResources();
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        serverActionMemberPQRS = resources_.getString(R.string.action_member_pqrs);
        service = ClubServiceClient_.getInstance_(getActivity(), this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Fires onViewChanged only once the view hierarchy exists, so the lookups can find their
        // ids.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static FragmentBuilder_ builder() {
        return new FragmentBuilder_();
    }

    /**
     * Per-fragment store behind getBean and putBean, keyed by class, so it holds one instance per
     * type.
     */
    private Map<Class<?> , Object> beans=new HashMap<Class<?> , Object>();

    @SuppressWarnings({
            "unchecked" })
    @Override
    public <T> T getBean(Class<T> beanType) {
        return((T) beans.get(beanType));
    }

    @Override
    public <T> void putBean(Class<T> beanType, T instance) {
        beans.put(beanType, instance);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Any lookup gives null if the layout lacks that id.
        listView = ((ListView) hasViews.internalFindViewById(R.id.listView));
        parentLayout = ((RelativeLayout) hasViews.internalFindViewById(R.id.parentLayout));
        mServiceProgressView = hasViews.internalFindViewById(R.id.mServiceProgressView);
        textView3 = ((TextView) hasViews.internalFindViewById(R.id.textView3));
        {
            // The create button is optional; when present, a click calls createPQR.
            View view = hasViews.internalFindViewById(R.id.createPQR);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        ClubPQRFragment_.this.createPQR();
                    }

                }
                );
            }
        }
        // init runs last because it sets listeners and adapters on the views bound just above.
        init();
    }

    @Override
    public void showProgressDialog(final boolean show) {
        // Posted to the UI thread so the background fetch can show or hide progress safely.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ClubPQRFragment_.super.showProgressDialog(show);
            }

        }
        , 0);
    }

    @Override
    protected void showDialogResponse(final String response) {
        // Error dialogs are raised from the background fetch, so they are posted to the UI thread.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ClubPQRFragment_.super.showDialogResponse(response);
            }

        }
        , 0);
    }

    @Override
    protected void showToastMesagge(final String response) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ClubPQRFragment_.super.showToastMesagge(response);
            }

        }
        , 0);
    }

    @Override
    public void getUIPQRs() {
        // Posting means the caller returns immediately; the call inside then hands the fetch to
        // the background task in getPQRs.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ClubPQRFragment_.super.getUIPQRs();
            }

        }
        , 0);
    }

    @Override
    public void setListAdapter() {
        // Builds the adapter and touches the ListView, so it must run on the UI thread even though
        // the background fetch calls it.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ClubPQRFragment_.super.setListAdapter();
            }

        }
        , 0);
    }

    @Override
    public void getPQRs() {
        // Runs the blocking fetch on a worker thread. Any Throwable is passed to the default
        // uncaught exception handler, since no caller on that thread would see it.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("getPQRs", 0, "") {


            @Override
            public void execute() {
                try {
                    ClubPQRFragment_.super.getPQRs();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    /**
     * Builds a ClubPQRFragment_ with whatever arguments were collected; it adds none of the title
     * or showDetail keys that newInstance writes.
     */
    public static class FragmentBuilder_
        extends FragmentBuilder<FragmentBuilder_, ClubPQRFragment>
    {


        @Override
        public ClubPQRFragment build() {
            ClubPQRFragment_ fragment_ = new ClubPQRFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }

    }

}
