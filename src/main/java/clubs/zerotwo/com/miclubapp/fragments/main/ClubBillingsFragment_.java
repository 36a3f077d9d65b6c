/*
 * Subclass of ClubBillingsFragment that fills in its AndroidAnnotations wiring. It inflates
 * fragment_club_billings when the parent returns no view, binds six view fields and three click
 * handlers once the view exists, then calls init. onCreate registers this object with a notifier
 * installed only for that call. onViewCreated fires that notifier, which leads to onViewChanged,
 * and onDestroyView clears the references. The progress, dialog, toast and billing-display methods
 * are handed to the main thread, and getBillings is handed to a background executor.
 */
package clubs.zerotwo.com.miclubapp.fragments.main;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.LinearLayout;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.fontedViews.EditViewSFUIDisplayThin;
import clubs.zerotwo.com.miclubapp.net.ClubServiceClient_;

import java.util.HashMap;
import java.util.Map;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.bean.BeanHolder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ClubBillingsFragment_ extends ClubBillingsFragment
implements BeanHolder, HasViews, OnViewChangedListener
{

    /**
     * Per-instance notifier that collects the listener registered in init_ and is fired from
     * onViewCreated.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    private View contentView_;
    /**
     * Backing store for BeanHolder lookups, keyed by class.
     */
    private final Map<Class<?>, Object> beans_ = new HashMap<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Installs this instance's notifier as the current one, so the registration in init_ lands
        // on it. The previous notifier is restored right after, so other components being built
        // are not affected.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // Runs before super.onCreate, so the service bean already exists when the parent's
        // onCreate and later callbacks run.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public<T extends View> T internalFindViewById(int id) {
        View view = contentView_;
        if (view == null) {
            return null;
        }
        return ((T) view.findViewById(id));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A view returned by the parent wins. Otherwise the layout is inflated with attachToRoot
        // false, because the fragment manager adds the view to the container itself.
        View view = super.onCreateView(inflater, container, savedInstanceState);
        contentView_ = view;
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.fragment_club_billings, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        // The bound fields are cleared after the parent's onDestroyView, so the fragment holds no
        // destroyed views while it stays alive.
        super.onDestroyView();
        contentView_ = null;
        setEntryDate = null;
        setExitDate = null;
        listView = null;
        parentLayout = null;
        mServiceProgressView = null;
        searchView = null;
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // The service client is built once per onCreate, with this fragment passed as its root.
        service = ClubServiceClient_.getInstance_(getActivity(), this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The parent runs first and then the notifier fires, so onViewChanged sees a fully created
        // view.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public <T> T getBean(Class<T> key) {
        return (T) beans_.get(key);
    }

    @Override
    public <T> void putBean(Class<T> key, T value) {
        beans_.put(key, value);
    }

    /**
     * The fields are bound first, click listeners are attached only to views that exist in the
     * layout, and init() runs last, so init can rely on the bound fields.
     */
    @Override
    public void onViewChanged(HasViews hasViews) {
        setEntryDate = ((EditViewSFUIDisplayThin) hasViews.internalFindViewById(R.id.setEntryDate));
        setExitDate = ((EditViewSFUIDisplayThin) hasViews.internalFindViewById(R.id.setExitDate));
        listView = ((ListView) hasViews.internalFindViewById(R.id.listView));
        parentLayout = ((RelativeLayout) hasViews.internalFindViewById(R.id.parentLayout));
        mServiceProgressView = hasViews.internalFindViewById(R.id.mServiceProgressView);
        searchView = ((LinearLayout) hasViews.internalFindViewById(R.id.searchView));
        {
            View view = hasViews.internalFindViewById(R.id.setEntryDate);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        ClubBillingsFragment_.this.setEntryDate();
                    }
                });
            }
        }
        {
            View view = hasViews.internalFindViewById(R.id.setExitDate);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        ClubBillingsFragment_.this.setExitDate();
                    }
                });
            }
        }
        {
            View view = hasViews.internalFindViewById(R.id.bSearch);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        ClubBillingsFragment_.this.bSearch();
                    }
                });
            }
        }
        init();
    }

    @Override
    public void showProgressDialog(final boolean show) {
        // Hands the parent call to the main thread through UiThreadExecutor, with an empty id and
        // no delay. The same pattern wraps each UI method below.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                ClubBillingsFragment_.super.showProgressDialog(show);
            }
        }, 0L);
    }

    @Override
    protected void showDialogResponse(final String response) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                ClubBillingsFragment_.super.showDialogResponse(response);
            }
        }, 0L);
    }

    @Override
    protected void showToastMesagge(final String response) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                ClubBillingsFragment_.super.showToastMesagge(response);
            }
        }, 0L);
    }

    @Override
    public void getUIBillings(final String sEntryDate, final String sExitDate) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                ClubBillingsFragment_.super.getUIBillings(sEntryDate, sExitDate);
            }
        }, 0L);
    }

    @Override
    public void showBillings() {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                ClubBillingsFragment_.super.showBillings();
            }
        }, 0L);
    }

    @Override
    public void getBillings(final String sEntryDate, final String sExitDate) {
        // The parent's getBillings runs on the background executor under the id "getBillings". The
        // call returns to the caller at once.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("getBillings", 0L, "") {
            @Override
            public void execute() {
                try {
                    ClubBillingsFragment_.super.getBillings(sEntryDate, sExitDate);
                } catch (final Throwable e) {
                    // A Throwable from the parent is passed to the default uncaught-exception
                    // handler, so it is not lost inside the executor.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }
}
