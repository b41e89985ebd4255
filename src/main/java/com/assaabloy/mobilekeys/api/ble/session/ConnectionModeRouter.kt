/*
 * Decides whether an opening goes over the reader's BLE path or is handed to a network listener or
 * fallback. dispatchConnection returns true when the caller should go on with BLE. It returns
 * false once the listener or the fallback has taken over, or when a NETWORK_ONLY opening has
 * nowhere to go.
 */
package com.assaabloy.mobilekeys.api.ble.session

import android.content.Context
import com.assaabloy.lorvotor.api.ble.NetworkTriggerHelper
import com.assaabloy.lorvotor.api.ble.OpeningTrigger
import com.assaabloy.lorvotor.api.ble.OpeningType
import com.assaabloy.lorvotor.api.ble.Reader

object ConnectionModeRouter {
    @JvmStatic
    fun dispatchConnection(context: Context?, trigger: OpeningTrigger, startAction: OpeningType, reader: Reader, dispatcher: OpeningListener, fallback: FallbackRunner?): Boolean {
        // BLE_ONLY returns before any network check, so neither the listener nor the fallback is
        // touched.
        if (trigger.connectionMode == OpeningTrigger.ConnectionMode.BLE_ONLY) {
            return true
        }
        // A null context counts as network available, so a missing context never blocks the
        // network path by itself.
        val isNetworkAvailable = context?.let { NetworkTriggerHelper.isNetworkAvailable(it) } ?: true
        if (reader.isNetworkSupported() && isNetworkAvailable) {
            // With no networkCondition, network is always preferred; otherwise the condition
            // decides for this particular reader.
            if (trigger.networkCondition == null || trigger.networkCondition.shoudlUseNetwork(reader)) {
                // The last argument allows a retry over BLE after a network failure, but only if
                // the trigger permits it and the mode is not NETWORK_ONLY.
                dispatcher.run(reader, startAction, trigger.failedNetworkShouldFallbackToBle() && trigger.connectionMode != OpeningTrigger.ConnectionMode.NETWORK_ONLY)
                return false
            }
            // The condition rejected network here; NETWORK_ONLY may not drop to BLE, so it runs
            // the fallback, if any, and reports false.
            if (trigger.connectionMode == OpeningTrigger.ConnectionMode.NETWORK_ONLY) {
                fallback?.run()
                return false
            }
        } else if (trigger.connectionMode == OpeningTrigger.ConnectionMode.NETWORK_ONLY) {
            fallback?.run()
            return false
        }
        // Every remaining case, such as a mixed mode with network rejected or unavailable, goes on
        // over BLE.
        return true
    }
}
