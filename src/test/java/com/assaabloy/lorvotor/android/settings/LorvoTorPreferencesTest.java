/*
 * Exercises LorvoTorPreferences over Robolectric's shared preferences, which start empty for each
 * test. It covers the stored device eligibility, the RSSI sensitivity choice, the ignored
 * warnings, the pending-update flag and the push and registration flags. Values are written
 * through one object and read back, in one case through a fresh LorvoTorPreferences, to show they
 * live in storage.
 */
package com.assaabloy.lorvotor.android.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.assaabloy.lorvotor.android.LorvoTorApplication;
import com.assaabloy.lorvotor.android.startup.InstantiableEligibility;
import com.selbevia.origo.api.OrigoDeviceEligibility;
import com.selbevia.origo.api.ble.OrigoOpeningType;
import com.selbevia.origo.api.ble.OrigoRssiSensitivity;

import java.util.EnumSet;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = LorvoTorApplication.class)
public class LorvoTorPreferencesTest {

    private LorvoTorApplication app;
    private LorvoTorPreferences preferences;

    @Before
    public void setUp() {
        app = (LorvoTorApplication) RuntimeEnvironment.getApplication();
        preferences = app.getPreferences();
    }

    @Test
    public void deviceEligibilityIsKeptAcrossPreferenceObjects() {
        // Nothing has been stored yet, so the getter gives null rather than a default.
        assertNull(preferences.getDeviceEligibility());

        // In order, as the assertions below read them back: BLE verified, NFC not verified, HIGH
        // sensitivity, tap yes, seamless no, twist-and-go yes, then the opening types.
        preferences.setDeviceEligibility(new InstantiableEligibility(true, false, OrigoRssiSensitivity.HIGH,
                true, false, true, EnumSet.of(OrigoOpeningType.PROXIMITY, OrigoOpeningType.MOTION)));

        // A new preferences object holds no copy in memory, so these values must come from
        // storage.
        OrigoDeviceEligibility read = new LorvoTorPreferences(app).getDeviceEligibility();
        assertTrue(read.bleVerified());
        assertFalse(read.nfcVerified());
        assertEquals(OrigoRssiSensitivity.HIGH, read.recommendedRssiSensitivity());
        assertTrue(read.supportsTap());
        assertFalse(read.supportsSeamless());
        assertTrue(read.supportsTwistAndGo());
        assertEquals(EnumSet.of(OrigoOpeningType.PROXIMITY, OrigoOpeningType.MOTION), read.verifiedBleOpeningTypes());
    }

    @Test
    public void rssiSensitivityFollowsTheUsersChoiceThenTheRecommendation() {
        // With no choice and no recommendation stored, NORMAL is used.
        assertEquals(OrigoRssiSensitivity.NORMAL, preferences.rssiSensitivity());

        // The recommendation applies only while the key is absent, so LOW is taken here.
        preferences.setDefaultRssiSenstivityIfAbsent(OrigoRssiSensitivity.LOW);
        assertEquals(OrigoRssiSensitivity.LOW, preferences.rssiSensitivity());

        // The user's choice is stored as the enum name; the second LOW default then leaves HIGH in
        // place.
        preferences.preferences().edit().putString(preferences.rssiSensitivityKey(), "HIGH").commit();
        preferences.setDefaultRssiSenstivityIfAbsent(OrigoRssiSensitivity.LOW);
        assertEquals(OrigoRssiSensitivity.HIGH, preferences.rssiSensitivity());
        assertTrue(preferences.isRssiSetting(preferences.rssiSensitivityKey()));
    }

    @Test
    public void ignoredWarningsAndPendingUpdateAreClearedAgain() {
        preferences.setNfcConfigurationWarningIgnored(true);
        preferences.setLocationPermissionWarningIgnored(true);
        preferences.flagUpdatePending();
        assertTrue(preferences.isNfcConfigurationWarningIgnored());
        assertTrue(preferences.updatePending());

        // One call resets both the NFC and the location warning.
        preferences.clearWarningsIgnored();
        preferences.resetUpdatePending();
        assertFalse(preferences.isNfcConfigurationWarningIgnored());
        assertFalse(preferences.isLocationPermissionWarningIgnored());
        assertFalse(preferences.updatePending());
    }

    @Test
    public void skippingPushClearsTheTokenAndRegistrationIsShownOnce() {
        preferences.setFCMRegistrationId("token-1");
        assertEquals("token-1", preferences.getFCMRegistrationId());

        preferences.setSkippedFCMRegistration(true);
        assertTrue(preferences.isFCMRegistrationSkipped());
        // Skipping push registration also empties the stored token to the empty string.
        assertEquals("", preferences.getFCMRegistrationId());

        preferences.saveRegistrationCompleted(true);
        assertTrue(preferences.isRegistrationCompleted());
        // The registration flag can be set back to false.
        preferences.saveRegistrationCompleted(false);
        assertFalse(preferences.isRegistrationCompleted());
    }
}
