package com.assaabloy.mobilekeys.api.internal.util

import com.assaabloy.seos.access.apdu.ApduResult
import com.assaabloy.seos.access.apdu.StatusWord
import com.assaabloy.seos.access.util.SeosConstants
import java.io.ByteArrayOutputStream

/**
 * The applet selection a reader asks of the device: which AIDs the device answers to, and the
 * answer to such a SELECT once the Seos applet behind it is selected.
 */
object ApduUtils {
    private const val TAG_FCI_TEMPLATE = 0x6F
    private const val TAG_DF_NAME = 0x84

    /** True for the AIDs of the Seos applets. */
    @JvmStatic
    fun isSupportedAid(aid: ByteArray?): Boolean =
        aid != null && (aid.contentEquals(SeosConstants.getSeosAppletAid()) ||
            aid.contentEquals(SeosConstants.getSeosFileSystemAppletAid()))

    /** A successful SELECT answer: the FCI template holding the selected AID as DF name (ISO 7816-4). */
    @JvmStatic
    fun createSelectResponse(aid: ByteArray): ApduResult {
        val fci = ByteArrayOutputStream()
        fci.write(TAG_FCI_TEMPLATE)
        fci.write(aid.size + 2)
        fci.write(TAG_DF_NAME)
        fci.write(aid.size)
        fci.write(aid)
        return ApduResult(fci.toByteArray(), StatusWord.NO_ERROR)
    }
}
