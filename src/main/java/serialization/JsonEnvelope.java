package serialization;

/**
 * A JSON envelope that the API type adapter factory reads and writes; it has no fields.
 */
public final class JsonEnvelope {
}
