/*
 * Lazily creates one process-wide OAuthPaGoServiceClient and runs its init once, while the current
 * view notifier is detached.
 */
package clubs.zerotwo.com.miclubapp.paGo.net;

import android.content.Context;

import org.androidannotations.api.view.OnViewChangedNotifier;

public final class OAuthPaGoServiceClient_
        extends OAuthPaGoServiceClient {

    private static OAuthPaGoServiceClient_ instance_;

    /**
     * Takes the context only to match the factory signature; nothing is kept from it.
     */
    private OAuthPaGoServiceClient_(Context context) {
    }

    public static OAuthPaGoServiceClient_ getInstance_(Context context) {
        if (instance_ == null) {
            // The notifier is cleared so the singleton is not tied to the calling screen, then
            // restored. Later calls return the stored instance without running init again.
            OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(null);
            instance_ = new OAuthPaGoServiceClient_(context.getApplicationContext());
            instance_.init_();
            OnViewChangedNotifier.replaceNotifier(previousNotifier);
        }
        return instance_;
    }

    /**
     * The fragment argument is ignored; the result is the same singleton.
     */
    public static OAuthPaGoServiceClient_ getInstance_(Context context, Object rootFragment) {
        return getInstance_(context);
    }

    private void init_() {
        init();
    }
}
