/*
 * Converts IdentityPositioning objects to and from JSON using Gson's streaming API, as an object
 * with two string fields, sdkVersion and type. The field names are not written out in this class.
 * The shared JsonNameWriter emits each name from an integer index. The JsonNameReader turns each
 * incoming name into an index that selects which setter receives the value.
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

public final class IdentityPositioningTypeAdapter extends TypeAdapter implements GeneratedAdapter {
    private Gson context;
    private JsonNameReader fieldNameReader;
    private JsonNameWriter fieldNameWriter;

    public IdentityPositioningTypeAdapter(Gson gson, JsonNameReader fieldNameReader, JsonNameWriter fieldNameWriter) {
        this.context = gson;
        this.fieldNameReader = fieldNameReader;
        this.fieldNameWriter = fieldNameWriter;
    }

    @Override
    public final void write(JsonWriter jobdefault, Object obj) throws IOException {
        if (obj == null) {
            jobdefault.nullValue();
            return;
        }
        IdentityPositioning identityPositioning = (IdentityPositioning) obj;
        JsonNameWriter nameWriter = this.fieldNameWriter;
        jobdefault.beginObject();
        String value = identityPositioning.getSdkVersion();
        // Field indices for the name writer: 61 = sdkVersion, 47 = type
        nameWriter.writeName(jobdefault, 61);
        jobdefault.value(identityPositioning.getSdkVersion());
        value = identityPositioning.getType();
        nameWriter.writeName(jobdefault, 47);
        jobdefault.value(identityPositioning.getType());
        jobdefault.endObject();
    }

    @Override
    public final Object read(JsonReader jobkt) throws IOException {
        if (jobkt.peek() == JsonToken.NULL) {
            jobkt.skipValue();
            return null;
        }
        IdentityPositioning identityPositioning = new IdentityPositioning();
        JsonNameReader nameReader = this.fieldNameReader;
        jobkt.beginObject();
        while (jobkt.hasNext()) {
            // Field indices from the name reader: 73 = sdkVersion, 102 = type
            int fieldIndex = nameReader.nextNameIndex(jobkt);
            // This is checked before the value is read, so that a JSON null can set the field to
            // null and then be consumed by nextNull below.
            boolean hasValue = jobkt.peek() != JsonToken.NULL;
            if (fieldIndex != 73) {
                if (fieldIndex != 102) {
                    jobkt.skipValue();
                    continue;
                } else if (hasValue) {
                    // A boolean token is stored as "true" or "false". Other tokens go through
                    // nextString, which also returns a number token as its text.
                    identityPositioning.setType(jobkt.peek() != JsonToken.BOOLEAN ? jobkt.nextString() : Boolean.toString(jobkt.nextBoolean()));
                    continue;
                } else {
                    identityPositioning.setType(null);
                }
            } else if (hasValue) {
                identityPositioning.setSdkVersion(jobkt.peek() != JsonToken.BOOLEAN ? jobkt.nextString() : Boolean.toString(jobkt.nextBoolean()));
                continue;
            } else {
                identityPositioning.setSdkVersion(null);
            }
            // Only the two null branches reach this line; the value branches continue after
            // consuming their token.
            jobkt.nextNull();
        }
        jobkt.endObject();
        return identityPositioning;
    }
}
