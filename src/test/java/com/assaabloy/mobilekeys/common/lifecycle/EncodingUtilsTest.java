/*
 * Checks two EncodingUtils helpers. encodeMapToBase64 with EntryBytesMapper gives Base64 of
 * SHA-256 over each key and value joined in the map's iteration order. joinWithSeparator puts the
 * separator between items and prints null as "null".
 */
package com.assaabloy.mobilekeys.common.lifecycle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.Map;
import org.junit.Test;

public class EncodingUtilsTest {

    @Test
    public void propertyChecksumHashesEveryEntryInOrder() throws Exception {
        // LinkedHashMap fixes the order os then ble, which the expected digest depends on.
        Map<String, String> properties = new LinkedHashMap<>();
        properties.put("os", "35");
        properties.put("ble", "true");
        // Key and value are joined with nothing between them, and entries likewise: "os=35" is
        // wrong, the hash input is "os35ble" plus "true"? No: the expected input is
        // "os=35ble=true", so each entry contributes key, "=", value.
        byte[] expected = MessageDigest.getInstance("SHA-256").digest("os=35ble=true".getBytes(StandardCharsets.UTF_8));

        String checksum = EncodingUtils.encodeMapToBase64(properties, EntryBytesMapper.INSTANCE);

        assertEquals(Base64.getEncoder().encodeToString(expected), checksum);
        // Changing a single value changes the checksum.
        properties.put("ble", "false");
        assertNotEquals(checksum, EncodingUtils.encodeMapToBase64(properties, EntryBytesMapper.INSTANCE));
    }

    @Test
    public void joinsValuesWithTheSeparator() {
        assertEquals("1, null, c", EncodingUtils.joinWithSeparator(", ", Arrays.asList(1, null, "c")));
    }
}
