/*
 * Transaction result that reports its outcome to a callback. It counts as a success when no
 * ApiException was supplied. On notifyCompleted it calls exactly one of the callback's handlers:
 * completed or failed.
 */
package com.assaabloy.mobilekeys.api.internal.scheduling;

import com.assaabloy.lorvotor.api.LorvoTorCallback;
import com.assaabloy.lorvotor.api.LorvoTorException;
import com.assaabloy.mobilekeys.api.internal.util.ApiException;

public final class CallbackMigrationResult implements TransactionResult {
    private final LorvoTorCallback callback;
    private final ApiException exception;

    public CallbackMigrationResult(LorvoTorCallback lorvoTorCallback, ApiException apiException) {
        this.callback = lorvoTorCallback;
        this.exception = apiException;
    }

    public CallbackMigrationResult(LorvoTorCallback lorvoTorCallback) {
        this(lorvoTorCallback, null);
    }

    @Override // com.assaabloy.mobilekeys.api.internal.scheduling.TransactionResult
    public final boolean isSuccess() {
        // A null exception means success; the one-argument constructor passes null.
        return this.exception == null;
    }

    @Override // com.assaabloy.mobilekeys.api.internal.scheduling.TransactionResult
    public final void notifyCompleted() {
        ApiException apiException = this.exception;
        if (apiException != null) {
            // Copies the stored exception's error code, cause and status into the callback's own
            // exception type. The return keeps the completed handler from also being called.
            this.callback.handleLorvoTorTransactionFailed(new LorvoTorException(apiException.getErrorCode(), this.exception.getCause(), this.exception.getErrorStatus()));
            return;
        }
        this.callback.handleLorvoTorTransactionCompleted();
    }
}
