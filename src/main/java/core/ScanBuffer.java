package core;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Vector;

import app.BleScanRecord;
import location.SensorEvent;

/**
 * The BleSensor's buffer of scan records between two deliveries. drain() gives the bytes the NAO
 * core takes for a BLE measurement: the record count, then per record its timestamp, RSSI,
 * address and raw advertisement bytes.
 */
public final class ScanBuffer extends SensorEvent {
    public Vector records = new Vector();
    public int recordCount;
    public long lastTimestamp;

    public byte[] drain() {
        ByteArrayOutputStream bout = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(bout);
        try {
            out.writeInt(records.size());
            for (Object o : records) {
                BleScanRecord record = (BleScanRecord) o;
                out.writeLong(record.timestampNanos);
                out.writeShort(record.rssi);
                out.writeUTF(record.deviceName == null ? "" : record.deviceName);
                byte[] raw = record.getBytes();
                out.writeShort(raw == null ? 0 : raw.length);
                if (raw != null) {
                    out.write(raw);
                }
            }
            out.flush();
        } catch (IOException e) {
            return new byte[0];
        }
        return bout.toByteArray();
    }
}
