/*
 * Checks CommandApduBytes on a five-byte command (four header bytes and one length byte). The
 * length byte 0xC8 reads as 200, not as the signed byte value -56. With no data bytes, the data
 * field is empty.
 */
package o;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class CommandApduBytesTest {

    @Test
    public void expectedLengthOf128OrMoreIsUnsigned() {
        CommandApdu apdu = new CommandApduBytes(new byte[]{0x00, (byte) 0xB0, 0x00, 0x00, (byte) 0xC8});

        assertEquals(200, apdu.le());
    }

    @Test
    public void commandWithoutDataHasEmptyDataField() {
        CommandApdu apdu = new CommandApduBytes(new byte[]{0x00, (byte) 0xB0, 0x00, 0x00, (byte) 0xC8});

        assertArrayEquals(new byte[0], apdu.data());
    }
}
