/*
 * Supplies key material as PEM content, which may fail with PemGenerationException.
 */
package o;

import org.bouncycastle.util.io.pem.PemGenerationException;

public interface KeyBytesProvider
{
    PemContent getKeyBytes()
        throws PemGenerationException;
}
