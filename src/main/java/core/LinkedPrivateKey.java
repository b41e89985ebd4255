/*
 * Marks a key as both a Java PrivateKey and a LinkProperties, adding no members.
 */
package core;

import java.security.PrivateKey;

import o.LinkProperties;

public interface LinkedPrivateKey extends LinkProperties, PrivateKey {
}
