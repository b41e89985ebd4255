package serialization;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.selbevia.origo.api.ble.OrigoRssiSensitivity;
import com.selbevia.origo.api.ble.RssiSensitivityTypeAdapter;
import com.selbevia.origo.provisioning.data.response.OrigoProvisionResponse;

import org.junit.Test;

/**
 * A Gson that takes the factory, as Gson's callers plug factories in. Reading and writing stop on
 * the name table (o.getAlphanumericCode), whose names are hidden strings, so only the routing runs.
 */
public class ApiTypeAdapterFactoryTest {

    private static final ApiTypeAdapterFactory FACTORY = new ApiTypeAdapterFactory();
    private static final Gson GSON = new GsonBuilder().registerTypeAdapterFactory(FACTORY).create();

    @Test
    public void aListedTypeGetsItsAdapterAndAnUnlistedOneFallsBackToGson() {
        assertTrue(GSON.getAdapter(OrigoProvisionResponse.class) instanceof OrigoProvisionResponseTypeAdapter);

        assertNull(FACTORY.create(GSON, TypeToken.get(String.class)));
        assertEquals("\"x\"", GSON.toJson("x"));
    }

    @Test
    public void anAssignableBranchMatchesTheEnumConstantsClass() {
        Class<? extends OrigoRssiSensitivity> constantClass = OrigoRssiSensitivity.HIGH.getClass();

        assertTrue(FACTORY.create(GSON, TypeToken.get(constantClass)) instanceof RssiSensitivityTypeAdapter);
    }
}
