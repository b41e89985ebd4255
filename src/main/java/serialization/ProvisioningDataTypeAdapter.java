package serialization;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;
import com.selbevia.origo.provisioning.data.response.OrigoPositioningResponse;
import com.selbevia.origo.provisioning.data.response.ProvisioningData;
import com.selbevia.origo.provisioning.data.response.SeosTsmResponse;

import java.io.IOException;

import internal.GeneratedAdapter;
import internal.JsonNameReader;
import internal.JsonNameWriter;
import internal.TypeAdapterLookup;

/**
 * Adapter for ProvisioningData: its wallet card, positioning response and Seos TSM response, each through
 * its own adapter.
 *
 * Its field codes are the fields' places in the class (0, 1, ...): the SDK's codes for this type
 * stand in no file, and the names codes stand for are in the hidden name table.
 *
 * The type has no no-argument constructor, so the values are read first and the type is built
 * from them; a non-null constructor value that the JSON leaves out or gives as null fails there
 * (Kotlin's NullPointerException).
 */
public final class ProvisioningDataTypeAdapter extends TypeAdapter implements GeneratedAdapter {
    private Gson gson;
    private JsonNameReader nameIndexReader;
    private JsonNameWriter nameWriter;

    public ProvisioningDataTypeAdapter(Gson gson, JsonNameReader nameIndexReader, JsonNameWriter nameWriter) {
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
        com.selbevia.origo.provisioning.data.response.GoogleWallet googleWallet = null;
        OrigoPositioningResponse origoPositioningResponse = null;
        SeosTsmResponse seosTsm = null;
        JsonNameReader nameIndexReader = this.nameIndexReader;
        jsonReader.beginObject();
        while (jsonReader.hasNext()) {
            int nameIndex = nameIndexReader.nextNameIndex(jsonReader);
            boolean hasValue = jsonReader.peek() != JsonToken.NULL;
            switch (nameIndex) {
                case 0:
                    if (hasValue) {
                        googleWallet = (com.selbevia.origo.provisioning.data.response.GoogleWallet) gson.getAdapter(com.selbevia.origo.provisioning.data.response.GoogleWallet.class).read(jsonReader);
                    } else {
                        googleWallet = null;
                        jsonReader.nextNull();
                    }
                    break;
                case 1:
                    if (hasValue) {
                        origoPositioningResponse = (OrigoPositioningResponse) gson.getAdapter(OrigoPositioningResponse.class).read(jsonReader);
                    } else {
                        origoPositioningResponse = null;
                        jsonReader.nextNull();
                    }
                    break;
                case 2:
                    if (hasValue) {
                        seosTsm = (SeosTsmResponse) gson.getAdapter(SeosTsmResponse.class).read(jsonReader);
                    } else {
                        seosTsm = null;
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
        return new ProvisioningData(googleWallet, origoPositioningResponse, seosTsm);
    }

    @Override // com.google.gson.TypeAdapter
    public final void write(JsonWriter jsonWriter, Object obj) throws IOException {
        if (obj == null) {
            jsonWriter.nullValue();
            return;
        }
        ProvisioningData provisioningData = (ProvisioningData) obj;
        JsonNameWriter nameWriter = this.nameWriter;
        jsonWriter.beginObject();
        nameWriter.writeName(jsonWriter, 0);
        com.selbevia.origo.provisioning.data.response.GoogleWallet googleWallet = provisioningData.googleWallet;
        TypeAdapterLookup.forClass(gson, com.selbevia.origo.provisioning.data.response.GoogleWallet.class, googleWallet).write(jsonWriter, googleWallet);
        nameWriter.writeName(jsonWriter, 1);
        OrigoPositioningResponse origoPositioningResponse = provisioningData.origoPositioningResponse;
        TypeAdapterLookup.forClass(gson, OrigoPositioningResponse.class, origoPositioningResponse).write(jsonWriter, origoPositioningResponse);
        nameWriter.writeName(jsonWriter, 2);
        SeosTsmResponse seosTsm = provisioningData.seosTsm;
        TypeAdapterLookup.forClass(gson, SeosTsmResponse.class, seosTsm).write(jsonWriter, seosTsm);
        jsonWriter.endObject();
    }
}
