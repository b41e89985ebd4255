/*
 * Contract for generating cipher parameters, creating a signer from a given random source, and
 * wiping parameters passed in.
 */
package o;

import java.security.SecureRandom;

import org.bouncycastle.crypto.CipherParameters;

public interface KeySource
{
    CipherParameters generate();
    
    KeySigner createSigner(final SecureRandom p0);
    
    void wipe(final CipherParameters p0);
}
