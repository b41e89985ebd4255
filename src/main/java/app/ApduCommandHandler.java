/*
 * Abstract contract for APDU exchange: send a command byte with data through an ApduContext,
 * select an applet, and encrypt or decrypt a byte range into an output buffer, each able to fail
 * with ApduException.
 */
package app;

import card.apdu.ApduException;

public abstract class ApduCommandHandler
{

    public ApduCommandHandler()
    {
    }

    public abstract void sendApdu(ApduContext apducontext, byte byte0, byte abyte0[], short word0)
        throws ApduException;

    public abstract void selectApplet(ApduContext apducontext, byte byte0)
        throws ApduException;

    public abstract short encrypt(byte abyte0[], short word0, short word1, byte abyte1[], short word2)
        throws ApduException;

    public abstract short decrypt(byte abyte0[], short word0, short word1, byte abyte1[], short word2)
        throws ApduException;
}
