/*
 * Adds a scroll-axis velocity to VelocityTracker below API 34, where only X and Y come from the
 * tracker itself. addMovement forwards each event and, for rotary events, records the axis-26
 * value and time in a per-tracker ring of up to 20 samples. computeCurrentVelocity turns recent
 * samples into a velocity stored on that history, and getVelocity reads it back, so calls must go
 * addMovement, compute, then getVelocity. From API 34 every axis goes to the platform tracker.
 */
package o;

import android.os.Build;
import android.view.MotionEvent;
import android.view.VelocityTracker;

import java.util.Collections;
import java.util.Map;
import java.util.WeakHashMap;

public final class VelocityTrackerHelper {
    /**
     * Weak keys let a history disappear once its tracker is garbage collected; the map is wrapped
     * for synchronized access.
     */
    private static Map<VelocityTracker, VelocityHistory> trackers = Collections.synchronizedMap(new WeakHashMap<>());

    static class AxisVelocityApi {
        static float getAxisVelocity(VelocityTracker tracker, int axis) {
            return tracker.getAxisVelocity(axis);
        }
    }

    public static float getVelocity(VelocityTracker tracker, int axis) {
        if (Build.VERSION.SDK_INT >= 34) {
            return AxisVelocityApi.getAxisVelocity(tracker, axis);
        }
        if (axis == 0) {
            return tracker.getXVelocity();
        }
        if (axis == 1) {
            return tracker.getYVelocity();
        }
        // Below API 34 other axes rely on the history built by addMovement; a tracker that never
        // saw a rotary event has none and reports 0.
        VelocityHistory history = getHistory(tracker);
        if (history != null) {
            // Only the scroll axis (26) is tracked on older platforms
            if (axis != 26) {
                return 0.0F;
            }
            return history.velocity;
        }
        return 0.0F;
    }

    public static void computeCurrentVelocityLimited(VelocityTracker tracker, int units, float maxVelocity) {
        // The platform's own estimate is refreshed first; the rest only updates the axis-26
        // velocity kept in the history.
        tracker.computeCurrentVelocity(units, maxVelocity);
        VelocityHistory history = getHistory(tracker);
        if (history != null) {
            int size = history.size;
            float velocity = 0.0F;
            if (size >= 2) {
                int head = history.head;
                // Index of the oldest sample in the ring; with head 3 and size 5 it is (3 + 20 -
                // 4) % 20 = 19.
                int start = (head + 20 - (size - 1)) % 20;
                long lastTime = history.timestamps[head];
                long[] timestamps;
                long startTime;
                // Drop samples that are more than 100 ms older than the newest one
                while (true) {
                    timestamps = history.timestamps;
                    startTime = timestamps[start];
                    // The loop stops at the latest when start reaches head, whose age is 0; each
                    // dropped sample lowers history.size for good, so it is gone on later calls
                    // too.
                    if (lastTime - startTime <= 100L) {
                        break;
                    }
                    history.size--;
                    start++;
                    start %= 20;
                }
                int remaining = history.size;
                if (remaining >= 2) {
                    if (remaining == 2) {
                        int next = (start + 1) % 20;
                        long nextTime = timestamps[next];
                        if (startTime != nextTime) {
                            // Each stored value is the scroll amount since the previous sample, so
                            // a value of 3 arriving 10 ms after the first sample gives 0.3 per
                            // millisecond.
                            velocity = history.axisValues[next] / (nextTime - startTime);
                        }
                    } else {
                        // Impulse-based estimate over the remaining samples
                        int i = 0;
                        int processed = 0;
                        float work = 0.0F;
                        float sign;
                        while (true) {
                            int last = history.size - 1;
                            sign = -1.0F;
                            if (i >= last) {
                                break;
                            }
                            int current = i + start;
                            long[] times = history.timestamps;
                            long previousTime = times[current % 20];
                            int next = (current + 1) % 20;
                            if (times[next] != previousTime) {
                                processed++;
                                if (!(work < 0.0F)) {
                                    sign = 1.0F;
                                }
                                // Velocity implied by the work so far, keeping its sign: work of
                                // 0.125 gives sqrt(0.25) = 0.5.
                                float previousVelocity = sign * (float) Math.sqrt(Math.abs(work) * 2.0F);
                                float currentVelocity = history.axisValues[next] / (history.timestamps[next] - previousTime);
                                work += (currentVelocity - previousVelocity) * Math.abs(currentVelocity);
                                if (processed == 1) {
                                    // Halving makes the implied velocity after one interval equal
                                    // that interval's speed: 0.5 * 0.5 = 0.25 halves to 0.125,
                                    // which maps back to 0.5.
                                    work *= 0.5F;
                                }
                            }
                            i++;
                        }
                        // Two intervals of 5 per 10 ms leave work at 0.125, giving 0.5 per
                        // millisecond, the same as the steady rate.
                        velocity = (!(work < 0.0F) ? 1.0F : sign) * (float) Math.sqrt(Math.abs(work) * 2.0F);
                    }
                }
            }
            // Scaled by units (1000 turns per-millisecond into per-second) and clamped to plus or
            // minus the magnitude of maxVelocity.
            if ((history.velocity = velocity * units) < -Math.abs(maxVelocity)) {
                history.velocity = -Math.abs(maxVelocity);
                return;
            }
            if (history.velocity > Math.abs(maxVelocity)) {
                history.velocity = Math.abs(maxVelocity);
            }
        }
    }

    public static void computeCurrentVelocity(VelocityTracker tracker, int units) {
        // Float.MAX_VALUE leaves the stored axis-26 velocity practically unclamped.
        computeCurrentVelocityLimited(tracker, units, Float.MAX_VALUE);
    }

    public static void addMovement(VelocityTracker tracker, MotionEvent event) {
        tracker.addMovement(event);
        // From API 34 the platform tracker handles every axis itself, so no history is kept.
        if (Build.VERSION.SDK_INT >= 34) {
            return;
        }
        // Rotary encoder source; its scroll axis is tracked manually
        if (event.getSource() == 4194304) {
            if (!trackers.containsKey(tracker)) {
                trackers.put(tracker, new VelocityHistory());
            }
            VelocityHistory history = trackers.get(tracker);
            long eventTime = event.getEventTime();
            // A gap of more than 40 ms since the newest sample starts a fresh gesture, discarding
            // the old samples and velocity.
            if (history.size != 0
                    && eventTime - history.timestamps[history.head] > 40L) {
                history.size = 0;
                history.velocity = 0.0F;
            }
            int head = history.head = (history.head + 1) % 20;
            int size = history.size;
            // Size stops at 20; after that each new sample overwrites the oldest slot, which the
            // head has wrapped around to.
            if (size != 20) {
                size++;
                history.size = size;
            }
            history.axisValues[head] = event.getAxisValue(26);
            history.timestamps[history.head] = eventTime;
        }
    }

    private static VelocityHistory getHistory(VelocityTracker velocityTracker) {
        return trackers.get(velocityTracker);
    }
}
