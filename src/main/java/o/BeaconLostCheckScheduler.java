/*
 * Arms and disarms a single wake-up alarm for the beacon-lost check.
 */
package o;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;

import com.telmeno.naosdk.controllers.WakeUpReceiver;

/**
 * The shared "beacon lost" check: scheduleCheckExit() sets an alarm that sends
 * "beacon_check_lost" to the wake-up receiver after delay ms, cancelCheckExit() removes it.
 */
public final class BeaconLostCheckScheduler {
    public static BeaconLostCheckScheduler instance;
    public final Context context;
    /**
     * The delay in ms, 30000 by default. It is read on each schedule call, so a change only
     * affects the next alarm.
     */
    public int delay = 30_000;

    public BeaconLostCheckScheduler(Context context) {
        // Keeps only the application context, so the static instance does not hold on to the
        // caller's context.
        this.context = context.getApplicationContext();
    }

    private PendingIntent intent() {
        Intent intent = new Intent(context, WakeUpReceiver.class);
        intent.setAction("beacon_check_lost");
        // The same request code 5, receiver and action give an equal PendingIntent on every call.
        // Scheduling again therefore replaces the pending alarm, and cancel() matches it.
        return PendingIntent.getBroadcast(context, 5, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }

    public void scheduleCheckExit() {
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        // ELAPSED_REALTIME_WAKEUP counts time spent asleep and wakes the device. On newer Android,
        // set() is inexact, so the check can fire later than delay ms.
        alarmManager.set(AlarmManager.ELAPSED_REALTIME_WAKEUP, SystemClock.elapsedRealtime() + delay, intent());
    }

    public void cancelCheckExit() {
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        alarmManager.cancel(intent());
    }
}
