/*
 * Parses a raw BLE advertisement into its common fields when the object is built.
 * AdvertisementParser splits the bytes into AD structures, and each field is filled by looking up
 * structures by AD type: the local name, the transmit power, manufacturer data keyed by company
 * id, the service UUID lists and the service data for each UUID. The three collections are created
 * before parsing starts, so a record with none of these types still has empty, non-null
 * containers. Any exception during parsing is logged, and every field not yet reached keeps its
 * default value.
 */
package app;

import android.os.ParcelUuid;
import android.util.SparseArray;

import com.telmeno.helpers.Log;

import o.AdStructure;
import o.AdStructureList;
import o.AdvertisementParser;
import o.BleUuidValue;
import o.UuidBytes;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public final class BleScanRecord {
    public long timestampNanos;
    public String deviceName;
    public String localName;
    public SparseArray manufacturerData;
    public Map serviceData;
    public List serviceUuids;
    public int txPowerLevel;
    /**
     * Stores the same array reference that was passed in, and getBytes returns that reference as
     * is.
     */
    private byte[] scanRecordBytes;
    public int rssi;

    public BleScanRecord(long timestampNanos,String deviceName,byte[] scanRecordBytes,int rssi){
        this.timestampNanos = timestampNanos;
        this.deviceName = deviceName;
        this.scanRecordBytes = scanRecordBytes;
        this.rssi = rssi;
        this.manufacturerData = new SparseArray();
        this.serviceData = new HashMap();
        this.serviceUuids = new ArrayList();
        try {
            AdStructureList structures = AdvertisementParser.parse(scanRecordBytes);
            // type 9 is the complete local name, type 8 the shortened one
            AdStructure structure = AdvertisementParser.findFirst(structures, 9);
            // The complete name takes priority; the shortened name is read only when no complete
            // name is present. The bytes become a String using the platform default charset.
            if(structure != null) {
                this.localName = new String(structure.data);
            } else {
                structure = AdvertisementParser.findFirst(structures, 8);
                if(structure != null) {
                    this.localName = new String(structure.data);
                }
            }

            // type 10 is the transmit power level
            structure = AdvertisementParser.findFirst(structures, 10);
            if(structure != null) {
                // The first data byte is read as a signed value, so 0xF6 gives -10 dBm. An empty
                // payload throws here, and the catch then skips all later parsing.
                this.txPowerLevel = structure.data[0];
            }

            AdStructureList manufacturerDataaList = new AdStructureList();
            manufacturerDataaList.addAll(AdvertisementParser.filter(structures, 255));
            Iterator data = manufacturerDataaList.iterator();

            while(data.hasNext()) {
                AdStructure manufacturerStructure = (AdStructure)data.next();
                byte[] bytes = (byte[])manufacturerStructure.data.clone();
                // A structure needs at least the two id bytes. With exactly two, the payload is
                // empty; shorter structures are skipped.
                if(bytes.length > 1) {
                    // little-endian 16-bit manufacturer id, followed by the payload
                    int manufacturerId = (bytes[0] & 0xFF) + ((bytes[1] & 0xFF) << 8);
                    // Example: data 4C 00 01 02 gives id 0x004C = 76, mapped to the payload {01,
                    // 02}.
                    this.manufacturerData.append(manufacturerId, Arrays.copyOfRange(bytes, 2, bytes.length));
                }
            }

            // AD types 2 to 7 are the incomplete and complete lists of 16-, 32- and 128-bit
            // service UUIDs. For each size the complete list is added before the incomplete one,
            // and this fixes the order of serviceUuids.
            AdStructureList uuidList = new AdStructureList();
            uuidList.addAll(AdvertisementParser.filter(structures, 3));
            uuidList.addAll(AdvertisementParser.filter(structures, 2));
            uuidList.addAll(AdvertisementParser.filter(structures, 5));
            uuidList.addAll(AdvertisementParser.filter(structures, 4));
            uuidList.addAll(AdvertisementParser.filter(structures, 7));
            uuidList.addAll(AdvertisementParser.filter(structures, 6));
            Iterator parcelUuid = uuidList.iterator();

            while(parcelUuid.hasNext()) {
                AdStructure uuidStructure = (AdStructure)parcelUuid.next();
                byte[] uuidBytes = uuidStructure.data;
                int uuidLength = AdStructure.uuidLength(uuidStructure.adType);
                // Cuts the data into whole UUID-sized chunks and drops any shorter remainder. For
                // example, a size of 2 with 5 bytes yields two UUIDs, from offsets 0 and 2.
                for(int offset = 0; offset + uuidLength <= uuidBytes.length; offset += uuidLength) {
                    byte[] shortUuidBytes = Arrays.copyOfRange(uuidBytes, offset, offset + uuidLength);
                    // Each chunk is reordered before BleUuidValue turns it into a ParcelUuid.
                    UuidBytes.reorder(shortUuidBytes);
                    ParcelUuid parcelUuid1 = BleUuidValue.fromBytes(shortUuidBytes);
                    this.serviceUuids.add(parcelUuid1);
                }
            }

            // Types 22, 32 and 33 are service data tagged with a 16-, 32- or 128-bit UUID, in that
            // order.
            AdStructureList serviceDataList = new AdStructureList();
            serviceDataList.addAll(AdvertisementParser.filter(structures, 22));
            serviceDataList.addAll(AdvertisementParser.filter(structures, 32));
            serviceDataList.addAll(AdvertisementParser.filter(structures, 33));
            Iterator serviceDataIterator = serviceDataList.iterator();

            while(serviceDataIterator.hasNext()) {
                AdStructure serviceStructure = (AdStructure)serviceDataIterator.next();
                // the service UUID comes first, the rest is the service data
                if(serviceStructure.length > AdStructure.uuidLength(serviceStructure.adType)) {
                    // Splits the data at the UUID size: the leading bytes become the map key and
                    // the remaining bytes the value.
                    byte[] source = serviceStructure.data;
                    byte[] chunk = Arrays.copyOfRange(source, 0, AdStructure.uuidLength(serviceStructure.adType));
                    UuidBytes.reorder(chunk);
                    ParcelUuid serviceUuid = BleUuidValue.fromBytes(chunk);
                    source = serviceStructure.data;
                    chunk = Arrays.copyOfRange(source, AdStructure.uuidLength(serviceStructure.adType), serviceStructure.data.length);
                    // A repeated UUID replaces its earlier entry in the HashMap.
                    this.serviceData.put(serviceUuid, chunk);
                }
            }

        } catch (Exception e) {
            // One try block covers every step, so a failure stops parsing at that point, and
            // fields filled before it keep their values.
            Log.alwaysWarn("parseBleDataFromArray:", e.toString());
        }
    }

    public byte[] getBytes() {
        return scanRecordBytes;
    }
}
