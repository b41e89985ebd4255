package o;

import com.google.gson.stream.JsonReader;

import java.io.IOException;

/**
 * Reads the next JSON name (setMaxEms) or string value (setIconSize) and answers the code the
 * generated adapters know it by, or -1 for one they do not know.
 */
public interface addBar {
    int setMaxEms(JsonReader jsonReader) throws IOException;

    int setIconSize(JsonReader jsonReader) throws IOException;
}
