/*
 * Supplies Gson with the full generic type List<String>, which it needs to deserialize string
 * lists.
 */
package o;

import com.google.gson.reflect.TypeToken;

import java.util.List;

public final class StringListTypeToken extends TypeToken<List<String>> {
}
