/*
 * A Gson TypeAdapter that converts onSecondaryFixed objects to and from a JSON object with two
 * string fields. Field names are produced and recognised through numeric keys. write asks client
 * to emit the names for keys 191 and 129. read asks barAdapter for each incoming name's key,
 * filling createTranslationAppearAnimator for 169 and setMaxEms for 16. Unknown keys are skipped,
 * JSON null clears a field, and a boolean value is stored in its string form.
 */
package o;

import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

public final class SchemeExpressive extends TypeAdapter implements onActivityPreStopped
{
    private addBar barAdapter;
    private INAOLocationClient client;
    private com.google.gson.Gson gson;
    
    public SchemeExpressive(final com.google.gson.Gson gson, final addBar barAdapter, final INAOLocationClient client) {
        this.gson = gson;
        this.barAdapter = barAdapter;
        this.client = client;
    }
    
    @Override
    public final void write(final JsonWriter jsonWriter, final Object o) throws IOException {
        // A null object is written as JSON null, matching the null check at the start of read.
        if (o == null) {
            jsonWriter.nullValue();
            return;
        }
        final onSecondaryFixed onSecondaryFixed = (onSecondaryFixed)o;
        final INAOLocationClient client = this.client;
        jsonWriter.beginObject();
        final String firstValue = onSecondaryFixed.createTranslationAppearAnimator;
        // Field names are written through numeric keys
        client.setMaxEms(jsonWriter, 191);
        jsonWriter.value(onSecondaryFixed.createTranslationAppearAnimator);
        final String secondValue = onSecondaryFixed.setMaxEms;
        client.setMaxEms(jsonWriter, 129);
        jsonWriter.value(onSecondaryFixed.setMaxEms);
        jsonWriter.endObject();
    }
    
    @Override
    public final Object read(final JsonReader jsonReader) throws IOException {
        if (jsonReader.peek() == JsonToken.NULL) {
            jsonReader.skipValue();
            return null;
        }
        final onSecondaryFixed onSecondaryFixed = new onSecondaryFixed();
        final addBar barAdapter = this.barAdapter;
        jsonReader.beginObject();
        while (jsonReader.hasNext()) {
            // Maps the next field name to a numeric key
            final int fieldKey = barAdapter.setMaxEms(jsonReader);
            // Checked before the value is consumed, so a JSON null can be taken with nextNull and
            // the field set to null.
            final boolean b = jsonReader.peek() != JsonToken.NULL;
            if (fieldKey != 16) {
                if (fieldKey != 169) {
                    // Values of any other key are skipped whole, including nested objects or
                    // arrays, so unexpected fields don't break parsing.
                    jsonReader.skipValue();
                }
                else if (b) {
                    // A boolean token is converted with Boolean.toString, so true becomes "true".
                    // Any other token goes through nextString, which also accepts numbers.
                    onSecondaryFixed.createTranslationAppearAnimator = ((jsonReader.peek() != JsonToken.BOOLEAN) ? jsonReader.nextString() : Boolean.toString(jsonReader.nextBoolean()));
                }
                else {
                    onSecondaryFixed.createTranslationAppearAnimator = null;
                    jsonReader.nextNull();
                }
            }
            else if (b) {
                onSecondaryFixed.setMaxEms = ((jsonReader.peek() != JsonToken.BOOLEAN) ? jsonReader.nextString() : Boolean.toString(jsonReader.nextBoolean()));
            }
            else {
                onSecondaryFixed.setMaxEms = null;
                jsonReader.nextNull();
            }
        }
        jsonReader.endObject();
        return onSecondaryFixed;
    }
}
