/*
 * Generated subclass of PGAuthActivity that binds views, injects the service and moves calls onto
 * the right threads. onCreate registers this screen as a view listener and injects IAservice, then
 * runs the parent onCreate and sets the layout. Setting the layout fires onViewChanged, which
 * finds the views, wires the send button and calls init. authOtp is sent to a background executor.
 * The progress, dialog and toast methods are posted to the UI thread so the background code can
 * call them.
 */
package clubs.zerotwo.com.miclubapp.paGo.ui;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.paGo.net.IAPaGoServiceClient_;

import java.util.HashMap;
import java.util.Map;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.bean.BeanHolder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class PGAuthActivity_
        extends PGAuthActivity
        implements BeanHolder, HasViews, OnViewChangedListener
{

    /**
     * Each screen has its own notifier. Setting the layout notifies the listeners registered on
     * it.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * Backs the BeanHolder methods; keys are bean classes, and each key holds one bean.
     */
    private final Map<Class<?> ,Object> beans_ = new HashMap<>();

    @Override
    public void onCreate(
            Bundle savedInstanceState) {
        // Makes this screen's notifier current while init_ registers the listener. The previous
        // notifier is restored once the parent onCreate has finished.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Runs after the notifier is restored. Because setContentView uses onViewChangedNotifier_
        // directly, the binding still reaches this screen.
        setContentView(R.layout.activity_pago_auth);
    }

    @Override
    public <T extends View > T internalFindViewById(
            int id) {
        return ((T) findViewById(id));
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // Every PGAuthActivity instance gets the same process-wide service client.
        IAservice = IAPaGoServiceClient_.getInstance_(this, null);
    }

    @Override
    public void setContentView(
            int layoutResID) {
        super.setContentView(layoutResID);
        // Each setContentView variant notifies after the layout is set, so lookups in
        // onViewChanged find the new views.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(
            View view,
            ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(
            View view) {
        super.setContentView(view);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @SuppressWarnings("unchecked")
    @Override
    public <T> T getBean(
            Class<T> beanClass) {
        return ((T) beans_.get(beanClass));
    }

    @SuppressWarnings("unchecked")
    @Override
    public <T> void putBean(
            Class<T> beanClass, T bean) {
        beans_.put(beanClass, bean);
    }

    /**
     * Binds the views by id and then runs init. A view missing from the layout is left null.
     */
    @Override
    public void onViewChanged(
            HasViews hasViews) {
        mServiceProgressView = hasViews.internalFindViewById(R.id.mServiceProgressView);
        parentLayout = ((RelativeLayout) hasViews.internalFindViewById(R.id.parentLayout));
        c1 = ((EditText) hasViews.internalFindViewById(R.id.c1));
        logoClub = ((ImageView) hasViews.internalFindViewById(R.id.logoClub));
        {
            // The click listener is attached only if the layout contains the button.
            View view = hasViews.internalFindViewById(R.id.sendButton);
            if (view != null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        PGAuthActivity_.this.sendButton();
                    }

                }
                );
            }
        }
        // Runs last, so the fields that init passes to the parent are already bound.
        init();
    }

    @Override
    public void showProgressDialog(final boolean show) {
        // Posts to the UI thread with no delay, so calls from authOtp's background thread can
        // touch views.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                PGAuthActivity_.super.showProgressDialog(show);
            }

        }
                , 0);
    }

    @Override
    protected void showDialogResponse(final String mensajeHeader) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                PGAuthActivity_.super.showDialogResponse(mensajeHeader);
            }

        }
                , 0);
    }

    @Override
    protected void showToastMesagge(final String header) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                PGAuthActivity_.super.showToastMesagge(header);
            }

        }
                , 0);
    }

    @Override
    public void authOtp() {
        // Runs the parent authOtp on the background executor with an empty id, no delay and an
        // empty serial.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {


            @Override
            public void execute() {
                try {
                    PGAuthActivity_.super.authOtp();
                }
                catch (Throwable e) {
                    // Any Throwable from the background work goes to the thread's default
                    // uncaught-exception handler instead of being dropped.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }
}
