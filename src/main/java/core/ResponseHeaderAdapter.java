/*
 * Gson type adapter that converts a ResponseHeader to and from a JSON object with three string
 * members: status code, status message and sub-status code. Member names are not spelled out here.
 * On write, the injected name writer emits each one from an integer id; on read, the name reader
 * turns each member name into an id, and a nested if-chain dispatches on that id. Unknown ids are
 * skipped, so extra members are ignored, and a member absent from the input leaves its field as
 * constructed.
 */
package core;

import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

public final class ResponseHeaderAdapter extends TypeAdapter implements GeneratedAdapter {
    private com.google.gson.Gson gson;
    private JsonNameReader fieldBinder;
    private JsonNameWriter namer;

    public ResponseHeaderAdapter(com.google.gson.Gson gson, JsonNameReader nameReader, JsonNameWriter nameWriter) {
        this.gson = gson;
        this.fieldBinder = nameReader;
        this.namer = nameWriter;
    }

    @Override
    public final void write(JsonWriter writer, Object value) throws IOException {
        // A null value is written as JSON null, matching read, which turns a null token back into
        // a null result.
        if (value == null) {
            writer.nullValue();
            return;
        }
        com.selbevia.origo.sso.response.ResponseHeader response = (com.selbevia.origo.sso.response.ResponseHeader) value;
        JsonNameWriter namer = this.namer;
        writer.beginObject();
        String name = response.statusCode;
        // Fields go out in this fixed order, each after its name from the name writer.
        namer.writeName(writer, 75);
        writer.value(response.statusCode);
        String name2 = response.statusMessage;
        namer.writeName(writer, 107);
        writer.value(response.statusMessage);
        String name3 = response.subStatusCode;
        namer.writeName(writer, 139);
        writer.value(response.subStatusCode);
        writer.endObject();
    }

    @Override
    public final Object read(JsonReader in) throws IOException {
        // A top-level JSON null yields null rather than an empty header.
        if (in.peek() == JsonToken.NULL) {
            in.skipValue();
            return null;
        }
        com.selbevia.origo.sso.response.ResponseHeader response = new com.selbevia.origo.sso.response.ResponseHeader();
        JsonNameReader fieldBinder = this.fieldBinder;
        in.beginObject();
        while (in.hasNext()) {
            // numeric id of the member name just read
            int valueOf = fieldBinder.readNameId(in);
            // Checked before dispatch, so an explicit null sets the matching field to null and
            // consumes the token.
            boolean notNull = in.peek() != JsonToken.NULL;
            if (valueOf != 74) {
                if (valueOf != 193) {
                    if (valueOf != 211) {
                        // Members with any other id are skipped whole, nested values included.
                        in.skipValue();
                    } else if (notNull) {
                        // A boolean is stored as its text, so true becomes "true"; other values go
                        // through nextString, which also returns numbers as text.
                        response.subStatusCode = in.peek() != JsonToken.BOOLEAN ? in.nextString() : Boolean.toString(in.nextBoolean());
                    } else {
                        response.subStatusCode = null;
                        in.nextNull();
                    }
                } else if (notNull) {
                    response.statusMessage = in.peek() != JsonToken.BOOLEAN ? in.nextString() : Boolean.toString(in.nextBoolean());
                } else {
                    response.statusMessage = null;
                    in.nextNull();
                }
            } else if (notNull) {
                response.statusCode = in.peek() != JsonToken.BOOLEAN ? in.nextString() : Boolean.toString(in.nextBoolean());
            } else {
                response.statusCode = null;
                in.nextNull();
            }
        }
        in.endObject();
        return response;
    }
}
