/*
 * Copies the first five longs of src into dst at offset through offset + 4.
 */
package o;

public abstract class LongArrays
{
    public static void copyFiveLongs(long src[], long dst[], int offset)
    {
        dst[offset] = src[0];
        dst[offset + 1] = src[1];
        dst[offset + 2] = src[2];
        dst[offset + 3] = src[3];
        dst[offset + 4] = src[4];
    }
}
