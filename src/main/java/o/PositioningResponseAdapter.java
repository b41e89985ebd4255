/*
 * Serializes OrigoPositioningResponse objects to and from JSON for Gson. Property names are not
 * written as text but through FieldNameWriter and FieldNameReader, which map them to numeric
 * indexes. Plain string fields are handled inline, while the site-ID set and the synchronization
 * object are delegated to adapters obtained from Gson. Write and read use different index numbers
 * for the same field, so each side must stay matched to its own helper.
 */
package o;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;
import com.selbevia.origo.provisioning.data.response.OrigoPositioningResponse;
import com.selbevia.origo.provisioning.data.response.OrigoProvisioningSynchronization;

import java.io.IOException;
import java.util.Set;

public final class PositioningResponseAdapter extends TypeAdapter implements GeneratedAdapter {
    private Gson gson;
    /**
     * Turns each incoming property name into the index that read switches on.
     */
    private FieldNameReader bar;
    private FieldNameWriter tagWriter;

    public PositioningResponseAdapter(Gson gson, FieldNameReader metadata, FieldNameWriter tagWriter) {
        this.gson = gson;
        this.bar = metadata;
        this.tagWriter = tagWriter;
    }

    @Override
    public final void write(JsonWriter out, Object obj) throws IOException {
        // A null response is written as a JSON null rather than an empty object.
        if (obj == null) {
            out.nullValue();
            return;
        }
        OrigoPositioningResponse value = (OrigoPositioningResponse) obj;
        Gson gson = this.gson;
        FieldNameWriter tagWriter = this.tagWriter;
        out.beginObject();
        // Each property name is emitted by index; apiKey is 23 here but 17 when reading.
        tagWriter.writeFieldName(out, 23);
        // JsonWriter writes a JSON null when the string is null, so these four string properties
        // always appear.
        out.value(value.apiKey);
        tagWriter.writeFieldName(out, 74);
        out.value(value.deviceTrackingId);
        tagWriter.writeFieldName(out, 82);
        out.value(value.provisioningId);
        // The site-ID set is only written when present, so a missing set never produces a null
        // entry.
        if (value.siteIds != null) {
            tagWriter.writeFieldName(out, 177);
            internal.TypeAdapterLookup.forType(gson, new StringSetTypeToken(), value.siteIds).write(out, value.siteIds);
        }
        tagWriter.writeFieldName(out, 10);
        // Synchronization is always written, using an adapter looked up for its class and current
        // value.
        internal.TypeAdapterLookup.forClass(gson, OrigoProvisioningSynchronization.class, value.synchronization).write(out, value.synchronization);
        tagWriter.writeFieldName(out, 95);
        out.value(value.type);
        out.endObject();
    }

    @Override
    public final Object read(JsonReader in) throws IOException {
        // A JSON null is consumed so the reader stays positioned after it.
        if (in.peek() == JsonToken.NULL) {
            in.skipValue();
            return null;
        }
        // Fields absent from the JSON keep whatever defaults the no-argument constructor gives
        // them.
        OrigoPositioningResponse origoPositioningResponse = new OrigoPositioningResponse();
        Gson gson = this.gson;
        FieldNameReader bar = this.bar;
        in.beginObject();
        while (in.hasNext()) {
            // Field names are resolved to numeric indexes by the name reader
            int readClassificationScheme = bar.readFieldIndex(in);
            // Peeking must follow readFieldIndex, because the name has to be consumed before the
            // value token can be inspected.
            boolean hasValue = in.peek() != JsonToken.NULL;
            if (readClassificationScheme == 17) {
                if (hasValue) {
                    // A JSON boolean is accepted and stored as "true" or "false"; other tokens go
                    // through nextString.
                    origoPositioningResponse.apiKey = in.peek() != JsonToken.BOOLEAN ? in.nextString() : Boolean.toString(in.nextBoolean());
                } else {
                    origoPositioningResponse.apiKey = null;
                    in.nextNull();
                }
            } else if (readClassificationScheme == 123) {
                if (hasValue) {
                    origoPositioningResponse.type = in.peek() != JsonToken.BOOLEAN ? in.nextString() : Boolean.toString(in.nextBoolean());
                } else {
                    origoPositioningResponse.type = null;
                    in.nextNull();
                }
            } else if (readClassificationScheme == 133) {
                if (hasValue) {
                    origoPositioningResponse.provisioningId = in.peek() != JsonToken.BOOLEAN ? in.nextString() : Boolean.toString(in.nextBoolean());
                } else {
                    origoPositioningResponse.provisioningId = null;
                    in.nextNull();
                }
            } else if (readClassificationScheme == 135) {
                if (hasValue) {
                    // The set is read with the adapter Gson provides for the string-set type
                    // token.
                    origoPositioningResponse.siteIds = (Set) gson.getAdapter(new StringSetTypeToken()).read(in);
                } else {
                    origoPositioningResponse.siteIds = null;
                    in.nextNull();
                }
            } else if (readClassificationScheme == 179) {
                if (hasValue) {
                    origoPositioningResponse.deviceTrackingId = in.peek() != JsonToken.BOOLEAN ? in.nextString() : Boolean.toString(in.nextBoolean());
                } else {
                    origoPositioningResponse.deviceTrackingId = null;
                    in.nextNull();
                }
            } else if (readClassificationScheme == 191) {
                if (hasValue) {
                    origoPositioningResponse.synchronization = (OrigoProvisioningSynchronization) gson.getAdapter(OrigoProvisioningSynchronization.class).read(in);
                } else {
                    origoPositioningResponse.synchronization = null;
                    in.nextNull();
                }
            } else {
                // Unknown indexes have their value skipped, so unexpected properties are ignored
                // rather than failing the read.
                in.skipValue();
            }
        }
        // Closing the object is needed so the caller's reader continues after this value.
        in.endObject();
        return origoPositioningResponse;
    }
}
