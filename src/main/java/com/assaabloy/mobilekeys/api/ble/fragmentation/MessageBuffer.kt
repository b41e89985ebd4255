package com.assaabloy.mobilekeys.api.ble.fragmentation

import java.io.ByteArrayOutputStream

/**
 * Collects the fragments of one APDU until it is complete: a single fragment, or a first
 * fragment, the middle ones and the last. A first or single fragment starts a new APDU; a middle
 * or last fragment without a first one, or one whose count does not follow on, is dropped.
 */
class MessageBuffer {
    private val fragments = ArrayList<ApduMessage>()
    private var complete = false

    fun add(message: ApduMessage) {
        when (message.kind) {
            ApduMessage.Kind.SINGLE -> {
                clear()
                fragments.add(message)
                complete = true
            }
            ApduMessage.Kind.FIRST -> {
                clear()
                fragments.add(message)
            }
            ApduMessage.Kind.MIDDLE, ApduMessage.Kind.LAST -> {
                val previous = fragments.lastOrNull()
                if (complete || previous == null || previous.index != message.index + 1) {
                    clear()
                    return
                }
                fragments.add(message)
                complete = message.kind == ApduMessage.Kind.LAST
            }
            ApduMessage.Kind.EOT -> throw IllegalArgumentException("End of transmission is no APDU fragment")
        }
    }

    fun isComplete(): Boolean = complete

    /**
     * @return the payloads of the collected fragments joined in order
     */
    fun assemble(): ByteArray {
        val out = ByteArrayOutputStream()
        for (fragment in fragments) {
            out.write(fragment.payload)
        }
        return out.toByteArray()
    }

    fun clear() {
        fragments.clear()
        complete = false
    }
}
