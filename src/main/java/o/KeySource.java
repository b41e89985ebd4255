package o;

import java.security.SecureRandom;

/**
 * wipe accepts the same type that generate returns.
 */
public interface KeySource
{
    ArrayStoreException generate();
    
    KeySigner createSigner(final SecureRandom p0);
    
    void wipe(final ArrayStoreException p0);
}
