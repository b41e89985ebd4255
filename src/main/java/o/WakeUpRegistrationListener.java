/*
 * Wraps a client registration listener. When the wake-up registration reports a status, it also
 * tries to start the beacon background scan and forwards one combined status and message. If the
 * scan runs and CoverageService is running, a freshly built notifier is told the device entered a
 * beacon area.
 */
package o;

import com.telmeno.naosdk.api.external.NAOWakeUpRegistrationListener;
import com.telmeno.naosdk.api.external.TNAOWAKEUP_REGISTER_STATUS;

import java.util.Objects;

public final class WakeUpRegistrationListener implements NAOWakeUpRegistrationListener {
    private NAOWakeUpRegistrationListener listener;
    private WakeUpMonitor monitor;

    public WakeUpRegistrationListener(WakeUpMonitor monitor, NAOWakeUpRegistrationListener listener) {
        this.monitor = monitor;
        this.listener = listener;
    }

    @Override
    public final void onStatusChanged(TNAOWAKEUP_REGISTER_STATUS status, String message) {
        // Registration and scan both succeeding give REGISTERED; only the scan gives
        // REGISTERED_SITES_EVENTS; only registration gives REGISTERED_GEOFENCES_EVENTS; neither
        // gives REGISTER_ERROR.
        TNAOWAKEUP_REGISTER_STATUS eventStatus = TNAOWAKEUP_REGISTER_STATUS.REGISTERED;
        String info = "";
        boolean isOperationSucceeded = status == TNAOWAKEUP_REGISTER_STATUS.REGISTERED;
        if (!isOperationSucceeded) {
            // On failure the message is sent twice: a failed "x" is reported as "x", a newline,
            // "x", then any suffix.
            info = message + "\n";
        }
        // The scan start is attempted even when registration failed or no client listener is set.
        boolean isScanRunning = this.monitor.startBackgroundScanWithUuids();
        NAOWakeUpRegistrationListener registrationListener = this.listener;
        StringBuilder sb;
        // With a null client listener nothing is reported and the beacon-area notification is
        // skipped.
        if (registrationListener != null) {
            if (isOperationSucceeded && isScanRunning) {
                sb = new StringBuilder();
                sb.append(info);
                sb.append(message);
                sb.append(" - site events registered!");
            } else if (isOperationSucceeded || isScanRunning) {
                eventStatus = isScanRunning ? TNAOWAKEUP_REGISTER_STATUS.REGISTERED_SITES_EVENTS : TNAOWAKEUP_REGISTER_STATUS.REGISTERED_GEOFENCES_EVENTS;
                sb = new StringBuilder();
                sb.append(info);
                sb.append(message);
                sb.append(isScanRunning ? "\n- Only Sites events will be send" : "\nSite events registration issue, try turning on bluetooth on your device \n- Only Geofences events will be send");
            } else {
                eventStatus = TNAOWAKEUP_REGISTER_STATUS.REGISTER_ERROR;
                sb = new StringBuilder();
                sb.append(info);
                sb.append(message);
            }
            registrationListener.onStatusChanged(eventStatus, sb.toString());
            if (isScanRunning && CoverageService.isRunning()) {
                if (WakeUpMonitor.createWakeUpNotifier(this.monitor.context) != null) {
                    // Each createWakeUpNotifier call builds a new notifier by reflection, so one
                    // instance is null-checked and a second one receives the event.
                    Objects.requireNonNull(WakeUpMonitor.createWakeUpNotifier(this.monitor.context)).onEnterBeaconArea();
                }
            }
        }
    }
}
