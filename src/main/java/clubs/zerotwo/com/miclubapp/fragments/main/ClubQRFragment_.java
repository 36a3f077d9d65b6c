/*
 * Extends ClubQRFragment with AndroidAnnotations wiring. During onCreate it registers itself on
 * its own notifier and obtains the service client. It inflates fragment_club_qr when the
 * superclass supplies no view. When the view is created, onViewChanged binds the instruction
 * views, layout and progress view, attaches sendButton to the button with id sendButton, and then
 * calls init. The dialog, toast and progress methods are posted to the UI thread, while setQR runs
 * on a background thread, so the network request in the superclass does not block the UI and its
 * feedback calls return to the main thread.
 */
package clubs.zerotwo.com.miclubapp.fragments.main;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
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

public final class ClubQRFragment_
    extends ClubQRFragment
    implements BeanHolder, HasViews, OnViewChangedListener
{

    /**
     * Per-instance notifier; it gathers this fragment as a listener during onCreate and is fired
     * from onViewCreated.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * Root view that internalFindViewById searches; null before onCreateView and after
     * onDestroyView, when every lookup yields null.
     */
    private View contentView_;
    private final Map<Class<?>, Object> beans_ = new HashMap<Class<?>, Object>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The swap makes the registration in init_ land on onViewChangedNotifier_, and the old
        // notifier is restored once super.onCreate has read the arguments.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // Running init_ first means service is set before the superclass onCreate.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return ((contentView_ == null)?null:contentView_.findViewById(id));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        // Inflates the layout only when the superclass returned null, without attaching it to the
        // container.
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.fragment_club_qr, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        // Nulling the bound views after teardown forces onViewChanged to look them up again for a
        // new view.
        super.onDestroyView();
        contentView_ = null;
        instructionsDefault = null;
        instructions = null;
        parentLayout = null;
        mServiceProgressView = null;
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        service = ClubServiceClient_.getInstance_(getActivity(), this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Notifying after super.onViewCreated guarantees contentView_ holds the finished layout
        // during binding.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static ClubQRFragment_.FragmentBuilder_ builder() {
        return new ClubQRFragment_.FragmentBuilder_();
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T> T getBean(Class<T> key) {
        // Yields null for a key never stored; the cast matches what putBean accepted for that key.
        return ((T) beans_.get(key));
    }

    @Override
    public <T> void putBean(Class<T> key, T value) {
        beans_.put(key, value);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        instructionsDefault = ((TextView) hasViews.internalFindViewById(R.id.instructionsDefault));
        instructions = ((WebView) hasViews.internalFindViewById(R.id.instructions));
        parentLayout = ((RelativeLayout) hasViews.internalFindViewById(R.id.parentLayout));
        mServiceProgressView = hasViews.internalFindViewById(R.id.mServiceProgressView);
        {
            // The button is not kept in a field; if the layout lacks it, no listener is set and
            // sendButton is never triggered from here.
            View view = hasViews.internalFindViewById(R.id.sendButton);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        ClubQRFragment_.this.sendButton();
                    }

                }
                );
            }
        }
        // init comes last so setupInstructions can use instructionsDefault and instructions
        // already bound above.
        init();
    }

    @Override
    public void showProgressDialog(final boolean show) {
        // Posts the superclass body to the UI thread with no delay, so setQR can call it from its
        // background thread.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ClubQRFragment_.super.showProgressDialog(show);
            }

        }, 0L);
    }

    @Override
    protected void showDialogResponse(final String message) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ClubQRFragment_.super.showDialogResponse(message);
            }

        }, 0L);
    }

    @Override
    protected void showToastMesagge(final String message) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ClubQRFragment_.super.showToastMesagge(message);
            }

        }, 0L);
    }

    @Override
    public void setQR(final String data) {
        // Moves the blocking request in the superclass setQR onto a background thread under the id
        // "setQR", so onActivityResult returns at once; a Throwable goes to the default
        // uncaught-exception handler.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("setQR", 0L, "") {


            @Override
            public void execute() {
                try {
                    ClubQRFragment_.super.setQR(data);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e); 
                }
            }

        });
    }

    /**
     * build returns a ClubQRFragment_ carrying the builder's arguments, unlike constructing the
     * base class directly, which would lack view binding and service setup.
     */
    public static class FragmentBuilder_
        extends FragmentBuilder<ClubQRFragment_.FragmentBuilder_, ClubQRFragment>
    {


        @Override
        public ClubQRFragment build() {
            ClubQRFragment_ fragment_ = new ClubQRFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }

    }

}
