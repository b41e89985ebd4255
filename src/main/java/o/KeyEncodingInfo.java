/*
 * Describes an encoded key: version, format, length, count, and public and private encodings, most
 * of which can fail to encode.
 */
package o;

public interface KeyEncodingInfo
{
    int getVersion();

    int getFormat();

    byte[] getEncodedPrivate()
            throws encoding.EncodingException;

    int getLength();

    byte[] getEncodedPublic()
            throws encoding.EncodingException;

    int getCount()
            throws encoding.EncodingException;
}
