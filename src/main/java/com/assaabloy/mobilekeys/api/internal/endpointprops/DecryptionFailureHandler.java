/*
 * Turns a storage decryption failure into a transaction result. getResult first removes the vault
 * held by the given SeosSessionManager. It then wraps the stored callback and an ApiException
 * carrying DATA_STORAGE_DECRYPTION_FAILED in a new CallbackMigrationResult.
 */
package com.assaabloy.mobilekeys.api.internal.endpointprops;

import com.assaabloy.lorvotor.api.LorvoTorCallback;
import com.assaabloy.mobilekeys.api.internal.InternalErrorCode;
import com.assaabloy.mobilekeys.api.internal.scheduling.CallbackMigrationResult;
import com.assaabloy.mobilekeys.api.internal.scheduling.ResultProvider;
import com.assaabloy.mobilekeys.api.internal.scheduling.TransactionResult;
import com.assaabloy.mobilekeys.api.internal.seos.SeosSessionManager;
import com.assaabloy.mobilekeys.api.internal.util.ApiException;

/**
 * Removes the stored vault and returns a result carrying the callback and a decryption failure.
 */
public final class DecryptionFailureHandler implements ResultProvider {
    private final LorvoTorCallback callback;
    private final SeosSessionManager session;

    public DecryptionFailureHandler(final LorvoTorCallback callback, final SeosSessionManager session) {
        this.callback = callback;
        this.session = session;
    }

    /**
     * The vault is removed before the result is built. Each call repeats the removal and returns a
     * fresh result object.
     */
    @Override
    public final TransactionResult getResult() {
        session.removeVault();
        return new CallbackMigrationResult(callback, new ApiException(InternalErrorCode.DATA_STORAGE_DECRYPTION_FAILED));
    }
}
