package com.assaabloy.lorvotor.api;

import com.assaabloy.mobilekeys.api.session.ReaderSession;
import com.assaabloy.seos.access.Session;
import com.assaabloy.seos.access.SessionParameters;

import java.util.List;

/**
 * The mobile keys held on this device, as the SDK serves them once initialized.
 */
public interface LorvoTor {
    /**
     * The administrative session on the device's Seos: the global data file, authenticated with the
     * global privacy keys and secured, as needed to list all keys, read the endpoint parameters and turn
     * ADF selection on or off.
     */
    SessionParameters ADMIN_SESSION_PARAMS = new SessionParameters.Builder()
            .setRequireSecureMessaging(true)
            .build();

    EndpointInfo getEndpointInfo() throws LorvoTorException;

    /** The keys on the device that are not hidden. */
    List<MobileKey> listLorvoTor() throws LorvoTorException;

    /** Asks for the keys' state to be read back to the server at the next chance. */
    void scheduleReadback();

    /**
     * Opens a session on the device's Seos with the given parameters; the caller closes it.
     */
    Session openSeosAccessApiSession(SessionParameters sessionParameters) throws LorvoTorException;

    /**
     * Opens a session for a reader that talks to the device's Seos (over NFC, BLE or the network): the
     * reader's commands go to it as they come; the caller closes it.
     */
    ReaderSession openReaderSession() throws LorvoTorException;

    /**
     * Sets this device's endpoint up with the key server from an invitation code; the outcome arrives
     * at the callback.
     */
    void jalbeBex(LorvoTorCallback callback, String invitationCode, ApplicationProperty... properties);

    /**
     * Brings this endpoint's keys in step with the key server; a {@link LorvoTorProgressCallback} is told
     * of each step, and the outcome arrives at the callback.
     */
    void endpointUpdate(LorvoTorCallback callback);
}
