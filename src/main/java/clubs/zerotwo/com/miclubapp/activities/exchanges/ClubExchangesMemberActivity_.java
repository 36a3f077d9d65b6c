/*
 * Adds to the member exchange list the view binding, the service client and the thread switching
 * its fetch depends on. onCreate installs its own view notifier, runs init_ to register and obtain
 * the service client, then calls the parent onCreate, which may already start a fetch, and finally
 * sets the layout. Setting the layout triggers onViewChanged, which binds the four views and calls
 * init(). getExchanges is queued on a background thread under the id "getExchanges", which the
 * parent's onStop and onDestroy cancel; setListAdapter and the dialog helpers are handed to the
 * main thread.
 */
package clubs.zerotwo.com.miclubapp.activities.exchanges;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.net.ClubServiceClient_;

import java.util.HashMap;
import java.util.Map;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.bean.BeanHolder;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ClubExchangesMemberActivity_ extends ClubExchangesMemberActivity
    implements BeanHolder, HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    /**
     * Runs before super.onCreate because the parent's onCreate can call getExchanges, which needs
     * service to be set.
     */
    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        service = ClubServiceClient_.getInstance_(this, null);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Registration inside init_ attaches to the notifier swapped in here; the previous one is
        // restored right after super.onCreate.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // A fetch started in super.onCreate runs in the background, while setListAdapter is queued
        // to the main thread and so normally runs after this line has bound listView and
        // noReservationText.
        setContentView(R.layout.activity_club_exchanges_member);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    /**
     * Per-class bean store; a second put for the same class overwrites and an unknown class yields
     * null.
     */
    private Map<Class<?> , Object > beans_ = new HashMap<Class<?> , Object >();

    @Override
    public < T extends View > T internalFindViewById(int id) {
        return ((T) findViewById(id));
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Any id missing from the layout leaves its field null, and init() then uses listView
        // without a check.
        noReservationText = ((TextView) hasViews.internalFindViewById(R.id.noReservationText));
        parentLayout = ((RelativeLayout) hasViews.internalFindViewById(R.id.parentLayout));
        mServiceProgressView = hasViews.internalFindViewById(R.id.mServiceProgressView);
        listView = ((ListView) hasViews.internalFindViewById(R.id.listView));
        // Called after all four fields are assigned, so init() can set the click listener on
        // listView.
        init();
    }

    public static ClubExchangesMemberActivity_ .IntentBuilder_ intent(Context context) {
        return new ClubExchangesMemberActivity_ .IntentBuilder_(context);
    }

    public static ClubExchangesMemberActivity_ .IntentBuilder_ intent(Fragment supportFragment) {
        return new ClubExchangesMemberActivity_ .IntentBuilder_(supportFragment);
    }

    public static ClubExchangesMemberActivity_ .IntentBuilder_ intent(androidx.fragment.app.Fragment fragment) {
        return new ClubExchangesMemberActivity_ .IntentBuilder_(fragment);
    }

    @Override
    public < T >T getBean(Class<T> clazz) {
        return ((T) beans_.get(clazz));
    }

    @Override
    public < T >void putBean(Class<T> clazz, T bean) {
        beans_.put(clazz, bean);
    }

    @Override
    public void showProgressDialog(final boolean show) {
        // The parent's call is handed to the main thread, so getExchanges can show or hide
        // progress from its worker thread.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ClubExchangesMemberActivity_ .super.showProgressDialog(show);
            }

        }
        , 0);
    }

    @Override
    protected void showDialogResponse(final String errorResponse) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ClubExchangesMemberActivity_ .super.showDialogResponse(errorResponse);
            }

        }
        , 0);
    }

    @Override
    protected void showToastMesagge(final String message) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ClubExchangesMemberActivity_ .super.showToastMesagge(message);
            }

        }
        , 0);
    }

    @Override
    public void setListAdapter() {
        // Keeps adapter and visibility changes on the main thread even though the parent calls
        // this at the end of the background fetch.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ClubExchangesMemberActivity_ .super.setListAdapter();
            }

        }
        , 0);
    }

    @Override
    public void getExchanges() {
        // Task id "getExchanges" is the key the parent cancels with; zero delay and an empty
        // serial key mean fetches from onCreate and onResume are not forced to run one after
        // another.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("getExchanges", 0, "") {


            @Override
            public void execute() {
                try {
                    ClubExchangesMemberActivity_.super.getExchanges();
                } catch (Throwable e) {
                    // Failures from the fetch, beyond those the parent catches, reach the default
                    // uncaught-exception handler.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    public static class IntentBuilder_
        extends ActivityIntentBuilder<ClubExchangesMemberActivity_ .IntentBuilder_>
    {

        private Fragment fragment;
        private androidx.fragment.app.Fragment fragmentSupport;

        public IntentBuilder_(Context context) {
            super(context, ClubExchangesMemberActivity_ .class);
        }

        public IntentBuilder_(Fragment fragment) {
            // Uses the fragment's activity as the context, so the fragment must be attached at
            // this point.
            super(fragment.getActivity(), ClubExchangesMemberActivity_ .class);
            this.fragment = fragment;
        }

        public IntentBuilder_(androidx.fragment.app.Fragment fragment) {
            super(fragment.getActivity(), ClubExchangesMemberActivity_ .class);
            fragmentSupport = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Prefers the androidx fragment, then the platform fragment, then an Activity context;
            // any other context uses startActivity and no result is delivered.
            if (fragmentSupport!= null) {
                fragmentSupport.startActivityForResult(intent, requestCode);
            } else {
                if (fragment!= null) {
                    fragment.startActivityForResult(intent, requestCode, lastOptions);
                } else {
                    if (context instanceof Activity) {
                        ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
                    } else {
                        context.startActivity(intent, lastOptions);
                    }
                }
            }
            return new PostActivityStarter(context);
        }

    }

}
