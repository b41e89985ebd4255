package com.assaabloy.seos.access;

import com.assaabloy.seos.access.auth.SymmetricAuthenticationKeyset;
import com.assaabloy.seos.access.domain.SelectionResult;
import com.assaabloy.seos.access.internal.util.DataValidator;

/**
 * What is known about a prepared offline script: its length, which of its APDUs is the pseudo-random
 * mutual authentication, the counter it was prepared for, and the keyset and selection it ran under.
 */
public final class ScriptParameters {

    private final SymmetricAuthenticationKeyset keyset;
    private final SelectionResult selectionResult;
    private final int commandCount;
    private final int authenticationIndex;
    private final int counter;

    public ScriptParameters(SymmetricAuthenticationKeyset keyset, SelectionResult selectionResult, int commandCount,
                            int authenticationIndex, int counter) {
        DataValidator.notNull(keyset, "keyset");
        DataValidator.notNull(selectionResult, "selectionResult");
        DataValidator.between(authenticationIndex, 0, commandCount - 1, "authenticationIndex");
        this.keyset = keyset;
        this.selectionResult = selectionResult;
        this.commandCount = commandCount;
        this.authenticationIndex = authenticationIndex;
        this.counter = counter;
    }

    public SymmetricAuthenticationKeyset keyset() {
        return keyset;
    }

    public SelectionResult selectionResult() {
        return selectionResult;
    }

    public int commandCount() {
        return commandCount;
    }

    public int authenticationIndex() {
        return authenticationIndex;
    }

    public int counter() {
        return counter;
    }
}
