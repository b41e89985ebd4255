/*
 * Supplies a new JsonSection for every JSON object read once its names are skipped; JSON null
 * reads as null, writing gives {}.
 */
package serialization;

import com.google.gson.Gson;

import internal.JsonNameReader;
import internal.JsonNameWriter;

/**
 * Adapter for JsonSection, which has no fields.
 */
public final class JsonSectionTypeAdapter extends MemberlessTypeAdapter {
    public JsonSectionTypeAdapter(Gson gson, JsonNameReader nameIndexReader, JsonNameWriter nameWriter) {
        super(gson, nameIndexReader, nameWriter);
    }

    @Override
    final Object newInstance() {
        return new JsonSection();
    }
}
