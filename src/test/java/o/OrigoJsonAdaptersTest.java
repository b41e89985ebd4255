/*
 * Checks several Gson type adapters by handing each the same pair of helper objects in place of
 * its name lookups. One Gson is built with serializeNulls and a factory that routes seven classes
 * to their adapters: SSO pass response, issuance token, validity, provisioning request, SEOS TSM,
 * SDK properties and card status. Every other type is left to Gson's defaults. The read tests feed
 * numeric names and check the fields they fill, and the write tests compare the exact JSON text,
 * so field order and null handling are both fixed by them.
 */
package o;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;
import com.selbevia.origo.provisioning.OrigoProvisioning;
import com.selbevia.origo.provisioning.data.request.OrigoSdkProperties;
import com.selbevia.origo.provisioning.data.request.OrigoSdkPropertiesTypeAdapter;
import com.selbevia.origo.provisioning.data.request.ProvisonDataRequest;
import com.selbevia.origo.provisioning.data.request.ProvisonDataRequestTypeAdapter;
import com.selbevia.origo.provisioning.data.request.SeosTsm;
import com.selbevia.origo.provisioning.data.request.SeosTsmTypeAdapter;
import com.selbevia.origo.sso.response.IssuanceToken;
import com.selbevia.origo.sso.response.SSOPassResponse;
import com.selbevia.origo.sso.response.Validity;

import org.junit.Test;

/**
 * The generated adapters read and write JSON names by code. The SDK's own name tables are hidden
 * strings, so here every name is just its code ("c" + code on write, the number on read): the
 * tests check which field each code fills and how nulls, unknown names and absent lists go.
 */
public class OrigoJsonAdaptersTest {

    /** Answers the code a name stands for: the name is the code; anything else is unknown. */
    private static final class Codes implements FieldIndexer, addBar, TokenReader, internal.JsonNameReader {
        /**
         * A code that is not an int, including a number too large for one, gives -1; for example
         * "58" gives 58 and "x" gives -1.
         */
        private static int code(String text) {
            try {
                return Integer.parseInt(text);
            } catch (NumberFormatException e) {
                return -1;
            }
        }
        /**
         * One object stands in for all four reader interfaces, and each method answers with the
         * same parse.
         */
        public int readIndex(JsonReader r) throws java.io.IOException { return code(r.nextName()); }
        public int indexOf(JsonReader r) throws java.io.IOException { return code(r.nextName()); }
        public int setMaxEms(JsonReader r) throws java.io.IOException { return code(r.nextName()); }
        /**
         * setIconSize and readToken read a string value rather than a property name, the form the
         * card status test feeds ("132").
         */
        public int setIconSize(JsonReader r) throws java.io.IOException { return code(r.nextString()); }
        public int readToken(JsonReader r) throws java.io.IOException { return code(r.nextString()); }
        public int nextNameIndex(JsonReader r) throws java.io.IOException { return code(r.nextName()); }
    }

    /** Writes each code as "c" + code. */
    private static final class Names implements NameWriter, INAOLocationClient, TokenWriter, internal.JsonNameWriter {
        public void writeName(JsonWriter w, int code) throws java.io.IOException { w.name("c" + code); }
        public void setMaxEms(JsonWriter w, int code) throws java.io.IOException { w.name("c" + code); }
        /**
         * writeLocation and writeToken write a string value rather than a name, the form the card
         * status test expects ("c216").
         */
        public void writeLocation(JsonWriter w, int code) throws java.io.IOException { w.value("c" + code); }
        public void writeToken(JsonWriter w, int code) throws java.io.IOException { w.value("c" + code); }
    }

    private static final Codes CODES = new Codes();
    private static final Names NAMES = new Names();

    /**
     * serializeNulls makes Gson's JsonWriter keep a name followed by a null value; without it the
     * unset request fields would vanish from the written text.
     */
    private static final Gson GSON = new GsonBuilder().serializeNulls().registerTypeAdapterFactory(new TypeAdapterFactory() {
        @SuppressWarnings("unchecked")
        @Override
        public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> type) {
            // Matching is by exact raw class, so a subclass gets no adapter here; returning null
            // passes the type on to Gson's other factories.
            Class<?> raw = type.getRawType();
            if (raw == SSOPassResponse.class) return (TypeAdapter<T>) new SSOPassResponseAdapter(gson, CODES, NAMES);
            if (raw == IssuanceToken.class) return (TypeAdapter<T>) new RGBLuminanceSource(gson, CODES, NAMES);
            if (raw == Validity.class) return (TypeAdapter<T>) new DefaultIoScheduler(gson, CODES, NAMES);
            if (raw == ProvisonDataRequest.class) return (TypeAdapter<T>) new ProvisonDataRequestTypeAdapter(gson, CODES, NAMES);
            if (raw == SeosTsm.class) return (TypeAdapter<T>) new SeosTsmTypeAdapter(gson, CODES, NAMES);
            if (raw == OrigoSdkProperties.class) return (TypeAdapter<T>) new OrigoSdkPropertiesTypeAdapter(gson, CODES, NAMES);
            if (raw == OrigoProvisioning.CardStatus.class) return (TypeAdapter<T>) new CardStatusTypeAdapter(gson, CODES, NAMES);
            return null;
        }
    }).create();

    @Test
    public void ssoPassResponseIsReadWithItsIssuanceToken() {
        // 58 = issuanceToken (33 = token, 5 = validity), 36 = status, 169 = id; 999 is unknown, 101 (description) is null.
        SSOPassResponse response = GSON.fromJson("{\"999\":{\"x\":1},\"36\":\"ISSUED\",\"169\":\"p-1\",\"101\":null,"
                + "\"58\":{\"33\":\"tok\",\"5\":null,\"112\":[\"app\"]}}", SSOPassResponse.class);

        // Reading gets this far past the unknown 999 entry and its nested object, so the adapter
        // does not fail on a name it does not know.
        assertEquals("ISSUED", response.status);
        assertEquals("p-1", response.id);
        assertNull(response.description);
        assertEquals("tok", response.issuanceToken.token);
        // The array under 112 fills applicationIds with its one element, read through the gson
        // passed to the adapter.
        assertEquals(java.util.Collections.singletonList("app"), response.issuanceToken.applicationIds);
        assertNull(response.issuanceToken.validity);
    }

    @Test
    public void provisioningRequestIsWrittenFieldByField() {
        ProvisonDataRequest request = new ProvisonDataRequest();
        request.applicationId = "APP";
        request.seosTsm = new SeosTsm("2.0");

        // The expected text fixes the order in which the adapter writes fields, and that the unset
        // ones come out as explicit nulls.
        String json = GSON.toJson(request);

        // 123 = applicationId, 64 = googleWallet, 52 = issuanceToken, 140/183/160 = device, SDK and positioning
        // properties, 162 = pushIdentifier, 219 = seosTsm (45 = its version); metadata (131) is absent, so left out.
        assertEquals("{\"c123\":\"APP\",\"c64\":null,\"c52\":null,\"c140\":null,\"c183\":null,\"c160\":null,"
                + "\"c162\":null,\"c219\":{\"c45\":\"2.0\"}}", json);
    }

    @Test
    public void cardStatusGoesByCodeAndAnUnknownCodeReadsAsNull() {
        // ACTIVE is written as the value "c216" and the string "132" reads back as SUSPENDED, so
        // both directions go through the code helpers.
        assertEquals("\"c216\"", GSON.toJson(OrigoProvisioning.CardStatus.ACTIVE, OrigoProvisioning.CardStatus.class));
        assertEquals(OrigoProvisioning.CardStatus.SUSPENDED, GSON.fromJson("\"132\"", OrigoProvisioning.CardStatus.class));
        // "7" is a code no constant has; it gives null rather than an exception.
        assertNull(GSON.fromJson("\"7\"", OrigoProvisioning.CardStatus.class));
    }
}
