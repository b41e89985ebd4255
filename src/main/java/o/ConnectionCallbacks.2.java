/*
 * Joins CallbackBase and CallbackExtension into one type without adding members.
 */
package o;

public interface ConnectionCallbacks extends CallbackBase, CallbackExtension {
}
