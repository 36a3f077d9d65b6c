/*
 * Wraps ClubGroupGuestFragment so that its views and service client are filled in and its work
 * runs on the right thread. onCreate registers this object as a view-change listener and sets the
 * service. Once the view exists, onViewChanged looks up parentLayout, mServiceProgressView and
 * menuView and then calls init(). The dialog, toast, repaint, menu and UI-parameter methods are
 * posted to the main thread, while getAccessParameters runs on a background executor, so callers
 * on either thread can use them.
 */
package clubs.zerotwo.com.miclubapp.fragments.main;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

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

public final  class ClubGroupGuestFragment_
    extends ClubGroupGuestFragment
    implements BeanHolder, HasViews, OnViewChangedListener
{

    /**
     * Holds the listeners registered during onCreate; it is fired from onViewCreated, and that is
     * what triggers onViewChanged.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * Per-class store for BeanHolder; looking up a class that was never put returns null.
     */
    private final Map<Class<?> , Object> beans_ = new HashMap<Class<?> , Object>();
    /**
     * Root view of this fragment, kept from onCreateView until onDestroyView; every view lookup
     * goes through it.
     */
    private View contentView_;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The notifier is swapped in before init_ so that registerOnViewChangedListener attaches
        // this fragment to its own notifier, and whatever notifier was active before is put back
        // afterwards.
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
        // Returns null instead of throwing when the view is not created yet or is already
        // destroyed, so bindings done then come out null.
        return ((T)(contentView_ == null?null :contentView_.findViewById(id)));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A view supplied by the superclass wins; fragment_club_group_guest is inflated only when
        // it returns null, and it is not attached to the container here.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.fragment_club_group_guest, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing the root and the bound views lets the old view tree go while the fragment
        // object outlives its view; onViewChanged binds them again for a new view.
        contentView_ = null;
        parentLayout = null;
        mServiceProgressView = null;
        menuView = null;
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // The service client is set before super.onCreate, so it is already there when
        // super.onCreate and init() run.
        service = ClubServiceClient_.getInstance_(getActivity(), this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Fires onViewChanged only after the superclass has handled the new view.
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
        // Any binding is null if the layout lacks that id; init() runs only after all three are
        // assigned.
        parentLayout = ((RelativeLayout) hasViews.internalFindViewById(R.id.parentLayout));
        mServiceProgressView = hasViews.internalFindViewById(R.id.mServiceProgressView);
        menuView = ((LinearLayout) hasViews.internalFindViewById(R.id.menuView));
        init();
    }

    public void showProgressDialog(final boolean show) {
        // Posts the superclass call to the main thread with no delay, so it is safe to call from a
        // background task.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ClubGroupGuestFragment_.super.showProgressDialog(show);
            }
        }
        , 0L);
    }

    protected void showDialogResponse(final String message) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ClubGroupGuestFragment_.super.showDialogResponse(message);
            }
        }
        , 0L);
    }

    protected void showToastMesagge(final String message) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ClubGroupGuestFragment_.super.showToastMesagge(message);
            }
        }
        , 0L);
    }

    public void getUIAccessParameters() {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ClubGroupGuestFragment_.super.getUIAccessParameters();
            }
        }
        , 0L);
    }

    public void repaintFields(final boolean refresh) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ClubGroupGuestFragment_.super.repaintFields(refresh);
            }
        }
        , 0L);
    }

    public void setMenuItems() {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ClubGroupGuestFragment_.super.setMenuItems();
            }
        }
        , 0L);
    }

    public void getAccessParameters() {
        // The superclass method runs on a background thread; any Throwable is handed to the
        // default uncaught-exception handler instead of being lost inside the executor.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("getAccessParameters", 0L, "") {


            @Override
            public void execute() {
                try {
                    ClubGroupGuestFragment_.super.getAccessParameters();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    public static class FragmentBuilder_
        extends FragmentBuilder<FragmentBuilder_, ClubGroupGuestFragment>
    {


        @Override
        public ClubGroupGuestFragment build() {
            // The builder returns this subclass rather than plain ClubGroupGuestFragment, so the
            // bindings above apply, and the builder's arguments are attached before it is
            // returned.
            ClubGroupGuestFragment_ fragment_ = new ClubGroupGuestFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }

    }

}
