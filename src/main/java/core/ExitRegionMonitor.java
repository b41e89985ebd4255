/*
 * Decides when the device has left a monitored region, keeping no state of its own and working
 * through the Host callbacks. checkExitArea inspects per-event counts and marks an exit without
 * notifying anyone. triggerExitRegion marks an exit and also calls notifyExit. processEvents
 * collects recent events from the host and posts each one with sighting number 2.
 */
package core;

import com.telmeno.helpers.Log;

import java.util.AbstractMap;
import java.util.HashMap;
import java.util.Set;

public final class ExitRegionMonitor {
    public final String tag = getClass().getSimpleName();
    public final Host host;

    public ExitRegionMonitor(Host host) {
        this.host = host;
    }

    public interface Host {
        void putTimestamp(String str, long time);

        int getRegionState();

        Set<String> getEvents();

        HashMap getCounts();

        Set<String> collectEvents(long entryExpiry, long now);

        int getLastId();

        void setLastId(int id);

        void setExitTriggered(boolean triggered);

        boolean isExiting();

        void setInside(boolean inside);

        void postEvent(String ssid, int sightingNumber);

        boolean hasPending();

        void notifyExit();

        void setPriority(int priority);

        boolean isInside();

        /** Seconds between two exit checks, -1 when none is set. */
        int getExitInterval();
    }

    public final boolean checkExitArea() {
        // Exit is triggered when no count is 1, some count is 2 and no exit is already running.
        AbstractMap counts = host.getCounts();

        // containsValue compares using equals against boxed Integers, so counts stored as Long or
        // another type never match 1 or 2.
        if (!counts.containsValue(1) && counts.containsValue(2)) {
            if (!host.isExiting()) {
                Log.restricted(tag, "shouldTriggExitMonitoringRegion >> trigg Exit AREA");

                host.setExitTriggered(true);
                host.setInside(false);

                return true;
            }
        }

        return false;
    }

    /**
     * Unlike checkExitArea, this sets the flags without checking isExiting and always calls
     * notifyExit.
     */
    public final void triggerExitRegion() {
        Log.alwaysWarn(tag, ">> triggExitRegion");

        host.setExitTriggered(true);
        host.setInside(false);

        host.notifyExit();
    }

    public final boolean processEvents() {
        int lastTrackedEvent = host.getLastId();
        // -1 means no id is stored, and 180 is then passed to collectEvents as the expiry
        // argument.
        if (lastTrackedEvent == -1) {
            lastTrackedEvent = 180;
        }

        long now = System.currentTimeMillis();
        Set<String> events = host.collectEvents(lastTrackedEvent, now);
        for (String ssid : events) {
            host.postEvent(ssid, 2);
        }

        // True when at least one event was posted.
        return events.size() > 0;
    }
}
