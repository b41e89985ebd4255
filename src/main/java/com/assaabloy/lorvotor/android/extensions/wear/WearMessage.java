/*
 * A message for the wearable, carrying a path, a state flag and a byte payload. Each instance gets
 * a random UUID, and equality and hashing use only that id, so two messages with the same path and
 * payload are still distinct. Payload bytes are copied on the way in and out.
 */
package com.assaabloy.lorvotor.android.extensions.wear;

import java.nio.ByteBuffer;
import java.util.Arrays;
import java.util.UUID;

public class WearMessage {

    private final UUID id;
    private final String path;
    private final boolean state;
    /**
     * Not final because setContent() swaps in a new four-byte array.
     */
    private byte[] content;

    public WearMessage(final String path, final boolean state) {
        this(path, state, new byte[]{ });
    }

    public WearMessage(final String path, final boolean state, final int content) {
        this.state = state;
        this.id = UUID.randomUUID();
        this.path = path;
        // ByteBuffer writes big-endian, so 1 becomes [0, 0, 0, 1] and 258 becomes [0, 0, 1, 2].
        this.content = ByteBuffer.allocate(4).putInt(content).array();
    }

    private WearMessage(final String path, final boolean state, final byte[] content) {
        this.state = state;
        this.id = UUID.randomUUID();
        this.path = path;
        this.content = Arrays.copyOf(content, content.length);
    }

    public String path() {
        return this.path;
    }

    public byte[] content() {
        return Arrays.copyOf(content, content.length);
    }

    public void setContent(final int content) {
        this.content = ByteBuffer.allocate(4).putInt(content).array();
    }

    @Override
    public boolean equals(final Object other) {
        boolean isEqual = false;

        if (other != null) {
            final Class otherClass = other.getClass();
            // Requires an exact class match, so a subclass instance is never equal to a
            // WearMessage.
            if (WearMessage.class == otherClass) {
                isEqual = (this == other || this.id.equals(((WearMessage) other).id));
            }
        }

        return isEqual;
    }

    @Override
    public int hashCode() {
        return id.hashCode();
    }

    @Override
    public String toString() {
        return "WearMessage{" +
                "id=" + id +
                ", path='" + path + '\'' +
                ", content=" + Arrays.toString(content) +
                '}';
    }

    public boolean isStateMessage() {
        return state;
    }

    /**
     * Routes the indirect calls of the wear trigger handler: 0 isStateMessage.
     */
    public static Object dispatch(final Object[] args, final int first, final int second, final int hash) {
        return ((WearMessage) args[0]).isStateMessage();
    }

}
