package o;

import javacard.framework.AID;
import javacard.framework.Applet;
import javacard.framework.SystemException;

/**
 * The card simulator the vault runs its applets on. Only fetchInstanceId, getInstanceId and
 * handleResponse declare SystemException.
 */
public abstract interface CardSimulator {
    Applet wrapSpec(AID decoration);

    void setFlag(byte flag);

    AID decodeBytes(byte[] data, byte type);

    ResponseApdu fetchInstanceId(AID decoration) throws SystemException;

    ResponseApdu getInstanceId(CommandApdu apdu) throws SystemException;

    AID handleResponse(AID decoration, AppletInstaller installer, byte[] data, byte type)
            throws SystemException;

    void reset();
}
