package com.assaabloy.lorvotor.android.component;

/**
 * Interface is used to interact with alert message on close event.
 * {@link #alertClosed()} method is called when alert message is closed.
 */
public interface AlertMessageCallback {

    /**
     * Called when alert message is closed.
     */
    void alertClosed();
}
