/*
 * Replays locations read from a KML file to an INAOLocationClient listener on a timer, returning
 * 1000 for both initial delay and period. startReplay loads a KmlReader, sets index 0 and
 * schedules a ReplayTask; each tick sends the location at index as a LocationFix and advances
 * index. Past the last location index wraps to 0, so the list loops; resetReplay sets index to -1,
 * which the next tick treats as the stop signal. resetReplay and each tick synchronize on the
 * provider, so they never interleave.
 */
package o;

import android.content.ContextWrapper;
import android.location.Location;

import com.telmeno.helpers.Log;
import com.telmeno.naosdk.api.INAOLocationClient;
import com.telmeno.naosdk.api.LocationFix;
import com.telmeno.naosdk.api.external.NAOERRORCODE;
import com.telmeno.naosdk.api.external.TNAOFIXSTATUS;

import java.util.AbstractCollection;
import java.util.TimerTask;

public final class KmlReplayLocationProvider extends ReplayLocationProviderBase {
    /**
     * Set only by a successful startReplay and cleared by resetReplay.
     */
    KmlReader kmlReader;

    @Override // o.ReplayLocationProviderBase
    protected final TimerTask createTask() {
        return new ReplayTask();
    }

    @Override // o.ReplayLocationProviderBase
    public final String getFileName() {
        return "nao.kml";
    }

    @Override // o.ReplayLocationProviderBase
    public final int getInitialDelay() {
        return 1000;
    }

    @Override // o.ReplayLocationProviderBase
    public final int getPeriod() {
        return 1000;
    }

    public KmlReplayLocationProvider(INAOLocationClient listener, ContextWrapper context) {
        super(listener, context);
    }

    @Override // o.ReplayLocationProviderBase
    protected final void notifyUnavailable() {
        super.notifyUnavailable();
        if (this.listener != null) {
            ((INAOLocationClient) this.listener).onStatusChanged(TNAOFIXSTATUS.NAO_FIX_UNAVAILABLE);
        }
    }

    @Override // o.ReplayLocationProviderBase
    public final synchronized void resetReplay() {
        // Calls the base notifyUnavailable directly rather than this class's override, then sends
        // NAO_FIX_UNAVAILABLE itself once.
        super.notifyUnavailable();
        if (this.listener != null) {
            ((INAOLocationClient) this.listener).onStatusChanged(TNAOFIXSTATUS.NAO_FIX_UNAVAILABLE);
        }
        this.replaying = false;
        // -1 puts every later tick into the negative-index branch of ReplayTask.run.
        this.index = -1;
        this.kmlReader = null;
    }

    @Override // o.ReplayLocationProviderBase
    public final boolean startReplay() {
        String message;
        NAOERRORCODE naoerrorcode;
        KmlReader reader = new KmlReader();
        // The reader is loaded before the in-use check; both failures report
        // GENERIC_ERROR to the listener and log it.
        if (!reader.load(this.fileName)) {
            message = "ERROR : cannot read KML file";
            naoerrorcode = NAOERRORCODE.GENERIC_ERROR;
        } else if (this.replaying) {
            String inUseMessage = "ERROR : cannot start replay (object already in use)";
            naoerrorcode = NAOERRORCODE.GENERIC_ERROR;
            message = inUseMessage;
        } else {
            // The task is scheduled before replaying is set, so the in-use check only guards
            // against calls after this one returns.
            this.kmlReader = reader;
            this.index = 0;
            scheduleTask();
            this.replaying = true;
            Log.restricted(getClass().getName(), new StringBuilder("Replay of file ").append(this.fileName).append(" has started").toString());
            return true;
        }
        ((INAOLocationClient) this.listener).onError(naoerrorcode, message);
        Log.alwaysError(getClass().getName(), message);
        return false;
    }

    public final class ReplayTask extends TimerTask {
        /**
         * The enclosing provider is also the lock for run, the same monitor resetReplay holds.
         */
        private KmlReplayLocationProvider outer;

        public ReplayTask() {
            this.outer = KmlReplayLocationProvider.this;
        }

        @Override // java.lang.Runnable
        public final void run() {
            synchronized (this.outer) {
            // index 0 occurs at the start and after every wrap, so AVAILABLE is re-sent at each
            // loop.
            if (this.outer.index == 0) {
                ((INAOLocationClient) this.outer.listener).onStatusChanged(TNAOFIXSTATUS.NAO_FIX_AVAILABLE);
            }
            int i = this.outer.index;
            AbstractCollection locations;
            // A null location list counts as size 0.
            if (i < 0 || i >= ((locations = this.outer.kmlReader.locations) == null ? 0 : locations.size())) {
                ReplayLocationProviderBase replayLocationProviderBase = this.outer;
                // With 3 locations, the tick finding index 3 only resets it to 0 and sends
                // nothing; the next tick sends AVAILABLE and location 0 again.
                if (replayLocationProviderBase.index >= 0) {
                    replayLocationProviderBase.index = 0;
                    return;
                }
                if (replayLocationProviderBase.listener != null) {
                    ((INAOLocationClient) replayLocationProviderBase.listener).onStatusChanged(TNAOFIXSTATUS.NAO_FIX_UNAVAILABLE);
                }
                this.outer.resetReplay();
            } else if (this.outer.listener != null) {
                KmlReader kmlReader = this.outer.kmlReader;
                KmlReplayLocationProvider kmlReplayLocationProvider = this.outer;
                int current = kmlReplayLocationProvider.index;
                // Post-increment: current is the element to send now, index is the next tick's
                // element.
                kmlReplayLocationProvider.index = current + 1;
                AbstractCollection readerLocations;
                Location location;
                if (current >= 0 && (readerLocations = kmlReader.locations) != null && current < readerLocations.size()) {
                    location = (Location) kmlReader.locations.get(current);
                } else {
                    location = null;
                }
                // Overwrites the stored Location's time with the current time, so a replayed fix
                // is stamped as live on every pass.
                location.setTime(System.currentTimeMillis());
                StringBuilder sb = new StringBuilder("(lat,lon,alt) = ");
                sb.append(location.getLatitude());
                sb.append(" , ");
                sb.append(location.getLongitude());
                sb.append(" , ");
                sb.append(location.getAltitude());
                Log.restricted("Nao location", sb.toString());
                // Longitude is passed before latitude, in the order this LocationFix constructor
                // takes.
                LocationFix locationFix = new LocationFix(location.getTime(), location.getLongitude(), location.getLatitude(), location.getAltitude(), location.getAccuracy(), location.getBearing(), location.getSpeed(), true, true);
                ((INAOLocationClient) this.outer.listener).onNewLocation(locationFix);
            }
            }
        }
    }
}
