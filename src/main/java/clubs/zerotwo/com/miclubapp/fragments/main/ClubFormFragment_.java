/*
 * Subclass that hooks ClubFormFragment into the AndroidAnnotations runtime. During onCreate it
 * installs its own OnViewChangedNotifier, registers itself with it, then restores the previous
 * notifier. Once the view exists, onViewCreated fires that notifier, which calls onViewChanged and
 * so init(). It also keeps the root view for internalFindViewById and a per-class bean map, and it
 * sends the dialog, toast and repaintFields calls through UiThreadExecutor so their base versions
 * run on the UI thread. Instances come from builder().
 */
package clubs.zerotwo.com.miclubapp.fragments.main;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.HashMap;
import java.util.Map;

import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.bean.BeanHolder;
import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ClubFormFragment_
    extends ClubFormFragment
    implements BeanHolder, HasViews, OnViewChangedListener
{

    /**
     * Root view returned by onCreateView. It is null before the view is created and after it is
     * destroyed, and view lookups then return null.
     */
    private View contentView_;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    private final Map<Class<?>, Object> beans_ = new HashMap<Class<?>, Object>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // init_ must register this fragment while its own notifier is current, so the swap
        // brackets init_ and super.onCreate. The old notifier is then put back for whatever had
        // installed it.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        if (contentView_ == null) {
            return null;
        }
        return ((T) contentView_.findViewById(id));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops the reference so the destroyed view is no longer searched and can be collected.
        this.contentView_ = null;
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs after the base onViewCreated, so the listener sees the finished view. It leads to
        // onViewChanged and from there to init().
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static ClubFormFragment_ .FragmentBuilder_ builder() {
        return new ClubFormFragment_ .FragmentBuilder_();
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T> T getBean(Class<T> clazz) {
        // Holds one bean per class, and putBean replaces any earlier one. A class never stored
        // returns null.
        return ((T) beans_.get(clazz));
    }

    @Override
    public <T> void putBean(Class<T> clazz, T bean) {
        beans_.put(clazz, bean);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        init();
    }

    @Override
    public void showProgressDialog(final boolean showProgress) {
        // The task has an empty id and zero delay, so the base method runs on the UI thread and
        // background callers can use it.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                ClubFormFragment_.super.showProgressDialog(showProgress);
            }
        }, 0L);
    }

    @Override
    protected void showDialogResponse(final String response) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                ClubFormFragment_.super.showDialogResponse(response);
            }
        }, 0L);
    }

    @Override
    protected void showToastMesagge(final String message) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                ClubFormFragment_.super.showToastMesagge(message);
            }
        }, 0L);
    }

    @Override
    public void repaintFields() {
        // repaintFields goes through the same route, so callers may trigger it from a non-UI
        // thread.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                ClubFormFragment_.super.repaintFields();
            }
        }, 0L);
    }

    public static class FragmentBuilder_
        extends FragmentBuilder<ClubFormFragment_ .FragmentBuilder_, ClubFormFragment>
    {


        @Override
        public ClubFormFragment build() {
            // Creates the subclass so the hooks above are active, and attaches the arguments
            // gathered by the builder.
            ClubFormFragment_ fragment_ = new ClubFormFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }

    }

}
