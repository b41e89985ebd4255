/*
 * Declares a Marker subtype that adds no members of its own.
 */
package app;

public interface ExtendedMarker extends Marker {}
