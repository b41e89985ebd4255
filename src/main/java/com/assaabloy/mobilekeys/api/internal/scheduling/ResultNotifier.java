/*
 * Runnable that calls notifyCompleted on one stored result; OneShotRunner passes it to its
 * executor.
 */
package com.assaabloy.mobilekeys.api.internal.scheduling;

final class ResultNotifier implements Runnable {
    private final TransactionResult result;

    public ResultNotifier(TransactionResult transactionResult) {
        this.result = transactionResult;
    }

    @Override // java.lang.Runnable
    public final void run() {
        this.result.notifyCompleted();
    }
}
