/*
 * Adds view binding, service wiring and thread dispatch on top of ClubMailFragment. onCreate
 * installs this fragment's own notifier, registers the fragment with it and assigns the service
 * before the base onCreate runs. onCreateView keeps the superclass view or inflates
 * fragment_club_mail. onViewCreated fires the notifier, so onViewChanged binds the view fields by
 * id and then calls init(). UI-facing methods are posted to the main thread through
 * UiThreadExecutor. getMailConfig and getMails run on BackgroundExecutor, and any throwable they
 * raise is passed to the default uncaught-exception handler.
 */
package clubs.zerotwo.com.miclubapp.fragments.main;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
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

public final class ClubMailFragment_ extends ClubMailFragment implements BeanHolder, HasViews, OnViewChangedListener {


    private View contentView_;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    private final Map<Class<?>, Object> beans_ = new HashMap();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Makes this fragment's notifier the current one, so the register call in init_ attaches
        // this fragment to it. The previous notifier is put back once the base onCreate has
        // finished.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // init_ runs before super.onCreate, so service is already assigned when the base onCreate
        // runs.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        View view = contentView_;
        // contentView_ is set only between onCreateView and onDestroyView, so lookups outside that
        // window return null.
        if(view == null) {
            return null;
        }
        return (T)view.findViewById(id);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        // A non-null view from the superclass wins. fragment_club_mail is inflated only as a
        // fallback, with attachToRoot false because the framework attaches the returned view
        // itself.
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.fragment_club_mail, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Dropping these references lets the destroyed view hierarchy be released. onViewChanged
        // binds them again when a new view is created.
        contentView_ = null;
        listView = null;
        parentLayout = null;
        mServiceProgressView = null;
        parentNumber = null;
        textView = null;
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        service = ClubServiceClient_.getInstance_(getActivity(), this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Calls onViewChanged on this fragment. It has to come after onCreateView, because
        // internalFindViewById needs contentView_.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static ClubMailFragment_.FragmentBuilder_ builder() {
        return new ClubMailFragment_.FragmentBuilder_();
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T> T getBean(Class<T> beanClass) {
        // Beans are keyed by exact class. An unregistered class gives null, and the cast is
        // unchecked.
        return (T) beans_.get(beanClass);
    }

    @Override
    public <T> void putBean(Class<T> beanClass, T bean) {
        beans_.put(beanClass, bean);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // A missing id yields null for that field. init() runs only after all five fields are
        // bound.
        listView = (ListView) hasViews.internalFindViewById(R.id.listView);
        parentLayout = (RelativeLayout) hasViews.internalFindViewById(R.id.parentLayout);
        mServiceProgressView = hasViews.internalFindViewById(R.id.mServiceProgressView);
        parentNumber = (ViewGroup) hasViews.internalFindViewById(R.id.parentNumber);
        textView = (TextView) hasViews.internalFindViewById(R.id.textView);
        init();
    }

    @Override
    public void showProgressDialog(final boolean show) {
        // Dispatches the superclass call to the main thread, so it can be called from the
        // background tasks below.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                ClubMailFragment_.super.showProgressDialog(show);
            }
        }, 0L);
    }

    @Override
    protected void showDialogResponse(final String messageError) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                ClubMailFragment_.super.showDialogResponse(messageError);
            }
        }, 0L);
    }

    @Override
    protected void showToastMesagge(final String messageError) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                ClubMailFragment_.super.showToastMesagge(messageError);
            }
        }, 0L);
    }

    @Override
    public void setListAdapter() {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                ClubMailFragment_.super.setListAdapter();
            }
        }, 0L);
    }

    @Override
    public void getMailConfig() {
        // The task id "getMailConfig" lets BackgroundExecutor.cancelAll target this work.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("getMailConfig", 0L, "") {
            @Override
            public void execute() {
                try {
                    ClubMailFragment_.super.getMailConfig();
                } catch (Throwable e) {
                    // Forwards any failure to the process-wide handler instead of letting it
                    // vanish inside the executor thread.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    @Override
    public void getMails(final String typeMail) {
        // typeMail is captured as a final and passed unchanged to the superclass method on the
        // worker thread.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("getMails", 0L, "") {
            @Override
            public void execute() {
                try {
                    ClubMailFragment_.super.getMails(typeMail);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    public static class FragmentBuilder_ extends FragmentBuilder<ClubMailFragment_.FragmentBuilder_, ClubMailFragment> {

        @Override
        public ClubMailFragment build() {
            // Building this subclass ensures the view binding and thread dispatch above apply.
            // args holds whatever the builder collected.
            ClubMailFragment_ fragment_ = new ClubMailFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }
    }
}
