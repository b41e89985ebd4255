package serialization;

/**
 * A JSON entity that the API type adapter factory reads and writes; it has no fields.
 */
public final class JsonEntity {
}
