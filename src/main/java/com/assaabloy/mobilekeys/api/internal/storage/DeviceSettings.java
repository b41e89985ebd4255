/*
 * Contract for reading and writing device and app settings: identifiers, region, server address,
 * versions, flags, and long values stored under string keys. It also covers clearing and resetting
 * them.
 */
package com.assaabloy.mobilekeys.api.internal.storage;

import com.assaabloy.lorvotor.api.Region;

public interface DeviceSettings {
    String getDeviceId();

    void setDeviceId(String deviceId);

    long getSharedLongSetting(String key);

    void putLong(String key, long value);

    boolean isInitialized();

    String getUserId();

    void setUserId(String userId);

    void setRegion(Region region);

    void setServerUrl(String serverUrl);

    boolean isEnabled();

    String getEndpoint();

    /**
     * CheckResultRootListener is one implementation that can be registered here.
     */
    void setRootCheckListener(RootCheckListener listener);

    void setConnectionId(String connectionId);

    String getConnectionId();

    String getAppVersion();

    String getSdkVersion();

    @Deprecated
    long getLegacyTimestamp();

    String getApplicationId();

    boolean isRegistered();

    boolean isSetupComplete();

    String getApplicationName();

    boolean isDebugEnabled();

    void clearSettings();

    String getDeviceModel();

    String getOsVersion();

    Region getRegion();

    String getServerUrl();

    String getInstallationId();

    boolean isBackgroundEnabled();

    String getLocale();

    void reset();

    long getLastUpdateTime();
}
