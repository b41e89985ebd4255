/*
 * Declares a configure call taking a flag and Bouncy Castle CipherParameters, update over a byte
 * range, a sign call that may throw, verify and prepareAppearAnimator.
 */
package o;

import org.bouncycastle.crypto.CipherParameters;
import org.bouncycastle.crypto.CryptoException;
import org.bouncycastle.crypto.DataLengthException;

public interface SleepServices
{
    void configure(final boolean p0, final CipherParameters p1);
    
    void prepareAppearAnimator();

    boolean verify(final byte[] p0);
    
    byte[] sign() throws CryptoException, DataLengthException;
    
    void update(final byte[] p0, final int p1, final int p2);
}
