/*
 * Converts lists of byte chunks to a comma-joined Base64 text and to its UTF-8 bytes, and back
 * again: encodeChunks is encode followed by UTF-8 encoding, and decodeChunks undoes encodeChunks.
 */
package com.assaabloy.mobilekeys.api.internal.util;

import java.io.UnsupportedEncodingException;

import org.bouncycastle.util.encoders.Base64;

/**
 * Joins byte chunks into one text, each chunk Base64-encoded and separated by a comma, and splits such a text again.
 */
public final class CryptoUtils {
    private static final String SEPARATOR = ",";
    private static final String CHARSET = "UTF-8";

    private CryptoUtils() {
    }

    /**
     * Chunk order is kept, and Base64 never produces a comma, so the separator cannot clash with
     * chunk content; {{0x01},{0x02,0x03}} gives "AQ==,AgM=", and zero chunks give an empty text.
     */
    public static String encode(byte[][] chunks) {
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < chunks.length; i++) {
            if (i > 0) {
                builder.append(SEPARATOR);
            }
            builder.append(Base64.toBase64String(chunks[i]));
        }
        return builder.toString();
    }

    public static byte[] encodeChunks(byte[][] chunks) throws UnsupportedEncodingException {
        return encode(chunks).getBytes(CHARSET);
    }

    public static byte[][] decodeChunks(byte[] bytes) throws UnsupportedEncodingException {
        String text = new String(bytes, CHARSET);
        // Empty text means zero chunks, and a single empty chunk also decodes this way.
        if (text.isEmpty()) {
            return new byte[0][];
        }
        // The limit -1 keeps trailing empty fields, so "AQ==," yields two chunks, the second from
        // an empty field.
        String[] fields = text.split(SEPARATOR, -1);
        byte[][] chunks = new byte[fields.length][];
        for (int i = 0; i < fields.length; i++) {
            chunks[i] = Base64.decode(fields[i]);
        }
        return chunks;
    }
}
