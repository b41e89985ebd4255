package app;

import card.apdu.ApduException;

public final class ApduBuffer {

    // Where data is temporary held until it is copied.
    byte[] buffer;
    boolean written = false;
    private byte type;

    public ApduBuffer() {
        this((byte) 0);
    }

    // @Param type
    //        - 1 or 2: the buffer is allocated through ByteArrays
    //        - any other value: the buffer is a plain byte array
    public ApduBuffer(byte type) {
        this.type = type;
    }


    // Copies data to the start of the buffer, allocating the buffer on first use.
    // @Param data - the byte array
    // @Param offset - the start offset in the byte array
    // @Param length - the byte length to be copied
    public final void append(byte[] data, short offset, short length) {
        if (buffer == null) {
            switch (type) {
                case 1:
                    buffer = ByteArrays.allocate(length, (byte) 2);
                    break;
                case 2:
                    buffer = ByteArrays.allocate(length, (byte) 2);
                    break;
                default:
                    buffer = new byte[length];
            }

        }

        ByteUtils.copy(data, offset, buffer, (short) 0, length);
        written = true;
    }


    // Converts the data stored in the buffer into a byte array and then returns the created byte array.
    // Return A byte array that contains the data stored in the buffer.
    public final byte[] toByteArray() {
        if (!written) {
            throw new ApduException((short) 2);
        }
        byte[] result = ByteArrays.allocate((short) buffer.length, (byte) 1);
        copyTo(result, (short) 0);
        return result;
    }


    // @Param dest
    //      - the destination byte array
    // @Param offset
    //      - the start offset in the destination byte array
    // @Returns
    //      Number of written bytes
    public final short copyTo(byte[] dest, short offset) {
        if (!written) {
            throw new ApduException((short) 2);
        }
        if (dest.length - offset < buffer.length) {
            throw new ApduException((short) 1);
        }

        ByteUtils.copy(buffer, (short) 0, dest, offset, (short) buffer.length);
        return (short) buffer.length;
    }
}
