package com.assaabloy.mobilekeys.api.secureelement;

/**
 * What an uninstall finished later must still send to the server: the command it answers and the acknowledgement.
 */
public final class AsynchronousUninstallParameters {
    public final String commandId;
    public final String acknowledgement;

    public AsynchronousUninstallParameters(String commandId, String acknowledgement) {
        this.commandId = commandId;
        this.acknowledgement = acknowledgement;
    }
}
