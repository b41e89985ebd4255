/*
 * Tests NAOBeaconConfService as a bound service. Its binder returns the service itself.
 * Registering a native client without DFU marks the client as initialized even though no NAO
 * service is running.
 */
package com.telmeno.naosdk.fota.service;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class NAOBeaconConfServiceTest {

    @Test
    public void boundServiceTakesItsClientWithoutTheNaoService() {
        NAOBeaconConfService service = Robolectric.buildService(NAOBeaconConfService.class).create().get();
        NAOBeaconConfService.BeaconConfigBinder binder = (NAOBeaconConfService.BeaconConfigBinder)
                service.onBind(new Intent(RuntimeEnvironment.getApplication(), NAOBeaconConfService.class));
        assertSame(service, binder.getService());
        // A freshly created service has no client until one is registered.
        assertFalse(service.isClientInitialized());

        // no NAO service runs, so the client is kept but registered nowhere
        service.resgisterNativeClientWithoutDfu("customer", "app", 1, "1.0", null);
        assertTrue(service.isClientInitialized());
    }
}
