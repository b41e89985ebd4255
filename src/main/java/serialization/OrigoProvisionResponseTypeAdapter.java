package serialization;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;
import com.selbevia.origo.provisioning.OrigoProvisioning;
import com.selbevia.origo.provisioning.data.response.OrigoProvisionResponse;
import com.selbevia.origo.provisioning.data.response.ProvisioningData;

import java.io.IOException;

import internal.GeneratedAdapter;
import internal.JsonNameReader;
import internal.JsonNameWriter;
import internal.TypeAdapterLookup;

/**
 * Adapter for OrigoProvisionResponse: the provisioning data and the card status, each through its own adapter.
 *
 * Its field codes are the fields' places in the class (0, 1, ...): the SDK's codes for this type
 * stand in no file, and the names codes stand for are in the hidden name table.
 *
 * The type has no no-argument constructor, so the values are read first and the type is built
 * from them; both may be null.
 */
public final class OrigoProvisionResponseTypeAdapter extends TypeAdapter implements GeneratedAdapter {
    private Gson gson;
    private JsonNameReader nameIndexReader;
    private JsonNameWriter nameWriter;

    public OrigoProvisionResponseTypeAdapter(Gson gson, JsonNameReader nameIndexReader, JsonNameWriter nameWriter) {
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
        ProvisioningData provisioningData = null;
        OrigoProvisioning.CardStatus cardStatus = null;
        JsonNameReader nameIndexReader = this.nameIndexReader;
        jsonReader.beginObject();
        while (jsonReader.hasNext()) {
            int nameIndex = nameIndexReader.nextNameIndex(jsonReader);
            boolean hasValue = jsonReader.peek() != JsonToken.NULL;
            switch (nameIndex) {
                case 0:
                    if (hasValue) {
                        provisioningData = (ProvisioningData) gson.getAdapter(ProvisioningData.class).read(jsonReader);
                    } else {
                        provisioningData = null;
                        jsonReader.nextNull();
                    }
                    break;
                case 1:
                    if (hasValue) {
                        cardStatus = (OrigoProvisioning.CardStatus) gson.getAdapter(OrigoProvisioning.CardStatus.class).read(jsonReader);
                    } else {
                        cardStatus = null;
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
        return new OrigoProvisionResponse(provisioningData, cardStatus);
    }

    @Override // com.google.gson.TypeAdapter
    public final void write(JsonWriter jsonWriter, Object obj) throws IOException {
        if (obj == null) {
            jsonWriter.nullValue();
            return;
        }
        OrigoProvisionResponse origoProvisionResponse = (OrigoProvisionResponse) obj;
        JsonNameWriter nameWriter = this.nameWriter;
        jsonWriter.beginObject();
        nameWriter.writeName(jsonWriter, 0);
        ProvisioningData provisioningData = origoProvisionResponse.provisioningData;
        TypeAdapterLookup.forClass(gson, ProvisioningData.class, provisioningData).write(jsonWriter, provisioningData);
        nameWriter.writeName(jsonWriter, 1);
        OrigoProvisioning.CardStatus cardStatus = origoProvisionResponse.cardStatus;
        TypeAdapterLookup.forClass(gson, OrigoProvisioning.CardStatus.class, cardStatus).write(jsonWriter, cardStatus);
        jsonWriter.endObject();
    }
}
