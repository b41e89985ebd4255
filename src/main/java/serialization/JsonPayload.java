package serialization;

/**
 * A JSON payload that the API type adapter factory reads and writes; it has no fields.
 */
public final class JsonPayload {
}
