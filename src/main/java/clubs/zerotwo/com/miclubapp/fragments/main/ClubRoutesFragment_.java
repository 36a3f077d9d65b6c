/*
 * Extends the routes screen to bind its views, fill in the action string and the service client,
 * and move the parent's work onto the right threads. onCreate installs this fragment's own view
 * notifier around init_, so the listener registered there belongs to this fragment. onViewCreated
 * then fires onViewChanged, which looks up each view, attaches the two click handlers and finally
 * calls init. Network methods run as background tasks and UI methods are posted to the main
 * thread, so a background fetch can call setupAdapter or the dialogs and have them run on the UI
 * thread.
 */
package clubs.zerotwo.com.miclubapp.fragments.main;

import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.net.ClubServiceClient_;
import clubs.zerotwo.com.miclubapp.wrappers.routes.ClubRoutePerson;

import java.util.HashMap;
import java.util.Map;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.bean.BeanHolder;
import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ClubRoutesFragment_
    extends ClubRoutesFragment
    implements BeanHolder, HasViews, OnViewChangedListener
{

    /**
     * Collects the listeners registered while it is the current notifier and calls them once the
     * view exists.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * Root view from onCreateView. View lookups return null while it is null, which is before the
     * view is created and after onDestroyView.
     */
    private View contentView_;
    /**
     * Per-fragment store of bean instances keyed by class, read and written through getBean and
     * putBean.
     */
    private final Map<Class<?> , Object> beans_ = new HashMap<Class<?> , Object>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // This fragment's notifier is current only for init_ and the parent onCreate; the previous
        // one is then restored so later registrations go elsewhere.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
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
        // Uses a view from the parent if it supplies one, otherwise inflates the routes layout
        // without attaching it to the container.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.fragment_club_routes, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops every view reference so the destroyed hierarchy is not held; onViewChanged assigns
        // them again when a new view is created.
        contentView_ = null;
        parentLayout = null;
        mServiceProgressView = null;
        filterText = null;
        showSingleRoutes = null;
        textPersons = null;
        newsList = null;
    }

    private void init_(Bundle savedInstanceState) {
        // Needs an attached activity, because getActivity supplies both the resources and the
        // client's context.
        Resources resources_ = getActivity().getResources();
        // Registers with whichever notifier is current, which onCreate has just set to this
        // fragment's own.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        serverActionSetPersonRoute = resources_.getString(R.string.action_set_route_person);
        service = ClubServiceClient_.getInstance_(getActivity(), this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Fires onViewChanged now that contentView_ is set, so the lookups can find the views.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    /**
     * Alternative to newInstance; build passes on whatever arguments were set on the builder.
     */
    public static ClubRoutesFragment_.FragmentBuilder_ builder() {
        return new ClubRoutesFragment_.FragmentBuilder_();
    }

    @SuppressWarnings("unchecked")
    @Override
    public <T >T getBean(Class<T> beanClass) {
        return ((T) beans_.get(beanClass));
    }

    @SuppressWarnings("unchecked")
    @Override
    public <T >void putBean(Class<T> beanClass, T bean) {
        beans_.put(beanClass, bean);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Any lookup can return null if the layout lacks that id, and click handlers are attached
        // only to views that were found.
        parentLayout = ((RelativeLayout) hasViews.internalFindViewById(R.id.parentLayout));
        mServiceProgressView = hasViews.internalFindViewById(R.id.mServiceProgressView);
        filterText = ((EditText) hasViews.internalFindViewById(R.id.filterText));
        showSingleRoutes = ((Button) hasViews.internalFindViewById(R.id.showSingleRoutes));
        textPersons = ((TextView) hasViews.internalFindViewById(R.id.textPersons));
        newsList = ((RecyclerView) hasViews.internalFindViewById(R.id.newsList));
        View view_filterButton = hasViews.internalFindViewById(R.id.filterButton);
        if (showSingleRoutes!= null) {
            showSingleRoutes.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    ClubRoutesFragment_.this.showSingleRoutes();
                }

            }
            );
        }
        if (view_filterButton!= null) {
            view_filterButton.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    ClubRoutesFragment_.this.filterButton();
                }

            }
            );
        }
        // Called last so init sees the bound views; init dereferences newsList, so the layout must
        // contain it.
        init();
    }

    @Override
    public void showProgressDialog(final boolean z) {
        // Posts to the main thread with an empty id and no delay, which lets the background
        // fetches show and hide the progress view.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ClubRoutesFragment_.super.showProgressDialog(z);
            }

        }
        , 0);
    }

    @Override
    protected void showDialogResponse(final String message) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ClubRoutesFragment_.super.showDialogResponse(message);
            }

        }
        , 0);
    }

    @Override
    protected void showToastMesagge(final String msg) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ClubRoutesFragment_.super.showToastMesagge(msg);
            }

        }
        , 0);
    }

    @Override
    public void getUIRoutes() {
        // Posted to the UI thread, but the getRoutes it calls is itself dispatched as a background
        // task, so this returns before any routes are loaded.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ClubRoutesFragment_.super.getUIRoutes();
            }

        }
        , 0);
    }

    @Override
    public void setInfoListShow() {
        // Opening the chooser has to happen on the UI thread, and getRoutes calls this from its
        // background task.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ClubRoutesFragment_.super.setInfoListShow();
            }

        }
        , 0);
    }

    @Override
    public void setupAdapter() {
        // getPersonsRoute calls this from a background task, so replacing the adapter is posted to
        // the UI thread.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ClubRoutesFragment_.super.setupAdapter();
            }

        }
        , 0);
    }

    @Override
    public void getRoutes() {
        // Runs the parent's blocking fetch as a background task named after the method, with no
        // delay, keeping network work off the UI thread.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("getRoutes", 0, "") {


            @Override
            public void execute() {
                try {
                    ClubRoutesFragment_.super.getRoutes();
                } catch (Throwable e) {
                    // Any Throwable from the parent method is handed to the default uncaught
                    // exception handler for the current thread.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    @Override
    public void getSingleRoute(final String cod) {
        // cod is a final parameter so the background task can pass it on to the parent.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("getSingleRoute", 0, "") {


            @Override
            public void execute() {
                try {
                    ClubRoutesFragment_.super.getSingleRoute(cod);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    @Override
    public void getPersonsRoute(final String id) {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("getPersonsRoute", 0, "") {


            @Override
            public void execute() {
                try {
                    ClubRoutesFragment_.super.getPersonsRoute(id);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    @Override
    public void setInfoServer(final ClubRoutePerson clubRoutePerson) {
        // The post runs in the background, and its result dialog comes back through the posted
        // showDialogResponse.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("setInfoServer", 0, "") {


            @Override
            public void execute() {
                try {
                    ClubRoutesFragment_.super.setInfoServer(clubRoutePerson);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    /**
     * Its build creates the view-binding subclass and gives it the collected arguments.
     */
    public static class FragmentBuilder_
        extends FragmentBuilder<ClubRoutesFragment_.FragmentBuilder_, ClubRoutesFragment>
    {


        @Override
        public ClubRoutesFragment build() {
            ClubRoutesFragment_ fragment_ = new ClubRoutesFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }

    }

}
