/*
 * Each non-null JSON object read becomes a new JsonDocument with its contents skipped; a non-null
 * document writes as {}.
 */
package serialization;

import com.google.gson.Gson;

import internal.JsonNameReader;
import internal.JsonNameWriter;

/**
 * Adapter for JsonDocument, which has no fields.
 */
public final class JsonDocumentTypeAdapter extends MemberlessTypeAdapter {
    public JsonDocumentTypeAdapter(Gson gson, JsonNameReader nameIndexReader, JsonNameWriter nameWriter) {
        super(gson, nameIndexReader, nameWriter);
    }

    @Override
    final Object newInstance() {
        return new JsonDocument();
    }
}
