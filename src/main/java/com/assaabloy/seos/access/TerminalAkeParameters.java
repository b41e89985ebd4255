package com.assaabloy.seos.access;

import com.assaabloy.seos.access.domain.KeyNumber;
import com.assaabloy.seos.access.internal.util.DataValidator;

/**
 * ECC key exchange in terminal mode: a terminal (reached through its own session) runs the exchange with
 * the card, this side relays it and receives the session keys from the terminal.
 */
public final class TerminalAkeParameters {

    private final SessionParameters cardSessionParameters;
    private final Session terminalSession;
    private final KeyNumber cardKeyNumber;
    private final KeyNumber terminalKeyNumber;
    private final boolean globalKeys;

    public TerminalAkeParameters(SessionParameters cardSessionParameters, Session terminalSession,
                                 KeyNumber cardKeyNumber, KeyNumber terminalKeyNumber, boolean globalKeys) {
        DataValidator.notNull(cardSessionParameters, "cardSessionParameters");
        DataValidator.notNull(terminalSession, "terminalSession");
        DataValidator.notNull(cardKeyNumber, "cardKeyNumber");
        DataValidator.notNull(terminalKeyNumber, "terminalKeyNumber");
        this.cardSessionParameters = cardSessionParameters;
        this.terminalSession = terminalSession;
        this.cardKeyNumber = cardKeyNumber;
        this.terminalKeyNumber = terminalKeyNumber;
        this.globalKeys = globalKeys;
    }

    /** Selection and privacy for the card side. */
    public SessionParameters getCardSessionParameters() {
        return cardSessionParameters;
    }

    public Session terminalSession() {
        return terminalSession;
    }

    public KeyNumber cardKeyNumber() {
        return cardKeyNumber;
    }

    public KeyNumber terminalKeyNumber() {
        return terminalKeyNumber;
    }

    public boolean globalKeys() {
        return globalKeys;
    }
}
