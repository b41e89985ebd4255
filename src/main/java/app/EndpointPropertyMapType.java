/*
 * Captures the generic type Map<EndpointApiProperty, String> so Gson can deserialize such maps
 * with their key and value types despite erasure.
 */
package app;

import com.assaabloy.mobilekeys.endpointApi.dto.EndpointApiProperty;
import com.google.gson.reflect.TypeToken;

import java.util.Map;

public final class EndpointPropertyMapType extends TypeToken<Map<EndpointApiProperty, String>> {
}
