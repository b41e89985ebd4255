/*
 * Supplies a new JsonBlock for each non-null JSON object read; inner names are skipped, and
 * writing gives {}.
 */
package serialization;

import com.google.gson.Gson;

import internal.JsonNameReader;
import internal.JsonNameWriter;

/**
 * Adapter for JsonBlock, which has no fields.
 */
public final class JsonBlockTypeAdapter extends MemberlessTypeAdapter {
    public JsonBlockTypeAdapter(Gson gson, JsonNameReader nameIndexReader, JsonNameWriter nameWriter) {
        super(gson, nameIndexReader, nameWriter);
    }

    @Override
    final Object newInstance() {
        return new JsonBlock();
    }
}
