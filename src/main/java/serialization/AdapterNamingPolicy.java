package serialization;

import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.util.Map;

import o.FieldNameWriter;
import o.INAOLocationClient;
import o.NameWriter;
import o.TokenWriter;

/**
 * The name writer ApiTypeAdapterFactory hands to every adapter it makes: it writes the JSON name
 * (or, for the value writers, the string value) that a code stands for in the table
 * AdapterExcluder reads (AdapterExcluder.CODES, whose names are hidden strings and emptied).
 *
 * A code the table gives no name for is handed on as null and no name is made up for it: as a
 * value, JsonWriter writes it as JSON null (so an enum constant is written as null, which reads
 * back as null); as a name, JsonWriter refuses it with a NullPointerException, so an object of an
 * adapter's type cannot be written while the table is empty.
 */
final class AdapterNamingPolicy implements internal.JsonNameWriter, core.JsonNameWriter, NameWriter, FieldNameWriter,
        INAOLocationClient, TokenWriter {

    private static String nameOf(int code) {
        for (Map.Entry<String, Integer> entry : AdapterExcluder.CODES.entrySet()) {
            if (entry.getValue() == code) {
                return entry.getKey();
            }
        }
        return null;
    }

    @Override
    public void writeName(JsonWriter jsonWriter, int code) throws IOException {
        jsonWriter.name(nameOf(code));
    }

    @Override
    public void writeFieldName(JsonWriter jsonWriter, int code) throws IOException {
        jsonWriter.name(nameOf(code));
    }

    @Override
    public void setMaxEms(JsonWriter writer, int value) throws IOException {
        writer.name(nameOf(value));
    }

    @Override
    public void writeLocation(JsonWriter writer, int value) throws IOException {
        writer.value(nameOf(value));
    }

    @Override
    public void writeToken(JsonWriter jsonWriter, int code) throws IOException {
        jsonWriter.value(nameOf(code));
    }
}
