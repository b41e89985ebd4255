package serialization;

/**
 * A JSON record that the API type adapter factory reads and writes; it has no fields.
 */
public final class JsonRecord {
}
