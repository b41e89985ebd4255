package core;

import com.google.gson.stream.JsonReader;

import java.io.IOException;

/**
 * Reads the next JSON name (or value) and answers the code the generated adapters know it by, -1 for an unknown one.
 */
public interface JsonNameReader {
    int readNameId(JsonReader jsonReader) throws IOException;
}
