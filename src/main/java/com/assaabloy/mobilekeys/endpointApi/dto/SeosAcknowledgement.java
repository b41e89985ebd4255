package com.assaabloy.mobilekeys.endpointApi.dto;

import java.util.List;

/**
 * The endpoint's answer to a server command: its status and the response APDUs, hex encoded.
 */
public class SeosAcknowledgement {
    public String acknowledgement;
    public CommandStatus commandStatus;
    public List<String> responseApdus;

    public void setCommandStatus(CommandStatus commandStatus) {
        this.commandStatus = commandStatus;
    }

    public SeosAcknowledgement withCommandStatus(CommandStatus commandStatus) {
        this.commandStatus = commandStatus;
        return this;
    }

    public SeosAcknowledgement withResponseApdus(List<String> responseApdus) {
        this.responseApdus = responseApdus;
        return this;
    }
}
