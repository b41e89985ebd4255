/*
 * Converts SSOPassResponse objects to and from JSON for Gson. write emits an object whose member
 * names come from NameWriter by number, and hands the credential list and issuance token to
 * adapters found for their types. read walks each member, maps it to a number through FieldIndexer
 * and fills the matching field. Both directions use the shared Gson instance for nested values,
 * and a JSON null in place of the whole object maps to a Java null and back.
 */
package o;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;
import com.selbevia.origo.sso.response.Credential;
import com.selbevia.origo.sso.response.IssuanceToken;
import com.selbevia.origo.sso.response.SSOPassResponse;

import java.io.IOException;
import java.util.List;

public final class SSOPassResponseAdapter extends TypeAdapter implements GeneratedAdapter {
    /**
     * Source of adapters for the nested IssuanceToken and Credential list values in both
     * directions.
     */
    private Gson gson;
    /**
     * Maps the reader's next member to the number read switches on; read expects the reader to be
     * left at that member's value.
     */
    private FieldIndexer fieldIndexer;
    private NameWriter write;

    public SSOPassResponseAdapter(Gson gson, FieldIndexer fieldIndexer, NameWriter nameWriter) {
        this.gson = gson;
        this.fieldIndexer = fieldIndexer;
        this.write = nameWriter;
    }

    @Override
    public final void write(JsonWriter jsonWriter, Object obj) throws IOException {
        SSOPassResponse response = (SSOPassResponse) obj;
        if (response == null) {
            jsonWriter.nullValue();
            return;
        }
        Gson gson = this.gson;
        NameWriter nameWriter = this.write;
        jsonWriter.beginObject();
        // Credentials are left out entirely when null; the string members below are always named,
        // and a null value goes to JsonWriter.value, which emits or drops it according to the
        // writer's serializeNulls setting.
        if (response.credentials != null) {
            nameWriter.writeName(jsonWriter, 143);
            List<Credential> list = response.credentials;
            // Written by the adapter found for CredentialListType, the same type read uses to
            // parse the list back.
            internal.TypeAdapterLookup.forType(gson, new CredentialListType(), list).write(jsonWriter, list);
        }
        String description = response.description;
        nameWriter.writeName(jsonWriter, 36);
        jsonWriter.value(response.description);
        String id = response.id;
        nameWriter.writeName(jsonWriter, 191);
        jsonWriter.value(response.id);
        IssuanceToken issuanceToken = response.issuanceToken;
        nameWriter.writeName(jsonWriter, 52);
        IssuanceToken issuanceToken2 = response.issuanceToken;
        // The issuance token is named and delegated even when null; what appears then depends on
        // the adapter the lookup returns.
        internal.TypeAdapterLookup.forClass(gson, IssuanceToken.class, issuanceToken2).write(jsonWriter, issuanceToken2);
        String text = response.organizationName;
        nameWriter.writeName(jsonWriter, 184);
        jsonWriter.value(response.organizationName);
        text = response.passTemplateId;
        nameWriter.writeName(jsonWriter, 136);
        jsonWriter.value(response.passTemplateId);
        String value = response.status;
        nameWriter.writeName(jsonWriter, 165);
        jsonWriter.value(response.status);
        value = response.userId;
        nameWriter.writeName(jsonWriter, 80);
        jsonWriter.value(response.userId);
        jsonWriter.endObject();
    }

    @Override
    public final Object read(JsonReader jsonReader) throws IOException {
        // A JSON null for the whole object is consumed, so the reader stays aligned, and yields a
        // null response.
        if (jsonReader.peek() == JsonToken.NULL) {
            jsonReader.skipValue();
            return null;
        }
        SSOPassResponse response = new SSOPassResponse();
        Gson gson = this.gson;
        FieldIndexer fieldIndexer = this.fieldIndexer;
        jsonReader.beginObject();
        while (jsonReader.hasNext()) {
            int fieldIndex = fieldIndexer.indexOf(jsonReader);
            // Taken before any value is read, so each case can tell a JSON null from a real value.
            boolean present = jsonReader.peek() != JsonToken.NULL;
            // Fields holding JSON null break out of the switch and consume the null below.
            switch (fieldIndex) {
                case 36:
                    if (!present) {
                        response.status = null;
                        break;
                    }
                    // String members also accept a JSON boolean, stored as its text; any other
                    // token goes to nextString, which returns numbers as text too. For example a
                    // member holding false gives the string "false".
                    response.status = jsonReader.peek() == JsonToken.BOOLEAN ? Boolean.toString(jsonReader.nextBoolean()) : jsonReader.nextString();
                    continue;
                case 51:
                    if (!present) {
                        response.organizationName = null;
                        break;
                    }
                    response.organizationName = jsonReader.peek() == JsonToken.BOOLEAN ? Boolean.toString(jsonReader.nextBoolean()) : jsonReader.nextString();
                    continue;
                case 53:
                    if (!present) {
                        response.passTemplateId = null;
                        break;
                    }
                    response.passTemplateId = jsonReader.peek() == JsonToken.BOOLEAN ? Boolean.toString(jsonReader.nextBoolean()) : jsonReader.nextString();
                    continue;
                case 58:
                    if (!present) {
                        response.issuanceToken = null;
                        break;
                    }
                    // Nested values are parsed by adapters from gson; nulls are handled before
                    // this point, so the adapter only sees a real value.
                    response.issuanceToken = (IssuanceToken) gson.getAdapter(IssuanceToken.class).read(jsonReader);
                    continue;
                case 85:
                    if (!present) {
                        response.credentials = null;
                        break;
                    }
                    response.credentials = (List) gson.getAdapter(new CredentialListType()).read(jsonReader);
                    continue;
                case 101:
                    if (!present) {
                        response.description = null;
                        break;
                    }
                    response.description = jsonReader.peek() == JsonToken.BOOLEAN ? Boolean.toString(jsonReader.nextBoolean()) : jsonReader.nextString();
                    continue;
                case 169:
                    if (!present) {
                        response.id = null;
                        break;
                    }
                    response.id = jsonReader.peek() == JsonToken.BOOLEAN ? Boolean.toString(jsonReader.nextBoolean()) : jsonReader.nextString();
                    continue;
                case 210:
                    if (!present) {
                        response.userId = null;
                        break;
                    }
                    response.userId = jsonReader.peek() == JsonToken.BOOLEAN ? Boolean.toString(jsonReader.nextBoolean()) : jsonReader.nextString();
                    continue;
                // Members with no case here are skipped whole, nested objects and arrays included.
                default:
                    jsonReader.skipValue();
                    continue;
            }
            // Reached only through break, that is for a null member; the cases that read a value
            // use continue and skip this. Without it the null would stay unread and the next
            // indexOf would meet it instead of a name.
            jsonReader.nextNull();
        }
        jsonReader.endObject();
        // Members absent from the JSON keep whatever the SSOPassResponse constructor set, and a
        // repeated member overwrites the earlier value.
        return response;
    }
}
