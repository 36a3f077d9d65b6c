/*
 * Adds to the change-password fragment the AndroidAnnotations wiring it depends on. During
 * onCreate it registers itself with its own view notifier and gets the service client. Once the
 * view exists, onViewCreated fires that notifier, which binds the widget fields, attaches the
 * click handler and then calls init(). Dialog, toast and progress calls are handed to the main
 * thread, while requestChangePassword runs its superclass body on a background executor.
 * FragmentBuilder_ creates instances that carry an argument bundle.
 */
package clubs.zerotwo.com.miclubapp.fragments.main;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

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

public final class ClubChangePasswordFragment_
    extends ClubChangePasswordFragment
    implements BeanHolder, HasViews, OnViewChangedListener
{

    /**
     * Holds this fragment's own view listeners; onCreate makes it the current notifier so that
     * init_ registers this fragment on it, and onViewCreated fires it.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * Beans stored per class through putBean; a second put for the same class replaces the first,
     * and getBean returns null for a class never put.
     */
    private final Map<Class<?>, Object> beans_ = new HashMap<Class<?>, Object>();
    /**
     * Root view of the fragment; it is null before onCreateView and after onDestroyView, and
     * internalFindViewById relies on that.
     */
    private View contentView_;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The static current notifier is swapped for this fragment's own so that the registration
        // in init_ lands there, and the previous one is restored afterwards. init_ runs before
        // super.onCreate, so service is already set when the superclass body runs.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Without a root view there is nothing to search, so lookups before the view exists or
        // after it is destroyed yield null.
        if (contentView_ == null) {
            return null;
        }
        return (T) contentView_.findViewById(id);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A view returned by the superclass takes precedence; the layout is inflated only when it
        // returns null, and it is not attached to the container here.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.fragment_club_change_password, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops every reference into the destroyed view hierarchy, since the fragment can outlive
        // its view; onViewChanged fills them again for a new view.
        contentView_ = null;
        confirmPassword = null;
        newPassword = null;
        currentPassword = null;
        eSecondPassword = null;
        eConfirmSecondPwd = null;
        logoClub = null;
        firstPassword = null;
        secondPassword = null;
        mServiceProgressView = null;
        emailPassword = null;
        eEmail = null;
        parentLayout = null;
    }

    private void init_(Bundle savedInstanceState) {
        // Runs inside the swapped-notifier window of onCreate, so this registration goes to
        // onViewChangedNotifier_.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        service = ClubServiceClient_.getInstance_(getActivity(), this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Fires the listeners registered in init_, which is onViewChanged here, after the
        // superclass has handled the view.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static ClubChangePasswordFragment_ .FragmentBuilder_ builder() {
        return new ClubChangePasswordFragment_ .FragmentBuilder_();
    }

    @Override
    public <T> T getBean(Class<T> beanClass) {
        return ((T) beans_.get(beanClass));
    }

    @Override
    public <T> void putBean(Class<T> beanClass, T bean) {
        beans_.put(beanClass, bean);
    }

    /**
     * Binds each widget field by id, and an id missing from the layout leaves its field null;
     * init() runs last so it can use every bound field.
     */
    @Override
    public void onViewChanged(HasViews hasViews) {
        confirmPassword = ((EditText) hasViews.internalFindViewById(R.id.confirmPassword));
        newPassword = ((EditText) hasViews.internalFindViewById(R.id.newPassword));
        currentPassword = ((EditText) hasViews.internalFindViewById(R.id.currentPassword));
        eSecondPassword = ((EditText) hasViews.internalFindViewById(R.id.eSecondPassword));
        eConfirmSecondPwd = ((EditText) hasViews.internalFindViewById(R.id.eConfirmSecondPwd));
        logoClub = ((ImageView) hasViews.internalFindViewById(R.id.logoClub));
        firstPassword = ((LinearLayout) hasViews.internalFindViewById(R.id.firstPassword));
        secondPassword = ((LinearLayout) hasViews.internalFindViewById(R.id.secondPassword));
        mServiceProgressView = ((View) hasViews.internalFindViewById(R.id.mServiceProgressView));
        emailPassword = ((LinearLayout) hasViews.internalFindViewById(R.id.emailPassword));
        eEmail = ((EditText) hasViews.internalFindViewById(R.id.eEmail));
        parentLayout = ((RelativeLayout) hasViews.internalFindViewById(R.id.parentLayout));
        View view_changePassword = hasViews.internalFindViewById(R.id.changePassword);
        // The click handler is attached only when the layout contains the button.
        if (view_changePassword!= null) {
            view_changePassword.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    changePassword();
                }

            }
            );
        }
        init();
    }

    @Override
    public void showProgressDialog(final boolean show) {
        // Posts the superclass call to the main thread so the background request can call it.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ClubChangePasswordFragment_.super.showProgressDialog(show);
            }

        }
        , 0);
    }

    @Override
    protected void showDialogResponse(final String message) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ClubChangePasswordFragment_.super.showDialogResponse(message);
            }

        }
        , 0);
    }

    @Override
    protected void showToastMesagge(final String message) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ClubChangePasswordFragment_.super.showToastMesagge(message);
            }

        }
        , 0);
    }

    @Override
    public void requestChangePassword() {
        // Runs the superclass request off the main thread; anything it throws goes to the default
        // uncaught-exception handler because no caller is left to receive it.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("requestChangePassword", 0, "") {


            @Override
            public void execute() {
                try {
                    ClubChangePasswordFragment_.super.requestChangePassword();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    public static class FragmentBuilder_
        extends FragmentBuilder<ClubChangePasswordFragment_ .FragmentBuilder_, ClubChangePasswordFragment>
    {


        @Override
        public ClubChangePasswordFragment build() {
            // Builds this subclass rather than the plain fragment, so the wiring above applies,
            // and gives it the arguments gathered by the builder.
            ClubChangePasswordFragment_ fragment_ = new ClubChangePasswordFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }

    }

}
