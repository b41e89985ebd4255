package com.assaabloy.mobilekeys.api.analytics.tasks

/**
 * Runs the analytics work off the caller's thread: at once, as the single running action, or once
 * after a delay.
 */
internal interface TaskScheduler {
    fun execute(action: () -> Unit)

    /** Starts [action] unless the one started before is still running. */
    fun launchAction(action: suspend () -> Unit)

    /** Starts [action] after [delayMillis] unless one scheduled before is still waiting or running. */
    fun executeDelayed(delayMillis: Int, action: suspend () -> Unit)
}
