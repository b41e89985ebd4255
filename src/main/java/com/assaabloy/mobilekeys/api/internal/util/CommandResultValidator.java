package com.assaabloy.mobilekeys.api.internal.util;

import com.assaabloy.mobilekeys.api.secureelement.SecureElementException;
import com.assaabloy.seos.access.commands.CommandResult;

/**
 * Turns a failed vault command into an exception naming what was attempted and the status word the vault gave.
 */
public final class CommandResultValidator {
    private CommandResultValidator() {
    }

    public static void validate(CommandResult<?> result, String message) {
        if (result.status() != CommandResult.Status.SUCCESS) {
            throw new SecureElementException(message + " (" + result.statusWord() + ")");
        }
    }
}
