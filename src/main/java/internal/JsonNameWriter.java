package internal;

import com.google.gson.stream.JsonWriter;

import java.io.IOException;

/**
 * Writes the JSON name (or value) that a code of the generated adapters stands for.
 */
public interface JsonNameWriter {
    void writeName(JsonWriter jsonWriter, int code) throws IOException;
}
