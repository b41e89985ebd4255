package o;

import javacard.framework.AID;
import javacard.framework.Applet;
import javacard.framework.SystemException;

/**
 * The card simulator the vault runs its applets on. Only select, transmit and
 * install declare SystemException.
 */
public abstract interface CardSimulator {
    Applet applet(AID decoration);

    void setProtocol(byte flag);

    AID findAid(byte[] data, byte type);

    ResponseApdu select(AID decoration) throws SystemException;

    ResponseApdu transmit(CommandApdu apdu) throws SystemException;

    AID install(AID decoration, AppletInstaller installer, byte[] data, byte type)
            throws SystemException;

    void reset();
}
