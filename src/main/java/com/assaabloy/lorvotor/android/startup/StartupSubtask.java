package com.assaabloy.lorvotor.android.startup;

/**
 * A single step that can be executed during startup. Can request
 * redirection to another activity by returning the appropriate
 * StartupResult object.
 */
public interface StartupSubtask {
    /**
     * Called during app startup to execute the task.
     * @param startupContext Contains objects that may be needed during the checks. Should never be null
     * @return Whether to continue execution or not, and optionally an intent that
     * tells which activity to launch after startup sequence is finished.
     */
    SubtaskResult execute(StartupContext startupContext);
}
