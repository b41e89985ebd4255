/*
 * Checks how transaction steps compose. ChainedResultProvider runs ResultProvider steps until one
 * fails. OneShotRunner runs a provider and passes its result's notification to a given executor.
 * Steps built by step() write their name to the shared outcome list, and the callback writes
 * "completed" or the public error code there too. One list therefore shows which steps ran and
 * when the callback was reached.
 */
package com.assaabloy.mobilekeys.api.internal.scheduling;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import com.assaabloy.lorvotor.api.LorvoTorApiErrorCode;
import com.assaabloy.lorvotor.api.LorvoTorCallback;
import com.assaabloy.lorvotor.api.LorvoTorException;
import com.assaabloy.mobilekeys.api.internal.InternalErrorCode;
import com.assaabloy.mobilekeys.api.internal.util.ApiException;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** How the keys' transactions (set-up, update) chain their steps and reach their callback. */
public class TransactionChainTest {
    /**
     * The order of step calls and callback outcomes, shared by both tests.
     */
    private final List<String> outcome = new ArrayList<>();
    private final LorvoTorCallback callback = new LorvoTorCallback() {
        @Override
        public void handleLorvoTorTransactionCompleted() {
            outcome.add("completed");
        }

        @Override
        public void handleLorvoTorTransactionFailed(LorvoTorException exception) {
            outcome.add(exception.getErrorCode().name());
        }
    };

    /**
     * Builds a step that records its name when called and returns the given result unchanged.
     */
    private ResultProvider step(String name, TransactionResult result) {
        return () -> {
            outcome.add(name);
            return result;
        };
    }

    /** The first failing step ends the chain with its failure; otherwise the last step's result stands. */
    @Test
    public void theFirstFailureEndsTheChain() {
        TransactionResult failed = new CallbackMigrationResult(callback,
                new ApiException(InternalErrorCode.SERVER_COMMUNICATION_FAILED));
        // properties comes after the failing session step and is never called, so this chain adds
        // only migrations and session to outcome.
        TransactionResult result = new ChainedResultProvider(Arrays.asList(step("migrations", new DefaultMigrationResult()),
                step("session", failed), step("properties", new CallbackMigrationResult(callback)))).getResult();
        assertSame(failed, result);
        TransactionResult last = new CallbackMigrationResult(callback);
        assertSame(last, new ChainedResultProvider(Arrays.asList(step("migrations", new DefaultMigrationResult()),
                step("properties", last))).getResult());
        // No callback entries appear: getResult only returns the result, and nothing here calls
        // notifyCompleted on it.
        assertEquals(Arrays.asList("migrations", "session", "migrations", "properties"), outcome);
    }

    /** A one-shot transaction runs its steps, then hands the result to the callback's executor. */
    @Test
    public void aOneShotTransactionTellsTheCallbackOnItsExecutor() {
        List<Runnable> posted = new ArrayList<>();
        // posted::add is the executor; it only stores the runnable, so the callback is reached
        // only when the test runs it.
        new OneShotRunner(step("update", new CallbackMigrationResult(callback,
                new ApiException(InternalErrorCode.ENDPOINT_ERROR))), posted::add).run();
        assertEquals(Arrays.asList("update"), outcome);
        posted.get(0).run();
        // The internal ENDPOINT_ERROR reaches the app as DEVICE_SETUP_FAILED.
        assertEquals(Arrays.asList("update", LorvoTorApiErrorCode.DEVICE_SETUP_FAILED.name()), outcome);
    }
}
