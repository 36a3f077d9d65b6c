/*
 * Adds the runtime wiring behind ClubDeliveryMenFragment's annotations: it inflates the layout,
 * binds the view fields, sets click handlers, injects the save-action string and the service
 * client, and sends annotated methods to the right thread. onCreate registers this fragment on its
 * own OnViewChangedNotifier; once the view exists, onViewCreated fires that notifier, and
 * onViewChanged binds the views, sets the listeners and finally calls init. Each @UiThread method
 * is overridden to post the parent's body to the main thread, and each @Background method to run
 * it through BackgroundExecutor. onDestroyView drops every view reference so the next view is
 * bound fresh.
 */
package clubs.zerotwo.com.miclubapp.fragments.main;

import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.annotation.Nullable;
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

public final class ClubDeliveryMenFragment_
        extends ClubDeliveryMenFragment
        implements BeanHolder, HasViews, OnViewChangedListener {

    /**
     * Root view from onCreateView; null before it and after onDestroyView, and in those states
     * internalFindViewById returns null.
     */
    private View contentView_;
    /**
     * Owned by this fragment; only listeners registered while it is the current notifier receive
     * its view-changed call.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * Bean instances keyed by their class for getBean and putBean; starts empty.
     */
    private final Map<Class<?>, Object> beans_ = new HashMap<Class<?>, Object>();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Makes this fragment's notifier current so the registration inside init_ lands on it,
        // then puts the previous notifier back after the parent's onCreate.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T_VIEW_TYPE extends View> T_VIEW_TYPE internalFindViewById(int id) {
        View view = contentView_;
        // Before onCreateView or after onDestroyView there is no view to search.
        if(view == null) {
            return (T_VIEW_TYPE) null;
        }
        return (T_VIEW_TYPE) view.findViewById(id);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A view returned by the parent wins; otherwise fragment_club_delivery_men is inflated
        // without attaching it, since the fragment manager adds it to the container.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if(contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.fragment_club_delivery_men, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the root and every bound view; data fields such as member and deliveryMen are
        // kept.
        contentView_ = null;
        parentLayout = null;
        mServiceProgressView = null;
        list = null;
        nameCompany = null;
        setDate = null;
        setHour = null;
        nameDelivery = null;
        documentDelivery = null;
    }

    private void init_(Bundle savedInstanceState) {
        // Needs an attached activity for its resources; fills saveDeliveryMan from string
        // resources and passes the fragment itself to ClubServiceClient_.getInstance_.
        Resources resources_ = getActivity().getResources();
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        saveDeliveryMan = (resources_.getString(R.string.action_save_delivery_men));
        service = ClubServiceClient_.getInstance_(getActivity(), this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Calls onViewChanged on this fragment now that the root view is stored.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    /**
     * Unlike newInstance, this path applies the arguments collected on the builder.
     */
    public static ClubDeliveryMenFragment_.FragmentBuilder_ builder() {
        return new ClubDeliveryMenFragment_.FragmentBuilder_();
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T_BEAN_TYPE> T_BEAN_TYPE getBean(Class<T_BEAN_TYPE> clazz) {
        // Returns null for a class that was never put; the cast is unchecked.
        return (T_BEAN_TYPE) beans_.get(clazz);
    }

    @Override
    public <T_BEAN_TYPE> void putBean(Class<T_BEAN_TYPE> clazz, T_BEAN_TYPE bean) {
        beans_.put(clazz, bean);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // The casts rely on the layout's view types; an id missing from the layout gives null.
        parentLayout = (ViewGroup) hasViews.internalFindViewById(R.id.parentLayout);
        mServiceProgressView = hasViews.internalFindViewById(R.id.mServiceProgressView);
        list = (RecyclerView) hasViews.internalFindViewById(R.id.list);
        nameCompany = (EditText) hasViews.internalFindViewById(R.id.nameCompany);
        setDate = (EditText) hasViews.internalFindViewById(R.id.setDate);
        setHour = (EditText) hasViews.internalFindViewById(R.id.setHour);
        nameDelivery = (EditText) hasViews.internalFindViewById(R.id.nameDelivery);
        documentDelivery = (EditText) hasViews.internalFindViewById(R.id.documentDelivery);

        // These two buttons are looked up only to attach listeners and are not stored.
        View view_setDeliveryMen = hasViews.internalFindViewById(R.id.setDeliveryMen);
        View view_showMyDeliveryMen = hasViews.internalFindViewById(R.id.showMyDeliveryMen);

        // Each listener is attached only when its view exists in the layout.
        if (setDate != null) {
            setDate.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ClubDeliveryMenFragment_.this.setDate();
                }
            });
        }
        if (setHour != null) {
            setHour.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ClubDeliveryMenFragment_.this.setHour();
                }
            });
        }
        if (view_setDeliveryMen != null) {
            view_setDeliveryMen.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ClubDeliveryMenFragment_.this.setDeliveryMen();
                }
            });
        }
        if (view_showMyDeliveryMen != null) {
            view_showMyDeliveryMen.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ClubDeliveryMenFragment_.this.showMyDeliveryMen();
                }
            });
        }
        // The parent's @AfterViews init runs last, so it sees every view bound and every listener
        // set.
        init();
    }

    public static class FragmentBuilder_ extends FragmentBuilder<ClubDeliveryMenFragment_.FragmentBuilder_, ClubDeliveryMenFragment> {

        @Override
        public ClubDeliveryMenFragment build() {
            ClubDeliveryMenFragment_ fragment_ = new ClubDeliveryMenFragment_();
            // args is the bundle collected on the builder.
            fragment_.setArguments(args);
            return fragment_;
        }
    }

    @Override
    public void showProgressDialog(final boolean show) {
        // Posts with an empty id and zero delay, so background methods can call it; the parent's
        // body runs later on the main thread, not before this returns.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                ClubDeliveryMenFragment_.super.showProgressDialog(show);
            }
        }, 0L);
    }

    @Override
    protected void showDialogResponse(final String message) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                ClubDeliveryMenFragment_.super.showDialogResponse(message);
            }
        }, 0L);
    }

    @Override
    protected void showToastMesagge(final String message) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                ClubDeliveryMenFragment_.super.showToastMesagge(message);
            }
        }, 0L);
    }

    /**
     * The posted body calls getMyDeliveries, which is overridden below to run in the background,
     * giving the main-to-background hop.
     */
    @Override
    public void getUIMyDeliveries() {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                ClubDeliveryMenFragment_.super.getUIMyDeliveries();
            }
        }, 0L);
    }

    @Override
    public void setListAdapter() {
        // Called at the end of the background fetch, so the adapter is built and set on the main
        // thread.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                ClubDeliveryMenFragment_.super.setListAdapter();
            }
        }, 0L);
    }

    @Override
    public void cleanUI() {
        // Called from a dialog button, and posted like the other main-thread methods.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                ClubDeliveryMenFragment_.super.cleanUI();
            }
        }, 0L);
    }

    @Override
    public void getMyDeliveries() {
        // Runs the parent's fetch on the executor with zero delay; any throwable is passed to the
        // default uncaught exception handler instead of ending silently in the worker.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("getMyDeliveries", 0L, "") {
            @Override
            public void execute() {
                try {
                    ClubDeliveryMenFragment_.super.getMyDeliveries();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    @Override
    public void setDeliveryMenAction() {
        // Runs the parent's save request off the main thread, so the network call never blocks the
        // UI; throwables go to the default handler as above.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("setDeliveryMenAction", 0L, "") {
            @Override
            public void execute() {
                try {
                    ClubDeliveryMenFragment_.super.setDeliveryMenAction();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }
}
