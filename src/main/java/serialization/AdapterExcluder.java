package serialization;

import com.google.gson.JsonIOException;
import com.google.gson.stream.JsonReader;

import java.io.IOException;

import o.FieldIdReader;
import o.FieldIndexer;
import o.FieldNameReader;
import o.TokenReader;
import o.getAlphanumericCode;
import o.addBar;
import support.JsonInput;

/**
 * The name reader ApiTypeAdapterFactory hands to every adapter it makes: it reads the next JSON
 * name (or, for the value readers, the next string value) and answers the code the adapters know
 * it by, -1 for one the table does not hold. The adapters name this reader by several interfaces;
 * all of them read through the one table.
 */
final class AdapterExcluder implements internal.JsonNameReader, core.JsonNameReader, addBar, FieldIndexer, FieldNameReader,
        FieldIdReader, TokenReader, support.JsonNameReader {

    /**
     * The SDK's JSON name -> code table is o.getAlphanumericCode; its names are among the code's
     * hidden strings, so it is loaded on the first read, not when the factory is made.
     */
    private static final class Table {
        static final addBar CODES = new getAlphanumericCode();
    }

    @Override
    public int nextNameIndex(JsonReader jsonReader) throws IOException {
        return Table.CODES.setMaxEms(jsonReader);
    }

    @Override
    public int readNameId(JsonReader jsonReader) throws IOException {
        return Table.CODES.setMaxEms(jsonReader);
    }

    @Override
    public int setMaxEms(JsonReader jsonReader) throws IOException {
        return Table.CODES.setMaxEms(jsonReader);
    }

    @Override
    public int setIconSize(JsonReader jsonReader) throws IOException {
        return Table.CODES.setIconSize(jsonReader);
    }

    @Override
    public int readIndex(JsonReader jsonReader) throws IOException {
        return Table.CODES.setMaxEms(jsonReader);
    }

    @Override
    public int indexOf(JsonReader jsonReader) throws IOException {
        return Table.CODES.setMaxEms(jsonReader);
    }

    @Override
    public int readFieldIndex(JsonReader jsonReader) throws IOException {
        return Table.CODES.setMaxEms(jsonReader);
    }

    @Override
    public int readFieldId(JsonReader jsonReader) throws IOException {
        return Table.CODES.setMaxEms(jsonReader);
    }

    @Override
    public int readToken(JsonReader jsonReader) throws IOException {
        return Table.CODES.setIconSize(jsonReader);
    }

    @Override
    public int readNameId(JsonInput input) {
        try {
            return Table.CODES.setMaxEms(input);
        } catch (IOException e) {
            throw new JsonIOException(e);
        }
    }

    @Override
    public int readValueId(JsonInput input) {
        try {
            return Table.CODES.setIconSize(input);
        } catch (IOException e) {
            throw new JsonIOException(e);
        }
    }
}
