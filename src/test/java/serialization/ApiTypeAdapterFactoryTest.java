package serialization;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.selbevia.origo.api.ble.OrigoRssiSensitivity;
import com.selbevia.origo.api.ble.RssiSensitivityTypeAdapter;
import com.selbevia.origo.provisioning.data.response.Name;
import com.selbevia.origo.provisioning.data.response.OrigoProvisionResponse;

import org.junit.Test;

/**
 * A Gson that takes the factory, as Gson's callers plug factories in. The SDK's name table is
 * among the emptied hidden strings, so every JSON name reads as unknown and no code has a name.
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

    @Test
    public void aResponseIsReadWithUnknownNamesSkippedAndNullAsNull() {
        OrigoProvisionResponse response = GSON.fromJson(
                "{\"provisioningData\":{\"googleWallet\":{\"blob\":\"b\"}},\"cardStatus\":\"ACTIVE\",\"extra\":[1,2]}",
                OrigoProvisionResponse.class);

        assertSame(OrigoProvisionResponse.class, response.getClass());
        assertNull(response.provisioningData);
        assertNull(response.cardStatus);
        assertNull(GSON.fromJson("null", OrigoProvisionResponse.class));
    }

    /** A code with no name: as a value it is written as JSON null; as a field name JsonWriter refuses it. */
    @Test
    public void aCodeWithNoNameIsWrittenAsNullValueAndRefusedAsName() {
        assertEquals("null", GSON.toJson(OrigoRssiSensitivity.HIGH));
        assertNull(GSON.fromJson("\"HIGH\"", OrigoRssiSensitivity.class));

        try {
            GSON.toJson(new Name("Doe", "Jane"));
            fail("a field name with no entry in the table was written");
        } catch (NullPointerException expected) {
            // JsonWriter.name(null)
        }
    }
}
