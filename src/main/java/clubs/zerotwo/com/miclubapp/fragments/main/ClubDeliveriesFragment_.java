/*
 * Subclass that binds the views, attaches the click listeners, supplies the service client, and
 * moves the base class's work onto the right threads. getConfig and getProducts run on
 * BackgroundExecutor, while the progress, dialog, toast, config and list-building methods are
 * handed to UiThreadExecutor so that they run on the main thread. onCreate registers this fragment
 * with its own view notifier. When onViewCreated fires, the notifier calls onViewChanged, which
 * looks up the views, attaches the listeners and then calls init. onDestroyView nulls every view
 * field, so later UI calls see null views.
 */
package clubs.zerotwo.com.miclubapp.fragments.main;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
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

public final class ClubDeliveriesFragment_
    extends ClubDeliveriesFragment
    implements BeanHolder, HasViews, OnViewChangedListener
{

    private View contentView_;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    private final Map<Class<?> , Object> beans_ = new HashMap<Class<?> , Object>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The fragment's own notifier is swapped in so that the registration in init_ goes to it,
        // and the previous notifier is restored afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // init_ runs before super.onCreate, so the service client exists before the base onCreate
        // starts getConfig.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    /**
     * Returns null before the view is created and after it is destroyed.
     */
    public <T extends View> T internalFindViewById(int id) {
        View view = this.contentView_;
        if (view == null) {
            return null;
        }
        return ((T) view.findViewById(id));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Falls back to inflating the delivery layout when the parent returns no view.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.fragment_club_deliveries, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // With these fields null, setListAdapter returns early at its listView check and the clock
        // runnable skips its text updates.
        contentView_ = null;
        listView = null;
        textCountShopping = null;
        parentLayout = null;
        mServiceProgressView = null;
        filterButton = null;
        mTurnTimerTextView = null;
        clockContainerLayout = null;
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // Fills the @Bean service field with a client instance for this fragment.
        service = ClubServiceClient_.getInstance_(getActivity(), this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Triggers onViewChanged, which binds the views and runs init.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    /**
     * Dependency injector for fragment: use
     * <code><pre>
     * MyFragment f = MyFragment_.builder().build();
     * </pre></code>
     * instead of the classic
     * <code><pre>
     * MyFragment f = new MyFragment_();
     * </pre></code>
     * 
     */
    public static ClubDeliveriesFragment_ .FragmentBuilder_ builder() {
        return new ClubDeliveriesFragment_ .FragmentBuilder_();
    }

    @SuppressWarnings("unchecked")
    public <T> T getBean(Class<T> beanClass) {
        return ((T) beans_.get(beanClass));
    }

    public <T> void putBean(Class<T> beanClass, T bean) {
        beans_.put(beanClass, bean);
    }

    /**
     * Each listener is attached only if its view was found, and init runs last so that every view
     * field is set before the base setup uses it.
     */
    public void onViewChanged(HasViews hasViews) {
        listView = ((ListView) hasViews.internalFindViewById(R.id.listView));
        textCountShopping = ((TextView) hasViews.internalFindViewById(R.id.textCountShopping));
        parentLayout = ((RelativeLayout) hasViews.internalFindViewById(R.id.parentLayout));
        mServiceProgressView = hasViews.internalFindViewById(R.id.mServiceProgressView);
        filterButton = ((Button) hasViews.internalFindViewById(R.id.filterButton));
        mTurnTimerTextView = ((TextView) hasViews.internalFindViewById(R.id.mTurnTimerTextView));
        clockContainerLayout = hasViews.internalFindViewById(R.id.clockContainerLayout);
        View view_shopingEvent = hasViews.internalFindViewById(R.id.shopingEvent);
        View view_bShowOrders = hasViews.internalFindViewById(R.id.bShowOrders);
        if (filterButton!= null) {
            filterButton.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    ClubDeliveriesFragment_.this.filterButton();
                }

            }
            );
        }
        if (view_shopingEvent!= null) {
            view_shopingEvent.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    ClubDeliveriesFragment_.this.shopingEvent();
                }

            }
            );
        }
        if (view_bShowOrders!= null) {
            view_bShowOrders.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    ClubDeliveriesFragment_.this.bShowOrders();
                }

            }
            );
        }
        init();
    }

    @Override
    public void showProgressDialog(final boolean status) {
        // Hands the base method to UiThreadExecutor so it runs on the main thread, which lets the
        // background methods call it directly.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ClubDeliveriesFragment_.super.showProgressDialog(status);
            }

        }
        , 0);
    }

    @Override
    protected void showDialogResponse(final String response) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ClubDeliveriesFragment_.super.showDialogResponse(response);
            }

        }
        , 0);
    }

    @Override
    protected void showToastMesagge(final String response) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ClubDeliveriesFragment_.super.showToastMesagge(response);
            }

        }
        , 0);
    }

    @Override
    public void setConfigData() {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ClubDeliveriesFragment_.super.setConfigData();
            }

        }
        , 0);
    }

    @Override
    public void setListAdapter() {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ClubDeliveriesFragment_.super.setListAdapter();
            }

        }
        , 0);
    }

    @Override
    public void getConfig() {
        // Runs the base getConfig through BackgroundExecutor; any Throwable is passed to the
        // thread's default uncaught-exception handler.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("getConfig", 0, "") {


            @Override
            public void execute() {
                try {
                    ClubDeliveriesFragment_.super.getConfig();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    @Override
    public void getProducts() {
        // Same as getConfig: the base getProducts runs through BackgroundExecutor, and failures go
        // to the default handler.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("getProducts", 0, "") {


            @Override
            public void execute() {
                try {
                    ClubDeliveriesFragment_.super.getProducts();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    /**
     * A fragment builder for {@link ClubDeliveriesFragment}, which can be used
     * to put arguments in the fragment.
     * Call {@link #build()} to get the fragment once you've added all your arguments.
     * 
     */
    public static class FragmentBuilder_
        extends FragmentBuilder<FragmentBuilder_, ClubDeliveriesFragment>
    {


        /**
         * Only sets the builder's arguments, so it does not add the "module" and "showDetail"
         * entries that newInstance adds.
         */
        @Override
        public ClubDeliveriesFragment build() {
            ClubDeliveriesFragment_ fragment_ = new ClubDeliveriesFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }

    }

}
