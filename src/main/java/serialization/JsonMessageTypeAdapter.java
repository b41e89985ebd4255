/*
 * Every non-null JSON object read becomes a fresh JsonMessage with its fields ignored; a non-null
 * message is written as {}.
 */
package serialization;

import com.google.gson.Gson;

import internal.JsonNameReader;
import internal.JsonNameWriter;

/**
 * Adapter for JsonMessage, which has no fields.
 */
public final class JsonMessageTypeAdapter extends MemberlessTypeAdapter {
    public JsonMessageTypeAdapter(Gson gson, JsonNameReader nameIndexReader, JsonNameWriter nameWriter) {
        super(gson, nameIndexReader, nameWriter);
    }

    @Override
    final Object newInstance() {
        return new JsonMessage();
    }
}
