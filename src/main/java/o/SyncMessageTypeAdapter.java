/*
 * Gson TypeAdapter that converts SyncMessage to and from a JSON object whose members are
 * identified by numeric field ids. Writing goes through FieldWriter.writeFieldTag for each id
 * before its value; reading asks FieldReader for the id of each member and dispatches on it.
 * Nested values use Gson adapters: a Set of strings for tags and the
 * OrigoProvisioningSynchronization adapter for sync. A JSON null in place of the whole object maps
 * to a null message both ways.
 */
package o;

import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;
import com.selbevia.origo.provisioning.data.response.OrigoProvisioningSynchronization;

import java.io.IOException;
import java.util.Set;

public final class SyncMessageTypeAdapter extends TypeAdapter implements TypeAdapterMarker
{
    private com.google.gson.Gson gson;
    private FieldReader fieldReader;
    private FieldWriter fieldWriter;
    
    public SyncMessageTypeAdapter(final com.google.gson.Gson gson, final FieldReader fieldReader, final FieldWriter fieldWriter) {
        this.gson = gson;
        this.fieldReader = fieldReader;
        this.fieldWriter = fieldWriter;
    }
    
    public final void write(final JsonWriter jsonWriter, final Object o) throws IOException {
        if (o == null) {
            jsonWriter.nullValue();
            return;
        }
        final SyncMessage value = (SyncMessage)o;
        final com.google.gson.Gson gson = this.gson;
        final FieldWriter fieldWriter = this.fieldWriter;
        jsonWriter.beginObject();
        final String s = value.label;
        // The label is written as a string, and JsonWriter writes a JSON null when it is null.
        fieldWriter.writeFieldTag(jsonWriter, 191);
        jsonWriter.value(value.label);
        // Always true, so the tags are written even when null
        if (value != value.tags) {
            fieldWriter.writeFieldTag(jsonWriter, 177);
            final SetTypeToken setTypeToken = new SetTypeToken();
            final Set<String> tags = value.tags;
            AdapterProvider.setAdapter(gson, setTypeToken, tags).write(jsonWriter, (Object)tags);
        }
        final OrigoProvisioningSynchronization syncValue = value.sync;
        fieldWriter.writeFieldTag(jsonWriter, 10);
        // sync is written under its id every time, null or not.
        AdapterProvider.valueAdapter(gson, OrigoProvisioningSynchronization.class, value.sync).write(jsonWriter, (Object)value.sync);
        jsonWriter.endObject();
    }
    
    public final Object read(final JsonReader jsonReader) throws IOException {
        SyncMessage value = null;
        if (jsonReader.peek() == JsonToken.NULL) {
            // The null token is consumed so the reader moves past it before null is returned.
            jsonReader.skipValue();
            return value;
        }
        value = new SyncMessage();
        final com.google.gson.Gson gson = this.gson;
        final FieldReader fieldReader = this.fieldReader;
        jsonReader.beginObject();
        while (jsonReader.hasNext()) {
            final int fieldId = fieldReader.readFieldId(jsonReader);
            // Decided before dispatch, so each case knows whether a JSON null comes next.
            final boolean b = jsonReader.peek() != JsonToken.NULL;
            switch (fieldId) {
                case 191: {
                    if (b) {
                        value.sync = (OrigoProvisioningSynchronization)gson.getAdapter(OrigoProvisioningSynchronization.class).read(jsonReader);
                        continue;
                    }
                    value.sync = null;
                    // break, unlike continue, falls through to nextNull() below to consume the
                    // null token.
                    break;
                }
                case 169: {
                    if (b) {
                        // A boolean token becomes its text, so true gives "true"; other tokens are
                        // read with nextString().
                        value.label = ((jsonReader.peek() != JsonToken.BOOLEAN) ? jsonReader.nextString() : Boolean.toString(jsonReader.nextBoolean()));
                        continue;
                    }
                    value.label = null;
                    break;
                }
                case 135: {
                    if (b) {
                        value.tags = (Set)gson.getAdapter(new SetTypeToken()).read(jsonReader);
                        continue;
                    }
                    value.tags = null;
                    break;
                }
                default: {
                    // Unknown ids skip their whole value, including any nested object or array.
                    jsonReader.skipValue();
                    continue;
                }
            }
            // Reached only from a null branch; for example, an id of 169 whose value is null
            // leaves label null and consumes the null here.
            jsonReader.nextNull();
        }
        jsonReader.endObject();
        return value;
    }
}
