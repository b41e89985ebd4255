/*
 * Contract for an APDU handler: read one message byte, or process a filled buffer.
 */
package o;

import b.e.ApduException;

public interface ApduProcessor extends EmojiMarker {

    byte readByte(byte[] message, short index) throws ApduException;
    
    void process(byte[] buffer, short length) throws ApduException, NullPointerException,
            java.lang.ArrayIndexOutOfBoundsException;
    
}
