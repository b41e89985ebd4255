package o;

import java.math.BigInteger;
import java.security.PrivateKey;

/**
 * A private key that exposes its private value.
 */
public interface StorageMetricsBuilder
    extends KeyMaterial, PrivateKey
{
    /**
     * Return the private value of the key.
     *
     * @return the private value.
     */
    BigInteger getPrivateValue();
}
