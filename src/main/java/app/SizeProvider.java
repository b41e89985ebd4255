/*
 * Declares one method that reports a size as an int.
 */
package app;

public interface SizeProvider {
    int getSize();
}
