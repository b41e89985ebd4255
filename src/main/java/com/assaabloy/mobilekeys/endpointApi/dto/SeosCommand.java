package com.assaabloy.mobilekeys.endpointApi.dto;

import java.util.List;

/**
 * A command of the endpoint server: the command APDUs to run on the vault, or a request to poll again later.
 */
public class SeosCommand {
    public String commandId;
    public SeosCommandType seosCommandType;
    public List<String> snmpApdus;
    public long pollIntervalMillis;

    public String getCommandId() {
        return commandId;
    }

    public SeosCommandType getSeosCommandType() {
        return seosCommandType;
    }

    public List<String> getSnmpApdus() {
        return snmpApdus;
    }

    public long getPollIntervalMillis() {
        return pollIntervalMillis;
    }
}
