/*
 * Subclass of ClubResGroupEditGuestActivity that wires up its annotated members. onCreate injects
 * the resource string and the ClubServiceClient, runs the parent's onCreate, and then sets the
 * layout. Setting the layout triggers onViewChanged, which looks up views, binds the send button
 * and calls init(). The progress, dialog and toast methods are redirected to the main thread.
 * setGuestInvitation() is queued on BackgroundExecutor under the id "setGuestInvitation", the same
 * id the parent's onStop and onDestroy cancel. IntentBuilder_ starts the screen from a Context, a
 * platform Fragment or a support Fragment.
 */
package clubs.zerotwo.com.miclubapp.activities.reservations.edit;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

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

public final class ClubResGroupEditGuestActivity_
    extends ClubResGroupEditGuestActivity
    implements BeanHolder, HasViews, OnViewChangedListener
{

    /**
     * Holds this activity as the listener that receives view-changed callbacks.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    private final Map<Class<?>, Object> beans_ = new HashMap<Class<?>, Object>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Swaps in this activity's notifier so the registration in init_() lands on it, then
        // restores the previous notifier once setup is done.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Runs after super.onCreate, so view lookup and init() happen only after the base activity
        // has been created.
        setContentView(R.layout.activity_club_group_res_edit_guest);
    }

    @Override
    public<T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

    private void init_(Bundle savedInstanceState) {
        Resources resources_ = this.getResources();
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        serverActionEditGuests = resources_.getString(R.string.server_edit_guest_group_reservation);
        // The service client is ready before any view exists, and therefore before the send button
        // can be pressed.
        service = ClubServiceClient_.getInstance_(this, null);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Each setContentView variant notifies, so a layout change repeats the view lookup and
        // calls init() again.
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

    public static ClubResGroupEditGuestActivity_.IntentBuilder_ intent(Context context) {
        return new ClubResGroupEditGuestActivity_.IntentBuilder_(context);
    }

    public static ClubResGroupEditGuestActivity_.IntentBuilder_ intent(android.app.Fragment fragment) {
        return new ClubResGroupEditGuestActivity_.IntentBuilder_(fragment);
    }

    public static ClubResGroupEditGuestActivity_.IntentBuilder_ intent(androidx.fragment.app.Fragment supportFragment) {
        return new ClubResGroupEditGuestActivity_.IntentBuilder_(supportFragment);
    }

    @Override
    @SuppressWarnings("unchecked")
    public<T> T getBean(Class<T> beanClass) {
        // Returns null for a class that was never put.
        return ((T) beans_.get(beanClass));
    }

    @Override
    public<T> void putBean(Class<T> beanClass, T bean) {
        beans_.put(beanClass, bean);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Each lookup returns null if the current layout lacks that id.
        textView = hasViews.internalFindViewById(R.id.textView);
        guestList = hasViews.internalFindViewById(R.id.guestList);
        mServiceProgressView = hasViews.internalFindViewById(R.id.mServiceProgressView);
        logoClub = hasViews.internalFindViewById(R.id.logoClub);
        parentLayout = hasViews.internalFindViewById(R.id.parentLayout);
        View view_sendButton = hasViews.internalFindViewById(R.id.sendButton);
        // Without a sendButton in the layout, no click handler is attached.
        if (view_sendButton!= null) {
            view_sendButton.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    sendButton();
                }

            }
            );
        }
        // Called last, so every view field is assigned before init() uses them.
        init();
    }

    @Override
    public void showProgressDialog(final boolean isShow) {
        // Posts to the main thread with no delay, so calls made from setGuestInvitation's
        // background thread never touch views off the UI thread.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                ClubResGroupEditGuestActivity_.super.showProgressDialog(isShow);
            }
        }
        , 0);
    }

    @Override
    protected void showDialogResponse(final String msg) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                ClubResGroupEditGuestActivity_.super.showDialogResponse(msg);
            }
        }
        , 0);
    }

    @Override
    protected void showToastMesagge(final String message) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                ClubResGroupEditGuestActivity_.super.showToastMesagge(message);
            }
        }
        , 0);
    }

    @Override
    public void setGuestInvitation() {
        // Returns at once; the parent body runs later on an executor thread under the id
        // "setGuestInvitation", with no delay and an empty serial.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("setGuestInvitation", 0, "") {
            @Override
            public void execute() {
                try {
                    ClubResGroupEditGuestActivity_.super.setGuestInvitation();
                } catch (Throwable e) {
                    // Hands any Throwable to the default uncaught-exception handler, so it is not
                    // silently lost on the executor thread.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        }
        );
    }

    public static class IntentBuilder_
        extends ActivityIntentBuilder<ClubResGroupEditGuestActivity_.IntentBuilder_>
    {

        private android.app.Fragment fragment_;
        private androidx.fragment.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, ClubResGroupEditGuestActivity_.class);
        }

        public IntentBuilder_(android.app.Fragment fragment) {
            super(fragment.getActivity(), ClubResGroupEditGuestActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(androidx.fragment.app.Fragment fragment) {
            super(fragment.getActivity(), ClubResGroupEditGuestActivity_.class);
            fragmentSupport_ = fragment;
        }

        /**
         * Tries the support fragment first, then the platform fragment, then an Activity context,
         * so the fragment gets onActivityResult when one was given.
         */
        @Override
        public PostActivityStarter startForResult(int requestCode) {
            if (fragmentSupport_!= null) {
                fragmentSupport_.startActivityForResult(intent, requestCode);
            } else {
                if (fragment_!= null) {
                    fragment_.startActivityForResult(intent, requestCode, lastOptions);
                } else {
                    if (context instanceof Activity) {
                        ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
                    } else {
                        // A non-Activity context starts the screen without a request code, so no
                        // result comes back.
                        context.startActivity(intent, lastOptions);
                    }
                }
            }
            return new PostActivityStarter(context);
        }

    }

}
