/*
 * Subclass that AndroidAnnotations runs in place of ClubDeliveryMissingActivity. Before the parent
 * onCreate it injects the action string and the service bean. Once the layout is set it binds
 * every view field and click listener, then calls init. Methods marked @UiThread in the parent are
 * posted to the main thread through UiThreadExecutor, and @Background ones are queued on
 * BackgroundExecutor under task ids that the parent cancels by name. IntentBuilder_ starts this
 * class from a context, a framework fragment or an androidx fragment.
 */
package clubs.zerotwo.com.miclubapp.activities.missingObj;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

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

public final class ClubDeliveryMissingActivity_
    extends ClubDeliveryMissingActivity
    implements BeanHolder, HasViews, OnViewChangedListener
{

    /**
     * Notifier that calls onViewChanged when a content view is set; beans_ is the per-activity
     * store behind getBean and putBean.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    private final Map<Class<?>, Object> beans_ = new HashMap<Class<?>, Object>();

    /**
     * The notifier swap makes init_ register this activity with its own notifier, and the previous
     * notifier is restored afterwards so nested setups keep theirs. setContentView comes last, so
     * view binding and init run after the parent onCreate finishes.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        setContentView(R.layout.activity_club_delivery_missing);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Unchecked cast: a caller asking for the wrong view type fails when the result is used,
        // not here.
        return ((T) findViewById(id));
    }

    /**
     * Resources and the service bean are filled before super.onCreate, so anything the parent does
     * in onCreate can already use them.
     */
    private void init_(Bundle savedInstanceState) {
        Resources resources_ = this.getResources();
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        serverActionSetDeliveryMissingObj = resources_.getString(R.string.action_set_delivery_missing);
        // The service client is obtained with this activity as context and a null second argument.
        service = ClubServiceClient_.getInstance_(this, null);
    }

    @Override
    public void setContentView(int layoutResID) {
        // Each setContentView overload notifies the notifier, so binding happens whichever variant
        // is used. Setting content again rebinds the views and runs init again.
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
     * Entry points for building the launch intent; the fragment overloads use the fragment's
     * activity as context and keep the fragment for startForResult.
     */
    public static ClubDeliveryMissingActivity_.IntentBuilder_ intent(Context context) {
        return new ClubDeliveryMissingActivity_.IntentBuilder_(context);
    }

    public static ClubDeliveryMissingActivity_.IntentBuilder_ intent(android.app.Fragment fragment) {
        return new ClubDeliveryMissingActivity_.IntentBuilder_(fragment);
    }

    public static ClubDeliveryMissingActivity_.IntentBuilder_ intent(androidx.fragment.app.Fragment fragment) {
        return new ClubDeliveryMissingActivity_.IntentBuilder_(fragment);
    }

    @Override
    public <T> T getBean(Class<T> key) {
        // Returns null when no bean is stored under key; the cast is unchecked.
        return ((T) beans_.get(key));
    }

    @Override
    public <T> void putBean(Class<T> key, T value) {
        beans_.put(key, value);
    }

    /**
     * Looks up each bound field by id. Views that only carry click handlers are kept in locals.
     * Each listener is attached only when its view exists in the layout, so a layout missing an id
     * silently loses that action.
     */
    @Override
    public void onViewChanged(HasViews hasViews) {
        parentLayout = ((RelativeLayout) hasViews.internalFindViewById(R.id.parentLayout));
        mServiceProgressView = hasViews.internalFindViewById(R.id.mServiceProgressView);
        image1 = ((ImageView) hasViews.internalFindViewById(R.id.image1));
        progress1 = ((ProgressBar) hasViews.internalFindViewById(R.id.progress1));
        image2 = ((ImageView) hasViews.internalFindViewById(R.id.image2));
        progress2 = ((ProgressBar) hasViews.internalFindViewById(R.id.progress2));
        eNumberAction = ((EditText) hasViews.internalFindViewById(R.id.eNumberAction));
        setMember = ((Button) hasViews.internalFindViewById(R.id.setMember));
        eName = ((EditText) hasViews.internalFindViewById(R.id.eName));
        setDocumentType = ((EditText) hasViews.internalFindViewById(R.id.setDocumentType));
        eDocumentNumber = ((EditText) hasViews.internalFindViewById(R.id.eDocumentNumber));
        eDescription = ((EditText) hasViews.internalFindViewById(R.id.eDescription));
        name = ((TextView) hasViews.internalFindViewById(R.id.name));
        date = ((TextView) hasViews.internalFindViewById(R.id.date));
        View view_register = hasViews.internalFindViewById(R.id.register);
        View view_registerMember = hasViews.internalFindViewById(R.id.registerMember);
        View view_photo1 = hasViews.internalFindViewById(R.id.photo1);
        View view_photo1Delete = hasViews.internalFindViewById(R.id.photo1Delete);
        View view_photo2 = hasViews.internalFindViewById(R.id.photo2);
        View view_photo2Delete = hasViews.internalFindViewById(R.id.photo2Delete);
        // The setMember field (a Button) and the setMember() method share a name; the listener
        // calls the method.
        if (setMember!= null) {
            setMember.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ClubDeliveryMissingActivity_.this.setMember();
                }
            });
        }
        // setDocumentType is an EditText used as a tappable field that opens the document-type
        // picker.
        if (setDocumentType!= null) {
            setDocumentType.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ClubDeliveryMissingActivity_.this.setDocumentType();
                }
            });
        }
        if (view_register!= null) {
            view_register.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ClubDeliveryMissingActivity_.this.register();
                }
            });
        }
        if (view_registerMember!= null) {
            view_registerMember.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ClubDeliveryMissingActivity_.this.registerMember();
                }
            });
        }
        if (view_photo1!= null) {
            view_photo1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ClubDeliveryMissingActivity_.this.setPhoto1();
                }
            });
        }
        if (view_photo1Delete!= null) {
            view_photo1Delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ClubDeliveryMissingActivity_.this.deletePhoto1();
                }
            });
        }
        if (view_photo2!= null) {
            view_photo2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ClubDeliveryMissingActivity_.this.setPhoto2();
                }
            });
        }
        if (view_photo2Delete!= null) {
            view_photo2Delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ClubDeliveryMissingActivity_.this.deletePhoto2();
                }
            });
        }
        // init runs last, after all fields are bound, because it reads views such as name and
        // date.
        init();
    }

    /**
     * Posted to the main looper with an empty id and no delay, so background methods such as
     * getConfig can call it directly.
     */
    @Override
    public void showProgressDialog(final boolean show) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                ClubDeliveryMissingActivity_.super.showProgressDialog(show);
            }
        }, 0L);
    }

    /**
     * Same main-thread posting for error dialogs raised from background searches and submits.
     */
    @Override
    protected void showDialogResponse(final String msg) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                ClubDeliveryMissingActivity_.super.showDialogResponse(msg);
            }
        }, 0L);
    }

    @Override
    protected void showToastMesagge(final String msg) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                ClubDeliveryMissingActivity_.super.showToastMesagge(msg);
            }
        }, 0L);
    }

    /**
     * Posting here lets getMembers hand off to the picker from its background thread.
     */
    @Override
    public void showIntentListMember() {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                ClubDeliveryMissingActivity_.super.showIntentListMember();
            }
        }, 0L);
    }

    @Override
    public void showDocumentTypes() {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                ClubDeliveryMissingActivity_.super.showDocumentTypes();
            }
        }, 0L);
    }

    /**
     * Queued under task id "getConfig" with no delay and an empty serial key. Any Throwable is
     * passed to the thread's default uncaught-exception handler.
     */
    @Override
    public void getConfig() {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("getConfig", 0L, "") {
            @Override
            public void execute() {
                try {
                    ClubDeliveryMissingActivity_.super.getConfig();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    /**
     * Each call queues a separate search task; the filter is captured as final for the task.
     */
    @Override
    public void getMembers(final String filter) {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("getMembers", 0L, "") {
            @Override
            public void execute() {
                try {
                    ClubDeliveryMissingActivity_.super.getMembers(filter);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    /**
     * The task id "setMissingObj" is the id the parent's onStop and onDestroy pass to
     * BackgroundExecutor.cancelAll.
     */
    @Override
    public void setMissingObj() {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("setMissingObj", 0L, "") {
            @Override
            public void execute() {
                try {
                    ClubDeliveryMissingActivity_.super.setMissingObj();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    /**
     * Builder for intents that open this activity; it remembers which kind of fragment, if any,
     * should receive the result.
     */
    public static class IntentBuilder_
        extends ActivityIntentBuilder<ClubDeliveryMissingActivity_.IntentBuilder_>
    {

        private android.app.Fragment fragment_;
        private androidx.fragment.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, ClubDeliveryMissingActivity_.class);
        }

        public IntentBuilder_(android.app.Fragment fragment) {
            super(fragment.getActivity(), ClubDeliveryMissingActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(androidx.fragment.app.Fragment fragment) {
            super(fragment.getActivity(), ClubDeliveryMissingActivity_.class);
            fragmentSupport_ = fragment;
        }

        /**
         * Launch order is androidx fragment, then framework fragment, then an Activity context.
         * Any other context uses plain startActivity, so requestCode is dropped and no result
         * comes back. The androidx path does not pass lastOptions.
         */
        @Override
        public PostActivityStarter startForResult(int requestCode) {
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
            // Returned so callers can chain a transition after the start.
            return new PostActivityStarter(context);
        }

    }

}
