/*
 * Contract for objects that render themselves as a display string.
 */
package o;

public interface Displayable {
    String toDisplayString();
}
