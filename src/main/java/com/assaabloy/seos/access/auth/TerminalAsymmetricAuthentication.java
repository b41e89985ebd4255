/*
 * Relays an ECC key exchange between a terminal session and a card session, and ends with the
 * session crypto that the terminal returns. The messages strictly alternate: an empty request to
 * the terminal yields its ephemeral data, the card answers that, the terminal answers the card,
 * and the card's confirmation goes back to the terminal. Each step strips the status word from the
 * response and passes only the data on. Any refused step throws a SessionException and stops the
 * chain.
 */
package com.assaabloy.seos.access.auth;

import com.assaabloy.seos.access.Session;
import com.assaabloy.seos.access.SessionException;
import com.assaabloy.seos.access.TerminalAkeParameters;
import com.assaabloy.seos.access.apdu.ApduResult;
import com.assaabloy.seos.access.commands.CommandResult;
import com.assaabloy.seos.access.commands.Commands;
import com.assaabloy.seos.access.crypto.SymmetricKeyPair;
import com.assaabloy.seos.access.internal.secure.AuthenticationResponse;
import com.assaabloy.seos.access.internal.util.DataValidator;

/**
 * ECC key exchange in terminal mode: the terminal (over its own session) and the card run the exchange of
 * {@link AsymmetricAuthentication}; this side relays each message and at the end takes the session keys from
 * the terminal.
 */
class TerminalAsymmetricAuthentication extends MutualAuthenticationTemplate {

    private final Session terminalSession;
    private final Session cardSession;
    private final TerminalAkeParameters parameters;

    TerminalAsymmetricAuthentication(Session terminalSession, SymmetricKeyPair keys, Session cardSession,
                                     TerminalAkeParameters parameters) {
        DataValidator.notNull(terminalSession, "terminalSession");
        DataValidator.notNull(cardSession, "cardSession");
        DataValidator.notNull(parameters, "parameters");
        this.terminalSession = terminalSession;
        this.cardSession = cardSession;
        this.parameters = parameters;
    }

    @Override
    public AuthenticationResponse authenticate() {
        boolean global = parameters.globalKeys();
        // An empty payload starts the exchange on the terminal side.
        byte[] terminalEphemeral = toTerminal(new byte[0]);
        byte[] cardEphemeral = toCard(terminalEphemeral);
        byte[] readerAuthentication = toTerminal(cardEphemeral);
        byte[] cardConfirmation = toCard(readerAuthentication);
        // The terminal, not this side, checks the card confirmation and supplies the session
        // crypto.
        CommandResult<Object> crypto = terminalSession.execute(
                Commands.akeSessionCrypto(cardConfirmation, parameters.terminalKeyNumber(), global));
        check(crypto, "Terminal refused the card confirmation");
        // The response data is typed Object; if it is of any other type, this cast throws
        // ClassCastException.
        return (AuthenticationResponse) crypto.responseData();
    }

    private byte[] toTerminal(byte[] data) {
        CommandResult<byte[]> result = terminalSession.execute(Commands.akeCertificateExchangeToTerminal(data,
                parameters.terminalKeyNumber(), parameters.globalKeys()));
        check(result, "Terminal refused the key exchange");
        return dataOf(result.responseData());
    }

    private byte[] toCard(byte[] data) {
        CommandResult<byte[]> result = cardSession.execute(Commands.akeEphemeralExchangeToCard(data,
                parameters.cardKeyNumber(), parameters.globalKeys()));
        check(result, "Card refused the key exchange");
        return dataOf(result.responseData());
    }

    private static byte[] dataOf(byte[] response) {
        // The ApduResult constructor rejects responses shorter than two bytes, so a truncated
        // answer throws IllegalArgumentException here.
        return new ApduResult(response).data();
    }

    /**
     * Only SUCCESS passes. The message names the refusing side and the status word, for example
     * "Card refused the key exchange: 6982".
     */
    private static void check(CommandResult<?> result, String message) {
        if (result.status() != CommandResult.Status.SUCCESS) {
            throw new SessionException(SessionException.Phase.AUTHENTICATION, message + ": " + result.statusWord());
        }
    }
}
