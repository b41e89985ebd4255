/*
 * Marker interface extending java.security.Key that adds no members.
 */
package o;

import java.security.Key;

public interface KeyHandle extends Key {}
