/*
 * Subclass of ClubPreExitFragment that does its setup at run time. It inflates the
 * fragment_club_preexit layout when the superclass supplies no view. It binds the view fields and
 * click handlers, and fills in the service client and the pre-exit action string before
 * super.onCreate runs. Methods marked for the main thread are re-run there through
 * UiThreadExecutor, and methods marked for the background are wrapped as named BackgroundExecutor
 * tasks. The view lifecycle sets the order: onCreateView supplies the root, onViewCreated fires
 * the notifier, and onViewChanged binds the fields before it calls init.
 */
package clubs.zerotwo.com.miclubapp.fragments.main;

import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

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

public final class ClubPreExitFragment_
    extends ClubPreExitFragment
    implements BeanHolder, HasViews, OnViewChangedListener
{

    /**
     * Notifier belonging to this instance; onViewChanged is registered with it during onCreate.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * Beans stored by class through putBean and returned by getBean; a class never put gives null.
     */
    private final Map<Class<?> , Object> beans_ = new HashMap<Class<?> , Object>();
    /**
     * Root view returned by onCreateView, used for every view lookup; it is null before creation
     * and after onDestroyView.
     */
    private View contentView_;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Makes this instance's notifier the current one while init_ registers the listener, then
        // puts back the one that was active before.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Returns null when no view exists yet. The unchecked cast throws at the caller if the
        // view's type differs from T.
        return ((contentView_ == null)?null:((T)contentView_.findViewById(id)));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A view from the superclass is kept; the layout is inflated only when it returns null.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.fragment_club_preexit, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        contentView_ = null;
        // Clears every bound view so that no references to the destroyed view tree remain.
        // onViewChanged binds them again for the next view.
        parentLayout = null;
        mServiceProgressView = null;
        textLoading = null;
        exit = null;
        parentData = null;
        filterText = null;
        parentImage = null;
        progressImage = null;
        photoParent = null;
        title1 = null;
    }

    /**
     * Looks up the action string and the service client before super.onCreate, so both are set
     * before any view callback runs.
     */
    private void init_(Bundle savedInstanceState) {
        Resources resources_ = getActivity().getResources();
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        serverSetPreExit = resources_.getString(R.string.action_set_pre_exit_guest);
        service = ClubServiceClient_.getInstance_(getActivity(), this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Fires onViewChanged through the notifier once the view exists.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    /**
     * Builder whose build() returns this subclass with the builder's arguments attached.
     */
    public static FragmentBuilder_ builder() {
        return new FragmentBuilder_();
    }

    @Override
    @SuppressWarnings("unchecked")
    public<T > T getBean(Class<T> clazz) {
        return ((T) beans_.get(clazz));
    }

    @Override
    public<T > void putBean(Class<T> clazz, T bean) {
        beans_.put(clazz, bean);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Casts throw ClassCastException if a layout view has a different type. Ids missing from
        // the layout give null fields.
        parentLayout = ((RelativeLayout) hasViews.internalFindViewById(R.id.parentLayout));
        mServiceProgressView = hasViews.internalFindViewById(R.id.mServiceProgressView);
        textLoading = ((TextView) hasViews.internalFindViewById(R.id.textLoading));
        exit = ((Button) hasViews.internalFindViewById(R.id.exit));
        parentData = ((ViewGroup) hasViews.internalFindViewById(R.id.parentData));
        filterText = ((EditViewSFUIDisplayThin) hasViews.internalFindViewById(R.id.filterText));
        parentImage = ((ImageView) hasViews.internalFindViewById(R.id.parentImage));
        progressImage = ((ProgressBar) hasViews.internalFindViewById(R.id.progressImage));
        photoParent = ((RelativeLayout) hasViews.internalFindViewById(R.id.photoParent));
        title1 = ((TextView) hasViews.internalFindViewById(R.id.title1));
        View view_filterButton = hasViews.internalFindViewById(R.id.filterButton);
        View view_showMyClassifieds = hasViews.internalFindViewById(R.id.showMyClassifieds);
        View view_story = hasViews.internalFindViewById(R.id.story);
        if (view_filterButton!= null) {
            view_filterButton.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    filterButton();
                }

            }
            );
        }
        if (view_showMyClassifieds!= null) {
            view_showMyClassifieds.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    showMyClassifieds();
                }

            }
            );
        }
        // Uses the bound exit field directly; the other clickable views are only looked up
        // locally.
        if (exit!= null) {
            exit.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    exit();
                }

            }
            );
        }
        if (view_story!= null) {
            view_story.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    story();
                }

            }
            );
        }
        // Called last so that init sees every bound field.
        init();
    }

    @Override
    public void showProgressDialog(final boolean show) {
        // Hands the call to the main thread with no delay, so it can be made safely from
        // background tasks such as getGuestDocument.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ClubPreExitFragment_.super.showProgressDialog(show);
            }

        }
        , 0L);
    }

    @Override
    protected void showDialogResponse(final String message) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ClubPreExitFragment_.super.showDialogResponse(message);
            }

        }
        , 0L);
    }

    @Override
    protected void showToastMesagge(final String message) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ClubPreExitFragment_.super.showToastMesagge(message);
            }

        }
        , 0L);
    }

    @Override
    public void setUIpreexit(final boolean clean) {
        // getGuestDocument calls this from its background thread; this hand-off to the main thread
        // is what lets it change view visibility.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ClubPreExitFragment_.super.setUIpreexit(clean);
            }

        }
        , 0L);
    }

    @Override
    public void setDataAdapter() {
        // Runs the superclass's panel fill on the main thread once the background search finishes.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ClubPreExitFragment_.super.setDataAdapter();
            }

        }
        , 0L);
    }

    @Override
    public void getGuestDocument() {
        // The task id "getGuestDocument" is what cancelAll in onDestroy and onDetach matches.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("getGuestDocument", 0L, "") {


            @Override
            public void execute() {
                try {
                    ClubPreExitFragment_.super.getGuestDocument();
                } catch (Throwable e) {
                    // Any Throwable from the body goes to the process's default uncaught-exception
                    // handler instead of staying inside the executor.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    @Override
    public void setGuestRegister() {
        // Registered under its own id "setGuestRegister"; the cancels in the superclass only name
        // "getGuestDocument".
        BackgroundExecutor.execute(new BackgroundExecutor.Task("setGuestRegister", 0L, "") {


            @Override
            public void execute() {
                try {
                    ClubPreExitFragment_.super.setGuestRegister();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    public static class FragmentBuilder_
        extends FragmentBuilder<FragmentBuilder_, ClubPreExitFragment>
    {


        @Override
        public ClubPreExitFragment build() {
            ClubPreExitFragment_ fragment_ = new ClubPreExitFragment_();
            // Attaches the arguments collected by the builder to the new instance.
            fragment_.setArguments(args);
            return fragment_;
        }

    }

}
