/*
 * Declares an empty abstract class that other types can extend but not instantiate.
 */
package o;

public abstract class PlatformJdkPatternCompiler {
}
