/*
 * Converts SeosCommand to and from a JSON object keyed by numeric name codes, through the
 * JsonNameReader and JsonNameWriter passed in. read builds an empty command and assigns the id,
 * command type, APDU list and poll interval as their codes appear, skipping any other member.
 * Nested values go to Gson's adapters for SeosCommandType and for the StringListTypeToken list.
 * write always emits the id and the interval, but emits the type and the list only when they are
 * non-null.
 */
package serialization;

import com.assaabloy.mobilekeys.endpointApi.dto.SeosCommand;
import com.assaabloy.mobilekeys.endpointApi.dto.SeosCommandType;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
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
import o.StringListTypeToken;

/**
 * Adapter for SeosCommand: the command id, its type, the command APDUs and the poll interval.
 */
public final class SeosCommandTypeAdapter extends TypeAdapter implements GeneratedAdapter {
    private Gson gson;
    private JsonNameReader nameIndexReader;
    private JsonNameWriter nameWriter;

    public SeosCommandTypeAdapter(Gson gson, JsonNameReader nameIndexReader, JsonNameWriter nameWriter) {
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
        // Fields the JSON does not mention keep whatever value the new command starts with.
        SeosCommand command = new SeosCommand();
        JsonNameReader nameIndexReader = this.nameIndexReader;
        jsonReader.beginObject();
        while (jsonReader.hasNext()) {
            int nameIndex = nameIndexReader.nextNameIndex(jsonReader);
            // Taken before the switch so each case can consume a null itself and keep the reader
            // on the next name.
            boolean hasValue = jsonReader.peek() != JsonToken.NULL;
            switch (nameIndex) {
                case 41:
                    if (hasValue) {
                        // A boolean token is kept as its text; strings and numbers come through nextString.
                        command.commandId = jsonReader.peek() != JsonToken.BOOLEAN ? jsonReader.nextString() : Boolean.toString(jsonReader.nextBoolean());
                    } else {
                        command.commandId = null;
                        jsonReader.nextNull();
                    }
                    break;
                case 42:
                    if (hasValue) {
                        // The value mapping is whatever adapter Gson holds for SeosCommandType.
                        command.seosCommandType = (SeosCommandType) gson.getAdapter(SeosCommandType.class).read(jsonReader);
                    } else {
                        command.seosCommandType = null;
                        jsonReader.nextNull();
                    }
                    break;
                case 44:
                    if (hasValue) {
                        // The list adapter consumes the whole JSON array.
                        command.snmpApdus = gson.getAdapter(new StringListTypeToken()).read(jsonReader);
                    } else {
                        command.snmpApdus = null;
                        jsonReader.nextNull();
                    }
                    break;
                case 49:
                    if (hasValue) {
                        try {
                            // Gson's nextLong takes a number or a numeric string: 250 and "250"
                            // both give 250, while 1.5 or "abc" throw NumberFormatException.
                            command.pollIntervalMillis = jsonReader.nextLong();
                        } catch (NumberFormatException e) {
                            // Rewrapped as JsonSyntaxException, so a badly formed interval
                            // surfaces as Gson's usual error for malformed values.
                            throw new JsonSyntaxException(e);
                        }
                    } else {
                        // A null leaves the interval unchanged.
                        jsonReader.nextNull();
                    }
                    break;
                default:
                    jsonReader.skipValue();
                    break;
            }
        }
        jsonReader.endObject();
        return command;
    }

    @Override // com.google.gson.TypeAdapter
    public final void write(JsonWriter jsonWriter, Object obj) throws IOException {
        if (obj == null) {
            jsonWriter.nullValue();
            return;
        }
        SeosCommand command = (SeosCommand) obj;
        JsonNameWriter nameWriter = this.nameWriter;
        jsonWriter.beginObject();
        nameWriter.writeName(jsonWriter, 41);
        // A null id still goes through value(String), which JsonWriter turns into a null or drops
        // when serializeNulls is off.
        jsonWriter.value(command.commandId);
        if (command.seosCommandType != null) {
            nameWriter.writeName(jsonWriter, 42);
            TypeAdapterLookup.forClass(gson, SeosCommandType.class, command.seosCommandType).write(jsonWriter, command.seosCommandType);
        }
        if (command.snmpApdus != null) {
            nameWriter.writeName(jsonWriter, 44);
            List<String> snmpApdus = command.snmpApdus;
            TypeAdapterLookup.forType(gson, new StringListTypeToken(), snmpApdus).write(jsonWriter, snmpApdus);
        }
        nameWriter.writeName(jsonWriter, 49);
        // There is no null check here, so the interval is written as a number every time.
        jsonWriter.value(command.pollIntervalMillis);
        jsonWriter.endObject();
    }
}
