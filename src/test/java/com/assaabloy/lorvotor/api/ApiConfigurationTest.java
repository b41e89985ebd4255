/*
 * Builds ApiConfiguration objects through their builders and reads the values back. The first test
 * builds one configuration, then a second from the first's identifier, description and NFC
 * parameters plus event, network and notification settings. It checks that both the carried-over
 * values and the new ones arrive. The second test checks what an untouched builder fills in.
 */
package com.assaabloy.lorvotor.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.assaabloy.lorvotor.api.hce.NfcConfiguration;
import com.assaabloy.lorvotor.api.hce.NfcParameters;
import com.assaabloy.lorvotor.api.network.NetworkConfiguration;

import org.junit.Test;

public class ApiConfigurationTest {

    /** The configuration MobileAccessApplication.initializeLorvoTorSdk builds, then rebuilds from the first. */
    @Test
    public void buildsTheConfigurationTheAppStartsTheSdkWith() {
        NfcConfiguration nfc = new NfcConfiguration.Builder().unsafe_setAttemptNfcWithScreenOff(true).build();
        ApiConfiguration first = new ApiConfiguration.Builder()
                .setApplicationId("")
                .setApplicationDescription("Acme Mobile Access - 4.0.2 (230621894)")
                .setNfcParameters(nfc)
                .build();
        EventParameters events = new EventConfiguration.Builder().setCustomEventValue((short) 7).build();
        // The rebuilt configuration copies three values out of the first through its getters and
        // sets the rest anew.
        ApiConfiguration rebuilt = new ApiConfiguration.Builder()
                .setApplicationId(first.applicationId())
                .setApplicationDescription(first.applicationDescription())
                .setEventParameters(events)
                .setNfcParameters(first.nfcParameters())
                .setNetworkParameters(new NetworkConfiguration.Builder().setConnectionTimeout(3000).setPacketTimeout(500).build())
                .setAppIdForNotification("push-app")
                .build();

        assertEquals("Acme Mobile Access - 4.0.2 (230621894)", rebuilt.applicationDescription());
        // assertSame shows the NFC parameters are passed on as the same object, not copied.
        assertSame(nfc, rebuilt.nfcParameters());
        assertTrue(rebuilt.nfcParameters().attemptNfcWithScreenOff());
        // The expected value is boxed as a Short to match the getter, which the last test shows
        // can return null.
        assertEquals(Short.valueOf((short) 7), rebuilt.eventParameters().customEventValue());
        assertEquals(3000, rebuilt.networkParameters().connectionTimeout());
        assertEquals(500, rebuilt.networkParameters().packetTimeout());
        assertEquals("push-app", rebuilt.appIdForNotification());
    }

    @Test
    public void unsetParametersTakeTheirBuildersDefaults() {
        // Nothing is set, so each parameter group comes from its own builder's defaults.
        ApiConfiguration configuration = new ApiConfiguration.Builder().build();
        NfcParameters nfc = configuration.nfcParameters();
        assertFalse(nfc.attemptNfcWithScreenOff());
        assertTrue(nfc.attemptNfcPredicate().attemptNfc());
        assertEquals(1, nfc.numberOfNfcTransactionsNeeded());
        assertNull(configuration.eventParameters().customEventValue());
        // An unset network builder yields a connection timeout of 0, while the first test shows a
        // set value of 3000 passing through.
        assertEquals(0, configuration.networkParameters().connectionTimeout());
        assertNull(configuration.analyticsConfiguration());
    }
}
