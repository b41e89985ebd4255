/*
 * Builds a size-limit exception from a message string.
 */
package o;

public interface ExceptionFactory
{

    SizeLimitException create(String s);
}
