/*
 * Empty interface with no members; it serves only as a type tag.
 */
package internal;

public interface Marker {}
