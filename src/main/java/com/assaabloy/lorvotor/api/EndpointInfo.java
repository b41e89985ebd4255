package com.assaabloy.lorvotor.api;

import java.util.Date;

/**
 * What the SDK knows of this device as an endpoint of the key server.
 */
public interface EndpointInfo {
    boolean isPersonalized();

    String getSeosId();

    String getLorvoTorAPIVersion();

    String getEndpointAppVersion();

    String getToolsVersion();

    String getFileSystemVersion();

    String getAllocatedFileSystemSize();

    String getUsername();

    Date getLastServerSyncDate();
}
