/*
 * Marker interface adding nothing to CompletionCallback.
 */
package o;

public interface ResultCallback extends CompletionCallback {}
