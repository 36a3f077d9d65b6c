/*
 * Adds thread dispatch and view wiring to ClubClassifiedEditActivity, the screen for creating or
 * editing a classified. In onCreate it first loads the server strings and the service client. It
 * then runs the parent's onCreate and sets the layout, which triggers onViewChanged: views are
 * bound, click listeners are attached and the parent's init() runs. UI methods of the parent are
 * posted to the main thread through UiThreadExecutor, and the two network methods are run through
 * BackgroundExecutor. The same parent bodies can therefore be called from either thread.
 * IntentBuilder_ starts this activity from a Context, a framework Fragment or a support Fragment.
 */
package clubs.zerotwo.com.miclubapp.activities.classifieds;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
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

public final class ClubClassifiedEditActivity_ extends ClubClassifiedEditActivity
    implements BeanHolder, HasViews, OnViewChangedListener
{

    /**
     * Per-instance notifier; the listener registered in init_ attaches to it, and every
     * setContentView override fires it.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * Holds objects stored through putBean, keyed by their class; it starts empty and is filled
     * only by callers of putBean.
     */
    private final Map<Class<?> , Object> beans_ = new HashMap<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Makes this activity's notifier the current one so the registration in init_ lands on it;
        // the notifier that was current before is kept and restored after super.onCreate.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        // The parent's onCreate runs after serverKey, the action strings and service are set, so
        // code there can already use them.
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Runs after the previous notifier is restored; the overridden setContentView notifies
        // this activity's own notifier, which calls onViewChanged and then init(), so binding
        // happens only once the layout is inflated.
        setContentView(R.layout.activity_club_edit_classified);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

    private void init_(Bundle savedInstanceState) {
        Resources resources_ = this.getResources();
        // Must run while this activity's notifier is current, which onCreate arranges by swapping
        // it in just before calling init_.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        serverKey = resources_.getString(R.string.server_key);
        serverActionSetClassified = resources_.getString(R.string.action_set_classified);
        serverActionEditClassified = resources_.getString(R.string.action_set_edit_classified);
        // The service client is obtained here, before any view or network method can run.
        service = ClubServiceClient_.getInstance_(this, null);
    }

    /**
     * All three setContentView overloads notify after inflating, so views are rebound whichever
     * one is used; each further call runs onViewChanged, and with it init(), again.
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
     * Static entry points for launching this screen; each wraps its argument in an IntentBuilder_.
     */
    public static ClubClassifiedEditActivity_.IntentBuilder_ intent(Context context) {
        return new ClubClassifiedEditActivity_.IntentBuilder_(context);
    }

    public static ClubClassifiedEditActivity_.IntentBuilder_ intent(android.app.Fragment fragment) {
        return new ClubClassifiedEditActivity_.IntentBuilder_(fragment);
    }

    public static ClubClassifiedEditActivity_.IntentBuilder_ intent(androidx.fragment.app.Fragment supportFragment) {
        return new ClubClassifiedEditActivity_.IntentBuilder_(supportFragment);
    }

    public <T> T getBean(Class<T> beanClass) {
        // Unchecked cast of the stored object; returns null when nothing was put under that class.
        return ((T) beans_.get(beanClass));
    }

    public <T> void putBean(Class<T> beanClass, T bean) {
        beans_.put(beanClass, bean);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Each lookup returns null if the layout has no view with that id; the fields are assigned
        // anyway, but listeners are attached only to views that exist.
        parentLayout = hasViews.internalFindViewById(R.id.parentLayout);
        mServiceProgressView = hasViews.internalFindViewById(R.id.mServiceProgressView);
        image1 = ((ImageView) hasViews.internalFindViewById(R.id.image1));
        progress1 = ((ProgressBar) hasViews.internalFindViewById(R.id.progress1));
        image2 = ((ImageView) hasViews.internalFindViewById(R.id.image2));
        progress2 = ((ProgressBar) hasViews.internalFindViewById(R.id.progress2));
        image3 = ((ImageView) hasViews.internalFindViewById(R.id.image3));
        progress3 = ((ProgressBar) hasViews.internalFindViewById(R.id.progress3));
        image4 = ((ImageView) hasViews.internalFindViewById(R.id.image4));
        progress4 = ((ProgressBar) hasViews.internalFindViewById(R.id.progress4));
        image5 = ((ImageView) hasViews.internalFindViewById(R.id.image5));
        progress5 = ((ProgressBar) hasViews.internalFindViewById(R.id.progress5));
        setCategory = hasViews.internalFindViewById(R.id.setCategory);
        eName = hasViews.internalFindViewById(R.id.eName);
        eValue = hasViews.internalFindViewById(R.id.eValue);
        eDescription = hasViews.internalFindViewById(R.id.eDescription);
        setInitDate = hasViews.internalFindViewById(R.id.setInitDate);
        setEndDate = hasViews.internalFindViewById(R.id.setEndDate);
        eEmail = hasViews.internalFindViewById(R.id.eEmail);
        ePhone = hasViews.internalFindViewById(R.id.ePhone);
        setState = hasViews.internalFindViewById(R.id.setState);
        // The send, photo and delete-photo views are kept only as locals because they are needed
        // just to attach click listeners.
        View view_send = hasViews.internalFindViewById(R.id.send);
        View view_photo1 = hasViews.internalFindViewById(R.id.photo1);
        View view_photo1Delete = hasViews.internalFindViewById(R.id.photo1Delete);
        View view_photo2 = hasViews.internalFindViewById(R.id.photo2);
        View view_photo2Delete = hasViews.internalFindViewById(R.id.photo2Delete);
        View view_photo3 = hasViews.internalFindViewById(R.id.photo3);
        View view_photo3Delete = hasViews.internalFindViewById(R.id.photo3Delete);
        View view_photo4 = hasViews.internalFindViewById(R.id.photo4);
        View view_photo4Delete = hasViews.internalFindViewById(R.id.photo4Delete);
        View view_photo5 = hasViews.internalFindViewById(R.id.photo5);
        View view_photo5Delete = hasViews.internalFindViewById(R.id.photo5Delete);
        if (setCategory!= null) {
            setCategory.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    // Each listener delegates to the parent method with the matching name, for
                    // example the photo3 view to setPhoto3 and photo3Delete to deletePhoto3.
                    ClubClassifiedEditActivity_.this.setCategory();
                }

            }
            );
        }
        if (setState!= null) {
            setState.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    ClubClassifiedEditActivity_.this.setState();
                }

            }
            );
        }
        if (setInitDate!= null) {
            setInitDate.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    ClubClassifiedEditActivity_.this.setInitDate();
                }

            }
            );
        }
        if (setEndDate!= null) {
            setEndDate.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    ClubClassifiedEditActivity_.this.setEndDate();
                }

            }
            );
        }
        if (view_send!= null) {
            view_send.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    ClubClassifiedEditActivity_.this.send();
                }

            }
            );
        }
        if (view_photo1!= null) {
            view_photo1.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    ClubClassifiedEditActivity_.this.setPhoto1();
                }

            }
            );
        }
        if (view_photo1Delete!= null) {
            view_photo1Delete.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    ClubClassifiedEditActivity_.this.deletePhoto1();
                }

            }
            );
        }
        if (view_photo2!= null) {
            view_photo2.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    ClubClassifiedEditActivity_.this.setPhoto2();
                }

            }
            );
        }
        if (view_photo2Delete!= null) {
            view_photo2Delete.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    ClubClassifiedEditActivity_.this.deletePhoto2();
                }

            }
            );
        }
        if (view_photo3!= null) {
            view_photo3.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    ClubClassifiedEditActivity_.this.setPhoto3();
                }

            }
            );
        }
        if (view_photo3Delete!= null) {
            view_photo3Delete.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    ClubClassifiedEditActivity_.this.deletePhoto3();
                }

            }
            );
        }
        if (view_photo4!= null) {
            view_photo4.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    ClubClassifiedEditActivity_.this.setPhoto4();
                }

            }
            );
        }
        if (view_photo4Delete!= null) {
            view_photo4Delete.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    ClubClassifiedEditActivity_.this.deletePhoto4();
                }

            }
            );
        }
        if (view_photo5!= null) {
            view_photo5.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    ClubClassifiedEditActivity_.this.setPhoto5();
                }

            }
            );
        }
        if (view_photo5Delete!= null) {
            view_photo5Delete.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    ClubClassifiedEditActivity_.this.deletePhoto5();
                }

            }
            );
        }
        // Called last, so the parent's setup sees every bound field and every attached listener.
        init();
    }

    @Override
    public void showProgressDialog(final boolean show) {
        // Posts the parent's body to the main thread with no delay, so background code such as
        // setClassified can call it. The ClubClassifiedEditActivity_.super form reaches the parent
        // method and avoids re-entering this override.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ClubClassifiedEditActivity_.super.showProgressDialog(show);
            }

        }
        , 0);
    }

    @Override
    protected void showDialogResponse(final String message) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ClubClassifiedEditActivity_.super.showDialogResponse(message);
            }

        }
        , 0);
    }

    @Override
    protected void showToastMesagge(final String message) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ClubClassifiedEditActivity_.super.showToastMesagge(message);
            }

        }
        , 0);
    }

    @Override
    public void setLabels() {
        // setLabels, setClassifiedData and showCategories follow the same pattern: the parent body
        // runs on the main thread whichever thread calls it.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ClubClassifiedEditActivity_.super.setLabels();
            }

        }
        , 0);
    }

    @Override
    public void setClassifiedData() {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ClubClassifiedEditActivity_.super.setClassifiedData();
            }

        }
        , 0);
    }

    @Override
    public void showCategories() {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ClubClassifiedEditActivity_.super.showCategories();
            }

        }
        , 0);
    }

    @Override
    public void getCategoryClassifieds() {
        // Runs the parent's getCategoryClassifieds off the main thread as a task with id
        // "getCategoryClassifieds", zero delay and an empty serial key.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("getCategoryClassifieds", 0, "") {


            @Override
            public void execute() {
                try {
                    ClubClassifiedEditActivity_.super.getCategoryClassifieds();
                } catch (Throwable e) {
                    // A Throwable from the task is handed to the default uncaught-exception
                    // handler rather than being absorbed by the executor.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    @Override
    public void setClassified() {
        // Runs the parent's setClassified off the main thread under task id "setClassified", with
        // the same error routing as getCategoryClassifieds.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("setClassified", 0, "") {


            @Override
            public void execute() {
                try {
                    ClubClassifiedEditActivity_.super.setClassified();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    /**
     * Builds the Intent for ClubClassifiedEditActivity_ and records which fragment, if any, should
     * own the result.
     */
    public static class IntentBuilder_
        extends ActivityIntentBuilder<ClubClassifiedEditActivity_.IntentBuilder_>
    {

        private android.app.Fragment fragment_;
        private androidx.fragment.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, ClubClassifiedEditActivity_.class);
        }

        public IntentBuilder_(android.app.Fragment fragment) {
            // Uses the fragment's activity as the context, so the fragment must be attached when
            // the builder is made.
            super(fragment.getActivity(), ClubClassifiedEditActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(androidx.fragment.app.Fragment fragment) {
            super(fragment.getActivity(), ClubClassifiedEditActivity_.class);
            fragmentSupport_ = fragment;
        }

        /**
         * Picks the launcher in this order: support fragment, framework fragment, Activity
         * context, and otherwise a plain startActivity. Built from a non-Activity Context, for
         * example, the activity starts but requestCode is not used and no result comes back.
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
            // Returned for follow-up calls after the launch, built on the same context.
            return new PostActivityStarter(context);
        }

    }

}
