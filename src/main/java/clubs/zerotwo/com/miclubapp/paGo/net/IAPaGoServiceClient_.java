/*
 * Lazily builds one process-wide IAPaGoServiceClient. It keeps the application context, attaches
 * the generated REST port and then runs the base class's init.
 */
package clubs.zerotwo.com.miclubapp.paGo.net;

import android.content.Context;

import org.androidannotations.api.view.OnViewChangedNotifier;

public final class IAPaGoServiceClient_
        extends IAPaGoServiceClient {

    private Context context_;

    /**
     * Shared by every caller once the first getInstance_ call creates it.
     */
    private static IAPaGoServiceClient_ instance_;

    private IAPaGoServiceClient_(Context context) {
        context_ = context;
    }

    public static IAPaGoServiceClient_ getInstance_(Context context) {
        if (instance_ == null) {
            // Detaches the current view notifier while the singleton is built, so that building it
            // does not register with the calling screen. The previous notifier is put back
            // afterwards.
            OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(null);
            // Holds the application context rather than the caller's context, so the singleton
            // does not keep an Activity alive.
            instance_ = new IAPaGoServiceClient_(context.getApplicationContext());
            instance_.init_();
            OnViewChangedNotifier.replaceNotifier(previousNotifier);
        }
        return instance_;
    }

    /**
     * Ignores the fragment and returns the same singleton.
     */
    public static IAPaGoServiceClient_ getInstance_(Context context, Object rootFragment) {
        return getInstance_(context);
    }

    private void init_() {
        // The context and proxy are assigned before init() runs, so init() can already use them.
        this.context = context_;
        this.proxy = new IAPaGoRestPort_(context_);
        init();
    }
}
