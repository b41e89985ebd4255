/*
 * Declares a ConfigElement subclass that adds no members of its own.
 */
package o;

public class PlainConfigElement extends ConfigElement {
}
