/*
 * Builds a SELECT by AID for the Seos applet. The inherited parse discards the response, and this
 * command turns off the secure messaging that the inherited class enables.
 */
package com.assaabloy.seos.access.commands;

import com.assaabloy.seos.access.apdu.ApduCommand;
import com.assaabloy.seos.access.apdu.SeosApduFactory;
import com.assaabloy.seos.access.domain.SelectionResult;
import com.assaabloy.seos.access.util.SeosConstants;

/**
 * Selects the Seos applet by its AID.
 */
class SelectSeosAID extends VoidResultCommand {

    @Override
    public ApduCommand createCommand(SelectionResult selectionResult) {
        return SeosApduFactory.selectAidCommand(SeosConstants.getSeosAppletAid());
    }

    @Override
    public boolean supportsSecureMessaging() {
        return false;
    }
}
