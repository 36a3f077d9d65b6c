/*
 * Subclass that puts ClubClassifiedDetailActivity's annotations into effect: it resolves string
 * resources and the service client, binds views by id and runs init once the content view is set.
 * onCreate swaps in its own view-change notifier while registering itself, then setContentView
 * fires the notifier, which calls onViewChanged, which binds the views and calls init. Methods
 * marked for the UI thread are re-posted through UiThreadExecutor, and the two background methods
 * run as named BackgroundExecutor tasks whose ids match the ones the parent cancels.
 * IntentBuilder_ builds the launch intent from an activity context or either kind of fragment.
 */
package clubs.zerotwo.com.miclubapp.activities.classifieds;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RelativeLayout;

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

public final class ClubClassifiedDetailActivity_
    extends ClubClassifiedDetailActivity
    implements BeanHolder, HasViews, OnViewChangedListener
{

    /**
     * Collects the listeners registered in init_ and notifies them each time a content view is
     * set.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The notifier is swapped in only for init_ and super.onCreate, so listeners registered
        // there land on this activity's notifier; the previous one is restored afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Setting the layout fires onViewChanged, so view binding and init run only after
        // super.onCreate has finished.
        setContentView(R.layout.activity_club_detail_classified);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

    /**
     * Fills the string and service fields before any view exists, so init can rely on them.
     */
    private void init_(Bundle savedInstanceState) {
        Resources resources_ = this.getResources();
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        serverKey = resources_.getString(R.string.server_key);
        serverActionSetQuestion = resources_.getString(R.string.action_set_question_classified);
        service = ClubServiceClient_.getInstance_(this, null);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Each of the three setContentView overloads notifies, so any way of setting content
        // rebinds the views and runs init again.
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
     * Each static factory returns a builder targeting this subclass, the class that must be
     * launched for the annotations to take effect.
     */
    public static ClubClassifiedDetailActivity_ .IntentBuilder_ intent(Context context) {
        return new ClubClassifiedDetailActivity_ .IntentBuilder_(context);
    }

    public static ClubClassifiedDetailActivity_ .IntentBuilder_ intent(android.app.Fragment fragment) {
        return new ClubClassifiedDetailActivity_ .IntentBuilder_(fragment);
    }

    public static ClubClassifiedDetailActivity_ .IntentBuilder_ intent(androidx.fragment.app.Fragment supportFragment) {
        return new ClubClassifiedDetailActivity_ .IntentBuilder_(supportFragment);
    }

    /**
     * Beans stored by their class; getBean returns null for a class never put.
     */
    private final Map<Class<?>, Object> beans_ = new HashMap<Class<?>, Object>();

    @SuppressWarnings("unchecked")
    public<T> T getBean(Class<T> beanClass) {
        return ((T) beans_.get(beanClass));
    }

    public<T> void putBean(Class<T> beanClass, T bean) {
        beans_.put(beanClass, bean);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Fields are bound before init runs because init copies parentLayout and
        // mServiceProgressView into the base class.
        parentLayout = ((RelativeLayout) hasViews.internalFindViewById(R.id.parentLayout));
        mServiceProgressView = ((View) hasViews.internalFindViewById(R.id.mServiceProgressView));
        listView = ((ListView) hasViews.internalFindViewById(R.id.listView));
        init();
    }

    @Override
    public void showProgressDialog(final boolean show) {
        // Queued on the main thread, which lets getClassified and setQuestion call it from their
        // background threads.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                ClubClassifiedDetailActivity_.super.showProgressDialog(show);
            }
        }, 0L);
    }

    @Override
    protected void showDialogResponse(final String message) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                ClubClassifiedDetailActivity_.super.showDialogResponse(message);
            }
        }, 0L);
    }

    @Override
    protected void showToastMesagge(final String message) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                ClubClassifiedDetailActivity_.super.showToastMesagge(message);
            }
        }, 0L);
    }

    @Override
    public void setListAdapter() {
        // The parent reads and replaces the adapter on the UI thread only, even when called from
        // getClassified's worker thread.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                ClubClassifiedDetailActivity_.super.setListAdapter();
            }
        }, 0L);
    }

    @Override
    public void getClassified() {
        // The id "getClassified" matches the cancelAll calls in onStop and onDestroy; anything
        // thrown goes to the default uncaught-exception handler rather than being lost on the
        // worker thread.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("getClassified", 0L, "") {
            @Override
            public void execute() {
                try {
                    ClubClassifiedDetailActivity_.super.getClassified();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    @Override
    public void setQuestion(final String question) {
        // Same pattern as getClassified, under the id "setQuestion"; the question is captured as a
        // final parameter for the task.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("setQuestion", 0L, "") {
            @Override
            public void execute() {
                try {
                    ClubClassifiedDetailActivity_.super.setQuestion(question);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    public static class IntentBuilder_
        extends ActivityIntentBuilder<ClubClassifiedDetailActivity_ .IntentBuilder_>
    {

        /**
         * At most one of the two fragment fields is set, depending on which constructor ran.
         */
        private Fragment fragment_;
        private androidx.fragment.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, ClubClassifiedDetailActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            super(fragment.getActivity(), ClubClassifiedDetailActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(androidx.fragment.app.Fragment fragment) {
            super(fragment.getActivity(), ClubClassifiedDetailActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Starts from a support fragment first, then a platform fragment, then an activity
            // context; any other context starts without a result, since only those callers can
            // receive one.
            if (fragmentSupport_!= null) {
                fragmentSupport_.startActivityForResult(intent, requestCode);
            } else {
                if (fragment_ != null) {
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
