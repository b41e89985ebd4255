/*
 * Declares no members of its own and only extends setQueryHint.
 */
package o;

public interface ActivityMarker extends setQueryHint {
}
