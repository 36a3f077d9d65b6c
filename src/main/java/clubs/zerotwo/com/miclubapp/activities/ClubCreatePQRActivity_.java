/*
 * Subclass of ClubCreatePQRActivity that loads strings and a service client, binds layout views
 * and click handlers, and moves work onto the right threads. In onCreate it swaps in its own
 * OnViewChangedNotifier, and init_ registers this activity with it. It then calls super.onCreate,
 * restores the previous notifier and sets the layout. Setting the layout fires notifyViewChanged,
 * which runs onViewChanged: that binds the fields, attaches listeners and finally calls init().
 * Dialog, toast and list-display methods are handed to the main thread through UiThreadExecutor,
 * while getPQRTypes, setPQR and getAreas run on BackgroundExecutor. IntentBuilder_ builds intents
 * that launch this subclass.
 */
package clubs.zerotwo.com.miclubapp.activities;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.core.app.ActivityCompat;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.fontedViews.EditViewSFUIDisplayThin;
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

public final class ClubCreatePQRActivity_ extends ClubCreatePQRActivity implements BeanHolder, HasViews, OnViewChangedListener {

    /**
     * Holds the listeners registered while it is the current notifier; it is notified after every
     * setContentView overload.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    /**
     * Bean storage for BeanHolder, keyed by class, so it holds at most one bean per class and a
     * second putBean with the same class replaces the first.
     */
    private final Map<Class<?>, Object> beans_ = new HashMap<Class<?>, Object>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // replaceNotifier returns the notifier that was current before. This swap has to come
        // before init_, so that registerOnViewChangedListener lands in this activity's own
        // notifier.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        // Puts the earlier notifier back so later registrations elsewhere do not reach this
        // activity's notifier.
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // The layout is set last; through setContentView this triggers onViewChanged, so views are
        // bound and init() runs only after the layout is inflated.
        setContentView(R.layout.activity_club_create_pqr);
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T internalFindViewById(int id) {
        // The cast is unchecked, so a view of another type fails with ClassCastException where the
        // result is assigned; an id missing from the layout yields null.
        return ((T) findViewById(id));
    }

    private void init_(Bundle savedInstanceState) {
        Resources resources_ = this.getResources();
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        this.savePQRAction = resources_.getString(R.string.action_save_pqr);
        this.savePQREmployeeAction = resources_.getString(R.string.action_save_pqr_employee);
        this.serverKey = resources_.getString(R.string.server_key);
        // The service client comes from ClubServiceClient_.getInstance_ with this activity as
        // context; it is ready before super.onCreate runs.
        this.service = ClubServiceClient_.getInstance_(this, null);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Notifies after inflation so the lookups in onViewChanged can find the new views; the
        // same holds for the two overloads below.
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

    public static ClubCreatePQRActivity_.IntentBuilder_ intent(Context context) {
        return new ClubCreatePQRActivity_.IntentBuilder_(context);
    }

    public static ClubCreatePQRActivity_.IntentBuilder_ intent(android.app.Fragment fragment) {
        return new ClubCreatePQRActivity_.IntentBuilder_(fragment);
    }

    public static ClubCreatePQRActivity_.IntentBuilder_ intent(androidx.fragment.app.Fragment fragment) {
        return new ClubCreatePQRActivity_.IntentBuilder_(fragment);
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T> T getBean(Class<T> beanClass) {
        // Returns null when no bean was stored for the class.
        return ((T)(beans_.get(beanClass)));
    }

    @Override
    public <T> void putBean(Class<T> beanClass, T bean) {
        beans_.put(beanClass, bean);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Each field may end up null if the layout lacks its id; listeners below are attached only
        // to views that were found.
        parentLayout = hasViews.internalFindViewById(R.id.parentLayout);
        setType = hasViews.internalFindViewById(R.id.setType);
        setTitle = hasViews.internalFindViewById(R.id.setTitle);
        setComment = hasViews.internalFindViewById(R.id.setComment);
        setArea = hasViews.internalFindViewById(R.id.setArea);
        setFile = hasViews.internalFindViewById(R.id.setFile);
        imageViewPrev = hasViews.internalFindViewById(R.id.imageViewPrev);
        mServiceProgressView = hasViews.internalFindViewById(R.id.mServiceProgressView);
        // The send button is looked up only to attach its click handler and is not kept in a
        // field.
        View view_sendButton = hasViews.internalFindViewById(R.id.sendButton);
        if (view_sendButton!= null) {
            view_sendButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ClubCreatePQRActivity_.this.sendButton();
                }
            });
        }
        if (setArea!= null) {
            setArea.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ClubCreatePQRActivity_.this.setArea();
                }
            });
        }
        if (setType!= null) {
            setType.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ClubCreatePQRActivity_.this.setType();
                }
            });
        }
        if (setFile!= null) {
            setFile.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ClubCreatePQRActivity_.this.setFile();
                }
            });
        }
        // init() runs after every field and listener is set, so it can rely on them.
        init();
    }

    @Override
    public void showProgressDialog(final boolean show) {
        // The empty id and zero delay hand the call to the main thread, so background tasks such
        // as setPQR can call this to touch the UI.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                ClubCreatePQRActivity_.super.showProgressDialog(show);
            }
        }, 0L);
    }

    @Override
    protected void showDialogResponse(final String text) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                ClubCreatePQRActivity_.super.showDialogResponse(text);
            }
        }, 0L);
    }

    @Override
    protected void showToastMesagge(final String text) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                ClubCreatePQRActivity_.super.showToastMesagge(text);
            }
        }, 0L);
    }

    @Override
    public void showAreas() {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                ClubCreatePQRActivity_.super.showAreas();
            }
        }, 0L);
    }

    @Override
    public void showPQRTypes() {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                ClubCreatePQRActivity_.super.showPQRTypes();
            }
        }, 0L);
    }

    @Override
    public void getPQRTypes() {
        // The task id matches the method name, so BackgroundExecutor.cancelAll with that name can
        // cancel it; the delay is zero.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("getPQRTypes", 0L, "") {
            @Override
            public void execute() {
                try {
                    ClubCreatePQRActivity_.super.getPQRTypes();
                } catch (Throwable e) {
                    // Sends any failure to the default uncaught-exception handler, so an error in
                    // the background call is not lost inside the executor.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    @Override
    public void setPQR() {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("setPQR", 0L, "") {
            @Override
            public void execute() {
                try {
                    ClubCreatePQRActivity_.super.setPQR();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    @Override
    public void getAreas() {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("getAreas", 0L, "") {
            @Override
            public void execute() {
                try {
                    ClubCreatePQRActivity_.super.getAreas();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    /**
     * Builds the intent for ClubCreatePQRActivity_ and records which fragment, if any, should
     * start it so results return there.
     */
    public static class IntentBuilder_
            extends ActivityIntentBuilder<ClubCreatePQRActivity_.IntentBuilder_> {

        private android.app.Fragment fragment_;

        private androidx.fragment.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, ClubCreatePQRActivity_.class);
        }

        public IntentBuilder_(android.app.Fragment fragment) {
            // The context is the fragment's activity, so the fragment must be attached when the
            // builder is created.
            super(fragment.getActivity(), ClubCreatePQRActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(androidx.fragment.app.Fragment fragment) {
            super(fragment.getActivity(), ClubCreatePQRActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Launch order: support fragment first (without options), then platform fragment, then
            // an Activity context through ActivityCompat. For any other context a plain
            // startActivity is used, so requestCode is dropped and no result comes back.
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
