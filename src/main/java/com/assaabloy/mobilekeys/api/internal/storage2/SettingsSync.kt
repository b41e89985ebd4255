package com.assaabloy.mobilekeys.api.internal.storage2

import android.content.SharedPreferences
import com.assaabloy.mobilekeys.api.internal.InternalErrorCode
import com.assaabloy.mobilekeys.api.internal.statistics.StatisticsCollector
import com.assaabloy.mobilekeys.api.internal.statistics.StatisticsEvent3
import com.assaabloy.mobilekeys.api.internal.util.ApiException
import com.assaabloy.mobilekeys.api.internal.util.CryptoUtils
import com.assaabloy.seos.access.internal.util.HexUtils
import org.bouncycastle.util.encoders.Base64

/**
 * The vault's stored state in the secure preferences, under the names the credential migration
 * ([CredentialStore2]) writes it: the blocks the file-system applet is loaded with, their digest, and the
 * stored data. A digest that does not match the blocks is a corrupt vault, reported as a storage error.
 */
internal class SettingsSync(
    private val prefs: SharedPreferences,
    private val statisticsCollector: StatisticsCollector?
) {

    fun load(): SecretData {
        val stored = prefs.getString(CredentialStore2.blocksName(), null)
        val blocks = if (stored == null) arrayOf() else CryptoUtils.decodeChunks(stored.toByteArray(Charsets.UTF_8))
        if (blocks.isNotEmpty()) {
            verify(blocks)
        }
        val data = prefs.getString(CredentialStore2.dataName(), null)
        return SecretData(blocks, if (data == null) ByteArray(0) else HexUtils.toBytes(data))
    }

    fun clear(): Boolean {
        return prefs.edit()
            .remove(CredentialStore2.blocksName())
            .remove(CredentialStore2.digestName())
            .remove(CredentialStore2.dataName())
            .commit()
    }

    private fun verify(blocks: Array<ByteArray>) {
        val stored = prefs.getString(CredentialStore2.digestName(), null)
        if (stored == null || !Base64.decode(stored).contentEquals(CredentialStore2.digestOf(blocks))) {
            val e = ApiException(InternalErrorCode.DATA_STORAGE_DECRYPTION_FAILED)
            statisticsCollector?.report(StatisticsEvent3(e, StatisticsEvent3.EventReason.STORAGE_ERROR))
            throw e
        }
    }
}
