/*
 * Wraps a Gson instance so callers get adapters that read JsonInput and write JsonOutput.
 * getAdapter resolves Gson's adapter once from the reference's Type, and the JsonTypeAdapter it
 * returns forwards each read and write to that adapter, rethrowing IOException as the unchecked
 * JsonIOException.
 */
package support;

import com.google.gson.Gson;
import com.google.gson.JsonIOException;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;

/**
 * The Gson instance the generated adapters look nested types up in.
 */
public final class JsonContext {
    private final Gson gson;

    public JsonContext(Gson gson) {
        this.gson = gson;
    }

    /**
     * @return Gson's adapter for the referenced type
     */
    @SuppressWarnings("unchecked")
    public JsonTypeAdapter getAdapter(TypeReference<?> typeReference) {
        // The lookup runs once per getAdapter call, not per read or write; the unchecked cast lets
        // any Object be passed on to write.
        final TypeAdapter<Object> adapter = (TypeAdapter<Object>) gson.getAdapter(TypeToken.get(typeReference.getType()));
        return new JsonTypeAdapter() {
            @Override
            public void write(JsonOutput output, Object value) {
                try {
                    // JsonOutput is a JsonWriter, so Gson's adapter writes to it directly.
                    adapter.write(output, value);
                } catch (IOException e) {
                    throw new JsonIOException(e);
                }
            }

            @Override
            public Object read(JsonInput input) {
                try {
                    // JsonInput is a JsonReader, so Gson's adapter reads from it directly.
                    return adapter.read(input);
                } catch (IOException e) {
                    throw new JsonIOException(e);
                }
            }
        };
    }
}
