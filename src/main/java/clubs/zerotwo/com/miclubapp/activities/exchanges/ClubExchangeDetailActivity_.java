/*
 * Subclass of ClubExchangeDetailActivity that binds the parent's view fields and then starts its
 * setup. onCreate makes this activity's notifier current while the parent onCreate runs, then sets
 * the exchange-detail layout. Each setContentView overload notifies onViewChanged, which binds the
 * six view fields and calls init(). The progress, dialog and toast overrides post the parent's
 * version to the UI thread. IntentBuilder_ builds the launch intent from a Context or from either
 * kind of Fragment.
 */
package clubs.zerotwo.com.miclubapp.activities.exchanges;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;

import clubs.zerotwo.com.miclubapp.R;

import java.util.HashMap;
import java.util.Map;

import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.bean.BeanHolder;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ClubExchangeDetailActivity_
    extends ClubExchangeDetailActivity
    implements BeanHolder, HasViews, OnViewChangedListener
{

    /**
     * Notifier owned by this activity; the setContentView overloads fire it, and it calls
     * onViewChanged on this listener.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * Per-activity bean cache filled only through putBean; getBean returns null for any class not
     * put.
     */
    private final Map<Class<?>, Object> beans_ = new HashMap<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Registration in init_ must happen while this notifier is current; the previous one is
        // put back after super.onCreate.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Goes through the overridden setContentView, so view binding and the parent's init()
        // happen on this line.
        setContentView(R.layout.activity_club_exchange_detail);
    }

    @Override
    public<T extends View> T internalFindViewById(int id) {
        // Returns null when the current layout lacks the id, leaving that field null.
        return findViewById(id);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Notifies after inflation so the lookups succeed; the two View-based overloads do the
        // same.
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

    public static ClubExchangeDetailActivity_.IntentBuilder_ intent(Context context) {
        return new ClubExchangeDetailActivity_.IntentBuilder_(context);
    }

    public static ClubExchangeDetailActivity_.IntentBuilder_ intent(android.app.Fragment fragment) {
        return new ClubExchangeDetailActivity_.IntentBuilder_(fragment);
    }

    public static ClubExchangeDetailActivity_.IntentBuilder_ intent(androidx.fragment.app.Fragment supportFragment) {
        return new ClubExchangeDetailActivity_.IntentBuilder_(supportFragment);
    }

    @SuppressWarnings("unchecked")
    @Override
    public<T> T getBean(Class<T> clazz) {
        return (T) beans_.get(clazz);
    }

    @Override
    public<T> void putBean(Class<T> clazz, T bean) {
        beans_.put(clazz, bean);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // The casts throw ClassCastException if a layout view has a different type than its field.
        parentLayout = ((RelativeLayout) hasViews.internalFindViewById(R.id.parentLayout));
        mServiceProgressView = ((View) hasViews.internalFindViewById(R.id.mServiceProgressView));
        logoClub = ((ImageView) hasViews.internalFindViewById(R.id.logoClub));
        textResume = ((TextView) hasViews.internalFindViewById(R.id.textResume));
        textNumber = ((TextView) hasViews.internalFindViewById(R.id.textNumber));
        listView = ((ListView) hasViews.internalFindViewById(R.id.listView));
        // Runs after every field is bound, because the parent's init and setupInfo use them.
        init();
    }

    @Override
    public void showProgressDialog(final boolean show) {
        // Posts the parent's version to the UI thread with zero delay and an empty task id; the
        // dialog and toast overrides work the same way.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                ClubExchangeDetailActivity_.super.showProgressDialog(show);
            }
        }
        , 0);
    }

    @Override
    protected void showDialogResponse(final String message) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                ClubExchangeDetailActivity_.super.showDialogResponse(message);
            }
        }
        , 0);
    }

    @Override
    protected void showToastMesagge(final String popMessage) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                ClubExchangeDetailActivity_.super.showToastMesagge(popMessage);
            }
        }
        , 0);
    }

    public static class IntentBuilder_
        extends ActivityIntentBuilder<ClubExchangeDetailActivity_.IntentBuilder_>
    {

        private android.app.Fragment fragment_;
        private androidx.fragment.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, ClubExchangeDetailActivity_.class);
        }

        public IntentBuilder_(android.app.Fragment fragment) {
            // The fragment's activity is used as the context, and the fragment is kept so results
            // return to it.
            super(fragment.getActivity(), ClubExchangeDetailActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(androidx.fragment.app.Fragment fragment) {
            super(fragment.getActivity(), ClubExchangeDetailActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            if (fragmentSupport_!= null) {
                fragmentSupport_.startActivityForResult(intent, requestCode);
            } else {
                if (fragment_!= null) {
                    fragment_.startActivityForResult(intent, requestCode, lastOptions);
                } else {
                    if (context instanceof Activity) {
                        ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
                    } else {
                        // A non-Activity context cannot get a result back, so requestCode is
                        // ignored here.
                        context.startActivity(intent, lastOptions);
                    }
                }
            }
            return new PostActivityStarter(context);
        }

    }

}
