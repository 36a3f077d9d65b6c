/*
 * Extends ClubJobDetailActivity and wires its views, click handlers and UI-thread dispatch using
 * AndroidAnnotations' runtime classes. On creation it registers itself with a private
 * OnViewChangedNotifier and then inflates the job detail layout. Every setContentView call fires
 * onViewChanged, which looks up each view by id into the superclass fields, attaches the three
 * button handlers and finally calls init(). Four display methods are overridden to post the
 * superclass call to the UI thread. A nested builder starts this activity from a Context or from
 * either kind of Fragment.
 */
package clubs.zerotwo.com.miclubapp.activities.jobs;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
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

public final class ClubJobDetailActivity_
    extends ClubJobDetailActivity
    implements BeanHolder, HasViews, OnViewChangedListener
{

    /**
     * Per-instance notifier; it reaches this activity only because init_ registers the activity
     * while this notifier is the current one.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * Bean store keyed by class, so it holds at most one bean per class; putBean with a class
     * already present replaces the old bean.
     */
    private final Map<Class<?> , Object> beans_ = new HashMap<Class<?> , Object>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Makes this instance's notifier current so that the registration in init_, and anything
        // registered during super.onCreate, attach to it; the previous notifier is put back right
        // after so other objects are unaffected.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Inflating the layout only after the notifier is wired is what triggers onViewChanged, so
        // the view fields are null until this line and init() runs only after it.
        setContentView(R.layout.activity_club_job_detail);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Unchecked cast: asking for the wrong view type fails with a ClassCastException where the
        // result is used, not here.
        return ((T) findViewById(id));
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Each overload notifies, so the view fields are bound again whenever the content view is
        // replaced.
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

    public static ClubJobDetailActivity_ .IntentBuilder_ intent(Context context) {
        return new ClubJobDetailActivity_ .IntentBuilder_(context);
    }

    public static ClubJobDetailActivity_ .IntentBuilder_ intent(Fragment fragment) {
        return new ClubJobDetailActivity_ .IntentBuilder_(fragment);
    }

    public static ClubJobDetailActivity_ .IntentBuilder_ intent(androidx.fragment.app.Fragment supportFragment) {
        return new ClubJobDetailActivity_ .IntentBuilder_(supportFragment);
    }

    @Override
    public <T> T getBean(Class<T> beanClass) {
        // Returns null for a class that was never stored.
        return ((T) beans_ .get(beanClass));
    }

    @Override
    public <T> void putBean(Class<T> beanClass, T bean) {
        beans_ .put(beanClass, bean);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // A lookup yields null if the current layout lacks that id; only the three buttons are
        // null-checked below, and the other fields are stored as found.
        parentLayout = ((ViewGroup) hasViews.internalFindViewById(R.id.parentLayout));
        title1 = ((TextView) hasViews.internalFindViewById(R.id.title1));
        text1 = ((TextView) hasViews.internalFindViewById(R.id.text1));
        text2 = ((TextView) hasViews.internalFindViewById(R.id.text2));
        text3 = ((TextView) hasViews.internalFindViewById(R.id.text3));
        text4 = ((TextView) hasViews.internalFindViewById(R.id.text4));
        status = ((TextView) hasViews.internalFindViewById(R.id.status));
        textJobApplicants = ((TextView) hasViews.internalFindViewById(R.id.textJobApplicants));
        applyForMe = ((Button) hasViews.internalFindViewById(R.id.applyForMe));
        applyForOther = ((Button) hasViews.internalFindViewById(R.id.applyForOther));
        edit = ((Button) hasViews.internalFindViewById(R.id.edit));
        parentApplicants = ((LinearLayout) hasViews.internalFindViewById(R.id.parentApplicants));
        mServiceProgressView = ((View) hasViews.internalFindViewById(R.id.mServiceProgressView));
        if (applyForMe!= null) {
            applyForMe.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    ClubJobDetailActivity_.this.applyForMe();
                }

            }
            );
        }
        if (applyForOther!= null) {
            applyForOther.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    ClubJobDetailActivity_.this.applyForOther();
                }

            }
            );
        }
        if (edit!= null) {
            edit.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    ClubJobDetailActivity_.this.edit();
                }

            }
            );
        }
        // Called last so init() can rely on every field above being bound and the buttons being
        // wired.
        init();
    }

    @Override
    public void showProgressDialog(final boolean progress) {
        // Posts the superclass call to the UI thread with no delay, so callers may invoke it from
        // a background thread; the call is queued rather than run inline.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ClubJobDetailActivity_.super.showProgressDialog(progress);
            }

        }
        , 0L);
    }

    @Override
    protected void showDialogResponse(final String message) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ClubJobDetailActivity_.super.showDialogResponse(message);
            }

        }
        , 0L);
    }

    @Override
    protected void showToastMesagge(final String message) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ClubJobDetailActivity_.super.showToastMesagge(message);
            }

        }
        , 0L);
    }

    @Override
    public void paintApplicants() {
        // paintApplicants is dispatched the same way, so code that runs after calling it cannot
        // assume the applicant views are already drawn.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ClubJobDetailActivity_.super.paintApplicants();
            }

        }
        , 0L);
    }

    public static class IntentBuilder_
        extends ActivityIntentBuilder<ClubJobDetailActivity_ .IntentBuilder_>
    {

        private Fragment fragment_;
        private androidx.fragment.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, ClubJobDetailActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            // Uses the fragment's host activity as the context and keeps the fragment, so that
            // startForResult delivers the result to the fragment rather than to the activity.
            super(fragment.getActivity(), ClubJobDetailActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(androidx.fragment.app.Fragment fragment) {
            super(fragment.getActivity(), ClubJobDetailActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Picks the launcher in priority order: support fragment, then platform fragment, then
            // an Activity context; otherwise a plain startActivity is used, which drops
            // requestCode so no result comes back.
            if (fragmentSupport_!= null) {
                fragmentSupport_.startActivityForResult(intent, requestCode);
            } else {
                if (fragment_!= null) {
                    fragment_.startActivityForResult(intent, requestCode, lastOptions);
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
