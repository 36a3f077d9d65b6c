/*
 * Subclass created in place of ClubWebViewFragment: it injects the resource strings and service
 * client before onCreate, binds views and click handlers once the view exists, and routes the
 * UI-thread and background methods to executors. onCreate installs this instance's notifier around
 * super.onCreate, so the view later reported by onViewCreated reaches onViewChanged, which assigns
 * every bound field and then calls init. onDestroyView clears all view references, so code running
 * after it sees null views. getWebInfo and setPayCode run on BackgroundExecutor, with any thrown
 * error passed to the default uncaught handler.
 */
package clubs.zerotwo.com.miclubapp.fragments.main;

import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.LinearLayout;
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

public final class ClubWebViewFragment_
    extends ClubWebViewFragment
    implements BeanHolder, HasViews, OnViewChangedListener
{

    /**
     * Root view from onCreateView; null before it and after onDestroyView, which makes
     * internalFindViewById return null.
     */
    private View contentView_;
    /**
     * Per-instance notifier; it is the current one only while onCreate runs, which is when init_
     * registers this fragment with it.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * Class-keyed store for getBean and putBean; a second putBean for the same class replaces the
     * first.
     */
    private final Map<Class<?>, Object> beans_ = new HashMap<Class<?>, Object>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Order matters: init_ must fill service and the strings before super.onCreate, because
        // the parent's onCreate can start getUIWebInfo, which uses service. The previous notifier
        // is restored afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    /**
     * Unchecked cast: a wrong target type only fails where the caller uses the result.
     */
    public<T extends View> T internalFindViewById(int id) {
        if (contentView_ == null) {
            return null;
        }
        return ((T) contentView_.findViewById(id));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Keeps a view the parent may return, else inflates the layout with attachToRoot false,
        // since the fragment system adds the returned view to the container itself.
        this.contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.fragment_club_webview, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Dropping every view reference lets the views be released while the fragment lives on;
        // later callbacks must null-check them.
        contentView_ = null;
        parentLayout = null;
        inputParent = null;
        body = null;
        comments = null;
        textWebWait = null;
        code = null;
        header = null;
        webViewControls = null;
        mServiceProgressView = null;
    }

    /**
     * Needs getActivity() non-null, which holds in onCreate because the fragment is attached by
     * then.
     */
    private void init_(Bundle savedInstanceState) {
        Resources resources_ = getActivity().getResources();
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        setCode = resources_.getString(R.string.action_set_pay_billing_code);
        serverKey = resources_.getString(R.string.server_key);
        service = ClubServiceClient_.getInstance_(getActivity(), this);
    }

    @Override
    public void onViewCreated(final View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Reports this fragment as the view source, which leads to onViewChanged binding the
        // views.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    /**
     * Alternative to the parent's newInstance methods; the caller supplies the arguments through
     * the builder.
     */
    public static FragmentBuilder_ builder() {
        return new FragmentBuilder_();
    }

    @SuppressWarnings("unchecked")
    public <T> T getBean(Class<T> clazz) {
        return ((T) beans_.get(clazz));
    }

    public <T> void putBean(Class<T> clazz, T bean) {
        beans_.put(clazz, bean);
    }

    /**
     * Ids missing from the layout leave null fields, and the three buttons get listeners only when
     * found; init runs last so it sees the bound fields.
     */
    public void onViewChanged(HasViews hasViews) {
        parentLayout = ((LinearLayout) hasViews.internalFindViewById(R.id.parentLayout));
        inputParent = ((LinearLayout) hasViews.internalFindViewById(R.id.inputParent));
        body = ((WebView) hasViews.internalFindViewById(R.id.body));
        comments = ((TextView) hasViews.internalFindViewById(R.id.comments));
        textWebWait = ((TextView) hasViews.internalFindViewById(R.id.textWebWait));
        code = ((EditText) hasViews.internalFindViewById(R.id.code));
        header = ((WebView) hasViews.internalFindViewById(R.id.header));
        webViewControls = ((ViewGroup) hasViews.internalFindViewById(R.id.webViewControls));
        mServiceProgressView = ((View) hasViews.internalFindViewById(R.id.mServiceProgressView));
        View view_goBackWebView = ((View) hasViews.internalFindViewById(R.id.goBackWebView));
        View view_goForwardWebView = ((View) hasViews.internalFindViewById(R.id.goForwardWebView));
        View view_finishButton = ((View) hasViews.internalFindViewById(R.id.finishButton));
        if (view_goBackWebView!= null) {
            view_goBackWebView.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    goBackWebView();
                }

            });
        }
        if (view_goForwardWebView!= null) {
            view_goForwardWebView.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    goForwardWebView();
                }

            });
        }
        if (view_finishButton!= null) {
            view_finishButton.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    finishButton();
                }

            });
        }
        init();
    }

    @Override
    public void showProgressDialog(final boolean show) {
        // Every UI-thread override posts its work through UiThreadExecutor with no delay, so
        // callers on background threads such as getWebInfo and setPayCode can reach views.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ClubWebViewFragment_.super.showProgressDialog(show);
            }

        }, 0);
    }

    @Override
    protected void showDialogResponse(final String response) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ClubWebViewFragment_.super.showDialogResponse(response);
            }

        }, 0);
    }

    @Override
    protected void showToastMesagge(final String response) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ClubWebViewFragment_.super.showToastMesagge(response);
            }

        }, 0);
    }

    @Override
    public void getUIWebInfo() {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ClubWebViewFragment_.super.getUIWebInfo();
            }

        }, 0);
    }

    @Override
    public void setDataWeb() {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ClubWebViewFragment_.super.setDataWeb();
            }

        }, 0);
    }

    @Override
    public void getWebInfo() {
        // Catching Throwable sends failures the parent method does not catch to the default
        // uncaught handler rather than losing them inside the executor.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("getWebInfo", 0, "") {


            @Override
            public void execute() {
                try {
                    ClubWebViewFragment_.super.getWebInfo();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        });
    }

    @Override
    public void setPayCode() {
        // Same pattern as getWebInfo: the request runs on the background executor and anything
        // uncaught goes to the default handler.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("setPayCode", 0, "") {


            @Override
            public void execute() {
                try {
                    ClubWebViewFragment_.super.setPayCode();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        });
    }

    public static class FragmentBuilder_
        extends FragmentBuilder<FragmentBuilder_, ClubWebViewFragment>
    {


        @Override
        public ClubWebViewFragment build() {
            // Unlike newInstance, no keys are set here; the arguments are exactly those the
            // builder collected.
            ClubWebViewFragment_ fragment_ = new ClubWebViewFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }

    }

}
