/*
 * Forwards the result of a finished Play services Task to WearNodeHelper.onNodeTaskComplete, along
 * with the Node, helper and ResultTarget captured when the listener was built. onComplete packs
 * the listener and the task into an array, dispatch passes it to handle, and handle unpacks it and
 * makes the call.
 */
package core;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.wearable.Node;

public final class CompletionDispatcher implements OnCompleteListener {
    private static int mask = 0;
    private static int counter = 1;

    private Node node;
    private WearNodeHelper helper;
    private ResultTarget target;

    /**
     * Only args is used: args[0] must be the listener and args[1] the Task, in the order
     * onComplete builds them.
     */
    public static Object dispatch(Object[] args, int code, int negatedCode, int identity) {
        return handle(args);
    }

    // Opaque arithmetic on the static counters; an even result makes the call end in a NullPointerException.
    private static Object handle(Object[] args) {
        CompletionDispatcher dispatcher = (CompletionDispatcher) args[0];
        Task task = (Task) args[1];
        int unused = 2 % 2;
        int current = mask;
        int xorPart = current ^ 0x3d;
        int carryPart = (current & 0x3d) << 1;
        // The xor and carry terms add back to mask plus 0x3d, so with mask at 0 the sum is 61,
        // counter becomes 61 and parity is 1, which takes the branch that returns null.
        int sum = (xorPart ^ carryPart) + ((carryPart & xorPart) << 1);
        counter = sum % 128;
        int parity = sum % 2;
        Node node = dispatcher.node;
        WearNodeHelper helper = dispatcher.helper;
        if (parity == 0) {
            WearNodeHelper.onNodeTaskComplete(node, helper, dispatcher.target, task);
            throw null;
        }
        WearNodeHelper.onNodeTaskComplete(node, helper, dispatcher.target, task);
        return null;
    }

    @Override
    public final void onComplete(Task task) {
        dispatch(new Object[]{this, task}, 1956280249, -1956280249, System.identityHashCode(this));
    }

    public CompletionDispatcher(Node node, WearNodeHelper helper, ResultTarget target) {
        this.node = node;
        this.helper = helper;
        this.target = target;
    }
}
