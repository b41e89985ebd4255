/*
 * Decodes a two-byte connection acknowledgement body into a session-present flag and a return
 * code, and shows both in its text form. The message carries an empty payload and needs no message
 * identifier, so encoding it adds nothing beyond what the base class writes.
 */
package internal;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.IOException;

public final class ConnectAckMessage extends WireMessage {
    private boolean sessionPresent;
    public int returnCode;

    public ConnectAckMessage(byte[] bArr) throws IOException {
        super((byte) 2);
        DataInputStream dataInputStream = new DataInputStream(new ByteArrayInputStream(bArr));
        // Only the lowest bit of the first byte counts: 0x03 gives true and 0x02 gives false.
        this.sessionPresent = (dataInputStream.readUnsignedByte() & 1) == 1;
        // The code is read as unsigned, so it ranges from 0 to 255; an input shorter than two
        // bytes makes DataInputStream throw an EOFException.
        this.returnCode = dataInputStream.readUnsignedByte();
        dataInputStream.close();
    }

    @Override
    public final String toString() {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append(super.toString());
        stringBuilder.append(" session present:");
        stringBuilder.append(this.sessionPresent);
        stringBuilder.append(" return code: ");
        stringBuilder.append(this.returnCode);
        return stringBuilder.toString();
    }

    @Override
    protected final byte[] getPayload() {
        return new byte[0];
    }

    @Override
    public final boolean requiresIdentifier() {
        return false;
    }

    @Override
    public final String getTypeName() {
        return "Con";
    }
}
