/*
 * Answers the public endpoint info calls from the objects it was built with. Applet versions, file
 * system size and user name come from the endpoint parameters, the hash and encryption algorithms
 * from the applet selection, the SDK version and last sync time from the device settings, and the
 * download URL from the environment. Getters convert at most: nullable numbers and bytes become
 * strings or null, and a missing time becomes null.
 */
package com.assaabloy.mobilekeys.api.internal;

import com.assaabloy.mobilekeys.api.internal.storage.DeviceSettings;
import com.assaabloy.mobilekeys.api.tsm.Environment;
import com.assaabloy.seos.access.crypto.EncryptionAlgorithm;
import com.assaabloy.seos.access.crypto.HashAlgorithm;
import com.assaabloy.seos.access.domain.EndpointParameters;
import com.assaabloy.seos.access.domain.SelectionResult;
import com.assaabloy.seos.access.internal.util.HexUtils;

import java.util.Date;

/**
 * Endpoint information as EndpointInfoReader reads it from the device's Seos: the endpoint parameters and
 * selection of the Seos applet, the environment record the set-up left, and the device's settings.
 */
public final class EndpointInfoImpl extends PersonalizedEndpointInfo {
    private final EndpointEnvironmentRecord record;
    private final Environment environment;
    private final EndpointParameters parameters;
    private final SelectionResult selection;
    private final String seosId;
    private final DeviceSettings settings;

    public EndpointInfoImpl(EndpointEnvironmentRecord record, Environment environment, EndpointParameters parameters,
                            SelectionResult selection, String seosId, DeviceSettings settings) {
        // record must not be null: its environment code goes to the superclass, and that code is
        // -1 for EMPTY.
        super(record.environmentCode());
        this.record = record;
        this.environment = environment;
        this.parameters = parameters;
        this.selection = selection;
        this.seosId = seosId;
        this.settings = settings;
    }

    /** Personalized once the set-up has left its environment record. */
    @Override
    public boolean isPersonalized() {
        // Compares by reference, so only the EMPTY instance counts as not set up; a record from
        // fromSeosData counts as personalized whatever its first byte, even 0xFF, which gives code
        // 255.
        return record != EndpointEnvironmentRecord.EMPTY;
    }

    @Override
    public String getSeosId() {
        return seosId;
    }

    @Override
    public String getLorvoTorAPIVersion() {
        return settings.getSdkVersion();
    }

    @Override
    public String getEndpointAppVersion() {
        return parameters.seosAppletVersion();
    }

    @Override
    public String getToolsVersion() {
        return parameters.toolsAppletVersion();
    }

    @Override
    public String getFileSystemVersion() {
        return parameters.fileSystemAppletVersion();
    }

    @Override
    public String getAllocatedFileSystemSize() {
        // A null size stays null; 2048 becomes the string "2048".
        Integer size = parameters.allocatedFileSystemSize();
        return size == null ? null : String.valueOf(size);
    }

    @Override
    public String getUsername() {
        // Null when the parameters carry no user name; otherwise the bytes are returned as hex
        // text.
        byte[] userName = parameters.snmpUserName();
        return userName == null ? null : HexUtils.toHex(userName);
    }

    @Override
    public Date getLastServerSyncDate() {
        // A stored time of 0 or less counts as never synced and gives null; otherwise the
        // milliseconds since the epoch become a Date.
        long time = settings.getLastUpdateTime();
        return time > 0 ? new Date(time) : null;
    }

    @Override
    public HashAlgorithm getHashAlgorithm() {
        return selection.hashAlgorithm();
    }

    @Override
    public EncryptionAlgorithm getEncryptionAlgorithm() {
        return selection.encryptionAlgorithm();
    }

    @Override
    public String getDirectDownloadURL() {
        // A null environment gives a null URL.
        return environment == null ? null : environment.url();
    }
}
