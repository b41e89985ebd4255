/*
 * Source of a TransactionResult on each call; ChainedResultProvider and OneShotRunner call
 * getResult.
 */
package com.assaabloy.mobilekeys.api.internal.scheduling;

public interface ResultProvider {
    TransactionResult getResult();
}
