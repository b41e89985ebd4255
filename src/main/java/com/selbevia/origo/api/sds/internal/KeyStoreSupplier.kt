/*
 * Supplies a freshly created KeyStore by delegating to SecuredKeyStore.createKeyStore, so it can
 * serve as the initializer of a lazy property.
 */
package com.selbevia.origo.api.sds.internal

import java.security.KeyStore

internal object KeyStoreSupplier : () -> KeyStore {
    override fun invoke() = SecuredKeyStore.createKeyStore()
}
