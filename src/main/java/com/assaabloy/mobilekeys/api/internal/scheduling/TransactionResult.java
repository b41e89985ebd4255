/*
 * Outcome with a success flag and a completion hook, which ResultNotifier calls.
 */
package com.assaabloy.mobilekeys.api.internal.scheduling;

public interface TransactionResult {
    void notifyCompleted();

    boolean isSuccess();
}
