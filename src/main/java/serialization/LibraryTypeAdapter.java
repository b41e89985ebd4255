package serialization;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

import internal.GeneratedAdapter;

/**
 * Adapter for the factory's types that a served library defines with private fields and no
 * setters: reading and writing go to Gson's own reflective adapter for the class, which takes the
 * JSON names from the library's annotations. A Gson without this factory gives that adapter.
 */
abstract class LibraryTypeAdapter extends TypeAdapter implements GeneratedAdapter {
    private final TypeAdapter reflectiveAdapter;

    LibraryTypeAdapter(Class<?> type) {
        this.reflectiveAdapter = new Gson().getAdapter(type);
    }

    @Override // com.google.gson.TypeAdapter
    public final Object read(JsonReader jsonReader) throws IOException {
        return reflectiveAdapter.read(jsonReader);
    }

    @Override // com.google.gson.TypeAdapter
    @SuppressWarnings("unchecked")
    public final void write(JsonWriter jsonWriter, Object obj) throws IOException {
        reflectiveAdapter.write(jsonWriter, obj);
    }
}
