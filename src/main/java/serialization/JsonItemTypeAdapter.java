/*
 * Supplies a new JsonItem for each non-null JSON object read; all inner values are skipped, and
 * writes produce {}.
 */
package serialization;

import com.google.gson.Gson;

import internal.JsonNameReader;
import internal.JsonNameWriter;

/**
 * Adapter for JsonItem, which has no fields.
 */
public final class JsonItemTypeAdapter extends MemberlessTypeAdapter {
    public JsonItemTypeAdapter(Gson gson, JsonNameReader nameIndexReader, JsonNameWriter nameWriter) {
        super(gson, nameIndexReader, nameWriter);
    }

    @Override
    final Object newInstance() {
        return new JsonItem();
    }
}
