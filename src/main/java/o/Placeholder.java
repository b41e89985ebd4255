package o;

/**
 * Holds one shared invokeforInline constant, EMPTY_BYTE_STRING, for any implementer to use.
 */
public interface Placeholder {

    invokeforInline EMPTY_BYTE_STRING = new invokeforInline("");
}
