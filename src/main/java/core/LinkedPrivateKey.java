package core;

import java.security.PrivateKey;

/**
 * A private key that also exposes LinkProperties.
 */
public interface LinkedPrivateKey extends LinkProperties, PrivateKey {
}
