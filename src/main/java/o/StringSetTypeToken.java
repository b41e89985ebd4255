/*
 * Captures the generic type Set<String> for Gson, the same type as OtherStringSetTypeToken.
 */
package o;

import com.google.gson.reflect.TypeToken;

import java.util.Set;

public final class StringSetTypeToken extends TypeToken<Set<String>>
{
}
