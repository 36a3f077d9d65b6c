/*
 * A subclass of ClubBenefitsFragment that uses the AndroidAnnotations runtime to bind its views,
 * click handlers and service client, and to move its work between threads. onCreate registers the
 * fragment with a notifier and creates the service. After onViewCreated, the notifier calls
 * onViewChanged, which looks up the views, attaches the filter and favourites buttons, and then
 * calls init. Loading then crosses threads: getUICategoryClassifieds runs on the main thread,
 * getCategoryBenefits makes the request in a background task, and setGridAdapter and the dialog
 * and progress methods are posted back to the main thread.
 */
package clubs.zerotwo.com.miclubapp.fragments.main;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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

public final class ClubBenefitsFragment_
    extends ClubBenefitsFragment
    implements BeanHolder, HasViews, OnViewChangedListener
{

    /**
     * This instance's own notifier. It collects the listeners registered during onCreate and fires
     * them once the view exists.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    private View contentView_;
    private final Map<Class<?>, Object> beans_ = new HashMap<Class<?>, Object>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Swaps the static current notifier for this instance's one, so that
        // registerOnViewChangedListener in init_ lands here. The previous notifier is restored
        // afterwards so that other objects are not affected.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Before onCreateView, or after onDestroyView, there is no root view. Every lookup then
        // yields null, and onViewChanged leaves the fields null.
        if (contentView_ == null) {
            return null;
        }
        return ((T) contentView_.findViewById(id));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        // When the parent class supplies no view, the benefits layout is inflated instead. The
        // returned view is kept for later lookups.
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.fragment_club_benefits, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The view references are cleared together with the root. onViewChanged binds them again
        // when a new view is created.
        contentView_ = null;
        gridView = null;
        parentLayout = null;
        mServiceProgressView = null;
        filterText = null;
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // The service client is created before super.onCreate runs, so it exists by the time init
        // starts loading.
        service = ClubServiceClient_.getInstance_(getActivity(), this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Fires onViewChanged after the parent's handling; that is where the views are bound and
        // init runs.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static FragmentBuilder_ builder() {
        return new FragmentBuilder_();
    }

    @SuppressWarnings("unchecked")
    @Override
    public <T >T getBean(Class<T> beanClass) {
        // Returns null for a class never stored with putBean. The map holds one bean per class,
        // and a later put replaces an earlier one.
        return ((T) beans_.get(beanClass));
    }

    @Override
    public <T >void putBean(Class<T> beanClass, T bean) {
        beans_.put(beanClass, bean);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        gridView = hasViews.internalFindViewById(R.id.gridView);
        parentLayout = hasViews.internalFindViewById(R.id.parentLayout);
        mServiceProgressView = hasViews.internalFindViewById(R.id.mServiceProgressView);
        filterText = hasViews.internalFindViewById(R.id.filterText);
        View view_filterButton = hasViews.internalFindViewById(R.id.filterButton);
        View view_showMyFavorites = hasViews.internalFindViewById(R.id.showMyFavorites);
        // If the layout has no such button, no listener is attached.
        if (view_filterButton!= null) {
            view_filterButton.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    filterButton();
                }

            }
            );
        }
        if (view_showMyFavorites!= null) {
            view_showMyFavorites.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    showMyFavorites();
                }

            }
            );
        }
        // init runs last, after every field it uses has been bound.
        init();
    }

    @Override
    public void showProgressDialog(final boolean show) {
        // Posted to the main thread because getCategoryBenefits calls it from a background task,
        // and views may only be touched on the main thread.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ClubBenefitsFragment_.super.showProgressDialog(show);
            }

        }
        , 0);
    }

    @Override
    protected void showDialogResponse(final String response) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ClubBenefitsFragment_.super.showDialogResponse(response);
            }

        }
        , 0);
    }

    @Override
    protected void showToastMesagge(final String response) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ClubBenefitsFragment_.super.showToastMesagge(response);
            }

        }
        , 0);
    }

    @Override
    public void getUICategoryClassifieds() {
        // Runs on the main thread. The call inside reaches the overridden getCategoryBenefits
        // below, which moves the request to a background task.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ClubBenefitsFragment_.super.getUICategoryClassifieds();
            }

        }
        , 0);
    }

    @Override
    public void setGridAdapter() {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ClubBenefitsFragment_.super.setGridAdapter();
            }

        }
        , 0);
    }

    @Override
    public void getCategoryBenefits() {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("getCategoryBenefits", 0, "") {


            @Override
            public void execute() {
                try {
                    // Runs the parent's fetch off the main thread. The parent then calls
                    // setGridAdapter, which this class posts back to the main thread.
                    ClubBenefitsFragment_.super.getCategoryBenefits();
                } catch (Throwable e) {
                    // Any throwable escaping the fetch is passed, with the current thread, to the
                    // default uncaught-exception handler.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(),e);
                }
            }

        }
        );
    }

    public static class FragmentBuilder_
        extends FragmentBuilder <FragmentBuilder_, ClubBenefitsFragment> {


        /**
         * Creates the subclass and hands it whatever arguments the builder collected.
         */
        @Override
        public ClubBenefitsFragment build() {
            ClubBenefitsFragment_ fragment_ = new ClubBenefitsFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }

    }

}
