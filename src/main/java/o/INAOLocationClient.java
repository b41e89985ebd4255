/*
 * Two ways to write an int value through a Gson JsonWriter; each may throw IOException.
 */
package o;

import com.google.gson.stream.JsonWriter;

import java.io.IOException;

public interface INAOLocationClient {
    void setMaxEms(JsonWriter writer, int value) throws IOException;

    void writeLocation(JsonWriter writer, int value) throws IOException;
}
