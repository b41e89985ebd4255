package com.selbevia.origo.wallet.listener

import com.selbevia.origo.provisioning.data.response.OrigoJalbeBexErrorResponse

/** Told how the wallet's health check ([sdkinternal.WalletHealthChecker]) ended. */
interface OrigoWalletHealthCallback {
    /** The outcome; [deviceId] is the wallet's linking token when the wallet is ready to use, null otherwise. */
    fun onHealthCheckResult(error: OrigoJalbeBexErrorResponse, deviceId: String?)
}
