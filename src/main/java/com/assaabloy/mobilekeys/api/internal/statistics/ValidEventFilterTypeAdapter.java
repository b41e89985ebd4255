/*
 * Reads and writes ValidEventFilter as a JSON object through Gson's streaming API. read fills a
 * new filter as it scans the object, and write emits the event set only when it is non-null; both
 * sides key that property by name index 21.
 */
package com.assaabloy.mobilekeys.api.internal.statistics;

import com.assaabloy.lorvotor.api.internal.statistics.ValidEventFilter;
import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.util.Set;

import internal.GeneratedAdapter;
import internal.JsonNameReader;
import internal.JsonNameWriter;
import internal.TypeAdapterLookup;

/**
 * Adapter for ValidEventFilter, whose only field is the set of event names.
 */
public final class ValidEventFilterTypeAdapter extends TypeAdapter implements GeneratedAdapter {
    private Gson gson;
    private JsonNameReader nameIndexReader;
    private JsonNameWriter nameWriter;

    public ValidEventFilterTypeAdapter(Gson gson, JsonNameReader nameIndexReader, JsonNameWriter nameWriter) {
        this.gson = gson;
        this.nameIndexReader = nameIndexReader;
        this.nameWriter = nameWriter;
    }

    @Override // com.google.gson.TypeAdapter
    public final Object read(JsonReader jsonReader) throws IOException {
        // A JSON null in place of the object is consumed and returns null.
        if (jsonReader.peek() == JsonToken.NULL) {
            jsonReader.skipValue();
            return null;
        }
        // The filter is created before any property is read. An empty object, or one without index
        // 21, gives a filter whose events stay as its constructor set them.
        ValidEventFilter filter = new ValidEventFilter();
        JsonNameReader nameIndexReader = this.nameIndexReader;
        jsonReader.beginObject();
        while (jsonReader.hasNext()) {
            int nameIndex = nameIndexReader.nextNameIndex(jsonReader);
            boolean hasValue = jsonReader.peek() != JsonToken.NULL;
            // Every other index has its value skipped, so unknown properties are ignored; if index
            // 21 appears twice, the last value wins.
            if (nameIndex != 21) {
                jsonReader.skipValue();
            } else if (hasValue) {
                // Read through StringSetTypeToken, the Set<String> type token, so the element type is known.
                filter.events = (Set) gson.getAdapter(new StringSetTypeToken()).read(jsonReader);
            } else {
                // A JSON null clears events and is consumed with nextNull, so the loop can go on
                // to the next name.
                filter.events = null;
                jsonReader.nextNull();
            }
        }
        jsonReader.endObject();
        return filter;
    }

    @Override // com.google.gson.TypeAdapter
    public final void write(JsonWriter jsonWriter, Object obj) throws IOException {
        if (obj == null) {
            jsonWriter.nullValue();
            return;
        }
        ValidEventFilter filter = (ValidEventFilter) obj;
        jsonWriter.beginObject();
        // A null set writes an empty object, and reading that back leaves events as the new
        // filter's constructor set them.
        if (filter.events != null) {
            nameWriter.writeName(jsonWriter, 21);
            Set<String> events = filter.events;
            TypeAdapterLookup.forType(gson, new StringSetTypeToken(), events).write(jsonWriter, events);
        }
        jsonWriter.endObject();
    }
}
