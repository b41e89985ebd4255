package o;

import com.telmeno.helpers.Log;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Packs cell info entries into a length-prefixed binary record of tagged fields.
 */
public final class KeyMaterialSerializer extends Measurement {

    private static final String LOG_TAG = "CellInfoMeasurement";

    public List<CellInfoEntry> entries;

    public KeyMaterialSerializer() {
        this.entries = new ArrayList();
        this.entries.clear();
    }

    public final byte[] toBytes() {
        int i = 2;
        // header: total length and entry count
        int totalLength = i + i;
        for (CellInfoEntry entry : this.entries) {
            if (entry.name == null || entry.name.equalsIgnoreCase("")) {
                // An unnamed entry costs 36 bytes: timestamp 8, flag 1, field count 1, the signal
                // field 5, and three int fields of 7 each.
                totalLength += 36;
            } else {
                // A name adds a 3-byte tag and length header, plus one byte per char.
                totalLength = totalLength + 39 + entry.name.length();
            }
            if (entry.details != null && !entry.details.equalsIgnoreCase("")) {
                totalLength = totalLength + 3 + entry.details.length();
            }
        }
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream(totalLength);
        DataOutputStream dataOutputStream = new DataOutputStream(byteArrayOutputStream);
        try {
            // Only the low 16 bits of totalLength are written, so the record must stay under 65536
            // bytes to be described exactly.
            dataOutputStream.writeShort(totalLength);
            dataOutputStream.writeShort(this.entries == null ? 0 : this.entries.size());
            for (CellInfoEntry entry : this.entries) {
                dataOutputStream.writeLong(entry.timestamp);
                dataOutputStream.writeByte(entry.registered ? (byte) 1 : (byte) 0);
                // Four fixed fields, plus one for a non-empty name and one for non-empty details.
                int fieldCount = (entry.details == null || entry.details.equalsIgnoreCase("")) ? 4 : 5;
                if (entry.name != null && !entry.name.equalsIgnoreCase("")) {
                    fieldCount++;
                }
                dataOutputStream.writeByte(fieldCount);
                // Each field is a tag byte, a short length, then the value; tag 1 holds the signal
                // in two bytes.
                dataOutputStream.writeByte(1);
                dataOutputStream.writeShort(i);
                // The sign is dropped, so -85 dBm is written as 85.
                dataOutputStream.writeShort(Math.abs(entry.signalDbm));
                dataOutputStream.writeByte(3);
                dataOutputStream.writeShort(4);
                dataOutputStream.writeInt(entry.cellId);
                dataOutputStream.writeByte(4);
                dataOutputStream.writeShort(4);
                dataOutputStream.writeInt(entry.psc);
                dataOutputStream.writeByte(5);
                dataOutputStream.writeShort(4);
                dataOutputStream.writeInt(entry.extraValue);
                if (!(entry.name == null || entry.name.equalsIgnoreCase(""))) {
                    dataOutputStream.writeByte(2);
                    dataOutputStream.writeShort(entry.name.length());
                    // writeBytes keeps only the low byte of each char, so length() equals the
                    // number of bytes written.
                    dataOutputStream.writeBytes(entry.name);
                }
                if (!(entry.details == null || entry.details.equalsIgnoreCase(""))) {
                    dataOutputStream.writeByte(6);
                    dataOutputStream.writeShort(entry.details.length());
                    dataOutputStream.writeBytes(entry.details);
                }
            }
            // This catches a mismatch between the size formula and what was written; the bytes are
            // still returned.
            if (dataOutputStream.size() != totalLength) {
                Log.alwaysWarn(LOG_TAG, " We only send " + dataOutputStream.size() + "/" + totalLength + " bytes, something's wrong!");
            }
        } catch (IOException e) {
            // Callers get null rather than a partial record.
            return null;
        }
        return byteArrayOutputStream.toByteArray();
    }

    @Override
    public final String toString() {
        // Logs every entry, then returns an empty string.
        for (CellInfoEntry entry : this.entries) {
            Log.alwaysWarn(LOG_TAG, "CellInfo : [" + entry.name + "] :  id:" + entry.cellId + " psc:" + entry.psc + " [" + entry.signalDbm + "dbm]...Reigstred : " + entry.registered);
        }
        return "";
    }
}
