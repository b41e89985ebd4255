package com.assaabloy.mobilekeys.api.ble.fragmentation

/**
 * One fragment of an APDU exchanged with a reader over BLE. On air it is a header byte, the kind
 * in the top three bits and a count in the low five, followed by the payload. The count of a
 * first or middle fragment is the number of fragments still to follow. An end of transmission
 * carries the reader's closing code and its payload.
 */
class ApduMessage(val kind: Kind, val index: Int, val payload: ByteArray) {

    enum class Kind(val bits: Int) {
        SINGLE(0x00),
        FIRST(0x20),
        MIDDLE(0x40),
        LAST(0x60),
        EOT(0x80);

        companion object {
            /**
             * @throws IllegalArgumentException for a header of no known kind
             */
            @JvmStatic
            fun fromByte(header: Byte): Kind {
                val bits = header.toInt() and 0xE0
                return values().firstOrNull { it.bits == bits }
                    ?: throw IllegalArgumentException("Unknown fragment kind $bits")
            }
        }
    }

    fun isEot(): Boolean = kind == Kind.EOT

    /**
     * @return the fragment as sent: header byte and payload
     */
    fun getBytes(): ByteArray = byteArrayOf((kind.bits or (index and 0x1f)).toByte()) + payload

    companion object {
        /**
         * @return the payload of the message in args[0]
         */
        @JvmStatic
        fun dispatch(args: Array<Any?>, first: Int, second: Int, third: Int): Any =
            (args[0] as ApduMessage).payload
    }
}
