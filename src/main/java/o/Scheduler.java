/*
 * Adds no members to SchedulerBase; it only names that type.
 */
package o;

public interface Scheduler extends SchedulerBase {
}
