package serialization;

import com.google.gson.stream.JsonReader;

import java.io.IOException;

import o.FieldIdReader;
import o.FieldIndexer;
import o.FieldNameReader;
import o.TokenReader;
import o.addBar;
import o.getAlphanumericCode;

/**
 * The name reader ApiTypeAdapterFactory hands to every adapter it makes: the code of the next JSON
 * name or string value, from the SDK's name table o.getAlphanumericCode (its names are hidden
 * strings). The adapters name this reader by several interfaces; each reads through the one table.
 */
final class AdapterExcluder implements addBar, internal.JsonNameReader, core.JsonNameReader, FieldIndexer, FieldNameReader, FieldIdReader,
        TokenReader {

    // The table is made on first use, so the factory can be made before any name is read.
    private static final class Table {
        static final getAlphanumericCode INSTANCE = new getAlphanumericCode();
    }

    @Override
    public int setMaxEms(JsonReader jsonReader) throws IOException {
        return Table.INSTANCE.setMaxEms(jsonReader);
    }

    @Override
    public int setIconSize(JsonReader jsonReader) throws IOException {
        return Table.INSTANCE.setIconSize(jsonReader);
    }

    @Override
    public int nextNameIndex(JsonReader jsonReader) throws IOException {
        return setMaxEms(jsonReader);
    }

    @Override
    public int readNameId(JsonReader jsonReader) throws IOException {
        return setMaxEms(jsonReader);
    }

    @Override
    public int readIndex(JsonReader jsonReader) throws IOException {
        return setMaxEms(jsonReader);
    }

    @Override
    public int indexOf(JsonReader jsonReader) throws IOException {
        return setMaxEms(jsonReader);
    }

    @Override
    public int readFieldIndex(JsonReader jsonReader) throws IOException {
        return setMaxEms(jsonReader);
    }

    @Override
    public int readFieldId(JsonReader jsonReader) throws IOException {
        return setMaxEms(jsonReader);
    }

    @Override
    public int readToken(JsonReader jsonReader) throws IOException {
        return setIconSize(jsonReader);
    }
}
