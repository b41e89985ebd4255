package com.assaabloy.mobilekeys.api.hce

import com.assaabloy.mobilekeys.api.internal.nfcservice.HceService2

/**
 * The SDK's host card emulation service as the app's manifest names it (and as the SDK checks it is
 * enabled): NFC readers reach the device's keys through it.
 */
open class HceService : HceService2()
