/*
 * Captures the generic type Set<String> through a Gson TypeToken subclass so it survives erasure.
 */
package o;

import com.google.gson.reflect.TypeToken;

import java.util.Set;

public final class OtherStringSetTypeToken extends TypeToken<Set<String>>
{
}
