/*
 * Subclass of ClubGuestFragment that supplies its views, resource strings and service client and
 * decides which thread each step runs on. onCreate registers it for view-change notice and reads
 * server_key, action_set_guest_member and the service. onViewCreated then triggers onViewChanged,
 * which binds the views, attaches the showMyGuest click and calls init(). getUIGuests,
 * setListAdapter and the message methods are posted to the main thread, while getFields and
 * addGuest run on a background executor, so the load chain init, getUIGuests, getFields,
 * setListAdapter moves from the main thread to the background and back.
 */
package clubs.zerotwo.com.miclubapp.fragments.main;

import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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

public final  class ClubGuestFragment_
    extends ClubGuestFragment
    implements BeanHolder, HasViews, OnViewChangedListener
{

    /**
     * Collects the listeners registered in onCreate; fired from onViewCreated.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    private final Map<Class<?> , Object> beans_ = new HashMap<Class<?> , Object>();
    private View contentView_;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Swapping in this fragment's notifier around init_ makes registerOnViewChangedListener
        // attach to it; the earlier notifier is restored afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @SuppressWarnings({
        "unchecked"
    })
    @Override
    public<T extends View > T internalFindViewById(int id) {
        // contentView_ is null before onCreateView and after onDestroyView, so lookups at those
        // times give null bindings.
        return ((T)(contentView_ == null?null :contentView_.findViewById(id)));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            // Falls back to fragment_club_user_guests only when the superclass supplies no view;
            // it is not attached to the container here.
            contentView_ = inflater.inflate(R.layout.fragment_club_user_guests, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Dropping the view references lets the old view tree go while the fragment object lives
        // on; onViewChanged binds them again for a new view.
        contentView_ = null;
        listView = null;
        parentLayout = null;
        mServiceProgressView = null;
        textViewGuest = null;
    }

    private void init_(Bundle savedInstanceState) {
        // Needs an attached activity, because getActivity() is dereferenced during onCreate.
        Resources resources_ = getActivity().getResources();
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        serverKey = resources_.getString(R.string.server_key);
        actionSetGuest = resources_.getString(R.string.action_set_guest_member);
        // The service is set before super.onCreate so it is ready for every later call.
        service = ClubServiceClient_.getInstance_(getActivity(), this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs onViewChanged, so init() happens only after the superclass has handled the new
        // view.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static FragmentBuilder_ builder() {
        return new FragmentBuilder_();
    }

    @SuppressWarnings({
        "unchecked"
    })
    @Override
    public<T> T getBean(Class<T> clazz) {
        return ((T) beans_.get(clazz));
    }

    @Override
    public<T> void putBean(Class<T> clazz, T bean) {
        beans_.put(clazz, bean);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        listView = ((ListView) hasViews.internalFindViewById(R.id.listView));
        parentLayout = ((RelativeLayout) hasViews.internalFindViewById(R.id.parentLayout));
        mServiceProgressView = hasViews.internalFindViewById(R.id.mServiceProgressView);
        textViewGuest = ((TextView) hasViews.internalFindViewById(R.id.textViewGuest));
        // The showMyGuest click is wired only if the layout has that view.
        View view = hasViews.internalFindViewById(R.id.showMyGuest);
        if (view!= null) {
            view.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    ClubGuestFragment_.this.showMyGuest();
                }
            });
        }
        // init() comes last because it uses listView and textViewGuest, which are bound above.
        init();
    }

    public void showProgressDialog(final boolean show) {
        // Posts the superclass call to the main thread, which lets getFields and addGuest call it
        // from their background thread.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ClubGuestFragment_.super.showProgressDialog(show);
            }
        }
        , 0L);
    }

    protected void showDialogResponse(final String message) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ClubGuestFragment_.super.showDialogResponse(message);
            }
        }
        , 0L);
    }

    protected void showToastMesagge(final String message) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ClubGuestFragment_.super.showToastMesagge(message);
            }
        }
        , 0L);
    }

    public void getUIGuests() {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ClubGuestFragment_.super.getUIGuests();
            }
        }
        , 0L);
    }

    public void setListAdapter() {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ClubGuestFragment_.super.setListAdapter();
            }
        }
        , 0L);
    }

    public void getFields() {
        // Runs the network fetch off the main thread; any Throwable goes to the default
        // uncaught-exception handler rather than being lost in the executor.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("getFields", 0L, "") {


            @Override
            public void execute() {
                try {
                    ClubGuestFragment_.super.getFields();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    public void addGuest() {
        // Same background handling as getFields; the guest post and the reload that follows it
        // both start from this task.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("addGuest", 0L, "") {


            @Override
            public void execute() {
                try {
                    ClubGuestFragment_.super.addGuest();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    public static class FragmentBuilder_
        extends FragmentBuilder<FragmentBuilder_, ClubGuestFragment>
    {


        @Override
        public ClubGuestFragment build() {
            // Builds the subclass and attaches the builder's arguments before returning it.
            ClubGuestFragment_ fragment_ = new ClubGuestFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }

    }

}
