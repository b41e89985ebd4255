/*
 * Checks the eligibility that LorvoTorApi.defaultEligibility builds from a Context alone. The
 * Robolectric package manager is set to report BLE and host card emulation. The test still expects
 * a DeviceEligibilityImpl with no verified NFC or BLE and no verified BLE opening types. It also
 * expects no support for tap, twist-and-go or seamless, and NORMAL RSSI sensitivity.
 */
package com.assaabloy.mobilekeys.api.internal.storage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.pm.PackageManager;

import com.assaabloy.lorvotor.api.DeviceEligibility;
import com.assaabloy.lorvotor.api.LorvoTorApi;
import com.assaabloy.lorvotor.api.ble.RssiSensitivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DeviceEligibilityImplTest {

    /**
     * The eligibility the SDK assumes without the server: the phone's BLE and HCE are known, but no opening
     * method counts as verified for its model, and the RSSI sensitivity stays normal.
     */
    @Test
    public void defaultEligibilityVerifiesNothingOnACapablePhone() {
        Context context = RuntimeEnvironment.getApplication();
        // Both features are switched on, so the negatives below cannot come from a phone that
        // lacks the hardware.
        shadowOf(context.getPackageManager()).setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, true);
        shadowOf(context.getPackageManager()).setSystemFeature(PackageManager.FEATURE_NFC_HOST_CARD_EMULATION, true);

        // Only the Context is passed, so every answer below comes from defaults plus the package
        // manager's features.
        DeviceEligibility eligibility = LorvoTorApi.defaultEligibility(context);

        assertTrue(eligibility instanceof DeviceEligibilityImpl);
        assertFalse(eligibility.nfcVerified());
        assertFalse(eligibility.bleVerified());
        assertTrue(eligibility.verifiedBleOpeningTypes().isEmpty());
        assertEquals(RssiSensitivity.NORMAL, eligibility.recommendedRssiSensitivity());
        assertFalse(eligibility.supportsTap());
        assertFalse(eligibility.supportsTwistAndGo());
        assertFalse(eligibility.supportsSeamless());
    }
}
