/*
 * Declares an empty abstract class with no members or behavior.
 */
package core;

public abstract class AbstractBase {}
