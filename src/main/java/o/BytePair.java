/*
 * Holds two byte arrays as public fields, stored by reference without copying.
 */
package o;

public final class BytePair
{

    public byte first[];
    public byte second[];

    public BytePair(byte first[], byte second[])
    {
        this.first = first;
        this.second = second;
    }
}
