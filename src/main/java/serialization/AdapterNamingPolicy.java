package serialization;

import com.google.gson.stream.JsonWriter;

import java.io.IOException;

import o.FieldNameWriter;
import o.INAOLocationClient;
import o.NameWriter;
import o.TokenWriter;
import o.getAlphanumericCode;

/**
 * The name writer ApiTypeAdapterFactory hands to every adapter it makes: writes the JSON name (or
 * string value) a code stands for, from the same name table as AdapterExcluder reads
 * (o.getAlphanumericCode, whose names are hidden strings).
 */
final class AdapterNamingPolicy implements INAOLocationClient, internal.JsonNameWriter, core.JsonNameWriter, NameWriter, FieldNameWriter,
        TokenWriter {

    @Override
    public void setMaxEms(JsonWriter writer, int value) throws IOException {
        writer.name(getAlphanumericCode.nameOf(value));
    }

    @Override
    public void writeLocation(JsonWriter writer, int value) throws IOException {
        writer.value(getAlphanumericCode.nameOf(value));
    }

    @Override
    public void writeName(JsonWriter jsonWriter, int code) throws IOException {
        setMaxEms(jsonWriter, code);
    }

    @Override
    public void writeFieldName(JsonWriter jsonWriter, int code) throws IOException {
        setMaxEms(jsonWriter, code);
    }

    @Override
    public void writeToken(JsonWriter jsonWriter, int code) throws IOException {
        writeLocation(jsonWriter, code);
    }
}
