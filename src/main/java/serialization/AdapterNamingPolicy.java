package serialization;

import com.google.gson.JsonIOException;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

import o.FieldNameWriter;
import o.INAOLocationClient;
import o.NameWriter;
import o.TokenWriter;
import o.getAlphanumericCode;
import support.JsonOutput;

/**
 * The name writer ApiTypeAdapterFactory hands to every adapter it makes: it writes the JSON name
 * (or, for the value writers, the string value) that a code stands for in the table
 * AdapterExcluder reads (o.getAlphanumericCode, whose names are hidden strings).
 *
 * A code the table gives no name for is handed on as null and no name is made up for it: as a
 * value, JsonWriter writes it as JSON null (so an enum constant is written as null, which reads
 * back as null); as a name, JsonWriter refuses it with a NullPointerException, so an object with a
 * field whose code the table has no name for cannot be written.
 */
final class AdapterNamingPolicy implements internal.JsonNameWriter, core.JsonNameWriter, NameWriter, FieldNameWriter,
        INAOLocationClient, TokenWriter, support.JsonNameWriter {

    @Override
    public void writeName(JsonWriter jsonWriter, int code) throws IOException {
        jsonWriter.name(getAlphanumericCode.nameOf(code));
    }

    @Override
    public void writeFieldName(JsonWriter jsonWriter, int code) throws IOException {
        jsonWriter.name(getAlphanumericCode.nameOf(code));
    }

    @Override
    public void setMaxEms(JsonWriter writer, int value) throws IOException {
        writer.name(getAlphanumericCode.nameOf(value));
    }

    @Override
    public void writeLocation(JsonWriter writer, int value) throws IOException {
        writer.value(getAlphanumericCode.nameOf(value));
    }

    @Override
    public void writeToken(JsonWriter jsonWriter, int code) throws IOException {
        jsonWriter.value(getAlphanumericCode.nameOf(code));
    }

    @Override
    public void writeNameId(JsonOutput output, int id) {
        try {
            output.name(getAlphanumericCode.nameOf(id));
        } catch (IOException e) {
            throw new JsonIOException(e);
        }
    }

    @Override
    public void writeValueId(JsonOutput output, int id) {
        output.value(getAlphanumericCode.nameOf(id));
    }
}
