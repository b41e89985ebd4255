/*
 * Describes a key-revoked statistics event whose increments subtract one from the "Key count"
 * counter, the opposite of the key-issued event.
 */
package com.selbevia.origo.statistics.mobilekey;

import com.selbevia.origo.statistics.StatisticsEvent;
import o.BasicStatisticsEvent;

import java.util.Collections;
import java.util.Map;

public class KeyRevokeEvent extends BasicStatisticsEvent  {

    private final Map<String, ? extends Number> increments;

    public KeyRevokeEvent() {
        super(StatisticsEvent.EventType.KEY_REVOKED);
        this.increments = initIncrements();
    }

    @Override
    public Map<String, ? extends Number> increments() {
        return increments;
    }

    private Map<String, ? extends Number> initIncrements() {
        // Uses -1 where the issue event uses +1, under the same "Key count" name; the immutable
        // map is built once and shared.
        return Collections.singletonMap("Key count", -1);
    }
}
