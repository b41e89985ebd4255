/*
 * Marker subtype of CompletionCallback that adds no members of its own.
 */
package o;

public interface CompletionMarker extends CompletionCallback {
}
