/*
 * Closes a list of Closeables in the reverse of their list order, trying every element even when
 * some fail. The first failure met, which belongs to the last-listed failing element, is rethrown
 * unchecked after all closes have run.
 */
package com.assaabloy.mobilekeys.common.lifecycle;

import java.io.Closeable;
import java.util.ArrayList;
import java.util.List;
import java.util.ListIterator;

public final class ReverseCloseable
        implements Closeable {
    public List<Closeable> closeables = new ArrayList<Closeable>();

    @Override
    public final void close() {
        try {
            Throwable firstThrowable = null;
            if (!this.closeables.isEmpty()) {
                ListIterator<Closeable> reverseIterator = this.closeables.listIterator(this.closeables.size());
                while (reverseIterator.hasPrevious()) {
                    Closeable closeable = reverseIterator.previous();
                    try {
                        closeable.close();
                    }
                    catch (Throwable e) {
                        // Later failures are dropped, not attached as suppressed exceptions.
                        if (firstThrowable != null) continue;
                        firstThrowable = e;
                    }
                }
            }
            if (firstThrowable != null) {
                throw firstThrowable;
            }
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    // Throws the given throwable without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
