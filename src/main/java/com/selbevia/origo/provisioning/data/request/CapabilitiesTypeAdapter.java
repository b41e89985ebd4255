/*
 * Converts a Capabilities object to and from a JSON object of five Boolean members using Gson's
 * streaming API. The injected JsonNameReader turns member names into integer indices when reading,
 * and the JsonNameWriter writes names from indices, so the adapter itself holds no name strings.
 * Reading builds a fresh Capabilities and fills only the members present with non-null values.
 * Writing always emits all five members in a fixed order.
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

public final class CapabilitiesTypeAdapter extends TypeAdapter implements GeneratedAdapter {
    private Gson gson;
    private JsonNameReader nameIndexReader;
    private JsonNameWriter nameWriter;

    public CapabilitiesTypeAdapter(Gson gson, JsonNameReader nameIndexReader, JsonNameWriter nameWriter) {
        this.gson = gson;
        this.nameIndexReader = nameIndexReader;
        this.nameWriter = nameWriter;
    }

    @Override // com.google.gson.TypeAdapter
    public final Object read(JsonReader jsonReader) throws IOException {
        // A top-level JSON null gives a null result, and skipValue consumes that token so the
        // caller's reader is left positioned after it.
        if (jsonReader.peek() == JsonToken.NULL) {
            jsonReader.skipValue();
            return null;
        }
        Capabilities capabilities = new Capabilities();
        Gson gson = this.gson;
        JsonNameReader nameIndexReader = this.nameIndexReader;
        jsonReader.beginObject();
        while (jsonReader.hasNext()) {
            // Each pass reads one member name as an index, and the nested checks then pick the
            // field. For example, index 111 with value true sets nfc to TRUE, while an index
            // outside the five handled ones, say 0, has its value skipped.
            int nameIndex = nameIndexReader.nextNameIndex(jsonReader);
            boolean hasValue = jsonReader.peek() != JsonToken.NULL;
            if (nameIndex != 35) {
                if (nameIndex != 37) {
                    if (nameIndex != 70) {
                        if (nameIndex != 111) {
                            if (nameIndex != 212) {
                                jsonReader.skipValue();
                                continue;
                            } else if (hasValue) {
                                capabilities.hce = (Boolean) gson.getAdapter(Boolean.class).read(jsonReader);
                                continue;
                            }
                        } else if (hasValue) {
                            capabilities.nfc = (Boolean) gson.getAdapter(Boolean.class).read(jsonReader);
                            continue;
                        }
                    } else if (hasValue) {
                        capabilities.ultraWideBandSecure = (Boolean) gson.getAdapter(Boolean.class).read(jsonReader);
                        continue;
                    }
                } else if (hasValue) {
                    capabilities.bluetooth = (Boolean) gson.getAdapter(Boolean.class).read(jsonReader);
                    continue;
                }
            } else if (hasValue) {
                capabilities.ultraWideBand = (Boolean) gson.getAdapter(Boolean.class).read(jsonReader);
                continue;
            }
            // Reached only for a handled index whose value is null. The field keeps its prior
            // value, and nextNull consumes the null so the next pass sees a name rather than a
            // value.
            jsonReader.nextNull();
        }
        jsonReader.endObject();
        return capabilities;
    }

    @Override // com.google.gson.TypeAdapter
    public final void write(JsonWriter jsonWriter, Object obj) throws IOException {
        if (obj == null) {
            jsonWriter.nullValue();
            return;
        }
        Capabilities capabilities = (Capabilities) obj;
        JsonNameWriter nameWriter = this.nameWriter;
        jsonWriter.beginObject();
        // Names are written by index in this order whatever the values are, and
        // JsonWriter.value(Boolean) writes a JSON null for a null field.
        nameWriter.writeName(jsonWriter, 141);
        jsonWriter.value(capabilities.bluetooth);
        nameWriter.writeName(jsonWriter, 35);
        jsonWriter.value(capabilities.hce);
        nameWriter.writeName(jsonWriter, 108);
        jsonWriter.value(capabilities.nfc);
        nameWriter.writeName(jsonWriter, 135);
        jsonWriter.value(capabilities.ultraWideBand);
        nameWriter.writeName(jsonWriter, 1);
        jsonWriter.value(capabilities.ultraWideBandSecure);
        jsonWriter.endObject();
    }
}
