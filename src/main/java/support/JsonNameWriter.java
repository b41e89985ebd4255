package support;

/**
 * Writes the JSON name or enum value that a generated adapter gives by its numeric id.
 */
public interface JsonNameWriter {
    void writeNameId(JsonOutput output, int id);

    void writeValueId(JsonOutput output, int id);
}
