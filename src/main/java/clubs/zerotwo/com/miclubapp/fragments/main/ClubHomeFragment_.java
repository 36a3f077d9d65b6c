/*
 * Subclass of ClubHomeFragment that inflates the home layout, binds its views and click handlers,
 * and creates both a ClubServiceClient_ and an IAPaGoServiceClient_. Startup follows the same
 * order as the handicap screen. onCreate builds the clients before super.onCreate. onCreateView
 * inflates fragment_club_home_new when the base returns no view. onViewCreated fires
 * onViewChanged, which binds the views and then calls init. Nine overridden methods that deal with
 * dialogs, progress, ads, info, modules and the notification count are posted to the UI thread.
 * Six others run on the background executor, and any throwable from them is passed to the default
 * uncaught handler.
 */
package clubs.zerotwo.com.miclubapp.fragments.main;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.RecyclerView;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.net.ClubServiceClient_;
import clubs.zerotwo.com.miclubapp.paGo.net.IAPaGoServiceClient_;

import java.util.HashMap;
import java.util.Map;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.bean.BeanHolder;
import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ClubHomeFragment_
    extends ClubHomeFragment
    implements BeanHolder, HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    private final Map<Class<?> , Object > beans_ = new HashMap<Class<?> , Object >();
    private View contentView_;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Swaps in this fragment's notifier so the registration in init_ attaches to it, then
        // restores the previous notifier.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // Runs before super.onCreate, so both service fields are set before the base class's
        // onCreate code runs.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Yields null until the layout exists and again after onDestroyView.
        return ((contentView_ == null)?null:((T) contentView_ .findViewById(id)));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The base class's own view wins, and the home layout is inflated only as a fallback.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.fragment_club_home_new, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops the content view and all nine bound views, so a destroyed view tree is not held by
        // a fragment that stays alive.
        contentView_ = null;
        parentLayout = null;
        mServiceProgressView = null;
        adImageParent = null;
        adHeaderImageParent = null;
        adImage = null;
        progressAdImage = null;
        adHeaderImage = null;
        progressAdHeaderImage = null;
        newsList = null;
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // Each client receives the current activity and this fragment. getActivity() is available
        // because onCreate follows attachment.
        service = ClubServiceClient_.getInstance_(getActivity(), this);
        IAservice = IAPaGoServiceClient_.getInstance_(getActivity(), this);
    }

    @Override
    public void onViewCreated(final View view, final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        onViewChangedNotifier_ .notifyViewChanged(this);
    }

    public static ClubHomeFragment_.FragmentBuilder_ builder() {
        return new ClubHomeFragment_.FragmentBuilder_();
    }

    @SuppressWarnings({
        "unchecked"
    })
    public <T extends Object > T getBean(Class<T> beanClass) {
        return ((T) beans_.get(beanClass));
    }

    public <T extends Object > void putBean(Class<T> beanClass, T bean) {
        beans_.put(beanClass, bean);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // These casts throw ClassCastException at binding time if the layout uses other view types
        // under these ids.
        parentLayout = ((ViewGroup) hasViews.internalFindViewById(R.id.parentLayout));
        mServiceProgressView = hasViews.internalFindViewById(R.id.mServiceProgressView);
        adImageParent = ((ViewGroup) hasViews.internalFindViewById(R.id.adImageParent));
        adHeaderImageParent = ((ViewGroup) hasViews.internalFindViewById(R.id.adHeaderImageParent));
        adImage = ((ImageView) hasViews.internalFindViewById(R.id.adImage));
        progressAdImage = ((ProgressBar) hasViews.internalFindViewById(R.id.progressAdImage));
        adHeaderImage = ((ImageView) hasViews.internalFindViewById(R.id.adHeaderImage));
        progressAdHeaderImage = ((ProgressBar) hasViews.internalFindViewById(R.id.progressAdHeaderImage));
        newsList = ((RecyclerView) hasViews.internalFindViewById(R.id.newsList));
        {
            // photoImage is looked up only to attach a click handler and is not kept in a field.
            View view = hasViews.internalFindViewById(R.id.photoImage);
            // The ad containers just bound serve as their own click targets. A missing one simply
            // gets no handler.
            if (adImageParent!= null) {
                adImageParent.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        // Dispatches to the base-class method with the same name as the clicked
                        // container.
                        adImageParent();
                    }

                }
                );
            }
            if (adHeaderImageParent!= null) {
                adHeaderImageParent.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        adHeaderImageParent();
                    }

                }
                );
            }
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        photoImage();
                    }

                }
                );
            }
        }
        // Called only after every field and listener above is set, so the base init sees bound
        // views.
        init();
    }

    @Override
    public void showProgressDialog(final boolean show) {
        // Each UI wrapper posts a Runnable with an empty id and zero delay. It runs on the main
        // thread even when a background task calls it.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ClubHomeFragment_.super.showProgressDialog(show);
            }

        }
        , 0L);
    }

    @Override
    protected void showDialogResponse(final String messageResponse) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ClubHomeFragment_.super.showDialogResponse(messageResponse);
            }

        }
        , 0L);
    }

    @Override
    protected void showToastMesagge(final String message) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ClubHomeFragment_.super.showToastMesagge(message);
            }

        }
        , 0L);
    }

    @Override
    public void checkParametersSystem() {
        // Calls dispatch virtually to this override, so base-class code that calls
        // checkParametersSystem from a worker thread still has it executed on the UI thread. The
        // setup and paint wrappers below follow the same pattern.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ClubHomeFragment_.super.checkParametersSystem();
            }

        }
        , 0L);
    }

    @Override
    public void setupAds() {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ClubHomeFragment_.super.setupAds();
            }

        }
        , 0L);
    }

    @Override
    public void setupHeaderAds() {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ClubHomeFragment_.super.setupHeaderAds();
            }

        }
        , 0L);
    }

    @Override
    public void setupInfo() {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ClubHomeFragment_.super.setupInfo();
            }

        }
        , 0L);
    }

    @Override
    public void paintModules() {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ClubHomeFragment_.super.paintModules();
            }

        }
        , 0L);
    }

    @Override
    public void setNotificationsCount(final int countNotReaded) {
        // The count is captured as a final value, so the posted task uses the value passed in even
        // if the caller's variable changes later.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ClubHomeFragment_.super.setNotificationsCount(countNotReaded);
            }

        }
        , 0L);
    }

    @Override
    public void sendServerFireBaseToken(final String token) {
        // Runs on the background executor with an empty id. logoutServerPaGo does the same, while
        // the other four background tasks use their method names as ids, which is what
        // cancelAll(id) matches.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {


            @Override
            public void execute() {
                try {
                    ClubHomeFragment_.super.sendServerFireBaseToken(token);
                } catch (Throwable e) {
                    // The throwable is forwarded to the default uncaught handler rather than lost
                    // inside the executor.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        });
    }

    @Override
    public void readNotifications() {
        // Tagged "readNotifications" so it can be cancelled by that id.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("readNotifications", 0L, "") {


            @Override
            public void execute() {
                try {
                    ClubHomeFragment_.super.readNotifications();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        });
    }

    @Override
    public void getSystemParametersHome() {
        // Tagged "getSystemParametersHome". checkParametersSystem, the method likely to consume
        // its result, is routed to the UI thread above.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("getSystemParametersHome", 0L, "") {


            @Override
            public void execute() {
                try {
                    ClubHomeFragment_.super.getSystemParametersHome();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        });
    }

    @Override
    public void callCloseSession() {
        // Tagged "callCloseSession" and runs off the UI thread like the other background calls.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("callCloseSession", 0L, "") {


            @Override
            public void execute() {
                try {
                    ClubHomeFragment_.super.callCloseSession();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        });
    }

    @Override
    public void logoutServerPaGo() {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {


            @Override
            public void execute() {
                try {
                    ClubHomeFragment_.super.logoutServerPaGo();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        });
    }

    @Override
    public void getAds() {
        // Tagged "getAds". Updating the ad images afterwards belongs to setupAds and
        // setupHeaderAds, which are posted to the UI thread.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("getAds", 0L, "") {


            @Override
            public void execute() {
                try {
                    ClubHomeFragment_.super.getAds();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        });
    }

    public static class FragmentBuilder_
        extends FragmentBuilder<ClubHomeFragment_.FragmentBuilder_, ClubHomeFragment>
    {


        @Override
        public ClubHomeFragment build() {
            // Builds the subclass so view binding, the service clients and thread routing all
            // apply, and passes along the builder's arguments.
            ClubHomeFragment_ fragment_ = new ClubHomeFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }

    }

}
