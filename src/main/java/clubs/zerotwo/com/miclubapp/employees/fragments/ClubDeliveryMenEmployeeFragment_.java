/*
 * Subclass of the delivery fragment that binds its views, supplies the service client and a string
 * resource, attaches its click handlers and moves the annotated methods onto the right threads. In
 * onCreate it registers itself for view changes and fills service and saveDeliveryMan before the
 * parent's onCreate runs; onCreateView inflates the layout when the parent returns none;
 * onViewCreated triggers onViewChanged, which looks up the views, attaches listeners and finally
 * calls init. Methods marked for the UI thread are handed to UiThreadExecutor, and getDeliveries
 * and setDeliveryMenAction run through BackgroundExecutor, so the fragment's own code can call
 * each from any thread. onDestroyView drops every view reference.
 */
package clubs.zerotwo.com.miclubapp.employees.fragments;

import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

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

public final class ClubDeliveryMenEmployeeFragment_
        extends ClubDeliveryMenEmployeeFragment
        implements BeanHolder, HasViews, OnViewChangedListener
{

    /**
     * Inflated root; internalFindViewById returns null while it is null, before onCreateView and
     * after onDestroyView.
     */
    private View contentView_;
    /**
     * Made the current notifier during init_, so the registration there attaches this fragment to
     * its own notifier.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @SuppressWarnings("unchecked")
    @Override
    public<T extends View> T internalFindViewById(int id) {
        return (T)((contentView_ == null)?null:contentView_.findViewById(id));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The previous notifier is saved and restored after the parent's onCreate, limiting the
        // swap to this call.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The parent may supply a view; otherwise the layout is inflated without attaching, as the
        // fragment manager adds it to the container.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.fragment_club_delivery_men_employee, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Every bound view is released here; onViewChanged looks them up again when a new view is
        // created.
        this.contentView_ = null;
        this.parentLayout = null;
        this.mServiceProgressView = null;
        this.searchParent = null;
        this.resultParent = null;
        this.list = null;
        this.nameCompany = null;
        this.setDate = null;
        this.setHour = null;
        this.nameDelivery = null;
        this.documentDelivery = null;
        this.searchText = null;
    }

    private void init_(Bundle savedInstanceState) {
        // Relies on getActivity being non-null, which holds while an attached fragment is in
        // onCreate.
        Resources resources_ = this.getActivity().getResources();
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        saveDeliveryMan = resources_.getString(R.string.action_save_delivery_men);
        // This fragment is passed as the bean holder when the client is obtained.
        service = ClubServiceClient_.getInstance_(getActivity(), this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Fires onViewChanged on this fragment, which finishes binding and then calls init.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static FragmentBuilder_ builder() {
        return new FragmentBuilder_();
    }

    /**
     * Beans stored per class for this fragment; putBean replaces any earlier entry for the same
     * class.
     */
    private final Map<Class<?> , Object> beans_ = new HashMap<Class<?> , Object>();

    @SuppressWarnings("unchecked")
    @Override
    public<T> T getBean(Class<T> beanClazz) {
        return ((T)beans_.get(beanClazz));
    }

    @Override
    public<T> void putBean(Class<T> beanClazz, T bean) {
        beans_.put(beanClazz, bean);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Any lookup returns null when the layout lacks that id, which is why each click listener
        // below is attached only to a non-null view.
        parentLayout = ((ViewGroup) hasViews.internalFindViewById(R.id.parentLayout));
        mServiceProgressView = hasViews.internalFindViewById(R.id.mServiceProgressView);
        searchParent = hasViews.internalFindViewById(R.id.searchParent);
        resultParent = hasViews.internalFindViewById(R.id.resultParent);
        list = ((RecyclerView) hasViews.internalFindViewById(R.id.list));
        nameCompany = ((EditText) hasViews.internalFindViewById(R.id.nameCompany));
        setDate = ((EditText) hasViews.internalFindViewById(R.id.setDate));
        setHour = ((EditText) hasViews.internalFindViewById(R.id.setHour));
        nameDelivery = ((EditText) hasViews.internalFindViewById(R.id.nameDelivery));
        documentDelivery = ((EditText) hasViews.internalFindViewById(R.id.documentDelivery));
        searchText = ((EditText) hasViews.internalFindViewById(R.id.searchText));
        View view_setDeliveryMen = hasViews.internalFindViewById(R.id.setDeliveryMen);
        View view_setback = hasViews.internalFindViewById(R.id.setback);
        View view_filterButton = hasViews.internalFindViewById(R.id.filterButton);
        if (setDate!= null) {
            setDate.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    ClubDeliveryMenEmployeeFragment_.this.setDate();
                }
            }
            );
        }
        if (setHour!= null) {
            setHour.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    ClubDeliveryMenEmployeeFragment_.this.setHour();
                }
            }
            );
        }
        if (view_setDeliveryMen!= null) {
            view_setDeliveryMen.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    ClubDeliveryMenEmployeeFragment_.this.setDeliveryMen();
                }
            }
            );
        }
        if (view_setback!= null) {
            view_setback.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    ClubDeliveryMenEmployeeFragment_.this.setback();
                }
            }
            );
        }
        if (view_filterButton!= null) {
            view_filterButton.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    ClubDeliveryMenEmployeeFragment_.this.filterButton();
                }
            }
            );
        }
        // Called last because init uses list, parentLayout and mServiceProgressView, which must
        // already be bound.
        init();
    }

    /**
     * Lets the background methods call this; the parent's version runs on the UI thread through
     * UiThreadExecutor with no delay.
     */
    @Override
    public void showProgressDialog(final boolean status) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                ClubDeliveryMenEmployeeFragment_.super.showProgressDialog(status);
            }
        }
        , 0L);
    }

    @Override
    protected void showDialogResponse(final String msg) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                ClubDeliveryMenEmployeeFragment_.super.showDialogResponse(msg);
            }
        }
        , 0L);
    }

    @Override
    protected void showToastMesagge(final String msg) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                ClubDeliveryMenEmployeeFragment_.super.showToastMesagge(msg);
            }
        }
        , 0L);
    }

    /**
     * The background fetch calls this; the parent's list update runs on the UI thread.
     */
    @Override
    public void setListAdapter() {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                ClubDeliveryMenEmployeeFragment_.super.setListAdapter();
            }
        }
        , 0L);
    }

    @Override
    public void showInterfazSearch(final boolean showSearch) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                ClubDeliveryMenEmployeeFragment_.super.showInterfazSearch(showSearch);
            }
        }
        , 0L);
    }

    /**
     * Queued like showInterfazSearch, which is why a call to it made right after
     * showInterfazSearch runs after it.
     */
    @Override
    public void cleanUI() {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                ClubDeliveryMenEmployeeFragment_.super.cleanUI();
            }
        }
        , 0L);
    }

    /**
     * The parent's fetch runs as a task named getDeliveries with no delay; any throwable goes to
     * the default uncaught-exception handler instead of ending silently.
     */
    @Override
    public void getDeliveries() {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("getDeliveries", 0L, "") {
            @Override
            public void execute() {
                try {
                    ClubDeliveryMenEmployeeFragment_.super.getDeliveries();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    /**
     * Same background wrapping as getDeliveries, so the confirmation button's callback never
     * blocks the UI thread with the network post.
     */
    @Override
    public void setDeliveryMenAction() {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("setDeliveryMenAction", 0L, "") {
            @Override
            public void execute() {
                try {
                    ClubDeliveryMenEmployeeFragment_.super.setDeliveryMenAction();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    /**
     * build creates the subclass and attaches the arguments gathered by the builder.
     */
    public static class FragmentBuilder_
            extends FragmentBuilder<FragmentBuilder_, ClubDeliveryMenEmployeeFragment>
    {


        @Override
        public ClubDeliveryMenEmployeeFragment build() {
            ClubDeliveryMenEmployeeFragment_ fragment_ = new ClubDeliveryMenEmployeeFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }
    }

}
