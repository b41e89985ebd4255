package com.assaabloy.lorvotor.android.startup;

import com.selbevia.origo.api.OrigoLorvoTorCallback;
import com.selbevia.origo.api.OrigoLorvoTorException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * A helper class for subtasks that interact with the server. Implement this
 * subtask and call waitForCallback() to block the subtask execution until
 * the callback was issued.
 */
public abstract class ServerSubtask implements StartupSubtask, OrigoLorvoTorCallback {
    private static final int WAIT_TIMEOUT = 1000;
    private final static Logger LOGGER = LoggerFactory.getLogger(ServerSubtask.class);
    private boolean finished = false;

    /**
     * Waits in one-second slices until a callback sets finished. The loop also absorbs spurious
     * wakeups, and interrupts are swallowed, so it exits only through a callback.
     */
    protected void waitForCallback() {
        synchronized (this) {
            while (!finished) {
                try {
                    this.wait(WAIT_TIMEOUT);
                } catch (InterruptedException ignore) {
                }
            }
        }
    }

    @Override
    public void handleLorvoTorTransactionCompleted() {
        notifyFinished();
    }

    @Override
    public void handleLorvoTorTransactionFailed(OrigoLorvoTorException exception) {
        LOGGER.warn("Transaction failed", exception);
        notifyFinished();
    }

    /**
     * Setting the flag under the same monitor as the wait makes it visible to the waiter.
     * notifyAll wakes the waiter immediately instead of at the next timeout.
     */
    private void notifyFinished() {
        synchronized (this) {
            finished = true;
            this.notifyAll();
        }
    }

}
