package serialization;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;
import com.selbevia.origo.provisioning.data.response.OrigoProvisioningSynchronization;

import java.io.IOException;

import internal.GeneratedAdapter;
import internal.JsonNameReader;
import internal.JsonNameWriter;

/**
 * Adapter for the positioning synchronization settings (sync type, intervals, retries and the
 * device time delta).
 *
 * Its field codes are the fields' places in the class (0, 1, ...): the SDK's codes for this type
 * stand in no file, and the names codes stand for are in the hidden name table.
 */
public final class OrigoProvisioningSynchronizationTypeAdapter extends TypeAdapter implements GeneratedAdapter {
    private Gson gson;
    private JsonNameReader nameIndexReader;
    private JsonNameWriter nameWriter;

    public OrigoProvisioningSynchronizationTypeAdapter(Gson gson, JsonNameReader nameIndexReader, JsonNameWriter nameWriter) {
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
        OrigoProvisioningSynchronization origoProvisioningSynchronization = new OrigoProvisioningSynchronization();
        JsonNameReader nameIndexReader = this.nameIndexReader;
        jsonReader.beginObject();
        while (jsonReader.hasNext()) {
            int nameIndex = nameIndexReader.nextNameIndex(jsonReader);
            boolean hasValue = jsonReader.peek() != JsonToken.NULL;
            switch (nameIndex) {
                case 0:
                    if (hasValue) {
                        origoProvisioningSynchronization.setSyncType(jsonReader.peek() != JsonToken.BOOLEAN ? jsonReader.nextString() : Boolean.toString(jsonReader.nextBoolean()));
                    } else {
                        origoProvisioningSynchronization.setSyncType(null);
                        jsonReader.nextNull();
                    }
                    break;
                case 1:
                    if (hasValue) {
                        origoProvisioningSynchronization.setReadInterval(jsonReader.nextLong());
                    } else {
                        // The field is a number that cannot be null, so it keeps its value.
                        jsonReader.nextNull();
                    }
                    break;
                case 2:
                    if (hasValue) {
                        origoProvisioningSynchronization.setFrequency(jsonReader.nextLong());
                    } else {
                        // The field is a number that cannot be null, so it keeps its value.
                        jsonReader.nextNull();
                    }
                    break;
                case 3:
                    if (hasValue) {
                        origoProvisioningSynchronization.setRetryAttempt(jsonReader.nextInt());
                    } else {
                        // The field is a number that cannot be null, so it keeps its value.
                        jsonReader.nextNull();
                    }
                    break;
                case 4:
                    if (hasValue) {
                        origoProvisioningSynchronization.setRetryInterval(jsonReader.nextLong());
                    } else {
                        // The field is a number that cannot be null, so it keeps its value.
                        jsonReader.nextNull();
                    }
                    break;
                case 5:
                    if (hasValue) {
                        origoProvisioningSynchronization.setDeviceTimeDelta(jsonReader.nextLong());
                    } else {
                        // The field is a number that cannot be null, so it keeps its value.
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
        return origoProvisioningSynchronization;
    }

    @Override // com.google.gson.TypeAdapter
    public final void write(JsonWriter jsonWriter, Object obj) throws IOException {
        if (obj == null) {
            jsonWriter.nullValue();
            return;
        }
        OrigoProvisioningSynchronization origoProvisioningSynchronization = (OrigoProvisioningSynchronization) obj;
        JsonNameWriter nameWriter = this.nameWriter;
        jsonWriter.beginObject();
        nameWriter.writeName(jsonWriter, 0);
        jsonWriter.value(origoProvisioningSynchronization.getSyncType());
        nameWriter.writeName(jsonWriter, 1);
        jsonWriter.value(origoProvisioningSynchronization.getReadInterval());
        nameWriter.writeName(jsonWriter, 2);
        jsonWriter.value(origoProvisioningSynchronization.getFrequency());
        nameWriter.writeName(jsonWriter, 3);
        jsonWriter.value(origoProvisioningSynchronization.getRetryAttempt());
        nameWriter.writeName(jsonWriter, 4);
        jsonWriter.value(origoProvisioningSynchronization.getRetryInterval());
        nameWriter.writeName(jsonWriter, 5);
        jsonWriter.value(origoProvisioningSynchronization.getDeviceTimeDelta());
        jsonWriter.endObject();
    }
}
