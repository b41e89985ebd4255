package com.assaabloy.mobilekeys.api.internal.statistics;

import java.util.ArrayDeque;
import java.util.Deque;
import java.util.HashMap;
import java.util.Map;

/**
 * Gathers the statistics the SDK's parts report (key issued/updated/revoked, storage and migration
 * events, reader session failures ...) until they are sent; the oldest are dropped past
 * {@link #MAX_EVENTS}. SDK starts and uninstalls are counted.
 */
public class StatisticsCollector {
    static final int MAX_EVENTS = 100;

    private final Deque<Object> events = new ArrayDeque<>();
    private int starts;
    private int uninstalls;
    private final Map<Object, Integer> counters = new HashMap<>();

    public synchronized void record(Object event) {
        if (events.size() == MAX_EVENTS) {
            events.removeFirst();
        }
        events.addLast(event);
    }

    public void report(Object event) {
        record(event);
    }

    /** Counts a completed SDK start. */
    public synchronized void record() {
        starts++;
    }

    public synchronized void recordUninstall() {
        uninstalls++;
    }

    /** Counts one more of the given counter. */
    public synchronized void increment(Object counter) {
        Integer count = counters.get(counter);
        counters.put(counter, count == null ? 1 : count + 1);
    }
}
