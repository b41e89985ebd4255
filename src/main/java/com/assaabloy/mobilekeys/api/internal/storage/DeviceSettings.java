package com.assaabloy.mobilekeys.api.internal.storage;

import com.assaabloy.lorvotor.api.Region;

public interface DeviceSettings {
    String getDeviceId();

    void setDeviceId(String deviceId);

    long getSharedLongSetting(String key);

    void setSharedLongSetting(String key, long value);

    boolean isInitialized();

    String getUserId();

    void setUserId(String userId);

    void setRegion(Region region);

    void setServerUrl(String serverUrl);

    boolean isEnabled();

    String getEndpoint();

    void checkRoot(RootCheckListener listener);

    void setConnectionId(String connectionId);

    String getConnectionId();

    String getAppVersion();

    String getSdkVersion();

    @Deprecated
    long getLegacyLongSetting();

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

    String getOsName();

    long getLegacyTimestamp();

    void setLegacyValue(String value);

    String getLegacyValue();

    String getDeviceType();

    void checkRootState();

    boolean isRootCheckDone();

    boolean isNfcEnabled();

    long getLong(String key);

    void putLong(String key, long value);

    long getElapsedTime();

    String generateInstallationId();

    boolean isHceEnabled();

    void setRootCheckListener(RootCheckListener rootCheckListener);

    String getManufacturer();

    boolean supportsBle();
}
