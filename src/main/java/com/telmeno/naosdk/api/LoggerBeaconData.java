/*
 * Holds one beacon reading as an immutable record: a long timestamp, a long bssid, an int rssi and
 * three strings (telemetry, mac, ibeacon). Getters expose the fields and toString prints them.
 */
package com.telmeno.naosdk.api;

public final class LoggerBeaconData
{
    /*package*/ final long timestamp;
    /*package*/ final long bssid;
    /*package*/ final int rssi;
    /*package*/ final String telemetry;
    /*package*/ final String mac;
    /*package*/ final String ibeacon;
    
    public final long getTimestamp()
    {
        return this.timestamp;
    }
    
    public final String getTelemetry()
    {
        return this.telemetry;
    }
    
    public final int getRssi()
    {
        return this.rssi;
    }
    
    public final String getMac()
    {
        return this.mac;
    }
    
    public final String getIbeacon()
    {
        return this.ibeacon;
    }
    
    public final long getBssid()
    {
        return this.bssid;
    }
    
    /**
     * Stores each value as given, with no range or null check. A null string stays null, and
     * toString prints it as "null".
     */
    public LoggerBeaconData(long timestamp, long bssid, int rssi, String telemetry, String mac, String ibeacon)
    {
        this.timestamp = timestamp;
        this.bssid = bssid;
        this.rssi = rssi;
        this.telemetry = telemetry;
        this.mac = mac;
        this.ibeacon = ibeacon;
    }
    
    @Override
    public final String toString()
    {
        // Builds LoggerBeaconData{timestamp=…,bssid=…,rssi=…,telemetry=…,mac=…,ibeacon=…} in this
        // fixed order. For example, rssi -70 with mac null appears as rssi=-70 and mac=null. The
        // bssid is printed as a decimal long.
        StringBuilder sb = new StringBuilder();
        sb.append("LoggerBeaconData");
        sb.append("{");
        sb.append("timestamp=");
        sb.append(this.timestamp);
        sb.append(",");
        sb.append("bssid=");
        sb.append(this.bssid);
        sb.append(",");
        sb.append("rssi=");
        sb.append(this.rssi);
        sb.append(",");
        sb.append("telemetry=");
        sb.append(this.telemetry);
        sb.append(",");
        sb.append("mac=");
        sb.append(this.mac);
        sb.append(",");
        sb.append("ibeacon=");
        sb.append(this.ibeacon);
        sb.append("}");
        return sb.toString();
    }
}
