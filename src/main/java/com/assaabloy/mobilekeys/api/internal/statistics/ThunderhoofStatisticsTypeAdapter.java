/*
 * Reads and writes ThunderhoofStatistics as a JSON object through Gson's streaming API. Property
 * names are matched by the integer index that JsonNameReader returns and are written back by the
 * same indices through JsonNameWriter, so the two sides must agree on 26 and 38.
 */
package com.assaabloy.mobilekeys.api.internal.statistics;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.util.Map;

import internal.GeneratedAdapter;
import internal.JsonNameReader;
import internal.JsonNameWriter;
import internal.TypeAdapterLookup;

/**
 * Adapter for ThunderhoofStatistics: the verified opening methods by name, and the recommended
 * RSSI sensitivity. The object is built once both are read, through its constructor.
 */
public final class ThunderhoofStatisticsTypeAdapter extends TypeAdapter implements GeneratedAdapter {
    /**
     * The anonymous subclass keeps the Map<String, Boolean> type at run time, and one static
     * instance serves every read and write.
     */
    private static final TypeToken<Map<String, Boolean>> VERIFIED_TYPE = new TypeToken<Map<String, Boolean>>() {
    };

    private Gson gson;
    private JsonNameReader nameIndexReader;
    private JsonNameWriter nameWriter;

    public ThunderhoofStatisticsTypeAdapter(Gson gson, JsonNameReader nameIndexReader, JsonNameWriter nameWriter) {
        this.gson = gson;
        this.nameIndexReader = nameIndexReader;
        this.nameWriter = nameWriter;
    }

    @Override // com.google.gson.TypeAdapter
    public final Object read(JsonReader jsonReader) throws IOException {
        // A JSON null in place of the whole object is consumed and gives a null result, not an
        // empty ThunderhoofStatistics.
        if (jsonReader.peek() == JsonToken.NULL) {
            jsonReader.skipValue();
            return null;
        }
        // Absent or null fields stay null, which the class reads as nothing verified and the
        // NORMAL sensitivity.
        Map<String, Boolean> verified = null;
        String rssiSensitivity = null;
        JsonNameReader nameIndexReader = this.nameIndexReader;
        jsonReader.beginObject();
        while (jsonReader.hasNext()) {
            // Any index other than 26 or 38 falls to the default branch, which skips its value, so
            // unknown properties are ignored; a repeated property overwrites the earlier value.
            int nameIndex = nameIndexReader.nextNameIndex(jsonReader);
            // This is peeked after the name and before the value, so it tells whether this
            // property's value is JSON null.
            boolean hasValue = jsonReader.peek() != JsonToken.NULL;
            switch (nameIndex) {
                case 26:
                    // Non-null values go through Gson's adapter for the map type. A JSON null is
                    // taken with nextNull so that the next name can be read, and verified stays
                    // null.
                    if (hasValue) {
                        verified = gson.getAdapter(VERIFIED_TYPE).read(jsonReader);
                    } else {
                        verified = null;
                        jsonReader.nextNull();
                    }
                    break;
                case 38:
                    if (hasValue) {
                        // A boolean token is kept as its text; strings and numbers come through nextString.
                        rssiSensitivity = jsonReader.peek() != JsonToken.BOOLEAN ? jsonReader.nextString() : Boolean.toString(jsonReader.nextBoolean());
                    } else {
                        rssiSensitivity = null;
                        jsonReader.nextNull();
                    }
                    break;
                default:
                    jsonReader.skipValue();
                    break;
            }
        }
        jsonReader.endObject();
        return new ThunderhoofStatistics(verified, rssiSensitivity);
    }

    @Override // com.google.gson.TypeAdapter
    public final void write(JsonWriter jsonWriter, Object obj) throws IOException {
        if (obj == null) {
            jsonWriter.nullValue();
            return;
        }
        ThunderhoofStatistics statistics = (ThunderhoofStatistics) obj;
        jsonWriter.beginObject();
        // A null map is left out rather than written as null; read treats a missing name the same
        // way and leaves verified null.
        if (statistics.verified != null) {
            nameWriter.writeName(jsonWriter, 26);
            TypeAdapterLookup.forType(gson, VERIFIED_TYPE, statistics.verified).write(jsonWriter, statistics.verified);
        }
        // The sensitivity is written even when it is null; read accepts a null there and keeps the
        // field null.
        nameWriter.writeName(jsonWriter, 38);
        jsonWriter.value(statistics.rssiSensitivity);
        jsonWriter.endObject();
    }
}
