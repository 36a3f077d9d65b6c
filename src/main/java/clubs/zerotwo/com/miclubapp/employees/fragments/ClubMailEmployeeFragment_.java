/*
 * Extends the mail fragment with view binding, click wiring and thread dispatch through the
 * AndroidAnnotations API. onCreate registers this fragment with its own view-changed notifier.
 * Once the view exists, onViewCreated fires that notifier, so onViewChanged looks up the widgets,
 * attaches three click handlers and only then calls init(). UI-facing methods are re-posted to the
 * main thread and getMailConfig runs on a background executor, each delegating to the superclass
 * body. builder() returns a builder whose build() produces this subclass with the collected
 * arguments attached.
 */
package clubs.zerotwo.com.miclubapp.employees.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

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

/**
 * Acts as its own view source and view listener, so the lookups in onViewChanged search
 * contentView_.
 */
public final class ClubMailEmployeeFragment_
    extends ClubMailEmployeeFragment
    implements BeanHolder, HasViews, OnViewChangedListener
{

    /**
     * Per-instance notifier that collects the listeners registered during onCreate and fires them
     * from onViewCreated.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * Bean store keyed by class: putBean replaces an earlier entry for the same class, and getBean
     * returns null when nothing is stored.
     */
    private final Map<Class<?> , Object> beans_ = new HashMap<Class<?> , Object> ();
    /**
     * Root view from onCreateView; it is null before that call and after onDestroyView, and then
     * internalFindViewById returns null.
     */
    private View contentView_;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // replaceNotifier installs this instance's notifier and returns the previous one, so the
        // registration inside init_ lands here; the previous notifier is put back after
        // super.onCreate.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // init_ runs before super.onCreate, so service is already set when the superclass's
        // onCreate body runs.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return ((contentView_ == null)?null:(contentView_.findViewById(id)));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A view returned by the superclass is used as is; the mail layout is inflated only when
        // that view is null.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.fragment_employee_club_mail, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // References are cleared after super.onDestroyView so no widget of the discarded view is
        // kept; onViewChanged binds them again for the next view.
        contentView_ = null;
        parentLayout = null;
        mServiceProgressView = null;
        parentAuths = null;
        searchText = null;
        receiveImage = null;
        deliveryImage = null;
        receiveProgress = null;
        deliveryProgress = null;
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // The service instance is obtained with the host activity and this fragment as arguments.
        service = ClubServiceClient_.getInstance_(getActivity(), this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Fires after super.onViewCreated, so onViewChanged, and through it init(), works on the
        // finished view.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static ClubMailEmployeeFragment_.FragmentBuilder_ builder() {
        return new ClubMailEmployeeFragment_.FragmentBuilder_();
    }

    @Override
    @SuppressWarnings("unchecked")
    public<T >T getBean(Class<T> beanClass) {
        // Unchecked cast: the caller's class argument decides the returned type, and a missing
        // entry yields null.
        return ((T) beans_.get(beanClass));
    }

    @Override
    public<T >void putBean(Class<T> beanClass, T bean) {
        beans_.put(beanClass, bean);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Each lookup yields null if the layout lacks that id; the casts rely on the widget types
        // declared in the layout.
        parentLayout = ((ViewGroup) hasViews.internalFindViewById(R.id.parentLayout));
        mServiceProgressView = hasViews.internalFindViewById(R.id.mServiceProgressView);
        parentAuths = ((LinearLayout) hasViews.internalFindViewById(R.id.parentAuths));
        searchText = ((EditText) hasViews.internalFindViewById(R.id.searchText));
        receiveImage = ((ImageView) hasViews.internalFindViewById(R.id.receiveImage));
        deliveryImage = ((ImageView) hasViews.internalFindViewById(R.id.deliveryImage));
        receiveProgress = ((ProgressBar) hasViews.internalFindViewById(R.id.receiveProgress));
        deliveryProgress = ((ProgressBar) hasViews.internalFindViewById(R.id.deliveryProgress));
        View view_inbox = hasViews.internalFindViewById(R.id.receiveAction);
        View view_delivery = hasViews.internalFindViewById(R.id.deliveryAction);
        View view_filter = hasViews.internalFindViewById(R.id.filterButton);
        // Click handlers are attached only to views that were found; they forward to
        // receiveAction, deliveryAction and filterButton.
        if (view_inbox!= null) {
            view_inbox.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    ClubMailEmployeeFragment_.this.receiveAction();
                }

            }
            );
        }
        if (view_delivery!= null) {
            view_delivery.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    ClubMailEmployeeFragment_.this.deliveryAction();
                }

            }
            );
        }
        if (view_filter!= null) {
            view_filter.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    ClubMailEmployeeFragment_.this.filterButton();
                }

            }
            );
        }
        // init() runs last, after every field above has been bound.
        init();
    }

    @Override
    public void showProgressDialog(final boolean show) {
        // Posts the superclass call to the main thread with no delay, so background code such as
        // getMailConfig can call it.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ClubMailEmployeeFragment_.super.showProgressDialog(show);
            }

        }
        , 0);
    }

    @Override
    protected void showDialogResponse(final String msg) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ClubMailEmployeeFragment_.super.showDialogResponse(msg);
            }

        }
        , 0);
    }

    @Override
    protected void showToastMesagge(final String msg) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ClubMailEmployeeFragment_.super.showToastMesagge(msg);
            }

        }
        , 0);
    }

    @Override
    public void getUIMailConfig() {
        // getUIMailConfig and setImages are likewise run on the main thread.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ClubMailEmployeeFragment_.super.getUIMailConfig();
            }

        }
        , 0);
    }

    @Override
    public void setImages() {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ClubMailEmployeeFragment_.super.setImages();
            }

        }
        , 0);
    }

    @Override
    public void getMailConfig() {
        // Runs the superclass body as a background task; any Throwable is handed to the default
        // uncaught-exception handler instead of staying inside the executor.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("getMailConfig", 0, "") {


            @Override
            public void execute() {
                try {
                    ClubMailEmployeeFragment_.super.getMailConfig();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    public static class FragmentBuilder_
        extends FragmentBuilder<ClubMailEmployeeFragment_.FragmentBuilder_, ClubMailEmployeeFragment>
    {


        @Override
        public ClubMailEmployeeFragment build() {
            // The builder creates this subclass rather than the base fragment and attaches the
            // arguments it collected.
            ClubMailEmployeeFragment_ fragment_ = new ClubMailEmployeeFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }

    }

}
