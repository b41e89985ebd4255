package support;

/**
 * Reads the next JSON name or enum value and answers the numeric id the generated adapters know
 * it by.
 */
public interface JsonNameReader {
    int readNameId(JsonInput input);

    int readValueId(JsonInput input);
}
