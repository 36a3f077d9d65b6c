/*
 * Wraps ClubHotelFragment with view binding, click wiring, service injection and thread dispatch.
 * onCreate installs this instance's notifier around init_ so that init_'s listener registration
 * lands on it. onCreateView inflates fragment_club_hotel when the parent supplies no view, and
 * onViewCreated fires the notifier. That reaches onViewChanged, which looks up the views, attaches
 * the click listeners and finally calls init. Several overrides re-post the parent method: the
 * dialog, toast and UI-configuration methods go to the main thread through UiThreadExecutor, and
 * getHotelConfig goes to BackgroundExecutor.
 */
package clubs.zerotwo.com.miclubapp.fragments.main;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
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

public final class ClubHotelFragment_
    extends ClubHotelFragment
    implements BeanHolder, HasViews, OnViewChangedListener
{

    /**
     * Per-instance notifier; listeners registered while it is installed are called from
     * onViewCreated.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    private View contentView_;
    /**
     * Storage behind the BeanHolder getBean/putBean pair, keyed by class.
     */
    private final Map<Class<?>, Object> beans_ = new HashMap<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // replaceNotifier returns the notifier it displaces, which is restored afterwards so
        // registrations made elsewhere are not captured by this fragment. init_ runs before
        // super.onCreate, so service is already set when the parent's code runs.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Returns null before onCreateView and after onDestroyView; onViewChanged null-checks the
        // views it wires listeners to.
        if (contentView_ == null) {
            return null;
        }
        return ((T)(contentView_.findViewById(id)));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        // The parent's view is preferred; the layout is inflated with attachToRoot false, as the
        // fragment container attaches it itself.
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.fragment_club_hotel, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Dropping every bound view lets the destroyed hierarchy be released; the next
        // onViewChanged binds the fresh views again.
        contentView_ = null;
        parentLayout = null;
        mServiceProgressView = null;
        logoClub = null;
        infoRes = null;
        setInitDate = null;
        setFinalDate = null;
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // The service client is obtained once per onCreate and kept for all later calls, including
        // the background configuration load.
        service = ClubServiceClient_.getInstance_(getActivity(), this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Notifies the listeners registered while this notifier was installed, which includes this
        // fragment through init_, so onViewChanged runs once per created view.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    /**
     * The builder's build() does not go through ClubHotelFragment.newInstance, so only arguments
     * set on the builder reach the fragment.
     */
    public static FragmentBuilder_ builder() {
        return new FragmentBuilder_();
    }

    @Override
    public <T> T getBean(Class<T> key) {
        return (T) beans_.get(key);
    }

    @Override
    public <T> void putBean(Class<T> key, T value) {
        beans_.put(key, value);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // A view missing from the layout leaves its field null; init and the click handlers then
        // use whatever was found.
        parentLayout = ((ViewGroup) hasViews.internalFindViewById(R.id.parentLayout));
        mServiceProgressView = hasViews.internalFindViewById(R.id.mServiceProgressView);
        logoClub = ((ImageView) hasViews.internalFindViewById(R.id.logoClub));
        infoRes = ((TextView) hasViews.internalFindViewById(R.id.infoRes));
        setInitDate = ((EditText) hasViews.internalFindViewById(R.id.setInitDate));
        setFinalDate = ((EditText) hasViews.internalFindViewById(R.id.setFinalDate));
        View view_consult = hasViews.internalFindViewById(R.id.consult);
        View view_showMyReservations = hasViews.internalFindViewById(R.id.showMyReservations);
        if (view_consult!= null) {
            view_consult.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    ClubHotelFragment_.this.consult();
                }
            }
            );
        }
        if (setInitDate!= null) {
            setInitDate.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    ClubHotelFragment_.this.setInitDate();
                }
            }
            );
        }
        if (setFinalDate!= null) {
            setFinalDate.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    ClubHotelFragment_.this.setFinalDate();
                }
            }
            );
        }
        if (view_showMyReservations!= null) {
            view_showMyReservations.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    ClubHotelFragment_.this.showMyReservations();
                }
            }
            );
        }
        // Runs last because init reads infoRes and the other bound fields and hands them to the
        // base class.
        init();
    }

    @Override
    public void showProgressDialog(final boolean message) {
        // Posted with zero delay on the main thread, so callers such as the background
        // getHotelConfig may call this from any thread.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ClubHotelFragment_.super.showProgressDialog(message);
            }
        }
        , 0L);
    }

    @Override
    protected void showDialogResponse(final String message) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ClubHotelFragment_.super.showDialogResponse(message);
            }
        }
        , 0L);
    }

    @Override
    protected void showToastMesagge(final String error) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ClubHotelFragment_.super.showToastMesagge(error);
            }
        }
        , 0L);
    }

    @Override
    public void  getUIConfigHotel() {
        // Re-posts to the main thread, where the parent method calls getHotelConfig, whose
        // override here moves the work to a background task.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ClubHotelFragment_.super.getUIConfigHotel();
            }
        }
        , 0L);
    }

    @Override
    public void getHotelConfig() {
        // Queued as task "getHotelConfig" with no delay and an empty serial id; any Throwable from
        // the parent body goes to the thread's default uncaught-exception handler instead of being
        // dropped.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("getHotelConfig", 0L, "") {


            @Override
            public void execute() {
                try {
                    ClubHotelFragment_.super.getHotelConfig();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        }
        );
    }

    public static class FragmentBuilder_
        extends FragmentBuilder<FragmentBuilder_, ClubHotelFragment>
    {


        @Override
        public ClubHotelFragment build() {
            // Builds a ClubHotelFragment_ directly with the builder's accumulated arguments.
            ClubHotelFragment_ fragment_ = new ClubHotelFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }
    }

}
