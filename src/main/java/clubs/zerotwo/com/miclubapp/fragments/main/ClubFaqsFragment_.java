/*
 * Adds lifecycle wiring from the AndroidAnnotations library to ClubFaqsFragment. onCreate
 * registers a view-change listener and obtains the service client. onCreateView inflates
 * fragment_club_faqs when the base class returns no view. onViewCreated triggers onViewChanged,
 * which binds the list, header, filter field and progress view, attaches the filter button handler
 * and then calls init(). Progress, dialog, toast and adapter updates are posted to the main
 * thread, and getCategories runs on a background executor; view references are cleared in
 * onDestroyView.
 */
package clubs.zerotwo.com.miclubapp.fragments.main;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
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

public final class ClubFaqsFragment_
    extends ClubFaqsFragment
    implements BeanHolder, HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    private final Map<Class<?>, Object> beans_ = new HashMap<Class<?>, Object>();
    private View contentView_;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Swaps in this fragment's notifier around init_ and the base onCreate, so the listener
        // registration lands on it, then restores the previous notifier.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // contentView_ is null before onCreateView and after onDestroyView, so onViewChanged would
        // then get null for every id.
        if (contentView_ == null) {
            return null;
        }
        return ((T) contentView_.findViewById(id));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            // Fallback inflation; attachToRoot is false because the framework attaches the
            // returned view itself.
            contentView_ = inflater.inflate(R.layout.fragment_club_faqs, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the destroyed hierarchy; the next onViewCreated binds these fields again.
        contentView_ = null;
        listView = null;
        parentLayout = null;
        mServiceProgressView = null;
        textViewHeader = null;
        filterText = null;
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // The service client is obtained during onCreate, before any view or init() exists.
        service = ClubServiceClient_.getInstance_(getActivity(), this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Notifies only after the base onViewCreated, so onViewChanged sees the complete view.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static ClubFaqsFragment_.FragmentBuilder_ builder() {
        return new ClubFaqsFragment_.FragmentBuilder_();
    }

    @SuppressWarnings({
        "unchecked"
    })
    public<T >
    T getBean(Class<T> beanClass) {
        return ((T) beans_.get(beanClass));
    }

    public<T > void putBean(Class<T> beanClass, T bean) {
        beans_.put(beanClass, bean);
    }

    /**
     * A missing filterButton id leaves the button without a handler instead of throwing; the bound
     * fields may likewise end up null.
     */
    public void onViewChanged(HasViews hasViews) {
        listView = ((ListView) hasViews.internalFindViewById(R.id.listView));
        parentLayout = ((RelativeLayout) hasViews.internalFindViewById(R.id.parentLayout));
        mServiceProgressView = hasViews.internalFindViewById(R.id.mServiceProgressView);
        textViewHeader = ((TextView) hasViews.internalFindViewById(R.id.textViewHeader));
        filterText = ((EditText) hasViews.internalFindViewById(R.id.filterText));
        View view_filterButton = hasViews.internalFindViewById(R.id.filterButton);
        if (view_filterButton!= null) {
            view_filterButton.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    ClubFaqsFragment_.this.filterButton();
                }

            }
            );
        }
        // init() runs only after the fields and the button handler are set.
        init();
    }

    @Override
    public void showProgressDialog(final boolean show) {
        // Posts to the main thread with no delay and returns at once, so background work such as
        // getCategories can update the progress view; showDialogResponse, showToastMesagge and
        // setListAdapter follow the same pattern.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ClubFaqsFragment_.super.showProgressDialog(show);
            }
        }
        , 0);
    }

    @Override
    protected void showDialogResponse(final String response) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ClubFaqsFragment_.super.showDialogResponse(response);
            }
        }
        , 0);
    }

    @Override
    protected void showToastMesagge(final String response) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ClubFaqsFragment_.super.showToastMesagge(response);
            }
        }
        , 0);
    }

    @Override
    public void setListAdapter() {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ClubFaqsFragment_.super.setListAdapter();
            }
        }
        , 0);
    }

    @Override
    public void getCategories() {
        // The base getCategories runs on a background thread under the task id getCategories, and
        // the caller does not wait for it.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("getCategories", 0, "") {

            @Override
            public void execute() {
                try {
                    ClubFaqsFragment_.super.getCategories();
                } catch (Throwable e) {
                    // Errors reach the default uncaught-exception handler rather than vanishing on
                    // the worker thread.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    public static class FragmentBuilder_
        extends FragmentBuilder<ClubFaqsFragment_.FragmentBuilder_, ClubFaqsFragment>
    {


        @Override
        public ClubFaqsFragment build() {
            // Builds this subclass so the lifecycle wiring applies, passing along the arguments
            // collected by the builder.
            ClubFaqsFragment_ fragment_ = new ClubFaqsFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }

    }

}
