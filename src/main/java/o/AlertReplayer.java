/*
 * Replays alerts parsed from a file to a geofencing listener, one per timer tick. start loads the
 * list, sets the index to 0 and calls startBase; each ReplayTask tick, holding the replayer's
 * lock, fires the alert at the index and advances it, or sets the index back to 0 once past the
 * end. stop sets the index to -1 and drops the list, and a tick that sees a negative index calls
 * stop. Alerts reach the listener through runnables posted to the handler.
 */
package o;

import android.content.ContextWrapper;

import com.telmeno.helpers.Log;
import com.telmeno.naosdk.api.INAOServiceManager;
import com.telmeno.naosdk.api.external.NAOGeofencingListener;
import com.telmeno.naosdk.api.external.NaoAlert;

import java.util.ArrayList;
import java.util.List;
import java.util.TimerTask;

public final class AlertReplayer extends FileReplayer {
    /**
     * Parsed NaoAlert objects; null after stop.
     */
    List alerts;

    public AlertReplayer(NAOGeofencingListener listener, ContextWrapper contextWrapper) {
        super(listener, contextWrapper);
    }

    private boolean loadAlerts() {
        try {
            this.alerts = INAOServiceManager.parseAlertsFromFile(this.fileName, "");
            return true;
        } catch (Exception exception) {
            exception.printStackTrace();
            return false;
        }
    }

    @Override
    public final synchronized void stop() {
        resetBase();
        this.running = false;
        // A negative index sends any later tick to the stop branch without touching the now-null
        // list.
        this.alertIndex = -1;
        this.alerts = null;
    }

    @Override
    protected final TimerTask createTimerTask() {
        return new ReplayTask();
    }

    public final void fireNextAlert() {
        if (this.listener != null) {
            List list = this.alerts;
            int i = this.alertIndex;
            this.alertIndex = i + 1;
            final NaoAlert alert = (NaoAlert) list.get(i);
            Log.restricted("Fire alert ", alert.getName());
            this.handler.post(new Runnable() {
                @Override
                public final void run() {
                    // Rechecked because the listener may be cleared between posting this runnable
                    // and running it.
                    if (AlertReplayer.this.listener != null) {
                        ((NAOGeofencingListener) AlertReplayer.this.listener).onFireNaoAlert(alert);
                    }
                }
            });
        }
    }

    @Override
    public final boolean start() {
        if (this.running) {
            this.handler.post(new ErrorReporter(this, "ERROR : cannot start replay (object already in use)"));
            Log.alwaysError(getClass().getName(), "ERROR : cannot start replay (object already in use)");
            Log.alwaysError(getClass().getName(), "ERROR : cannot start replay (object already in use)");
            return false;
        }
        this.alerts = new ArrayList();
        loadAlerts();
        this.alertIndex = 0;
        startBase();
        this.running = true;
        Log.restricted(getClass().getName(), "Replay of file " + this.fileName + " has started");
        return true;
    }

    @Override
    public final String getFileName() {
        return "alerts_emulator.json";
    }

    @Override
    public final int getPeriod() {
        return 3000;
    }

    @Override
    public final int getInitialDelay() {
        return 3000;
    }

    public final class ReplayTask extends TimerTask {
        private AlertReplayer replayer;

        public ReplayTask() {
            this.replayer = AlertReplayer.this;
        }

        // Fires the next alert, wraps back to the first one after the last, and stops on a negative index.
        @Override
        public final void run() {
            // Uses the same lock as the synchronized stop, so a tick cannot interleave with it.
            synchronized (this.replayer) {
            if (this.replayer.alertIndex >= 0 && this.replayer.alertIndex < this.replayer.alerts.size()) {
                this.replayer.fireNextAlert();
            } else if (this.replayer.alertIndex >= 0) {
                // A tick at index == size fires nothing: with two alerts, ticks fire 0, then 1,
                // then reset, then fire 0 again.
                this.replayer.alertIndex = 0;
            } else {
                this.replayer.stop();
            }
            }
        }
    }
}
