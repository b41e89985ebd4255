/*
 * Callbacks for a job that finished with a result or was cancelled.
 */
package o;

interface ViewTransitionListener {
    void onJobComplete(Job<?> job, JobKey key, JobResult<?> result);

    void onJobCancelled(Job<?> job, JobKey key);
}
