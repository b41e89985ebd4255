/*
 * Declares no methods, so implementing it adds no behavior.
 */
package app;

public interface Marker {}
