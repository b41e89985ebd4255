/*
 * A subclass of Gson's JsonWriter whose object-structure, null and string writes rethrow
 * IOException as JsonIOException, so writers using it need no checked-exception handling. Each
 * override returns super's result, so chained calls still work. Other value overloads, such as
 * numbers, still declare IOException.
 */
package support;

import com.google.gson.JsonIOException;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.io.Writer;

/**
 * A Gson JsonWriter whose writing calls used by the generated adapters report I/O failures as
 * the unchecked JsonIOException.
 */
public class JsonOutput extends JsonWriter {
    public JsonOutput(Writer out) {
        super(out);
    }

    @Override
    public JsonWriter beginObject() {
        try {
            return super.beginObject();
        } catch (IOException e) {
            throw new JsonIOException(e);
        }
    }

    @Override
    public JsonWriter endObject() {
        try {
            return super.endObject();
        } catch (IOException e) {
            throw new JsonIOException(e);
        }
    }

    @Override
    public JsonWriter nullValue() {
        try {
            return super.nullValue();
        } catch (IOException e) {
            throw new JsonIOException(e);
        }
    }

    /**
     * JsonWriter writes a null string as JSON null, so absent text values go through this override
     * as well.
     */
    @Override
    public JsonWriter value(String value) {
        try {
            return super.value(value);
        } catch (IOException e) {
            throw new JsonIOException(e);
        }
    }
}
