/*
 * Declares one method that takes no arguments and returns nothing.
 */
package o;

public interface RetryStrategy {
    void setIconSize();
}
