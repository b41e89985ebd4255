package com.selvarel.aes;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class CharPermuterTest {

    @Test
    public void matchingCharsFillTheFirstFourSlotsAndTheRestSpillOver() {
        // Bits 1 and 3 match: b, d take slots 0 and 1; a, c fill slots 4 and 5, so e and f spill
        // into slots 2 and 3.
        assertEquals("bdefac", new String(CharPermuter.permute(0b1010L, "abcdef".toCharArray(), 1)));
        // No bit matches: a and b fill slots 4 and 5, the rest spill from slot 0.
        assertEquals("cdefab", new String(CharPermuter.permute(0L, "abcdef".toCharArray(), 1)));
    }
}
