/*
 * Turns broadcasts into visible notifications. After a device boot it asks
 * LocalNotificationManager to rebuild alarms from the local store in the background. When an alarm
 * scheduled by that manager fires, it reads the alarm extras, looks up the stored general or
 * reservation notification and passes its text to sendNotification. Any exception is logged and
 * swallowed.
 */
package clubs.zerotwo.com.miclubapp.localnotifications;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import clubs.zerotwo.com.miclubapp.ClubApplication;
import clubs.zerotwo.com.miclubapp.ClubContext;
import clubs.zerotwo.com.miclubapp.wrappers.localnotifications.ClubLocalNotification;
import clubs.zerotwo.com.miclubapp.wrappers.localnotifications.ClubReservationLocalNotification;

import java.util.Objects;

public class LocalNotificationBootReceiver extends BroadcastReceiver {

    ClubApplication mApplication;
    ClubContext mContext;

    @Override
    public void onReceive(Context context, Intent intent) {

        try {

            mApplication = (ClubApplication) context.getApplicationContext();

            if (mApplication != null) {
                mContext = mApplication.getContext();
            }

            // Boot broadcasts carry none of the alarm extras, so id_db stays empty and the alarm
            // branch below is skipped.
            if (intent != null && Objects.equals(intent.getAction(), Intent.ACTION_BOOT_COMPLETED)) {

                /**
                 * when celphone reboot
                 */

                LocalNotificationManager.getInstance().rebootNotificationsFromDB(context, true);

            }

            /**
             * call from alarm
             */

            String id_db = intent.getStringExtra("id_db");
            // The alarm id becomes the notification id and the tap PendingIntent request code. The
            // default is 1, and sendNotification also turns 0 into 1.
            int id_alarm = intent.getIntExtra("id_alarm", 1);
            String type = intent.getStringExtra("type_alarm");

            // setupAlarmInManager sets both extras. Type "0" means a general notification and "1"
            // a reservation; any other type shows nothing.
            if (!TextUtils.isEmpty(id_db) && !TextUtils.isEmpty(type)) {

                if (type.equals("0")) {
                    //general notification
                    ClubLocalNotification clubLocalNotification = mContext.findNotificationBDById(id_db);
                    Log.i("CLUBES", "notification general");
                    if (clubLocalNotification != null) {
                        // The module and detail ids route the tap to that content; an empty type
                        // flag makes the tap open the app rather than a link.
                        LocalNotificationManager.getInstance().sendNotification(context.getApplicationContext(),
                                clubLocalNotification.message,
                                clubLocalNotification.title,
                                clubLocalNotification.idModule,
                                "",
                                "",
                                "",
                                clubLocalNotification.idDetail,
                                1, "", "", id_alarm);
                    }
                } else if (type.equals("1")) {
                    // reservation notification
                    ClubReservationLocalNotification clubReservationLocalNotification = mContext.findLocalReservationNotificationById(id_db);
                    Log.i("CLUBES", "notification reservation");
                    if (clubReservationLocalNotification != null) {
                        // Only the reservation's message is used. The title is fixed and every
                        // routing id is empty.
                        LocalNotificationManager.getInstance().sendNotification(context.getApplicationContext(),
                                clubReservationLocalNotification.message,
                                "Notificación",
                                "",
                                "",
                                "",
                                "",
                                "",
                                1, "", "", id_alarm);
                    }
                }

            }
        } catch (Exception ex) {
            Log.d("CLUB", "error start broadcast " + ex.toString());
        }
    }
}
