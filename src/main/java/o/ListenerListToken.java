/*
 * Gson type token capturing List<RegionListener> so lists deserialize with their element type.
 */
package o;

import com.google.gson.reflect.TypeToken;

import java.util.List;

public final class ListenerListToken extends TypeToken<List<RegionListener>> {
}
