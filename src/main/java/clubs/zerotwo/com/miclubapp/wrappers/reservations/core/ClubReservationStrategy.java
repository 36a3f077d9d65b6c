/*
 * Holds a reservation and runs a countdown that, when it expires, sends the user back to the main
 * navigation screen with a request to show the reservation-timeout dialog; subclasses supply the
 * step logic. A caller starts the timer from an activity and may cancel it with stopTimer. While
 * it runs, each tick stores the remaining milliseconds for getCurrentTime.
 */
package clubs.zerotwo.com.miclubapp.wrappers.reservations.core;

import android.app.Activity;
import android.content.Intent;
import android.os.CountDownTimer;

import clubs.zerotwo.com.miclubapp.activities.ClubMainNavigationActivity;
import clubs.zerotwo.com.miclubapp.wrappers.reservations.ClubReservation;

public abstract class ClubReservationStrategy {
    ClubReservation mReservation;
    private CountDownTimer mTimer;
    /**
     * Tick interval in milliseconds, so currentTime is refreshed about once per second.
     */
    private long countTick = 1000; //The default is 1 second
    private long currentTime;

    public ClubReservationStrategy(ClubReservation reservation) {
        mReservation = reservation;
    }

    public void startTimer(final Activity launchTimerActivity, final long time) {
        // Each call builds a new timer and stores it in mTimer, so stopTimer cancels the most
        // recently started one.
        mTimer = new CountDownTimer(time, countTick) {
            @Override
            public void onTick(long l) {
                currentTime = l;
            }

            @Override
            public void onFinish() {
                // Reset to zero so that getCurrentTime reports the expiry.
                currentTime = 0;
                if (launchTimerActivity != null) {
                    Intent intent = new Intent(launchTimerActivity, ClubMainNavigationActivity.class);
                    // With CLEAR_TOP, a navigation activity already in the task is brought forward
                    // and the activities above it are closed.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    intent.putExtra(ClubMainNavigationActivity.PARAM_LAUNCH_ACTIVITY, ClubMainNavigationActivity.DIALOG_RESERVATION_TIMEOUT);
                    launchTimerActivity.startActivity(intent);
                    // The launching activity is finished after the navigation screen is started,
                    // so it does not stay behind it.
                    launchTimerActivity.finish();
                }
            }
        };
        mTimer.start();
    }

    public void stopTimer() {
        // mTimer is still null if startTimer has never been called.
        if (mTimer != null) {
            mTimer.cancel();
        }
    }

    public synchronized long getCurrentTime() {
        return currentTime;
    }

    public ClubReservation getService() {
        return mReservation;
    }

    public void setService(ClubReservation reservation) {
        mReservation = reservation;
    }

    public abstract void nextStep(Activity currentActivity, String validation);

    public abstract boolean needsMakeTurnBeforeNextStep(String validation);
}
