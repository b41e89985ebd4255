package serialization;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;
import com.selbevia.origo.provisioning.data.response.ResponseHeader;

import java.io.IOException;

import internal.GeneratedAdapter;
import internal.JsonNameReader;
import internal.JsonNameWriter;

/**
 * Adapter for the provisioning ResponseHeader (status code, message and sub-status code).
 *
 * Its field codes are the fields' places in the class (0, 1, ...): the SDK's codes for this type
 * stand in no file, and the names codes stand for are in the hidden name table.
 *
 * The type has no no-argument constructor, so the values are read first and the type is built
 * from them; a non-null constructor value that the JSON leaves out or gives as null fails there
 * (Kotlin's NullPointerException).
 */
public final class ProvisioningResponseHeaderTypeAdapter extends TypeAdapter implements GeneratedAdapter {
    private Gson gson;
    private JsonNameReader nameIndexReader;
    private JsonNameWriter nameWriter;

    public ProvisioningResponseHeaderTypeAdapter(Gson gson, JsonNameReader nameIndexReader, JsonNameWriter nameWriter) {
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
        String statusCode = null;
        String statusMessage = null;
        String subStatusCode = null;
        JsonNameReader nameIndexReader = this.nameIndexReader;
        jsonReader.beginObject();
        while (jsonReader.hasNext()) {
            int nameIndex = nameIndexReader.nextNameIndex(jsonReader);
            boolean hasValue = jsonReader.peek() != JsonToken.NULL;
            switch (nameIndex) {
                case 0:
                    if (hasValue) {
                        statusCode = jsonReader.peek() != JsonToken.BOOLEAN ? jsonReader.nextString() : Boolean.toString(jsonReader.nextBoolean());
                    } else {
                        statusCode = null;
                        jsonReader.nextNull();
                    }
                    break;
                case 1:
                    if (hasValue) {
                        statusMessage = jsonReader.peek() != JsonToken.BOOLEAN ? jsonReader.nextString() : Boolean.toString(jsonReader.nextBoolean());
                    } else {
                        statusMessage = null;
                        jsonReader.nextNull();
                    }
                    break;
                case 2:
                    if (hasValue) {
                        subStatusCode = jsonReader.peek() != JsonToken.BOOLEAN ? jsonReader.nextString() : Boolean.toString(jsonReader.nextBoolean());
                    } else {
                        subStatusCode = null;
                        jsonReader.nextNull();
                    }
                    break;
                default:
                    // A name the table does not know (-1) or a code of no field here.
                    jsonReader.skipValue();
                    break;
            }
        }
        jsonReader.endObject();
        return new ResponseHeader(statusCode, statusMessage, subStatusCode);
    }

    @Override // com.google.gson.TypeAdapter
    public final void write(JsonWriter jsonWriter, Object obj) throws IOException {
        if (obj == null) {
            jsonWriter.nullValue();
            return;
        }
        ResponseHeader responseHeader = (ResponseHeader) obj;
        JsonNameWriter nameWriter = this.nameWriter;
        jsonWriter.beginObject();
        nameWriter.writeName(jsonWriter, 0);
        jsonWriter.value(responseHeader.getStatusCode());
        nameWriter.writeName(jsonWriter, 1);
        jsonWriter.value(responseHeader.getStatusMessage());
        nameWriter.writeName(jsonWriter, 2);
        jsonWriter.value(responseHeader.getSubStatusCode());
        jsonWriter.endObject();
    }
}
