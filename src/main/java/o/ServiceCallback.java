/*
 * Bridges a context callback back into its owning stopAndDestroyServices.
 * registerServiceInfoCallback sends itself through dispatch, which ignores its selectors and calls
 * initCallback. initCallback then forwards the stored owner to the owner's dispatch with selectors
 * that route to the owner's injection step. The static counters change on each call but no branch
 * here depends on them.
 */
package o;

import android.content.Context;

final class ServiceCallback implements result {
    private static int sequence = 1;

    private static int sequenceHead = 0;
    /**
     * Set once in the constructor and passed on as the only argument to the owner's dispatch.
     */
    private stopAndDestroyServices owner;

    // Every selector leads to the same handler.
    public static Object dispatch(Object[] args, int i, int i2, int i3) {
        return initCallback(args);
    }

    ServiceCallback(stopAndDestroyServices owner) {
        this.owner = owner;
    }

    private static Object initCallback(Object[] args) {
        try {
            Object[] ownerArgs = new Object[1];
            ServiceCallback serviceCallback = (ServiceCallback) args[0];
            Context context = (Context) args[1];
            int i = 2 % 2;
            int i1 = sequenceHead + 111;
            sequence = i1 % 128;
            int i2 = i1 % 2;
            ownerArgs[0] = serviceCallback.owner;
            // The two selectors sum to 3, which the owner's dispatch maps to performInject; the
            // third argument, derived from a resource string, plays no part in that choice.
            stopAndDestroyServices.dispatch(ownerArgs, 1877909178, -1877909175,
                    ((Context) Class.forName("android.app.ActivityThread").getMethod("currentApplication")
                    .invoke(null, null)).getApplicationContext().getResources().getString(2132083376).substring(0, 4)
                    .codePointAt(1) + 1092319679);
            int head = sequenceHead;
            int i3 = head & 0x31;
            int i4 = ((head | 0x31) & ~i3) - ~(i3 << 1) - 1;
            sequence = i4 % 128;
            int i5 = i4 % 2;
            return null;
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    @Override
    public final void registerServiceInfoCallback(Context context) {
        dispatch(new Object[]{this, context}, -229056192, 229056192, System.identityHashCode(this));
    }

    // Rethrows a checked exception without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
