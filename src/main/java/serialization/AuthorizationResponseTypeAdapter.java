/*
 * Turns AuthorizationResponse objects into JSON objects and back, with each JSON name standing for
 * a numeric code. On reading, nameIndexReader maps every name to its code and a switch on that
 * code picks the setter, so names may come in any order. On writing, nameWriter turns the seven
 * codes back into names in one fixed order. A JSON null clears the three text fields but leaves
 * the token type and the three numbers as a new object has them.
 */
package serialization;

import com.assaabloy.mobilekeys.api.analytics.AuthorizationResponse;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

import internal.GeneratedAdapter;
import internal.JsonNameReader;
import internal.JsonNameWriter;

/**
 * Adapter for AuthorizationResponse: the token, its type and lifetime, the url and display name,
 * and the capture and buffer times.
 */
public final class AuthorizationResponseTypeAdapter extends TypeAdapter implements GeneratedAdapter {
    private Gson gson;
    /**
     * Maps each JSON name to the code that read switches on; those codes must agree with the ones
     * write gives nameWriter, or a written object will not read back.
     */
    private JsonNameReader nameIndexReader;
    /**
     * Turns a code into the JSON name written before each value.
     */
    private JsonNameWriter nameWriter;

    public AuthorizationResponseTypeAdapter(Gson gson, JsonNameReader nameIndexReader, JsonNameWriter nameWriter) {
        this.gson = gson;
        this.nameIndexReader = nameIndexReader;
        this.nameWriter = nameWriter;
    }

    @Override // com.google.gson.TypeAdapter
    public final Object read(JsonReader jsonReader) throws IOException {
        // A JSON null for the whole object is consumed and read as a null reference, not an empty
        // response, so beginObject is never reached.
        if (jsonReader.peek() == JsonToken.NULL) {
            jsonReader.skipValue();
            return null;
        }
        // Fields absent from the JSON keep the values of a new AuthorizationResponse.
        AuthorizationResponse response = new AuthorizationResponse();
        JsonNameReader nameIndexReader = this.nameIndexReader;
        jsonReader.beginObject();
        while (jsonReader.hasNext()) {
            int nameIndex = nameIndexReader.nextNameIndex(jsonReader);
            // Peeked before any branch reads; each branch then consumes exactly one value, by a
            // read or by nextNull, so the loop lands on the next name.
            boolean hasValue = jsonReader.peek() != JsonToken.NULL;
            switch (nameIndex) {
                case 2:
                    if (hasValue) {
                        response.setAuthToken(readString(jsonReader));
                    } else {
                        // A JSON null clears the token, as it does the url and display name.
                        response.setAuthToken(null);
                        jsonReader.nextNull();
                    }
                    break;
                case 4:
                    if (hasValue) {
                        // Both 3600 and the string "3600" come through nextLong as 3600.
                        response.setExpiresIn(readLong(jsonReader));
                    } else {
                        // A null leaves the number unchanged.
                        jsonReader.nextNull();
                    }
                    break;
                case 9:
                    if (hasValue) {
                        response.setTokenType(readString(jsonReader));
                    } else {
                        // The token type is never cleared, so a null leaves it unchanged.
                        jsonReader.nextNull();
                    }
                    break;
                case 11:
                    if (hasValue) {
                        response.setUrl(readString(jsonReader));
                    } else {
                        response.setUrl(null);
                        jsonReader.nextNull();
                    }
                    break;
                case 18:
                    if (hasValue) {
                        response.setDisplayName(readString(jsonReader));
                    } else {
                        response.setDisplayName(null);
                        jsonReader.nextNull();
                    }
                    break;
                case 19:
                    if (hasValue) {
                        response.setCapturedTime(readLong(jsonReader));
                    } else {
                        // As with the lifetime, a null keeps the captured time a new object has;
                        // the buffer time below does the same.
                        jsonReader.nextNull();
                    }
                    break;
                case 20:
                    if (hasValue) {
                        response.setBufferTime(readLong(jsonReader));
                    } else {
                        jsonReader.nextNull();
                    }
                    break;
                default:
                    // Unknown names are skipped, so extra fields do not fail the read.
                    jsonReader.skipValue();
                    break;
            }
        }
        jsonReader.endObject();
        return response;
    }

    // A boolean token is kept as its text; strings and numbers come through nextString.
    private static String readString(JsonReader jsonReader) throws IOException {
        return jsonReader.peek() != JsonToken.BOOLEAN ? jsonReader.nextString() : Boolean.toString(jsonReader.nextBoolean());
    }

    /**
     * nextLong throws NumberFormatException for a value that is no whole long, such as 1.5 or
     * "abc"; it is rethrown as JsonSyntaxException, the type Gson uses for malformed input.
     */
    private static long readLong(JsonReader jsonReader) throws IOException {
        try {
            return jsonReader.nextLong();
        } catch (NumberFormatException e) {
            throw new JsonSyntaxException(e);
        }
    }

    @Override // com.google.gson.TypeAdapter
    public final void write(JsonWriter jsonWriter, Object obj) throws IOException {
        if (obj == null) {
            jsonWriter.nullValue();
            return;
        }
        AuthorizationResponse response = (AuthorizationResponse) obj;
        JsonNameWriter nameWriter = this.nameWriter;
        jsonWriter.beginObject();
        // Every field is written, null or not, under the same codes read switches on.
        nameWriter.writeName(jsonWriter, 2);
        // A null token goes through value(String) as JSON null; whether its name is kept then
        // depends on the writer's serializeNulls setting.
        jsonWriter.value(response.getAuthToken());
        nameWriter.writeName(jsonWriter, 4);
        jsonWriter.value(response.getExpiresIn());
        nameWriter.writeName(jsonWriter, 9);
        jsonWriter.value(response.getTokenType());
        nameWriter.writeName(jsonWriter, 11);
        jsonWriter.value(response.getUrl());
        nameWriter.writeName(jsonWriter, 18);
        jsonWriter.value(response.getDisplayName());
        nameWriter.writeName(jsonWriter, 19);
        jsonWriter.value(response.getCapturedTime());
        nameWriter.writeName(jsonWriter, 20);
        jsonWriter.value(response.getBufferTime());
        jsonWriter.endObject();
    }
}
