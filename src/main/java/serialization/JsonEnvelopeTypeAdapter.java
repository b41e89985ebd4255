/*
 * Gives the shared adapter a new JsonEnvelope per JSON object read; inner names are consumed and
 * dropped, and writing emits {}.
 */
package serialization;

import com.google.gson.Gson;

import internal.JsonNameReader;
import internal.JsonNameWriter;

/**
 * Adapter for JsonEnvelope, which has no fields.
 */
public final class JsonEnvelopeTypeAdapter extends MemberlessTypeAdapter {
    public JsonEnvelopeTypeAdapter(Gson gson, JsonNameReader nameIndexReader, JsonNameWriter nameWriter) {
        super(gson, nameIndexReader, nameWriter);
    }

    @Override
    final Object newInstance() {
        return new JsonEnvelope();
    }
}
