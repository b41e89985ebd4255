/*
 * Runs symmetric mutual authentication over a session. Each attempt first asks for a challenge,
 * then sends the mutual-authentication command built from the keyset, that challenge and the
 * selection result. authenticate makes one attempt, plus one more when rollover is set and the
 * first did not succeed, and turns a final failure into a SessionException. A refused challenge
 * throws at once, with no retry even under rollover.
 */
package com.assaabloy.seos.access.auth;

import com.assaabloy.seos.access.Session;
import com.assaabloy.seos.access.SessionException;
import com.assaabloy.seos.access.commands.CommandResult;
import com.assaabloy.seos.access.commands.SelectionCommands;
import com.assaabloy.seos.access.crypto.SymmetricKeyPair;
import com.assaabloy.seos.access.domain.KeyNumber;
import com.assaabloy.seos.access.domain.SelectionResult;
import com.assaabloy.seos.access.internal.secure.AuthenticationResponse;
import com.assaabloy.seos.access.internal.util.DataValidator;

/**
 * Challenge and mutual authentication with symmetric keys. With rollover a refused authentication is tried
 * once more with a fresh challenge.
 */
class SymmetricAuthentication extends MutualAuthenticationTemplate {

    private final Session session;
    private final SymmetricAuthenticationKeyset keyset;
    private final SelectionResult selectionResult;
    private final boolean rollover;

    SymmetricAuthentication(Session session, SymmetricKeyPair keys, AuthenticationKeyset keyset,
                            SelectionResult selectionResult, boolean rollover) {
        DataValidator.notNull(session, "session");
        DataValidator.notNull(keyset, "keyset");
        this.session = session;
        // When explicit keys are given, a new keyset is built from them, taking its number from
        // the given keyset's reference and treating bit 0x80 of that reference as the global flag.
        // Without keys, the given keyset must itself be a SymmetricAuthenticationKeyset, or the
        // cast throws ClassCastException.
        this.keyset = keys != null ? new SymmetricAuthenticationKeyset(KeyNumber.fromKeyReference(keyset.keyReference()),
                (keyset.keyReference() & 0x80) != 0, keys.encryptionKey().encoded(), keys.macKey().encoded()) : (SymmetricAuthenticationKeyset) keyset;
        this.selectionResult = selectionResult;
        this.rollover = rollover;
    }

    @Override
    public AuthenticationResponse authenticate() {
        CommandResult<AuthenticationResponse> result = attempt();
        // Only a failed mutual authentication triggers the retry, and the second attempt fetches a
        // fresh challenge because attempt always starts with one.
        if (result.status() != CommandResult.Status.SUCCESS && rollover) {
            result = attempt();
        }
        if (result.status() != CommandResult.Status.SUCCESS) {
            throw new SessionException(SessionException.Phase.AUTHENTICATION,
                    "Mutual authentication refused: " + result.statusWord());
        }
        return result.responseData();
    }

    private CommandResult<AuthenticationResponse> attempt() {
        CommandResult<byte[]> challenge = session.execute(SelectionCommands.generalAuthenticateGetChallenge(keyset));
        if (challenge.status() != CommandResult.Status.SUCCESS) {
            throw new SessionException(SessionException.Phase.AUTHENTICATION,
                    "Challenge refused: " + challenge.statusWord());
        }
        return session.execute(SelectionCommands.generalAuthenticateMutualAuthentication(keyset,
                challenge.responseData(), selectionResult, false));
    }
}
