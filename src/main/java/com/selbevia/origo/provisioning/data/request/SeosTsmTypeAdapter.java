/*
 * Converts a SeosTsm object to and from a JSON object whose only handled member is the version
 * string, following the same single-field pattern as the SDK properties adapter. Reading matches
 * member names by the index the JsonNameReader returns and skips all others. Writing emits version
 * under the index the JsonNameWriter maps.
 */
package com.selbevia.origo.provisioning.data.request;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

import internal.GeneratedAdapter;
import internal.JsonNameReader;
import internal.JsonNameWriter;

public final class SeosTsmTypeAdapter extends TypeAdapter implements GeneratedAdapter {
    private Gson gson;
    private JsonNameReader nameIndexReader;
    private JsonNameWriter nameWriter;

    public SeosTsmTypeAdapter(Gson gson, JsonNameReader nameIndexReader, JsonNameWriter nameWriter) {
        this.gson = gson;
        this.nameIndexReader = nameIndexReader;
        this.nameWriter = nameWriter;
    }

    @Override // com.google.gson.TypeAdapter
    public final Object read(JsonReader jsonReader) throws IOException {
        if (jsonReader.peek() == JsonToken.NULL) {
            jsonReader.skipValue();
            return null;
        }
        // The object is allocated only after the null check, so a JSON null never yields an empty
        // SeosTsm.
        SeosTsm seosTsm = new SeosTsm();
        JsonNameReader nameIndexReader = this.nameIndexReader;
        jsonReader.beginObject();
        while (jsonReader.hasNext()) {
            int nameIndex = nameIndexReader.nextNameIndex(jsonReader);
            boolean hasValue = jsonReader.peek() != JsonToken.NULL;
            if (nameIndex != 6) {
                // Unrecognised members are skipped whole, so the reader stays aligned even when
                // they hold nested objects or arrays.
                jsonReader.skipValue();
            } else if (hasValue) {
                // A boolean value is stored as its text, for example true as "true", and numbers
                // come through nextString as their text.
                seosTsm.version = jsonReader.peek() != JsonToken.BOOLEAN ? jsonReader.nextString() : Boolean.toString(jsonReader.nextBoolean());
            } else {
                seosTsm.version = null;
                jsonReader.nextNull();
            }
        }
        jsonReader.endObject();
        return seosTsm;
    }

    @Override // com.google.gson.TypeAdapter
    public final void write(JsonWriter jsonWriter, Object obj) throws IOException {
        if (obj == null) {
            jsonWriter.nullValue();
            return;
        }
        SeosTsm seosTsm = (SeosTsm) obj;
        JsonNameWriter nameWriter = this.nameWriter;
        jsonWriter.beginObject();
        String version = seosTsm.version;
        nameWriter.writeName(jsonWriter, 45);
        // A null version still has its name written first, and the writer's serializeNulls setting
        // decides whether the pair appears in the output.
        jsonWriter.value(seosTsm.version);
        jsonWriter.endObject();
    }
}
