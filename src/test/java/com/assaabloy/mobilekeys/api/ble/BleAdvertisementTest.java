/*
 * Builds raw advertisements byte by byte, parses them the way the scan does, and checks the
 * result. advertisement() and parse() form the shared path: the first writes a flags structure
 * plus manufacturer data, and the second finds the 0xFF structure and hands its payload to
 * AdvertisingConfig.parse with LEGACY as the fallback. Further tests cover service UUID lists in a
 * scan record, a cached reader's filtered RSSI and range checks, and closing codes.
 */
package com.assaabloy.mobilekeys.api.ble;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.assaabloy.lorvotor.api.ble.OpeningStatus;
import com.assaabloy.lorvotor.api.ble.OpeningType;
import com.assaabloy.lorvotor.api.ble.RssiSensitivity;
import com.assaabloy.mobilekeys.api.ble.filter.SignalFilter;
import com.assaabloy.mobilekeys.api.ble.scan.cache.AdvertisementData;
import com.assaabloy.mobilekeys.api.ble.session.CachedReader;
import com.assaabloy.mobilekeys.api.ble.session.OpeningResponse;
import com.assaabloy.mobilekeys.api.ble.session.task.advertising.AdvertisingConfig;
import com.assaabloy.mobilekeys.api.ble.timeout.advertisement.AdvertisementPackage;

import android.os.ParcelUuid;

import java.nio.ByteBuffer;
import java.util.Arrays;
import java.util.Collections;
import java.util.EnumSet;
import java.util.UUID;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.BleScanRecord;
import o.AdStructure;
import o.AdvertisementParser;
import o.UuidBytes;

/**
 * A reader's advertisement as the scan hands it on: its AD structures, the manufacturer data with
 * the opening types and RSSI levels it supports, and the range checks and closing codes built on
 * them.
 */
@RunWith(RobolectricTestRunner.class)
public class BleAdvertisementTest {
    /**
     * Fallback config, returned as the same instance when the manufacturer data is not understood.
     */
    private static final AdvertisingConfig LEGACY = new AdvertisingConfig((byte) -1, -40, -65, -50, -75, false, false,
            new byte[0], Collections.emptySet());

    /** Flags, then manufacturer data of company 0x012e: hardware 1 with 5 caps bytes, then 2 data bytes. */
    private static byte[] advertisement(int company, int descriptor, int... caps) {
        // The length byte, type byte, two company bytes and descriptor make 5, then come the caps
        // and two data bytes; five caps give 12 bytes with length byte 11, since the length counts
        // only what follows it.
        ByteBuffer manufacturer = ByteBuffer.allocate(5 + caps.length + 2);
        manufacturer.put((byte) (manufacturer.capacity() - 1)).put((byte) 0xFF);
        // The company goes low byte first: 0x012e is written as 0x2e, 0x01.
        manufacturer.put((byte) company).put((byte) (company >> 8)).put((byte) descriptor);
        for (int cap : caps) {
            manufacturer.put((byte) cap);
        }
        manufacturer.put((byte) 0xAA).put((byte) 0xBB);
        ByteBuffer all = ByteBuffer.allocate(3 + manufacturer.capacity());
        // A flags structure (length 2, type 1) comes first, so parse has to search for the
        // manufacturer structure rather than take the first one.
        return all.put(new byte[] {2, 1, 6}).put(manufacturer.array()).array();
    }

    private static AdvertisingConfig parse(byte[] advertisement) {
        AdStructure manufacturer = AdvertisementParser.findFirst(AdvertisementParser.parse(advertisement), 0xFF);
        ByteBuffer buffer = ByteBuffer.wrap(manufacturer.data);
        // getShort reads big-endian, so the bytes 0x2e 0x01 read as 0x2e01 and reverseBytes turns
        // them back into 0x012e; the buffer is then left at the descriptor.
        return AdvertisingConfig.parse(buffer, Short.reverseBytes(buffer.getShort()), LEGACY);
    }

    @Test
    public void advertisementGivesOpeningTypesRssiLevelsAndData() {
        int types = OpeningType.PROXIMITY.supportedBitMask() | OpeningType.SEAMLESS.supportedBitMask();
        AdvertisingConfig config = parse(advertisement(0x012e, 0x15, types, -45, -60, -55, -80));

        assertEquals(EnumSet.of(OpeningType.PROXIMITY, OpeningType.SEAMLESS), config.openingTypes);
        assertEquals(-45, config.rssiConfig.getAccuracy());
        assertEquals(-80, config.rssiConfig.getDefaultRssi());
        assertTrue(config.isCompact);
        assertArrayEquals(new byte[] {(byte) 0xAA, (byte) 0xBB}, config.data);
        // Missing trailing caps take their defaults: only the accuracy level is required.
        AdvertisingConfig shortCaps = parse(advertisement(0x012e, 0x12, types | 0x80, -45));
        // -75 matches a value LEGACY was built with.
        assertEquals(-75, shortCaps.rssiConfig.getDefaultRssi());
        assertFalse(shortCaps.isCompact);
    }

    @Test
    public void scanRecordKeepsEveryUuidOfAServiceUuidList() {
        UUID first = UUID.fromString("00112233-4455-6677-8899-aabbccddeeff");
        UUID second = UUID.fromString("ffeeddcc-bbaa-9988-7766-554433221100");
        // 33 is the length: one type byte plus two 16-byte UUIDs; type 7 is Bluetooth's complete
        // list of 128-bit service UUIDs.
        ByteBuffer list = ByteBuffer.allocate(2 + 32).put((byte) 33).put((byte) 7);
        for (UUID uuid : new UUID[] {first, second}) {
            // Each UUID's bytes are written most significant first, then passed through
            // UuidBytes.reorder; the record must still read both back as the original UUIDs.
            byte[] onAir = ByteBuffer.allocate(16).putLong(uuid.getMostSignificantBits()).putLong(uuid.getLeastSignificantBits()).array();
            UuidBytes.reorder(onAir);
            list.put(onAir);
        }

        BleScanRecord record = new BleScanRecord(1000L, "AA:BB", list.array(), -60);

        assertEquals(Arrays.asList(new ParcelUuid(first), new ParcelUuid(second)), record.serviceUuids);
    }

    @Test
    public void otherCompanyHardwareOrEmptyCapsFallBackToLegacy() {
        // Three refusals, each returning the LEGACY instance itself: another company (0x004c), the
        // same company with descriptor 0x25, and descriptor 0x10 with no caps bytes.
        assertSame(LEGACY, parse(advertisement(0x004c, 0x15, 1, -45, -60, -55, -80)));
        assertSame(LEGACY, parse(advertisement(0x012e, 0x25, 1, -45, -60, -55, -80)));
        assertSame(LEGACY, parse(advertisement(0x012e, 0x10)));
    }

    @Test
    public void readerRangeFollowsAdvertisedLevelsAndSensitivity() {
        int types = OpeningType.PROXIMITY.supportedBitMask() | OpeningType.SEAMLESS.supportedBitMask();
        AdvertisementPackage pkg = new AdvertisementPackage(null,
                parse(advertisement(0x012e, 0x15, types, -45, -60, -55, -80)), "reader", null);
        CachedReader reader = new CachedReader("AA:BB", "reader", pkg, new SignalFilter());
        for (int rssi : new int[] {-60, -50, -46}) {
            // Three samples at NORMAL sensitivity; rssi() gives -52, the mean (-60 - 50 - 46) / 3,
            // while rawRssi() gives the last sample.
            reader.update(AdvertisementData.create("AA:BB", rssi, new byte[0], 100L + rssi), pkg, RssiSensitivity.NORMAL);
        }

        assertEquals(-52, reader.rssi());
        assertEquals(-46, reader.rawRssi());
        // At -52 the reader reaches the seamless level but not the proximity one; MOTION was not
        // among the advertised types.
        assertTrue(reader.isInRange(OpeningType.SEAMLESS));
        assertFalse(reader.isInRange(OpeningType.PROXIMITY));
        assertFalse(reader.isInRange(OpeningType.MOTION));
        // A fourth, stronger sample under HIGH sensitivity brings proximity into range, and the
        // history keeps all four samples.
        reader.update(AdvertisementData.create("AA:BB", -40, new byte[0], 200L), pkg, RssiSensitivity.HIGH);
        assertTrue(reader.isInRange(OpeningType.PROXIMITY));
        assertEquals(4, reader.scanHistory().size());
    }

    @Test
    public void readerClosingCodesGiveOpeningStatus() {
        // The first byte decides the status: the trailing 9 in {1, 9} leaves SUCCESS unchanged,
        // and an empty response gives READER_FAILURE.
        assertEquals(OpeningStatus.SUCCESS, new OpeningResponse(new byte[] {1, 9}).status);
        assertEquals(OpeningStatus.REJECTED, new OpeningResponse(new byte[] {2}).status);
        assertEquals(OpeningStatus.READER_ANTI_PASSBACK, new OpeningResponse(new byte[] {3}).status);
        assertEquals(OpeningStatus.TIMED_OUT, new OpeningResponse(new byte[] {6}).status);
        assertEquals(OpeningStatus.READER_FAILURE, new OpeningResponse(new byte[0]).status);
    }
}
