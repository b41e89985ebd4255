package internal;

import android.location.Location;

import java.nio.ByteBuffer;

/**
 * The OS location sensor's last location: the fix (location) and when it was received
 * (receivedTime, ms). toBytes() gives the LOCOS measurement bytes for the
 * NAO core: receive time, fix time, latitude, longitude, altitude, accuracy, bearing, speed, the
 * flags of the optional values and the provider name.
 */
public final class OsLocationMeasurement {
    public final Location location = new Location("");
    public long receivedTime;

    public byte[] toBytes() {
        String provider = location.getProvider() == null ? "" : location.getProvider();
        byte[] providerBytes = provider.getBytes(java.nio.charset.StandardCharsets.UTF_8);
        ByteBuffer buffer = ByteBuffer.allocate(8 + 8 + 8 + 8 + 8 + 4 + 4 + 4 + 1 + 2 + providerBytes.length);
        buffer.putLong(receivedTime);
        buffer.putLong(location.getTime());
        buffer.putDouble(location.getLatitude());
        buffer.putDouble(location.getLongitude());
        buffer.putDouble(location.getAltitude());
        buffer.putFloat(location.getAccuracy());
        buffer.putFloat(location.getBearing());
        buffer.putFloat(location.getSpeed());
        int flags = (location.hasAccuracy() ? 1 : 0) | (location.hasAltitude() ? 2 : 0)
                | (location.hasBearing() ? 4 : 0) | (location.hasSpeed() ? 8 : 0);
        buffer.put((byte) flags);
        buffer.putShort((short) providerBytes.length);
        buffer.put(providerBytes);
        return buffer.array();
    }
}
