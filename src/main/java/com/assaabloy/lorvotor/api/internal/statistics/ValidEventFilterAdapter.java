/*
 * Serializes ValidEventFilter as a JSON object with one member, the event name set, keyed by a
 * numeric name id from the supplied writer and reader. On both paths the set itself goes to the
 * adapter for the Set<String> type token. This class only frames the object and picks the member.
 */
package com.assaabloy.lorvotor.api.internal.statistics;

import com.google.gson.stream.JsonToken;

import java.util.Set;

import support.GeneratedTypeAdapter;
import support.JsonAdapters;
import support.JsonContext;
import support.JsonInput;
import support.JsonNameReader;
import support.JsonNameWriter;
import support.JsonOutput;
import support.JsonTypeAdapter;

public final class ValidEventFilterAdapter extends JsonTypeAdapter implements GeneratedTypeAdapter {
    private JsonContext gson;
    private JsonNameReader reader;
    private JsonNameWriter writer;

    public ValidEventFilterAdapter(JsonContext gson, JsonNameReader reader, JsonNameWriter writer) {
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
        ValidEventFilter value = (ValidEventFilter) objectValue;
        JsonContext gson = this.gson;
        JsonNameWriter writer = this.writer;
        output.beginObject();
        if (value != value.events) {
            // The set is written under name id 133, and its element encoding comes from the
            // adapter that JsonAdapters selects for the token and value.
            writer.writeNameId(output, 133);
            StringSetTypeToken typeToken = new StringSetTypeToken();
            Set<String> events = value.events;
            JsonAdapters.adapterFor(gson, typeToken, events).write(output, events);
        }
        output.endObject();
    }

    @Override
    public final Object read(JsonInput input) {
        // A JSON null is consumed with skipValue and becomes a null filter.
        if (input.peek() == JsonToken.NULL) {
            input.skipValue();
            return null;
        }
        // Without a 213 member, events keeps whatever the no-argument constructor gives it.
        ValidEventFilter obj = new ValidEventFilter();
        JsonContext gson = this.gson;
        JsonNameReader reader = this.reader;
        input.beginObject();
        while (input.hasNext()) {
            int num = reader.readNameId(input);
            boolean isNotNull = input.peek() != JsonToken.NULL;
            // Only name id 213 is read into events. An explicit null sets events to null, and any
            // other member is skipped.
            if (num != 213) {
                input.skipValue();
            } else if (!isNotNull) {
                obj.events = null;
                input.nextNull();
            } else {
                obj.events = (Set) gson.getAdapter(new StringSetTypeToken()).read(input);
            }
        }
        input.endObject();
        return obj;
    }
}
