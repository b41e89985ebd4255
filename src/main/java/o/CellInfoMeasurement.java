/*
 * Holds a list of cell snapshots and serializes them into one length-prefixed binary record.
 * toBytes first sums the exact byte size of every entry, then writes a header of total length and
 * entry count, followed by one tagged field block per snapshot. If the written size differs from
 * that sum, it logs a warning. toString only logs each entry and returns an empty string.
 */
package o;

import com.telmeno.helpers.Log;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public final class CellInfoMeasurement extends Measurement {

    private static final String LOG_TAG = "CellInfoMeasurement";

    public List<CellInfoSnapshot> entries;

    public CellInfoMeasurement() {
        this.entries = new ArrayList();
        this.entries.clear();
    }

    public final byte[] toBytes() {
        // i is 2, the byte width of a short; it is reused below as the length prefix of the dbm
        // field.
        int i = 2;
        // header: total length and entry count
        int totalLength = i + i;
        for (CellInfoSnapshot entry : this.entries) {
            if (entry.type == null || entry.type.equalsIgnoreCase("")) {
                // 36 bytes is the fixed part: 8 timestamp, 1 registered flag, 1 field count, 5 for
                // dbm (tag, 2-byte length, 2-byte value), and 7 each for cid, code and channel
                // (tag, length, 4-byte int). A non-empty type adds a tag and length prefix (3
                // bytes) plus one byte per char, giving 39 plus its length.
                totalLength += 36;
            } else {
                totalLength = totalLength + 39 + entry.type.length();
            }
            if (entry.operator != null && !entry.operator.equalsIgnoreCase("")) {
                // A non-empty operator adds the same 3-byte prefix plus one byte per char.
                totalLength = totalLength + 3 + entry.operator.length();
            }
        }
        // Example: one entry with type "LTE" and no operator needs 4 + 39 + 3 = 46 bytes.
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream(totalLength);
        DataOutputStream dataOutputStream = new DataOutputStream(byteArrayOutputStream);
        try {
            // writeShort keeps only the low 16 bits, so a total above 65535 is written truncated.
            dataOutputStream.writeShort(totalLength);
            dataOutputStream.writeShort(this.entries == null ? 0 : this.entries.size());
            for (CellInfoSnapshot entry : this.entries) {
                dataOutputStream.writeLong(entry.timestamp);
                dataOutputStream.writeByte(entry.registered ? (byte) 1 : (byte) 0);
                // Four fields are always written, and each non-empty optional string adds one;
                // "LTE" with no operator gives 5.
                int fieldCount = (entry.operator == null || entry.operator.equalsIgnoreCase("")) ? 4 : 5;
                if (entry.type != null && !entry.type.equalsIgnoreCase("")) {
                    fieldCount++;
                }
                dataOutputStream.writeByte(fieldCount);
                // Every field is a tag byte, a short length and the value; tags are 1 dbm, 3 cid,
                // 4 code, 5 channel, 2 type and 6 operator.
                dataOutputStream.writeByte(1);
                dataOutputStream.writeShort(i);
                // The sign is dropped, so -95 dBm is written as 95.
                dataOutputStream.writeShort(Math.abs(entry.dbm));
                dataOutputStream.writeByte(3);
                dataOutputStream.writeShort(4);
                dataOutputStream.writeInt(entry.cid);
                dataOutputStream.writeByte(4);
                dataOutputStream.writeShort(4);
                dataOutputStream.writeInt(entry.code);
                dataOutputStream.writeByte(5);
                dataOutputStream.writeShort(4);
                dataOutputStream.writeInt(entry.channel);
                if (!(entry.type == null || entry.type.equalsIgnoreCase(""))) {
                    dataOutputStream.writeByte(2);
                    dataOutputStream.writeShort(entry.type.length());
                    // writeBytes writes the low byte of each char, so the byte count equals the
                    // string length used in the sizing loop.
                    dataOutputStream.writeBytes(entry.type);
                }
                if (!(entry.operator == null || entry.operator.equalsIgnoreCase(""))) {
                    dataOutputStream.writeByte(6);
                    dataOutputStream.writeShort(entry.operator.length());
                    dataOutputStream.writeBytes(entry.operator);
                }
            }
            // A mismatch is only logged; the bytes written are still returned.
            if (dataOutputStream.size() != totalLength) {
                Log.alwaysWarn(LOG_TAG, " We only send " + dataOutputStream.size() + "/" + totalLength + " bytes, something's wrong!");
            }
        } catch (IOException e) {
            // Callers get null instead of an exception when writing fails.
            return null;
        }
        return byteArrayOutputStream.toByteArray();
    }

    @Override
    public final String toString() {
        // Every entry is logged at warning level, and the returned string is always empty.
        for (CellInfoSnapshot entry : this.entries) {
            Log.alwaysWarn(LOG_TAG, "CellInfo : [" + entry.type + "] :  id:" + entry.cid + " psc:" + entry.code + " [" + entry.dbm + "dbm]...Reigstred : " + entry.registered);
        }
        return "";
    }
}
