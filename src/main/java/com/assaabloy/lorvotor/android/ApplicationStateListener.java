package com.assaabloy.lorvotor.android;

/**
 * Registered through ApplicationState.addListener and called after each notifying setter.
 */
public interface ApplicationStateListener {
    /**
     * Called upon a change in the ApplicationState
     * @param updatedApplicationState the ApplicationState in a state after the change.
     */
    void onChange(ApplicationState updatedApplicationState);
}
