package com.assaabloy.mobilekeys.android.data.model.mobileid

import com.assaabloy.lorvotor.api.MobileKey

/**
 * One mobile ID shown as a card in the Mobile IDs tab: a mobile key held on this device.
 */
data class MobileId(val mobileKey: MobileKey) {
    val name: String
        get() = mobileKey.identifier.toString()
}
