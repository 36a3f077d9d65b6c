/*
 * Adds view binding, a bean map, UI-thread posting of progress, dialog and toast calls, and intent
 * builders to ClubFragmentSubmoduleActivity. onCreate installs this instance's notifier around
 * super.onCreate, so the listener registered in init_ belongs to it. Each setContentView overload
 * then fires onViewChanged, which finds the progress view and parent layout by id and calls init.
 * The static intent methods return a builder that starts this activity from a Context, a platform
 * Fragment or an AndroidX Fragment.
 */
package clubs.zerotwo.com.miclubapp.activities.submodules;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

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

public final class ClubFragmentSubmoduleActivity_ extends ClubFragmentSubmoduleActivity
    implements BeanHolder, HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // replaceNotifier returns the notifier that was active before. init_ must run before
        // super.onCreate, because super.onCreate calls setContentView, which triggers the
        // notification. The old notifier is restored afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // The notification comes after inflation so that findViewById can resolve the ids.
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

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // The cast is unchecked. A view of the wrong type fails with ClassCastException where the
        // caller assigns it.
        return ((T) findViewById(id));
    }

    /**
     * Beans are keyed by class. getBean returns null for a class that was never put, and putBean
     * replaces an earlier bean of the same class.
     */
    private final Map<Class<?> , Object> beans_ = new HashMap<Class<?> , Object>();

    @SuppressWarnings("unchecked")
    @Override
    public<T >T getBean(Class<T> beanClass) {
        return ((T) beans_.get(beanClass));
    }

    @Override
    public<T >void putBean(Class<T> beanClass, T bean) {
        beans_.put(beanClass, bean);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // An id that is absent from the layout leaves the field null before init copies it into
        // the base class.
        mServiceProgressView = ((View) hasViews.internalFindViewById(R.id.mServiceProgressView));
        parentLayout = ((RelativeLayout) hasViews.internalFindViewById(R.id.parentLayout));
        // init runs again on every setContentView call. The base onCreate here makes a single
        // call.
        init();
    }

    public void showProgressDialog(final boolean show) {
        // Wraps the base call in a UiThreadExecutor task with no delay, so callers on other
        // threads, such as the delivery progress callback, can use it.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ClubFragmentSubmoduleActivity_ .super.showProgressDialog(show);
            }


        }
            , 0L);
    }

    protected void showDialogResponse(final String message) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ClubFragmentSubmoduleActivity_ .super.showDialogResponse(message);
            }


        }
            , 0L);
    }

    protected void showToastMesagge(final String message) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ClubFragmentSubmoduleActivity_ .super.showToastMesagge(message);
            }


        }
            , 0L);
    }

    public static ClubFragmentSubmoduleActivity_ .IntentBuilder_ intent(Context context) {
        return new ClubFragmentSubmoduleActivity_ .IntentBuilder_(context);
    }

    public static ClubFragmentSubmoduleActivity_ .IntentBuilder_ intent(android.app.Fragment fragment) {
        return new ClubFragmentSubmoduleActivity_ .IntentBuilder_(fragment);
    }

    public static ClubFragmentSubmoduleActivity_ .IntentBuilder_ intent(androidx.fragment.app.Fragment fragmentSupport) {
        return new ClubFragmentSubmoduleActivity_ .IntentBuilder_(fragmentSupport);
    }

    public static class IntentBuilder_
        extends ActivityIntentBuilder<ClubFragmentSubmoduleActivity_ .IntentBuilder_>
    {

        private Fragment fragment_;
        private androidx.fragment.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, ClubFragmentSubmoduleActivity_ .class);
        }

        /**
         * The fragment's activity is used as the context. The fragment is kept so startForResult
         * can deliver the result to it.
         */
        public IntentBuilder_(Fragment fragment) {
            super(fragment.getActivity(), ClubFragmentSubmoduleActivity_ .class);
            fragment_ = fragment;
        }

        public IntentBuilder_(androidx.fragment.app.Fragment fragmentSupport) {
            super(fragmentSupport.getActivity(), ClubFragmentSubmoduleActivity_ .class);
            fragmentSupport_ = fragmentSupport;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // The starter is chosen in this order: AndroidX fragment, then platform fragment, then
            // Activity context, then plain context.
            if (fragmentSupport_ != null) {
                fragmentSupport_.startActivityForResult(intent, requestCode);
            } else {
                if (fragment_!= null) {
                    fragment_.startActivityForResult(intent, requestCode, lastOptions);
                } else {
                    if (context instanceof Activity) {
                        ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
                    } else {
                        // A context that is not an Activity cannot receive a result, so
                        // requestCode is dropped and the activity is only started.
                        context.startActivity(intent, lastOptions);
                    }
                }
            }
            return new PostActivityStarter(context);
        }

    }

}
