/*
 * Extends PGCardsListFragment with the wiring its annotated members need: it looks up the service
 * beans when the fragment is created, binds view fields and click handlers once the view exists,
 * and then calls init(). Methods that touch the UI are reposted to the main thread, while
 * network-facing ones such as getCardsUser or makePayProccess run on a background executor, so the
 * base class can call either kind from any thread. The inflated root kept in contentView_ is the
 * only source for view lookups, so bound fields are null before onCreateView and are cleared after
 * onDestroyView. Instances should come from builder().
 */
package clubs.zerotwo.com.miclubapp.paGo.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.net.ClubServiceClient_;
import clubs.zerotwo.com.miclubapp.paGo.model.IACard;
import clubs.zerotwo.com.miclubapp.paGo.model.IAPayResponse;
import clubs.zerotwo.com.miclubapp.paGo.net.IAPaGoServiceClient_;
import clubs.zerotwo.com.miclubapp.paGo.net.OAuthPaGoServiceClient_;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.bean.BeanHolder;
import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class PGCardsListFragment_
        extends PGCardsListFragment
        implements BeanHolder, HasViews, OnViewChangedListener
{

    /**
     * Root view of the current view hierarchy; null before onCreateView and after onDestroyView,
     * which makes internalFindViewById return null in those windows.
     */
    private View contentView_;
    /**
     * Per-instance notifier; onViewCreated fires it so that onViewChanged runs against this
     * fragment's own views.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * Bean store keyed by class for the BeanHolder contract; getBean returns null for a class that
     * was never put.
     */
    private final Map<Class<?> ,Object> beans_ = new HashMap<>();

    @Override
    public void onCreate(
            Bundle bundle) {
        // Makes this fragment's notifier the current one while init_ runs, so the listener
        // registration inside init_ lands on it; the previous notifier is put back afterwards so
        // other components keep theirs.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // Beans are looked up before super.onCreate so the base class already sees non-null
        // service clients there; getActivity() is available because the fragment is attached
        // before onCreate.
        init_(bundle);
        super.onCreate(bundle);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View > T internalFindViewById(
            int id) {
        // Guards lookups made before the view is inflated or after it is destroyed; callers get
        // null instead of an exception.
        if (contentView_ == null) {
            return null;
        }
        return ((T) contentView_.findViewById(id));
    }

    @Override
    public View onCreateView(
            LayoutInflater inflater,
            ViewGroup container,
            Bundle savedInstanceState) {
        // A view returned by the base class takes precedence; the layout below is inflated only
        // when the base class returns null.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            // attachToRoot is false because the fragment manager adds the returned view to the
            // container itself.
            contentView_ = inflater.inflate(R.layout.activity_pago_cards_list, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops every view reference so a fragment kept on the back stack does not hold on to the
        // destroyed hierarchy; they are bound again on the next onViewCreated.
        contentView_ = null;
        mServiceProgressView = null;
        parentLayout = null;
        cardList = null;
        logoClub = null;
        userLogout = null;
        userLogin = null;
        textPay = null;
    }

    private void init_(Bundle savedInstanceState) {
        // Registers this object as the listener on the notifier swapped in by onCreate, which is
        // what later routes notifyViewChanged to onViewChanged.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        IAservice = IAPaGoServiceClient_.getInstance_(getActivity(), this);
        service = ClubServiceClient_.getInstance_(getActivity(), this);
        PGervice = OAuthPaGoServiceClient_.getInstance_(getActivity(), this);
    }

    @Override
    public void onViewCreated(
            View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs after super.onViewCreated, so the view exists and contentView_ is set when
        // onViewChanged binds fields and calls init().
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    /**
     * Use this instead of constructing PGCardsListFragment directly; only this subclass binds
     * views, injects beans and moves calls between threads.
     */
    public static PGCardsListFragment_.FragmentBuilder_ builder() {
        return new PGCardsListFragment_.FragmentBuilder_();
    }

    @SuppressWarnings("unchecked")
    @Override
    public <T> T getBean(
            Class<T> beanClass) {
        // Unchecked cast: the map is only filled through putBean, which pairs each class with a
        // value of that type.
        return ((T) beans_.get(beanClass));
    }

    @SuppressWarnings("unchecked")
    @Override
    public <T> void putBean(
            Class<T> beanClass, T bean) {
        beans_.put(beanClass, bean);
    }

    @Override
    public void onViewChanged(
            HasViews hasViews) {
        // Each lookup goes through internalFindViewById, so a missing id leaves the field null
        // rather than failing here.
        mServiceProgressView = hasViews.internalFindViewById(R.id.mServiceProgressView);
        parentLayout = ((RelativeLayout) hasViews.internalFindViewById(R.id.parentLayout));
        cardList = ((RecyclerView) hasViews.internalFindViewById(R.id.cardList));
        logoClub = ((ImageView) hasViews.internalFindViewById(R.id.logoClub));
        userLogout = ((ViewGroup) hasViews.internalFindViewById(R.id.userLogout));
        userLogin = ((ViewGroup) hasViews.internalFindViewById(R.id.userLogin));
        textPay = ((TextView) hasViews.internalFindViewById(R.id.textPay));
        {
            // Click handlers are attached only when the id exists in the inflated layout; absent
            // views are skipped silently.
            View view = hasViews.internalFindViewById(R.id.logout);
            if (view != null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        PGCardsListFragment_.this.logout();
                    }

                }
                );
            }
        }
        {
            View view = hasViews.internalFindViewById(R.id.sendButton);
            if (view != null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        PGCardsListFragment_.this.sendButton();
                    }

                }
                );
            }
        }
        {
            View view = hasViews.internalFindViewById(R.id.addCard);
            if (view != null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        PGCardsListFragment_.this.addCard();
                    }

                }
                );
            }
        }
        // init() runs last so every view field and click handler above is already in place when
        // the base class sets up the screen.
        init();
    }

    @Override
    public void showProgressDialog(final boolean show) {
        // Queues the base implementation on the main thread so a background task can toggle
        // progress; the caller does not wait for it to run.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                PGCardsListFragment_.super.showProgressDialog(show);
            }

        }
                , 0);
    }

    @Override
    protected void showDialogResponse(final String mensajeHeader) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                PGCardsListFragment_.super.showDialogResponse(mensajeHeader);
            }

        }
                , 0);
    }

    @Override
    protected void showToastMesagge(final String header) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                PGCardsListFragment_.super.showToastMesagge(header);
            }

        }
                , 0);
    }

    @Override
    protected void refreshUserInterface() {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                PGCardsListFragment_.super.refreshUserInterface();
            }

        }
                , 0);
    }

    @Override
    protected void showCardsUser(final List<IACard> cards) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                PGCardsListFragment_.super.showCardsUser(cards);
            }

        }
                , 0);
    }

    @Override
    public void openPGIntentCard(final String token) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                PGCardsListFragment_.super.openPGIntentCard(token);
            }

        }
                , 0);
    }

    @Override
    public void getConfig() {
        // Runs the base getConfig on a background thread; the task id lets
        // BackgroundExecutor.cancelAll with that id cancel it.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("getConfig", 0, "") {


            @Override
            public void execute() {
                try {
                    PGCardsListFragment_.super.getConfig();
                }
                catch (Throwable e) {
                    // Any failure on the worker thread is handed to the default uncaught exception
                    // handler, so it surfaces the same way as a crash on another thread instead of
                    // being lost inside the executor.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    @Override
    public void getCardsUser() {
        // Same pattern as getConfig: the base method runs off the main thread and any UI updates
        // it makes go through the reposting overrides above.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {


            @Override
            public void execute() {
                try {
                    PGCardsListFragment_.super.getCardsUser();
                }
                catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    @Override
    public void deleteCardUser(final IACard card) {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {


            @Override
            public void execute() {
                try {
                    PGCardsListFragment_.super.deleteCardUser(card);
                }
                catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    /**
     * card and pos are captured as final values, so the background task uses the arguments given
     * at call time.
     */
    @Override
    public void makePayProccess(final IACard card, final int pos) {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {


            @Override
            public void execute() {
                try {
                    PGCardsListFragment_.super.makePayProccess(card, pos);
                }
                catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    @Override
    public void logout(final String email) {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {


            @Override
            public void execute() {
                try {
                    PGCardsListFragment_.super.logout(email);
                }
                catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    @Override
    public void setPayProccessMC(final IAPayResponse _data, final boolean saveCard, final IACard card, final int pos) {
        // Like getConfig, this task carries an id so it can be cancelled by name before it starts.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("setPayProccessMC", 0, "") {


            @Override
            public void execute() {
                try {
                    PGCardsListFragment_.super.setPayProccessMC(_data, saveCard, card, pos);
                }
                catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    @Override
    public void getTokenSS() {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {


            @Override
            public void execute() {
                try {
                    PGCardsListFragment_.super.getTokenSS();
                }
                catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    /**
     * Collects fragment arguments through the FragmentBuilder API and produces the wired subclass.
     */
    public static class FragmentBuilder_
            extends FragmentBuilder<PGCardsListFragment_.FragmentBuilder_, PGCardsListFragment>
    {


        @Override
        public PGCardsListFragment build() {
            PGCardsListFragment_ fragment_ = new PGCardsListFragment_();
            // args holds whatever was set on the builder and becomes the fragment's arguments
            // bundle.
            fragment_.setArguments(args);
            return fragment_;
        }

    }

}
