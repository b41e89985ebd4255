package serialization;

/**
 * A JSON document that the API type adapter factory reads and writes; it has no fields.
 */
public final class JsonDocument {
}
