/*
 * Wraps OrigoSeamlessOpeningTrigger as the SDK's OpeningTrigger and feeds it scans from readers
 * built here; each test picks their signal level and advertised opening types. The seamless test
 * runs create, start, two scans and sessionFinished in the order the SDK would. The other test
 * checks scans that must not open.
 */
package com.selbevia.origo.api.ble;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.assaabloy.lorvotor.api.ble.Movement;
import com.assaabloy.lorvotor.api.ble.OpeningStatus;
import com.assaabloy.lorvotor.api.ble.OpeningTrigger;
import com.assaabloy.lorvotor.api.ble.OpeningTriggerAction;
import com.assaabloy.lorvotor.api.ble.OpeningType;
import com.assaabloy.lorvotor.api.ble.Reader;
import com.assaabloy.mobilekeys.api.ble.session.task.advertising.AdvertisingConfig;
import com.assaabloy.mobilekeys.api.ble.timeout.advertisement.AdvertisementPackage;

import org.junit.Test;

import java.util.Collection;
import java.util.Collections;
import java.util.EnumSet;
import java.util.Set;
import java.util.UUID;

public class OrigoSeamlessTriggerTest {

    /** A reader advertising the given opening types, with -60 dBm as its seamless level and -70 dBm as its application-specific level. */
    public static Reader reader(String address, final int rssi, Set<OpeningType> types) {
        // Each reader gets a fresh random UUID and no further package data; its advertised opening
        // types come from types.
        AdvertisingConfig config = new AdvertisingConfig((byte) 1, -40, -50, -60, -70, false, false, new byte[0], types);
        // rssi and rawRssi both return the chosen level, with no scan history and unknown
        // movement, so the tests vary only signal level and opening types.
        return new Reader(address, "reader " + address, new AdvertisementPackage(UUID.randomUUID(), config, null, null)) {
            @Override public int rssi() { return rssi; }
            @Override public int rawRssi() { return rssi; }
            @Override public long lastScanTimeStamp() { return 0; }
            @Override public Collection<Long> scanHistory() { return Collections.emptyList(); }
            @Override public Movement getMovement() { return Movement.UNKNOWN; }
        };
    }

    /** The SDK runs the seamless trigger the app sets: a reader in seamless range opens once, then waits. */
    @Test
    public void sdkRunsTheSeamlessTrigger() {
        OrigoSeamlessOpeningTrigger seamless = new OrigoSeamlessOpeningTrigger();
        OpeningTrigger sdkTrigger = seamless.toOpeningTrigger();
        // create takes null here, and start follows it before any scan. isStarted on the Origo
        // object reflects the start made on the SDK side.
        sdkTrigger.create(null);
        sdkTrigger.start();
        assertTrue(seamless.isStarted());

        // At -55 dBm the reader is above the -60 dBm seamless level, so the first scan opens it by
        // SEAMLESS.
        Reader near = reader("AA:01", -55, EnumSet.of(OpeningType.SEAMLESS));
        OpeningTriggerAction action = sdkTrigger.onScanReceived(near);
        assertEquals(OpeningTriggerAction.OpeningAction.OPEN, action.action());
        assertSame(near, action.reader());
        assertEquals(OpeningType.SEAMLESS, action.openingType());
        // An immediate second scan of the same reader gives NONE. sessionFinished then reports the
        // opening's end, with nothing checked after it.
        assertEquals(OpeningTriggerAction.OpeningAction.NONE, sdkTrigger.onScanReceived(near).action());
        sdkTrigger.sessionFinished("AA:01", OpeningStatus.SUCCESS, OpeningType.SEAMLESS);
    }

    /** No seamless opening for a reader below its seamless level or one that does not offer seamless openings. */
    @Test
    public void readersOutOfSeamlessRangeOrWithoutSeamlessAreNotOpened() {
        OpeningTrigger sdkTrigger = new OrigoSeamlessOpeningTrigger().toOpeningTrigger();
        // A reader at -65 dBm falls below -60 dBm. A reader at -30 dBm is strong but offers only
        // PROXIMITY, so neither opens.
        assertEquals(OpeningTriggerAction.OpeningAction.NONE,
                sdkTrigger.onScanReceived(reader("AA:02", -65, EnumSet.of(OpeningType.SEAMLESS))).action());
        assertEquals(OpeningTriggerAction.OpeningAction.NONE,
                sdkTrigger.onScanReceived(reader("AA:03", -30, EnumSet.of(OpeningType.PROXIMITY))).action());
    }
}
