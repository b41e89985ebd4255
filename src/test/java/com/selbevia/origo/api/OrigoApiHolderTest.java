/*
 * Builds an OrigoApiConfiguration with three string settings and checks what
 * OrigoApiHolder.buildConfiguration makes of it in the SDK's ApiConfiguration.
 */
package com.selbevia.origo.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import com.assaabloy.lorvotor.api.ApiConfiguration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class OrigoApiHolderTest {

    /** The facade hands the app's Origo configuration to the SDK: identity, NFC and network settings, event values. */
    @Test
    public void buildConfigurationCarriesTheAppsSettingsIntoTheSdkConfiguration() {
        OrigoApiConfiguration origo = new OrigoApiConfiguration.Builder()
                .applicationId("APP-1")
                .applicationDescription("Door app 2.0")
                .appIdForNotification("notify-1")
                .build();

        ApiConfiguration sdk = OrigoApiHolder.buildConfiguration(origo);

        assertEquals("APP-1", sdk.applicationId());
        assertEquals("Door app 2.0", sdk.applicationDescription());
        assertEquals("notify-1", sdk.appIdForNotification());
        // The builder never sets the NFC or network settings, so these checks compare whatever it
        // holds by default. assertSame shows those settings pass into the SDK configuration as the
        // same objects. The event parameters come out as ShortEventValue.INSTANCE, though the
        // builder set none.
        assertSame(origo.nfcConfiguration, sdk.nfcParameters());
        assertSame(origo.networkConfiguration, sdk.networkParameters());
        assertSame(ShortEventValue.INSTANCE, sdk.eventParameters());
    }
}
