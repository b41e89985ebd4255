/*
 * Bundles the device and app description the SDK works with: mobile type, device name, IMEI, HTTP
 * agent, OS version and app name. The constructor sets these final fields once, and the getters
 * return them unchanged. toString prints every field, including the IMEI, so its output contains a
 * device identifier.
 */
package com.telmeno.naosdk.api;

/**
 * 设备信息
 */
public final class DeviceInfo {
    
    /*package*/ final TMOBILETYPE mobileType;
    
    /*package*/ final String deviceName;
    
    /*package*/ final String deviceIMEI;
    
    /*package*/ final String httpAgent;
    
    /*package*/ final String osVersion;
    
    /*package*/ final String appName;

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder((30 + (18 * 6) + this.getClass().getSimpleName().length()));
        sb.append("DeviceInfo").
        append("{mobileType=").append(this.mobileType)
        .append(",deviceName=").append(this.deviceName)
        .append(",deviceIMEI=").append(this.deviceIMEI)
        .append(",httpAgent=").append(this.httpAgent)
        .append(",osVersion=").append(this.osVersion)
        .append(",appName=").append(this.appName)
;        sb.append("}");
        return sb.toString();
    }

    /**
     * 获得操作系统版本号
     */
    public final String getOsVersion() {
        return this.osVersion;
    }

    /**
     * 获取手机类型
     */
    public final TMOBILETYPE getMobileType() {
        return this.mobileType;
    }

    /**
     * 获得HTTP agent字符串
     */
    public final String getHttpAgent() {
        return this.httpAgent;
    }

    /**
     * 获取手机设备名
     */
    public final String getDeviceName() {
        return this.deviceName;
    }

    /**
     * 获取手机IMEI码
     */
    public final String getDeviceIMEI() {
        return this.deviceIMEI;
    }

    /**
     * 获取应用名
     */
    public final String getAppName() {
        return this.appName;
    }

    /**
     * Six positional parameters, five of them Strings, so the order (name, IMEI, agent, OS
     * version, app name) must be kept because a swap still compiles. Nothing is checked, so a null
     * passes straight to the getters and prints as "null" in toString.
     */
    public DeviceInfo(
            TMOBILETYPE mobileType,
            String deviceName,
            String deviceIMEI,
            String httpAgent,
            String osVersion,
            String appName) {
        this.mobileType = mobileType;
        this.deviceName = deviceName;
        this.deviceIMEI = deviceIMEI;
        this.httpAgent = httpAgent;
        this.osVersion = osVersion;
        this.appName = appName;
    }
}
