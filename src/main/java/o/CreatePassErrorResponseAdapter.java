/*
 * Reads and writes a CreatePassErrorResponse as a JSON object whose only handled member is its
 * ResponseHeader. Reading asks the addBar name reader for an int code for each member name and
 * fills responseHeader only for code 72, skipping every other member. Writing calls the
 * INAOLocationClient helper with 164 before writing the header. Both directions map a JSON null to
 * a Java null.
 */
package o;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;
import com.selbevia.origo.sso.response.CreatePassErrorResponse;
import com.selbevia.origo.sso.response.ResponseHeader;

import java.io.IOException;

public final class CreatePassErrorResponseAdapter extends TypeAdapter implements GeneratedAdapter {
    private Gson gson;
    private addBar nameReader;
    private INAOLocationClient writerHelper;

    public CreatePassErrorResponseAdapter(Gson gson, addBar nameReader, INAOLocationClient writerHelper) {
        this.gson = gson;
        this.nameReader = nameReader;
        this.writerHelper = writerHelper;
    }

    @Override
    public final void write(JsonWriter writer, Object value) throws IOException {
        if (value == null) {
            writer.nullValue();
            return;
        }
        CreatePassErrorResponse response = (CreatePassErrorResponse) value;
        Gson gson = this.gson;
        INAOLocationClient helper = this.writerHelper;
        writer.beginObject();
        ResponseHeader responseHeader = response.responseHeader;
        helper.setMaxEms(writer, 164);
        // The header's adapter is looked up through internal.TypeAdapterLookup using the value
        // itself, whereas read uses gson.getAdapter with the declared class.
        internal.TypeAdapterLookup.forClass(gson, ResponseHeader.class, responseHeader).write(writer, responseHeader);
        writer.endObject();
    }

    @Override
    public final Object read(JsonReader reader) throws IOException {
        if (reader.peek() == JsonToken.NULL) {
            reader.skipValue();
            return null;
        }
        CreatePassErrorResponse response = new CreatePassErrorResponse();
        Gson gson = this.gson;
        addBar nameReader = this.nameReader;
        reader.beginObject();
        while (reader.hasNext()) {
            int nextName = nameReader.setMaxEms(reader);
            // Peeking before the branch matters because a null value must be consumed with
            // nextNull. If the same member appears twice, the last one wins.
            boolean hasValue = reader.peek() != JsonToken.NULL;
            if (nextName != 72) {
                reader.skipValue();
            } else if (hasValue) {
                response.responseHeader = (ResponseHeader) gson.getAdapter(ResponseHeader.class).read(reader);
            } else {
                response.responseHeader = null;
                reader.nextNull();
            }
        }
        reader.endObject();
        return response;
    }
}
