/*
 * Declares hooks that schedule or cancel a ScheduledWork carrying a Prompt.
 */
package o;

public interface SchedulerHook {
    void cancel(ScheduledWork<Prompt> scheduledWork);

    void scheduleImpl(ScheduledWork<Prompt> scheduledWork);
}
