/*
 * Holds a block engine, a cloned copy of the input bytes, a size and a buffer. The private
 * constructor fixes size at 128 whatever length it gets and sets buffer by cloning null.
 */
package o;

public final class KeyedBlock implements BlockProvider
{
    public BlockEngine builder;
    public byte[] data;
    public byte[] buffer;
    public int size;
    
    private KeyedBlock(BlockEngine secretFlag, int length, byte[] input)
    {
        this.builder = secretFlag;
        this.data = ArrayUtil.cloneBytes(input);
        this.size = 128;
        this.buffer = ArrayUtil.cloneBytes((byte[]) null);
    }
    
    public KeyedBlock(BlockEngine secretFlag, byte[] input)
    {
        this(secretFlag, 128, input);
    }
}
