/*
 * Tests the chain of readiness checks in MobileAccessTabsViewModel by setting device state through
 * Robolectric shadows and reading the LiveData values the view model posts. The view model is
 * built directly on the test application. An activity is needed only for handlePermissionResult,
 * which takes one as an argument.
 */
package com.assaabloy.lorvotor.android.presentation.landing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.LocationManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MobileAccessTabsViewModelTest {

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * JUnit builds a new test object for each test method, so every test gets its own view model
     * with no earlier values posted.
     */
    private final MobileAccessTabsViewModel viewModel = new MobileAccessTabsViewModel(app);

    /** Without NFC, missing location permission asks for location (false: no NFC prompt first). */
    @Test
    public void noNfcWithoutLocationPermissionAsksForLocation() {
        // With the NFC feature turned off, checkNfcState skips any NFC prompt and goes on to the
        // location check, which fails here because no location permission is granted.
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_NFC, false);
        viewModel.checkNfcState();
        assertEquals(Boolean.FALSE, viewModel.getLocationState$mobile_access().getValue());
    }

    /** A granted location request goes on: location off asks for location services, then Bluetooth on is ready. */
    @Test
    public void grantedLocationGoesOnToLocationServicesThenBluetooth() {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        Activity activity = Robolectric.buildActivity(Activity.class).get();
        LocationManager locationManager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);

        shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        // With the GPS provider off, the chain stops before Bluetooth is checked: the Bluetooth
        // state holds FALSE and the ready state is never posted, so it stays null.
        viewModel.handlePermissionResult(0, activity);
        assertEquals(Boolean.FALSE, viewModel.getBluetoothState$mobile_access().getValue());
        assertNull(viewModel.getBluetoothReadyState$mobile_access().getValue());

        // In the second pass, GPS is on and the default adapter is enabled, so the chain runs to
        // its end and posts TRUE to the ready state.
        shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        viewModel.handlePermissionResult(0, activity);
        assertEquals(Boolean.TRUE, viewModel.getBluetoothReadyState$mobile_access().getValue());
    }
}
