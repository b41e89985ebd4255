/*
 * Holds a byte array with the protection type it needs, returning both exactly as given.
 */
package com.assaabloy.mobilekeys.api.internal.endpointprops

import com.securestore.data.SecureData

class ProtectedData(
    private val data: ByteArray,
    private val protection: SecureData.ProtectionType
) : SecureData {
    override fun protectionType(): SecureData.ProtectionType {
        return protection
    }

    override fun data(): ByteArray {
        // The stored array itself is returned, not a copy, so changes by a caller show in later
        // calls.
        return data
    }
}
