/*
 * Fills part of a caller's buffer: length bytes from SecureRandom are written starting at offset.
 */
package o;

import b.e.ApduException;

import java.security.SecureRandom;

public final class RandomByteFiller extends RandomSource {
    private SecureRandom random = new SecureRandom();

    @Override
    public final void fillRandom(byte[] buffer, short offset, short length) throws ApduException {
        // A negative length fails here, and a buffer shorter than offset + length fails during the
        // copy.
        byte[] rand = new byte[length];
        this.random.nextBytes(rand);
        int j = offset;
        for (int i = 0; i < length; i++) {
            buffer[j] = rand[i];
            j++;
        }
    }
}
