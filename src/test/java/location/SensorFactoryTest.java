/*
 * Tests SensorFactory's relay of scan batch sizes to the logger listener, BleSensor43's building
 * of scan filters from beacon addresses in two forms, and the factory's magnetometer creation
 * before any MEMS sensor exists. The listener records each notification as a line of text so both
 * order and counts are checked at once.
 */
package location;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.ContextWrapper;
import android.net.wifi.ScanResult;

import com.telmeno.naosdk.api.LoggerNaoLocationListener;
import com.telmeno.naosdk.api.TSENSORTYPE;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import core.ScanBuffer;
import o.WifiScanData;
import sensor.BleSensor43;

@RunWith(RobolectricTestRunner.class)
public class SensorFactoryTest {

    /**
     * Each notification appends "wifi n" or "ble n", so one toString shows both the order and the
     * numbers.
     */
    private final List<String> counts = new ArrayList<>();

    private SensorFactory factory() {
        SensorFactory factory = new SensorFactory(new ContextWrapper(RuntimeEnvironment.getApplication()));
        factory.listener = new LoggerNaoLocationListener() {
            @Override
            public void NotifyWifiAPsNumberUpdate(int count) {
                counts.add("wifi " + count);
            }

            @Override
            public void NotifyBleBeaconsNumberUpdate(int count) {
                counts.add("ble " + count);
            }
        };
        return factory;
    }

    @Test
    public void scanBatchesAreCountedForTheLoggerListener() {
        SensorFactory factory = factory();
        WifiScanData wifi = new WifiScanData();
        ScanResult result = new ScanResult();
        result.BSSID = "aa:bb:cc:dd:ee:ff";
        result.SSID = "site";
        wifi.entries.add(wifi.new Entry(result));
        // The same ScanResult is added twice and the count is 2, so duplicate access points are
        // counted, not merged.
        wifi.entries.add(wifi.new Entry(result));
        factory.onScanData(wifi);

        ScanBuffer ble = new ScanBuffer();
        // A buffer with null records still produces a BLE notification, with count 0.
        ble.records = null;
        factory.onScanResults(ble);

        assertEquals("[wifi 2, ble 0]", counts.toString());
    }

    @Test
    public void lowerCaseBeaconAddressBecomesAScanFilter() {
        BleSensor43 ble = new BleSensor43(new ContextWrapper(RuntimeEnvironment.getApplication()), null);
        // One address is lowercase with colons, the other uppercase with dashes; each yields a
        // filter, 2 for 2.
        ble.applyFilters(Arrays.asList("aa:bb:cc:dd:ee:0f", "AA-BB-CC-DD-EE-10"));
        assertEquals(2, ble.scanFilters.size());
    }

    @Test
    public void magnetometerAskedBeforeMemsIsWiredToNoMemsSensor() {
        SensorFactory factory = factory();
        // No MEMS sensor has been created, so the magnetometer has no target; the cast also shows
        // that create returns a MagnetoSensor.
        MagnetoSensor magneto = (MagnetoSensor) factory.create(TSENSORTYPE.MEMS_MAGNETO, null);
        assertNull(magneto.target());
    }
}
