/*
 * Sets up a contractor access form fragment. Before the parent's onCreate it fills in resource
 * strings and a service client. Once the view exists, it binds the form widgets and their click
 * handlers and then calls init(). Overrides that touch the screen queue the parent's method on the
 * main thread. getAccessParameters, getFields and setContractorGuest run the parent's work on a
 * background executor instead. The calls run in this order: onCreate (init_ registers the
 * listener), then onCreateView, then onViewCreated, which fires the notifier that runs
 * onViewChanged.
 */
package clubs.zerotwo.com.miclubapp.fragments.main;

import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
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

public final class ClubContractorFragment_
    extends ClubContractorFragment
    implements BeanHolder, HasViews, OnViewChangedListener
{

    /**
     * Holds the listener that init_ registers; onViewCreated fires it so that onViewChanged binds
     * the views.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * Keyed by class, so putBean replaces any bean already stored for the same class, and getBean
     * returns null for a class never stored.
     */
    private final Map<Class<?> , Object> beans_ = (new HashMap<Class<?> , Object>());
    /**
     * Non-null only between onCreateView and onDestroyView; internalFindViewById depends on it for
     * every lookup.
     */
    private View contentView_;

    public static FragmentBuilder_ builder() {
        return new FragmentBuilder_();
    }

    @SuppressWarnings("unchecked")
    @Override
    public<T > T getBean(Class<T> clazz) {
        // The cast is unchecked, so a bean stored under the wrong type only fails when the caller
        // assigns the result.
        return ((T) beans_.get(clazz));
    }

    @Override
    public<T > void putBean(Class<T> clazz, T bean) {
        beans_.put(clazz, bean);
    }

    @SuppressWarnings("unchecked")
    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Before the view is created or after it is destroyed, every lookup yields null, and the
        // null checks in onViewChanged tolerate this.
        if (contentView_ == null) {
            return null;
        }
        return ((T) contentView_.findViewById(id));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // This fragment's notifier is swapped in so that the registration inside init_ attaches to
        // it. The previous notifier is restored afterwards, so later registrations elsewhere go
        // back to whichever notifier was active before.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // init_ runs before super.onCreate, so the parent's onCreate already sees serverKey, the
        // contractor access action and the service.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        // If the parent returns no view, the initial form layout is inflated without attaching it
        // to the container; the fragment framework adds it later.
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.fragment_club_contractor_initform, container, false);
        }
        return contentView_;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs after the parent's onViewCreated, so field binding and init() happen only once the
        // parent has handled the new view.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Dropping every view reference once the hierarchy is destroyed stops the fragment from
        // keeping the old views alive. The next onCreateView and onViewCreated bind fresh ones.
        contentView_ = null;
        mServiceProgressView = null;
        parentLayout = null;
        setEntryDate = null;
        setExitDate = null;
        setDocumentType = null;
        setGuestType = null;
        name = null;
        lastName = null;
        numDocument = null;
        email = null;
        car = null;
        comment = null;
        checkSocialSecurity = null;
        parentFields = null;
    }

    private void init_(Bundle savedInstanceState) {
        // getActivity() must return the attached activity here, which holds during onCreate.
        Resources resources_ = getActivity().getResources();
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        serverKey = resources_.getString(R.string.server_key);
        serverActionSetContractorAccess = resources_.getString(R.string.action_set_contractor_accesss);
        service = ClubServiceClient_.getInstance_(getActivity(), this);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Any lookup can yield null when the layout lacks that id. The listener setup below skips
        // null views instead of failing.
        mServiceProgressView = ((View) hasViews.internalFindViewById(R.id.mServiceProgressView));
        parentLayout = ((RelativeLayout) hasViews.internalFindViewById(R.id.parentLayout));
        setEntryDate = ((EditViewSFUIDisplayThin) hasViews.internalFindViewById(R.id.setEntryDate));
        setExitDate = ((EditViewSFUIDisplayThin) hasViews.internalFindViewById(R.id.setExitDate));
        setDocumentType = ((EditViewSFUIDisplayThin) hasViews.internalFindViewById(R.id.setDocumentType));
        setGuestType = ((EditViewSFUIDisplayThin) hasViews.internalFindViewById(R.id.setGuestType));
        name = ((EditViewSFUIDisplayThin) hasViews.internalFindViewById(R.id.name));
        lastName = ((EditViewSFUIDisplayThin) hasViews.internalFindViewById(R.id.lastName));
        numDocument = ((EditViewSFUIDisplayThin) hasViews.internalFindViewById(R.id.numDocument));
        email = ((EditViewSFUIDisplayThin) hasViews.internalFindViewById(R.id.email));
        car = ((EditViewSFUIDisplayThin) hasViews.internalFindViewById(R.id.car));
        comment = ((EditViewSFUIDisplayThin) hasViews.internalFindViewById(R.id.comment));
        checkSocialSecurity = ((CheckBox) hasViews.internalFindViewById(R.id.checkSocialSecurity));
        parentFields = ((LinearLayout) hasViews.internalFindViewById(R.id.parentFields));
        // These three views only receive click handlers, so they are kept in locals rather than
        // stored in fields.
        View view = hasViews.internalFindViewById(R.id.showMyGuest);
        View view0 = hasViews.internalFindViewById(R.id.showMyPreviousGuest);
        View view1 = hasViews.internalFindViewById(R.id.sendGuestButton);
        // Each handler forwards to the parent method of the same purpose. The click's own view
        // argument is ignored.
        if (setEntryDate!= null) {
            setEntryDate.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    ClubContractorFragment_.this.setEntryDate();
                }

            }
            );
        }
        if (setExitDate!= null) {
            setExitDate.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    ClubContractorFragment_.this.setExitDate();
                }

            }
            );
        }
        if (view!= null) {
            view.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    ClubContractorFragment_.this.showMyGuest();
                }

            }
            );
        }
        if (setDocumentType!= null) {
            setDocumentType.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    ClubContractorFragment_.this.setDocumentType();
                }

            }
            );
        }
        if (setGuestType!= null) {
            setGuestType.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    ClubContractorFragment_.this.setGuestType();
                }

            }
            );
        }
        if (view0 != null) {
            view0 .setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view0) {
                    ClubContractorFragment_.this.showMyPreviousGuest();
                }

            }
            );
        }
        if (view1 != null) {
            view1 .setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view1) {
                    ClubContractorFragment_.this.sendGuestButton();
                }

            }
            );
        }
        // init() runs last, after every field and click handler has been bound, so it can rely on
        // them.
        init();
    }

    @Override
    public void showProgressDialog(final boolean show) {
        // The parent's method is queued on the main thread with no delay. The call returns at
        // once, and the parent's work happens later on that thread.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ClubContractorFragment_. super.showProgressDialog(show);
            }

        }
        , 0L);
    }

    @Override
    protected void showDialogResponse(final String response) {
        // Same main-thread queuing, so a response dialog can be requested from a background task
        // such as those below.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ClubContractorFragment_. super.showDialogResponse(response);
            }

        }
        , 0L);
    }

    @Override
    protected void showToastMesagge(final String response) {
        // Lets toast messages be requested from background work; the parent's method runs later on
        // the main thread.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ClubContractorFragment_. super.showToastMesagge(response);
            }

        }
        , 0L);
    }

    @Override
    public void getUIAccessParameters() {
        // Queued on the main thread like the methods above, so the parent's update can be called
        // from any thread.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ClubContractorFragment_. super.getUIAccessParameters();
            }

        }
        , 0L);
    }

    @Override
    public void repaintFields(final boolean clean) {
        // The clean flag is captured as final so the queued task passes the caller's value to the
        // parent unchanged.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ClubContractorFragment_. super.repaintFields(clean);
            }

        }
        , 0L);
    }

    @Override
    public void getUIFields() {
        // Queued on the main thread like the others; callers must not expect the fields to be
        // updated when this returns.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ClubContractorFragment_. super.getUIFields();
            }

        }
        , 0L);
    }

    @Override
    public void getAccessParameters() {
        // The parent's method runs on a worker thread under the task id "getAccessParameters" with
        // no delay. Callers return immediately and get no result back.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("getAccessParameters", 0L, "") {


            @Override
            public void execute() {
                try {
                    ClubContractorFragment_. super.getAccessParameters();
                } catch (Throwable e) {
                    // Any Throwable from the parent is passed to the default uncaught handler with
                    // the worker thread. It therefore reaches the app's normal crash handling
                    // instead of being lost inside the executor.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    @Override
    public void getFields() {
        // Same background pattern as getAccessParameters, under the task id "getFields".
        BackgroundExecutor.execute(new BackgroundExecutor.Task("getFields", 0L, "") {


            @Override
            public void execute() {
                try {
                    ClubContractorFragment_. super.getFields();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    @Override
    public void setContractorGuest() {
        // The parent's submission work runs off the main thread under the task id
        // "setContractorGuest". Results must come back through the main-thread methods above.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("setContractorGuest", 0L, "") {


            @Override
            public void execute() {
                try {
                    ClubContractorFragment_. super.setContractorGuest();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    public static class FragmentBuilder_
        extends FragmentBuilder<FragmentBuilder_, ClubContractorFragment>
    {


        @Override
        public ClubContractorFragment build() {
            // The builder creates this subclass rather than the base class, so the lifecycle
            // wiring above applies. The collected arguments are attached before it returns.
            ClubContractorFragment_ fragment_ = new ClubContractorFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }

    }

}
