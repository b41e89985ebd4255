package com.assaabloy.mobilekeys.api.ble.session.config

import com.assaabloy.mobilekeys.api.ble.core.session.AccessResult

/**
 * The defaults of the central side: how the GATT connections to readers are made.
 */
class ScanDefaults {
    fun connectionSettings(): AccessResult.BleConfigOptions = AccessResult.BleConfigOptions()
}
