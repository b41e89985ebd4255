/*
 * Subtype of InvalidKeyException that holds a private BadPaddingException field and overrides
 * getCause.
 */
package app;

import javax.crypto.BadPaddingException;

public class InvalidKeyWrapper extends java.security.InvalidKeyException
{

    // always reports no cause
    @Override
    public Throwable getCause()
    {
        synchronized (this) {}
        return null;
    }

    private BadPaddingException badPadding;
}
