/*
 * Gson adapter that turns a DelegatingScheduledFuture1 into a JSON object with two string fields
 * and back. Writing emits the field names through nameWriter, keyed by ints. Reading maps each
 * incoming name to an int through fieldReader, fills the matching field and skips names it does
 * not know.
 */
package o;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

/**
 * A null value is written and read as JSON null, so callers never get an empty object for a
 * missing bean.
 */
public final class EciesAeadDemParams extends TypeAdapter implements onActivityPreStopped {
    /**
     * Held but not read by either write or read.
     */
    private Gson gson;
    private addBar fieldReader;
    /**
     * Writes each field's name into the writer from an int key, so write never spells out names
     * itself.
     */
    private INAOLocationClient nameWriter;

    public EciesAeadDemParams(Gson gson, addBar fieldReader, INAOLocationClient nameWriter) {
        this.gson = gson;
        this.fieldReader = fieldReader;
        this.nameWriter = nameWriter;
    }

    @Override // com.google.gson.TypeAdapter
    public final void write(JsonWriter writer, Object value) throws IOException {
        if (value == null) {
            writer.nullValue();
            return;
        }
        // Assumes value is a DelegatingScheduledFuture1; any other type fails with
        // ClassCastException.
        DelegatingScheduledFuture1 bean = (DelegatingScheduledFuture1) value;
        INAOLocationClient head = this.nameWriter;
        writer.beginObject();
        String firstValue = bean.createTranslationAppearAnimator;
        // The name for key 118 precedes createTranslationAppearAnimator, and the name for key 165
        // precedes registerServiceInfoCallback; the order fixes the field order in the output.
        head.setMaxEms(writer, 118);
        writer.value(bean.createTranslationAppearAnimator);
        String secondValue = bean.registerServiceInfoCallback;
        head.setMaxEms(writer, 165);
        writer.value(bean.registerServiceInfoCallback);
        writer.endObject();
    }

    @Override // com.google.gson.TypeAdapter
    public final Object read(JsonReader reader) throws IOException {
        if (reader.peek() == JsonToken.NULL) {
            reader.skipValue();
            return null;
        }
        // A new bean is filled field by field, so a field absent from the JSON keeps the value set
        // by the bean's constructor.
        DelegatingScheduledFuture1 bean = new DelegatingScheduledFuture1();
        addBar fieldReader = this.fieldReader;
        reader.beginObject();
        while (reader.hasNext()) {
            // Consumes the next property name and returns an int; 36 and 113 are the only values
            // this adapter acts on.
            int ordinal = fieldReader.setMaxEms(reader);
            switch (ordinal) {
                case 36:
                    if (reader.peek() != JsonToken.NULL) {
                        // Accepts a JSON boolean as well as a string, storing it as true or false
                        // text; other values go through nextString, which also takes numbers as
                        // text.
                        bean.registerServiceInfoCallback = reader.peek() != JsonToken.BOOLEAN ? reader.nextString() : Boolean.toString(reader.nextBoolean());
                        break;
                    } else {
                        // An explicit JSON null clears the field, and nextNull consumes the token
                        // so the reader stays in step.
                        bean.registerServiceInfoCallback = null;
                        reader.nextNull();
                        break;
                    }
                case 113:
                    if (reader.peek() != JsonToken.NULL) {
                        bean.createTranslationAppearAnimator = reader.peek() != JsonToken.BOOLEAN ? reader.nextString() : Boolean.toString(reader.nextBoolean());
                        break;
                    } else {
                        bean.createTranslationAppearAnimator = null;
                        reader.nextNull();
                        break;
                    }
                // Unknown names have their whole value skipped, nested objects included, so
                // unexpected input does not break parsing.
                default:
                    reader.skipValue();
                    break;
            }
        }
        // Fails if the object has not been fully consumed, which cannot happen after the hasNext
        // loop unless the input is malformed.
        reader.endObject();
        return bean;
    }
}
