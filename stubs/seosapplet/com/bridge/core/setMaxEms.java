package com.bridge.core;

// Stand-in for the device's Seos applet, the card program that the vault (storage2.ApduChannel) installs on its
// Java Card runtime. The applet is not in the tree and would outgrow all its callers, so it is not rebuilt here:
// compiled with the app (the build copies stubs/seosapplet into target/build-src), it registers, answers its
// selection, and answers any other command with "instruction not supported".

import app.ApduCommand;
import javacard.framework.APDU;
import javacard.framework.ISO7816;
import javacard.framework.ISOException;

/**
 * The vault's Seos applet, installed by ApduChannel's install callback with the vault key as its applet data.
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
