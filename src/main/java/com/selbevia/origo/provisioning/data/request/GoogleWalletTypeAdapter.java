/*
 * Maps a GoogleWallet object to and from a JSON object of three string members, working through
 * its setters and getters rather than its fields. Reading uses the index-based name reader, and
 * where a string is expected it accepts a boolean token by turning it into "true" or "false".
 * Writing emits all three members in a fixed order through the name writer.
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

public final class GoogleWalletTypeAdapter extends TypeAdapter implements GeneratedAdapter {
    private Gson gson;
    private JsonNameReader nameIndexReader;
    private JsonNameWriter nameWriter;

    public GoogleWalletTypeAdapter(Gson gson, JsonNameReader nameIndexReader, JsonNameWriter nameWriter) {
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
        GoogleWallet googleWallet = new GoogleWallet();
        JsonNameReader nameIndexReader = this.nameIndexReader;
        jsonReader.beginObject();
        while (jsonReader.hasNext()) {
            int nameIndex = nameIndexReader.nextNameIndex(jsonReader);
            // hasValue is taken before the branch so that a null member can be recognised and
            // cleared without being read as a string.
            boolean hasValue = jsonReader.peek() != JsonToken.NULL;
            if (nameIndex != 6) {
                if (nameIndex != 32) {
                    if (nameIndex != 123) {
                        jsonReader.skipValue();
                        continue;
                    } else if (hasValue) {
                        // nextString also accepts numbers, so 42 becomes "42". A boolean is
                        // converted to text instead, because nextString rejects a boolean token.
                        googleWallet.setType(jsonReader.peek() != JsonToken.BOOLEAN ? jsonReader.nextString() : Boolean.toString(jsonReader.nextBoolean()));
                        continue;
                    }
                    // For a null member the setter is given null explicitly, unlike unmatched
                    // names, and control then falls through to nextNull to consume the token.
                    googleWallet.setType(null);
                } else if (hasValue) {
                    googleWallet.setSessionId(jsonReader.peek() != JsonToken.BOOLEAN ? jsonReader.nextString() : Boolean.toString(jsonReader.nextBoolean()));
                    continue;
                } else {
                    googleWallet.setSessionId(null);
                }
            } else if (hasValue) {
                googleWallet.setVersion(jsonReader.peek() != JsonToken.BOOLEAN ? jsonReader.nextString() : Boolean.toString(jsonReader.nextBoolean()));
                continue;
            } else {
                googleWallet.setVersion(null);
            }
            // Shared exit for the three null cases, where consuming the null keeps the reader
            // aligned on the next name.
            jsonReader.nextNull();
        }
        jsonReader.endObject();
        return googleWallet;
    }

    @Override // com.google.gson.TypeAdapter
    public final void write(JsonWriter jsonWriter, Object obj) throws IOException {
        if (obj == null) {
            jsonWriter.nullValue();
            return;
        }
        GoogleWallet googleWallet = (GoogleWallet) obj;
        JsonNameWriter nameWriter = this.nameWriter;
        jsonWriter.beginObject();
        String sessionId = googleWallet.getSessionId();
        // Whether a null getter result goes out as a JSON null or is dropped together with its
        // name depends on the JsonWriter's serializeNulls setting.
        nameWriter.writeName(jsonWriter, 31);
        jsonWriter.value(googleWallet.getSessionId());
        String type = googleWallet.getType();
        nameWriter.writeName(jsonWriter, 95);
        jsonWriter.value(googleWallet.getType());
        String version = googleWallet.getVersion();
        nameWriter.writeName(jsonWriter, 45);
        jsonWriter.value(googleWallet.getVersion());
        jsonWriter.endObject();
    }
}
