/*
 * Tests the statistics key events and the Origo error wrapping. The issue and revoke events must
 * touch the same counters by amounts that cancel out. An OrigoLorvoTorException built from an SDK
 * exception takes over its error code and keeps it as cause, while one built from an
 * Origo-internal code reports the generic internal error.
 */
package com.selbevia.origo.statistics;

import static org.junit.Assert.assertEquals;

import com.assaabloy.lorvotor.api.LorvoTorApiErrorCode;
import com.assaabloy.lorvotor.api.LorvoTorException;
import com.selbevia.origo.api.OrigoLorvoTorApiErrorCode;
import com.selbevia.origo.api.OrigoLorvoTorException;
import com.selbevia.origo.api.internal.OrigoInternalErrorCode;
import com.selbevia.origo.statistics.mobilekey.KeyIssueEvent;
import com.selbevia.origo.statistics.mobilekey.KeyRevokeEvent;

import org.junit.Test;

import java.util.Map;

public class KeyCountEventsTest {

    /** An issued and a revoked key add up to no change of the key count. */
    @Test
    public void issueAndRevokeCountTheSameKeyCounter() {
        Map<String, ? extends Number> issued = new KeyIssueEvent().increments();
        Map<String, ? extends Number> revoked = new KeyRevokeEvent().increments();
        assertEquals(issued.keySet(), revoked.keySet());
        // Only the first counter name is checked; because the key sets are equal, it exists in
        // both maps.
        String counter = issued.keySet().iterator().next();
        assertEquals(0, issued.get(counter).intValue() + revoked.get(counter).intValue());
    }

    /** SDK failures keep their error code through the Origo API; Origo-internal ones count as internal. */
    @Test
    public void origoExceptionsCarryTheSdkErrorCode() {
        // VAULT_CORRUPT on the SDK side must come out as the Origo constant of the same name.
        LorvoTorException sdk = new LorvoTorException(LorvoTorApiErrorCode.VAULT_CORRUPT);
        OrigoLorvoTorException wrapped = new OrigoLorvoTorException(sdk);
        assertEquals(OrigoLorvoTorApiErrorCode.VAULT_CORRUPT, wrapped.getErrorCode());
        assertEquals(sdk, wrapped.getCause());
        // An internal code has no SDK counterpart, so the wrapper reports INTERNAL_ERROR instead.
        assertEquals(OrigoLorvoTorApiErrorCode.INTERNAL_ERROR,
                new OrigoLorvoTorException(OrigoInternalErrorCode.SECURE_ELEMENT_ERROR).getErrorCode());
    }
}
