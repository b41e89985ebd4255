/*
 * Holds one Wi-Fi reading and packs it into a fixed-order binary record with DataOutputStream.
 * Fields start at placeholder defaults until they are set.
 */
package o;

import android.net.wifi.WifiInfo;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public final class WifiInfoRecord extends DataRecord {
    public byte securityType = 0x0;
    public String ssid = "UNKNOWN";
    public int rssi = 0;
    public long timestamp = 0L;
    public String bssid = "000000000000";
    public WifiInfo wifiInfo;

    // Layout: timestamp, flag, 12-char BSSID, SSID length + SSID (max 32 chars), security byte, |RSSI|
    public final byte[] serialize() {
        // 61 = 8 timestamp + 4 flag + 12 BSSID + 2 length + 32 SSID + 1 security + 2 RSSI, the
        // largest record.
        ByteArrayOutputStream bout = new ByteArrayOutputStream(61);
        DataOutputStream out = new DataOutputStream(bout);
        try {
            out.writeLong(timestamp);
            // A 4-byte int that is 0 only when securityType is 0, otherwise 1.
            out.writeInt((securityType == 0) ? 0 : 1);
            // writeBytes keeps only the low byte of each char, and a BSSID that is not exactly 12
            // chars becomes twelve '0' characters.
            out.writeBytes((bssid.length() == 12) ? bssid : "000000000000");
            // The truncation is stored back into ssid, so serialize changes the field; a 40-char
            // SSID keeps its first 32.
            ssid = (ssid.length() > 32 ?  ssid.substring(0, 32) : ssid);
            out.writeShort(ssid.length());
            out.writeBytes(ssid);
            out.writeByte(securityType);
            // Only the magnitude is kept, so -65 is written as 65.
            out.writeShort(Math.abs(rssi));
            out.flush();
            out.close();
        } catch (IOException e) {
            return null;
        }
        return bout.toByteArray();
    }

    @Override
    public String toString() {
        return "{SSID : " + ssid + " }" + "{BSSID : " + bssid + " }" + "{RSSI : " + rssi + " }";
    }
}
