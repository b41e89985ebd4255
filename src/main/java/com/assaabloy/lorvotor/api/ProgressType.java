package com.assaabloy.lorvotor.api;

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
    POLL
}
