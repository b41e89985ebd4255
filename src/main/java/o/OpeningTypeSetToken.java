/*
 * A Gson TypeToken subclass that captures Set<OrigoOpeningType>, so the generic element type
 * survives erasure.
 */
package o;

import com.google.gson.reflect.TypeToken;
import com.selbevia.origo.api.ble.OrigoOpeningType;

import java.util.Set;

public final class OpeningTypeSetToken extends TypeToken<Set<OrigoOpeningType>> {
}
