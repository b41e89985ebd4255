package com.assaabloy.lorvotor.api;

import com.assaabloy.mobilekeys.endpointApi.dto.SeosCommandType;

/**
 * What the server is doing to the device's keys in a transaction step, one per server command
 * type.
 */
public enum ProgressType {
    PERSONALIZE,
    ISSUE,
    UPDATE,
    REVOKE,
    UNINSTALL,
    MIGRATE,
    SKMS_ACTION_UPDATE,
    POLL;

    /** The step a server command of this type makes. */
    public static ProgressType fromCommandType(SeosCommandType commandType) {
        return commandType == null ? null : valueOf(commandType.name());
    }
}
