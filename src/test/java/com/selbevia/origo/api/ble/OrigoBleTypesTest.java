/*
 * Checks the BLE value types the app sees against the SDK's. Opening statuses and types map to
 * Origo enums that point back at the same SDK constant, and an opening result converts its status
 * the same way. BleSupportUtils follows the device's BLE feature flag.
 */
package com.selbevia.origo.api.ble;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.pm.PackageManager;

import com.assaabloy.lorvotor.api.ble.OpeningResult;
import com.assaabloy.lorvotor.api.ble.OpeningStatus;
import com.assaabloy.lorvotor.api.ble.OpeningType;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

@RunWith(RobolectricTestRunner.class)
public class OrigoBleTypesTest {

    /** Opening results reach the app as Origo statuses; the app-side refusals have no SDK status. */
    @Test
    public void mapsSdkOpeningStatusesAndTypes() {
        // Round trip for every SDK status: openingStatus gives the Origo value, and getAamsRef
        // must return the identical constant.
        for (OpeningStatus status : OpeningStatus.values()) {
            assertSame(status, OrigoOpeningStatus.openingStatus(status).getAamsRef());
        }
        assertNull(OrigoOpeningStatus.openingStatus(null));
        // An Origo status with no SDK counterpart reports null from getAamsRef.
        assertNull(OrigoOpeningStatus.MOTION_NOT_SUPPORTED.getAamsRef());
        for (OpeningType type : OpeningType.values()) {
            assertSame(type, OrigoOpeningType.openingType(type).getAamsRef());
        }
    }

    /** A closed connection reaches the app's reader listeners with the SDK's result as an Origo status. */
    @Test
    public void closedConnectionResultGivesOrigoStatus() {
        // Taking the first status and type keeps the test independent of which constants exist;
        // the payload is empty.
        OpeningStatus status = OpeningStatus.values()[0];
        OrigoOpeningResult result = new OrigoOpeningResult(new OpeningResult(status, new byte[0], OpeningType.values()[0]));
        assertSame(OrigoOpeningStatus.openingStatus(status), result.getOpeningStatus());
    }

    /** The BLE check the app runs before it offers BLE openings. */
    @Test
    public void supportsBleOnlyWithBleHardware() {
        Context context = RuntimeEnvironment.getApplication();
        // Robolectric's shadow package manager switches FEATURE_BLUETOOTH_LE on and off, and
        // supportsBle follows the flag.
        Shadows.shadowOf(context.getPackageManager()).setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, true);
        assertTrue(BleSupportUtils.hasBleHardware(context));
        assertTrue(BleSupportUtils.supportsBle(context));
        Shadows.shadowOf(context.getPackageManager()).setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, false);
        assertFalse(BleSupportUtils.supportsBle(context));
    }
}
