/*
 * Tests NAOServicesConfig's on-site wake-up switch under Robolectric. Enabling it with a notifier
 * class registers the notifier, enables WakeUpReceiver in the package manager and sends one
 * registration status. Disabling it unregisters the notifier. Without a connected NAO service, the
 * current site id reads as an empty string.
 */
package com.telmeno.naosdk.api.external;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.ComponentName;
import android.content.pm.PackageManager;

import com.telmeno.naosdk.controllers.AndroidGeofencingServiceTest;
import com.telmeno.naosdk.controllers.WakeUpReceiver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class NAOServicesConfigTest {

    @Test
    public void onSiteWakeUpIsRegisteredAndReportsThatNoGeofenceIsKnown() {
        Application app = RuntimeEnvironment.getApplication();
        final List<String> statuses = new ArrayList<>();
        NAOWakeUpRegistrationListener listener = new NAOWakeUpRegistrationListener() {
            @Override
            public void onStatusChanged(TNAOWAKEUP_REGISTER_STATUS status, String message) {
                statuses.add(status + " " + message);
            }
        };

        // The Notifier from AndroidGeofencingServiceTest is reused because it is a concrete
        // NAOWakeUpNotifier subclass.
        NAOServicesConfig.enableOnSiteWakeUp(app, "key-123", AndroidGeofencingServiceTest.Notifier.class, listener);

        assertTrue(NAOServicesConfig.isWakeUpNotifierRegistered(app));
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_ENABLED,
                app.getPackageManager().getComponentEnabledSetting(new ComponentName(app, WakeUpReceiver.class)));
        // Enabling sends exactly one status here: REGISTER_ERROR, whose message says there are no
        // GPS geofences to monitor.
        assertEquals(1, statuses.size());
        assertTrue(statuses.get(0).startsWith("REGISTER_ERROR No GPS geofences to monitor"));

        // Disabling takes the same key and listener that were passed when enabling.
        NAOServicesConfig.disableOnSiteWakeUp(app, "key-123", listener);
        assertFalse(NAOServicesConfig.isWakeUpNotifierRegistered(app));
    }

    @Test
    public void currentSiteIdIsEmptyBeforeTheNaoServiceIsConnected() {
        assertEquals("", NAOServicesConfig.getCurrentSiteId());
    }
}
