/*
 * Declares a buffered cipher contract. init chooses the direction and key parameters, processBytes
 * streams input into an output array, and doFinal flushes what remains. The two size methods let
 * callers allocate output buffers in advance.
 */
package internal;

import org.bouncycastle.crypto.CipherParameters;
import org.bouncycastle.crypto.DataLengthException;
import org.bouncycastle.crypto.InvalidCipherTextException;

public interface CipherEngine {
    int doFinal(byte[] bArr, int i) throws IllegalStateException, InvalidCipherTextException;

    int getOutputSize(int i);

    int getUpdateOutputSize(int i);

    void init(boolean z, CipherParameters cipherParameters) throws IllegalArgumentException;

    int processBytes(byte[] bArr, int i, int i2, byte[] bArr2) throws DataLengthException;
}
