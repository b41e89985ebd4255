/*
 * Holds a single result: the first call to set stores the value and releases a latch, get blocks
 * on that latch, and listeners receive the value through Dispatcher. Listeners added before set
 * are queued and notified together in one dispatched task. Listeners added afterwards each get
 * their own task immediately. set and addListener both lock on this, so each listener is either
 * queued in time or sees the result already done.
 */
package o;

import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

public final class SettableResult<T> implements ListenableResult<T>
{
    private final CountDownLatch latch;
    T value;
    Collection<Listener<T>> listeners;
    
    public SettableResult() {
        super();
        this.latch = new CountDownLatch(1);
    }
    
    /**
     * Polls the latch with a zero timeout; an interrupt is caught and the poll simply repeated.
     */
    private boolean isDone() {
        while (true) {
            try {
                return this.latch.await(0L, TimeUnit.MILLISECONDS);
            }
            catch (InterruptedException ex) {
                continue;
            }
        }
    }
    
    @Override
    public final T get() {
        // Blocks until set has counted the latch down, retrying after interrupts instead of
        // returning early. Reading value after await sees the write made before countDown.
        while (true) {
            try {
                this.latch.await();
                return this.value;
            }
            catch (InterruptedException ex) {
                continue;
            }
        }
    }
    
    @Override
    public final void addListener(final Listener<T> listener) {
        synchronized (this) {
            if (this.isDone()) {
                Dispatcher.execute(new Runnable() {
                    @Override
                    public final void run() {
                        listener.onResult(SettableResult.this.value);
                    }
                });
            }
            else {
                if (this.listeners == null) {
                    this.listeners = new LinkedList<Listener<T>>();
                }
                this.listeners.add(listener);
            }
        }
    }
    
    public final void set(final T value) {
        synchronized (this) {
            if (!this.isDone()) {
                // value is assigned before countDown, so any thread released by the latch reads
                // the new value.
                this.value = value;
                this.latch.countDown();
                if (this.listeners != null) {
                    Dispatcher.execute(new Runnable() {
                        @Override
                        public final void run() {
                            for (Iterator<Listener<T>> iterator = SettableResult.this.listeners.iterator(); iterator.hasNext();) {
                                final Listener<T> listener = iterator.next();
                                listener.onResult(value);
                            }
                            // Listeners added from now on bypass the list, because isDone already
                            // reports true.
                            SettableResult.this.listeners = null;
                        }
                    });
                }
            }
        }
    }
}
