/*
 * A Gson TypeAdapter that converts User objects to and from JSON one field at a time. Reading maps
 * each property name to an integer through FieldIndexer and switches on that integer: name is
 * filled through Gson's Name adapter, displayName as text, and anything else is skipped. Writing
 * emits displayName and then name, with each property name produced by FieldNameWriter from an
 * integer code. A JSON null reads as a null User, and a null User is written as JSON null.
 */
package o;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;
import com.selbevia.origo.provisioning.data.response.Name;
import com.selbevia.origo.provisioning.data.response.User;

import java.io.IOException;

public final class UserTypeAdapter extends TypeAdapter implements GeneratedAdapter
{
    private Gson gson;
    private FieldIndexer fieldIndexer;
    private FieldNameWriter fieldNameWriter;
    
    public UserTypeAdapter(final Gson gson, final FieldIndexer fieldIndexer, final FieldNameWriter fieldNameWriter) {
        this.gson = gson;
        this.fieldIndexer = fieldIndexer;
        this.fieldNameWriter = fieldNameWriter;
    }
    
    @Override
    public final Object read(final JsonReader jsonReader) throws IOException {
        if (jsonReader.peek() == JsonToken.NULL) {
            jsonReader.skipValue();
            return null;
        }
        final User user = new User();
        final Gson gson = this.gson;
        final FieldIndexer fieldIndexer = this.fieldIndexer;
        jsonReader.beginObject();
        while (jsonReader.hasNext()) {
            // Property names are resolved to numeric indices by the indexer.
            final int readIndex = fieldIndexer.readIndex(jsonReader);
            // Whether the value is non-null is checked before it is consumed, because each branch
            // must either read the value or call nextNull to move past it.
            final boolean b = jsonReader.peek() != JsonToken.NULL;
            switch (readIndex) {
                default: {
                    // Skipping keeps the reader positioned on the next property name.
                    jsonReader.skipValue();
                    continue;
                }
                case 16: {
                    if (b) {
                        user.name = (Name)gson.getAdapter(Name.class).read(jsonReader);
                        continue;
                    }
                    user.name = null;
                    jsonReader.nextNull();
                    continue;
                }
                case 79: {
                    if (b) {
                        // A JSON boolean is kept as its text, so true becomes "true"; other tokens
                        // go through nextString.
                        user.displayName = ((jsonReader.peek() != JsonToken.BOOLEAN) ? jsonReader.nextString() : Boolean.toString(jsonReader.nextBoolean()));
                        continue;
                    }
                    user.displayName = null;
                    jsonReader.nextNull();
                    continue;
                }
            }
        }
        jsonReader.endObject();
        return user;
    }
    
    @Override
    public final void write(final JsonWriter jsonWriter, final Object value) throws IOException {
        if (value == null) {
            jsonWriter.nullValue();
            return;
        }
        final User user = (User)value;
        final Gson gson = this.gson;
        final FieldNameWriter fieldNameWriter = this.fieldNameWriter;
        jsonWriter.beginObject();
        // Names are written by code number through FieldNameWriter rather than as string literals.
        fieldNameWriter.writeName(jsonWriter, 46);
        // JsonWriter.value writes a null displayName as JSON null.
        jsonWriter.value(user.displayName);
        fieldNameWriter.writeName(jsonWriter, 129);
        final Name name = user.name;
        // The adapter is looked up for Name through TypeAdapterLookup using the current value,
        // then writes that value, which may be null.
        internal.TypeAdapterLookup.forClass(gson, Name.class, name).write(jsonWriter, name);
        jsonWriter.endObject();
    }
}
