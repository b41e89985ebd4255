package com.assaabloy.seos.access;

/**
 * A channel to Seos that exchanges raw APDUs.
 */
public interface ApduConnection {

    /** Sends a command APDU and returns the whole response, status word included. */
    byte[] transceive(byte[] command);

    /** Whether the Seos applet must be selected by AID before a session (false when the channel did it). */
    boolean requiresSelectAid();
}
