/*
 * Checks that ChainedResultProvider calls its ResultProviders in list order and returns the last
 * one's result. If a step's result reports isSuccess() false, that result is returned at once and
 * no later step is called.
 */
package com.assaabloy.mobilekeys.api.internal.scheduling;

import static org.junit.Assert.assertSame;
import static org.junit.Assert.fail;

import java.util.Arrays;
import org.junit.Test;

public class ChainedResultProviderTest {

    /**
     * A result that always reports failure.
     */
    private static final TransactionResult FAILED = new TransactionResult() {
        @Override public void notifyCompleted() { }
        @Override public boolean isSuccess() { return false; }
    };

    @Test
    public void runsStepsInOrderAndStopsAtTheFirstFailure() {
        TransactionResult first = new DefaultMigrationResult();
        TransactionResult last = new DefaultMigrationResult();
        // Fails the test if it is ever called.
        ResultProvider never = () -> { fail("step after a failure ran"); return null; };

        assertSame(last, new ChainedResultProvider(Arrays.asList(() -> first, () -> last)).getResult());
        assertSame(FAILED, new ChainedResultProvider(Arrays.asList(() -> first, () -> FAILED, never)).getResult());
    }
}
