/*
 * Gson type adapter that reads and writes IssuanceToken objects. read asks the addBar for an
 * integer key for each property, fills validity, token, applicationIds or id from it, and skips
 * any other property. write has the INAOLocationClient emit each property name from a numeric code
 * and then writes the value. Validity and the string list are handled by adapters that Gson
 * supplies, so their format follows those adapters.
 */
package o;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;
import com.selbevia.origo.sso.response.IssuanceToken;
import com.selbevia.origo.sso.response.Validity;

import java.io.IOException;
import java.util.List;

public final class RGBLuminanceSource extends TypeAdapter implements GeneratedAdapter {
    private Gson gson;
    private addBar fieldNames;
    private INAOLocationClient fieldWriter;

    public RGBLuminanceSource(Gson gson2, addBar addbar, INAOLocationClient iNAOLocationClient) {
        gson = gson2;
        fieldNames = addbar;
        fieldWriter = iNAOLocationClient;
    }

    @Override
    public final Object read(JsonReader jsonReader) throws IOException {
        // A JSON null becomes a null result, and no token is created.
        if (jsonReader.peek() == JsonToken.NULL) {
            jsonReader.skipValue();
            return null;
        }
        IssuanceToken issuanceToken = new IssuanceToken();
        Gson gson2 = gson;
        addBar addbar = fieldNames;
        jsonReader.beginObject();
        while (jsonReader.hasNext()) {
            // Maps the next property to a case key; the peek that follows tests whether its value
            // is JSON null.
            int maxEms = addbar.setMaxEms(jsonReader);
            // When the value is null, each case stores null and consumes it with nextNull, so the
            // reader stays in step.
            boolean z = jsonReader.peek() != JsonToken.NULL;
            switch (maxEms) {
                case 5:
                    if (z) {
                        issuanceToken.validity = (Validity) gson2.getAdapter(Validity.class).read(jsonReader);
                        break;
                    } else {
                        issuanceToken.validity = null;
                        jsonReader.nextNull();
                        break;
                    }
                case 33:
                    if (z) {
                        // Booleans are turned into text, e.g. true becomes "true"; nextString also
                        // accepts numbers and returns their text.
                        issuanceToken.token = jsonReader.peek() != JsonToken.BOOLEAN ? jsonReader.nextString() : Boolean.toString(jsonReader.nextBoolean());
                        break;
                    } else {
                        issuanceToken.token = null;
                        jsonReader.nextNull();
                        break;
                    }
                case 112:
                    if (z) {
                        issuanceToken.applicationIds = (List) gson2.getAdapter(new com.selbevia.origo.provisioning.data.request.StringListTypeToken()).read(jsonReader);
                        break;
                    } else {
                        issuanceToken.applicationIds = null;
                        jsonReader.nextNull();
                        break;
                    }
                case 169:
                    if (z) {
                        issuanceToken.id = jsonReader.peek() != JsonToken.BOOLEAN ? jsonReader.nextString() : Boolean.toString(jsonReader.nextBoolean());
                        break;
                    } else {
                        issuanceToken.id = null;
                        jsonReader.nextNull();
                        break;
                    }
                // Unknown properties are skipped, so extra fields in the input do not make the
                // read fail.
                default:
                    jsonReader.skipValue();
                    break;
            }
        }
        jsonReader.endObject();
        return issuanceToken;
    }

    @Override
    public final void write(JsonWriter jsonWriter, Object obj) throws IOException {
        // A null token is written as a JSON null, not as an empty object.
        if (obj == null) {
            jsonWriter.nullValue();
            return;
        }
        IssuanceToken issuanceToken = (IssuanceToken) obj;
        Gson gson2 = gson;
        INAOLocationClient iNAOLocationClient = fieldWriter;
        jsonWriter.beginObject();
        // applicationIds is left out when null, whereas id, token and validity are always written,
        // even when their value is null.
        if (issuanceToken.applicationIds != null) {
            iNAOLocationClient.setMaxEms(jsonWriter, 78);
            List<String> applicationIds = issuanceToken.applicationIds;
            internal.TypeAdapterLookup.forType(gson2, new com.selbevia.origo.provisioning.data.request.StringListTypeToken(), applicationIds).write(jsonWriter, applicationIds);
        }
        iNAOLocationClient.setMaxEms(jsonWriter, 191);
        jsonWriter.value(issuanceToken.id);
        iNAOLocationClient.setMaxEms(jsonWriter, 115);
        jsonWriter.value(issuanceToken.token);
        iNAOLocationClient.setMaxEms(jsonWriter, 126);
        // The Validity adapter comes from TypeAdapterLookup, which is given the Gson instance, the
        // class and the value.
        internal.TypeAdapterLookup.forClass(gson2, Validity.class, issuanceToken.validity).write(jsonWriter, issuanceToken.validity);
        jsonWriter.endObject();
    }
}
