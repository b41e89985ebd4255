package com.assaabloy.seos.access.commands;

import com.assaabloy.seos.access.apdu.ApduCommand;
import com.assaabloy.seos.access.domain.SelectionResult;

/**
 * One exchange with Seos: the APDU to send and how to read a successful response.
 *
 * @param <T> type of the parsed response
 */
public interface Command<T> {

    ApduCommand createCommand(SelectionResult selectionResult);

    /** @param response the whole response of a successful exchange: data and status word 90 00 */
    T parseResponse(byte[] response);

    /** Whether the command goes through secure messaging when the session has it. */
    boolean supportsSecureMessaging();
}
