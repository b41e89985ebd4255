package o;

import org.bouncycastle.util.io.pem.PemGenerationException;

public interface KeyBytesProvider
{
    org.bouncycastle.util.io.pem.PemObject getKeyBytes()
        throws PemGenerationException;
}
