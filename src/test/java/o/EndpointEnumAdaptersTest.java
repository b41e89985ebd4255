package o;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.assaabloy.lorvotor.api.ble.OpeningType;
import com.assaabloy.lorvotor.api.ble.RssiSensitivity;
import com.assaabloy.mobilekeys.endpointApi.dto.SeosCommandType;
import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

import org.junit.Test;

/**
 * The factory's enum adapters write and read each constant by a code; the SDK's code-to-name
 * table is hidden, so here a code is written and read as the number itself.
 */
public class EndpointEnumAdaptersTest {

    /** Reads a value as the code it stands for: the number itself; anything else is unknown. */
    private static final class Codes implements internal.JsonNameReader {
        public int nextNameIndex(JsonReader r) throws IOException {
            try {
                return Integer.parseInt(r.nextString());
            } catch (NumberFormatException e) {
                return -1;
            }
        }
    }

    /** Writes a value code as the number itself. */
    private static final class Values implements internal.JsonNameWriter {
        public void writeName(JsonWriter w, int code) throws IOException {
            w.value(code);
        }
    }

    private static final Gson GSON = new Gson();

    @Test
    public void seosCommandTypeIsWrittenAndReadByCodesOfItsOwn() throws IOException {
        SeosCommandTypeAdapter adapter = new SeosCommandTypeAdapter(GSON, new Codes(), new Values());
        // Writing and reading use two code sets: ISSUE is written as 62 and read from 25.
        assertEquals("62", adapter.toJson(SeosCommandType.ISSUE));
        assertEquals(SeosCommandType.ISSUE, adapter.fromJson("25"));
        assertEquals(SeosCommandType.SKMS_ACTION_UPDATE, adapter.fromJson("65"));
    }

    @Test
    public void codeOfNoOpeningTypeReadsAsNull() throws IOException {
        OpeningTypeAdapter adapter = new OpeningTypeAdapter(GSON, new Codes(), new Values());
        assertEquals(OpeningType.SEAMLESS, adapter.fromJson("138"));
        // 96 is SEAMLESS's written code, not a read code; "x" is no code at all.
        assertNull(adapter.fromJson("96"));
        assertNull(adapter.fromJson("\"x\""));
    }

    @Test
    public void jsonNullCommandStatusReadsAsNull() throws IOException {
        serialization.CommandStatusTypeAdapter adapter =
                new serialization.CommandStatusTypeAdapter(GSON, new Codes(), new Values());
        assertNull(adapter.fromJson("null"));
    }

    @Test
    public void nullRssiSensitivityIsWrittenAsJsonNull() throws IOException {
        BoundingBox adapter = new BoundingBox(GSON, new Codes(), new Values());
        assertEquals("null", adapter.toJson(null));
        assertEquals("120", adapter.toJson(RssiSensitivity.HIGH));
    }
}
