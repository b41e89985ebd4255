/*
 * Runs when the timer fires: it disconnects the model's current EULA connection if there is one,
 * sets the model's EULA status state to UNAVAILABLE and then calls
 * SplashViewModel.afterEulaTimeout. run reaches this work through the companion's dispatch, which
 * passes only the args array on.
 */
package com.assaabloy.lorvotor.android.presentation.splash

import java.net.HttpURLConnection
import java.util.TimerTask

/**
 * Timer task that disconnects the pending EULA request of SplashViewModel and marks
 * the EULA status as unavailable.
 */
class SplashEulaTimeoutTask internal constructor(private val model: SplashViewModel) : TimerTask() {

    override fun run() {
        dispatch(arrayOf<Any?>(this), 1732508990, -1732508990, System.identityHashCode(this))
    }

    companion object {
        @JvmStatic
        fun dispatch(args: Array<Any?>, key: Int, keyCheck: Int, identity: Int): Any? {
            // The key, keyCheck and identity arguments do not affect the result. Only args[0], the
            // task, is used.
            return cancelRequest(args)
        }

        private fun cancelRequest(args: Array<Any?>): Any? {
            val task = args[0] as SplashEulaTimeoutTask
            val current = task.model.eulaStatusState().currentValue()
            val model = task.model
            current as SplashViewModel.EulaStatus?
            val connection: HttpURLConnection? = model.currentConnection()
            // The connection is null-checked because the model may not hold one yet when the timer
            // fires.
            connection?.disconnect()
            model.eulaStatusState().update(SplashViewModel.EulaStatus.UNAVAILABLE)
            // This runs after the state update, so afterEulaTimeout sees UNAVAILABLE already set.
            SplashViewModel.afterEulaTimeout(model)
            return null
        }
    }
}
