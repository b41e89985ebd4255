package com.assaabloy.mobilekeys.api.internal.storage2

import com.assaabloy.mobilekeys.api.internal.InternalErrorCode
import com.assaabloy.mobilekeys.api.internal.util.ApiException
import com.assaabloy.seos.access.internal.util.HexUtils
import org.bouncycastle.util.encoders.Base64

/**
 * Encrypted bytes with the IV they were encrypted under and the label they are stored with. Values read from
 * preferences are kept as text and decoded when they are used, in the [CipherMode] they were written in.
 */
class EncryptedData private constructor(
    private val readData: () -> ByteArray,
    private val readIv: () -> ByteArray,
    private val label: String?
) {
    constructor(data: ByteArray, iv: ByteArray) : this({ data.copyOf() }, { iv.copyOf() }, null)

    constructor(data: String?, dataMode: CipherMode, iv: String?, ivMode: CipherMode, label: String?) :
            this({ dataMode.decode(data) }, { ivMode.decode(iv) }, label)

    val iv: ByteArray
        get() = readIv()

    fun encodeData(mode: CipherMode): String = mode.encode(readData())

    fun encodeIv(mode: CipherMode): String = mode.encode(readIv())

    fun payload(): String = encodeData(CipherMode.CURRENT)

    fun label(): String? = label

    /**
     * How a stored value is written as text: the legacy store used hex, the later ones Base64.
     */
    enum class CipherMode(private val hex: Boolean) {
        LEGACY(true),
        CURRENT(false),
        PRIMARY(false),
        SECONDARY(false);

        fun encode(value: ByteArray): String = if (hex) HexUtils.toHex(value) else Base64.toBase64String(value)

        fun decode(value: String?): ByteArray {
            if (value == null) {
                throw ApiException(InternalErrorCode.DATA_STORAGE_DECRYPTION_FAILED)
            }
            return if (hex) HexUtils.toBytes(value) else Base64.decode(value)
        }
    }

    companion object {
        private const val READ_DATA = 1
        private const val WRITE_IV = 2

        /**
         * The two keys together select the member: [READ_DATA] gives the encrypted bytes, [WRITE_IV] the IV as
         * text in the current mode.
         */
        @JvmStatic
        fun dispatch(args: Array<Any?>, first: Int, second: Int, salt: Int): Any {
            val data = args[0] as EncryptedData
            return when (first + second) {
                READ_DATA -> data.readData()
                WRITE_IV -> data.encodeIv(CipherMode.CURRENT)
                else -> throw IllegalArgumentException()
            }
        }
    }
}
