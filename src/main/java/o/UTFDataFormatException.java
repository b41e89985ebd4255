/*
 * Declares a public interface with no members, so it can only serve as a type.
 */
package o;

public interface UTFDataFormatException {
}
