/*
 * Reads and writes OrigoSdkProperties as a JSON object with a single string member, version, using
 * index-based name lookup and name writing. On read, every member other than the one mapped to
 * index 6 is skipped, so extra fields in the input are tolerated. On write, version goes out under
 * index 45.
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

public final class OrigoSdkPropertiesTypeAdapter extends TypeAdapter implements GeneratedAdapter {
    private Gson gson;
    private JsonNameReader nameIndexReader;
    private JsonNameWriter nameWriter;

    public OrigoSdkPropertiesTypeAdapter(Gson gson, JsonNameReader nameIndexReader, JsonNameWriter nameWriter) {
        this.gson = gson;
        this.nameIndexReader = nameIndexReader;
        this.nameWriter = nameWriter;
    }

    @Override // com.google.gson.TypeAdapter
    public final Object read(JsonReader jsonReader) throws IOException {
        // A JSON null in place of the object yields null without allocating a properties instance.
        if (jsonReader.peek() == JsonToken.NULL) {
            jsonReader.skipValue();
            return null;
        }
        OrigoSdkProperties origoSdkProperties = new OrigoSdkProperties();
        JsonNameReader nameIndexReader = this.nameIndexReader;
        jsonReader.beginObject();
        while (jsonReader.hasNext()) {
            int nameIndex = nameIndexReader.nextNameIndex(jsonReader);
            boolean hasValue = jsonReader.peek() != JsonToken.NULL;
            if (nameIndex != 6) {
                jsonReader.skipValue();
            } else if (hasValue) {
                // A boolean token is stored as its text, so true becomes "true", while strings and
                // numbers come through nextString.
                origoSdkProperties.version = jsonReader.peek() != JsonToken.BOOLEAN ? jsonReader.nextString() : Boolean.toString(jsonReader.nextBoolean());
            } else {
                // An explicit null clears version and nextNull consumes it. If the member appears
                // twice, the last value wins.
                origoSdkProperties.version = null;
                jsonReader.nextNull();
            }
        }
        jsonReader.endObject();
        return origoSdkProperties;
    }

    @Override // com.google.gson.TypeAdapter
    public final void write(JsonWriter jsonWriter, Object obj) throws IOException {
        if (obj == null) {
            jsonWriter.nullValue();
            return;
        }
        OrigoSdkProperties origoSdkProperties = (OrigoSdkProperties) obj;
        JsonNameWriter nameWriter = this.nameWriter;
        jsonWriter.beginObject();
        String version = origoSdkProperties.version;
        nameWriter.writeName(jsonWriter, 45);
        // The member is written on every call, and a null version goes out as JSON null only when
        // the writer serializes nulls.
        jsonWriter.value(origoSdkProperties.version);
        jsonWriter.endObject();
    }
}
