/*
 * Marker type that adds nothing to Scheduler except a distinct name.
 */
package o;

public interface ScheduledBuffer extends Scheduler {
}
