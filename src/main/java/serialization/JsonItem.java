package serialization;

/**
 * A JSON item that the API type adapter factory reads and writes; it has no fields.
 */
public final class JsonItem {
}
