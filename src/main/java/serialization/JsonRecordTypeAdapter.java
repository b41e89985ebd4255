/*
 * Builds a fresh JsonRecord for each non-null JSON object read, skipping its contents; writing any
 * record produces {}.
 */
package serialization;

import com.google.gson.Gson;

import internal.JsonNameReader;
import internal.JsonNameWriter;

/**
 * Adapter for JsonRecord, which has no fields.
 */
public final class JsonRecordTypeAdapter extends MemberlessTypeAdapter {
    public JsonRecordTypeAdapter(Gson gson, JsonNameReader nameIndexReader, JsonNameWriter nameWriter) {
        super(gson, nameIndexReader, nameWriter);
    }

    @Override
    final Object newInstance() {
        return new JsonRecord();
    }
}
