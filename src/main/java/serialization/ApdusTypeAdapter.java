package serialization;

import com.assaabloy.lorvotor.api.internal.readback.Apdus;
import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.util.List;

import internal.GeneratedAdapter;
import internal.JsonNameReader;
import internal.JsonNameWriter;
import internal.TypeAdapterLookup;
import o.getBatchPeriodMillis;

/**
 * Adapter for Apdus: the readback APDU list and the session id.
 */
public final class ApdusTypeAdapter extends TypeAdapter implements GeneratedAdapter {
    private Gson gson;
    private JsonNameReader nameIndexReader;
    private JsonNameWriter nameWriter;

    public ApdusTypeAdapter(Gson gson, JsonNameReader nameIndexReader, JsonNameWriter nameWriter) {
        this.gson = gson;
        this.nameIndexReader = nameIndexReader;
        this.nameWriter = nameWriter;
    }

    @Override // com.google.gson.TypeAdapter
    public final Object read(JsonReader jsonReader) throws IOException {
        if (jsonReader.peek() == JsonToken.NULL) {
            jsonReader.skipValue();
            return null;
        }
        Apdus apdus = new Apdus();
        JsonNameReader nameIndexReader = this.nameIndexReader;
        jsonReader.beginObject();
        while (jsonReader.hasNext()) {
            int nameIndex = nameIndexReader.nextNameIndex(jsonReader);
            boolean hasValue = jsonReader.peek() != JsonToken.NULL;
            switch (nameIndex) {
                case 39:
                    if (hasValue) {
                        // getBatchPeriodMillis is the List<String> type token.
                        apdus.readbackApdus = (List) gson.getAdapter(new getBatchPeriodMillis()).read(jsonReader);
                    } else {
                        apdus.readbackApdus = null;
                        jsonReader.nextNull();
                    }
                    break;
                case 40:
                    if (hasValue) {
                        // A boolean token is kept as its text; strings and numbers come through nextString.
                        apdus.sessionId = jsonReader.peek() != JsonToken.BOOLEAN ? jsonReader.nextString() : Boolean.toString(jsonReader.nextBoolean());
                    } else {
                        apdus.sessionId = null;
                        jsonReader.nextNull();
                    }
                    break;
                default:
                    jsonReader.skipValue();
                    break;
            }
        }
        jsonReader.endObject();
        return apdus;
    }

    @Override // com.google.gson.TypeAdapter
    public final void write(JsonWriter jsonWriter, Object obj) throws IOException {
        if (obj == null) {
            jsonWriter.nullValue();
            return;
        }
        Apdus apdus = (Apdus) obj;
        JsonNameWriter nameWriter = this.nameWriter;
        jsonWriter.beginObject();
        if (apdus.readbackApdus != null) {
            nameWriter.writeName(jsonWriter, 39);
            List<String> readbackApdus = apdus.readbackApdus;
            TypeAdapterLookup.forType(gson, new getBatchPeriodMillis(), readbackApdus).write(jsonWriter, readbackApdus);
        }
        nameWriter.writeName(jsonWriter, 40);
        jsonWriter.value(apdus.sessionId);
        jsonWriter.endObject();
    }
}
