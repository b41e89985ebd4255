/*
 * Abstract base that pairs request handling with decoding a byte range into an output array.
 */
package app;

import apdu.errors.ApduException;

public abstract class ByteDecoder {
    public abstract void handle(Request request) throws ApduException;

    public abstract short decode(byte[] input, short offset, short length, byte[] output) throws ApduException;
}
