package serialization;

import com.google.gson.stream.JsonReader;

import java.io.IOException;
import java.util.Collections;
import java.util.Map;

import o.FieldIdReader;
import o.FieldIndexer;
import o.FieldNameReader;
import o.TokenReader;
import o.addBar;

/**
 * The name reader ApiTypeAdapterFactory hands to every adapter it makes: it reads the next JSON
 * name (or, for the value readers, the next string value) and answers the code the adapters know
 * it by, -1 for one the table does not hold. The adapters name this reader by several interfaces;
 * all of them read through the one table.
 */
final class AdapterExcluder implements internal.JsonNameReader, core.JsonNameReader, addBar, FieldIndexer, FieldNameReader,
        FieldIdReader, TokenReader {

    /**
     * The SDK's JSON name -> code table. Its names are among the code's hidden strings and were
     * emptied, so this copy holds none: every name and value reads as -1 (unknown), which the
     * adapters skip (a field) or read as null (an enum value).
     */
    static final Map<String, Integer> CODES = Collections.emptyMap();

    private static int codeOf(String text) {
        Integer code = CODES.get(text);
        return code == null ? -1 : code;
    }

    @Override
    public int nextNameIndex(JsonReader jsonReader) throws IOException {
        return codeOf(jsonReader.nextName());
    }

    @Override
    public int readNameId(JsonReader jsonReader) throws IOException {
        return codeOf(jsonReader.nextName());
    }

    @Override
    public int setMaxEms(JsonReader jsonReader) throws IOException {
        return codeOf(jsonReader.nextName());
    }

    @Override
    public int setIconSize(JsonReader jsonReader) throws IOException {
        return codeOf(jsonReader.nextString());
    }

    @Override
    public int readIndex(JsonReader jsonReader) throws IOException {
        return codeOf(jsonReader.nextName());
    }

    @Override
    public int indexOf(JsonReader jsonReader) throws IOException {
        return codeOf(jsonReader.nextName());
    }

    @Override
    public int readFieldIndex(JsonReader jsonReader) throws IOException {
        return codeOf(jsonReader.nextName());
    }

    @Override
    public int readFieldId(JsonReader jsonReader) throws IOException {
        return codeOf(jsonReader.nextName());
    }

    @Override
    public int readToken(JsonReader jsonReader) throws IOException {
        return codeOf(jsonReader.nextString());
    }
}
