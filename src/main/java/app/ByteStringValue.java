/*
 * Holds a raw MessagePack value as a byte array and reads it back either as bytes or as strictly
 * decoded UTF-8 text. Equality and hashing go by the byte contents, so it equals any raw message
 * value with the same bytes. getEmpty hands out one shared empty instance.
 */
package app;

import java.nio.ByteBuffer;
import java.nio.charset.CharacterCodingException;
import java.nio.charset.Charset;
import java.nio.charset.CharsetDecoder;
import java.nio.charset.CodingErrorAction;
import java.util.Arrays;

import org.msgpack.MessageTypeException;

public final class ByteStringValue extends RawValueBase {
    private static ByteStringValue EMPTY = new ByteStringValue(new byte[0], true);
    /**
     * A CharsetDecoder keeps decoding state between calls, so each thread gets its own. REPORT
     * makes malformed or unmappable bytes throw instead of being replaced.
     */
    private static final ThreadLocal<CharsetDecoder> UTF8_DECODER = new ThreadLocal() {
        @Override
        protected final Object initialValue() {
            return Charset.forName("UTF-8").newDecoder().onMalformedInput(CodingErrorAction.REPORT).onUnmappableCharacter(CodingErrorAction.REPORT);
        }
    };
    private byte[] bytes;

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof MessageValue)) {
            return false;
        }
        MessageValue other = (MessageValue) obj;
        if (!other.isRawValue()) {
            return false;
        }
        // Compares contents, not identity, against whatever bytes the other raw value exposes
        // through asByteArray.
        return Arrays.equals(this.bytes, other.asRawValue().asByteArray());
    }

    @Override
    public final int hashCode() {
        return Arrays.hashCode(this.bytes);
    }

    // When omitCopy is set the array is used as is instead of being copied.
    public ByteStringValue(byte[] bytes, boolean omitCopy) {
        if (omitCopy) {
            this.bytes = bytes;
            return;
        }
        this.bytes = new byte[bytes.length];
        System.arraycopy(bytes, 0, this.bytes, 0, bytes.length);
    }

    @Override
    public final byte[] asByteArray() {
        // Returns the held array itself, so writing into it changes this value and its hash code.
        return this.bytes;
    }

    @Override
    public final String asString() {
        CharsetDecoder charsetDecoder = UTF8_DECODER.get();
        try {
            return charsetDecoder.decode(ByteBuffer.wrap(this.bytes)).toString();
        } catch (CharacterCodingException e) {
            throw new MessageTypeException(e);
        }
    }

    public static TextValue getEmpty() {
        return EMPTY;
    }
}
