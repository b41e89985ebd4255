/*
 * Writes a CommandStatus constant as code 55 for OK or 56 for FAILED, handed to nameWriter, and
 * reads it back by asking nameIndexReader for the code and switching on it. Both switches must
 * list the same pairs for a value to round-trip.
 */
package serialization;

import com.assaabloy.mobilekeys.endpointApi.dto.CommandStatus;
import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

import internal.GeneratedAdapter;
import internal.JsonNameReader;
import internal.JsonNameWriter;

/**
 * Maps CommandStatus constants to and from the codes of their names.
 */
public final class CommandStatusTypeAdapter extends TypeAdapter implements GeneratedAdapter {
    private Gson gson;
    private JsonNameReader nameIndexReader;
    private JsonNameWriter nameWriter;

    public CommandStatusTypeAdapter(Gson gson, JsonNameReader nameIndexReader, JsonNameWriter nameWriter) {
        this.gson = gson;
        this.nameIndexReader = nameIndexReader;
        this.nameWriter = nameWriter;
    }

    @Override // com.google.gson.TypeAdapter
    public final void write(JsonWriter jsonWriter, Object obj) throws IOException {
        // A null value becomes a JSON null rather than a code.
        if (obj == null) {
            jsonWriter.nullValue();
            return;
        }
        int code;
        // Any constant other than the two listed falls to -1.
        switch ((CommandStatus) obj) {
            case OK:
                code = 55;
                break;
            case FAILED:
                code = 56;
                break;
            default:
                code = -1;
                break;
        }
        // For example, FAILED reaches this call with 56.
        nameWriter.writeName(jsonWriter, code);
    }

    @Override // com.google.gson.TypeAdapter
    public final Object read(JsonReader jsonReader) throws IOException {
        // A JSON null is consumed with nextNull and gives a null constant, matching write.
        if (jsonReader.peek() == JsonToken.NULL) {
            jsonReader.nextNull();
            return null;
        }
        // A code that stands for no constant, -1 included, reads back as null.
        switch (nameIndexReader.nextNameIndex(jsonReader)) {
            case 55:
                return CommandStatus.OK;
            case 56:
                return CommandStatus.FAILED;
            default:
                return null;
        }
    }
}
