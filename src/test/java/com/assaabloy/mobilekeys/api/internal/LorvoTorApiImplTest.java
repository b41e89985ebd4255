/*
 * Covers the SDK entry object and its helpers under Robolectric. getInstance returns the
 * implementation, which keeps the app's configurations even when its start-up throws, and its
 * getters refuse to work before initialization. enableHce and disableHce switch the app's HCE
 * services through the package manager, and SessionLock admits one holder while also serving as a
 * ConnectionSupervisor.
 */
package com.assaabloy.mobilekeys.api.internal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Context;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.pm.ServiceInfo;
import android.nfc.cardemulation.HostApduService;

import com.assaabloy.lorvotor.api.ApiConfiguration;
import com.assaabloy.lorvotor.api.LorvoTorApi;
import com.assaabloy.lorvotor.api.ReaderConnectionController;
import com.assaabloy.lorvotor.api.ble.BluetoothMode;
import com.assaabloy.lorvotor.api.ble.ScanConfiguration;
import com.assaabloy.lorvotor.api.hce.NfcConfiguration;
import com.assaabloy.mobilekeys.api.internal.storage2.PreferenceStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Proxy;

@RunWith(RobolectricTestRunner.class)
public class LorvoTorApiImplTest {

    /**
     * The SDK found through LorvoTorApi.getInstance() takes the app's configurations (the app's own
     * ScanConfiguration.Builder stops on hidden strings, so the scan configuration here is a proxy), then
     * starts: its first start-up migration (the preference store) stops on its logger's hidden class lookup.
     */
    @Test
    public void theRegisteredSdkServesKeysAndControllerOnceInitialized() {
        Context context = RuntimeEnvironment.getApplication();
        ApiConfiguration configuration = new ApiConfiguration.Builder()
                .setApplicationId("")
                .setApplicationDescription("Mobile Access")
                .setNfcParameters(new NfcConfiguration.Builder().build())
                .build();
        // The proxy answers bluetoothMode with DUAL and every other method with null.
        ScanConfiguration scan = (ScanConfiguration) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[] {ScanConfiguration.class},
                (proxy, method, args) -> method.getName().equals("bluetoothMode") ? BluetoothMode.DUAL : null);

        LorvoTorApi api = LorvoTorApi.getInstance();
        try {
            // Expected to throw; fail() marks the test failed if the call returns.
            api.initialize(context, configuration, scan);
            fail();
        } catch (NullPointerException stop) {
            // The top frame must be PreferenceStore's constructor, so the NullPointerException is
            // the one from that start-up step and not some other.
            assertEquals("<init>", stop.getStackTrace()[0].getMethodName());
            assertEquals(PreferenceStore.class.getName(), stop.getStackTrace()[0].getClassName());
        }

        assertTrue(api instanceof LorvoTorApiImpl);
        // isInitialized is already true after the throw, so the configurations are taken before
        // the step that fails.
        assertTrue(api.isInitialized());
        InternalMobileKeys keys = (InternalMobileKeys) api.getLorvoTor();
        // statistics() and getStatisticsCollector() must give the very same instance, not two
        // collectors.
        assertSame(keys.statistics(), keys.getStatisticsCollector());
        ReaderConnectionController controller = api.getReaderConnectionController();
        // The controller hands back the exact objects given to initialize, checked by identity.
        assertSame(scan, controller.getScanConfiguration());
        assertSame(configuration.nfcParameters(), controller.getNfcParameters());
    }

    /** enableHce turns on the app's own host card emulation services, found by the HCE action; disableHce turns them off. */
    @Test
    public void enableHceEnablesTheAppsHceServices() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        PackageManager packageManager = context.getPackageManager();
        ComponentName hce = new ComponentName(context.getPackageName(), "test.HceService");
        // Double-brace initialisation: an anonymous ServiceInfo subclass whose initializer sets
        // the package, the class name and a disabled state.
        shadowOf(packageManager).addOrUpdateService(new ServiceInfo() {{
            packageName = hce.getPackageName();
            name = hce.getClassName();
            enabled = false;
        }});
        // The filter for HostApduService.SERVICE_INTERFACE is what marks test.HceService as one of
        // the app's HCE services.
        shadowOf(packageManager).addIntentFilterForService(hce, new IntentFilter(HostApduService.SERVICE_INTERFACE));
        // Starts from an explicit DISABLED state, so ENABLED below can only come from enableHce.
        packageManager.setComponentEnabledSetting(hce, PackageManager.COMPONENT_ENABLED_STATE_DISABLED, 0);

        // Only the context is given; the other three arguments are null, and this path still works
        // with them.
        ReaderConnectionControllerImpl controller = new ReaderConnectionControllerImpl(context, null, null, null);
        controller.enableHce();

        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_ENABLED, packageManager.getComponentEnabledSetting(hce));

        // disableHce (the contactless service's stop) turns them off again.
        controller.disableHce();
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_DISABLED, packageManager.getComponentEnabledSetting(hce));
    }

    @Test
    public void keysAndControllerNeedInitialization() {
        // Built directly, without initialize, so both getters below must throw
        // IllegalStateException.
        LorvoTorApiImpl api = new LorvoTorApiImpl();
        assertFalse(api.isInitialized());
        try {
            api.getLorvoTor();
            fail();
        } catch (IllegalStateException expected) {
        }
        try {
            api.getReaderConnectionController();
            fail();
        } catch (IllegalStateException expected) {
        }
    }

    /**
     * One owner at a time: others are refused and cannot release it; the holder's release frees it.
     * HCE takes the same lock as a connection supervisor and keeps the central side out while it holds it.
     */
    @Test
    public void sessionLockHasOneHolder() {
        SessionLock lock = new SessionLock();
        Object central = new Object();
        Object peripheral = new Object();
        assertTrue(lock.tryAcquire(central));
        // A second tryAcquire by the holder also succeeds.
        assertTrue(lock.tryAcquire(central));
        assertFalse(lock.tryAcquire(peripheral));
        // A release by a non-holder is ignored, and central still holds the lock.
        SessionLock.release(lock, peripheral);
        assertTrue(lock.isHeldBy(central));
        // One release by central frees the lock although central acquired it twice, so
        // acquisitions are not counted.
        SessionLock.release(lock, central);
        assertFalse(lock.isHeldBy(central));
        assertTrue(lock.tryAcquire(peripheral));
        SessionLock.release(lock, peripheral);

        // SessionLock is usable as a ConnectionSupervisor; activate on it takes the same lock, so
        // central is then refused.
        ConnectionSupervisor supervisor = lock;
        Object hce = new Object();
        assertTrue(supervisor.activate(hce));
        assertFalse(lock.tryAcquire(central));
    }
}
