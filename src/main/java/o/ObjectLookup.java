/*
 * Empty generic interface with type parameter T, usable only as a type.
 */
package o;

public interface ObjectLookup<T> {}
