package serialization;

/**
 * A JSON block that the API type adapter factory reads and writes; it has no fields.
 */
public final class JsonBlock {
}
