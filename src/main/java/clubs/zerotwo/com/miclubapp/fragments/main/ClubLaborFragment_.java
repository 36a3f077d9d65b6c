/*
 * Subclass of ClubLaborFragment that inflates the labor layout, binds its views and the
 * permissions click handler, and supplies the service client. In onCreate it registers with its
 * own notifier. onViewCreated then triggers onViewChanged, which fills the view fields and calls
 * init(). getUIConfig and setConfigInfo are posted to the main thread, along with the dialog
 * helpers, while getLaborConfig runs on a worker thread. onDestroyView releases the bound views.
 */
package clubs.zerotwo.com.miclubapp.fragments.main;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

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

public final class ClubLaborFragment_
        extends ClubLaborFragment
        implements BeanHolder, HasViews, OnViewChangedListener
{

    /**
     * Notifier owned by this fragment. It is made current during onCreate and fired from
     * onViewCreated.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * Bean store keyed by class. A lookup for a class that was never put returns null.
     */
    private final Map<Class<?> , Object > beans_ = new HashMap<Class<?> , Object >();
    /**
     * Inflated root view. It is null outside the span from onCreateView to onDestroyView.
     */
    private View contentView_;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Swapping the static notifier makes init_'s registration land on this instance. Restoring
        // the previous notifier leaves other components unaffected.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View > T internalFindViewById(int id) {
        // Returns null when no view exists, so a late lookup yields null rather than a crash.
        return ((contentView_ == null)?null:((T) contentView_.findViewById(id)));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The labor layout is inflated only if the superclass supplies no view. It is not attached
        // to the container here.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.fragment_club_labor, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        // The base teardown sees the views first, and then the references are dropped.
        super.onDestroyView();
        contentView_ = null;
        submodulesList = null;
        parentLayout = null;
        showMyPermissions = null;
        mServiceProgressView = null;
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // Created before super.onCreate, so the service is available to any base code that runs
        // there.
        service = ClubServiceClient_.getInstance_(getActivity(), this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Triggers onViewChanged only after the base onViewCreated has finished.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static ClubLaborFragment_.FragmentBuilder_ builder() {
        return new ClubLaborFragment_.FragmentBuilder_();
    }

    @SuppressWarnings("unchecked")
    public <T > T getBean(Class<T> beanClass) {
        return ((T)beans_.get(beanClass));
    }

    public <T > void putBean(Class<T> beanClass, T bean) {
        beans_.put(beanClass, bean);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Each lookup searches only inside contentView_. A missing id leaves the field null.
        submodulesList = hasViews.internalFindViewById(R.id.submodulesList);
        parentLayout = ((ViewGroup) hasViews.internalFindViewById(R.id.parentLayout));
        showMyPermissions = ((Button) hasViews.internalFindViewById(R.id.showMyPermissions));
        mServiceProgressView = hasViews.internalFindViewById(R.id.mServiceProgressView);
        // The listener is attached only if the button exists in the layout.
        View view_showMyPermissions = hasViews.internalFindViewById(R.id.showMyPermissions);
        if (view_showMyPermissions != null) {
            view_showMyPermissions.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    ClubLaborFragment_.this.showMyPermissions();
                }

            });
        }
        // init() is called once the views are bound, so it can use parentLayout and
        // mServiceProgressView.
        init();
    }

    @Override
    public void showProgressDialog(final boolean show) {
        // Posted to the main thread, so getLaborConfig can call it from its worker thread.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ClubLaborFragment_.super.showProgressDialog(show);
            }

        }, 0);
    }

    @Override
    protected void showDialogResponse(final String message) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ClubLaborFragment_.super.showDialogResponse(message);
            }

        }, 0);
    }

    @Override
    protected void showToastMesagge(final String message) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ClubLaborFragment_.super.showToastMesagge(message);
            }

        }, 0);
    }

    @Override
    public void getUIConfig() {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ClubLaborFragment_.super.getUIConfig();
            }

        }, 0);
    }

    @Override
    public void setConfigInfo() {
        // Posted to the main thread, so the call at the end of the background load can safely
        // update the button and the RecyclerView.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ClubLaborFragment_.super.setConfigInfo();
            }

        }, 0);
    }

    @Override
    public void getLaborConfig() {
        // The base load runs on a worker thread, and any Throwable is sent to the default
        // uncaught-exception handler.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("getLaborConfig", 0, "") {


            @Override
            public void execute() {
                try {
                    ClubLaborFragment_.super.getLaborConfig();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        });
    }

    /**
     * build returns this subclass with the builder's argument bundle attached, so the bindings
     * above take effect.
     */
    public static class FragmentBuilder_
            extends FragmentBuilder<ClubLaborFragment_.FragmentBuilder_ , ClubLaborFragment >
    {


        @Override
        public ClubLaborFragment build() {
            ClubLaborFragment_ fragment_ = new ClubLaborFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }

    }

}
