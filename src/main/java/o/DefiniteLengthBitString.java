/*
 * Holds a bit string's contents and writes them as one primitive encoding. encodedLength and
 * encode both work from the same contents array and honor withTag.
 */
package o;

import java.io.IOException;

/**
 * Bit string written as a primitive encoding with tag 3.
 */
public final class DefiniteLengthBitString extends BitStringBase {
    DefiniteLengthBitString(byte[] contents) {
        super(contents, false);
    }

    @Override
    int encodedLength(boolean withTag) {
        return EncodingOutputStream.lengthOfEncoding(withTag, this.contents.length);
    }

    @Override
    void encode(EncodingOutputStream out, boolean withTag) throws IOException {
        out.writeEncoding(withTag, 3, this.contents);
    }

    @Override
    boolean encodeConstructed() {
        return false;
    }

    @Override
    EncodedPrimitive toDLObject() {
        return this;
    }
}
