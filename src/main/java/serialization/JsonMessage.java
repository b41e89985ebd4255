package serialization;

/**
 * A JSON message that the API type adapter factory reads and writes; it has no fields.
 */
public final class JsonMessage {
}
