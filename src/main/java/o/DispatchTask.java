/*
 * Runnable that, when run, passes itself through dispatch to invoke, which hands the stored target
 * and tag to TaskTarget.deliver. Each call to invoke also rewrites the shared static index from
 * the static counter.
 */
package o;

public final class DispatchTask implements Runnable {
    private static int counter;
    private static int index = 1;
    private TaskTarget target;
    private String tag;

    public final void run() {
        dispatch(new Object[]{this}, 1673102172, -1673102172, System.identityHashCode(this));
    }

    public DispatchTask(TaskTarget target, String tag) {
        this.target = target;
        this.tag = tag;
    }

    public static Object dispatch(Object[] args, int key, int check, int hash) {
        return invoke(args);
    }

    private static Object invoke(Object[] args) {
        DispatchTask dispatchTask = (DispatchTask) args[0];
        int unused = 2 % 2;
        int current = counter;
        int mixed = current ^ 5;
        // Equals counter + 5, since 2(a|b) - (a^b) = a + b; with counter at 0 this is (5 << 1) - 5
        // = 5, so index becomes 5 and the odd branch runs.
        int next = ((current & 5 | mixed) << 1) - mixed;
        index = next % 128;
        if (next % 2 == 0) {
            TaskTarget.deliver(dispatchTask.target, dispatchTask.tag);
            int failure = 43 / 0;
        } else {
            TaskTarget.deliver(dispatchTask.target, dispatchTask.tag);
        }
        return null;
    }
}
