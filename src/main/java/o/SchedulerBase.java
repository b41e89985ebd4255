package o;

/**
 * The base type o.Scheduler extends; its users call no members on it.
 */
public interface SchedulerBase {
}
