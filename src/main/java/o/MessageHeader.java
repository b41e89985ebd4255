/*
 * MessagePart subtype that only holds mutable integer header fields, with no behaviour of its own.
 */
package o;

public final class MessageHeader extends MessagePart {
    public int flags;
    public int length;
    public int count;
    public int offset;
}
