/*
 * Runs as a WorkManager job that builds a new ClubServiceClient for the application context and
 * asks LocalNotificationManager to fetch local notifications with it, passing false as the last
 * flag. The job reports success when that call returns and failure when it throws, so
 * WorkManager's retry and backoff rules only see those two outcomes.
 */
package clubs.zerotwo.com.miclubapp.localnotifications;

import android.content.Context;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import clubs.zerotwo.com.miclubapp.net.ClubServiceClient;
import clubs.zerotwo.com.miclubapp.net.ClubServiceClient_;

public class LocalNotificationWorker extends Worker {

    ClubServiceClient service;


    public LocalNotificationWorker(Context context, WorkerParameters params) {
        super(context, params);
    }

    @NonNull
    @Override
    public Result doWork() {
        try {
            // getInstance_ creates a fresh client on each run, reading its configuration from the
            // app's resources.
            service = ClubServiceClient_.getInstance_(getApplicationContext());
            if (service != null) {
                LocalNotificationManager.getInstance().getLocalNotifications(service, getApplicationContext(), false);
                Log.d("CLUBES_BACKGROUND", "BACKGROUND success");
                return Result.success();

            }
        } catch (Exception e) {
            Log.d("CLUBES_BACKGROUND", "BACKGROUND error fail");
            // Reports failure rather than retry, so WorkManager does not reschedule this run.
            return Result.failure();

        }
        return Result.failure();
    }
}
