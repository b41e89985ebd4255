/*
 * Drives one session over an ApduConnection. establishSession selects through the parameters'
 * Select and authenticates, and it keeps the resulting channel only when the constructor asked for
 * secure messaging. resumeSession restores a selection and a channel without sending anything.
 * Selection and later commands go through execute, which wraps and unwraps them when a channel is
 * set and the command allows it, and then through transmit, which splits long data. The selection
 * result and the channel are shared state that each establishment replaces.
 */
package com.assaabloy.seos.access;

import com.assaabloy.seos.access.apdu.ApduCommand;
import com.assaabloy.seos.access.apdu.ApduResult;
import com.assaabloy.seos.access.auth.MutualAuthenticationFactory;
import com.assaabloy.seos.access.auth.SymmetricAuthenticationKeyset;
import com.assaabloy.seos.access.commands.Command;
import com.assaabloy.seos.access.commands.CommandResult;
import com.assaabloy.seos.access.crypto.SessionEstablishmentResult;
import com.assaabloy.seos.access.crypto.SymmetricKeyPair;
import com.assaabloy.seos.access.domain.KeyNumber;
import com.assaabloy.seos.access.domain.SelectionResult;
import com.assaabloy.seos.access.internal.secure.AuthenticationResponse;
import com.assaabloy.seos.access.internal.util.DataValidator;
import com.assaabloy.seos.access.util.SeosException;

import java.util.Arrays;

/**
 * A session over an {@link ApduConnection}: selection, optional mutual authentication and, once
 * authenticated with secure messaging asked for, every command that allows it wrapped by the secure channel.
 * Command data longer than one APDU is sent in chained APDUs.
 */
public class SessionImpl implements Session {

    /**
     * The most data bytes one APDU carries; longer data is chained.
     */
    private static final int MAX_APDU_DATA = 255;

    private final ApduConnection connection;
    private final boolean secureMessaging;
    private SelectionResult selectionResult;
    private AuthenticationResponse secureChannel;
    private boolean open = true;

    public SessionImpl(ApduConnection connection, boolean secureMessaging) {
        DataValidator.notNull(connection, "connection");
        this.connection = connection;
        this.secureMessaging = secureMessaging;
    }

    @Override
    public <T> CommandResult<T> execute(Command<T> command) {
        if (!open) {
            throw new IllegalStateException("Session is closed");
        }
        // selectionResult is null during the first selection and holds the previous result during
        // a reselect.
        ApduCommand apdu = command.createCommand(selectionResult);
        boolean protect = secureChannel != null && command.supportsSecureMessaging();
        // The status check below reads the unwrapped response.
        byte[] response = protect ? secureChannel.unwrap(transmit(secureChannel.wrap(apdu))) : transmit(apdu);
        ApduResult result = new ApduResult(response);
        if (!result.status().isSuccess()) {
            return CommandResult.failure(result.status());
        }
        return CommandResult.success(command.parseResponse(response));
    }

    void establishSession(SessionParameters parameters, TerminalAkeParameters ake) {
        DataValidator.notNull(parameters, "parameters");
        // Cleared so the selection goes unwrapped and authentication runs without the previous
        // channel; it stays null if establishment fails.
        secureChannel = null;
        CommandResult<SelectionResult> selection;
        try {
            selection = execute(parameters.selection().command(parameters.privacyKeyset()));
        } catch (SessionException e) {
            throw e;
        } catch (SeosException | IllegalArgumentException e) {
            throw new SessionException(SessionException.Phase.SELECT_ADF, "Selection answer unreadable", e);
        }
        if (selection.status() != CommandResult.Status.SUCCESS) {
            throw new SessionException(SessionException.Phase.SELECT_ADF, "Selection refused: " + selection.statusWord());
        }
        selectionResult = selection.responseData();
        AuthenticationResponse established;
        try {
            established = authenticate(parameters, ake);
        } catch (SessionException e) {
            throw e;
        } catch (SeosException | IllegalArgumentException e) {
            throw new SessionException(SessionException.Phase.AUTHENTICATION, "Authentication failed", e);
        }
        // Without secure messaging, a channel from authentication is dropped and the session stays
        // plain; with secure messaging, having no channel is an error.
        if (established != null && secureMessaging) {
            secureChannel = established;
        } else if (secureMessaging) {
            throw new SessionException(SessionException.Phase.SECURE_MESSAGING, "No keys for secure messaging");
        }
    }

    /**
     * Returns the channel from terminal AKE when given, else from the explicit keyset, else from a
     * keyset built from the privacy keys when secure messaging is wanted; returns null when none
     * of these applies.
     */
    private AuthenticationResponse authenticate(SessionParameters parameters, TerminalAkeParameters ake) {
        if (ake != null) {
            return MutualAuthenticationFactory.createTerminalAuthentication(ake.terminalSession(), null, this, ake)
                    .authenticate();
        }
        SymmetricAuthenticationKeyset keyset = parameters.authenticationKeyset();
        if (keyset == null && secureMessaging) {
            SymmetricKeyPair privacyKeys = parameters.privacyKeyset().privacyKeys(selectionResult.encryptionAlgorithm());
            if (privacyKeys == null) {
                return null;
            }
            byte keyReference = parameters.privacyKeyset().keyReference();
            // Bit 7 of the key reference sets the flag: 0x81 gives true and 0x01 gives false.
            keyset = new SymmetricAuthenticationKeyset(KeyNumber.fromKeyReference(keyReference), (keyReference & 0x80) != 0,
                    privacyKeys.encryptionKey().encoded(), privacyKeys.macKey().encoded());
        }
        if (keyset == null) {
            return null;
        }
        return MutualAuthenticationFactory.createTemplate(true, this,
                keyset.authenticationKeys(selectionResult.encryptionAlgorithm()), keyset, selectionResult, false, false,
                false).authenticate();
    }

    void resumeSession(SelectionResult selectionResult, SessionEstablishmentResult establishmentResult,
                       boolean secureMessaging) {
        DataValidator.notNull(selectionResult, "selectionResult");
        this.selectionResult = selectionResult;
        // A channel is restored only when secure messaging is asked for and a result is given;
        // otherwise commands go unwrapped.
        this.secureChannel = secureMessaging && establishmentResult != null ? establishmentResult.sessionCrypto() : null;
    }

    @Override
    public void reSelect(SessionParameters parameters) throws SessionException {
        // No terminal AKE is passed here, so only symmetric or privacy-key authentication is
        // redone.
        establishSession(parameters, null);
    }

    @Override
    public SelectionResult selectionResult() {
        return selectionResult;
    }

    @Override
    public boolean isOpen() {
        return open;
    }

    @Override
    public void close() {
        // The connection itself is left open; after this call, execute throws.
        open = false;
        secureChannel = null;
    }

    private byte[] transmit(ApduCommand apdu) {
        byte[] data = apdu.getData();
        if (data.length <= MAX_APDU_DATA) {
            return connection.transceive(apdu.toBytes());
        }
        byte[] response = null;
        // For example, 600 data bytes go as parts of 255, 255 and 90 bytes, with more set true for
        // the first two; the last response is returned.
        for (int offset = 0; offset < data.length; offset += MAX_APDU_DATA) {
            boolean more = offset + MAX_APDU_DATA < data.length;
            ApduCommand part = apdu.copyWithoutData(apdu.usesSecureMessaging(), more);
            part.setData(Arrays.copyOfRange(data, offset, Math.min(data.length, offset + MAX_APDU_DATA)));
            response = connection.transceive(part.toBytes());
            // A refused middle part stops the chain, and its response is returned.
            if (more && !new ApduResult(response).status().isSuccess()) {
                return response;
            }
        }
        return response;
    }
}
