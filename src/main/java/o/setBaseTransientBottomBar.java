/*
 * Declares byte-buffer operations in the Java Card style: each takes an array and a short offset,
 * most take a short length too, any may fail with CryptoException, and reset() takes no data.
 */
package o;

import javacard.security.CryptoException;

public interface setBaseTransientBottomBar {
    void createTranslationAppearAnimator(byte[] buffer, short offset, short length) throws CryptoException;

    void reset();

    void registerServiceInfoCallback(byte[] buffer, short offset) throws CryptoException;

    void registerServiceInfoCallback(byte[] buffer, short offset, short length) throws CryptoException;

    void setIconSize(byte[] buffer, short offset, short length) throws CryptoException;

    void setMaxEms(byte[] buffer, short offset, short length) throws CryptoException;
}
