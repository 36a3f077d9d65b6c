/*
 * Extends ClubDocumentAccess2Fragment to bind its views, click handlers and service client, and to
 * move some inherited methods onto the right thread. onCreate registers this object with its own
 * view-change notifier and fetches the ClubServiceClient_. onCreateView inflates
 * fragment_check_document_access_2 unless the parent supplies a view. onViewCreated then triggers
 * onViewChanged, which looks up the views, attaches listeners and finally calls init(). Methods
 * such as showProgressDialog and goAccessActivity are re-run on the main thread, while
 * getAccessConfig and sendVerifyDocument run as background tasks named after themselves.
 */
package clubs.zerotwo.com.miclubapp.employees.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.net.ClubServiceClient_;

import java.util.HashMap;
import java.util.Map;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.bean.BeanHolder;
import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ClubDocumentAccess2Fragment_
        extends ClubDocumentAccess2Fragment
        implements BeanHolder, HasViews, OnViewChangedListener {

    /**
     * Collects the listeners registered while onCreate runs; onViewCreated asks it to notify them
     * once the view exists.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    private View contentView_;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The notifier is swapped in only around init_ and super.onCreate, so
        // registerOnViewChangedListener lands on this fragment's notifier; restoring the previous
        // one keeps an enclosing component's registrations intact.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Yields null whenever no content view is held, that is before onCreateView or after
        // onDestroyView, which is why onViewChanged null-checks the views it attaches listeners
        // to.
        return (contentView_ == null)?null:((T) contentView_.findViewById(id));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A view returned by the superclass wins; only when it returns null is the layout inflated
        // here, with attachToRoot false because the fragment manager adds the view to the
        // container itself.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.fragment_check_document_access_2, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        // Dropping every view reference once the view is destroyed lets the old hierarchy be
        // freed; onViewChanged fills them again for the next view.
        super.onDestroyView();
        contentView_ = null;
        documentUser = null;
        parentLayout = null;
        textIntro = null;
        mServiceProgressView = null;
        logoClub = null;
        guestButton = null;
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // Obtained in onCreate, before any view exists, so service is already set when init() or a
        // background task runs.
        service = ClubServiceClient_.getInstance_(getActivity(), this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Must follow super.onViewCreated; this call drives onViewChanged, so view binding and
        // init() happen once for each created view.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static ClubDocumentAccess2Fragment_.FragmentBuilder_ builder() {
        return new ClubDocumentAccess2Fragment_.FragmentBuilder_();
    }

    /**
     * The fields are assigned before init() is called at the end, since init() works on these
     * views; sendButton and takePhoto stay local because they are needed only to attach listeners.
     */
    public void onViewChanged(HasViews hasViews) {
        documentUser = hasViews.internalFindViewById(R.id.documentUser);
        parentLayout = hasViews.internalFindViewById(R.id.parentLayout);
        textIntro = hasViews.internalFindViewById(R.id.textIntro);
        mServiceProgressView = hasViews.internalFindViewById(R.id.mServiceProgressView);
        logoClub = hasViews.internalFindViewById(R.id.logoClub);
        guestButton = hasViews.internalFindViewById(R.id.guestButton);
        View sendButton = hasViews.internalFindViewById(R.id.sendButton);
        View takePhoto = hasViews.internalFindViewById(R.id.takePhoto);
        if (sendButton != null) {
            sendButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ClubDocumentAccess2Fragment_.this.sendButton();
                }
            });
        }
        if (guestButton != null) {
            guestButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ClubDocumentAccess2Fragment_.this.guestButton();
                }
            });
        }
        if (takePhoto != null) {
            takePhoto.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ClubDocumentAccess2Fragment_.this.takePhoto();
                }
            });
        }
        init();
    }

    @Override
    public void showProgressDialog(final boolean isLoading) {
        // A task with delay 0 on UiThreadExecutor moves the inherited call to the main thread, so
        // it can be invoked from a background task; the next five methods follow the same pattern.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                ClubDocumentAccess2Fragment_.super.showProgressDialog(isLoading);
            }
        }, 0L);
    }

    @Override
    protected void showDialogResponse(final String sHour) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                ClubDocumentAccess2Fragment_.super.showDialogResponse(sHour);
            }
        }, 0L);
    }

    @Override
    protected void showToastMesagge(final String sMessage) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                ClubDocumentAccess2Fragment_.super.showToastMesagge(sMessage);
            }
        }, 0L);
    }

    @Override
    public void getUIConfig() {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                ClubDocumentAccess2Fragment_.super.getUIConfig();
            }
        }, 0L);
    }

    @Override
    public void setConfigInfo() {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                ClubDocumentAccess2Fragment_.super.setConfigInfo();
            }
        }, 0L);
    }

    @Override
    public void goAccessActivity() {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                ClubDocumentAccess2Fragment_.super.goAccessActivity();
            }
        }, 0L);
    }

    public static class FragmentBuilder_
            extends FragmentBuilder<ClubDocumentAccess2Fragment_.FragmentBuilder_, ClubDocumentAccess2Fragment> {


        @Override
        public ClubDocumentAccess2Fragment build() {
            // Returns the subclass rather than the plain parent so the binding above applies; args
            // is the bundle the builder has collected.
            ClubDocumentAccess2Fragment_ fragment_ = new ClubDocumentAccess2Fragment_();
            fragment_.setArguments(args);
            return fragment_;
        }
    }

    /**
     * Beans keyed by their class; getBean yields null for a class never stored, and putBean
     * overwrites an earlier bean of the same class.
     */
    private final Map<Class<?>, Object> beans_ = new HashMap<Class<?>, Object>();

    @SuppressWarnings("unchecked")
    public <T> T getBean(Class<T> clazz) {
        return (T) beans_.get(clazz);
    }

    public <T> void putBean(Class<T> clazzz, T bean) {
        beans_.put(clazzz, bean);
    }

    @Override
    public void getAccessConfig() {
        // Runs the inherited work on BackgroundExecutor under the id getAccessConfig, with no
        // delay and no serial group; any throwable goes to the default uncaught handler instead of
        // disappearing inside the executor.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("getAccessConfig", 0L, "") {
            @Override
            public void execute() {
                try {
                    ClubDocumentAccess2Fragment_.super.getAccessConfig();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    @Override
    public void sendVerifyDocument() {
        // Tagged sendVerifyDocument so BackgroundExecutor.cancelAll with that id can drop a
        // pending verification.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("sendVerifyDocument", 0L, "") {
            @Override
            public void execute() {
                try {
                    ClubDocumentAccess2Fragment_.super.sendVerifyDocument();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

}
