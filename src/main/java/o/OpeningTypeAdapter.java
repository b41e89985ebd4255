/*
 * Gson type adapter that converts OpeningType constants to and from JSON using numeric name codes
 * handled by codeWriter and codeReader. Writing maps each of five listed constants to a fixed
 * code. Any other non-null value gets -1, and null becomes JSON null. Reading consumes a JSON null
 * as null. Otherwise it maps the index from codeReader.nextNameIndex through a separate table to a
 * constant. An unlisted index yields null rather than an exception.
 */
package o;

import com.assaabloy.lorvotor.api.ble.OpeningType;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

import internal.JsonNameReader;
import internal.JsonNameWriter;

public final class OpeningTypeAdapter extends TypeAdapter implements GeneratedAdapter {
    private JsonNameReader codeReader;
    private JsonNameWriter codeWriter;
    private com.google.gson.Gson gson;

    public OpeningTypeAdapter(com.google.gson.Gson gson2, JsonNameReader codeReader2, JsonNameWriter codeWriter2) {
        this.gson = gson2;
        this.codeReader = codeReader2;
        this.codeWriter = codeWriter2;
    }

    @Override
    public final void write(JsonWriter jsonWriter, Object openingType) throws IOException {
        if (openingType == null) {
            // A null value is written as a JSON null and no code is written.
            jsonWriter.nullValue();
        } else {
            // Each opening type is written as its numeric code
            this.codeWriter.writeName(jsonWriter, openingType == OpeningType.APPLICATION_SPECIFIC ? 81 : openingType == OpeningType.PROXIMITY ? 100 : openingType == OpeningType.SEAMLESS ? 96 : openingType == OpeningType.MOTION ? 203 : openingType == OpeningType.PROXIMITY_ENHANCED ? 170 : -1);
        }
    }

    @Override
    public final Object read(JsonReader jsonReader) throws IOException {
        // The null token must be consumed with nextNull before returning, or the reader would stay
        // positioned on it.
        if (jsonReader.peek() == JsonToken.NULL) {
            jsonReader.nextNull();
            return null;
        }
        // The read indices are a different table from the codes used in write. For example, MOTION
        // is written as 203 but is returned when the reader yields 30.
        switch (this.codeReader.nextNameIndex(jsonReader)) {
            case 30:
                return OpeningType.MOTION;
            case 106:
                return OpeningType.PROXIMITY;
            case 138:
                return OpeningType.SEAMLESS;
            case 151:
                return OpeningType.PROXIMITY_ENHANCED;
            case 153:
                return OpeningType.APPLICATION_SPECIFIC;
            default:
                return null;
        }
    }
}
