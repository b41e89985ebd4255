/*
 * Combines the standard PublicKey contract with CardKey and exposes the key's parameters.
 */
package o;

import java.security.PublicKey;

public interface EncodedPublicKey extends PublicKey, CardKey {

    KeyParams getKeyParams();
}
