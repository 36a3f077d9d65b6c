/*
 * Wraps ClubPasalapaginaFragment with view binding, service lookup and thread switching from the
 * AndroidAnnotations runtime. onCreate registers this fragment with its own view-change notifier
 * and gets the service. onCreateView inflates fragment_club_pasalapagina, and onViewCreated fires
 * onViewChanged, which binds the layout, WebView, waiting text and progress view and then calls
 * init. getPasalapaginaInfo runs as a background task, while getUIWebInfo, setDataWeb and the
 * dialog, toast and progress calls are posted to the UI thread. This keeps the network request off
 * the main thread and all WebView work on it.
 */
package clubs.zerotwo.com.miclubapp.fragments.main;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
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

public final class ClubPasalapaginaFragment_
    extends ClubPasalapaginaFragment
    implements BeanHolder, HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    private View contentView_;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Makes the private notifier current only while init_ runs, so the registration lands on
        // it; the previous notifier is restored after the superclass onCreate.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Returns null before the view exists or after it is destroyed.
        if (contentView_ == null) {
            return null;
        }
        return ((T) contentView_.findViewById(id));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflates the page layout unless the superclass already supplied a view.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.fragment_club_pasalapagina, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops the WebView and the other view references; onViewChanged binds them again on the
        // next view creation.
        contentView_ = null;
        parentLayout = null;
        body = null;
        textWebWait = null;
        mServiceProgressView = null;
    }

    private void init_(Bundle savedInstanceState) {
        // Only the service is needed here; this fragment reads no resource strings.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        service = ClubServiceClient_.getInstance_(getActivity(), this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Fires onViewChanged after the hierarchy exists, so the view lookups succeed.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static FragmentBuilder_ builder() {
        return new FragmentBuilder_();
    }

    /**
     * Per-fragment store behind getBean and putBean, holding one instance per class.
     */
    private Map<Class<?> , Object> beans=new HashMap<Class<?> , Object>();

    @SuppressWarnings({
            "unchecked" })
    @Override
    public <T> T getBean(Class<T> beanType) {
        return((T) beans.get(beanType));
    }

    @Override
    public <T> void putBean(Class<T> beanType, T instance) {
        beans.put(beanType, instance);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // All four views are bound before init, which hands parentLayout and the progress view to
        // the base class; body is used later by setDataWeb.
        parentLayout = ((LinearLayout) hasViews.internalFindViewById(R.id.parentLayout));
        body = ((WebView) hasViews.internalFindViewById(R.id.body));
        textWebWait = ((TextView) hasViews.internalFindViewById(R.id.textWebWait));
        mServiceProgressView = hasViews.internalFindViewById(R.id.mServiceProgressView);
        init();
    }

    @Override
    public void showProgressDialog(final boolean show) {
        // Posted to the UI thread because the background fetch shows and hides progress.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ClubPasalapaginaFragment_.super.showProgressDialog(show);
            }

        }
        , 0);
    }

    @Override
    protected void showDialogResponse(final String response) {
        // Dialogs raised by the background fetch are moved to the UI thread.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ClubPasalapaginaFragment_.super.showDialogResponse(response);
            }

        }
        , 0);
    }

    @Override
    protected void showToastMesagge(final String response) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ClubPasalapaginaFragment_.super.showToastMesagge(response);
            }

        }
        , 0);
    }

    @Override
    public void getUIWebInfo() {
        // Returns at once; the posted call then starts the background fetch in
        // getPasalapaginaInfo.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ClubPasalapaginaFragment_.super.getUIWebInfo();
            }

        }
        , 0);
    }

    @Override
    public void setDataWeb() {
        // The WebView must be configured and loaded on the UI thread, and the background fetch
        // reaches it through this post.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ClubPasalapaginaFragment_.super.setDataWeb();
            }

        }
        , 0);
    }

    @Override
    public void getPasalapaginaInfo() {
        // Runs the blocking request on a worker thread and forwards any Throwable to the default
        // uncaught exception handler.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("getPasalapaginaInfo", 0, "") {


            @Override
            public void execute() {
                try {
                    ClubPasalapaginaFragment_.super.getPasalapaginaInfo();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    /**
     * Builds a ClubPasalapaginaFragment_ and attaches whatever arguments the builder collected.
     */
    public static class FragmentBuilder_
        extends FragmentBuilder<FragmentBuilder_, ClubPasalapaginaFragment>
    {


        @Override
        public ClubPasalapaginaFragment build() {
            ClubPasalapaginaFragment_ fragment_ = new ClubPasalapaginaFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }

    }

}
