/*
 * Binds ClubContactsFragment to its layout and its threads. onCreate registers this object for
 * view-change notice and gets the service bean. onCreateView inflates the layout, and
 * onViewCreated fires onViewChanged, which looks up the views by id, wires the filter button and
 * only then calls init. Each UI-thread method is re-posted through UiThreadExecutor to the
 * parent's version. getContacts is queued on BackgroundExecutor under id "getContacts", the id the
 * parent cancels in onDestroy and onDetach.
 */
package clubs.zerotwo.com.miclubapp.fragments.main;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RelativeLayout;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.fontedViews.EditViewSFUIDisplayThin;
import clubs.zerotwo.com.miclubapp.net.ClubServiceClient_;
import clubs.zerotwo.com.miclubapp.view.SideSelector;

import java.util.HashMap;
import java.util.Map;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.bean.BeanHolder;
import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ClubContactsFragment_
    extends ClubContactsFragment
    implements BeanHolder, HasViews, OnViewChangedListener
{

    /**
     * Root view from onCreateView; it is null before creation and after onDestroyView, and
     * internalFindViewById then returns null.
     */
    private View contentView_;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * Per-fragment bean store used by getBean and putBean; getBean returns null for a class that
     * was never put.
     */
    private final Map<Class<?> , Object> beans_ = new HashMap<Class<?> , Object>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Swaps in this fragment's notifier so that registerOnViewChangedListener in init_
        // registers with it, then puts back the previous notifier.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // init_ runs before super.onCreate, so the service is already set when the parent reads
        // its arguments.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public<T extends View> T internalFindViewById(int id) {
        View view = contentView_;
        if (view == null) {
            return null;
        }
        return ((T) view.findViewById(id));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A view from the parent wins; otherwise the layout is inflated with attachToRoot false,
        // so the container adds it itself.
        this.contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.fragment_club_contacts, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        // Every bound view reference is dropped together with the root view; onViewChanged fills
        // them again when a new view is created.
        super.onDestroyView();
        contentView_ = null;
        filterText = null;
        sideSelector = null;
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
        // Fires onViewChanged on this fragment, which binds the views and runs init.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static ClubContactsFragment_.FragmentBuilder_ builder() {
        return new ClubContactsFragment_.FragmentBuilder_();
    }

    @SuppressWarnings("unchecked")
    public<T extends Object > T getBean(Class<T> beanClass) {
        return ((T) beans_.get(beanClass));
    }

    @SuppressWarnings("unchecked")
    public<T extends Object > void putBean(Class<T> beanClass, T bean) {
        beans_.put(beanClass, bean);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        filterText = hasViews.internalFindViewById(R.id.filterText);
        sideSelector = hasViews.internalFindViewById(R.id.sideSelector);
        listView = hasViews.internalFindViewById(R.id.listView);
        parentLayout = hasViews.internalFindViewById(R.id.parentLayout);
        mServiceProgressView = hasViews.internalFindViewById(R.id.mServiceProgressView);
        // The click handler is wired only if the layout has a filterButton view.
        View filterButtonView = hasViews.internalFindViewById(R.id.filterButton);
        if (filterButtonView != null) {
            filterButtonView.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    ClubContactsFragment_.this.filterButton();
                }

            }
            );
        }
        // init runs last, after every field above is set, because the parent's init reads
        // parentLayout and mServiceProgressView.
        init();
    }

    public static class FragmentBuilder_
        extends FragmentBuilder<ClubContactsFragment_.FragmentBuilder_, ClubContactsFragment>
    {


        @Override
        public ClubContactsFragment build() {
            // The builder's collected arguments become the fragment's arguments, as in
            // newInstance.
            ClubContactsFragment_ fragment_ = new ClubContactsFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }
    }

    @Override
    public void showProgressDialog(final boolean show) {
        // Posts the parent's version to the main thread with no delay, so getContacts can call
        // this from its background task. The same holds for the other re-posting overrides below.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ClubContactsFragment_.super.showProgressDialog(show);
            }
        }, 0L);
    }

    @Override
    protected void showDialogResponse(final String mensaje) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ClubContactsFragment_.super.showDialogResponse(mensaje);
            }
        }, 0L);
    }

    @Override
    protected void showToastMesagge(final String messages) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ClubContactsFragment_.super.showToastMesagge(messages);
            }
        }, 0L);
    }

    @Override
    public void getUIContacts(final String s) {
        // Posting here and queuing in getContacts makes a filter request two thread hops: first to
        // the UI thread, then to a background task.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ClubContactsFragment_.super.getUIContacts(s);
            }
        }, 0L);
    }

    @Override
    public void showContacts() {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ClubContactsFragment_.super.showContacts();
            }
        }, 0L);
    }

    /**
     * Metodos para obtener los contactos de la url
     */
    @Override
    public void getContacts(final String fText) {
        // The task id "getContacts" is what BackgroundExecutor.cancelAll in the parent matches.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("getContacts", 0L, "") {

            @Override
            public void execute() {
                try {
                    ClubContactsFragment_.super.getContacts(fText);
                } catch (Throwable e) {
                    // Any throwable from the load is passed to the default uncaught-exception
                    // handler.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        }
        );
    }

}
