/*
 * Lazily created singleton that reads and writes two strings in one private SharedPreferences file
 * named by PGConstants.PG_PF_K; no Context is held, so each call takes one, and each getter
 * returns null until its setter has stored a value.
 */
package clubs.zerotwo.com.miclubapp.paGo.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class PGManager {

    private static PGManager instance;

    /**
     * synchronized ensures two threads calling at once cannot each create an instance.
     */
    public static synchronized PGManager getInstance() {
        if (instance == null) {
            instance = new PGManager();
        }
        return instance;
    }

    private SharedPreferences getPreferences(Context context) {
        return context.getSharedPreferences(PGConstants.PG_PF_K, Context.MODE_PRIVATE);
    }

    public String getPG_X_S_T_K(Context context) {
        return getPreferences(context).getString(PGConstants.PG_X_S_T_K, null);
    }

    public void setPG_X_S_T_K(Context context, String sessionToken) {
        getPreferences(context).edit().putString(PGConstants.PG_X_S_T_K, sessionToken).apply();
    }

    public String getPG_X_EM(Context context) {
        return getPreferences(context).getString(PGConstants.PG_X_E_M, null);
    }

    public void setPG_X_EM(Context context, String email) {
        getPreferences(context).edit().putString(PGConstants.PG_X_E_M, email).apply();
    }
}
