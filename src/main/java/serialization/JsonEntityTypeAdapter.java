/*
 * Supplies MemberlessTypeAdapter a fresh JsonEntity per JSON object read, ignoring every inner
 * value; writing emits {}.
 */
package serialization;

import com.google.gson.Gson;

import internal.JsonNameReader;
import internal.JsonNameWriter;

/**
 * Adapter for JsonEntity, which has no fields.
 */
public final class JsonEntityTypeAdapter extends MemberlessTypeAdapter {
    public JsonEntityTypeAdapter(Gson gson, JsonNameReader nameIndexReader, JsonNameWriter nameWriter) {
        super(gson, nameIndexReader, nameWriter);
    }

    @Override
    final Object newInstance() {
        return new JsonEntity();
    }
}
