/*
 * Subclass of ClubAboutUsFragment that inflates fragment_about_us, binds the version and body
 * views, and then runs init. In onCreate it registers itself on its own OnViewChangedNotifier;
 * onCreateView inflates the layout, and onViewCreated fires the notifier, which reaches
 * onViewChanged, looks up the views and calls init. As a result init runs again each time the view
 * is recreated. Dialog, toast and getUIWebInfo calls are posted to the UI thread through
 * UiThreadExecutor, and onDestroyView drops the view references.
 */
package clubs.zerotwo.com.miclubapp.fragments.main;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import clubs.zerotwo.com.miclubapp.R;

import java.util.HashMap;
import java.util.Map;

import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.bean.BeanHolder;
import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ClubAboutUsFragment_
    extends ClubAboutUsFragment
    implements BeanHolder, HasViews, OnViewChangedListener
{

    /**
     * Per-instance notifier; onViewCreated fires it to trigger view binding.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    private View contentView_;
    private final Map<Class<?> , Object> beans_ = new HashMap<Class<?> , Object> ();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Swaps in this instance's notifier so the registration in init_ attaches to it, then
        // restores the previous one so other fragments being created are unaffected.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Returns null before onCreateView or after onDestroyView, so view lookups then yield
        // null.
        return ((contentView_ == null)?null:contentView_.findViewById(id));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A view from the parent class takes precedence; the layout is inflated only when none is
        // returned, and attachToRoot is false because the fragment manager adds the view itself.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.fragment_about_us, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing these stops the fragment from holding a destroyed view hierarchy; onViewChanged
        // rebinds them when a new view is created.
        this.contentView_ = null;
        this.version = null;
        this.body = null;
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs after the parent callback and leads to onViewChanged, so init always sees freshly
        // bound views.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static ClubAboutUsFragment_.FragmentBuilder_ builder() {
        return new ClubAboutUsFragment_.FragmentBuilder_();
    }

    @Override
    public<T >
    T getBean(Class<T> beanClass) {
        // Unchecked cast; returns null for a class that was never put.
        return ((T) beans_.get(beanClass));
    }

    @Override
    public<T >
    void putBean(Class<T> beanClass, T bean) {
        beans_.put(beanClass, bean);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Either view is null if the layout lacks that id.
        version = ((TextView) hasViews.internalFindViewById(R.id.version));
        body = ((WebView) hasViews.internalFindViewById(R.id.body));
        init();
    }

    @Override
    public void showProgressDialog(final boolean visible) {
        // Posts the parent call to the main thread with no delay, so callers on other threads can
        // update the UI.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ClubAboutUsFragment_.super.showProgressDialog(visible);
            }
        }, 0L);
    }

    @Override
    protected void showDialogResponse(final String message) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ClubAboutUsFragment_.super.showDialogResponse(message);
            }
        }, 0L);
    }

    @Override
    protected void showToastMesagge(final String message) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ClubAboutUsFragment_.super.showToastMesagge(message);
            }
        }, 0L);
    }

    @Override
    public void getUIWebInfo() {
        // Runs the label and WebView update on the UI thread, because those views may only be
        // touched there.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ClubAboutUsFragment_.super.getUIWebInfo();
            }
        }, 0L);
    }

    /**
     * Builder whose build applies the collected arguments to a new binding subclass.
     */
    public static class FragmentBuilder_
        extends FragmentBuilder<ClubAboutUsFragment_.FragmentBuilder_, ClubAboutUsFragment>
    {


        @Override
        public ClubAboutUsFragment build() {
            ClubAboutUsFragment_ fragment_ = new ClubAboutUsFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }

    }

}
