/*
 * Converts a Name to and from a JSON object with two string members, the family name under field
 * code 0 and the given name under code 1. read walks the object's members, asks the name reader
 * for each member's code and stores the value on a Name made before the loop; write emits both
 * codes in fixed order through the name writer. The codes in read and write must stay paired for a
 * value to survive a round trip.
 */
package serialization;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;
import com.selbevia.origo.provisioning.data.response.Name;

import java.io.IOException;

import internal.GeneratedAdapter;
import internal.JsonNameReader;
import internal.JsonNameWriter;

/**
 * Adapter for a user's Name (family and given name).
 *
 * Its field codes are the fields' places in the class (0, 1, ...): the SDK's codes for this type
 * stand in no file, and the names codes stand for are in the hidden name table.
 */
public final class NameTypeAdapter extends TypeAdapter implements GeneratedAdapter {
    private Gson gson;
    /**
     * Maps each member name that read meets to a field code, so the switch in read depends on its
     * numbering.
     */
    private JsonNameReader nameIndexReader;
    /**
     * Writes the member name for a code; write asks it for codes 0 and 1.
     */
    private JsonNameWriter nameWriter;

    public NameTypeAdapter(Gson gson, JsonNameReader nameIndexReader, JsonNameWriter nameWriter) {
        this.gson = gson;
        this.nameIndexReader = nameIndexReader;
        this.nameWriter = nameWriter;
    }

    @Override // com.google.gson.TypeAdapter
    public final Object read(JsonReader jsonReader) throws IOException {
        // A JSON null for the whole object is consumed and gives a null Name, not an empty one.
        if (jsonReader.peek() == JsonToken.NULL) {
            jsonReader.skipValue();
            return null;
        }
        // The Name exists before any member is read, so a member the JSON leaves out keeps the
        // constructor's value, and a repeated member overwrites the earlier one.
        Name name = new Name();
        JsonNameReader nameIndexReader = this.nameIndexReader;
        jsonReader.beginObject();
        while (jsonReader.hasNext()) {
            // This consumes the member name; each branch below must then consume its value exactly
            // once, or the next call would meet a value where a name belongs.
            int nameIndex = nameIndexReader.nextNameIndex(jsonReader);
            boolean hasValue = jsonReader.peek() != JsonToken.NULL;
            switch (nameIndex) {
                case 0:
                    if (hasValue) {
                        // nextString would refuse a boolean token, so true becomes the text
                        // "true"; a number such as 42 comes back from nextString as "42".
                        name.familyName = jsonReader.peek() != JsonToken.BOOLEAN ? jsonReader.nextString() : Boolean.toString(jsonReader.nextBoolean());
                    } else {
                        name.familyName = null;
                        jsonReader.nextNull();
                    }
                    break;
                case 1:
                    if (hasValue) {
                        name.givenName = jsonReader.peek() != JsonToken.BOOLEAN ? jsonReader.nextString() : Boolean.toString(jsonReader.nextBoolean());
                    } else {
                        name.givenName = null;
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
        return name;
    }

    @Override // com.google.gson.TypeAdapter
    public final void write(JsonWriter jsonWriter, Object obj) throws IOException {
        // A null Name is written as a JSON null, with no object around it.
        if (obj == null) {
            jsonWriter.nullValue();
            return;
        }
        Name name = (Name) obj;
        JsonNameWriter nameWriter = this.nameWriter;
        jsonWriter.beginObject();
        // Members are written in code order whatever order they arrived in, and a null field is
        // passed to value as it is.
        nameWriter.writeName(jsonWriter, 0);
        jsonWriter.value(name.familyName);
        nameWriter.writeName(jsonWriter, 1);
        jsonWriter.value(name.givenName);
        jsonWriter.endObject();
    }
}
