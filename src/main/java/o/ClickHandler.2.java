/*
 * Click listener that passes each click to TaskContext.execute together with the Storage and
 * TaskContext given at construction. onClick packs itself and the view into an Object array and
 * calls dispatch, which ignores its three int arguments and hands the array to handleClick.
 * handleClick also updates two static counters, sequence and checksum, each reduced modulo 128;
 * they are shared by every instance.
 */
package o;

import android.view.View;

public final class ClickHandler implements View.OnClickListener
{
    public static Object dispatch(Object[] methodArgs, int magnitude, int opcode, int seed) {
        return handleClick(methodArgs);
    }
    
    private static Object handleClick(Object[] args) {
        // args[0] must be a ClickHandler and args[1] a View, otherwise these casts throw
        // ClassCastException.
        final ClickHandler clickHandler = (ClickHandler)args[0];
        final View view = (View)args[1];
        final int remainder = 2 % 2;
        final int checksum = ClickHandler.checksum;
        ClickHandler.sequence = ((((checksum ^ 0x77) | (checksum & 0x77)) << 1) - ((checksum ^ 0x77) | (~checksum & 0x77))) % 128;
        // Both branches call execute with the same storage and task context; only the parity of
        // the computed counter value picks the branch.
        if (((((checksum ^ 0x77) | (checksum & 0x77)) << 1) - ((checksum ^ 0x77) | (~checksum & 0x77))) % 2 == 0) {
            TaskContext.execute(new Object[] { clickHandler.storage, clickHandler.taskContext }, 1567659388, -1567659386, (int)System.currentTimeMillis());
            throw null;
        } else {
            TaskContext.execute(new Object[]{clickHandler.storage, clickHandler.taskContext}, 1567659388, -1567659386, (int) System.currentTimeMillis());
        }
        final int sequence = ClickHandler.sequence;
        final int masked = sequence & 0x53;
        final int merged = sequence ^ 0x53 | masked;
        final int next = (masked & merged) + (merged | masked);
        ClickHandler.checksum = next % 128;
        if (next % 2 != 0) {
            final int unused = 43 / 0;
        }
        return null;
    }
    
    @Override
    public final void onClick(final View view) {
        dispatch(new Object[] { this, view }, 1468046298, -1468046298, System.identityHashCode(this));
    }
    
    public ClickHandler(final Storage storage, final TaskContext taskContext) {
        this.storage = storage;
        this.taskContext = taskContext;
    }
    
    private Storage storage;
    private TaskContext taskContext;
    private static int sequence = 1;
    private static int checksum = 0;
}
