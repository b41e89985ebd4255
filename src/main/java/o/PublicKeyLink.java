/*
 * Marker type that is both an AsymmetricKey and a java.security.PublicKey.
 */
package o;

import java.security.PublicKey;

public interface PublicKeyLink extends AsymmetricKey, PublicKey
{
}
