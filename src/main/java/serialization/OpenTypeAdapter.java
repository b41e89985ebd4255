/*
 * Adapter for Open, which has no fields: it only creates instances and overrides neither read nor
 * write, so both come from MemberlessTypeAdapter.
 */
package serialization;

import com.assaabloy.lorvotor.api.internal.readback.Open;
import com.google.gson.Gson;

import internal.JsonNameReader;
import internal.JsonNameWriter;

/**
 * Adapter for Open, which has no fields.
 */
public final class OpenTypeAdapter extends MemberlessTypeAdapter {
    public OpenTypeAdapter(Gson gson, JsonNameReader nameIndexReader, JsonNameWriter nameWriter) {
        super(gson, nameIndexReader, nameWriter);
    }

    @Override
    final Object newInstance() {
        // Each call builds a new Open, so no instance is shared between results.
        return new Open();
    }
}
