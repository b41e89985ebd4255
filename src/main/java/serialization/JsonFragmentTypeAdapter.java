/*
 * Each JSON object read yields a fresh JsonFragment once its contents are skipped; JSON null stays
 * null, and writing gives {}.
 */
package serialization;

import com.google.gson.Gson;

import internal.JsonNameReader;
import internal.JsonNameWriter;

/**
 * Adapter for JsonFragment, which has no fields.
 */
public final class JsonFragmentTypeAdapter extends MemberlessTypeAdapter {
    public JsonFragmentTypeAdapter(Gson gson, JsonNameReader nameIndexReader, JsonNameWriter nameWriter) {
        super(gson, nameIndexReader, nameWriter);
    }

    @Override
    final Object newInstance() {
        return new JsonFragment();
    }
}
