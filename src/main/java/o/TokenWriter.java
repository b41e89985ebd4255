package o;

import com.google.gson.stream.JsonWriter;

import java.io.IOException;

/**
 * Writes the JSON name (or value) that a code of the generated adapters stands for.
 */
public interface TokenWriter {
    void writeToken(JsonWriter jsonWriter, int code) throws IOException;
}
