package internal;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;

/**
 * The adapter a generated adapter writes a field's value with: the declared type's, or the
 * value's own class's where the field is declared as Object.
 */
public final class TypeAdapterLookup {
    private TypeAdapterLookup() {
    }

    public static <T> TypeAdapter<T> forClass(Gson gson, Class<T> type, Object value) {
        return forType(gson, TypeToken.get(type), value);
    }

    @SuppressWarnings("unchecked")
    public static <T> TypeAdapter<T> forType(Gson gson, TypeToken<T> type, Object value) {
        if (value != null && type.getRawType() == Object.class) {
            return (TypeAdapter<T>) gson.getAdapter(value.getClass());
        }
        return gson.getAdapter(type);
    }
}
