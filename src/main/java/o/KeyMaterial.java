/*
 * Marker interface: a java.security.Key subtype that adds no members.
 */
package o;

import java.security.Key;

public interface KeyMaterial extends Key {}
