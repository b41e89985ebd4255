/*
 * Turns a map entry into the UTF-8 bytes of "key=value", so it fits as the per-entry function for
 * encodeMapToBase64.
 */
package com.assaabloy.mobilekeys.common.lifecycle

object EntryBytesMapper : Function1<Map.Entry<*, *>, ByteArray> {

    override fun invoke(i: Map.Entry<*, *>): ByteArray {
        return "${i.key}=${i.value}".toByteArray(Charsets.UTF_8)
    }
}
