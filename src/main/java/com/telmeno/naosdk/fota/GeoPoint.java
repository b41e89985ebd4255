/*
 * Immutable latitude, longitude and altitude value with getters and a toString.
 */
package com.telmeno.naosdk.fota;

/**
 * Geographic point with altitude
 */
public final class GeoPoint {

    final double lat;
    final double lng;
    /**
     * Altitude is a short, unlike the double coordinates; the constructor checks no ranges on any
     * of the three.
     */
    final short alt;

    public final double getLng() {
        return lng;
    }

    public final double getLat() {
        return lat;
    }

    public final short getAlt() {
        return alt;
    }

    public GeoPoint(double lat, double lng, short alt) {
        this.lat = lat;
        this.lng = lng;
        this.alt = alt;
    }

    @Override
    public final String toString() {
        return "GeoPoint{" +
                "lat=" + lat +
                "," + "lng=" + lng +
                "," + "alt=" + alt +
        "}";
    }
}
