/*
 * Checks Base32 against the RFC 4648 alphabet. decode accepts either letter case, skips characters
 * outside the alphabet and drops leftover bits that do not fill a byte. encode writes no padding,
 * so its output decodes straight back.
 */
package com.assaabloy.mobilekeys.common.tools;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import java.nio.charset.StandardCharsets;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class Base32Test {

    @Test
    public void decodesRfc4648TextInEitherCase() {
        // Ten characters carry 50 bits; six bytes use 48 of them, and the last 2 bits are dropped.
        assertArrayEquals("foobar".getBytes(StandardCharsets.US_ASCII), Base32.decode("MZXW6YTBOI"));
        assertArrayEquals("foobar".getBytes(StandardCharsets.US_ASCII), Base32.decode("mzxw6ytboi"));
    }

    @Test
    public void skipsCharactersOutsideTheAlphabet() {
        // '-' and '=' are skipped; the output is sized from the 10 alphabet characters (6 bytes).
        assertArrayEquals("foobar".getBytes(StandardCharsets.US_ASCII), Base32.decode("MZXW6-YTBOI="));
        // Empty input decodes to an empty array.
        assertEquals(0, Base32.decode("").length);
        // One character holds too few bits for a byte.
        assertEquals(0, Base32.decode("M").length);
    }

    @Test
    public void encodesWithoutPaddingSoDecodeReadsItBack() {
        assertEquals("MZXW6YTBOI", Base32.encode("foobar".getBytes(StandardCharsets.US_ASCII)));
        // Five bytes fill exactly eight characters (40 bits), and they include 00 and FF to cover
        // both extremes of a byte value.
        byte[] code = {(byte) 0xA5, 0x00, 0x7F, (byte) 0xFF, 0x12};
        assertArrayEquals(code, Base32.decode(Base32.encode(code)));
    }
}
