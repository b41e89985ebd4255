/*
 * Writes typed values to an int index: long, string, null, byte array or double. Being Closeable,
 * it needs closing after use.
 */
package o;

import java.io.Closeable;

public interface ValueWriter extends Closeable
{
    void writeLong(final int index, final long value);
    
    void writeString(final int index, final String value);
    
    void writeNull(final int index);
    
    void writeBytes(final int index, final byte[] value);
    
    void writeDouble(final int index, final double value);
}
