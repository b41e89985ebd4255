/*
 * Declares an empty marker interface that has no methods for implementers to provide.
 */
package internal;

public interface ActivityAvailable {
}
