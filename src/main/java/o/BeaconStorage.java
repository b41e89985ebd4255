/*
 * Implements the exit monitor's host callbacks on top of one private preference file. Per-beacon
 * entries are stored under a prefix followed by the beacon id, and the other values sit under
 * fixed keys. The listing methods scan every stored key and strip the state_ prefix, so the set of
 * known beacons follows the state_ entries. Each write is applied asynchronously.
 */
package o;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import core.ExitRegionMonitor;

/**
 * The beacon sightings the exit-region monitor works on, kept in a preference file so they outlive
 * the receivers: per beacon its last sighting time and state (1 seen, 2 lost), the inside and
 * exit flags, the beacon expiry (seconds) and the exit check interval (seconds).
 */
public final class BeaconStorage implements ExitRegionMonitor.Host {
    /**
     * A beacon's last sighting time is stored as a long in ms under "seen_"+id, and its state as
     * an int under "state_"+id.
     */
    private static final String SEEN = "seen_";
    private static final String STATE = "state_";
    private final SharedPreferences prefs;

    public BeaconStorage(Context context) {
        this.prefs = context.getApplicationContext().getSharedPreferences("nao_beacon_storage", Context.MODE_PRIVATE);
    }

    @Override
    public void putTimestamp(String id, long time) {
        prefs.edit().putLong(SEEN + id, time).apply();
    }

    @Override
    public int getRegionState() {
        // Maps the inside flag to 1 (inside) or 0.
        return prefs.getBoolean("inside", false) ? 1 : 0;
    }

    @Override
    public Set<String> getEvents() {
        Set<String> ids = new HashSet<>();
        for (String key : prefs.getAll().keySet()) {
            if (key.startsWith(STATE)) {
                ids.add(key.substring(STATE.length()));
            }
        }
        return ids;
    }

    @Override
    public HashMap getCounts() {
        HashMap<String, Integer> counts = new HashMap<>();
        for (Map.Entry<String, ?> entry : prefs.getAll().entrySet()) {
            if (entry.getKey().startsWith(STATE)) {
                // Every state_ key is written by postEvent as an int, which is why the cast holds.
                counts.put(entry.getKey().substring(STATE.length()), (Integer) entry.getValue());
            }
        }
        return counts;
    }

    /** Beacons still marked seen whose last sighting is more than entryExpiry seconds old. */
    @Override
    public Set<String> collectEvents(long entryExpiry, long now) {
        Set<String> expired = new HashSet<>();
        for (String id : getEvents()) {
            // A beacon with no seen_ time defaults to now, giving an age of 0, so it is never
            // reported. Example: with an expiry of 10 s, a last sighting at 1000 and now at 12500,
            // the age is 11500 ms, which exceeds 10000, so the beacon is returned.
            if (prefs.getInt(STATE + id, 0) == 1 && now - prefs.getLong(SEEN + id, now) > entryExpiry * 1000L) {
                expired.add(id);
            }
        }
        return expired;
    }

    @Override
    public int getLastId() {
        // Despite the method names, this pair stores the beacon expiry in seconds. -1 means no
        // value has been stored.
        return prefs.getInt("beacon_expiry", -1);
    }

    @Override
    public void setLastId(int seconds) {
        prefs.edit().putInt("beacon_expiry", seconds).apply();
    }

    @Override
    public void setExitTriggered(boolean triggered) {
        prefs.edit().putBoolean("exit_triggered", triggered).apply();
    }

    @Override
    public boolean isExiting() {
        return prefs.getBoolean("exit_triggered", false);
    }

    @Override
    public void setInside(boolean inside) {
        SharedPreferences.Editor editor = prefs.edit().putBoolean("inside", inside);
        if (!inside) {
            // Leaving the region removes every beacon's state and time in the same edit as the
            // flag, so the next entry starts with no beacons.
            for (String id : getEvents()) {
                editor.remove(STATE + id).remove(SEEN + id);
            }
        }
        editor.apply();
    }

    @Override
    public boolean isInside() {
        return prefs.getBoolean("inside", false);
    }

    @Override
    public void postEvent(String id, int state) {
        prefs.edit().putInt(STATE + id, state).apply();
    }

    @Override
    public boolean hasPending() {
        // True when at least one beacon is still in state 1 (seen).
        return getCounts().containsValue(1);
    }

    @Override
    public void notifyExit() {
        prefs.edit().putBoolean("exit_notified", true).apply();
    }

    @Override
    public void setPriority(int priority) {
        prefs.edit().putInt("priority", priority).apply();
    }

    @Override
    public int getExitInterval() {
        // Returns -1 when no interval has been stored.
        return prefs.getInt("exit_interval", -1);
    }
}
