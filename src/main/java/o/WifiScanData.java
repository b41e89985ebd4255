package o;

import android.net.wifi.ScanResult;

import java.util.ArrayList;
import java.util.List;

import location.SensorEvent;

/**
 * One Wi-Fi scan batch of the WifiSensor: its access points and when the scan was asked for and
 * answered. toMeasurement() gives the bytes the NAO core takes for a WIFI measurement: the
 * request and result times, the entry count, then each access point as a WifiInfoRecord.
 */
public final class WifiScanData extends SensorEvent {
    public String label = "";
    public long requestTime = 0L;
    public long resultTime = 0L;
    public final List<Entry> entries = new ArrayList<>();

    public final class Entry {
        public final WifiInfoRecord record = new WifiInfoRecord();

        public Entry(ScanResult result) {
            record.bssid = result.BSSID == null ? "000000000000" : result.BSSID.replace(":", "").toUpperCase();
            record.ssid = result.SSID == null ? "" : result.SSID;
            record.rssi = result.level;
            record.timestamp = result.timestamp;
            String caps = result.capabilities;
            record.securityType = (byte) (caps != null && (caps.contains("WEP") || caps.contains("PSK") || caps.contains("EAP")) ? 1 : 0);
        }
    }

    public byte[] toMeasurement() {
        java.io.ByteArrayOutputStream bout = new java.io.ByteArrayOutputStream();
        java.io.DataOutputStream out = new java.io.DataOutputStream(bout);
        try {
            out.writeLong(requestTime);
            out.writeLong(resultTime);
            out.writeInt(entries.size());
            for (Entry entry : entries) {
                byte[] bytes = entry.record.serialize();
                if (bytes != null) {
                    out.write(bytes);
                }
            }
            out.flush();
        } catch (java.io.IOException e) {
            return null;
        }
        return bout.toByteArray();
    }
}
