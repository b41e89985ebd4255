package com.assaabloy.lorvotor.api;

import com.assaabloy.seos.access.crypto.EncryptionAlgorithm;
import com.assaabloy.seos.access.crypto.HashAlgorithm;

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

    /** The hash algorithm the device's Seos reports on selection. */
    HashAlgorithm getHashAlgorithm();

    /** The encryption algorithm the device's Seos reports on selection. */
    EncryptionAlgorithm getEncryptionAlgorithm();

    /** Where the server serves this endpoint's key downloads. */
    String getDirectDownloadURL();
}
