/*
 * Hands MemberlessTypeAdapter a new JsonPayload per JSON object read; inner values are skipped and
 * writing emits an empty object.
 */
package serialization;

import com.google.gson.Gson;

import internal.JsonNameReader;
import internal.JsonNameWriter;

/**
 * Adapter for JsonPayload, which has no fields.
 */
public final class JsonPayloadTypeAdapter extends MemberlessTypeAdapter {
    public JsonPayloadTypeAdapter(Gson gson, JsonNameReader nameIndexReader, JsonNameWriter nameWriter) {
        super(gson, nameIndexReader, nameWriter);
    }

    @Override
    final Object newInstance() {
        return new JsonPayload();
    }
}
