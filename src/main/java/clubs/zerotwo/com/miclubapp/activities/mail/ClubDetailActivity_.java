/*
 * Subclass of ClubDetailActivity that performs the view binding and lifecycle wiring its
 * annotations declare. onCreate installs its own OnViewChangedNotifier while init_ and
 * super.onCreate run, restores the previous one, then sets the layout. Each setContentView
 * override notifies the listener, which reaches onViewChanged; that method looks up every
 * @ViewById field and then calls init. The dialog and toast overrides move the base calls onto the
 * UI thread, and IntentBuilder_ starts this class from a context or from either kind of fragment.
 */
package clubs.zerotwo.com.miclubapp.activities.mail;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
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

public final class ClubDetailActivity_
    extends ClubDetailActivity
    implements BeanHolder, HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    private final Map<Class<?> , Object> beans_ = new HashMap<Class<?> , Object> ();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The notifier is swapped in only around init_ and super.onCreate, so the
        // registerOnViewChangedListener call in init_ attaches this activity to
        // onViewChangedNotifier_; the previous notifier is put back afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // The layout is set last, after the listener is registered, so the notify call reaches
        // onViewChanged and init runs with the views bound.
        setContentView(R.layout.activity_club_detail);
    }

    /**
     * Each intent overload returns a builder tied to a context, a platform fragment or a support
     * fragment; the fragment forms take the activity from getActivity.
     */
    public static ClubDetailActivity_ .IntentBuilder_ intent(Context context) {
        return new ClubDetailActivity_ .IntentBuilder_(context);
    }

    public static ClubDetailActivity_ .IntentBuilder_ intent(Fragment fragment) {
        return new ClubDetailActivity_ .IntentBuilder_(fragment);
    }

    public static ClubDetailActivity_ .IntentBuilder_ intent(androidx.fragment.app.Fragment supportFragment) {
        return new ClubDetailActivity_ .IntentBuilder_(supportFragment);
    }

    @Override
    public <T >T getBean(Class<T> beanClass) {
        // Unchecked cast from the map; the result is null when no bean was put for that class.
        return (T) beans_.get(beanClass);
    }

    @Override
    public <T >void putBean(Class<T> beanClass, T bean) {
        beans_.put(beanClass, bean);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Every setContentView variant notifies after the content changes, so the view fields are
        // looked up again and init runs again whenever the content is replaced.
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
    public void showProgressDialog(final boolean show) {
        // The base call is handed to UiThreadExecutor with an empty id and zero delay, so callers
        // on a background thread can request the progress dialog.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ClubDetailActivity_ .super.showProgressDialog(show);
            }
        }
        , 0);
    }

    @Override
    protected void showDialogResponse(final String message) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ClubDetailActivity_ .super.showDialogResponse(message);
            }
        }
        , 0);
    }

    @Override
    protected void showToastMesagge(final String message) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ClubDetailActivity_ .super.showToastMesagge(message);
            }
        }
        , 0);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // internalFindViewById returns null for an id absent from the current content, and casting
        // null leaves the field null.
        textView = ((TextView) hasViews.internalFindViewById(R.id.textView));
        mServiceProgressView = hasViews.internalFindViewById(R.id.mServiceProgressView);
        parentLayout = ((RelativeLayout) hasViews.internalFindViewById(R.id.parentLayout));
        imageView = ((ImageView) hasViews.internalFindViewById(R.id.imageView));
        progressView = ((ProgressBar) hasViews.internalFindViewById(R.id.progressView));
        // init comes only after all five fields are assigned, because it reads each of them.
        init();
    }

    @Override
    public <T extends View > T internalFindViewById(int id) {
        return findViewById(id);
    }

    public static class IntentBuilder_
        extends ActivityIntentBuilder<ClubDetailActivity_ .IntentBuilder_>
    {

        private Fragment fragment_;
        private androidx.fragment.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, ClubDetailActivity_ .class);
        }

        public IntentBuilder_(Fragment fragment) {
            super(fragment.getActivity(), ClubDetailActivity_ .class);
            fragment_ = fragment;
        }

        public IntentBuilder_(androidx.fragment.app.Fragment fragment) {
            super(fragment.getActivity(), ClubDetailActivity_ .class);
            fragmentSupport_ = fragment;
        }

        /**
         * The launcher is chosen in order: support fragment, then platform fragment, then an
         * Activity context through ActivityCompat. A context that is not an Activity gets a plain
         * startActivity with no request code, so no result comes back. The support-fragment branch
         * does not pass lastOptions.
         */
        @Override
        public PostActivityStarter startForResult(int requestCode) {
            if (fragmentSupport_!= null) {
                fragmentSupport_.startActivityForResult(intent, requestCode);
            } else {
                if (fragment_!= null) {
                    fragment_.startActivityForResult(intent, requestCode, lastOptions);
                } else {
                    if (context instanceof Activity) {
                        Activity activity = ((Activity) context);
                        ActivityCompat.startActivityForResult(activity, intent, requestCode, lastOptions);
                    } else {
                        context.startActivity(intent, lastOptions);
                    }
                }
            }
            // The returned PostActivityStarter is built on the builder's context, for calls made
            // after the launch.
            return new PostActivityStarter(context);
        }

    }

}
