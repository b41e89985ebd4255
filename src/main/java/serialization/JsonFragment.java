package serialization;

/**
 * A JSON fragment that the API type adapter factory reads and writes; it has no fields.
 */
public final class JsonFragment {
}
