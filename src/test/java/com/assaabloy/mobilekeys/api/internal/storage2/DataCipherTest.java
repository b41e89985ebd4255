/*
 * Checks DataCipher's round trip and its failure mode. generateKey gives 16 random bytes, used
 * here for both key and IV. encrypt pads the payload to whole 16-byte blocks. decrypt under the
 * wrong key throws ApiException with VAULT_CORRUPT.
 */
package com.assaabloy.mobilekeys.api.internal.storage2;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.fail;

import com.assaabloy.lorvotor.api.LorvoTorApiErrorCode;
import com.assaabloy.mobilekeys.api.internal.util.ApiException;

import org.junit.Test;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;

/** The vault's payload cipher: AES with a random key and IV, padded, as the stores encrypt their values. */
public class DataCipherTest {
    /**
     * A 27-byte JSON payload, not a multiple of 16, so padding has to fill out the last block.
     */
    private static final byte[] PAYLOAD = "{\"credential\":\"0123456789\"}".getBytes(StandardCharsets.UTF_8);

    @Test
    public void encryptedPayloadDecryptsWithItsKeyAndIv() {
        byte[] key = DataCipher.generateKey();
        // The IV also comes from generateKey; the two draws differing shows the method does not
        // return a fixed value.
        byte[] iv = DataCipher.generateKey();
        assertEquals(16, key.length);
        assertFalse(Arrays.equals(key, iv));

        byte[] encrypted = DataCipher.encrypt(PAYLOAD, key, iv);

        // Padding always adds at least one byte: 27 bytes give (27/16+1)*16 = 32, and a payload of
        // exactly 32 bytes would give 48.
        assertEquals((PAYLOAD.length / 16 + 1) * 16, encrypted.length);
        assertFalse(Arrays.equals(Arrays.copyOf(encrypted, PAYLOAD.length), PAYLOAD));
        assertArrayEquals(PAYLOAD, DataCipher.decrypt(encrypted, key, iv));
    }

    @Test
    public void payloadUnderAnotherKeyIsReportedAsCorruptVault() {
        // Fixed key and IV make the run repeatable. otherKey differs only by its fill, and
        // decrypting under it must raise VAULT_CORRUPT instead of returning bytes.
        byte[] iv = new byte[16];
        byte[] key = new byte[16];
        byte[] otherKey = new byte[16];
        Arrays.fill(otherKey, (byte) 1);
        byte[] encrypted = DataCipher.encrypt(PAYLOAD, key, iv);
        try {
            DataCipher.decrypt(encrypted, otherKey, iv);
            fail("decrypted under another key");
        } catch (ApiException e) {
            assertEquals(LorvoTorApiErrorCode.VAULT_CORRUPT, e.getErrorCode());
        }
    }
}
