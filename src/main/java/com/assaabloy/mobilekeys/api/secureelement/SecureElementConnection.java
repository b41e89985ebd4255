package com.assaabloy.mobilekeys.api.secureelement;

import com.assaabloy.seos.access.ApduConnection;
import com.assaabloy.seos.access.apdu.ApduCommand;
import com.assaabloy.seos.access.apdu.ApduResult;

import java.io.IOException;

/**
 * A connection to the secure element that holds the Seos vault: opened for one user at a time, an applet is
 * selected on it and APDUs are exchanged.
 */
public interface SecureElementConnection extends ApduConnection {

    /** How an uninstall request ended. */
    enum UninstallResult {
        OK,
        FAILED,
        ASYNCHRONOUS
    }

    void open() throws IOException;

    boolean isConnectionOpen();

    void select(byte[] aid, boolean needsPriority) throws IOException;

    ApduResult send(ApduCommand command) throws IOException;

    void close();

    boolean removeVault();

    UninstallResult uninstall(AsynchronousUninstallParameters parameters);
}
