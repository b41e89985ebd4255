package support;

import com.google.gson.JsonParser;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.io.StringReader;
import java.io.StringWriter;

/**
 * Converts one type to and from JSON on the streams of this package.
 */
public abstract class JsonTypeAdapter {
    public abstract void write(JsonOutput output, Object value);

    public abstract Object read(JsonInput input);

    /**
     * This adapter as Gson's TypeAdapter, for a TypeAdapterFactory: the JSON value is handed across
     * as its text, read on this package's input stream and written from its output stream.
     */
    @SuppressWarnings("unchecked")
    public final <T> TypeAdapter<T> toTypeAdapter() {
        return new TypeAdapter<T>() {
            @Override
            public void write(JsonWriter out, T value) throws IOException {
                StringWriter text = new StringWriter();
                JsonTypeAdapter.this.write(new JsonOutput(text), value);
                out.jsonValue(text.toString());
            }

            @Override
            public T read(JsonReader in) {
                String text = JsonParser.parseReader(in).toString();
                return (T) JsonTypeAdapter.this.read(new JsonInput(new StringReader(text)));
            }
        };
    }
}
