/*
 * Wraps ClubResDetailEditAssistantActivity with the AndroidAnnotations wiring that the base class
 * relies on. onCreate makes this activity's notifier current while init_ registers it as a view
 * listener and fills the action string and service client, then sets the layout. Each
 * setContentView override fires the notifier, so onViewChanged binds the view fields and button
 * clicks and only then calls init(). The dialog and list-painting methods are re-posted to the UI
 * thread, while getAssistants and setAssistants run on BackgroundExecutor. IntentBuilder_ starts
 * the screen from a context or either kind of fragment.
 */
package clubs.zerotwo.com.miclubapp.activities;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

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

public final class ClubResDetailEditAssistantActivity_ extends ClubResDetailEditAssistantActivity implements BeanHolder, HasViews, OnViewChangedListener {

    /**
     * Holds the listeners registered during init_; each setContentView override fires it so
     * onViewChanged can bind views from the new layout.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * Per-activity bean storage, empty until putBean is called; getBean returns null for a class
     * that was never put.
     */
    private final Map<Class<?>, Object> beans_ = new HashMap<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Makes this activity's notifier current so the registerOnViewChangedListener call in
        // init_ adds this activity to it; the previous notifier is put back right after
        // super.onCreate so later registrations go elsewhere.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // The layout is set only after super.onCreate has run, so the fields init_ assigned exist
        // before onViewChanged binds views and calls init().
        setContentView(R.layout.activity_club_reservation_edit_assistants);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Lets onViewChanged look views up through the HasViews interface.
        return findViewById(id);
    }

    private void init_(Bundle savedInstanceState) {
        Resources resources_ = getResources();
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // Both fields are filled before setContentView runs, so init() and the background calls
        // find them already set.
        serverActionEditAssistants = resources_.getString(R.string.server_edit_assistans_reservation);
        service = ClubServiceClient_.getInstance_(this, null);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Notifying after the parent call ensures the new views exist when onViewChanged looks
        // them up.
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

    public static ClubResDetailEditAssistantActivity_.IntentBuilder_ intent(Context context) {
        return new ClubResDetailEditAssistantActivity_.IntentBuilder_(context);
    }

    public static ClubResDetailEditAssistantActivity_.IntentBuilder_ intent(android.app.Fragment fragment) {
        return new ClubResDetailEditAssistantActivity_.IntentBuilder_(fragment);
    }

    public static ClubResDetailEditAssistantActivity_.IntentBuilder_ intent(androidx.fragment.app.Fragment fragment) {
        return new ClubResDetailEditAssistantActivity_.IntentBuilder_(fragment);
    }

    @SuppressWarnings("unchecked")
    @Override
    public <T> T getBean(Class<T> beanClass) {
        // The unchecked cast holds only because putBean stores each bean under its own class.
        return (T) beans_.get(beanClass);
    }

    @Override
    public <T> void putBean(Class<T> beanClass, T bean) {
        beans_.put(beanClass, bean);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Any of these fields ends up null if the layout lacks that id; only the two buttons are
        // null-checked before listeners are attached.
        textView = hasViews.internalFindViewById(R.id.textView);
        assistantText = hasViews.internalFindViewById(R.id.assistantText);
        parentAssistantLayout = hasViews.internalFindViewById(R.id.parentAssistantLayout);
        mServiceProgressView = hasViews.internalFindViewById(R.id.mServiceProgressView);
        logoClub = hasViews.internalFindViewById(R.id.logoClub);
        parentLayout = hasViews.internalFindViewById(R.id.parentLayout);
        View view_addAssistantButton = hasViews.internalFindViewById(R.id.addAssistantButton);
        View view_sendButton = hasViews.internalFindViewById(R.id.sendButton);
        if (view_addAssistantButton != null) {
            view_addAssistantButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ClubResDetailEditAssistantActivity_.this.setAssistant();
                }
            });
        }
        if (view_sendButton != null) {
            view_sendButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ClubResDetailEditAssistantActivity_.this.sendButton();
                }
            });
        }
        // init() runs last so every bound field and click listener is already in place.
        init();
    }

    @Override
    public void showProgressDialog(final boolean start) {
        // Posts the parent call to the UI thread, so a background task such as getAssistants can
        // still drive the progress view.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                ClubResDetailEditAssistantActivity_.super.showProgressDialog(start);
            }
        }, 0L);
    }

    @Override
    protected void showDialogResponse(final String message) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                ClubResDetailEditAssistantActivity_.super.showDialogResponse(message);
            }
        }, 0L);
    }

    @Override
    protected void showToastMesagge(final String message) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                ClubResDetailEditAssistantActivity_.super.showToastMesagge(message);
            }
        }, 0L);
    }

    @Override
    public void showAssistants() {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                ClubResDetailEditAssistantActivity_.super.showAssistants();
            }
        }, 0L);
    }

    @Override
    public void getAssistants() {
        // Task id "getAssistants", no delay, empty serial key; any Throwable goes to the default
        // uncaught exception handler instead of being lost inside the executor.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("getAssistants", 0L, "") {
            @Override
            public void execute() {
                try {
                    ClubResDetailEditAssistantActivity_.super.getAssistants();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    @Override
    public void setAssistants() {
        // Same pattern as getAssistants, under the task id "setAssistants".
        BackgroundExecutor.execute(new BackgroundExecutor.Task("setAssistants", 0L, "") {
            @Override
            public void execute() {
                try {
                    ClubResDetailEditAssistantActivity_.super.setAssistants();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    /**
     * Remembers which fragment started the screen so that a result is delivered back to that
     * fragment and not to its activity.
     */
    public static class IntentBuilder_ extends ActivityIntentBuilder<ClubResDetailEditAssistantActivity_.IntentBuilder_> {

        private android.app.Fragment fragment_;

        private androidx.fragment.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, ClubResDetailEditAssistantActivity_.class);
        }

        public IntentBuilder_(android.app.Fragment fragment) {
            super(fragment.getActivity(), ClubResDetailEditAssistantActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(androidx.fragment.app.Fragment fragment) {
            super(fragment.getActivity(), ClubResDetailEditAssistantActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Tries, in order, the support fragment, the platform fragment, an activity context,
            // and finally a plain startActivity; for example
            // intent(applicationContext).startForResult(5) ends in the last branch, and the
            // request code 5 is then never used.
            if (fragmentSupport_ != null) {
                // Unlike the other branches, this call does not pass lastOptions.
                fragmentSupport_.startActivityForResult(intent, requestCode);
            } else if (fragment_ != null) {
                fragment_.startActivityForResult(intent, requestCode, lastOptions);
            } else if (context instanceof Activity) {
                ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
            } else {
                context.startActivity(intent, lastOptions);
            }
            return new PostActivityStarter(context);
        }

    }

}
