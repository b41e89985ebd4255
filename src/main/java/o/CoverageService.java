/*
 * onCreate sets the static running flag and promotes the service to the foreground, preferring the
 * wake-up notifier's notification. onStartCommand queues exit checks on a main-looper handler.
 * onDestroy drops every queued check before clearing the flag, so no check calls stopSelf after
 * the service is destroyed.
 */
package o;

import android.app.Notification;
import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import com.telmeno.helpers.Log;
import com.telmeno.naosdk.api.external.NAOWakeUpNotifier;

import app.NotificationFactory;

/**
 * Foreground service of the on-site wake-up monitor that keeps the app running while the device is
 * in beacon coverage. With "action_check_exit" it checks, after "extra_timeout" seconds, whether
 * the device is still inside the beacon region and stops when it is not.
 */
public class CoverageService extends Service {
    /**
     * Static, so it is shared by every instance; it is true from onCreate until onDestroy, and
     * isRunning reports it without a service reference.
     */
    private static boolean running;
    private final Handler handler = new Handler(Looper.getMainLooper());

    public static boolean isRunning() {
        return running;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        running = true;
        NAOWakeUpNotifier notifier = WakeUpMonitor.createWakeUpNotifier(getApplicationContext());
        Notification notification = notifier != null ? notifier.wakeUpNotification() : null;
        // Falls back to the app's own notification when no notifier is created or the notifier has
        // no notification.
        if (notification == null) {
            notification = NotificationFactory.createNotification(this, getString(R.string.pst_notification_name),
                    getString(R.string.pst_notification_name), android.R.drawable.ic_dialog_info,
                    NotificationFactory.getContentIntent(this));
        }
        startForeground(1001, notification);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null && "action_check_exit".equals(intent.getAction())) {
            int timeoutSeconds = intent.getIntExtra("extra_timeout", 0);
            // Each start command with this action queues its own check, so several can be pending
            // at once; all run on the main thread.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    boolean inside = WakeUpMonitor.isInsideBeaconRegion(CoverageService.this);
                    Log.restricted("CoverageService", "checkExit >> inside: " + inside);
                    if (!inside) {
                        stopSelf();
                    }
                }
            }, timeoutSeconds * 1000L);
        }
        // The system does not recreate the service after killing it, so pending checks are lost
        // with the process.
        return START_NOT_STICKY;
    }

    @Override
    public void onDestroy() {
        // A null token removes every queued callback, so no exit check outlives the service.
        handler.removeCallbacksAndMessages(null);
        running = false;
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
