/*
 * Transaction result that always reports success and does nothing when notified of completion.
 */
package com.assaabloy.mobilekeys.api.internal.scheduling;

public final class DefaultMigrationResult implements TransactionResult {
    private final boolean success = true;

    @Override // com.assaabloy.mobilekeys.api.internal.scheduling.TransactionResult
    public final boolean isSuccess() {
        return this.success;
    }

    @Override // com.assaabloy.mobilekeys.api.internal.scheduling.TransactionResult
    public final void notifyCompleted() {
    }
}
