/*
 * Describes one circular geofence for GPS registration: a site ID, name and code, a centre given
 * as float latitude and longitude, an integer radius and a location timeout. Values are stored as
 * given and returned by the getters. Lists of these are what
 * IGPSGeofencingManager.registerGPSGeofences accepts.
 */
package com.telmeno.naosdk.api;

/**
 * 用于GPS地理围栏注册的圆形围栏
 */
public final class GeofenceOS {
    
    /*package*/ final int siteId;
    
    /*package*/ final String name;
    
    /*package*/ final String code;
    
    /*package*/ final float lat;
    
    /*package*/ final float lon;
    
    /*package*/ final int radius;
    
    /*package*/ final int locationTimeout;

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder((30 + (18 * 7) + this.getClass().getSimpleName().length()));
        sb.append("GeofenceOS").
        append("{siteId=").append(this.siteId)
        .append(",name=").append(this.name)
        .append(",code=").append(this.code)
        .append(",lat=").append(this.lat)
        .append(",lon=").append(this.lon)
        .append(",radius=").append(this.radius)
        .append(",locationTimeout=").append(this.locationTimeout)
;        sb.append("}");
        return sb.toString();
    }

    /**
     * 获取站点ID
     */
    public final int getSiteId() {
        return this.siteId;
    }

    /**
     * 获取半径
     */
    public final int getRadius() {
        return this.radius;
    }

    /**
     * 获取名字
     */
    public final String getName() {
        return this.name;
    }

    /**
     * 获取经度
     */
    public final float getLon() {
        return this.lon;
    }

    /**
     * 获取定位超时时间
     */
    public final int getLocationTimeout() {
        return this.locationTimeout;
    }

    /**
     * 获取纬度
     */
    public final float getLat() {
        return this.lat;
    }

    /**
     * 获取编码
     */
    public final String getCode() {
        return this.code;
    }

    /**
     * Nothing is validated, so a zero or negative radius or timeout is kept as is. The centre is
     * stored as float, about seven significant digits. For a longitude near 120 degrees that gives
     * steps of roughly 0.0000076 degrees, under a metre. Latitude precedes longitude here.
     */
    public GeofenceOS(int siteId,
            String name,
            String code,
            float lat,
            float lon,
            int radius,
            int locationTimeout) {
        this.siteId = siteId;
        this.name = name;
        this.code = code;
        this.lat = lat;
        this.lon = lon;
        this.radius = radius;
        this.locationTimeout = locationTimeout;
    }

}
