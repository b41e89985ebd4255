package com.assaabloy.mobilekeys.api.internal.statistics

/**
 * The vault's storage cipher failed to encrypt or to decrypt a stored value.
 */
class StorageCryptoEvent(val operation: Operation) : StatisticsEvent2() {
    enum class Operation {
        ENCRYPTION,
        DECRYPTION
    }
}
