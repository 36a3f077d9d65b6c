/*
 * Registers the device's Firebase token with the club server for the logged-in member or employee
 * and, once the server accepts it, stores it in the ClubContext. setToken returns silently when
 * either context, the member info or the member id is missing. Failures of the post are logged
 * rather than thrown, so callers never see an error.
 */
package clubs.zerotwo.com.miclubapp.notifications.fcm;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import clubs.zerotwo.com.miclubapp.ClubContext;
import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.net.ClubServiceClient;
import clubs.zerotwo.com.miclubapp.wrappers.ClubServerResponse;

import java.io.IOException;

import org.springframework.util.LinkedMultiValueMap;
import org.springframework.util.MultiValueMap;

public class FCMNotificationManager {

    private static FCMNotificationManager instance;
    protected FCMNotificationManager(){}

    public static FCMNotificationManager getInstance(){
        if(instance == null)
            instance = new FCMNotificationManager();
        return instance;
    }

    public void setToken(ClubContext context, Context appCtx, String token,
                  ClubServiceClient service){

        if (context == null) return;
        if (appCtx == null) return;
        if (context.getMemberInfo(null) == null) return;

        String idSocio = context.getMemberInfo(null).idMember;
        if (TextUtils.isEmpty(idSocio) ) return;

        MultiValueMap<String,String> params = new LinkedMultiValueMap<>();

        String action = appCtx.getString(R.string.server_set_token);

        // User type Empleado, in any letter case, switches to the employee token action; every
        // other type keeps the default action.
        String type = context.getUserType();
        if (type.equalsIgnoreCase("Empleado") == true)
            action =  appCtx.getString(R.string.server_set_employee_token);

        params.add("action", action);

        params.add("Token", token);
        // The parameter name for the user id is read from the context, not fixed here.
        String keyIdUser = context.getKeyParamWSUserId();
        params.add(keyIdUser, context.getMemberInfo(null).idMember);
        // Only the parameter names are logged, the token itself stays out of the log
        Log.d("params", params.keySet().toString());
        try {
            ClubServerResponse response = service.sendPostAction(appCtx, params);
            if (response != null) {
                if (response.status) {
                    // The token is saved only on a true status, so a failed or null response
                    // leaves the context unchanged.
                    context.setFirebaseToken(token);
                }
            }
        } catch (IOException e) {
            Log.d("error_token", e.toString());
        } catch (ClubServiceClient.TimeOutException e) {
            Log.d("error_token", e.toString());
        } catch (ClubServiceClient.ServerDataException e) {
            Log.d("error_token", e.toString());
        }

    }
}
