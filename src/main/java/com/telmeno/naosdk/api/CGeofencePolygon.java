/*
 * Holds a geofence's data together with the ordered list of vertices outlining it. The constructor
 * stores both references as given, so getVertices returns the very list the caller passed in, and
 * later changes to that list show through the getter and toString.
 */
package com.telmeno.naosdk.api;

import com.telmeno.naosdk.api.external.NAOGeofenceData;

/**
 * 地理围栏多边形
 */
public final class CGeofencePolygon {
    
    /*package*/ final NAOGeofenceData geofenceData;
    
    /*package*/ final java.util.ArrayList<CPolygonVertex> vertices;

    @Override
    public final String toString() {
        // The capacity (30 plus 18 per field plus the class name length) is only an initial size;
        // the StringBuilder grows if the field texts are longer.
        StringBuilder sb = new StringBuilder((30 + (18 * 2) + this.getClass().getSimpleName().length()));
        sb.append("CGeofencePolygon").
        append("{geofenceData=").append(this.geofenceData)
        .append(",vertices=").append(this.vertices)
;        sb.append("}");
        return sb.toString();
    }

    /**
     * 返回多边形的点
     */
    public final java.util.ArrayList<CPolygonVertex> getVertices() {
        return this.vertices;
    }

    /**
     * 返回多边形的地理围栏数据
     */
    public final NAOGeofenceData getGeofenceData() {
        return this.geofenceData;
    }

    public CGeofencePolygon(
            NAOGeofenceData geofenceData,
            java.util.ArrayList<CPolygonVertex> vertices) {
        this.geofenceData = geofenceData;
        this.vertices = vertices;
    }

}
