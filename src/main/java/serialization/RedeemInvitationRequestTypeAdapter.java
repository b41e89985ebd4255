/*
 * Reads and writes RedeemInvitationRequest as a JSON object whose member names are numeric codes,
 * turned into and out of text by the JsonNameReader and JsonNameWriter given at construction. read
 * starts from an empty request and assigns its public fields as matching codes appear, skipping
 * any other member. write always emits the invitation code and emits the properties map only when
 * it is set. The map itself goes through Gson's adapter for the EndpointPropertyMapType token, so
 * its key and value encoding lives there.
 */
package serialization;

import com.assaabloy.mobilekeys.endpointApi.dto.EndpointApiProperty;
import com.assaabloy.mobilekeys.endpointApi.dto.v2.RedeemInvitationRequest;
import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.util.Map;

import app.EndpointPropertyMapType;
import internal.GeneratedAdapter;
import internal.JsonNameReader;
import internal.JsonNameWriter;
import internal.TypeAdapterLookup;

/**
 * Adapter for RedeemInvitationRequest: the invitation code and the endpoint properties by name.
 * The properties go under the codes that o.PropertiesAdapter gives the same name.
 */
public final class RedeemInvitationRequestTypeAdapter extends TypeAdapter implements GeneratedAdapter {
    private Gson gson;
    private JsonNameReader nameIndexReader;
    private JsonNameWriter nameWriter;

    public RedeemInvitationRequestTypeAdapter(Gson gson, JsonNameReader nameIndexReader, JsonNameWriter nameWriter) {
        this.gson = gson;
        this.nameIndexReader = nameIndexReader;
        this.nameWriter = nameWriter;
    }

    @Override // com.google.gson.TypeAdapter
    public final Object read(JsonReader jsonReader) throws IOException {
        // A JSON null for the whole request gives a null result rather than an empty request.
        if (jsonReader.peek() == JsonToken.NULL) {
            jsonReader.skipValue();
            return null;
        }
        RedeemInvitationRequest request = new RedeemInvitationRequest();
        JsonNameReader nameIndexReader = this.nameIndexReader;
        jsonReader.beginObject();
        // Members may come in any order, and a repeated name overwrites the earlier value because
        // each case simply assigns.
        while (jsonReader.hasNext()) {
            int nameIndex = nameIndexReader.nextNameIndex(jsonReader);
            // hasValue is taken before the switch so each case can consume a JSON null with
            // nextNull; if the null were left unread, the next loop would try to read it as a name
            // and fail.
            boolean hasValue = jsonReader.peek() != JsonToken.NULL;
            switch (nameIndex) {
                case 54:
                    if (hasValue) {
                        // A boolean token is kept as its text; strings and numbers come through nextString.
                        request.invitationCode = jsonReader.peek() != JsonToken.BOOLEAN ? jsonReader.nextString() : Boolean.toString(jsonReader.nextBoolean());
                    } else {
                        request.invitationCode = null;
                        jsonReader.nextNull();
                    }
                    break;
                case 182:
                    if (hasValue) {
                        // Gson's map adapter consumes the whole nested object, leaving the reader
                        // at the next member.
                        request.properties = (Map) gson.getAdapter(new EndpointPropertyMapType()).read(jsonReader);
                    } else {
                        request.properties = null;
                        jsonReader.nextNull();
                    }
                    break;
                default:
                    // An unknown member is skipped whole, nested objects and arrays included, so
                    // the loop stays aligned.
                    jsonReader.skipValue();
                    break;
            }
        }
        jsonReader.endObject();
        return request;
    }

    @Override // com.google.gson.TypeAdapter
    public final void write(JsonWriter jsonWriter, Object obj) throws IOException {
        // Mirrors read: a null request becomes a JSON null.
        if (obj == null) {
            jsonWriter.nullValue();
            return;
        }
        RedeemInvitationRequest request = (RedeemInvitationRequest) obj;
        JsonNameWriter nameWriter = this.nameWriter;
        jsonWriter.beginObject();
        nameWriter.writeName(jsonWriter, 54);
        // Written even when null; Gson's JsonWriter then emits null, or drops the member when
        // serializeNulls is off.
        jsonWriter.value(request.invitationCode);
        // An absent map writes no name at all, unlike the invitation code.
        if (request.properties != null) {
            nameWriter.writeName(jsonWriter, 161);
            Map<EndpointApiProperty, String> properties = request.properties;
            TypeAdapterLookup.forType(gson, new EndpointPropertyMapType(), properties).write(jsonWriter, properties);
        }
        jsonWriter.endObject();
    }
}
