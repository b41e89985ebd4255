package com.selbevia.origo.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import com.assaabloy.lorvotor.api.ReaderConnectionInfoType;

import org.junit.Test;

public class OrigoReaderConnectionInfoTypeTest {

    /** Every detail an NFC reader session reports reaches the app's HCE listener as the Origo value of the same name. */
    @Test
    public void everySdkInfoTypeHasItsOrigoValue() {
        for (ReaderConnectionInfoType type : ReaderConnectionInfoType.values()) {
            OrigoReaderConnectionInfoType origo = OrigoReaderConnectionInfoType.readerConnectionInfoType(type);
            assertNotNull(type.name(), origo);
            assertEquals(type.name(), origo.name().replace("_P1P2", "_P"));
        }
        assertEquals(OrigoReaderConnectionInfoType.INFO_WRONG_PARAMETERS_P1P2,
                OrigoReaderConnectionInfoType.readerConnectionInfoType(ReaderConnectionInfoType.INFO_WRONG_PARAMETERS_P));
        assertNull(OrigoReaderConnectionInfoType.readerConnectionInfoType(null));
    }
}
