package com.assaabloy.mobilekeys.api.ble.filter;

import com.assaabloy.lorvotor.api.ble.Movement;

import java.util.ArrayDeque;
import java.util.Iterator;

/**
 * Smooths a reader's RSSI over its latest scans (mean of the last WINDOW values) and tells from
 * the trend whether the phone approaches the reader or moves away.
 */
public class SignalFilter {
    static final int WINDOW = 6;
    static final int MOVEMENT_THRESHOLD = 3;

    private final ArrayDeque<Integer> samples = new ArrayDeque<>();

    /**
     * @return the filtered RSSI including this sample
     */
    public int filter(int rssi) {
        samples.add(rssi);
        if (samples.size() > WINDOW) {
            samples.removeFirst();
        }
        int sum = 0;
        for (int sample : samples) {
            sum += sample;
        }
        return Math.round((float) sum / samples.size());
    }

    /**
     * Compares the mean of the older half of the window with the newer half; UNKNOWN until the
     * window is full.
     */
    public Movement movement() {
        if (samples.size() < WINDOW) {
            return Movement.UNKNOWN;
        }
        int older = 0;
        int newer = 0;
        Iterator<Integer> iterator = samples.iterator();
        for (int i = 0; i < WINDOW; i++) {
            if (i < WINDOW / 2) {
                older += iterator.next();
            } else {
                newer += iterator.next();
            }
        }
        int change = (newer - older) / (WINDOW / 2);
        if (change >= MOVEMENT_THRESHOLD) {
            return Movement.APPROACHING;
        }
        if (change <= -MOVEMENT_THRESHOLD) {
            return Movement.DEPARTING;
        }
        return Movement.STATIONARY;
    }
}
