/*
 * Abstract byte-array processor: prepare from a buffer offset, then process an input range into
 * output.
 */
package app;

public abstract class BufferProcessor {
    public abstract void prepare(byte[] data, short offset);

    public abstract short process(byte[] input, short inputOffset, short inputLength, byte[] output, short outputOffset);
}
