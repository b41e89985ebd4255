/*
 * One polygon vertex as latitude, longitude and altitude, fixed at construction and read back
 * through getters; toString prints all three.
 */
package com.telmeno.naosdk.api;

/**
 * 多边形顶点
 */
public final class CPolygonVertex {
    
    /**
     * Per the getAlt documentation, this sentinel altitude marks a vertex as spanning multiple
     * levels rather than carrying a real height, so check for it before using getAlt() as an
     * altitude.
     */
    public static final int MULTI_LEVEL_ALTITUDE = -9999999 ;
    /*package*/ final double lat;
    
    /*package*/ final double lon;
    /*package*/ final double alt;

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder((30 + (18 * 3) + this.getClass().getSimpleName().length()));
        sb.append("CPolygonVertex").
        append("{lat=").append(this.lat)
        .append(",lon=").append(this.lon)
        .append(",alt=").append(this.alt)
;        sb.append("}");
        return sb.toString();
    }

    /**
     * 返回经度
     */
    public final double getLon() {
        return this.lon;
    }

    /**
     * 返回纬度
     */
    public final double getLat() {
        return this.lat;
    }

    /**
     * 海拔，CPolygonVertex.MULTI_LEVEL_ALTITUDE代表多层
     */
    public final double getAlt() {
        return this.alt;
    }

    /**
     * Latitude comes before longitude, and both are doubles, so swapping them still compiles.
     */
    public CPolygonVertex(
            double lat,
            double lon,
            double alt) {
        this.lat = lat;
        this.lon = lon;
        this.alt = alt;
    }
}
