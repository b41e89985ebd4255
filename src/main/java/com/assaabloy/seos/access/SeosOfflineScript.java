package com.assaabloy.seos.access;

import com.assaabloy.seos.access.commands.Command;
import com.assaabloy.seos.access.commands.SelectionCommands;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The state of each APDU of an offline script: null for a data command, the pseudo-random authentication
 * command for the APDU that authenticates.
 */
public final class SeosOfflineScript {

    private final List<Command<?>> commandStates;

    public SeosOfflineScript(ScriptParameters parameters) {
        List<Command<?>> states = new ArrayList<>(Collections.<Command<?>>nCopies(parameters.commandCount(), null));
        states.set(parameters.authenticationIndex(), SelectionCommands.generalAuthenticatePseudoRandomAuthentication(
                parameters.keyset(), parameters.counter(), parameters.selectionResult(), false));
        this.commandStates = Collections.unmodifiableList(states);
    }

    public List<Command<?>> commandStates() {
        return commandStates;
    }
}
