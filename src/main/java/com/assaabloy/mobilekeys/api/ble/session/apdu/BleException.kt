package com.assaabloy.mobilekeys.api.ble.session.apdu

/**
 * A BLE session with a reader cannot go on; fatal when the session has to be given up.
 */
open class BleException @JvmOverloads constructor(message: String?, val fatal: Boolean = false) : Exception(message)
