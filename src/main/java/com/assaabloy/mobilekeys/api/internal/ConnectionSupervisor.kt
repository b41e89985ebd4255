package com.assaabloy.mobilekeys.api.internal

import android.os.SystemClock

/**
 * Lets one reader connection at a time use the device's Seos. The owner of the active connection
 * hands it back with a back-off: until that has passed, no connection is let in.
 */
open class ConnectionSupervisor {
    private var owner: Any? = null
    private var blockedUntil = 0L

    @Synchronized
    fun isActive(owner: Any): Boolean = this.owner === owner

    /** True when [owner] holds the connection now; false while another holds it or a back-off runs. */
    @Synchronized
    fun activate(owner: Any): Boolean {
        if (this.owner === owner) {
            return true
        }
        if (this.owner != null || SystemClock.elapsedRealtime() < blockedUntil) {
            return false
        }
        this.owner = owner
        return true
    }

    /** Hands the connection back, blocking new ones for [backOffMillis]; false when [owner] did not hold it. */
    @Synchronized
    fun deactivate(owner: Any, backOffMillis: Long): Boolean {
        if (this.owner !== owner) {
            return false
        }
        this.owner = null
        blockedUntil = SystemClock.elapsedRealtime() + backOffMillis
        return true
    }
}
