/*
 * Encrypts with a key read from the wrapped preferences, or first written there, and a fresh IV
 * for each call, and returns the ciphertext together with that IV. Decryption fails when no key is
 * stored, and clearState removes the key.
 */
package com.assaabloy.mobilekeys.api.internal.storage2

import android.content.SharedPreferences
import com.assaabloy.mobilekeys.api.internal.InternalErrorCode
import com.assaabloy.mobilekeys.api.internal.util.ApiException
import com.assaabloy.seos.access.internal.util.HexUtils

/**
 * The stores' earlier cipher: its AES key is kept hex-encoded in the preferences it wraps and made on first use.
 * The stores migrate what it encrypted to the vault's cipher and then clear it.
 */
internal class SharedPreferencesCipher(private val prefs: SharedPreferences) : DataStorageCipher() {

    override fun encrypt(value: ByteArray, keyAlias: String?): EncryptedData {
        val key = readKey() ?: createKey()
        val iv = DataCipher.generateKey()
        val data = DataCipher.encrypt(value, key, iv)
        // The key bytes are zeroed once the cipher has used them.
        key.fill(0)
        return EncryptedData(data, iv)
    }

    override fun decrypt(value: EncryptedData): ByteArray {
        val key = readKey() ?: throw ApiException(InternalErrorCode.DATA_STORAGE_DECRYPTION_FAILED)
        // The two keys sum to 1, which is READ_DATA, so dispatch returns the encrypted bytes held
        // in value; dispatch does not use the hash argument.
        val data = EncryptedData.dispatch(arrayOf<Any?>(value), 1471440692, -1471440691,
                System.identityHashCode(value)) as ByteArray
        val plain = DataCipher.decrypt(data, key, value.iv)
        key.fill(0)
        return plain
    }

    override fun clearState() {
        prefs.edit().remove(KEY_NAME).commit()
    }

    override fun lookup(key: String): String? = prefs.getString(key, null)

    private fun readKey(): ByteArray? = prefs.getString(KEY_NAME, null)?.let { HexUtils.toBytes(it) }

    private fun createKey(): ByteArray {
        val key = DataCipher.generateKey()
        // When the commit fails, the key is not returned, so nothing gets encrypted under a key
        // that could not be stored.
        if (!prefs.edit().putString(KEY_NAME, HexUtils.toHex(key)).commit()) {
            throw ApiException(InternalErrorCode.DATA_STORAGE_ENCRYPTION_FAILED)
        }
        return key
    }

    private companion object {
        const val KEY_NAME = "storage_key"
    }
}
