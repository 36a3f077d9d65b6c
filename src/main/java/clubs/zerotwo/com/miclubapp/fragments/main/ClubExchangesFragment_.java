/*
 * Adds lifecycle wiring from the AndroidAnnotations library to ClubExchangesFragment. onCreate
 * registers a view-change listener and obtains the service client. onCreateView inflates
 * fragment_club_exchanges when the base class supplies no view. onViewCreated then triggers
 * onViewChanged, which looks up the form fields, attaches click handlers and finally calls init().
 * Several base methods are overridden so UI updates are posted to the main thread, while member
 * and club loading run on a background executor. View references are cleared when the view is
 * destroyed and bound again the next time a view is created.
 */
package clubs.zerotwo.com.miclubapp.fragments.main;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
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

public final class ClubExchangesFragment_
    extends ClubExchangesFragment
    implements BeanHolder, HasViews, OnViewChangedListener
{

    /**
     * Notifier owned by this fragment; it holds the listener registered in init_ and fires it once
     * the view exists.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * Beans stored per class through putBean and read through getBean; putting a second bean for
     * the same class replaces the first.
     */
    private final Map<Class<?>, Object> beans_ = new HashMap<Class<?>, Object>();
    /**
     * Root of the current view hierarchy; it is null before onCreateView and after onDestroyView,
     * and then every lookup through internalFindViewById returns null.
     */
    private View contentView_;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Installs this fragment's notifier as the current one, so the registration made inside
        // init_ attaches to it rather than to whichever notifier was active; the previous one is
        // restored after super.onCreate so other components keep theirs.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // Runs before the base onCreate, so the service field is already set when the base code
        // runs.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        if (contentView_ == null) {
            return null;
        }
        return ((T) contentView_.findViewById(id));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A view returned by the base class takes priority; the layout below is only the fallback.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            // attachToRoot is false because the fragment framework adds the returned view to the
            // container itself.
            contentView_ = inflater.inflate(R.layout.fragment_club_exchanges, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops every bound view reference so the destroyed hierarchy is not kept alive;
        // onViewChanged binds fresh ones when a new view is created.
        contentView_ = null;
        parentLayout = null;
        mServiceProgressView = null;
        parentMembers = null;
        setClub = null;
        setDate = null;
        setDays = null;
        parentFields = null;
    }

    private void init_(Bundle savedInstanceState) {
        // Registers with the notifier installed by onCreate; that notifier calls onViewChanged
        // once onViewCreated fires it.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        service = ClubServiceClient_.getInstance_(getActivity(), this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Fires onViewChanged only after the base onViewCreated, so the lookups see the finished
        // hierarchy.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static ClubExchangesFragment_.FragmentBuilder_ builder() {
        return new ClubExchangesFragment_.FragmentBuilder_();
    }

    @SuppressWarnings({
        "unchecked"
    })
    public<T >
    T getBean(Class<T> beanClass) {
        // Returns null when no bean was stored for the class.
        return ((T) beans_.get(beanClass));
    }

    public<T > void putBean(Class<T> beanClass, T bean) {
        beans_.put(beanClass, bean);
    }

    /**
     * Fields are assigned even when a lookup returns null, for example when an id is absent from
     * the layout; listeners are attached only under null checks, so a missing view is skipped
     * instead of throwing.
     */
    public void onViewChanged(HasViews hasViews) {
        parentLayout = ((RelativeLayout) hasViews.internalFindViewById(R.id.parentLayout));
        mServiceProgressView = hasViews.internalFindViewById(R.id.mServiceProgressView);
        parentMembers = ((LinearLayout) hasViews.internalFindViewById(R.id.parentMembers));
        setClub = ((EditText) hasViews.internalFindViewById(R.id.setClub));
        setDate = ((EditText) hasViews.internalFindViewById(R.id.setDate));
        setDays = ((EditText) hasViews.internalFindViewById(R.id.setDays));
        parentFields = ((LinearLayout) hasViews.internalFindViewById(R.id.parentFields));
        // These two views are only used for click handling, so they stay local instead of being
        // kept in fields.
        View view_setChange = hasViews.internalFindViewById(R.id.setChange);
        View view_showMyExchanges = hasViews.internalFindViewById(R.id.showMyExchanges);
        // Taps on the club, days and date fields are routed to base methods of the same names.
        if (setClub!= null) {
            setClub.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    ClubExchangesFragment_.this.setClub();
                }

            }
            );
        }
        if (setDays!= null) {
            setDays.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    ClubExchangesFragment_.this.setDays();
                }

            }
            );
        }
        if (setDate!= null) {
            setDate.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    ClubExchangesFragment_.this.setDate();
                }

            }
            );
        }
        if (view_setChange!= null) {
            view_setChange.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    ClubExchangesFragment_.this.setChange();
                }

            }
            );
        }
        if (view_showMyExchanges!= null) {
            view_showMyExchanges.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    ClubExchangesFragment_.this.showMyExchanges();
                }

            }
            );
        }
        // init() runs last, after every field and listener is in place.
        init();
    }

    @Override
    public void showProgressDialog(final boolean show) {
        // Posts the base call to the main thread with no delay and returns without waiting, so
        // background work such as getClubes can call it; the next five overrides follow the same
        // pattern.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ClubExchangesFragment_.super.showProgressDialog(show);
            }
        }
        , 0);
    }

    @Override
    protected void showDialogResponse(final String response) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ClubExchangesFragment_.super.showDialogResponse(response);
            }
        }
        , 0);
    }

    @Override
    protected void showToastMesagge(final String response) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ClubExchangesFragment_.super.showToastMesagge(response);
            }
        }
        , 0);
    }

    @Override
    public void showClubes() {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ClubExchangesFragment_.super.showClubes();
            }
        }
        , 0);
    }

    @Override
    public void setListAdapter() {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ClubExchangesFragment_.super.setListAdapter();
            }
        }
        , 0);
    }

    @Override
    public void getUIMembersUser() {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ClubExchangesFragment_.super.getUIMembersUser();
            }
        }
        , 0);
    }

    @Override
    public void getMembersUser() {
        // Runs the base method on a background thread under the task id getMembersUser, with no
        // delay and an empty serial key; the caller returns at once.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("getMembersUser", 0, "") {

            @Override
            public void execute() {
                try {
                    ClubExchangesFragment_.super.getMembersUser();
                } catch (Throwable e) {
                    // Any failure is passed to the process's default uncaught-exception handler
                    // instead of being lost on the executor thread.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    @Override
    public void getClubes() {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("getClubes", 0, "") {

            @Override
            public void execute() {
                try {
                    ClubExchangesFragment_.super.getClubes();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    /**
     * Builder returned by builder(); arguments added to it reach the fragment through
     * setArguments.
     */
    public static class FragmentBuilder_
        extends FragmentBuilder<ClubExchangesFragment_.FragmentBuilder_, ClubExchangesFragment>
    {


        @Override
        public ClubExchangesFragment build() {
            // Creates this subclass rather than the base class, so the wiring above is present,
            // and returns it under the base type.
            ClubExchangesFragment_ fragment_ = new ClubExchangesFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }

    }

}
