package serialization;

/**
 * A JSON entry that the API type adapter factory reads and writes; it has no fields.
 */
public final class JsonEntry {
}
