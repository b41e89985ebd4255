package com.assaabloy.mobilekeys.endpointApi.dto;

/**
 * What a server command asks the endpoint to do.
 */
public enum SeosCommandType {
    PERSONALIZE,
    ISSUE,
    UPDATE,
    REVOKE,
    UNINSTALL,
    MIGRATE,
    SKMS_ACTION_UPDATE,
    POLL
}
