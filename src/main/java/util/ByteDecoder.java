package util;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

/**
 * Text of a key's metadata value (OrigoKeyMetadata's tags 13, 14 and 18): the value's bytes as UTF-8 text, or,
 * where the key's metadata marks its values (tag 17), the UTF-8 text carried in URL-safe Base64.
 */
public final class ByteDecoder {
    private ByteDecoder() {
    }

    public static String decodeRaw(byte[] bytes) {
        return new String(bytes, StandardCharsets.UTF_8);
    }

    public static String decodeSafe(byte[] bytes) {
        return new String(Base64.getUrlDecoder().decode(bytes), StandardCharsets.UTF_8);
    }
}
