/*
 * Runs as a short-lived foreground service that posts one stored local notification per start
 * request. On creation it enters the foreground with a placeholder notification, using its own
 * low-importance channel on Android O and later. Each start then reads a stored notification id
 * and an alarm number from the intent, looks the record up through the app's ClubContext, and
 * passes its fields to LocalNotificationManager. Afterwards it asks to stop itself.
 */
package clubs.zerotwo.com.miclubapp.localnotifications;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.IBinder;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.core.app.NotificationCompat;

import clubs.zerotwo.com.miclubapp.ClubApplication;
import clubs.zerotwo.com.miclubapp.ClubContext;
import clubs.zerotwo.com.miclubapp.net.ClubServiceClient;
import clubs.zerotwo.com.miclubapp.wrappers.localnotifications.ClubLocalNotification;

public class LocalNotificationService extends Service {
    ClubApplication mApplication;
    ClubContext mContext;
    ClubServiceClient service;

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // Binding is not supported, so the service can only be used through startService-style
        // requests.
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // From Android O, a foreground notification needs a registered channel, so that case
        // builds one; older versions accept an empty Notification.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            startMyOwnForeground();
        } else {
            startForeground(1, new Notification());
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.O)
    private void startMyOwnForeground() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            String NOTIFICATION_CHANNEL_ID = "clubs.zerotwo.com";
            String channelName = "My Background Service";
            // IMPORTANCE_NONE keeps this channel's placeholder notification from alerting the
            // user.
            NotificationChannel chan = new NotificationChannel(NOTIFICATION_CHANNEL_ID, channelName, NotificationManager.IMPORTANCE_NONE);
            chan.setLightColor(Color.GREEN);
            chan.setLockscreenVisibility(Notification.VISIBILITY_PRIVATE);
            NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

            manager.createNotificationChannel(chan);

            NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this, NOTIFICATION_CHANNEL_ID);
            Notification notification = notificationBuilder.setOngoing(true)
                    .setContentTitle("App is running in background")
                    .setPriority(NotificationManager.IMPORTANCE_MIN)
                    .setCategory(Notification.CATEGORY_SERVICE)
                    .build();
            // Foreground id 2 here and id 1 on older versions are each used only for this
            // placeholder.
            startForeground(2, notification);
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        try {
            mApplication = (ClubApplication) getApplicationContext();
            mContext = mApplication.getContext();
            String idNotification = intent.getStringExtra("id_db");
            // When the extra is absent, the alarm number defaults to 1 and is passed on as the
            // last argument.
            int alarm = intent.getIntExtra("id_alarm", 1);
            // A null or empty id skips the lookup, so nothing is posted for that request.
            if (!TextUtils.isEmpty(idNotification)) {
                ClubLocalNotification notification = mContext.findNotificationBDById(idNotification);
                Log.i("CLUBES", "notification");
                if (notification != null) {
                    LocalNotificationManager.getInstance().sendNotification(this.getApplicationContext(), notification.message, notification.title, notification.idModule, "", "", "", notification.idDetail, 1, "", "", alarm);

                }
            }
        } catch (Exception e) {
            // Exceptions are only logged, so execution still reaches stopSelf below.
            Log.d("CLUB", "error en servicio" + e.toString());
        }
        // stopSelf(startId) stops the service only if no newer start request has arrived since.
        stopSelf(startId);
        return super.onStartCommand(intent, flags, startId);


    }

}
