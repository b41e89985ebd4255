/*
 * Builds a message of type 6 whose only content is a 16-bit message id, either read from raw bytes
 * or copied from an incoming message's id. The payload is the encoded id, and the flags byte
 * follows the duplicate field.
 */
package app;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.IOException;

public final class MessageIdReply extends WireMessage {
    public MessageIdReply(byte[] data) throws IOException {
        super((byte) 6);
        DataInputStream dataInputStream = new DataInputStream(new ByteArrayInputStream(data));
        // Reads two big-endian bytes as an unsigned value in the range 0 to 65535; any bytes after
        // them are ignored.
        this.msgId = dataInputStream.readUnsignedShort();
        dataInputStream.close();
    }

    @Override // app.WireMessage
    protected final byte getFlags() {
        // bit 8 is set for a duplicate, bit 2 is always set
        return (byte) ((this.duplicate ? 8 : 0) | 2);
    }

    @Override // app.WireMessage
    protected final byte[] getPayload() throws errors.MessageException {
        return encodeMessageId();
    }

    @Override // app.WireMessage
    public final String toString() {
        return new StringBuilder(String.valueOf(super.toString())).append(" msgId ").append(this.msgId).toString();
    }

    public MessageIdReply(IncomingMessage message) {
        super((byte) 6);
        setMessageId(message.getMessageId());
    }
}
