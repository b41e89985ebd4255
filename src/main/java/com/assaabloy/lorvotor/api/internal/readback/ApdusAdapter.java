/*
 * Serializes Apdus as a JSON object whose member names are numeric name ids, handled by the
 * supplied writer and reader. Writing emits the readback APDU list through the adapter for the
 * list type token, then the session id as a plain value. Reading walks the object's members and
 * fills a fresh Apdus for the two ids it recognises. It skips every other member.
 */
package com.assaabloy.lorvotor.api.internal.readback;

import com.google.gson.stream.JsonToken;

import java.util.List;

import support.GeneratedTypeAdapter;
import support.JsonAdapters;
import support.JsonContext;
import support.JsonInput;
import support.JsonNameReader;
import support.JsonNameWriter;
import support.JsonOutput;
import support.JsonTypeAdapter;

public final class ApdusAdapter extends JsonTypeAdapter implements GeneratedTypeAdapter {
    private JsonContext gson;
    private JsonNameReader reader;
    private JsonNameWriter writer;

    public ApdusAdapter(JsonContext gson, JsonNameReader reader, JsonNameWriter writer) {
        this.gson = gson;
        this.reader = reader;
        this.writer = writer;
    }

    @Override
    public final void write(JsonOutput output, Object objectValue) {
        if (objectValue == null) {
            output.nullValue();
            return;
        }
        Apdus value = (Apdus) objectValue;
        JsonContext gson = this.gson;
        JsonNameWriter writer = this.writer;
        output.beginObject();
        if (value != value.readbackApdus) {
            writer.writeNameId(output, 190);
            StringListTypeToken typeToken = new StringListTypeToken();
            List<String> readbackApdus = value.readbackApdus;
            JsonAdapters.adapterFor(gson, typeToken, readbackApdus).write(output, readbackApdus);
        }
        if ((Object) value != value.sessionId) {
            writer.writeNameId(output, 69);
            output.value(value.sessionId);
        }
        output.endObject();
    }

    @Override
    public final Object read(JsonInput input) {
        // A JSON null is consumed and mapped to a null Apdus, not an empty one.
        if (input.peek() == JsonToken.NULL) {
            input.skipValue();
            return null;
        }
        // Members missing from the input leave these fields as the no-argument constructor set
        // them.
        Apdus obj = new Apdus();
        JsonContext gson = this.gson;
        JsonNameReader reader = this.reader;
        input.beginObject();
        while (input.hasNext()) {
            int num = reader.readNameId(input);
            // The next token is peeked before dispatch so that an explicit JSON null can clear the
            // field and be consumed with nextNull.
            boolean isNotNull = input.peek() != JsonToken.NULL;
            // Name id 103 fills sessionId and 169 fills readbackApdus. Unknown members are
            // skipped, so extra fields do not break parsing.
            if (num != 103) {
                if (num != 169) {
                    input.skipValue();
                } else if (!isNotNull) {
                    obj.readbackApdus = null;
                    input.nextNull();
                } else {
                    obj.readbackApdus = (List) gson.getAdapter(new StringListTypeToken()).read(input);
                }
            } else if (!isNotNull) {
                obj.sessionId = null;
                input.nextNull();
            } else {
                // A boolean session id is accepted and stored as its text, so true becomes "true".
                obj.sessionId = input.peek() != JsonToken.BOOLEAN ? input.nextString() : Boolean.toString(input.nextBoolean());
            }
        }
        input.endObject();
        return obj;
    }
}
