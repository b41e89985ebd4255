/*
 * Declares a final subclass of BaseType that adds no members of its own.
 */
package app;

public final class EmptySubclass
extends BaseType {
}
