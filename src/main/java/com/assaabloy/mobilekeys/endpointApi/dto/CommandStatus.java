package com.assaabloy.mobilekeys.endpointApi.dto;

/**
 * Outcome of a server command, reported back in its acknowledgement.
 */
public enum CommandStatus {
    OK,
    FAILED
}
