/*
 * Wraps ClubVaccinationFragment so that it works with the Android fragment lifecycle. onCreate
 * injects the service client and registers for view callbacks. onCreateView inflates the
 * vaccination layout when the parent supplies no view. onViewCreated triggers onViewChanged, which
 * binds the five views, attaches the three click listeners and calls init(). getUIConfig,
 * setConfigInfo and the dialog helpers re-post their parent calls to the main thread, while
 * getVaccineConfig runs on a background executor. Because the parent calls these methods through
 * normal dispatch, its load chain moves between threads through these overrides.
 */
package clubs.zerotwo.com.miclubapp.fragments.main;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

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

public final class ClubVaccinationFragment_
    extends ClubVaccinationFragment
    implements BeanHolder, HasViews, OnViewChangedListener
{

    /**
     * Root view from onCreateView. internalFindViewById searches only inside it, and it is null
     * before creation and after onDestroyView.
     */
    private View contentView_;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    private final Map<Class<?>, Object> beans_ = new HashMap<Class<?>, Object> ();

    public ClubVaccinationFragment_() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The static current notifier is swapped so the registration in init_ targets this
        // fragment, and it is restored afterwards so later objects do not register here.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public<T extends View> T internalFindViewById(int id) {
        // Returns null when no view exists, so early or late lookups leave fields null instead of
        // throwing.
        return ((contentView_ == null)?null:contentView_.findViewById(id));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            // The layout is inflated only when the parent returns null. attachToRoot is false
            // because the fragment manager attaches the view.
            contentView_ = inflater.inflate(R.layout.fragment_club_vaccination, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing these references lets the old view be collected, and a new view is bound again
        // through onViewChanged.
        contentView_ = null;
        parentLayout = null;
        mServiceProgressView = null;
        bAreVaccine = null;
        bRegisterVaccine = null;
        bRegisterDateVaccination = null;
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // Assigned before super.onCreate, so the service is ready before any view callback can
        // start a request.
        service = ClubServiceClient_.getInstance_(getActivity(), this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // onViewChanged runs only after the parent's own onViewCreated has finished.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static ClubVaccinationFragment_ .FragmentBuilder_ builder() {
        return new ClubVaccinationFragment_ .FragmentBuilder_();
    }

    @SuppressWarnings("unchecked")
    public <T> T getBean(Class<T> beanClass) {
        return ((T) beans_.get(beanClass));
    }

    public <T> void putBean(Class<T> beanClass, T bean) {
        beans_.put(beanClass, bean);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Fields are assigned before init runs, because init and the load chain read them.
        parentLayout = ((ViewGroup) hasViews.internalFindViewById(R.id.parentLayout));
        mServiceProgressView = hasViews.internalFindViewById(R.id.mServiceProgressView);
        bAreVaccine = ((Button) hasViews.internalFindViewById(R.id.bAreVaccine));
        bRegisterVaccine = ((Button) hasViews.internalFindViewById(R.id.bRegisterVaccine));
        bRegisterDateVaccination = ((Button) hasViews.internalFindViewById(R.id.bRegisterDateVaccination));
        // A listener is attached only if its button exists in the layout; a missing id leaves that
        // button null and unwired.
        if (bAreVaccine!= null) {
            bAreVaccine.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ClubVaccinationFragment_.this.bAreVaccine();
                }
            });
        }
        if (bRegisterVaccine!= null) {
            bRegisterVaccine.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ClubVaccinationFragment_.this.bRegisterVaccine();
                }
            });
        }
        if (bRegisterDateVaccination!= null) {
            bRegisterDateVaccination.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ClubVaccinationFragment_.this.bRegisterDateVaccination();
                }
            });
        }
        // init comes last, after every view is bound and every listener is attached.
        init();
    }

    @Override
    public void showProgressDialog(final boolean show) {
        // Each UI override posts the parent call to the main thread, so the background
        // getVaccineConfig can safely toggle the spinner and show dialogs; the caller does not
        // wait.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                ClubVaccinationFragment_.super.showProgressDialog(show);
            }
        }, 0);
    }

    @Override
    protected void showDialogResponse(final String msg) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                ClubVaccinationFragment_.super.showDialogResponse(msg);
            }
        }, 0);
    }

    @Override
    protected void showToastMesagge(final String msg) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                ClubVaccinationFragment_.super.showToastMesagge(msg);
            }
        }, 0);
    }

    @Override
    public void getUIConfig() {
        // Posting means the call from init returns at once. The parent's getUIConfig then calls
        // getVaccineConfig, which resolves to the override below and moves to a background thread.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                ClubVaccinationFragment_.super.getUIConfig();
            }
        }, 0);
    }

    @Override
    public void setConfigInfo() {
        // The parent's getVaccineConfig calls this from its background thread, and the button
        // updates are posted to the main thread.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                ClubVaccinationFragment_.super.setConfigInfo();
            }
        }, 0);
    }

    @Override
    public void getVaccineConfig() {
        // The fetch runs off the main thread. Any Throwable goes to the process-wide default
        // handler instead of vanishing inside the executor.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("getVaccineConfig", 0, "") {
            @Override
            public void execute() {
                try {
                    ClubVaccinationFragment_.super.getVaccineConfig();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    public static class FragmentBuilder_
        extends FragmentBuilder<ClubVaccinationFragment_ .FragmentBuilder_, ClubVaccinationFragment>
    {


        @Override
        public ClubVaccinationFragment build() {
            // Builds the subclass, so injection and view binding happen, and attaches the
            // arguments collected by the builder.
            ClubVaccinationFragment_ fragment_ = new ClubVaccinationFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }

    }

}
