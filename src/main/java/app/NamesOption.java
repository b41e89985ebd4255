/*
 * Encodes and decodes an option with code 10 that carries a count followed by a run of strings.
 * The array constructor copies the names for sending, and the byte constructor parses a received
 * body. encodeHeader writes the count as two bytes, and encodeNames writes the non-null names with
 * the parent's writeString.
 */
package app;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import protocol.OptionException;

public final class NamesOption extends DataOption {
    private int index;
    private String[] names;

    public NamesOption(String[] names) {
        super((byte) 10);
        if (names != null) {
            this.names = (String[]) names.clone();
        }
    }

    public NamesOption(byte[] data) throws IOException {
        super((byte) 10);
        DataInputStream dataInputStream = new DataInputStream(new ByteArrayInputStream(data));
        this.count = dataInputStream.readUnsignedShort();
        this.index = 0;
        this.names = new String[10];
        boolean done = false;
        // read names until the stream is exhausted
        while (!done) {
            try {
                // Any exception ends the loop, whether it is the end of the data or an eleventh
                // name overflowing the 10-slot array. At most 10 names are kept, and unused slots
                // stay null.
                this.names[this.index++] = readString(dataInputStream);
            } catch (Exception e) {
                done = true;
            }
        }
        dataInputStream.close();
    }

    @Override
    protected final byte computeFlags() {
        // Bit 2 is always set and 8 is added when the option is flagged, giving 10 or 2.
        return (byte) ((this.flagged ? 8 : 0) | 2);
    }

    @Override
    public final byte[] encodeNames() throws OptionException {
        try {
            ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
            DataOutputStream dataOutputStream = new DataOutputStream(byteArrayOutputStream);
            // Null slots are skipped, so a parsed array encodes only the names that were actually
            // read.
            for (String name : this.names) {
                if (name != null) {
                    writeString(dataOutputStream, name);
                }
            }
            dataOutputStream.flush();
            return byteArrayOutputStream.toByteArray();
        } catch (IOException e) {
            throw new OptionException(e);
        }
    }

    @Override
    protected final byte[] encodeHeader() throws OptionException {
        try {
            ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
            DataOutputStream dataOutputStream = new DataOutputStream(byteArrayOutputStream);
            // writeShort keeps the low 16 bits, which matches the unsigned short that the parsing
            // constructor reads.
            dataOutputStream.writeShort(this.count);
            dataOutputStream.flush();
            return byteArrayOutputStream.toByteArray();
        } catch (IOException e) {
            throw new OptionException(e);
        }
    }

    @Override
    public final String toString() {
        StringBuffer stringBuffer = new StringBuffer();
        stringBuffer.append(super.toString());
        stringBuffer.append(" names:[");
        stringBuffer.append("]");
        return stringBuffer.toString();
    }
}
