/*
 * Builds a new JsonEntry for every non-null JSON object read, after skipping its values; writing
 * produces an empty object.
 */
package serialization;

import com.google.gson.Gson;

import internal.JsonNameReader;
import internal.JsonNameWriter;

/**
 * Adapter for JsonEntry, which has no fields.
 */
public final class JsonEntryTypeAdapter extends MemberlessTypeAdapter {
    public JsonEntryTypeAdapter(Gson gson, JsonNameReader nameIndexReader, JsonNameWriter nameWriter) {
        super(gson, nameIndexReader, nameWriter);
    }

    @Override
    final Object newInstance() {
        return new JsonEntry();
    }
}
