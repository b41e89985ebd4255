package com.assaabloy.seos.access.commands;

import com.assaabloy.seos.access.apdu.ApduCommand;
import com.assaabloy.seos.access.apdu.SeosApduFactory;
import com.assaabloy.seos.access.domain.SelectionResult;

/**
 * Selects the global data file without privacy protection and without reading the selection result.
 */
class SelectGdf extends VoidResultCommand {

    @Override
    public ApduCommand createCommand(SelectionResult selectionResult) {
        return SeosApduFactory.selectAdf((byte) 0x00, (byte) 0x00, new byte[0]);
    }

    @Override
    public boolean supportsSecureMessaging() {
        return false;
    }
}
