/*
 * Subclass of ClubHandicapFragment that binds its views, creates its service client and decides
 * which thread each method runs on. In onCreate the service client is built and this instance is
 * registered as the view listener. onCreateView inflates fragment_handicap, and onViewCreated then
 * fires onViewChanged, which fills the view fields, wires the send button and only then calls
 * init. getUsers runs on a background executor under the id "getUsers". Dialog, toast, progress
 * and the showUser and showUsers calls are posted to the UI thread. onDestroyView drops every view
 * reference.
 */
package clubs.zerotwo.com.miclubapp.fragments.main;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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

public final class ClubHandicapFragment_
    extends ClubHandicapFragment
    implements BeanHolder, HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    private final Map<Class<?> , Object > beans_ = new HashMap<Class<?> , Object >();
    private View contentView_;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Makes this fragment's notifier current while init_ registers the listener, so the
        // registration attaches here. The caller's notifier is then restored.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // Runs before super.onCreate, so the service field already exists for any base-class
        // setup.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Returns null before the view is inflated and after onDestroyView, which would leave
        // every bound field null.
        return ((contentView_ == null)?null:((T) contentView_ .findViewById(id)));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A view returned by the base class takes priority, and the layout is inflated only when
        // it returns null.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.fragment_handicap, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the destroyed view tree, because the fragment instance can outlive its views.
        contentView_ = null;
        parentLayout = null;
        labelcode = null;
        labelhelp = null;
        logoClub = null;
        mServiceProgressView = null;
        code = null;
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // getActivity() is non-null here because onCreate runs after the fragment is attached.
        service = ClubServiceClient_.getInstance_(getActivity() ,this);
    }

    @Override
    public void onViewCreated(final View view, final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // This is what triggers onViewChanged, and with it view binding and init.
        onViewChangedNotifier_ .notifyViewChanged(this);
    }

    public static ClubHandicapFragment_.FragmentBuilder_ builder() {
        return new ClubHandicapFragment_.FragmentBuilder_();
    }

    @SuppressWarnings({
        "unchecked"
    })
    public <T extends Object > T getBean(Class<T> beanClass) {
        // Returns null for any class that was never put.
        return ((T) beans_.get(beanClass));
    }

    public <T extends Object > void putBean(Class<T> beanClass, T bean) {
        beans_.put(beanClass, bean);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        parentLayout = ((RelativeLayout) hasViews.internalFindViewById(R.id.parentLayout));
        labelcode = ((TextView) hasViews.internalFindViewById(R.id.labelcode));
        labelhelp = ((TextView) hasViews.internalFindViewById(R.id.labelhelp));
        logoClub = ((ImageView) hasViews.internalFindViewById(R.id.logoClub));
        mServiceProgressView = hasViews.internalFindViewById(R.id.mServiceProgressView);
        code = ((EditText) hasViews.internalFindViewById(R.id.code));
        {
            View view = hasViews.internalFindViewById(R.id.sendButton);
            // The button is optional in the layout, so a missing id means no listener and no
            // crash.
            if (view != null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        sendButton();
                    }

                }
                );
            }
        }
        // Runs last, so setupLabels and the base-class setup see the bound views.
        init();
    }

    @Override
    public void showProgressDialog(final boolean show) {
        // Posts with delay 0, so a call made from the background lookup still changes views on the
        // UI thread.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ClubHandicapFragment_.super.showProgressDialog(show);
            }

        }
        , 0L);
    }

    @Override
    protected void showDialogResponse(final String messageResponse) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ClubHandicapFragment_.super.showDialogResponse(messageResponse);
            }

        }
        , 0L);
    }

    @Override
    protected void showToastMesagge(final String message) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ClubHandicapFragment_.super.showToastMesagge(message);
            }

        }
        , 0L);
    }

    /**
     * super.getUsers calls showUser virtually and lands here, which moves the activity launch off
     * the background thread. showUsers below works the same way.
     */
    @Override
    public void showUser() {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ClubHandicapFragment_.super.showUser();
            }

        }
        , 0L);
    }

    @Override
    public void showUsers() {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ClubHandicapFragment_.super.showUsers();
            }

        }
        , 0L);
    }

    @Override
    public void getUsers(final boolean getByNames) {
        // The id "getUsers" is the one the base class cancels in onDestroy and onDetach.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("getUsers", 0L, "") {


            @Override
            public void execute() {
                try {
                    ClubHandicapFragment_.super.getUsers(getByNames);
                } catch (Throwable e) {
                    // Any throwable goes to the default uncaught handler instead of being
                    // swallowed inside the executor.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        });
    }

    public static class FragmentBuilder_
        extends FragmentBuilder<ClubHandicapFragment_.FragmentBuilder_, ClubHandicapFragment>
    {


        @Override
        public ClubHandicapFragment build() {
            // The result is the subclass, given whatever arguments the builder gathered.
            ClubHandicapFragment_ fragment_ = new ClubHandicapFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }

    }

}
