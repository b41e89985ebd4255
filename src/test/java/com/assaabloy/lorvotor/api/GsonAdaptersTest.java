/*
 * Runs the Gson-based adapters for opening types, RSSI sensitivities, APDU readback data and event
 * filters through write and read. Codec supplies the id-to-name mapping each adapter asks for.
 * Every adapter gets the shared JsonContext and one Codec as both name reader and name writer.
 * Adapters are driven either directly through JsonOutput and JsonInput or registered with Gson via
 * toTypeAdapter. The tests cover round trips, JSON null, unknown names, and a value of an
 * unexpected JSON type.
 */
package com.assaabloy.lorvotor.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.assaabloy.lorvotor.api.ble.OpeningType;
import com.assaabloy.lorvotor.api.ble.OpeningTypeAdapter;
import com.assaabloy.lorvotor.api.ble.RssiSensitivity;
import com.assaabloy.lorvotor.api.ble.RssiSensitivityAdapter;
import com.assaabloy.lorvotor.api.internal.readback.Apdus;
import com.assaabloy.lorvotor.api.internal.readback.ApdusAdapter;
import com.assaabloy.lorvotor.api.internal.statistics.ValidEventFilter;
import com.assaabloy.lorvotor.api.internal.statistics.ValidEventFilterAdapter;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.StringReader;
import java.io.StringWriter;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;

import org.junit.Test;

import support.JsonContext;
import support.JsonInput;
import support.JsonNameReader;
import support.JsonNameWriter;
import support.JsonOutput;
import support.JsonTypeAdapter;

/**
 * The adapters name fields and constants by numeric ids, one set for writing and another for
 * reading; the SDK's id-to-name tables are hidden. This test codec pairs each write id with its
 * read id through names of its own ("n0", "n1" ...).
 */
public class GsonAdaptersTest {

    /**
     * One instance serves as both name writer and name reader, so an adapter gets tables that
     * match each other.
     */
    private static final class Codec implements JsonNameReader, JsonNameWriter {
        private final Map<Integer, String> written = new HashMap<>();
        private final Map<String, Integer> read = new HashMap<>();

        /**
         * Takes a flat list of (write id, read id) pairs, and the count must be even. The pair
         * starting at index i gets the name "n" + i. So Codec(190, 169, 69, 103) writes 190 as
         * "n0" and 69 as "n2", and reads "n0" as 169 and "n2" as 103.
         */
        Codec(int... writeReadPairs) {
            for (int i = 0; i < writeReadPairs.length; i += 2) {
                written.put(writeReadPairs[i], "n" + i);
                read.put("n" + i, writeReadPairs[i + 1]);
            }
        }

        @Override public void writeNameId(JsonOutput output, int id) {
            try {
                output.name(written.get(id));
            } catch (java.io.IOException e) {
                // The IOException from the JSON output is rethrown as an AssertionError, so a
                // write failure fails the test.
                throw new AssertionError(e);
            }
        }
        /**
         * An id missing from the table is written as the value "unknown", which no pair names, so
         * it would read back as -1.
         */
        @Override public void writeValueId(JsonOutput output, int id) { output.value(written.getOrDefault(id, "unknown")); }
        @Override public int readNameId(JsonInput input) {
            try {
                // Names outside the table read as -1; the tests feed such names to check that
                // adapters skip them or yield null.
                return read.getOrDefault(input.nextName(), -1);
            } catch (java.io.IOException e) {
                throw new AssertionError(e);
            }
        }
        @Override public int readValueId(JsonInput input) { return read.getOrDefault(input.nextString(), -1); }
    }

    /**
     * One JsonContext over a default Gson is shared by every adapter in this class.
     */
    private static final JsonContext GSON = new JsonContext(new Gson());

    /**
     * Writes through JsonOutput into a string, so a test can compare the exact JSON text or feed
     * it back to read.
     */
    private static String write(JsonTypeAdapter adapter, Object value) {
        StringWriter out = new StringWriter();
        adapter.write(new JsonOutput(out), value);
        return out.toString();
    }

    private static Object read(JsonTypeAdapter adapter, String json) {
        return adapter.read(new JsonInput(new StringReader(json)));
    }

    @Test
    public void openingTypeAdapterWritesAndReadsEveryType() {
        // Five pairs give the names n0, n2, n4, n6 and n8; each constant must be written under a
        // name that reads back to the same constant.
        Codec codec = new Codec(127, 72, 203, 41, 54, 65, 159, 164, 78, 203);
        OpeningTypeAdapter adapter = new OpeningTypeAdapter(GSON, codec, codec);
        for (OpeningType type : OpeningType.values()) {
            assertEquals(type, read(adapter, write(adapter, type)));
        }
        // A null value is written as the JSON literal null.
        assertEquals("null", write(adapter, null));
        // "n99" is not in the table, so the codec answers -1 and the adapter yields null.
        assertNull(read(adapter, "\"n99\""));
    }

    @Test
    public void rssiSensitivityAdapterWritesAndReadsEverySensitivity() {
        Codec codec = new Codec(66, 180, 161, 144, 216, 107);
        RssiSensitivityAdapter adapter = new RssiSensitivityAdapter(GSON, codec, codec);
        for (RssiSensitivity sensitivity : RssiSensitivity.values()) {
            assertEquals(sensitivity, read(adapter, write(adapter, sensitivity)));
        }
    }

    /** As ApiTypeAdapterFactory hands it to Gson: through JsonTypeAdapter.toTypeAdapter. */
    @Test
    public void apdusAdapterWritesAndReadsTheApduListAndSessionForGson() {
        Codec codec = new Codec(190, 169, 69, 103);
        // toTypeAdapter gives the form Gson registers, so gson.toJson and gson.fromJson for Apdus
        // go through ApdusAdapter.
        Gson gson = new GsonBuilder().registerTypeAdapter(Apdus.class,
                new ApdusAdapter(GSON, codec, codec).toTypeAdapter()).create();
        Apdus apdus = new Apdus();
        apdus.readbackApdus = Arrays.asList("00A4040000", "9000");
        apdus.sessionId = "s-1";
        String json = gson.toJson(apdus);
        // The list is written as a JSON array under n0 and the session id as a string under n2, in
        // that order.
        assertEquals("{\"n0\":[\"00A4040000\",\"9000\"],\"n2\":\"s-1\"}", json);

        Apdus back = gson.fromJson(json, Apdus.class);
        assertEquals(apdus.readbackApdus, back.readbackApdus);
        assertEquals("s-1", back.sessionId);
        // A JSON null reads back as a null Apdus object.
        assertNull(gson.fromJson("null", Apdus.class));
    }

    @Test
    public void apdusAdapterSkipsUnknownNamesAndKeepsExplicitNullsAndBooleanSessions() {
        Codec codec = new Codec(190, 169, 69, 103);
        ApdusAdapter adapter = new ApdusAdapter(GSON, codec, codec);
        // The unknown name "other" is skipped together with its nested object, n0 given as null
        // leaves the list null, and a boolean under n2 is accepted.
        Apdus back = (Apdus) read(adapter, "{\"other\":{\"x\":1},\"n0\":null,\"n2\":true}");
        assertNull(back.readbackApdus);
        // The boolean ends up in sessionId in its string form.
        assertEquals("true", back.sessionId);
    }

    @Test
    public void validEventFilterAdapterWritesAndReadsTheEventSet() {
        Codec codec = new Codec(133, 213);
        ValidEventFilterAdapter adapter = new ValidEventFilterAdapter(GSON, codec, codec);
        ValidEventFilter filter = new ValidEventFilter();
        filter.events = new HashSet<>(Arrays.asList("UNLOCK", "KEY_ISSUED"));
        ValidEventFilter back = (ValidEventFilter) read(adapter, write(adapter, filter));
        // HashSet equality ignores order, so the order in which the events were written does not
        // affect the comparison.
        assertEquals(filter.events, back.events);
    }
}
