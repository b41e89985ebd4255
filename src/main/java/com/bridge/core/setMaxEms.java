package com.bridge.core;

import app.ApduCommand;
import javacard.framework.APDU;
import javacard.framework.ISO7816;
import javacard.framework.ISOException;

/**
 * The vault's Seos applet, installed by ApduChannel's install callback with the vault key as its applet
 * data. The Seos commands themselves stand in no file of the tree: the applet registers and answers its
 * selection, and any other command with "instruction not supported".
 */
public final class setMaxEms extends ApduCommand {

    public static void setMaxEms(byte[] parameters, short offset) {
        new setMaxEms().write(parameters, (short) (offset + 1), parameters[offset]);
    }

    @Override
    public final void process(APDU target) throws ISOException {
        if (canWrite()) {
            return;
        }
        ISOException.throwIt(ISO7816.SW_INS_NOT_SUPPORTED);
    }
}
