/*
 * Subclass that carries out the parent fragment's view binding, click wiring, bean lookup and
 * thread dispatch. onCreate registers it to receive view-changed events and sets the service
 * client. onViewCreated then triggers onViewChanged, which binds the view fields, attaches the two
 * click handlers and finally calls init. Methods marked for the UI thread are posted through
 * UiThreadExecutor, and background ones run through BackgroundExecutor. Each wrapper then calls
 * the parent's version.
 */
package clubs.zerotwo.com.miclubapp.fragments.main;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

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

public final class ClubAcknowledgeFragment_
    extends ClubAcknowledgeFragment
    implements BeanHolder, HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    private View contentView_;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The notifier is swapped for the duration of init_, so its listener registration lands on
        // this fragment's notifier; the previous one is restored afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View > T internalFindViewById(int id) {
        // Returns null before onCreateView and after onDestroyView, so lookups during
        // onViewChanged only work while a view exists.
        return ((contentView_ == null)?null:contentView_.findViewById(id));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            // Used when the parent supplies no view. The view is inflated with attachToRoot false
            // because the fragment manager attaches it.
            contentView_ = inflater.inflate(R.layout.fragment_aknowledge_club, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing the root and every bound field stops the fragment from holding destroyed views;
        // code touching them after this point meets null.
        contentView_ = null;
        parentLayout = null;
        mServiceProgressView = null;
        aknowledgeList = null;
        aknowledgeList2 = null;
        parentTopButtons = null;
        title = null;
        title2 = null;
        title3 = null;
        historyButton = null;
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // The service client is set here, before super.onCreate starts the load chain that uses
        // it.
        service = ClubServiceClient_.getInstance_(getActivity(), this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Fires onViewChanged through the notifier filled in onCreate, so view binding happens
        // only once a view exists.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    /**
     * Beans keyed by class; getBean returns null for any class never passed to putBean.
     */
    private Map<Class<?> , Object> beans_ = new HashMap<Class<?> , Object>();

    public static ClubAcknowledgeFragment_.FragmentBuilder_ builder() {
        return new ClubAcknowledgeFragment_.FragmentBuilder_();
    }

    @Override
    @SuppressWarnings("unchecked")
    public<T > T getBean(Class<T> beanClass) {
        return ((T) beans_.get(beanClass));
    }

    @Override
    public<T > void putBean(Class<T> beanClass, T bean) {
        beans_.put(beanClass, bean);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Each lookup may yield null if the layout lacks that id; the casts fail only when the id
        // exists with another view type.
        parentLayout = ((RelativeLayout) hasViews.internalFindViewById(R.id.parentLayout));
        mServiceProgressView = hasViews.internalFindViewById(R.id.mServiceProgressView);
        aknowledgeList = ((RecyclerView) hasViews.internalFindViewById(R.id.aknowledgeList));
        aknowledgeList2 = ((RecyclerView) hasViews.internalFindViewById(R.id.aknowledgeList2));
        parentTopButtons = ((LinearLayout) hasViews.internalFindViewById(R.id.parentTopButtons));
        title = ((Button) hasViews.internalFindViewById(R.id.title));
        title2 = ((Button) hasViews.internalFindViewById(R.id.title2));
        title3 = ((Button) hasViews.internalFindViewById(R.id.title3));
        historyButton = ((Button) hasViews.internalFindViewById(R.id.historyButton));
        View view_detailButton = hasViews.internalFindViewById(R.id.detailButton);
        if (view_detailButton!= null) {
            view_detailButton.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    ClubAcknowledgeFragment_.this.detailButton();
                }

            }
            );
        }
        if (historyButton!= null) {
            historyButton.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    ClubAcknowledgeFragment_.this.historyButton();
                }

            }
            );
        }
        // Called last, because init reads the fields bound just above.
        init();
    }

    @Override
    public void showProgressDialog(final boolean show) {
        // Posting with delay 0 lets background code call this; the parent's version then runs
        // later on the UI thread.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ClubAcknowledgeFragment_.super.showProgressDialog(show);
            }

        }, 0);
    }

    @Override
    protected void showDialogResponse(final String message) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ClubAcknowledgeFragment_.super.showDialogResponse(message);
            }

        }, 0);
    }

    @Override
    protected void showToastMesagge(final String message) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ClubAcknowledgeFragment_.super.showToastMesagge(message);
            }

        }, 0);
    }

    @Override
    public void showCategories() {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ClubAcknowledgeFragment_.super.showCategories();
            }

        }, 0);
    }

    @Override
    public void getUIConfig() {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ClubAcknowledgeFragment_.super.getUIConfig();
            }

        }, 0);
    }

    @Override
    public void setLabels() {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ClubAcknowledgeFragment_.super.setLabels();
            }

        }, 0);
    }

    @Override
    public void getCategoryDetail() {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("getCategoryDetail", 0, "") {


            @Override
            public void execute() {
                try {
                    ClubAcknowledgeFragment_.super.getCategoryDetail();
                } catch (Throwable e) {
                    // A failure inside the background method is passed to the default
                    // uncaught-exception handler.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    @Override
    public void geAkwnoledgeConfig() {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("geAkwnoledgeConfig", 0, "") {


            @Override
            public void execute() {
                try {
                    ClubAcknowledgeFragment_.super.geAkwnoledgeConfig();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    public static class FragmentBuilder_
        extends FragmentBuilder<ClubAcknowledgeFragment_.FragmentBuilder_, ClubAcknowledgeFragment>
    {


        @Override
        public ClubAcknowledgeFragment build() {
            // Produces the subclass with whatever arguments the builder collected, typed as the
            // parent.
            ClubAcknowledgeFragment_ fragment_ = new ClubAcknowledgeFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }

    }

}
