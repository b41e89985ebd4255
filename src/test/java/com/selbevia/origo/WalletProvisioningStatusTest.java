/*
 * A single test feeds setupStatusOf one status for each of three outcomes.
 */
package com.selbevia.origo;

import static org.junit.Assert.assertEquals;

import com.selbevia.origo.provisioning.OrigoProvisioning.SetupStatus;

import org.junit.Test;

/** How a failed provisioning request ends the wallet set-up (OrigoLorvoTorImpl.reInitiateWalletProvisioning). */
public class WalletProvisioningStatusTest {

    @Test
    public void noAnswerIsANetworkErrorAServerFaultTheServersAndTheRestUnknown() {
        // 0, the no-answer case, gives NETWORK_ERROR, and 503 gives INTERNAL_SERVER_ERROR. 404 is
        // neither and falls through to UNKNOWN_ERROR.
        assertEquals(SetupStatus.NETWORK_ERROR, OrigoLorvoTorImpl.setupStatusOf(0));
        assertEquals(SetupStatus.INTERNAL_SERVER_ERROR, OrigoLorvoTorImpl.setupStatusOf(503));
        assertEquals(SetupStatus.UNKNOWN_ERROR, OrigoLorvoTorImpl.setupStatusOf(404));
    }
}
