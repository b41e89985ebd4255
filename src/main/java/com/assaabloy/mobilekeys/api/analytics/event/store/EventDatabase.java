/*
 * Interface for a stored event log: insert named JSON payloads, read back a batch by index, delete
 * by ids, and flush.
 */
package com.assaabloy.mobilekeys.api.analytics.event.store;

import com.assaabloy.mobilekeys.api.analytics.events.EventBatch;

import org.json.JSONObject;

public interface EventDatabase {
    void deleteEvents(String[] ids);

    void flush();

    EventBatch getEvent(int index);

    int insertEvent(String name, JSONObject payload);
}
