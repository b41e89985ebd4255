/*
 * Callback that receives each SyncTask via onSyncTask, plus a separate no-argument onFinished
 * call.
 */
package o;

public interface SyncTaskCallback {
   void onSyncTask(SyncTask task);

   void onFinished();
}
