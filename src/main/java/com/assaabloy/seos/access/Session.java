package com.assaabloy.seos.access;

import com.assaabloy.seos.access.commands.Command;
import com.assaabloy.seos.access.commands.CommandResult;
import com.assaabloy.seos.access.domain.SelectionResult;

/**
 * An open session with a selected ADF of Seos, secured when it was opened so.
 */
public interface Session {

    <T> CommandResult<T> execute(Command<T> command);

    /** Selects (and authenticates) again on the same connection. */
    void reSelect(SessionParameters parameters) throws SessionException;

    SelectionResult selectionResult();

    boolean isOpen();

    void close();
}
