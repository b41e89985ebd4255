package o;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.telmeno.naosdk.controllers.WakeUpReceiver;

/**
 * Up to API 30 the background beacon scan is restarted periodically: this shared scheduler sets
 * an inexact repeating alarm (intervalMillis) that sends "event_new_scan_result" to the wake-up
 * receiver, and cancels it on stop.
 */
public final class ScanRestartScheduler {
    public static ScanRestartScheduler instance;
    public final Context context;
    public int intervalMillis = 120_000;

    public ScanRestartScheduler(Context context) {
        this.context = context.getApplicationContext();
    }

    private PendingIntent intent() {
        Intent intent = new Intent(context, WakeUpReceiver.class);
        intent.setAction("event_new_scan_result");
        return PendingIntent.getBroadcast(context, 4, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }

    public void start() {
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        alarmManager.setInexactRepeating(AlarmManager.ELAPSED_REALTIME, android.os.SystemClock.elapsedRealtime() + intervalMillis, intervalMillis, intent());
    }

    public void stop() {
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        alarmManager.cancel(intent());
    }
}
