package com.assaabloy.mobilekeys.api.internal.storage2

/**
 * Encrypts values for the vault's stores and decrypts what they read back.
 */
interface StorageCipher {
    fun encrypt(value: ByteArray, keyAlias: String?): EncryptedData

    fun decrypt(value: EncryptedData): ByteArray

    fun clearState()

    fun lookup(key: String): String?
}
