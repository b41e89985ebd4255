/*
 * Reads a CredentialIdentifiers as a fresh instance, consuming every name through nameIndexReader
 * and skipping its value, and writes any non-null instance as an empty JSON object. JSON null maps
 * to a null reference in both directions.
 */
package serialization;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;
import com.selbevia.origo.sso.response.CredentialIdentifiers;

import java.io.IOException;

import internal.GeneratedAdapter;
import internal.JsonNameReader;
import internal.JsonNameWriter;

/**
 * Adapter for CredentialIdentifiers. The class has no fields, so an object is read with all its
 * values skipped and written as {}.
 */
public final class CredentialIdentifiersTypeAdapter extends TypeAdapter implements GeneratedAdapter {
    private Gson gson;
    private JsonNameReader nameIndexReader;
    private JsonNameWriter nameWriter;

    public CredentialIdentifiersTypeAdapter(Gson gson, JsonNameReader nameIndexReader, JsonNameWriter nameWriter) {
        this.gson = gson;
        this.nameIndexReader = nameIndexReader;
        this.nameWriter = nameWriter;
    }

    @Override // com.google.gson.TypeAdapter
    public final Object read(JsonReader jsonReader) throws IOException {
        // Checked before beginObject, which would throw on a null token.
        if (jsonReader.peek() == JsonToken.NULL) {
            jsonReader.skipValue();
            return null;
        }
        CredentialIdentifiers credentialIdentifiers = new CredentialIdentifiers();
        JsonNameReader nameIndexReader = this.nameIndexReader;
        jsonReader.beginObject();
        while (jsonReader.hasNext()) {
            // Consuming the name leaves the reader at its value for skipValue.
            int nameIndex = nameIndexReader.nextNameIndex(jsonReader);
            // The type has no fields, so every value is skipped.
            jsonReader.skipValue();
        }
        // An empty object {} skips the loop entirely and still yields a new instance.
        jsonReader.endObject();
        return credentialIdentifiers;
    }

    @Override // com.google.gson.TypeAdapter
    public final void write(JsonWriter jsonWriter, Object obj) throws IOException {
        if (obj == null) {
            jsonWriter.nullValue();
            return;
        }
        // Nothing is read from obj, so every non-null instance is written as {}.
        jsonWriter.beginObject();
        jsonWriter.endObject();
    }
}
