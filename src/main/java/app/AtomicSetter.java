/*
 * Sets the reference to o2 only while it holds null, retrying if a competing value is cleared
 * again; returns whether this call stored it.
 */
package app;

import java.util.concurrent.atomic.AtomicReference;

public final class AtomicSetter
{
    public static boolean setOnce(final AtomicReference atomicReference, final Object o, final Object o2) {
        do {
            if (atomicReference.compareAndSet(null, o2)) {
                return true;
            }
        } while (atomicReference.get() == null);
        return false;
    }
}
