/*
 * Gson TypeAdapter for SoftDeviceBootloaderFileInfo that leaves field handling to the object
 * itself, passing it the Gson instance and the read or write context. Null objects map to JSON
 * null in both directions, and read builds a fresh instance for every non-null value.
 */
package o;

import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

import no.nordicsemi.android.dfu.internal.manifest.SoftDeviceBootloaderFileInfo;

public final class SoftDeviceBootloaderFileInfoAdapter extends TypeAdapter implements GeneratedAdapter {
    private com.google.gson.Gson gson;
    private JsonReadContext readContext;
    private JsonWriteContext writeContext;

    public SoftDeviceBootloaderFileInfoAdapter(com.google.gson.Gson gson, JsonReadContext readContext,
            JsonWriteContext writeContext) {
        this.gson = gson;
        this.readContext = readContext;
        this.writeContext = writeContext;
    }

    @Override
    public final void write(JsonWriter jsonWriter, Object obj) throws IOException {
        // A non-null argument of another type fails the cast with ClassCastException.
        if (obj == null) {
            jsonWriter.nullValue();
            return;
        }
        ((SoftDeviceBootloaderFileInfo) obj).registerServiceInfoCallback(this.gson, jsonWriter, this.writeContext);
    }

    @Override
    public final Object read(JsonReader jsonReader) throws IOException {
        SoftDeviceBootloaderFileInfo info = null;
        if (jsonReader.peek() == JsonToken.NULL) {
            // Consumes the null token so the reader moves past it before null is returned.
            jsonReader.skipValue();
        } else {
            info = new SoftDeviceBootloaderFileInfo();
            info.Ed25519KeyFormat(this.gson, jsonReader, this.readContext);
        }
        return info;
    }
}
