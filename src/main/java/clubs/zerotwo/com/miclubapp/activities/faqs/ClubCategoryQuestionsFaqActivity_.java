/*
 * Binds this screen's views and click handlers, then calls init once the layout is set. It also
 * decides which thread each method runs on. Network methods become BackgroundExecutor tasks, and
 * view updates are passed to UiThreadExecutor. onCreate sets the action strings and the service
 * client, then sets the layout. Setting the layout notifies onViewChanged, which assigns the
 * views, attaches the two buttons and calls init. IntentBuilder_ launches the screen from a
 * Context, a framework Fragment or a support Fragment.
 */
package clubs.zerotwo.com.miclubapp.activities.faqs;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.fontedViews.TextViewSFUIDisplayThin;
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

public final class ClubCategoryQuestionsFaqActivity_
    extends ClubCategoryQuestionsFaqActivity
    implements BeanHolder, HasViews, OnViewChangedListener
{

    /**
     * initBundle registers this activity with this notifier, and every setContentView overload
     * fires it, which leads to onViewChanged.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * Beans are keyed by class, and getBean returns null for a class never stored with putBean.
     */
    private final Map<Class<?> , Object> beans_ = new HashMap<Class<?> , Object> ();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Makes this activity's notifier the current one, so the registration inside initBundle
        // goes to it. The previous notifier is restored after super.onCreate so that other
        // objects' notifiers are unaffected. initBundle must run before super.onCreate so the
        // action strings and service exist before anything uses them.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        initBundle((savedInstanceState));
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Setting the layout triggers onViewChanged and then init, so init runs only after the
        // layout has been inflated.
        setContentView(R.layout.activity_club_faq_category_detail);
    }

    @Override
    public<T extends View> T internalFindViewById(int id) {
        // The cast is unchecked. If an id names a view of another type, the error shows up as a
        // ClassCastException at the caller's assignment.
        return ((T) findViewById(id));
    }

    /**
     * The savedInstanceState argument is not read here.
     */
    private void initBundle(Bundle savedInstanceState) {
        Resources resources_ = this.getResources();
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        actionSetRating = resources_.getString(R.string.action_set_faq_rating);
        actionSetQuestion = resources_.getString(R.string.action_set_faq_question);
        service = ClubServiceClient_.getInstance_(this, null);
    }

    /**
     * Each overload notifies after the layout is set. Every call therefore rebinds the views and
     * runs init again, including its network load.
     */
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
     * Starting point for launching this screen. The Fragment overloads let the result return to
     * that fragment.
     */
    public static ClubCategoryQuestionsFaqActivity_.IntentBuilder_ intent(Context context) {
        return new ClubCategoryQuestionsFaqActivity_.IntentBuilder_(context);
    }

    public static ClubCategoryQuestionsFaqActivity_.IntentBuilder_ intent(Fragment fragment) {
        return new ClubCategoryQuestionsFaqActivity_.IntentBuilder_(fragment);
    }

    public static ClubCategoryQuestionsFaqActivity_.IntentBuilder_ intent(androidx.fragment.app.Fragment supportFragment) {
        return new ClubCategoryQuestionsFaqActivity_.IntentBuilder_(supportFragment);
    }

    @Override
    public<T >T getBean(Class<T> beanClass) {
        return ((T) beans_.get(beanClass));
    }

    @Override
    public<T >void putBean(Class<T> beanClass, T bean) {
        beans_.put(beanClass, bean);
    }

    /**
     * A lookup returns null when the layout lacks that id. The two click listeners are attached
     * only to views that were found. init runs last, so every field it reads is already assigned.
     */
    @Override
    public void onViewChanged(HasViews hasViews) {
        mServiceProgressView = ((View) hasViews.internalFindViewById(R.id.mServiceProgressView));
        parentLayout = ((RelativeLayout) hasViews.internalFindViewById(R.id.parentLayout));
        textViewHeader = ((TextViewSFUIDisplayThin) hasViews.internalFindViewById(R.id.textViewHeader));
        logoClub = ((ImageView) hasViews.internalFindViewById(R.id.logoClub));
        listView = ((ListView) hasViews.internalFindViewById(R.id.listView));
        parentSendQuestion = ((ViewGroup) hasViews.internalFindViewById(R.id.parentSendQuestion));
        comment = ((TextView) hasViews.internalFindViewById(R.id.comment));
        email = ((TextView) hasViews.internalFindViewById(R.id.email));
        filterText = ((EditText) hasViews.internalFindViewById(R.id.filterText));
        {
            View view = hasViews.internalFindViewById(R.id.sendQuestion);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        sendQuestion();
                    }

                }
                );
            }
        }
        {
            View view = hasViews.internalFindViewById(R.id.filterButton);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        filterButton();
                    }

                }
                );
            }
        }
        init();
    }

    /**
     * Passes the call to UiThreadExecutor with no delay, so background tasks such as setRatingFaq
     * can call it.
     */
    @Override
    public void showProgressDialog(final boolean show) {
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                ClubCategoryQuestionsFaqActivity_.super.showProgressDialog(show);
            }

        }
        , 0L);
    }

    /**
     * Routed to the UI thread, because the network methods call it from catch blocks on background
     * threads.
     */
    @Override
    protected void showDialogResponse(final String response) {
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                ClubCategoryQuestionsFaqActivity_.super.showDialogResponse(response);
            }

        }
        , 0L);
    }

    /**
     * Routed to the UI thread like the other dialog methods.
     */
    @Override
    protected void showToastMesagge(final String response) {
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                ClubCategoryQuestionsFaqActivity_.super.showToastMesagge(response);
            }

        }
        , 0L);
    }

    /**
     * Runs on the UI thread, because setQuestion calls it from its background task.
     */
    @Override
    public void cleanFields() {
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                ClubCategoryQuestionsFaqActivity_.super.cleanFields();
            }

        }
        , 0L);
    }

    /**
     * getQuestions calls this from a background task. Routing it here keeps the adapter and
     * visibility changes on the UI thread.
     */
    @Override
    public void setListAdapter() {
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                ClubCategoryQuestionsFaqActivity_.super.setListAdapter();
            }

        }
        , 0L);
    }

    /**
     * Runs the post in a BackgroundExecutor task. Any Throwable, including ones the method does
     * not catch, is passed to the thread's default uncaught-exception handler.
     */
    @Override
    public void setRatingFaq(final String rating) {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("setRatingFaq", 0L, "") {

            @Override
            public void execute() {
                try {
                    ClubCategoryQuestionsFaqActivity_.super.setRatingFaq(rating);
                } catch (final Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    @Override
    public void setQuestion() {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("setQuestion", 0L, "") {

            @Override
            public void execute() {
                try {
                    ClubCategoryQuestionsFaqActivity_.super.setQuestion();
                } catch (final Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    /**
     * The parent's call to getQuestions dispatches to the override below. The question load
     * therefore becomes a second background task, queued only after the config request returns.
     */
    @Override
    public void getFaqConfig(final String filterText) {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("getFaqConfig", 0L, "") {

            @Override
            public void execute() {
                try {
                    ClubCategoryQuestionsFaqActivity_.super.getFaqConfig(filterText);
                } catch (final Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    /**
     * filterButton calls this from the UI thread, and this moves the blocking question request off
     * it.
     */
    @Override
    public void getQuestions(final String filterText) {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("getQuestions", 0L, "") {

            @Override
            public void execute() {
                try {
                    ClubCategoryQuestionsFaqActivity_.super.getQuestions(filterText);
                } catch (final Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    /**
     * An ActivityIntentBuilder that targets this activity. Only one of the two fragment fields is
     * set, by whichever constructor was used.
     */
    public static class IntentBuilder_
        extends ActivityIntentBuilder<ClubCategoryQuestionsFaqActivity_.IntentBuilder_>
    {

        private androidx.fragment.app.Fragment fragmentSupport_;
        private Fragment fragment_;

        public IntentBuilder_(Context context) {
            super(context, ClubCategoryQuestionsFaqActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            super(fragment.getActivity(), ClubCategoryQuestionsFaqActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(androidx.fragment.app.Fragment fragment) {
            super(fragment.getActivity(), ClubCategoryQuestionsFaqActivity_.class);
            fragmentSupport_ = fragment;
        }

        /**
         * Prefers the support fragment, then the framework fragment, then an Activity context. Any
         * other Context gets a plain startActivity, and there the request code is dropped and no
         * result comes back.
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
