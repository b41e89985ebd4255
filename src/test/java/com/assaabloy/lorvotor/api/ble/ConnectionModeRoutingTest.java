/*
 * Checks how a BLE opening trigger's connection mode decides how a scanned reader is opened: over
 * Bluetooth, over the network, over the network with Bluetooth fallback, or not at all. Readers
 * carry fixed signal values and hand-made scan response data, with or without a network address
 * field. online() gives the emulated active network internet capability. Each scan goes through
 * OpeningTriggerMediator, which is started after its triggers are added. The last test instead
 * calls a manual trigger directly and records which BleScanner method it reaches.
 */
package com.assaabloy.lorvotor.api.ble;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;

import com.assaabloy.mobilekeys.api.ble.session.OpeningAction;
import com.assaabloy.mobilekeys.api.ble.session.OpeningDecision;
import com.assaabloy.mobilekeys.api.ble.session.task.advertising.AdvertisingConfig;
import com.assaabloy.mobilekeys.api.ble.timeout.advertisement.AdvertisementPackage;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.EnumSet;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkCapabilities;

@RunWith(RobolectricTestRunner.class)
public class ConnectionModeRoutingTest {
    private final Context context = RuntimeEnvironment.getApplication();

    /** A reader whose optional scan response data holds the given fields (type in the high nibble, length in the low). */
    private static Reader reader(byte[] optionalData) {
        // The header's numeric values are fixed, so only the optional data differs between
        // readers, and PROXIMITY is the one opening type listed.
        AdvertisingConfig header = new AdvertisingConfig((byte) 1, -60, -65, -70, -75, true, false, optionalData,
                EnumSet.of(OpeningType.PROXIMITY));
        // The anonymous subclass pins the signal strength and returns empty scan history and an
        // unknown movement, so nothing here depends on live scan values.
        return new Reader("AA:BB:CC:DD:EE:FF", "door", new AdvertisementPackage(null, header, "door", null)) {
            @Override public int rssi() { return -50; }
            @Override public int rawRssi() { return -50; }
            @Override public long lastScanTimeStamp() { return 0; }
            @Override public Collection<Long> scanHistory() { return Collections.emptyList(); }
            @Override public Movement getMovement() { return Movement.UNKNOWN; }
        };
    }

    /** A type 3 field, then the network address as the type 2 field. */
    private static Reader networkReader() {
        byte[] address = "10.0.0.7:4242".getBytes(StandardCharsets.US_ASCII);
        // Three bytes for the first field (a header byte and two data bytes), plus one header byte
        // and the address bytes for the second field.
        byte[] data = new byte[3 + 1 + address.length];
        // 0x32 is type 3 with length 2; its two data bytes stay zero.
        data[0] = 0x32;
        // The low nibble holds the length, so the address must fit in 15 bytes; the 13-byte
        // address here gives 0x2D.
        data[3] = (byte) (0x20 | address.length);
        System.arraycopy(address, 0, data, 4, address.length);
        return reader(data);
    }

    /**
     * Answers every scan by opening the scanned reader with PROXIMITY, so what the tests observe
     * is how the connection mode routes that opening.
     */
    private static final class OpenAll extends OpeningTrigger {
        @Override
        public OpeningTriggerAction onScanReceived(Reader reader) {
            return OpeningTriggerAction.openReader(reader, OpeningType.PROXIMITY);
        }
    }

    private void online() {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkCapabilities capabilities = ShadowNetworkCapabilities.newInstance();
        shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        // Gives the active network the internet capability; tests that skip this call run without
        // it, which the assertion messages call offline.
        shadowOf(manager).setNetworkCapabilities(manager.getActiveNetwork(), capabilities);
    }

    private OpeningDecision route(OpeningTrigger trigger, Reader reader) {
        // A new mediator per call holds only the given trigger, so each routing starts from a
        // clean state.
        OpeningTriggerMediator mediator = new OpeningTriggerMediator();
        mediator.addAll(Collections.singletonList(trigger));
        // start() comes after the triggers are added and before any scan is passed in.
        mediator.start();
        return mediator.onScanReceivedInternal(context, reader).decision();
    }

    @Test
    public void scannedReaderIsOpenedAsTheAnsweringTriggersConnectionModeRoutesIt() {
        online();
        Reader reader = networkReader();
        OpenAll trigger = new OpenAll();
        // One mediator is kept for both scans here, which shows that mode changes made to the
        // trigger after start() apply to the next scan.
        OpeningTriggerMediator mediator = new OpeningTriggerMediator();
        mediator.addAll(Collections.<OpeningTrigger>singletonList(trigger));
        mediator.start();
        // A new trigger's default mode sends even a reader with a network address over BLE while
        // online.
        assertEquals(OpeningDecision.BLE, mediator.onScanReceivedInternal(context, reader).decision());

        trigger.setConnectionMode(OpeningTrigger.ConnectionMode.NETWORK_PREFERRED);
        trigger.setFailedNetworkShouldFallbackToBle(true);
        OpeningAction network = mediator.onScanReceivedInternal(context, reader);
        // Online with a network address, the preferred mode with fallback set gives
        // NETWORK_WITH_BLE_FALLBACK, and the action still names the scanned reader and the
        // trigger's opening type.
        assertEquals(OpeningDecision.NETWORK_WITH_BLE_FALLBACK, network.decision());
        assertSame(reader, network.action().reader());
        assertEquals(OpeningType.PROXIMITY, network.action().openingType());
        // networkAddress() reads the type 2 field out of the optional data.
        assertEquals("10.0.0.7:4242", reader.networkAddress());
    }

    @Test
    public void networkModesFallBackToBleOrToNoOpening() {
        OpenAll trigger = new OpenAll();
        trigger.setFailedNetworkShouldFallbackToBle(true);
        trigger.setConnectionMode(OpeningTrigger.ConnectionMode.NETWORK_PREFERRED);
        // Offline, the preferred mode drops to BLE, while network only gives no opening at all.
        assertEquals("offline", OpeningDecision.BLE, route(trigger, networkReader()));
        trigger.setConnectionMode(OpeningTrigger.ConnectionMode.NETWORK_ONLY);
        assertEquals("offline", OpeningDecision.NONE, route(trigger, networkReader()));

        online();
        // Online, network only gives plain NETWORK even though the fallback flag is still set.
        assertEquals("network only never falls back", OpeningDecision.NETWORK, route(trigger, networkReader()));
        Reader bleOnlyReader = reader(new byte[] {0x31, 0x00});
        // This reader holds only a type 3 field of length 1, so no address is found.
        assertNull(bleOnlyReader.networkAddress());
        // Without an address, network only refuses to open, and network preferred falls back to
        // BLE.
        assertEquals(OpeningDecision.NONE, route(trigger, bleOnlyReader));
        trigger.setConnectionMode(OpeningTrigger.ConnectionMode.NETWORK_PREFERRED);
        assertEquals(OpeningDecision.BLE, route(trigger, bleOnlyReader));
    }

    @Test
    public void networkConditionDecidesForNetworkReaders() {
        online();
        OpenAll trigger = new OpenAll();
        // A network condition that rejects the reader acts like being offline: preferred gives BLE
        // and network only gives none.
        trigger.setNetworkCondition(reader -> false);
        trigger.setConnectionMode(OpeningTrigger.ConnectionMode.NETWORK_PREFERRED);
        assertEquals(OpeningDecision.BLE, route(trigger, networkReader()));
        trigger.setConnectionMode(OpeningTrigger.ConnectionMode.NETWORK_ONLY);
        assertEquals(OpeningDecision.NONE, route(trigger, networkReader()));
        // A condition that accepts the reader's address prefix lets the trigger, still in network
        // only mode, open over the network.
        trigger.setNetworkCondition(reader -> reader.networkAddress().startsWith("10."));
        assertEquals(OpeningDecision.NETWORK, route(trigger, networkReader()));
    }

    @Test
    public void manualOpeningGoesOverTheNetworkForANetworkTrigger() {
        List<String> calls = new ArrayList<>();
        // A scanner stub that appends to calls which open method the manual trigger reached, along
        // with the fallback flag passed.
        BleScanner scanner = new BleScanner() {
            @Override public List<Reader> listReaders() { return Collections.emptyList(); }
            @Override public void open(Reader reader, OpeningType openingType) { calls.add("ble"); }
            @Override public void openNetwork(Reader reader, OpeningType openingType, boolean fallbackToBle) {
                calls.add("network fallback=" + fallbackToBle);
            }
            @Override public ReaderConnectionListener getReaderConnectionListener() { return null; }
            @Override public ScanConfiguration getScanConfiguration() { return null; }
        };
        // create hands the trigger the scanner that the open calls below end up in.
        ManualOpeningTrigger manual = new ManualOpeningTrigger() { };
        manual.create(scanner);
        // In the default mode the manual trigger opens over BLE, even for a reader with a network
        // address.
        manual.openReaderBySupportedOpeningType(networkReader(), OpeningType.PROXIMITY);
        manual.setConnectionMode(OpeningTrigger.ConnectionMode.NETWORK_PREFERRED);
        manual.setFailedNetworkShouldFallbackToBle(true);
        // After switching to preferred with fallback, the call goes to openNetwork with fallback
        // true; no online() call precedes this, unlike the mediator tests, yet the network path is
        // still taken.
        manual.openReaderBySupportedOpeningType(networkReader(), OpeningType.PROXIMITY);
        assertEquals(Arrays.asList("ble", "network fallback=true"), calls);
    }
}
