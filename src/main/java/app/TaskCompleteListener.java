/*
 * Relays a completed Play services Task to its TaskCompleteHandler. onComplete packs the listener
 * and the task into an array, and dispatch ignores its three int arguments and calls run. run
 * unpacks both and invokes TaskCompleteHandler.onTaskComplete. The two static counters are shared
 * by every instance.
 */
package app;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

public final class TaskCompleteListener implements OnCompleteListener {
    private static int sCount = 0;
    private static int sVersion = 1;
    private TaskCompleteHandler handler;

    @Override
    public final void onComplete(Task task) {
        // The listener must be the first element and the task the second, to match the casts in
        // run.
        dispatch(new Object[]{this, task}, -1005980081, 1005980081, System.identityHashCode(this));
    }

    /**
     * Only the argument array is used; the result is whatever run returns.
     */
    public static Object dispatch(Object[] args, int key, int keyComplement, int identityHash) {
        return run(args);
    }

    private static Object run(Object[] args) {
        TaskCompleteListener listener = (TaskCompleteListener) args[0];
        Task task = (Task) args[1];
        int zero = 2 % 2;
        // Opaque arithmetic on the counter; its parity selects the branch below.
        int count = sCount;
        int shared = count & 0x1b;
        int doubled = (count ^ 0x1b | shared) << 1;
        int negated = -((count | 0x1b) & ~shared);
        int next = (doubled & negated) + (doubled | negated);
        sVersion = next % 128;
        int parity = next % 2;
        TaskCompleteHandler.onTaskComplete(listener.handler, task);
        if (parity == 0) {
            ((Object) null).hashCode();
            throw null;
        }
        return null;
    }

    public TaskCompleteListener(TaskCompleteHandler handler) {
        this.handler = handler;
    }
}
