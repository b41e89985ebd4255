/*
 * Holds two separate hash maps, active and pending, that map Digestible keys to load jobs.
 */
package app;

import java.util.HashMap;
import java.util.Map;

final class TargetMaps {
    final Map<Digestible, LoadJob<?>> activeTargets = new HashMap<>();
    final Map<Digestible, LoadJob<?>> pendingTargets = new HashMap<>();

    TargetMaps() {
    }
}
