/*
 * Subclass that wires ClubCreateAknowledgeActivity through the AndroidAnnotations runtime. It
 * loads the action string and service client, finds the views, attaches the click handlers and
 * then calls init. UI methods are handed to the main thread, and setAcknowledge runs on a
 * background thread. In onCreate, the notifier is swapped in and init_ runs before super.onCreate;
 * setContentView comes last and triggers onViewChanged. Because of that order, view binding and
 * init run after the base class has loaded the member, category and config.
 */
package clubs.zerotwo.com.miclubapp.activities.aknowledge;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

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

public final class ClubCreateAknowledgeActivity_
        extends ClubCreateAknowledgeActivity
        implements BeanHolder, HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Installs this activity's notifier so the listener registration in init_ goes to it, then
        // puts the previous notifier back afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Called even if the base onCreate has already called finish, so binding and init still
        // happen.
        setContentView(R.layout.activity_club_aknowledge_create);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return ((T) findViewById(id));
    }

    private void init_(Bundle savedInstanceState) {
        Resources resources_ = this.getResources();
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        serverActionSetAcknowlege = resources_.getString(R.string.action_set_acknowledge);
        // Service client used by setAcknowledge for the post.
        service = ClubServiceClient_.getInstance_(this, null);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Each setContentView overload notifies, so onViewChanged runs whichever form is used.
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
     * Entry points that build the launch intent from a context, a platform fragment or a support
     * fragment.
     */
    public static ClubCreateAknowledgeActivity_.IntentBuilder_ intent(Context context) {
        return new ClubCreateAknowledgeActivity_.IntentBuilder_(context);
    }

    public static ClubCreateAknowledgeActivity_.IntentBuilder_ intent(Fragment fragment) {
        return new ClubCreateAknowledgeActivity_.IntentBuilder_(fragment);
    }

    public static ClubCreateAknowledgeActivity_.IntentBuilder_ intent(androidx.fragment.app.Fragment supportFragment) {
        return new ClubCreateAknowledgeActivity_.IntentBuilder_(supportFragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        parentLayout = hasViews.internalFindViewById(R.id.parentLayout);
        mServiceProgressView = hasViews.internalFindViewById(R.id.mServiceProgressView);
        newsList = hasViews.internalFindViewById(R.id.newsList);
        parentFieldsLayout = hasViews.internalFindViewById(R.id.parentFieldsLayout);
        categoryImage = hasViews.internalFindViewById(R.id.categoryImage);
        categoryProgress = hasViews.internalFindViewById(R.id.categoryProgress);
        select = hasViews.internalFindViewById(R.id.select);
        selectType = hasViews.internalFindViewById(R.id.selectType);
        title = hasViews.internalFindViewById(R.id.title);
        editText = hasViews.internalFindViewById(R.id.editText);
        View view_send = hasViews.internalFindViewById(R.id.send);
        // A listener is attached only when its view exists in the layout.
        if (selectType != null) {
            selectType.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    ClubCreateAknowledgeActivity_.this.selectType();
                }

            });
        }
        if (select != null) {
            select.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    ClubCreateAknowledgeActivity_.this.select();
                }

            });
        }
        if (view_send!= null) {
            view_send.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    ClubCreateAknowledgeActivity_.this.send();
                }
            });
        }
        // Runs after every view field is assigned, since init uses newsList, parentLayout and the
        // other bound views.
        init();
    }

    public static class IntentBuilder_
            extends ActivityIntentBuilder<ClubCreateAknowledgeActivity_.IntentBuilder_> {

        private Fragment fragment_;
        private androidx.fragment.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, ClubCreateAknowledgeActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            super(fragment.getActivity(), ClubCreateAknowledgeActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(androidx.fragment.app.Fragment fragment) {
            super(fragment.getActivity(), ClubCreateAknowledgeActivity_.class);
            fragmentSupport_ = fragment;
        }

        /**
         * Tries the support fragment first, then the platform fragment, then an activity context;
         * any other context can only start the screen with no result.
         */
        @Override
        public org.androidannotations.api.builder.PostActivityStarter startForResult(
                int requestCode) {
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
            return new PostActivityStarter(context);
        }

    }

    /**
     * Objects stored by class for getBean and putBean.
     */
    private final Map<Class<?> , Object> beans_ = new HashMap<Class<?> , Object>();

    @Override
    @SuppressWarnings("unchecked")
    public<T> T getBean(Class<T> beanClass) {
        return ((T) beans_.get(beanClass));
    }

    @Override
    public<T> void putBean(Class<T> beanClass, T bean) {
        beans_.put(beanClass, bean);
    }

    /**
     * The UI overrides hand the base call to the main thread, because setAcknowledge calls
     * showProgressDialog and showDialogResponse from a background thread.
     */
    @Override
    public void showProgressDialog(final boolean show) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                ClubCreateAknowledgeActivity_.super.showProgressDialog(show);
            }
        }, 0L);
    }

    @Override
    protected void showDialogResponse(final String message) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                ClubCreateAknowledgeActivity_.super.showDialogResponse(message);
            }
        }, 0L);
    }

    @Override
    protected void showToastMesagge(final String message) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                ClubCreateAknowledgeActivity_.super.showToastMesagge(message);
            }
        }, 0L);
    }

    @Override
    public void setupInfoCategory() {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                ClubCreateAknowledgeActivity_.super.setupInfoCategory();
            }
        }, 0L);
    }

    @Override
    public void repaintFields() {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                ClubCreateAknowledgeActivity_.super.repaintFields();
            }
        }, 0L);
    }

    @Override
    public void setupAdapter() {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                ClubCreateAknowledgeActivity_.super.setupAdapter();
            }
        }, 0L);
    }

    @Override
    public void setAdapter() {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                ClubCreateAknowledgeActivity_.super.setAdapter();
            }
        }, 0L);
    }

    /**
     * Runs the base method off the main thread so its blocking network call does not freeze the
     * screen. Any Throwable is passed to the default uncaught exception handler.
     */
    @Override
    public void setAcknowledge() {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("setAcknowledge", 0L, "") {
            @Override
            public void execute() {
                try {
                    ClubCreateAknowledgeActivity_.super.setAcknowledge();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

}
