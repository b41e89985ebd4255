package serialization;

/**
 * A JSON section that the API type adapter factory reads and writes; it has no fields.
 */
public final class JsonSection {
}
