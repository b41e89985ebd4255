/*
 * Interface for session state: a session id, one JSON payload, and named long counters that can be
 * incremented, reset or removed.
 */
package com.assaabloy.mobilekeys.api.analytics.event.store;

import java.util.Map;

import org.json.JSONObject;

public interface EventStore {
    Map<String, Long> getCounters();

    JSONObject getPayload();

    String getSessionId();

    void removeCounter(String key);

    void resetCounter(String key);

    void setPayload(JSONObject payload);

    void addToCounter(String key, long delta);
}
